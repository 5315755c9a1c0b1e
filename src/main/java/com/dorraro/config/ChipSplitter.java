/*
 * Converts a chip amount into drawable resource ids of chip icons. splitChips is the entry point:
 * it clamps a negative amount to 0, then either takes at most one icon per denomination
 * (fillChipsGreedy) or repeats each icon as many times as its denomination fits
 * (fillChipsByCount). Either way the icons are written into a caller-supplied array. Both fills
 * walk the same thresholds from 10,000,000 down to 1 and carry only the remainder forward.
 * getChipIcon gives a single icon for an amount, getInstance hands out one shared instance, and no
 * state is kept between calls.
 */
package com.dorraro.config;

import com.lanveria.common.AppLogger;
import com.lanveria.simpletexascn.tv.R;

// The int values used below are drawable resource ids of the chip icons.
public class ChipSplitter {
	/**
	 * Returns the icon for the largest threshold the amount reaches, since x / t > 0 means x >= t
	 * for non-negative x. For example, 7,500 skips 10,000 and hits 5,000, giving texas_chip5k.
	 * Zero and negative amounts give texas_chip01.
	 */
	private int chipIconForValue(long chipSize) {
		int chipRes = R.drawable.texas_chip10w;
		if (chipSize >= 0) {
			if (chipSize / 10000000 > 0) {
				chipRes = R.drawable.texas_chip10w;
			} else if (chipSize / 5000000 > 0) {
				chipRes = R.drawable.texas_chip50w;
			} else if (chipSize / 1000000 > 0) {
				chipRes = R.drawable.texas_chip10w;
			} else if (chipSize / 500000 > 0) {
				chipRes = R.drawable.texas_chip50w;
			} else if (chipSize / 100000 > 0) {
				chipRes = R.drawable.texas_chip10w;
			} else if (chipSize / 50000 > 0) {
				chipRes = R.drawable.texas_chip50w;
			} else if (chipSize / 10000 > 0) {
				chipRes = R.drawable.texas_chip10w;
			} else if (chipSize / 5000 > 0) {
				chipRes = R.drawable.texas_chip5k;
			} else if (chipSize / 1000 > 0) {
				chipRes = R.drawable.texas_chip1k;
			} else if (chipSize / 500 > 0) {
				chipRes = R.drawable.texas_chip5k;
			} else if (chipSize / 100 > 0) {
				chipRes = R.drawable.texas_chip1k;
			} else if (chipSize / 50 > 0) {
				chipRes = R.drawable.texas_chip05;
			} else if (chipSize / 10 > 0) {
				chipRes = R.drawable.texas_chip01;
			} else if (chipSize / 5 > 0) {
				chipRes = R.drawable.texas_chip05;
			} else if (chipSize / 2 > 0) {
				chipRes = R.drawable.texas_chip05;
			} else if (chipSize / 1 > 0) {
				chipRes = R.drawable.texas_chip01;
			} else {
				chipRes = R.drawable.texas_chip01;
			}
		} else {
			chipRes = R.drawable.texas_chip01;
		}
		return chipRes;
	}
	private static ChipSplitter instance = null;

	/**
	 * Writes at most one icon per threshold, largest first, and keeps only the remainder: 1,550
	 * yields texas_chip1k, texas_chip5k and texas_chip05 and returns 3. Up to sixteen icons can be
	 * written, so out must hold that many or chipCount of them. The stop test runs only after a
	 * write, so a chipCount of 0 or below never stops early.
	 */
	private int fillChipsGreedy(int [] out, int chipCount, long chipSize) {
		int chipElem = 0;
		long remaining = chipSize;
		if (remaining / 10000000 > 0) {
			remaining = remaining % 10000000;
			// chipElem is still 0 here, so out[0] is the next free slot.
			out[0] = R.drawable.texas_chip10w;
			chipElem++;
			if (chipCount == chipElem)
				return chipElem;
			
		}
		if (remaining / 5000000 > 0) {
			remaining = remaining % 5000000;
			out[chipElem++] = R.drawable.texas_chip50w;
			if (chipCount == chipElem)
				return chipElem;
		}
		if (remaining / 1000000 > 0) {
			remaining = remaining % 1000000;
			out[chipElem++] = R.drawable.texas_chip10w;
			if (chipCount == chipElem)
				return chipElem;
		}
		if (remaining / 500000 > 0) {
			remaining = remaining % 500000;
			out[chipElem++] = R.drawable.texas_chip50w;
			if (chipCount == chipElem)
				return chipElem;
		}
		if (remaining / 100000 > 0) {
			remaining = remaining % 100000;
			out[chipElem++] = R.drawable.texas_chip10w;
			if (chipCount == chipElem)
				return chipElem;
		}
		if (remaining / 50000 > 0) {
			remaining = remaining % 50000;
			out[chipElem++] = R.drawable.texas_chip50w;
			if (chipCount == chipElem)
				return chipElem;
		}
		if (remaining / 10000 > 0) {
			remaining = remaining % 10000;
			out[chipElem++] = R.drawable.texas_chip10w;
			if (chipCount == chipElem)
				return chipElem;
		}
		if (remaining / 5000 > 0) {
			remaining = remaining % 5000;
			out[chipElem++] = R.drawable.texas_chip5k;
			if (chipCount == chipElem)
				return chipElem;
		}
		if (remaining / 1000 > 0) {
			remaining = remaining % 1000;
			out[chipElem++] = R.drawable.texas_chip1k;
			if (chipCount == chipElem)
				return chipElem;
		}
		if (remaining / 500 > 0) {
			remaining = remaining % 500;
			out[chipElem++] = R.drawable.texas_chip5k;
			if (chipCount == chipElem)
				return chipElem;
		}
		if (remaining / 100 > 0) {
			remaining = remaining % 100;
			out[chipElem++] = R.drawable.texas_chip1k;
			if (chipCount == chipElem)
				return chipElem;
		}
		if (remaining / 50 > 0) {
			remaining = remaining % 50;
			out[chipElem++] = R.drawable.texas_chip05;
			if (chipCount == chipElem)
				return chipElem;
		}
		if (remaining / 10 > 0) {
			remaining = remaining % 10;
			out[chipElem++] = R.drawable.texas_chip01;
			if (chipCount == chipElem)
				return chipElem;
		}
		if (remaining / 5 > 0) {
			remaining = remaining % 5;
			out[chipElem++] = R.drawable.texas_chip05;
			if (chipCount == chipElem)
				return chipElem;
		}
		// Only 0 to 4 can be left at this point: 2 to 4 takes one texas_chip05, and a final odd
		// unit adds texas_chip01.
		if (remaining / 2 > 0) {
			remaining = remaining % 2;
			out[chipElem++] = R.drawable.texas_chip05;
			if (chipCount == chipElem)
				return chipElem;
		}
		if (remaining > 0) {
			out[chipElem++] = R.drawable.texas_chip01;
		}
		return chipElem;
	}

	/**
	 * Repeats each icon once per whole multiple of its threshold before moving on to the
	 * remainder. For example, 2,600 gives two texas_chip1k, then texas_chip5k for 500 and
	 * texas_chip1k for 100, and returns 4. The icon count grows with the amount (40,000 alone
	 * writes four texas_chip10w), so chipCount and the size of out bound the output.
	 */
	private int fillChipsByCount(int [] out, int chipCount, long totalBet) {
		int chipElem = 0;
		long amount = totalBet;
		long count = 0;
		// count is assigned inside the test so the loop knows how many of this icon to write after
		// the amount has been reduced.
		if ((count = amount / 10000000) > 0) {
			amount = amount % 10000000;
			for (int i = 0; i < count; i++) {
				out[chipElem++] = R.drawable.texas_chip10w;
				if (chipCount == chipElem)
					return chipElem;
			}
		}
		if ((count = amount / 5000000) > 0) {
			amount = amount % 5000000;
			for (int i = 0; i < count; i++) {
				out[chipElem++] = R.drawable.texas_chip50w;
				if (chipCount == chipElem)
					return chipElem;
			}
		}
		if ((count = amount / 1000000) > 0) {
			amount = amount % 1000000;
			for (int i = 0; i < count; i++) {
				out[chipElem++] = R.drawable.texas_chip10w;
				if (chipCount == chipElem)
					return chipElem;
			}
		}
		if ((count = amount / 500000) > 0) {
			amount = amount % 500000;
			for (int i = 0; i < count; i++) {
				out[chipElem++] = R.drawable.texas_chip50w;
				if (chipCount == chipElem)
					return chipElem;
			}
		}
		if ((count = amount / 100000) > 0) {
			amount = amount % 100000;
			for (int i = 0; i < count; i++) {
				out[chipElem++] = R.drawable.texas_chip10w;
				if (chipCount == chipElem)
					return chipElem;
			}
		}
		if ((count = amount / 50000) > 0) {
			amount = amount % 50000;
			for (int i = 0; i < count; i++) {
				out[chipElem++] = R.drawable.texas_chip50w;
				if (chipCount == chipElem)
					return chipElem;
			}
		}
		if ((count = amount / 10000) > 0) {
			amount = amount % 10000;
			for (int i = 0; i < count; i++) {
				out[chipElem++] = R.drawable.texas_chip10w;
				if (chipCount == chipElem)
					return chipElem;
			}
		}
		if ((count = amount / 5000) > 0) {
			amount = amount % 5000;
			for (int i = 0; i < count; i++) {
				out[chipElem++] = R.drawable.texas_chip5k;
				if (chipCount == chipElem)
					return chipElem;
			}
		}
		if ((count = amount / 1000) > 0) {
			amount = amount % 1000;
			for (int i = 0; i < count; i++) {
				out[chipElem++] = R.drawable.texas_chip1k;
				if (chipCount == chipElem)
					return chipElem;
			}
		}
		if ((count = amount / 500) > 0) {
			amount = amount % 500;
			for (int i = 0; i < count; i++) {
				out[chipElem++] = R.drawable.texas_chip5k;
				if (chipCount == chipElem)
					return chipElem;
			}
		}
		if ((count = amount / 100) > 0) {
			amount = amount % 100;
			for (int i = 0; i < count; i++) {
				out[chipElem++] = R.drawable.texas_chip1k;
				if (chipCount == chipElem)
					return chipElem;
			}
		}
		if ((count = amount / 50) > 0) {
			amount = amount % 50;
			for (int i = 0; i < count; i++) {
				out[chipElem++] = R.drawable.texas_chip05;
				if (chipCount == chipElem)
					return chipElem;
			}
		}
		if ((count = amount / 10) > 0) {
			amount = amount % 10;
			for (int i = 0; i < count; i++) {
				out[chipElem++] = R.drawable.texas_chip01;
				if (chipCount == chipElem)
					return chipElem;
			}
		}
		if ((count = amount / 5) > 0) {
			amount = amount % 5;
			for (int i = 0; i < count; i++) {
				out[chipElem++] = R.drawable.texas_chip05;
				if (chipCount == chipElem)
					return chipElem;
			}
		}
		// At most 4 is left here: 4 gives two texas_chip05, and an odd leftover adds texas_chip01
		// below.
		if ((count = amount / 2) > 0) {
			amount = amount % 2;
			for (int i = 0; i < count; i++) {
				out[chipElem++] = R.drawable.texas_chip05;
				if (chipCount == chipElem)
					return chipElem;
			}
		}
		if (amount > 0) {
			out[chipElem++] = R.drawable.texas_chip01;
		}
		return chipElem;
	}

	/**
	 * Fills <code>out</code> from its first element with chip icons for
	 * <code>totalBet</code> and returns how many icons were written. A negative
	 * bet is logged and treated as 0; a null <code>out</code> gives 0.
	 * 
	 * @param totalBet
	 * @param padding true for at most one chip per denomination, false for one chip per unit of each denomination
	 * @param out
	 * @param chipCount number of icons after which filling stops
	 * @return
	 */
	public int splitChips(long totalBet, boolean padding,
			int [] out, int chipCount) {
		if (totalBet < 0) {
			AppLogger.logErrorWithStack(this, "money="+totalBet);
			totalBet = 0;
		}
		if (out == null)
			return 0;
		return padding ? fillChipsGreedy(out, chipCount, totalBet) : fillChipsByCount(out, chipCount, totalBet);
	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static ChipSplitter getInstance() {
		if (instance == null) {
			instance = new ChipSplitter();
		}
		return instance;
	}
	

	/**
	 * Gives one icon for the whole amount rather than splitting it into several.
	 */
	public int getChipIcon(long money) {
		return chipIconForValue(money);
	}
}

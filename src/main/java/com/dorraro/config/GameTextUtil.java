/*
 * Supplies shared text styling and number-to-string formatting for game drawing code. The paint
 * methods configure a caller's Paint in place with antialiased text at sizes scaled by
 * DisplayUtils. Localized labels are read once from app resources when the class initializes, and
 * are looked up by code index. The count formatters pick a style from the current login method and
 * a stored boolean preference: Chinese unit suffixes built with formatFloat or trimDecimal, or
 * K/M/B abbreviations, with formatLarge reusing formatCount to comma-group the integer part.
 */
package com.dorraro.config;

import com.lanveria.simpletexascn.tv.R;
import android.graphics.Color;
import android.graphics.Paint;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.GraphicsCache;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.login.LoginMethod;

import java.math.BigDecimal;

public class GameTextUtil {

	/**
	 * CODE_0 through CODE_22 double as indexes into labels, so getLabel(CODE_n) returns the nth
	 * resource string, and isMidRange groups CODE_7 to CODE_18.
	 */
	public static final int CODE_19 = 19;
	public static final int CODE_0 = 0;
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;
	public static final int CODE_5 = 5;
	public static final int CODE_6 = 6;
	public static final int CODE_7 = 7;
	public static final int CODE_8 = 8;
	public static final int CODE_9 = 9;
	public static final int CODE_10 = 10;
	public static final int CODE_11 = 11;
	public static final int CODE_12 = 12;
	public static final int CODE_13 = 13;
	public static final int CODE_14 = 14;
	public static final int CODE_15 = 15;
	public static final int CODE_16 = 16;
	public static final int CODE_17 = 17;
	public static final int CODE_18 = 18;
	public static final int CODE_20 = 20;
	public static final int CODE_21 = 21;
	public static final int CODE_22 = 22;

	/**
	 * Matches each digit that is followed by a whole number of three-digit groups up to the end,
	 * so replacing it with "$1," inserts commas: "1234567" becomes "1,234,567".
	 */
	private static final String thousandsPattern = "(\\d)(?=(\\d{3})+$)";
	/**
	 * Read from resources during class initialization, so the application instance must already be
	 * available the first time this class is used.
	 */
	private static String defaultText = LanveriaApp.getInstance().getResources()
			.getString(R.string.game_text);
	/**
	 * Twenty-two entries at positions 0 to 21, matching the bounds check in getLabel.
	 */
	private static final String[] labels = {
			LanveriaApp.getInstance().getResources()
					.getString(R.string.rightclick),
			LanveriaApp.getInstance().getResources().getString(R.string.single),
			LanveriaApp.getInstance().getResources().getString(R.string.four),
			LanveriaApp.getInstance().getResources().getString(R.string.same),
			LanveriaApp.getInstance().getResources().getString(R.string.three),
			LanveriaApp.getInstance().getResources().getString(R.string.dun),
			LanveriaApp.getInstance().getResources().getString(R.string.dragon),
			LanveriaApp.getInstance().getResources().getString(R.string.shuole),
			LanveriaApp.getInstance().getResources().getString(R.string.jiuyao),
			LanveriaApp.getInstance().getResources().getString(R.string.ba_fu),
			LanveriaApp.getInstance().getResources().getString(R.string.ba_heng),
			LanveriaApp.getInstance().getResources().getString(R.string.seven_fu),
			LanveriaApp.getInstance().getResources().getString(R.string.seven_heng),
			LanveriaApp.getInstance().getResources().getString(R.string.liu_fu),
			LanveriaApp.getInstance().getResources().getString(R.string.liu_heng),
			LanveriaApp.getInstance().getResources().getString(R.string.five_one),
			LanveriaApp.getInstance().getResources().getString(R.string.five_fu),
			LanveriaApp.getInstance().getResources().getString(R.string.five_heng),
			LanveriaApp.getInstance().getResources().getString(R.string.tianhu),
			LanveriaApp.getInstance().getResources().getString(R.string.neerbao),
			LanveriaApp.getInstance().getResources().getString(R.string.wuehr),
			LanveriaApp.getInstance()
					.getResources().getString(R.string.wuehrheng) };

	/**
	 * None of these paint methods reset fields they do not set, so a reused Paint keeps earlier
	 * values such as alpha, fake bold or a color filter.
	 */
	public static void setPaint(Paint paint) {
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);
		paint.setTextSize(DisplayUtils.scaleSize(18));
	}

	public static void applyDimPaint(Paint paint) {
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);
		paint.setTextSize(DisplayUtils.scaleSize(14));
		// Set after setColor, because setColor also replaces the alpha with the color's own and
		// would undo this; 0x88 is 136 of 255, about half opacity.
		paint.setAlpha(0x88);
	}

	public static void applyBasicPaint(Paint paint) {
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setTextSize(DisplayUtils.scaleSize(14));
	}

	/**
	 * True for the twelve codes 7 through 18, both ends included.
	 */
	public static boolean isMidRange(int index) {
		return index >= CODE_7 && index <= CODE_18;
	}

	public static void applyColorFilter(Paint paint) {
		// The filter stays on the paint until the caller clears it.
		paint.setColorFilter(GraphicsCache.getLightingFilter());
	}

	public static void applyHighlightPaint(Paint paint) {
		paint.setColor(Color.rgb(0xe0, 0xff, 0xa7));
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);
		paint.setTextSize(DisplayUtils.scaleSize(14));
	}

	public static String getDefaultText() {
		return defaultText != null ? defaultText : "";
	}

	public static final String getLabel(int index) {
		// Out-of-range indexes, negatives included, give an empty string instead of an array
		// exception.
		return index < 0 || index > 21 ? "" : labels[index];
	}

	public static String formatCount(long count) {
		// For these two login methods with the preference flag set, counts get Chinese unit
		// suffixes; otherwise control falls through to the comma-grouped form below.
		if (LanveriaApp.getLoginMethod() == LoginMethod.SINA
				|| LanveriaApp.getLoginMethod() == LoginMethod.FANTI) {
			boolean boo = PrefCache.getBooleanObject("gamelocalzetip", false);
			if (boo) {
				String result = "";
				if (count < 1000) {
					return result = count + "";
				}
				if (count >= 1000 && count < 10000) {
					// Example: 2500 gives 2.5 and "2.5千", while 3000 gives 3.0, which formatFloat
					// turns into "3千".
					return result = formatFloat(count / 1000f) + "千";
				}
				if (count >= 10000 && count < 10000000) {
					// Example: 12345 gives 1.2345, which formatFloat cuts to "1.2", so the result
					// is "1.2万".
					return result = formatFloat(count / 10000f) + "万";
				}
				if (count >= 10000000 && count < 100000000) {
					return result = formatFloat(count / 10000000f) + "千万";
				}
				if (count >= 100000000) {
					return result = formatFloat(count / 100000000f) + "亿";
				}
				return count + "";
			}
		}
		// Counts of 100,000 or more are shown in whole thousands, truncated: 1234567 becomes
		// "1,234K". Smaller counts keep all digits, so 54321 becomes "54,321".
		long kCount = 0;
		if (count >= 100000)
			kCount = count / 1000;
		if (kCount > 0) {
			String result = ("" + kCount).trim().replaceAll(thousandsPattern,
					"$1,");
			result += "K";
			return result;
		} else {
			String result = ("" + count).trim().replaceAll(thousandsPattern,
					"$1,");
			return result;
		}
	}

	/**
	 * Rounds to one decimal only to choose the form. If that rounded digit is 0, the value is
	 * rounded to a whole number (2.96 gives "3"). Otherwise the original value's text is cut after
	 * its first decimal without rounding: 1.27 rounds to 1.3, so the second branch is taken and
	 * returns "1.2".
	 */
	private static String formatFloat(float value) {
		// The float is widened to double, and the BigDecimal holds that exact binary value, so
		// rounding works on about 1.2699999809 rather than 1.27.
		BigDecimal bigDecimal = new BigDecimal(value);
		String str = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP)
				.floatValue() + "";
		int decimalPos = str.lastIndexOf(".");
		String str2 = str.substring(decimalPos + 1, decimalPos + 2);

		if (str2.equals("0")) {
			return bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP) + "";
		} else {
			String strbigDecimal = value + "";
			int decimalPos2 = strbigDecimal.lastIndexOf(".");
			return (value + "").substring(0, decimalPos2 + 2);
		}
	}

	/**
	 * The login method picks one of three styles: whole M or K units; Chinese suffixes when the
	 * preference is set; or one-decimal lowercase k.
	 */
	public static String formatShort(long count) {
		if (LanveriaApp.getLoginMethod() == LoginMethod.FB_VN
				|| LanveriaApp.getLoginMethod() == LoginMethod.FB_ID
				|| LanveriaApp.getLoginMethod() == LoginMethod.GREE_JP
				|| LanveriaApp.getLoginMethod() == LoginMethod.GREE_EN) {
			String result = "";
			// Integer division truncates: 2,500,000 gives "2M" and 250,000 gives "250K". Exactly
			// 100,000 is not above the K threshold and stays "100000".
			if (count >= 1000000) {
				return result = (count / 1000000) + "M";
			} else {
				if (count > 100000) {
					return result = (count / 1000) + "K";
				} else {
					return result = count + "";
				}
			}
		} else if (LanveriaApp.getLoginMethod() == LoginMethod.SINA
				|| LanveriaApp.getLoginMethod() == LoginMethod.FANTI) {
			boolean boo = PrefCache.getBooleanObject("gamelocalzetip", false);
			if (boo) {
				String result = "";
				if (count < 1000) {
					return result = count + "";
				}
				if (count >= 1000 && count < 10000) {
					return result = formatFloat(count / 1000f) + "千";
				}
				if (count >= 10000 && count < 10000000) {
					return result = formatFloat(count / 10000f) + "万";
				}
				if (count >= 10000000 && count < 100000000) {
					return result = formatFloat(count / 10000000f) + "千万";
				}
				if (count >= 100000000) {
					return result = formatFloat(count / 100000000f) + "亿";
				}
				return count + "";
			} else {
				String result = "";
				if (count < 1000) {
					return result = count + "";
				} else {
					// count / 100 * 100 drops the last two digits before the float division, so
					// 1234 becomes 1200/1000f and "1.2k", and 1050 gives "1.0k". Exact thousands
					// such as 5000 take the integer branch and print "5k".
					if (count % 1000 != 0) {
						return result = (count / 100 * 100 / 1000f) + "k";
					} else {
						return result = (count / 1000) + "k";
					}

				}
			}

		} else {
			String result = "";
			if (count < 1000) {
				return result = count + "";
			} else {
				// Same one-decimal k form as the preference-off branch above.
				if (count % 1000 != 0) {
					return result = (count / 100 * 100 / 1000f) + "k";
				} else {
					return result = (count / 1000) + "k";
				}

			}
		}

	}

	/**
	 * Shows counts with one decimal in K, M or B units, with the integer part comma-grouped by
	 * formatCount, unless the Chinese-suffix preference applies.
	 */
	public static String formatLarge(long count) {
		if (LanveriaApp.getLoginMethod() == LoginMethod.SINA
				|| LanveriaApp.getLoginMethod() == LoginMethod.FANTI) {
			// This is the same flag that formatCount and formatShort read, and true selects the
			// Chinese suffixes.
			boolean isNotSina = PrefCache.getBooleanObject("gamelocalzetip",
					false);
			if (isNotSina) {
				String result = "";
				if (count < 1000) {
					return result = count + "";
				}
				if (count >= 1000 && count < 10000) {
					// Unlike formatCount, this path uses trimDecimal, which keeps up to two
					// decimals: 12345 gives "1.2345" and then "1.23万".
					return result = trimDecimal(count / 1000f + "") + "千";
				}
				if (count >= 10000 && count < 10000000) {
					return result = trimDecimal(count / 10000f + "") + "万";
				}
				if (count >= 10000000 && count < 100000000) {
					return result = trimDecimal(count / 10000000f + "") + "千万";
				}
				if (count >= 100000000) {
					return result = trimDecimal(count / 100000000f + "") + "亿";
				}
				return count + "";
			}
		}
		String result = "";
		if (count < 10000) {
			// formatCount checks the same login method and flag, so it also takes its comma form
			// here, giving for example "9,999".
			return result = formatCount(count);
		} else if (count < 10000000L) {
			// Worked case: 1234567 keeps 12345 hundreds, and 1234500f/1000 is 1234.5. Its last two
			// characters ".5" are appended to formatCount(1234), giving "1,234.5K". Multiples of
			// 1000 skip the decimal.
			if (count % 1000 != 0) {
				String num = (float) (count / 100 * 100f / 1000)
						+ "";
				num = num.substring(num.length() - 2, num.length());
				return result = formatCount(count / 1000) + num + "K";
			} else {
				return result = formatCount(count / 1000) + "K";
			}
		} else if (count < 10000000000L) {
			// Worked case: 12345678 keeps 123 hundred-thousands, and 12300000f/1000000 prints
			// "12.3". Its text from the point, ".3", follows formatCount(12), giving "12.3M".
			if (count % 1000000 != 0) {
				String num = (float) (count / 100000 * 100000f / 1000000)
						+ "";
				int decimalPos = num.indexOf(".");
				num = num.substring(decimalPos, decimalPos + 2);
				return result = formatCount(count / 1000000) + num + "M";
			} else {
				return result = formatCount(count / 1000000) + "M";
			}
		} else {
			// Same scheme in billions, with the multiplication kept in long arithmetic:
			// 12345678901 gives 12300000000/1e9f = 12.3, and the result is "12.3B".
			if (count % 1000000000 != 0) {
				String num = (float) (count / 100000000 * 100000000 / 1000000000f)
						+ "";
				num = num.substring(num.length() - 2, num.length());
				return result = formatCount(count / 1000000000) + num + "B";
			} else {
				return result = formatCount(count / 1000000000) + "B";
			}
		}
	}

	/**
	 * With one decimal digit the text goes through formatFloat, so "3.0" becomes "3". With more
	 * than two digits it is cut to two, so "1.2345" becomes "1.23". With exactly two digits, or no
	 * decimal point, it is returned unchanged.
	 */
	private static String trimDecimal(String num) {
		String dencimal = "";
		if (num.contains(".")) {
			dencimal = num.substring(num.indexOf('.') + 1);
			if (dencimal.length() == 1) {
				return num = formatFloat(Float.parseFloat(num));
			} else if (dencimal.length() > 2) {
				int decimalPos = num.lastIndexOf(".");
				// decimalPos + 2 + 1 keeps the point and the two digits after it.
				return num = num.substring(0, decimalPos + 2 + 1);
			}
		}
		return num;
	}
}

/*
 * Evaluates five to seven card codes into a hand rank, a localized hand name and the best five
 * cards, and also shuffles and deals a 52-card deck and maps codes to rank text and suit images. A
 * card code keeps the color above bit 8 and the value, 2 to 14, in the low byte; toPokerCards
 * splits codes into PokerCard objects. evaluateHandName drives each evaluation: init clears the
 * counters, recordFlushColor and sortHand prepare a hand sorted by falling value, and the filter
 * methods then run from strongest to weakest, each setting handRank and the static bestHand when
 * it matches. flushColor and the count fields carry state between these steps, so init must run
 * first and each filter reads only what the earlier steps left. getHandRank, getHandName and
 * getWinningCards read the results afterwards.
 */
package com.lanveria.common;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomStateManager;
import com.lanveria.simpletexascn.tv.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PokerHands {

	public static final int HAND_SIZE = 5; // 手牌最多5张
	/**
	 * Rank 5 on the 1 to 10 scale below, where a lower number is stronger; recordFlushColor also
	 * uses this value as the number of same-colored cards that makes a flush.
	 */
	public static final int FLUSH = 5; // 同花"牌力"排名
	public static final int MAX_CARDS = 7; // 总手牌总数
	public static final int DECK_SIZE = 52; // 一副牌52张

	/**
	 * Each rank indexes HAND_NAMES directly; a failed evaluation leaves handRank at 0, which
	 * selects HAND_NAMES[0].
	 */
	public static final int ROYAL_FLUSH = 1; // 皇家同花顺"牌力"排名
	public static final int STRAIGHT_FLUSH = 2; // 同花顺"牌力"排名
	public static final int FOUR_OF_A_KIND = 3; // 四张同点"牌力"排名
	public static final int FULL_HOUSE = 4; // 三带一对"牌力"排名
	public static final int STRAIGHT = 6; // "牌力"排名
	public static final int THREE_OF_A_KIND = 7; // "牌力"排名
	public static final int TWO_PAIR = 8; // "牌力"排名
	public static final int ONE_PAIR = 9; // "牌力"排名
	public static final int HIGH_CARD = 10; // "牌力"排名

	private static PokerHands instance = null;
	/**
	 * Monitor for reading and replacing cachedCards; the zero-length array serves only as the lock
	 * object.
	 */
	private static byte[] LOCK = new byte[0];
	/**
	 * Source of the 52 codes that shuffle copies into deck; toPokerCard and getCardDrawable read a
	 * code's color as code >> 8 and its value as code % 256.
	 */
	public static final int[] CARD_CODES = { 0x102, 0x103, 0x104, 0x105,
			0x106, 0x107, 0x108, 0x109, 0x10A, 0x10B, 0x10C, 0x10D, 0x10E,
			0x202, 0x203, 0x204, 0x205, 0x206, 0x207, 0x208, 0x209, 0x20A,
			0x20B, 0x20C, 0x20D, 0x20E, 0x302, 0x303, 0x304, 0x305, 0x306,
			0x307, 0x308, 0x309, 0x30A, 0x30B, 0x30C, 0x30D, 0x30E,
			0x402, 0x403, 0x404, 0x405, 0x406, 0x407, 0x408, 0x409, 0x40A,
			0x40B, 0x40C, 0x40D, 0x40E, };

	/**
	 * Indexed by the rank constants, with index 0 for a failed evaluation; it is built during
	 * class loading, so LanveriaApp.getInstance() must already return the application when
	 * PokerHands is first used.
	 */
	public static final String[] HAND_NAMES = {
			LanveriaApp.getInstance().getString(R.string.user_zp),
			LanveriaApp.getInstance().getString(R.string.user_hjths),
			LanveriaApp.getInstance().getString(R.string.user_ths),
			LanveriaApp.getInstance().getString(R.string.user_sty),
			LanveriaApp.getInstance().getString(R.string.user_hl),
			LanveriaApp.getInstance().getString(R.string.user_th),
			LanveriaApp.getInstance().getString(R.string.user_sz),
			LanveriaApp.getInstance().getString(R.string.user_st),
			LanveriaApp.getInstance().getString(R.string.user_ld),
			LanveriaApp.getInstance().getString(R.string.user_dz),
			LanveriaApp.getInstance().getString(R.string.user_gp) };

	/**
	 * Static, so every PokerHands object writes into the same five slots; each filter fills the
	 * made cards first and the kickers after them, and init clears the slots to null.
	 */
	public static PokerCard[] bestHand = new PokerCard[HAND_SIZE];

	/**
	 * The accessors below swap the whole list under LOCK; the lock guards only the reference, not
	 * changes made through the list.
	 */
	private static List cachedCards = new ArrayList();
	private static Toast lastToast = null;

	// ----------------------------------------------------------------------------------
	// 计算同花
	private int flushColor = 0;

	/**
	 * 查找指定花色的顺子(同花顺)的起始位置, 找不到返回-1
	 * @param pokerHand
	 *            已排序的手牌
	 * @param color
	 *            同花的花色 1~4
	 * */
	private int findStraightStart(PokerCard[] pokerHand, int i, int actualLen,
			int handSize, int color) {

		AppLogger.enqueueDebug("POKERHANDS", "isStraight COLOR");

		// Rejects a range that does not fit inside the array, for example i = 3 with actualLen = 5
		// on seven cards.
		if (pokerHand == null || pokerHand.length < 5 || i < 0
				|| i + actualLen > pokerHand.length) {

			return -1;
		}
		// Walks the hand, sorted by falling value, from i; diff counts flush-colored cards in the
		// current run and startIndex marks its highest card. A card equal in value to the one
		// before it is skipped, which keeps the first of the two, and sortHand puts the
		// flush-colored card first.
		int beginIndex = i;
		int diff = 0;
		int startIndex = i;

		for (i = beginIndex; i < actualLen + beginIndex; i++) {
			if (i > 0) {

				if (pokerHand[i].value == pokerHand[i - 1].value)
					// 匹配相同的牌,跳过
					continue;
			}

			// A card extends the run when its value is exactly diff below the start card and it
			// has the flush color; for example, with color 1 and sorted A1 K1 Q1 J1 10(1) 9(2)
			// 2(3), diff climbs from 1 to 5 over the first five cards and 0 is returned.
			if (pokerHand[i].value + diff == pokerHand[startIndex].value
					&& pokerHand[i].color == color) {
				diff++; // 找到一张顺子
				// Four flush cards from 5 down to 2 plus a flush ace at index 0 make A-2-3-4-5;
				// for example, A1 K2 9(3) 5(1) 4(1) 3(1) 2(1) restarts the run at the 5 (index 3),
				// reaches diff 4 on the 2 and returns 3. The start value is compared with
				// handSize, so this test relies on handSize being 5.
				if ((diff == handSize - 1)
						&& (pokerHand[startIndex].value == handSize)
						&& (pokerHand[startIndex].color == color)
						&& (pokerHand[0].value == 14)
						&& (pokerHand[0].color == color)) {
					// 同花色 ,5,4,3,2,A.
					AppLogger.enqueueDebug("POKERHANDS", "A,2,3,4,5");
					return startIndex;
				}
				if (diff == handSize) {
					return startIndex;
				}

			} else {
				// Restart the run from this card, which counts as its first card only when it
				// has the flush color.
				diff = (pokerHand[i].color == color) ? 1 : 0;// 重置查找顺子
				// Stops once actualLen - i falls below handSize - 1, too few cards left for
				// another run, and -1 follows.
				if ((actualLen - i) < handSize - 1) {
					// 剩余的牌不足以组成顺子
					AppLogger.enqueueDebug("POKERHANDS", " i = " + i);
					break;
				}

				startIndex = i;
			}
		}
		return -1;
	}

	/**
	 * 排序牌,按照value字段
	 * */
	private void sortHand(PokerCard[] pokerHand, boolean smallToBig) {

		AppLogger.enqueueDebug("POKERHANDS", "sortCards");

		// Selection sort into falling value order. With smallToBig true, a card of flushColor
		// moves ahead of equal-valued cards, so A2 A1 with flushColor 1 becomes A1 A2; the
		// duplicate skipping in findStraightStart and copyDistinctCards then keeps the flush card.
		if (pokerHand != null) {
			for (int i = 0; i < pokerHand.length; i++) {
				int maxIndex = i;
				for (int j = i + 1; j < pokerHand.length; j++) {
					if (pokerHand[j].value > pokerHand[maxIndex].value) {
						// 如果找到更大的牌
						maxIndex = j;
					} else if (smallToBig
							&& pokerHand[j].value == pokerHand[maxIndex].value
							&& pokerHand[j].color == flushColor) {
						// 同花色,优先判断
						maxIndex = j;
					}

				}
				if (maxIndex != i) {
					// 交换
					PokerCard tmpCard = pokerHand[i];
					pokerHand[i] = pokerHand[maxIndex];
					pokerHand[maxIndex] = tmpCard;
				}
			}
		}

	}

	/**
	 * @param desCards
	 *            要分析的手牌
	 * @param arrayBegin
	 *            开始复制的索引
	 * @param copysize
	 *            复制大小
	 * @param needExculde
	 *            是否要排除重复的牌
	 * */
	private void copyDistinctCards(PokerCard[] desCards, PokerCard[] copyCards,
			int arrayBegin, int copysize, boolean needExculde) {
		AppLogger.enqueueDebug("POKERHANDS", "copyPokers notsame");

		if (desCards == null || copyCards == null
				|| desCards.length < arrayBegin + copysize
				|| copyCards.length < copysize || arrayBegin < 0) {

			return;
		}

		// Fills copyCards from index 0 with cards from arrayBegin on; with needExculde, a card
		// whose value equals the one just before it in desCards is passed over, so K Q J J 10 9
		// with copysize 5 copies K Q J 10 9.
		int copyIndex = 0, index = arrayBegin;
		while (copyIndex < copysize) {
			if (needExculde && index > 0
					&& desCards[index - 1].value == desCards[index].value) {
				index++;
				continue;
			}
			copyCards[copyIndex] = desCards[index];
			index++;
			copyIndex++;
		}

	}

	/**
	 * @param pokerHand
	 *            计算同花,如果有的话保存在全局变量flushColor
	 * */
	private void recordFlushColor(PokerCard[] pokerHand) {
		AppLogger.enqueueDebug("POKERHANDS", "countFlush");
		if (pokerHand != null) {
			// Counts cards per color, with index 0 catching colors out of range, and stops at the
			// first color to reach FLUSH cards; flushColor keeps its earlier value, 0 after init,
			// when no color gets there.
			int[] colors = new int[5];
			int color = 0;
			for (int i = 0; i < pokerHand.length; i++) {
				color = pokerHand[i].color;
				if (color > 4 || color < 0)
					// 容错
					color = 0;
				colors[color]++;
				if (colors[color] >= FLUSH) {
					flushColor = color;
					return; // 找到了同花,退出
				}
			}
		}
	}

	// ---------------------------------------------------------------------------------------------------
	public static PokerHands getInstance() {
		// Returns the stored instance when one is set; nothing in this class assigns instance, so
		// each call yields a new PokerHands. Fields such as handRank then live on the returned
		// object, while bestHand is static and shared.
		if (instance == null) {
			return new PokerHands();
		} else {
			return instance;
		}
	}

	public static List getCachedCards() {

		synchronized (LOCK) {
			return cachedCards;
		}
	}

	public static void setCachedCards(List cards) {
		synchronized (LOCK) {
			cachedCards = cards;
		}
	}

	/**
	 * Set by countSameValues and read by the filters; after its adjustment each repeated value
	 * counts in just one of pairCount, threeCount or fourCount, and handRank holds the result of
	 * the last filter that matched.
	 */
	private int pairCount = 0;
	private int threeCount = 0;
	private int fourCount = 0;
	private int handRank = 0;
	int fourValue = 0;

	int[] pairValues;
	int[] threeValues;

	/**
	 * @param pokerHand
	 *            计算有几个4张、3张、2张，并把牌点数记录在全局变量 pairValues和threeValues、fourValue里面
	 * */
	private void countSameValues(PokerCard[] pokerHand) {

		AppLogger.enqueueDebug("POKERHANDS", "countSameCards");

		if (pokerHand != null) {
			// A value is recorded when its count reaches 2, 3 or 4, so a value seen three times
			// appears in both pairValues and threeValues. On a hand sorted by falling value,
			// values are appended from the highest down. pairValues holds three entries and
			// threeValues two, the most that seven cards can produce.
			int cards[] = new int[13];// 按点数计数, 下标0~12对应点数2~A
			int cardRealValue, value, i;
			for (i = 0; i < pokerHand.length; i++) {
				cardRealValue = pokerHand[i].value; // 真实值
				if (cardRealValue >= 2 && cardRealValue <= 14) {
					value = cardRealValue - 2;
					cards[value]++;
					switch (cards[value]) {
					case 4:// 找到4张
						fourValue = cardRealValue;
						fourCount++;
						break;
					case 3:// 找到3张
						threeValues[threeCount] = cardRealValue;
						threeCount++;
						break;
					case 2:// 找到2张
						pairValues[pairCount] = cardRealValue;
						pairCount++;
						break;
					default:
						break;
					}

				}
			}
			// 三张也计入了对子, 四张也计入了三张, 减去后得到实际数量
			pairCount -= threeCount;

			// Example: 9 9 9 9 K K 3 gives raw counts of 2 pairs, 1 three and 1 four, which become
			// pairCount 1, threeCount 0 and fourCount 1, while pairValues still reads 9, K.
			threeCount -= fourCount;
			AppLogger.enqueueDebug("POKERHANDS", "pairCount=" + pairCount
					+ ",threeCount=" + threeCount + ",fourCount=" + fourCount);

		}

	}

	/**
	 * 为了分析手牌,需要给每张牌分色和分点数
	 * @param cardCodes
	 *            牌码数组
	 * @return 存在手牌则返回这些手牌类型, 出错则返回null.
	 * */
	private PokerCard[] toPokerCards(int[] cardCodes) {

		AppLogger.enqueueDebug("POKERHANDS", "toPokers");

		// Null or empty input, or any invalid code, yields null, so one bad card such as an
		// undealt 0 fails the whole evaluation.
		if (cardCodes == null || cardCodes.length <= 0)
			return null;

		PokerCard[] pokerCards = new PokerCard[cardCodes.length];

		for (int i = 0; i < cardCodes.length; i++) {
			pokerCards[i] = toPokerCard(cardCodes[i]);
			if (pokerCards[i] == null) {
				return null;
			}
		}
		return pokerCards;
	}

	private boolean filterFourOfAKind(PokerCard[] sortedPokerHand) {
		int lastIndex = 0;
		AppLogger.enqueueDebug("POKERHANDS", "filerFour");

		// Needs countSameValues first. The four cards of fourValue fill slots 0 to 3 and the first
		// other card in sorted order, the highest kicker, fills slot 4: K 9 9 9 9 7 2 gives 9 9 9
		// 9 K.
		if (sortedPokerHand != null && sortedPokerHand.length >= 5
				&& fourCount >= 1) {
			int fourIndex = 0;
			for (int i = 0; i < sortedPokerHand.length; i++) {
				if (sortedPokerHand[i].value == fourValue && fourIndex < 4) {
					bestHand[fourIndex] = sortedPokerHand[i];
					fourIndex++;

				} else if (lastIndex < 1) {

					bestHand[HAND_SIZE - 1] = sortedPokerHand[i];// 踢脚牌
					lastIndex++;
				}

			}
			handRank = FOUR_OF_A_KIND;

			return true;

		} else {
			if (lastIndex != 0)
				return true;
			else
				return false;
		}
	}

	/**
	 * 三张同点: 若另有对子或第二个三张则组成葫芦, 否则取三条加两张最大的其他牌
	 * */

	private boolean filterThreeOfAKind(PokerCard[] sortedPokerHand) {
		int lastIndex = 0;

		AppLogger.enqueueDebug("POKERHANDS", "filerThree");

		if (sortedPokerHand == null || sortedPokerHand.length < 5
				|| threeCount < 0) {
			if (lastIndex != 0)
				return true;
			else
				return false;

		}

		// With two sets of three, the higher set fills slots 0 to 2 and the first two cards of the
		// lower set fill slots 3 and 4, so Q Q Q 5 5 5 A gives Q Q Q 5 5.
		if (threeCount == 2) {// 如果有两个三张

			int index = 0;
			int maxThreeValue = 0;
			int minThreeValue = 0;
			if (threeValues[0] > threeValues[1]) {
				maxThreeValue = threeValues[0];
				minThreeValue = threeValues[1];
			} else {
				maxThreeValue = threeValues[1];
				minThreeValue = threeValues[0];
			}

			for (int i = 0; i < sortedPokerHand.length; i++) {
				// 最大3张
				if (sortedPokerHand[i].value == maxThreeValue) {
					if (index < 3) {
						bestHand[index++] = sortedPokerHand[i];
					}
				} else if (sortedPokerHand[i].value == minThreeValue) {
					if (lastIndex < 2) {
						bestHand[3 + lastIndex++] = sortedPokerHand[i];// 较小的三张取2张
					}
				}

			}

			handRank = FULL_HOUSE;
			return true;
		} else if (threeCount == 1) {// 如果有1个3张
			// With one set and a pair, the loop takes the highest pairValues entry other than the
			// set's own value; 7 7 7 K K Q 2 records pairValues 7, K with pairCount 1, so
			// secondValue becomes K and the hand is 7 7 7 K K.
			if (pairCount > 0) {// 有对子

				int secondValue = 0;

				for (int i = 0; i <= pairCount; i++) {
					if (pairValues[i] == threeValues[0]) {

						continue;
					}

					if (secondValue < pairValues[i]) {
						// 截取pairValues里面的最大点数
						secondValue = pairValues[i];
					}
				}
				int index = 0;
				// 现在有3张高，点数secondValue的另一个对子
				for (int i = 0; i < sortedPokerHand.length; i++) {
					// 最高3张
					if (sortedPokerHand[i].value == threeValues[0]) {
						if (index < 3) {
							bestHand[index++] = sortedPokerHand[i];
						}
					} else if (sortedPokerHand[i].value == secondValue) {
						// 取secondValue 2张
						if (lastIndex < 2) {
							bestHand[3 + lastIndex++] = sortedPokerHand[i];
						}
					}
				}
				handRank = FULL_HOUSE;
				return true;

			} else { // 没有对子,但有3张N
				// With no pair, the hand is the three matching cards plus the first two other
				// cards in sorted order, the two highest kickers; evaluateHandName then tries
				// filterStraight, which overwrites bestHand and handRank if it finds a straight.
				int index = 0;
				for (int i = 0; i < sortedPokerHand.length; i++) {
					// 取最大3张N
					if (sortedPokerHand[i].value == threeValues[0]) {
						if (index < 3) {
							bestHand[index++] = sortedPokerHand[i];
						}
					} else {
						if (lastIndex < 2) {
							bestHand[3 + lastIndex++] = sortedPokerHand[i];
						}
					}
				}
				handRank = THREE_OF_A_KIND;
				return true;
			}

		} else {
			if (lastIndex != 0)
				return true;
			else
				return false;
		}

	}

	/**
	 * @param pokerHand
	 * @return 开始分析2对
	 * */

	private boolean filterTwoPair(PokerCard[] sortedPokerHand) {
		int lastIndex = 0;

		AppLogger.enqueueDebug("POKERHANDS", "filerTwoPair");

		if (sortedPokerHand != null && sortedPokerHand.length >= 5
				&& pairCount >= 2) {
			// Reached only when no set or four was found, so pairValues holds only pairs; this
			// picks the two highest, so pairs 4, J and 8 give maxPair J and secondPair 8.
			int maxPair = 0; // 最大对子
			int secondPair = 0; // 次大对子
			for (int i = 0; i < pairCount; i++) {
				if (pairValues[i] > maxPair) {
					secondPair = maxPair;
					maxPair = pairValues[i];
				} else if (pairValues[i] > secondPair) {
					secondPair = pairValues[i];
				}

			}

			// 获取最大对子和次大对子的值存储在maxPair、secondPair里
			// 开始匹配
			int index = 0, secondIndex = 0;
			// Slots 0 and 1 take the higher pair, slots 2 and 3 the lower pair, and slot 4 the
			// first other card in sorted order, which may come from a third pair: J J 8 8 4 4 2
			// yields J J 8 8 4.
			for (int i = 0; i < sortedPokerHand.length; i++) {

				if (sortedPokerHand[i].value == maxPair) {

					// 取最大2张
					if (index < 2) {
						bestHand[index++] = sortedPokerHand[i];
					}
				} else if (sortedPokerHand[i].value == secondPair) {
					if (secondIndex < 2) {

						bestHand[2 + secondIndex++] = sortedPokerHand[i];// 次大对子
					}
				} else {
					if (lastIndex < 1) {
						bestHand[HAND_SIZE - 1] = sortedPokerHand[i];// 踢脚牌
						lastIndex++;
					}

				}

			}

			handRank = TWO_PAIR;

			return true;

		}

		else {

			if (lastIndex != 0)
				return true;
			else
				return false;
		}
	}

	/**
	 * @param pokerHand
	 * */
	private boolean filterOnePair(PokerCard[] sortedPokerHand) {

		AppLogger.enqueueDebug("POKERHANDS", "filerOnePair");

		if (sortedPokerHand != null && sortedPokerHand.length >= 5
				&& pairCount >= 1) {
			// pairValues[0] is the only pair on this path; its two cards fill slots 0 and 1, and
			// the next three cards in sorted order fill slots 2 to 4 as kickers.
			int index = 0, lastIndex = 0;

			// 取对子点数
			int oValue = pairValues[0];
			for (int i = 0; i < sortedPokerHand.length; i++) {
				if (index < 2 && sortedPokerHand[i].value == oValue) {
					bestHand[index++] = sortedPokerHand[i];
				} else if (lastIndex < 3) {
					bestHand[2 + lastIndex++] = sortedPokerHand[i];
				}
			}
			handRank = ONE_PAIR;
			return true;
		} else {

			return false;
		}

	}

	/**
	 * @param pokerHand
	 * */
	private void filterHighCards(PokerCard[] sortedPokerHand) {
		AppLogger.enqueueDebug("POKERHANDS", "filerHighCards");

		if (sortedPokerHand == null || sortedPokerHand.length < 5)
			return;

		// The top five cards of the hand, sorted by falling value.
		for (int i = 0; i < HAND_SIZE; i++) {
			bestHand[i] = sortedPokerHand[i];
		}

		handRank = HIGH_CARD;

	}

	/**
	 * @param pokerHand
	 *            判断顺子(包含5.4.3.2.A), 结果存入bestHand
	 */
	private boolean filterStraight(PokerCard[] sortedPokerHand) {
		AppLogger.enqueueDebug("POKERHANDS", "isStraight");
		if (sortedPokerHand == null || sortedPokerHand.length < 5)
			return false;

		// Uses the same run search as findStraightStart without the color test; diff starts at 1
		// because index 0 opens the first run. For K Q J J 10 9 3 the second J is skipped, diff
		// reaches 5 at the 9, and K Q J 10 9 is copied.
		int diff = 1;
		int startIndex = 0;
		for (int i = 1; i < sortedPokerHand.length; i++) {
			if (sortedPokerHand[i].value == sortedPokerHand[i - 1].value) {
				continue;
			}
			if (sortedPokerHand[i].value + diff == sortedPokerHand[startIndex].value) {
				diff++;
				// A-2-3-4-5 is found as the four cards from 5 down plus the ace at index 0, which
				// goes into the last slot of bestHand.
				if ((diff == 4) && (sortedPokerHand[startIndex].value == 5)
						&& (sortedPokerHand[0].value == 14)) {
					copyDistinctCards(sortedPokerHand, bestHand, startIndex,
							diff, true);
					bestHand[HAND_SIZE - 1] = sortedPokerHand[0];
					handRank = STRAIGHT;
					return true;
				}
				if (diff == HAND_SIZE) {
					copyDistinctCards(sortedPokerHand, bestHand, startIndex,
							diff, true);
					handRank = STRAIGHT;
					return true;
				}
			} else {
				// Too few cards remain after i to finish a run, so there is no straight.
				if ((sortedPokerHand.length - i) < HAND_SIZE - 1) {
					return false;
				}
				diff = 1;
				startIndex = i;
			}
		}

		return false;
	}

	private boolean filterStraightFlush(PokerCard[] pokerHand) {
		// A run that starts at index 0 with an ace is the royal flush. A run that starts at a 5
		// with an ace on top is A-2-3-4-5, copied as four cards plus that ace. Any other run is
		// copied as five cards of distinct value.
		if (flushColor != 0) {

			AppLogger.enqueueDebug("POKERHANDS", "isStraightFlush");
			int index = findStraightStart(pokerHand, 0, pokerHand.length,
					HAND_SIZE, flushColor);

			if (index > -1) {

				if ((index == 0) && (pokerHand[index].value == 14)) {

					handRank = ROYAL_FLUSH;
					copyDistinctCards(pokerHand, bestHand, index, HAND_SIZE,
							true);

				} else if ((pokerHand[index].value == 5)
						&& (pokerHand[0].value == 14)) {

					handRank = STRAIGHT_FLUSH;
					copyDistinctCards(pokerHand, bestHand, index,
							HAND_SIZE - 1, true);
					bestHand[HAND_SIZE - 1] = pokerHand[0];
				} else {

					handRank = STRAIGHT_FLUSH;
					copyDistinctCards(pokerHand, bestHand, index, HAND_SIZE,
							true);
				}

			} else {
				return false;

			}

		} else {
			return false;
		}
		return true;
	}

	/*同花*/
	private void filterFlush(PokerCard[] pokerHand) {
		AppLogger.enqueueDebug("POKERHANDS", "filterFlush");

		if (pokerHand == null || pokerHand.length < 5)
			return;

		int successCount = 0;
		// Takes the first five cards of flushColor in falling order, which is the highest flush;
		// this runs only when no straight flush was found.
		for (int i = 0; i < pokerHand.length; i++) {
			if (pokerHand[i].color == flushColor) {
				bestHand[successCount] = pokerHand[i];
				successCount++;
				if (successCount >= HAND_SIZE)
					break;
			}
		}
		handRank = FLUSH;
	}

	/**
	 * 转换一个牌码成为普通牌class,如果不是合法值,返回null
	 */
	private PokerCard toPokerCard(int cardCode) {
		PokerCard pokerCard = new PokerCard(this);

		// Example: 0x20E gives color 2 and value 14; a color outside 1 to 4 or a value outside 2
		// to 14, code 0 included, yields null.
		pokerCard.color = cardCode >> 8;
		pokerCard.value = cardCode % 256;
		if (pokerCard.color >= 1 && pokerCard.color <= 4
				&& pokerCard.value >= 2 && pokerCard.value <= 14) {
			AppLogger.enqueueDebug("POKERHANDS", "pokerCard.color= "
					+ pokerCard.color + ",pokerCard.value="+ pokerCard.value);
		} else {
			pokerCard = null;
		}

		return pokerCard;
	}

	public String getRankText(int code) {
		String rank = null;
		// Reads only the value, code % 256, so 0x20E and 0x10E both give "A"; values outside 2 to
		// 14 give "0".
		switch (code % 256) {
		case 14:
			rank = "A";
			break;
		case 13:
			rank = "K";
			break;
		case 12:
			rank = "Q";
			break;
		case 11:
			rank = "J";
			break;
		case 10:
			rank = "10";
			break;
		case 9:
			rank = "9";
			break;
		case 8:
			rank = "8";
			break;
		case 7:
			rank = "7";
			break;
		case 6:
			rank = "6";
			break;
		case 5:
			rank = "5";
			break;
		case 4:
			rank = "4";
			break;
		case 3:
			rank = "3";
			break;
		case 2:
			rank = "2";
			break;
		default:
			rank = "0";
			break;

		}
		return rank;
	}

	public void copyCards(PokerCard[] desCards, PokerCard[] copyCards,
			int start, int size) {

		// Plain copy with no duplicate skipping; on bad bounds it returns and leaves copyCards
		// unchanged.
		if (desCards == null || copyCards == null
				|| desCards.length < start + size || copyCards.length < size) {

			return;
		}
		for (int i = 0; i < size; i++) {
			copyCards[i] = desCards[start + i];
		}

	}

	// 判断是否有handSize张的顺子(包含5.4.3.2.A), 查找范围随起始位置后移

	public boolean hasStraightRun(PokerCard[] desCards, int arrayBegin,
			int runSize, int handSize) {
		if (desCards == null || desCards.length < 5 || arrayBegin < 0) {
			return false;
		} else {
			// Same search as filterStraight but only reports whether a run exists. The window end,
			// startIndex + runSize, is recomputed on each pass, so it moves forward with each
			// restart; the A-2-3-4-5 test compares the start value with handSize and needs an ace
			// at index 0 of desCards.
			int startIndex = arrayBegin;
			int diff = 1;
			for (int i = arrayBegin + 1; i < startIndex + runSize
					&& i < desCards.length; i++) {
				if (desCards[i].value == desCards[i - 1].value) {
					continue;
				}
				if (desCards[i].value + diff == desCards[startIndex].value) {
					diff++;
					if ((diff == handSize - 1)
							&& (desCards[startIndex].value == handSize)
							&& (desCards[0].value == 14)) {
						return true;
					}
					if (diff == handSize) {
						return true;
					}
				} else {
					if ((desCards.length - i) < handSize - 1) {
						return false;
					}
					diff = 1;
					startIndex = i;
				}
			}
			return false;
		}
	}

	public int toCardCode(PokerCard pokerCard) {
		int cardCode = 0;

		if (pokerCard == null) {

			return cardCode;
		}

		// Reverses toPokerCard: color 2 and value 14 give (2 << 8) + 14 = 0x20E; a null card gives
		// 0.
		cardCode = (pokerCard.color << 8) + pokerCard.value;

		AppLogger.enqueueDebug("POKERHANDS", "pokerCard.color=" + pokerCard.color+ ",pokerCard.value=" + pokerCard.value
						+ ",value=" + Integer.toHexString(cardCode));

		return cardCode;

	}

	public int[] toCardCodes(PokerCard[] pokerHand) {
		if (pokerHand != null) {
			// Keeps positions, so a null slot, such as bestHand after init, becomes 0.
			int[] cardCodes = new int[pokerHand.length];
			int cardCode;
			for (int i = 0; i < cardCodes.length; i++) {
				cardCode = toCardCode(pokerHand[i]);
				cardCodes[i] = cardCode;
			}
			return cardCodes;
		}

		return null;
	}

	public int evaluateMessageHand(PlayerInfo pokerHand) {
		int handRank = 0;
		if (pokerHand != null) {
			// Builds seven codes from the three flop cards, turn and river held by MessageManager,
			// plus the player's two hole cards; any code that is not a valid card, such as 0,
			// makes getHandRank return 0.
			int card_1 = MessageManager.getInstance().flop1.get();
			int card_2 = MessageManager.getInstance().flop2.get();
			int card_3 = MessageManager.getInstance().flop3.get();
			int card_4 = MessageManager.getInstance().turnCard.get();
			int card_5 = MessageManager.getInstance().riverCard.get();
			
			int card_6 = pokerHand.getHoleCard1();
			int card_7 = pokerHand.getHoleCard2();

			int[] cards = { card_1, card_2, card_3, card_4, card_5 ,card_6 ,card_7};

			// Runs on the object getInstance returns, not necessarily this one, so the handRank
			// field of this object is not what gets updated.
			handRank = getInstance().getHandRank(cards);
		}
		return handRank;
	}

	public String getHandName(PlayerInfo pokerHand) {
		
		if(pokerHand==null)
			return "";
		
		int card_1 = MessageManager.getInstance().flop1.get();
		int card_2 = MessageManager.getInstance().flop2.get();
		int card_3 = MessageManager.getInstance().flop3.get();
		int card_4 = MessageManager.getInstance().turnCard.get();
		int card_5 = MessageManager.getInstance().riverCard.get();
		
		
		int card_6 = pokerHand.getHoleCard1();
		int card_7 = pokerHand.getHoleCard2();


		int[] cards = { card_1, card_2, card_3, card_4, card_5, card_6, card_7 };
		
		int handRank = getInstance().getHandRank(cards);


		// A failed evaluation gives rank 0, which selects HAND_NAMES[0].
		return PokerHands.HAND_NAMES[handRank];
	}

	public int computeHandRank(int[] cardCodes) {

		if (cardCodes == null || cardCodes.length == 0)
			return 0;

		// A null or blank name means the evaluation failed and 0 is returned; otherwise this
		// returns the handRank that evaluateHandName just stored on this object, the same as
		// getHandRank.
		String handName = evaluateHandName(cardCodes);
		if (handName == null || handName.trim().length() < 1)
			return 0;
		else {
			return handRank;
		}
	}

	public int getHandRank(int[] cardCodes) {

		if (cardCodes == null || cardCodes.length == 0)
			return 0;

		String handName = evaluateHandName(cardCodes);
		if (handName == null || handName.trim().length() < 1)
			return 0;
		else {
			return handRank;
		}
	}

	/**
	 * Number of cards still to deal; dealCard takes deck[deckIndex - 1], so dealing runs from the
	 * end of deck toward index 0.
	 */
	public int deckIndex;

	public int[] handSlots = new int[5];

	public int[] deck = new int[DECK_SIZE];

	/**
	 * 洗牌, 使用全部52张扑克牌
	 */
	public void shuffle() {

		// Copies CARD_CODES so the shared table keeps its order, then swaps each position i with a
		// random position from 0 to i, the Fisher–Yates shuffle, which gives every order of the 52
		// cards an equal chance.
		deck = CARD_CODES.clone();
		Random chance = new Random();
		int index = 0;
		int value = 0;
		for (int i = 0; i < DECK_SIZE; i++) {
			index = chance.nextInt(i + 1); // 随机抽取一个索引
			value = deck[i];
			deck[i] = deck[index];
			deck[index] = value;
		}

		// A full deck: the first dealCard returns deck[51].
		deckIndex = DECK_SIZE;
	}

	/**
	 * 从牌组顶部发一张牌
	 * @return 发出的牌码, 没有牌时返回0
	 * 
	 */

	public int dealCard() {
		int card = 0;
		if (deck == null) {
			return 0;
		}
		// Returns 0 once the deck is used up or deckIndex is out of range, for example before any
		// shuffle, while deckIndex is still 0.
		if (deckIndex <= 0 || deckIndex > deck.length) {
			return 0;
		}
		card = deck[deckIndex - 1];
		deckIndex--;
		return card;
	}

	/**
	 * @param pokerHand
	 *            按牌的点数降序排列
	 */
	public void sortByValueDesc(PokerCard[] pokerHand) {
		AppLogger.enqueueDebug("POKERHANDS", "sortCards");

		if (pokerHand != null) {
			// Selection sort by value only; unlike sortHand it sets no order among equal values
			// and is not stable.
			for (int i = 0; i < pokerHand.length; i++) {
				int maxIndex = i;
				for (int j = i + 1; j < pokerHand.length; j++) {
					if (pokerHand[j].value > pokerHand[maxIndex].value) {
						// 如果找到更大的值
						maxIndex = j;
					}
				}
				if (maxIndex != i) {
					PokerCard tmpCard = pokerHand[i];
					pokerHand[i] = pokerHand[maxIndex];
					pokerHand[maxIndex] = tmpCard;
				}
			}
		}
	}

	public int[] getBestHandCodes() {
		return toCardCodes(bestHand);
	}

	/**
	 * 按当前牌型返回最佳五张中的牌码; 牌型为3、7、8、9时只返回点数至少出现两次的牌
	 */
	public List getWinningCards() {
		// Reads the static bestHand, so it reflects the last evaluation run on any PokerHands
		// object.
		int[] codes = getInstance().getBestHandCodes();
		// handType comes from RoomStateManager while codes come from this object's last evaluation;
		// both should describe the same hand.
		int handType = RoomStateManager.getInstance().getHandRank();
		List list = new ArrayList();
		switch (handType) {
		case 1:
		case 2:
		case 4:
		case 5:
		case 6: {
			for (int i = 0; i < codes.length; i++) {
				list.add(Integer.valueOf(codes[i]));
			}
			break;
		}
		// For four of a kind, three of a kind, two pair and one pair, cards whose value appears
		// only once among the five are dropped: J J 8 8 K returns the four paired cards and 9 9 9
		// 9 K returns the four nines.
		case 3:
		case 7:
		case 8:
		case 9: {
			// 统计每个点数出现的次数
			Map map = new HashMap();
			for (int code : codes) {
				if (map.get(code % 256) == null) {
					map.put(code % 256, 0);
				}
				map.put(code % 256, ((Integer) map.get(code % 256)).intValue() + 1);
			}
			for (int i = 0; i < codes.length; i++) {
				int code = codes[i];
				if (((Integer) map.get(code % 256)).intValue() >= 2) {
					list.add(Integer.valueOf(code));
				}
			}
			break;
		}
		// High card (10), and any other rank, gives an empty list.
		default:
			break;
		}
		return list;
	}

	/**
	 * 分析cards的手牌,返回手牌牌力 返回型如"皇家同花顺"之类的类型文本.
	 * @param cards
	 *            牌码数组
	 * @return 存在手牌则返回这些手牌类型, 出错则返回null
	 * */
	public String evaluateHandName(int[] cards) {
		String name = null;

		// Fewer than five codes returns null before any state is touched.
		if (cards == null || cards.length < 5) {
			return name;
		}

		// Must come first, because the count fields, flushColor and bestHand still hold the
		// previous evaluation.
		init(); // 初始化数据

		// 将card的值复制给pokerHand
		PokerCard[] pokerHand = toPokerCards(cards);

		if (pokerHand == null) {
			return null;
		}

		// recordFlushColor runs before sortHand because the sort reads flushColor to order equal
		// values.
		recordFlushColor(pokerHand);// 计算同花
		sortHand(pokerHand, true);// 给pokerHand排序,点数相同时同花色优先

		// With at most seven cards, five of one color leave no room for four of a kind or a full
		// house, and a plain straight ranks below a flush, so only a straight flush or a flush is
		// checked here.
		if (flushColor != 0) {
			// 是否为同花或皇家同花 有才会给flushColor赋值,否则flushColor为零
			if (filterStraightFlush(pokerHand)) {
				name = HAND_NAMES[handRank];
			} else {
				filterFlush(pokerHand);
				name = HAND_NAMES[handRank];
			}
		} else {

			// The filters run from strongest to weakest, and each returns true only after setting
			// handRank and bestHand; a set without a pair still tries filterStraight because a
			// straight outranks three of a kind, and two pair and one pair follow the straight
			// check for the same reason.
			countSameValues(pokerHand);
			if (filterFourOfAKind(pokerHand)) {
				// 点数4个
				name = HAND_NAMES[handRank];

			} else if (filterThreeOfAKind(pokerHand)) {
				// 点数3个
				if (handRank == FULL_HOUSE) {
					name = HAND_NAMES[handRank];
				} else {
					if (filterStraight(pokerHand)) {
						name = HAND_NAMES[handRank];
					} else {
						name = HAND_NAMES[handRank];
					}

				}
			} else if (filterStraight(pokerHand)) {
				name = HAND_NAMES[handRank];
			} else if (filterTwoPair(pokerHand)) {
				// 两对
				name = HAND_NAMES[handRank];

			} else if (filterOnePair(pokerHand)) {
				// 一对
				name = HAND_NAMES[handRank];

			} else {
				filterHighCards(pokerHand);
				name = HAND_NAMES[handRank];

			}

		}

		return name;
	}

	/* 初始化数据 */
	public void init() {
		// Resets every field the filters read or add to; pairValues and threeValues are
		// reallocated so entries from an earlier hand cannot be read.
		flushColor = 0;

		pairCount = 0;
		threeCount = 0;
		fourCount = 0;

		handRank = 0;

		pairValues = new int[3]; // 记录对子点数
		threeValues = new int[2]; // 记录三张点数
		fourValue = 0; // 4张

		Arrays.fill(bestHand, null);
	}

	/**
	 * 获取花色图片
	 */
	public Drawable getCardDrawable(int curIndex) {

		Drawable dr = null;
		Resources res = LanveriaApp.getInstance().getApplicationContext()
				.getResources();
		// Color is code >> 8, as in toPokerCard; 1 to 4 choose a suit image, and any other value,
		// such as 0 for no card, shows the card back.
		int color = curIndex >> 8;
		switch (color) {
		case 1:
			dr = res.getDrawable(R.drawable.function_diamonds);
			break;
		case 2:
			dr = res.getDrawable(R.drawable.function_clubs);
			break;
		case 3:
			dr = res.getDrawable(R.drawable.function_hearts);
			break;
		case 4:
			dr = res.getDrawable(R.drawable.function_spades);
			break;
		default:
			dr = res.getDrawable(R.drawable.card_back);
			break;
		}

		return dr;
	}

}

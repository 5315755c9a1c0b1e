/*
 * Decodes card codes into EvaluatorCard objects, picks the strongest five-card hand, writes its
 * cards back as codes into resultCodes (and, for evaluate, the caller's array) and returns the
 * hand's name from HAND_NAMES. Each call runs init, toCards, detectFlush and then sortCards, which
 * needs flushColor already set. When a suit reaches five cards only straight flush and flush are
 * tried; otherwise countSameCards fills the pair, three and four tallies and the filters run from
 * four of a kind down to high card. A matching filter fills bestHand and sets resultType, and the
 * first match ends the search, except that a plain three of a kind still lets filterStraight try.
 */
package com.lanveria.common;

import java.util.Arrays;
import com.lanveria.simpletexascn.tv.R;

/**
 * Finds the best five-card hand among 5 to 7 card codes. Per-call state lives in fields and in the
 * static bestHand, so the public evaluate methods are synchronized and start with init().
 * HAND_NAMES calls LanveriaApp.getInstance() when the class is initialized, so the app must already
 * be up at first use.
 */
public class PokerHandEvaluator {
    public static final int HAND_SIZE = 5;
    public static final int SEVEN_CARDS = 7;
    public static final int DECK_SIZE = 52;  //不算大小王

    /**
     * Ranks run from 1 (royal flush) to 10 (high card); the evaluate methods use resultType, which
     * holds one of them, directly as an index into HAND_NAMES, so that array's entry 0 falls
     * outside the ranks.
     */
    public static final int ROYAL_FLUSH_RANK = 1;
    public static final int STRAIGHT_FLUSH_RANK = ROYAL_FLUSH_RANK + 1;
    public static final int FOUR_KIND_RANK = STRAIGHT_FLUSH_RANK + 1;
    public static final int FULL_HOUSE_RANK = FOUR_KIND_RANK + 1;
    public static final int FLUSH_RANK = FULL_HOUSE_RANK + 1;
    public static final int STRAIGHT_RANK = FLUSH_RANK + 1;
    public static final int THREE_KIND_RANK = STRAIGHT_RANK + 1;
    public static final int TWO_PAIR_RANK = THREE_KIND_RANK + 1;
    public static final int ONE_PAIR_RANK = TWO_PAIR_RANK + 1;
    public static final int HIGH_CARD_RANK = ONE_PAIR_RANK + 1;

    /**
     * Suit (1 to 4) holding at least five cards, or 0 when none does; detectFlush sets it, and
     * sortCards, filterStraightFlush and filterFlush read it.
     */
    private int flushColor = 0;
    /**
     * Tallies filled by countSameCards; after its final adjustment they count values held by
     * exactly two, three and four cards.
     */
    private int pairCount = 0;
    private int threeCount = 0;
    private int fourCount = 0;
    /**
     * Rank of the hand now in bestHand; 0 until a filter matches.
     */
    private int resultType = 0;

    //记录对子，三条，四条的点数
    int[] pairValues;
    /**
     * pairValues lists every value that reached two cards and threeValues every value that reached
     * three, in descending order because the cards are sorted first; seven cards give at most
     * three and two such values, which fit the sizes set in init.
     */
    int[] threeValues;
    int fourValue = 0;

    /**
     * Codes of the best hand from the latest evaluation by either evaluate method.
     */
    public int[] resultCodes = new int[HAND_SIZE];

    public static final int[] VALID_CARD_CODES = {
            0x0102, 0x0103, 0x0104, 0x0105, 0x0106, 0x0107, 0x0108, 0x0109, 0x010A, 0x010B, 0x010C, 0x010D, 0x010E,
            0x0202, 0x0203, 0x0204, 0x0205, 0x0206, 0x0207, 0x0208, 0x0209, 0x020A, 0x020B, 0x020C, 0x020D, 0x020E,
            0x0302, 0x0303, 0x0304, 0x0305, 0x0306, 0x0307, 0x0308, 0x0309, 0x030A, 0x030B, 0x030C, 0x030D, 0x030E,
            0x0402, 0x0403, 0x0404, 0x0405, 0x0406, 0x0407, 0x0408, 0x0409, 0x040A, 0x040B, 0x040C, 0x040D, 0x040E};

    // 下标与牌型等级常量对应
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
            LanveriaApp.getInstance().getString(R.string.user_gp),
    };

    private static PokerHandEvaluator instance;

    /**
     * Creates the shared instance on the first call and returns it afterwards.
     */
    public static PokerHandEvaluator getInstance() {
        if (instance == null) {
            instance = new PokerHandEvaluator();
        }
        return instance;
    }

    /**
     * Must run before each evaluation because the tallies only grow and bestHand is static;
     * bestHand slots a filter does not fill stay null, which encodeCard turns into 0.
     */
    private void init() {
        flushColor = 0;
        pairCount = 0;
        threeCount = 0;
        fourCount = 0;
        resultType = 0;
        pairValues = new int[3];
        threeValues = new int[2];
        fourValue = 0;
        Arrays.fill(bestHand, null);
    }

    /**
     * Looks only at the first HAND_SIZE entries, so codes needs at least five and any later
     * entries are ignored.
     */
    public boolean containsCode(int[] codes, int code) {
        boolean result = false;
        for (int i = 0; i < HAND_SIZE; i++) {
            if (code == codes[i]) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 得牌
     *
     * @param code 牌串 如 0x010e
     */
    private EvaluatorCard decodeCard(int code) {
        // The high byte is the suit and the low byte the value: 0x030C gives color 0x030C >> 8 = 3
        // and value 0x030C % 256 = 12. Anything outside suits 1 to 4 or values 2 to 14 yields
        // null.
        EvaluatorCard pokerCard = new EvaluatorCard(this);
        pokerCard.color = code >> 8;
        pokerCard.value = code % 256;
        // 验证合法性
        if (!(pokerCard.color >= 1 && pokerCard.color <= 4 && pokerCard.value >= 2 && pokerCard.value <= 14)) {
            pokerCard = null;
        } else {
            AppLogger.enqueueDebug("POKERHANDS", "pokerCard.color= "
                    + pokerCard.color + ",pokerCard.value=" + pokerCard.value);
        }
        return pokerCard;
    }

    /**
     * 对牌编码
     *
     * @param pokerCard 为null时编码为0
     */
    private int encodeCard(EvaluatorCard pokerCard) {
        // Reverses decodeCard: color 3 and value 12 give (3 << 8) + 12 = 0x030C.
        int value = 0;
        if (pokerCard == null) {
            value = 0;
        } else {
            value = (pokerCard.color << 8) + pokerCard.value;
            AppLogger.enqueueDebug("POKERHANDS", "pokerCard.color="
                    + pokerCard.color + ",pokerCard.value=" + pokerCard.value
                    + ",value=" + Integer.toHexString(value));
        }
        return value;
    }

    /**
     * 对牌解码，有非法牌时返回null
     */
    private EvaluatorCard[] toCards(int[] codes) {
        // Stops at the first code decodeCard rejects and returns null, so one bad code makes both
        // evaluate methods return null; a null or empty array also yields null. Duplicate codes
        // are kept, so two copies of one code count as a pair.
        EvaluatorCard[] pokerCards = null;
        AppLogger.enqueueDebug("POKERHANDS", "toPokers");
        if ((codes != null) && codes.length > 0) {
            pokerCards = new EvaluatorCard[codes.length];
            for (int i = 0; i < codes.length; i++) {
                pokerCards[i] = decodeCard(codes[i]);
                if (pokerCards[i] == null) {
                    pokerCards = null;
                    return pokerCards;
                }
            }
        }
        return pokerCards;
    }

    /**
     * 判断同花，有5张及以上的花色记入flushColor
     */
    private void detectFlush(EvaluatorCard[] cards) {
        // Counts cards per suit and stops at the first suit to reach five; with at most seven
        // cards only one suit can, and flushColor stays 0 when none does.
        AppLogger.enqueueDebug("POKERHANDS", "countFlush");
        if (cards != null) {
            int[] flushCounts = new int[5];  //下标为花色
            for (int i = 0; i < cards.length; i++) {
                int color = cards[i].color;
                if (color > 4 || color < 0) {  //超出范围的花色统一计入0号
                    color = 0;
                }
                flushCounts[color]++;
                if (flushCounts[color] >= HAND_SIZE) {
                    flushColor = color;
                    break;
                }
            }
        }
    }

    public static EvaluatorCard[] bestHand = new EvaluatorCard[HAND_SIZE];

    private void copyBestToResult() {
        int[] result = encodeCards(bestHand);
        if (result != null && resultCodes.length == result.length)
            for (int i = 0, len = resultCodes.length; i < len; i++) {
                resultCodes[i] = result[i];
            }
    }

    /**
     * 按点数从大到小给所有牌排序
     */
    private void sortCards(EvaluatorCard[] cards, boolean flushRequired) {
        // Selection sort: each pass moves the highest remaining value to position i. With
        // flushRequired, a card of flushColor wins among equal values, and findStraight looks only
        // at the first card of each value, so this order lets a straight flush be found. Example
        // with flushColor 1: a 9 of suit 2 followed by a 9 of suit 1 is swapped so suit 1 comes
        // first.
        AppLogger.enqueueDebug("POKERHANDS", "sortCards");
        if (cards != null) {
            for (int i = 0; i < cards.length; i++) {
                int last = i;
                for (int j = i + 1; j < cards.length; j++) {
                    //找到最大的放前面
                    if (cards[j].value > cards[last].value) {
                        last = j;
                    } else if (flushRequired && cards[j].value == cards[last].value) {
                        // 点数相同时把同花花色的牌排在前面
                        if (cards[j].color == flushColor) {
                            last = j;
                        }
                    }
                }
                if (last != i) {
                    EvaluatorCard tmp = cards[i];
                    cards[i] = cards[last];
                    cards[last] = tmp;
                }
            }
        }
    }

    private void sortCardsDesc(EvaluatorCard[] cards) {
        AppLogger.enqueueDebug("POKERHANDS", "sortCards");
        if (cards != null) {
            for (int i = 0; i < cards.length; i++) {
                int last = i;
                for (int j = i + 1; j < cards.length; j++) {
                    //找到最大的放前面
                    if (cards[j].value > cards[last].value) {
                        last = j;
                    }
                }
                if (last != i) {
                    EvaluatorCard tmp = cards[i];
                    cards[i] = cards[last];
                    cards[last] = tmp;
                }
            }
        }
    }

    /**
     * 查找指定花色的顺子(同花顺)
     *
     * @param cards 缺省从大到小已排序
     * @return 顺子起始下标，没有时返回-1
     */
    private int findStraight(EvaluatorCard[] cards, int offset, int len, int ths, int flushID) {
        // Walks the distinct values from offset, growing a run while each value is one below the
        // run's start minus its length and the card has suit flushID. It returns the run's start
        // once the run holds ths cards, or holds ths - 1 cards topped by value ths while cards[0]
        // is an ace (14) of flushID. Example with flushID 1: 9, 8, 7, 7, 6, 5, 2, where only the
        // second 7 and the 2 are off suit, grows the run at indexes 0, 1, 2, 4 and 5 and returns
        // 0.
        AppLogger.enqueueDebug("POKERHANDS", "isStraight COLOR");
        if (cards == null || cards.length < HAND_SIZE || offset < 0 || offset + len > cards.length) {
            return -1;
        }
        int count = offset + len;
        int pairCount = 0; // 连续张数
        int firstPair = offset;
        for (int i = offset; i < count; i++) {
            // Only the first card of each value is examined; sortCards put a flushColor card there
            // when one exists.
            if (i > 0 && (cards[i].value == cards[i - 1].value)) {
                continue;
            } else {
                //确认有正序递减顺子
                if (((cards[i].value + pairCount) == cards[firstPair].value) && (cards[i].color == flushID)) {
                    ++pairCount;
                    if (pairCount == ths - 1) {
                        // 小牛顺情况 A,2,3,4,5
                        if (cards[firstPair].value == ths
                                && cards[0].value == 14 && cards[0].color == flushID) {
                            AppLogger.enqueueDebug("POKERHANDS", "A,2,3,4,5");
                            return firstPair;
                        }
                    }
                    if (pairCount == ths) { // 有顺
                        return firstPair;
                    }
                } else {  //没有顺，从当前牌重新开始
                    // The current card counts as the first card of the new run when it is of flushID.
                    pairCount = cards[i].color == flushID ? 1 : 0;  //要和下一个比
                    // With offset 0, as in the only call here, len - i is the number of cards from
                    // i on; four are still enough for the 5, 4, 3, 2 run that the leading ace
                    // completes.
                    if (len - i < ths - 1) {  //剩下的牌不够组成顺子
                        AppLogger.enqueueDebug("POKERHANDS", " i = " + i);
                        return -1;
                    }
                    firstPair = i;
                }
            }
        }
        return -1;
    }

    /**
     * 判断顺子(A,2,3,4,5排序不一样哦)
     */
    private boolean filterStraight(EvaluatorCard[] cards) {
        // Like findStraight but ignoring suits: the run counter starts at 1 for cards[0], distinct
        // values extend it, and a gap restarts it at i. Example: 10, 9, 9, 8, 7, 6, 2 reaches five
        // at index 5 with the run starting at 0, and copyCards skips the second 9 to give 10, 9,
        // 8, 7, 6. For A, 9, 5, 4, 3, 2, 2 the run 5, 4, 3, 2 reaches four with the ace at
        // cards[0], so the ace is put last.
        boolean result = false;
        int pairCount = 1; // 连续张数
        AppLogger.enqueueDebug("POKERHANDS", "isStraight");
        if (cards == null || cards.length < HAND_SIZE) {
            return result;
        }
        int firstPair = 0;
        for (int i = 1; i < cards.length; i++) {
            if (cards[i].value == cards[i - 1].value) {
                continue;
            } else {
                //确认有正序递减顺子
                if ((cards[i].value + pairCount) == cards[firstPair].value) {
                    ++pairCount;
                    if (pairCount == HAND_SIZE - 1) {
                        //判断较小点数A作为1放最后面的情况
                        if (cards[firstPair].value == 5 && cards[0].value == 14) {
                            copyCards(cards, bestHand, firstPair, pairCount, true);
                            bestHand[4] = cards[0];
                            result = true;
                            resultType = STRAIGHT_RANK;
                            break;
                        }
                    }
                    if (pairCount == HAND_SIZE) { // 有顺
                        // 从firstPair处有连续HAND_SIZE张牌
                        copyCards(cards, bestHand, firstPair, pairCount, true);
                        result = true;
                        resultType = STRAIGHT_RANK;
                        break;
                    }
                } else {
                    // Fewer than four cards from i on cannot complete even the five-high run, so
                    // the search ends.
                    if (cards.length - i < HAND_SIZE - 1) {  //后面的单牌都不行
                        break;
                    }
                    pairCount = 1;
                    firstPair = i;
                }
            }

        }
        return result;
    }

    /**
     * 同花顺判定
     */
    private boolean filterStraightFlush(EvaluatorCard[] cards) {
        // A start at index 0 holding an ace is an ace-high run, ranked royal. A start value of 5
        // with an ace first is the five-high run: four cards are copied and the ace from cards[0]
        // goes last. Any other run is copied as five distinct values from its start. Example: A,
        // K, 9, 5, 4, 3, 2 with the ace and 5 to 2 in the flush suit and the K and 9 in others
        // gives start 3 and 5, 4, 3, 2, A.
        boolean result = false;
        if (flushColor == 0) {
            return result;
        }
        AppLogger.enqueueDebug("POKERHANDS", "isStraightFlush");
        int startIndex = findStraight(cards, 0, cards.length, HAND_SIZE, flushColor);

        if (startIndex > -1) {
            if (startIndex == 0 && cards[startIndex].value == 14) {
                resultType = ROYAL_FLUSH_RANK;
                result = true;
                copyCards(cards, bestHand, startIndex, HAND_SIZE, true);

            } else if (cards[startIndex].value == 5 && cards[0].value == 14) {
                resultType = STRAIGHT_FLUSH_RANK;
                result = true;
                copyCards(cards, bestHand, startIndex, HAND_SIZE - 1, true);
                bestHand[4] = cards[0];  //最小的A
            } else {
                resultType = STRAIGHT_FLUSH_RANK;
                result = true;
                copyCards(cards, bestHand, startIndex, HAND_SIZE, true);
            }

        }

        return result;
    }

    /**
     * 判定四条
     */
    private boolean filterFour(EvaluatorCard[] cards) {
        // The four cards of fourValue fill slots 0 to 3 and the first other card, the highest
        // because cards are sorted, fills slot 4: K, 9, 9, 9, 9, 3, 2 gives 9, 9, 9, 9, K.
        boolean result = false;
        AppLogger.enqueueDebug("POKERHANDS", "filerFour");
        if (cards == null || cards.length < HAND_SIZE || fourCount < 1) {
            return result;
        }

        int countFour = 0;
        int countSingle = 0;

        for (int i = 0; i < cards.length; i++) {
            if (cards[i].value == fourValue && countFour < 4) {
                bestHand[countFour] = cards[i];
                countFour++;
            } else if (countSingle < 1) {
                //后面放置单张
                bestHand[4] = cards[i];
                countSingle++;
            }
        }
        result = true;
        resultType = FOUR_KIND_RANK;
        return result;
    }

    /**
     * 判定葫芦或三条
     */
    private boolean filterThree(EvaluatorCard[] cards) {
        // Two threes make a full house of the higher three plus two cards of the lower; one three
        // with a pair makes a full house with the highest other pair value; one three alone takes
        // slots 0 to 2 plus the two highest other cards as three of a kind. With no three it
        // returns false.
        boolean result = false;
        AppLogger.enqueueDebug("POKERHANDS", "filerThree");
        if (cards == null || cards.length < HAND_SIZE || threeCount < 0) {
            return result;
        }

        int countSame = 0;
        int countOthers = 0;
        int topOne = 0;
        int topTwo = 0;

        if (threeCount == 2) {  //两个三条
            topOne = threeValues[0] > threeValues[1] ? threeValues[0] : threeValues[1];
            topTwo = threeValues[0] > threeValues[1] ? threeValues[1] : threeValues[0];
        } else if (threeCount == 1) { //只有一个三条，可能另有对子
            if (pairCount > 0) {  //三条加对子
                topOne = threeValues[0];
                // Example Q Q Q 8 8 5 5: pairValues is 12, 8, 5 and pairCount 2, so indexes 0 to 2
                // are scanned, 12 is skipped as the three and topTwo becomes 8.
                for (int i = 0; i <= pairCount; i++) { //三条的点数也记在pairValues里，所以多遍历一个
                    if (pairValues[i] != threeValues[0]) {
                        topTwo = topTwo < pairValues[i] ? pairValues[i] : topTwo;
                    }
                }
            } else {  //只有一个三条没有对子
                for (int i = 0; i < cards.length; i++) {
                    if (cards[i].value == threeValues[0]) {
                        if (countSame < 3) {
                            bestHand[countSame] = cards[i];
                            countSame++;
                        }
                    } else {
                        //后面放置单张
                        if (countOthers < 2) {
                            bestHand[3 + countOthers] = cards[i];
                            countOthers++;
                        }
                    }

                }
                result = true;
                resultType = THREE_KIND_RANK;
                return result;
            }
        } else {
            return result;
        }

        // Cards are sorted, so the first three cards of topOne and the first two of topTwo are
        // taken.
        for (int i = 0; i < cards.length; i++) {
            if (cards[i].value == topOne) {
                if (countSame < 3) {
                    bestHand[countSame] = cards[i];
                    countSame++;
                }
            } else if (cards[i].value == topTwo) {
                //后面放置对子
                if (countOthers < 2) {
                    bestHand[3 + countOthers] = cards[i];
                    countOthers++;
                }
            }
        }

        result = true;
        resultType = FULL_HOUSE_RANK;
        return result;
    }

    /**
     * 判两对
     */
    private boolean filterTwoPair(EvaluatorCard[] cards) {
        // Reached in evaluate only after filterFour and filterThree fail, so the first pairCount
        // entries of pairValues are plain pairs, and the two highest are kept. Because cards are
        // sorted, topOne's cards fill slots 0 and 1 before topTwo's reach slots 2 and 3. Example
        // A, J, J, 7, 7, 4, 4 gives J, J, 7, 7 with the ace in slot 4.
        boolean result = false;
        AppLogger.enqueueDebug("POKERHANDS", "filerTwoPair");
        if (cards == null || cards.length < HAND_SIZE || pairCount < 2) {
            return result;
        }
        int countSame = 0;
        int countOthers = 0;
        int topOne = 0;
        int topTwo = 0;

        for (int i = 0; i < pairCount; i++) {
            if (pairValues[i] > topOne) {
                topTwo = topOne;
                topOne = pairValues[i];
            } else {
                if (pairValues[i] > topTwo) {
                    topTwo = pairValues[i];
                }
            }
        }
        for (int i = 0; i < cards.length; i++) {
            if (cards[i].value == topOne) {
                if (countSame < 2) {
                    bestHand[countSame] = cards[i];
                    countSame++;
                }
            } else if (cards[i].value == topTwo) {
                if (countSame < 4) {
                    bestHand[countSame] = cards[i];
                    countSame++;
                }
            } else {
                //后面放置单张
                if (countOthers < 1) {
                    bestHand[4] = cards[i];
                    countOthers++;
                }
            }
        }
        result = true;
        resultType = TWO_PAIR_RANK;
        return result;
    }

    /**
     * 判对子
     */
    private boolean filterOnePair(EvaluatorCard[] cards) {
        // Reached in evaluate only with exactly one pair, which pairValues[0] holds; the pair
        // fills slots 0 and 1 and the three highest other cards slots 2 to 4. Example A, 10, 8, 8,
        // 6, 3, 2 gives 8, 8, A, 10, 6.
        boolean result = false;
        AppLogger.enqueueDebug("POKERHANDS", "filerOnePair");
        if (cards == null || cards.length < HAND_SIZE || pairCount < 1) {
            return result;
        }
        int topPair = pairValues[0];
        int pairCountLocal = 0;
        int singleCount = 0;

        for (int i = 0; i < cards.length; i++) {
            if (pairCountLocal < 2 && cards[i].value == topPair) {
                bestHand[pairCountLocal] = cards[i];
                pairCountLocal++;
            } else {
                if (singleCount < 3) {
                    bestHand[2 + singleCount] = cards[i];
                    singleCount++;
                }
            }
        }

        result = true;
        resultType = ONE_PAIR_RANK;
        return result;
    }

    /**
     * 判断高牌
     */
    private void filterHighCards(EvaluatorCard[] cards) {
        AppLogger.enqueueDebug("POKERHANDS", "filerHighCards");
        if (cards == null || cards.length < HAND_SIZE) {
            return;
        }
        //cards中已经从大到小排序 直接取最大的5张
        for (int i = 0; i < HAND_SIZE; i++) {
            bestHand[i] = cards[i];
        }
        resultType = HIGH_CARD_RANK;
    }

    /**
     * Writes the encoded bestHand into both the caller's array and resultCodes.
     */
    private void copyResultCodes(int[] result) {
        int[] bestHandCodes = encodeCards(bestHand);
        if (bestHandCodes != null && result.length == bestHandCodes.length) {
            for (int i = 0, len = result.length; i < len; i++) {
                result[i] = bestHandCodes[i];
                resultCodes[i] = result[i];
            }
        }

    }

    /**
     * Keeps the array's length; null slots encode as 0.
     */
    private int[] encodeCards(EvaluatorCard[] pokerCards) {
        if (pokerCards != null) {
            int[] result = new int[pokerCards.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = encodeCard(pokerCards[i]);
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Cards are sorted by value, so the first five of flushColor are that suit's five highest;
     * evaluate calls this only after detectFlush found five, so every slot fills.
     */
    private void filterFlush(EvaluatorCard[] pokerCards) {
        AppLogger.enqueueDebug("POKERHANDS", "filterFlush");
        if (pokerCards == null || pokerCards.length < HAND_SIZE)
            return;
        int collectTop = 0;
        for (int i = 0; i < pokerCards.length; i++) {
            if (pokerCards[i].color == flushColor) {
                bestHand[collectTop] = pokerCards[i];
                collectTop++;
                if (collectTop >= HAND_SIZE) {
                    break;
                }
            }
        }
        resultType = FLUSH_RANK;
    }

    /**
     * With ignoreRepeat, a source card whose value equals the card before it is skipped, so dst
     * receives len distinct values from offset on; the first card of each value is the one kept,
     * which sortCards makes the flush-suit card when one exists.
     */
    private void copyCards(EvaluatorCard[] src, EvaluatorCard[] dst, int offset, int len, boolean ignoreRepeat) {
        AppLogger.enqueueDebug("POKERHANDS", "copyPokers notsame");
        if (src == null || dst == null || src.length < offset + len || dst.length < len || offset < 0) {
            return;
        }
        for (int i = 0, cur = offset; i < len; ) {
            if (ignoreRepeat && cur > 0) {
                if (src[cur - 1].value == src[cur].value) { // skip cards with a repeated value
                    ++cur;
                    continue;
                }
            }
            dst[i++] = src[cur++];
        }
    }

    /**
     * 统计相同的牌数，且此时已经针对value从大到小排序了
     */
    private void countSameCards(EvaluatorCard pokerCards[]) {
        AppLogger.enqueueDebug("POKERHANDS", "countSameCards");
        if (pokerCards == null) {
            return;
        }

        // Each value's counter records the value when it reaches 2, 3 and 4, so a three is also
        // logged as a pair and a four as a pair and a three; the subtractions below remove that
        // overlap. Example K K K 9 9 4 2: pairCount 2 and threeCount 1 become 1 and 1.
        int sameCounts[] = new int[13];  //2到A，由点数决定数组下标值为0-12
        for (int i = 0; i < pokerCards.length; i++) {
            int pokerVal = pokerCards[i].value;
            if (pokerVal < 2 || pokerVal > 14) continue;

            sameCounts[pokerVal - 2]++;  //映射点数到起始为0的数组

            int counts = sameCounts[pokerVal - 2];
            switch (counts) {
                case 2:
                    pairValues[pairCount] = pokerVal;
                    pairCount++;
                    break;
                case 3:
                    threeValues[threeCount] = pokerVal;
                    threeCount++;
                    break;
                case 4:
                    fourValue = pokerVal;
                    fourCount++;
                    break;
            }
        }

        pairCount -= threeCount;  //去除3条中产生的对子
        threeCount -= fourCount;  //去除4条中产生了3条
        AppLogger.enqueueDebug("POKERHANDS", "pairCount=" + pairCount + ",threeCount=" + threeCount + ",fourCount=" + fourCount);
    }

    /**
     * 评估对局时牌型，无牌型转化关系
     * 刷新result数组
     *
     * @param result 评估结果
     * @return 返回评估结果名称
     */
    public synchronized String evaluate(int[] pokerCodes, int[] result) {
        // Returns null, leaving result and resultCodes untouched, when pokerCodes has fewer than
        // five codes, result has fewer than five slots or any code is invalid.
        String evaluateResult = null;
        if (pokerCodes == null || pokerCodes.length < HAND_SIZE) {
            return evaluateResult;
        }
        if (result == null || result.length < HAND_SIZE) {
            return evaluateResult;
        }
        init();
        // 解码
        EvaluatorCard[] cards = this.toCards(pokerCodes);

        if (cards != null) {
            // 对输入的5到7张牌的判断流程，判出最大牌型
            //同花色检测，排序
            detectFlush(cards);
            sortCards(cards, true);  //需要计算同花色

            if (flushColor != 0) {
                if (filterStraightFlush(cards)) {
                    copyResultCodes(result);
                    //评估最佳牌型名称返回
                    evaluateResult = HAND_NAMES[resultType];
                } else {
                    filterFlush(cards);
                    copyResultCodes(result);
                    //评估最佳牌型名称返回
                    evaluateResult = HAND_NAMES[resultType];
                }
                // 无同花色情况
            } else {
                countSameCards(cards);
                if (filterFour(cards)) {
                    copyResultCodes(result);
                    //评估最佳牌型名称返回
                    evaluateResult = HAND_NAMES[resultType];
                } else if (filterThree(cards)) {
                    // filterThree reports both full houses and plain threes, so resultType tells
                    // them apart; a straight outranks a plain three, so filterStraight may still
                    // replace bestHand, and when it finds none the three stays.
                    if (resultType == FULL_HOUSE_RANK) {
                        copyResultCodes(result);
                        //评估最佳牌型名称返回
                        evaluateResult = HAND_NAMES[resultType];
                    } else if (filterStraight(cards)) {
                        copyResultCodes(result);
                        //评估最佳牌型名称返回
                        evaluateResult = HAND_NAMES[resultType];
                    } else {
                        copyResultCodes(result);
                        //评估最佳牌型名称返回
                        evaluateResult = HAND_NAMES[resultType];
                    }
                } else if (filterStraight(cards)) {
                    copyResultCodes(result);
                    evaluateResult = HAND_NAMES[resultType];
                } else if (filterTwoPair(cards)) {
                    copyResultCodes(result);
                    evaluateResult = HAND_NAMES[resultType];
                } else if (filterOnePair(cards)) {
                    copyResultCodes(result);
                    evaluateResult = HAND_NAMES[resultType];
                } else {
                    filterHighCards(cards);
                    copyResultCodes(result);
                    evaluateResult = HAND_NAMES[resultType];
                }
            }
        }
        return evaluateResult;
    }

    /**
     * Same decision path as evaluate, but the best hand's codes go only into resultCodes, and
     * there is no output array to check.
     */
    public synchronized String evaluateWithoutResult(int[] pokerCodes) {
        String evaluateResult = null;
        if (pokerCodes == null || pokerCodes.length < HAND_SIZE) {
            return evaluateResult;
        }
        init();
        // 解码
        EvaluatorCard[] cards = this.toCards(pokerCodes);
        if (cards != null) {
            // 对输入的5到7张牌的判断流程，判出最大牌型
            //同花色检测，排序
            detectFlush(cards);
            sortCards(cards, true);  //需要计算同花色

            if (flushColor != 0) {
                if (filterStraightFlush(cards)) {
                    copyBestToResult();
                    //评估最佳牌型名称返回
                    evaluateResult = HAND_NAMES[resultType];
                } else {
                    filterFlush(cards);
                    copyBestToResult();
                    //评估最佳牌型名称返回
                    evaluateResult = HAND_NAMES[resultType];
                }
                // 无同花色情况
            } else {
                countSameCards(cards);
                if (filterFour(cards)) {
                    copyBestToResult();
                    //评估最佳牌型名称返回
                    evaluateResult = HAND_NAMES[resultType];
                } else if (filterThree(cards)) {
                    if (resultType == FULL_HOUSE_RANK) {
                        copyBestToResult();
                        //评估最佳牌型名称返回
                        evaluateResult = HAND_NAMES[resultType];
                    } else if (filterStraight(cards)) {
                        copyBestToResult();
                        //评估最佳牌型名称返回
                        evaluateResult = HAND_NAMES[resultType];
                    } else {
                        copyBestToResult();
                        //评估最佳牌型名称返回
                        evaluateResult = HAND_NAMES[resultType];
                    }
                } else if (filterStraight(cards)) {
                    copyBestToResult();
                    evaluateResult = HAND_NAMES[resultType];
                } else if (filterTwoPair(cards)) {
                    copyBestToResult();
                    evaluateResult = HAND_NAMES[resultType];
                } else if (filterOnePair(cards)) {
                    copyBestToResult();
                    evaluateResult = HAND_NAMES[resultType];
                } else {
                    filterHighCards(cards);
                    copyBestToResult();
                    evaluateResult = HAND_NAMES[resultType];
                }
            }
        }
        return evaluateResult;
    }
}

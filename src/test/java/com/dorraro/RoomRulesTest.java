/*
 * Robolectric tests of the room's rules with no server involved. Packets that are written and
 * encrypted must read back unchanged through the receive path. The hand evaluators must rank
 * seven-card hands and report the best five. The pot list must show a partly paid pot at what is
 * left of it. PokerHands and MessageManager are shared singletons, so each test sets the state it
 * reads before reading it.
 */
package com.dorraro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dorraro.config.GameTextUtil;
import com.dorraro.message.MessageManager;
import com.dorraro.socket.Packet;
import com.lanveria.common.PokerHandEvaluator;
import com.lanveria.common.PokerHands;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class RoomRulesTest {

	/** What the other end receives of a sent packet: header and body copied, validated. */
	private static Packet received(Packet sent) {
		// Rebuilds the packet as a receiver would: the header is set with the sent command, and
		// the body length is the whole wire length. The sent bytes then overwrite the buffer from
		// offset 0, and validate and decrypt run in that order.
		Packet packet = Packet.obtain();
		byte[] wire = Arrays.copyOf(sent.getBuffer(), sent.getLength());
		packet.setHeader(sent.getCmd(), 1);
		packet.setBodyLength(wire.length);
		System.arraycopy(wire, 0, packet.getBuffer(), 0, wire.length);
		packet.validate();
		packet.decrypt();
		return packet;
	}

	@Test
	public void packetsComeBackAsWrittenThroughCipherAndCompression() {
		// Each sub value goes through the same write, encrypt and read cycle, and both must
		// round-trip.
		for (int sub : new int[] { 2, 4 }) {
			Packet sent = Packet.obtain();
			sent.initRequest(0x1003, 2, sub);
			sent.writeByte((byte) 5);
			// 5000000000 exceeds the int range, so the 64-bit write and read must keep the high
			// bits.
			sent.writeInt64(5000000000L);
			sent.writeInt64(3000000000L);
			sent.writeString("高级场");
			sent.writeShort((short) 0x10E);
			sent.setSequence(1);
			sent.encrypt();
			// The UTF-8 form of the string must not appear in the bytes after offset 13, which
			// shows that encrypt has changed the body.
			assertFalse(new String(sent.getBuffer(), 13, sent.getLength() - 13, java.nio.charset.StandardCharsets.UTF_8)
					.contains("高级场"));

			Packet got = received(sent);
			assertEquals(5, got.readByte());
			assertEquals(5000000000L, got.readInt64());
			assertEquals(3000000000L, got.readInt64());
			assertEquals("高级场", got.readString());
			assertEquals(0x10E, got.readShort());
			assertFalse(got.hasError());
		}
	}

	private static int rank(int... cards) {
		return PokerHands.getInstance().getHandRank(cards);
	}

	@Test
	public void handsRankByThePokerRulesAndTheBestFiveAreHighlighted() {
		assertEquals(PokerHands.ROYAL_FLUSH, rank(0x10E, 0x10D, 0x10C, 0x10B, 0x10A, 0x202, 0x303));
		assertEquals(PokerHands.STRAIGHT, rank(0x10E, 0x202, 0x303, 0x404, 0x105, 0x20D, 0x30D));
		assertEquals(PokerHands.FULL_HOUSE, rank(0x109, 0x209, 0x309, 0x104, 0x204, 0x102, 0x107));
		assertEquals(PokerHands.TWO_PAIR, rank(0x109, 0x209, 0x304, 0x404, 0x10E, 0x202, 0x307));
		assertEquals(PokerHands.HIGH_CARD, rank(0x10E, 0x20C, 0x309, 0x407, 0x105, 0x203, 0x302));
		// Five clubs and an ace-high straight whose ace is a diamond: a flush, not a royal flush.
		int[] flush = { 0x20E, 0x10D, 0x10C, 0x10B, 0x10A, 0x103, 0x304 };
		assertEquals(PokerHands.FLUSH, rank(flush));
		int[] highlighted = new int[5];
		assertEquals(PokerHandEvaluator.HAND_NAMES[PokerHandEvaluator.FLUSH_RANK],
				PokerHandEvaluator.getInstance().evaluate(flush, highlighted));
		Arrays.sort(highlighted);
		// Sorting makes the check independent of the order the evaluator fills highlighted in.
		// 0x20E must be left out even though it makes the highest straight.
		assertArrayEquals(new int[] { 0x103, 0x10A, 0x10B, 0x10C, 0x10D }, highlighted);

		// Called for its side effect: getBestHandCodes reads the best five from this last
		// evaluation, the 0x10A to 0x10E cards, without 0x302 and 0x203.
		rank(0x302, 0x10E, 0x10D, 0x10C, 0x10B, 0x10A, 0x203);
		int[] best = PokerHands.getInstance().getBestHandCodes();
		Arrays.sort(best);
		assertArrayEquals(new int[] { 0x10A, 0x10B, 0x10C, 0x10D, 0x10E }, best);
	}

	@Test
	public void aPotPaidOutInPartsShowsWhatIsLeftOfIt() {
		MessageManager pots = MessageManager.getInstance();
		// The pot list lives in a singleton shared with other tests, so it is cleared first.
		pots.clearMoneys();
		pots.addMoneys(new long[] { 1000, 2000 });
		// Pot 1 starts at 2000 and is set to 400, and both the amount and its formatted label must
		// then show 400.
		pots.setMoney(1, 400);
		long[] moneys = new long[8];
		String[] names = new String[8];
		// Returns the number of pots filled: 2 here, though the arrays hold 8.
		assertEquals(2, pots.fillMoneyAndNames(moneys, names, 8));
		assertEquals(400, moneys[1]);
		assertEquals(GameTextUtil.formatLarge(400), names[1]);
	}
}

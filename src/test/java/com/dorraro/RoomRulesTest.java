package com.dorraro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dorraro.socket.Packet;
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
		for (int sub : new int[] { 2, 4 }) {
			Packet sent = Packet.obtain();
			sent.initRequest(0x1003, 2, sub);
			sent.writeByte((byte) 5);
			sent.writeInt64(5000000000L);
			sent.writeString("高级场");
			sent.writeShort((short) 0x10E);
			sent.setSequence(1);
			sent.encrypt();
			assertFalse(new String(sent.getBuffer(), 13, sent.getLength() - 13, java.nio.charset.StandardCharsets.UTF_8)
					.contains("高级场"));

			Packet got = received(sent);
			assertEquals(5, got.readByte());
			assertEquals(5000000000L, got.readInt64());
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

		rank(0x302, 0x10E, 0x10D, 0x10C, 0x10B, 0x10A, 0x203);
		int[] best = PokerHands.getInstance().getBestHandCodes();
		Arrays.sort(best);
		assertArrayEquals(new int[] { 0x10A, 0x10B, 0x10C, 0x10D, 0x10E }, best);
	}
}

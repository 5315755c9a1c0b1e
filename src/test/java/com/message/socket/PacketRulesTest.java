/*
 * Checks the client packet layer and speaker handling under Robolectric: a sent frame is compared
 * byte by byte, received frames built by received() are deciphered and read back, a speaker packet
 * is dispatched, and the periodic tip is checked at its 30000 ms boundary.
 */
package com.message.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorraro.message.RoomStateManager;
import com.lanveria.message.UserInfo;
import com.message.socket.manager.ServerMessageManager;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PacketRulesTest {

	/** A packet as the server sends it: length, 'B','Y', flag, cmd, then the body XOR 0x42. */
	private static Packet received(int cmd, byte[] body) {
		Packet packet = Packet.obtain();
		ByteBuffer frame = ByteBuffer.wrap(packet.getBuffer());
		// The length field counts the five bytes after it plus the body, and the whole frame is
		// two bytes longer: a 14-byte body gives 19 and 21.
		frame.putShort((short) (5 + body.length)).put((byte) 'B').put((byte) 'Y').put((byte) 2).putShort((short) cmd);
		for (byte b : body) {
			frame.put((byte) (b ^ 0x42));
		}
		packet.setPacketLength(7 + body.length);
		return packet;
	}

	private static byte[] string(String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		// Wire string: an int holding the byte count plus one, the UTF-8 bytes, then a zero, so
		// "ab" takes 4 + 2 + 1 = 7 bytes.
		return ByteBuffer.allocate(5 + bytes.length).putInt(bytes.length + 1).put(bytes).put((byte) 0).array();
	}

	@Test
	public void aSentPacketIsFramedBigEndianWithItsBodyCiphered() {
		Packet packet = Packet.obtain();
		packet.begin(257, 2);
		packet.writeInt(10001);
		packet.writeShort((short) 0);
		packet.writeString("ab");
		packet.finish();

		byte[] body = ByteBuffer.allocate(13).putInt(10001).putShort((short) 0).put(string("ab")).array();
		for (int i = 0; i < body.length; i++) {
			body[i] ^= 0x42;
		}
		// 20 is 7 header bytes plus 13 body bytes (4 int, 2 short, 7 string); the length field
		// holds 18, the frame minus its own two bytes, and cmd 257 is 0x0101.
		assertEquals(20, packet.getLength());
		assertArrayEquals(new byte[] { 0, 18, 'B', 'Y', 2, 1, 1 }, Arrays.copyOf(packet.getBuffer(), 7));
		assertArrayEquals(body, Arrays.copyOfRange(packet.getBuffer(), 7, 20));
	}

	@Test
	public void aReceivedBodyIsDecipheredAndAShortOneIsAnError() {
		Packet packet = received(259, ByteBuffer.allocate(14).putInt(7).putInt(8).put(string("x")).array());
		packet.encode();
		assertEquals(7, packet.readInt());
		assertEquals(8, packet.readInt());
		assertEquals("x", packet.readString());
		assertFalse(packet.hasError());

		// Two bytes can't hold a four-byte int, so readInt must set the error flag instead of
		// throwing.
		packet = received(514, new byte[2]);
		packet.encode();
		packet.readInt();
		assertTrue(packet.hasError());
	}

	@Test
	public void aSpeakerShowsAsNameColonMarkerTextAndOnlyType200Counts() {
		new PacketDispatcher().dispatch(received(260, string("{\"type\":200,\"speaker\":{\"name\":\"小明\",\"message\":\"你好\"}}")), 260);
		assertEquals("小明:#lanveria#你好", UserInfo.getInstance().getNickText());
		assertEquals("小明:#lanveria#你好", RoomStateManager.getInstance().pollPendingMessage());

		// Type 201 queues nothing, and polling the empty queue gives an empty string.
		new PacketDispatcher().dispatch(received(260, string("{\"type\":201,\"speaker\":{\"name\":\"a\",\"message\":\"b\"}}")), 260);
		assertEquals("", RoomStateManager.getInstance().pollPendingMessage());
	}

	@Test
	public void theDefaultTipReplacesTheSpeakerOnlyAfter30Seconds() {
		UserInfo.getInstance().setDiamondText("使用喇叭，向全服玩家喊话");
		ServerMessageManager.lastSpeakerTime = 10000;
		UserInfo.getInstance().setNickText("小明:#lanveria#你好");

		// 40000 − 10000 is exactly 30000, which keeps the speaker; at 40001 the gap is past 30000,
		// so the tip replaces it and lastSpeakerTime moves to the call's time.
		ServerMessageManager.sendPeriodicTip(40000);
		assertEquals("小明:#lanveria#你好", UserInfo.getInstance().getNickText());
		ServerMessageManager.sendPeriodicTip(40001);
		assertEquals("系统#lanveria#使用喇叭，向全服玩家喊话", UserInfo.getInstance().getNickText());
		assertEquals(40001, ServerMessageManager.lastSpeakerTime);
	}
}

/*
 * Decodes the end-of-round and community-card packets for the room activity and turns them into
 * changes to shared state in RoomStateManager and MessageManager, plus queued animations. Each
 * method decrypts the packet and reads its fields in a fixed order. It returns as soon as the
 * packet reports a decode error, before any shared state is changed. The deal methods mark the
 * user as joined and raise the priority step by step: 3 at the flop, 4 at the turn and 5 at the
 * river.
 */
package com.dorraro.manager;

import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.dorraro.RoomActivity;
import com.dorraro.animation.FlipAnimation;
import com.dorraro.animation.MultiSeatEffectAnimation;
import com.dorraro.animation.WaitinTimeAnimation;
import com.dorraro.config.BetConfig;
import com.dorraro.message.MessageManager;
import com.dorraro.message.RoomStateManager;
import com.dorraro.socket.Packet;
import com.dorraro.socket.PacketDecoder;

public class RoundMessageHandler {
	private RoomActivity activity = null;

	public RoundMessageHandler(RoomActivity paramRoomActivity) {
		this.activity = paramRoomActivity;
	}

	public void processFinalRound(Packet paramPacket) {
		paramPacket.decrypt();
		// j is only logged; k sets how many amounts follow.
		int j = PacketDecoder.decodeInt(this, paramPacket.readByte());
		if (paramPacket.hasError())
			return;
		int k = PacketDecoder.decodeInt(this, paramPacket.readByte());
		if (paramPacket.hasError())
			return;
		// The loop reads k + 1 int64 amounts, at indices 0 to k inclusive; with k = 2 it reads
		// three values.
		long[] arrayOfLong = new long[k + 1];
		for (int i = 0;; ++i) {
			if (i > k) {
				if (LanveriaApp.getInstance().isActive()) {
					Object[] arrayOfObject2 = new Object[2];
					arrayOfObject2[0] = arrayOfLong;
					arrayOfObject2[1] = Integer.valueOf(j);
					AppLogger.logDebugObjects(this, "ProcessFinalRound", arrayOfObject2);
				}

				// The pot is zeroed and the waiting animation and money entries are cleared before
				// the new amounts are added, so amounts from an earlier round do not remain.
				RoomStateManager.getInstance().setPot(0);
				MessageManager.getInstance().setAnimation(
						(WaitinTimeAnimation) null);
				MessageManager.getInstance().clearMoneys();
				int m = 0;
				while (m < arrayOfLong.length) {
					// Zero and negative amounts are skipped, so only slots with a positive amount
					// get a money entry.
					if (arrayOfLong[m] > 0L)
						MessageManager.getInstance().addMoney(arrayOfLong[m]);
					m += 1;
				}
				break;
			}

			long l = PacketDecoder.decodeLong(this, paramPacket.readInt64());
			// A bad amount returns before the pot is reset, so no partial result reaches shared
			// state and no effect animation is queued.
			if (paramPacket.hasError())
				return;
			arrayOfLong[i] = l;
		}

		// This is reached only after every amount was read, through the break out of the loop.
		MessageManager.getInstance().enqueueAnimation(
				new MultiSeatEffectAnimation());
	}

	public void processDealFlop(Packet paramPacket) {
		// The reserve is zeroed before decoding, so it is reset even when the packet then fails.
		BetConfig.setReserve(0L);
		paramPacket.decrypt();
		int k = PacketDecoder.decodeShort(this, paramPacket.readShort());
		if (paramPacket.hasError())
			return;
		int m = PacketDecoder.decodeShort(this, paramPacket.readShort());
		if (paramPacket.hasError())
			return;
		int j = PacketDecoder.decodeShort(this, paramPacket.readShort());
		if (paramPacket.hasError())
			return;
		if (LanveriaApp.getInstance().isActive()) {
			Object[] arrayOfObject = new Object[3];
			arrayOfObject[0] = Integer.valueOf(k);
			arrayOfObject[1] = Integer.valueOf(m);
			arrayOfObject[2] = Integer.valueOf(j);
			AppLogger.logDebugObjects(this, "ProcessDealFlop", arrayOfObject);
		}

		boolean bool = RoomStateManager.getInstance().isSeated();
		// The room notice counter is scheduled with a delay of 1000, and only for a seated user in
		// landscape orientation.
		if (bool && LanveriaApp.getInstance().isLandscapeOrientation())
			new RoomNoticeTask(this, 141, null).executeDelayed(1000);

		RoomStateManager.getInstance().setJoined(true);
		RoomStateManager.getInstance().setPriority(3);
		// The three flop cards flip together. The turn and river below flip one card each, with 1
		// and 2 as the second argument.
		MessageManager.getInstance().addAnimation(
				new FlipAnimation(new int[] { k, m, j }));
	}

	public void processDealTurn(Packet paramPacket) {
		paramPacket.decrypt();
		int j = PacketDecoder.decodeShort(this, paramPacket.readShort());
		if (paramPacket.hasError())
			return;
		if (LanveriaApp.getInstance().isActive()) {
			Object[] arrayOfObject = new Object[1];
			arrayOfObject[0] = Integer.valueOf(j);
			AppLogger.logDebugObjects(this, "ProcessDealTurn", arrayOfObject);
		}

		RoomStateManager.getInstance().setJoined(true);
		RoomStateManager.getInstance().setPriority(4);
		MessageManager.getInstance()
				.addAnimation(new FlipAnimation(j, 1));
	}

	public void processDealRiver(Packet paramPacket) {
		paramPacket.decrypt();
		int j = PacketDecoder.decodeShort(this, paramPacket.readShort());
		if (paramPacket.hasError())
			return;
		if (LanveriaApp.getInstance().isActive()) {
			Object[] arrayOfObject = new Object[1];
			arrayOfObject[0] = Integer.valueOf(j);
			AppLogger.logDebugObjects(this, "ProcessDealRiver", arrayOfObject);
		}

		RoomStateManager.getInstance().setJoined(true);
		RoomStateManager.getInstance().setPriority(5);
		MessageManager.getInstance().addAnimation(
				new FlipAnimation(j, 2));
	}
}

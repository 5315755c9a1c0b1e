/*
 * Decodes table-related socket packets for the room and applies them to the shared RoomState,
 * RoomStateManager and MessageManager singletons and to the seated PlayerInfo objects. Each
 * handler decrypts the packet first and reads fields in a fixed order. Most handlers check
 * hasError after each read and stop, so a broken field leaves later data unapplied. Results that
 * need the UI go through DelayedTask subclasses, which keep this handler to reach the activity.
 * The own seat is taken to be RoomStateManager's turn.
 */
package com.dorraro.manager;

import android.graphics.Bitmap;

import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.db.GameDataDao;
import com.lanveria.php.JsonHelper;
import com.dorraro.RoomActivity;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomState;
import com.dorraro.message.RoomStateManager;
import com.dorraro.socket.Packet;
import com.dorraro.socket.PacketDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 棋牌桌消息处理类
 * 
 */
public class TableMessageHandler {
	/**
	 * Room activity used by the popup tasks and for the exitRequested checks; it is
	 * package-visible so those tasks can reach it.
	 */
	RoomActivity activity;

	public TableMessageHandler(RoomActivity activity) {
		this.activity = activity;
	}

	/**
	 * SNG 牌桌状态处理
	 */
	public void processSngTableState(Packet packet) {
		packet.decrypt();
		// The first int is only logged; the second becomes RoomState's win count.
		int i = PacketDecoder.decodeInt(this, packet.readInt());
		if (packet.hasError()) {
			return;
		}
		int j = PacketDecoder.decodeInt(this, packet.readInt());
		if (packet.hasError()) {
			return;
		}
		if (LanveriaApp.getInstance().isActive()) {
			AppLogger.logDebugObjects(this, "ProcessSngTalbeState", new Object[] { i, j });
		}
		RoomState.getInstance().setWinCount(j);
	}

	/**
	 * 通知用户时间场小盲更新接口
	 */
	public void processSngTimeSmallBlind(Packet packet) {
		packet.decrypt();
		int i = PacketDecoder.decodeInt(this, packet.readInt());
		if (packet.hasError()) {
			return;
		}
		int j = PacketDecoder.decodeInt(this, packet.readInt());
		if (packet.hasError()) {
			return;
		}
		if (LanveriaApp.getInstance().isActive()) {
			AppLogger.logDebugObjects(this, "ProcessSngTimeSmallblin", new Object[] { i, j });
		}
		// The lose count must be stored before the task runs, because SngBlindInfoTask reads it to
		// build the blinds text.
		RoomState.getInstance().setLoseCount(j);
		new SngBlindInfoTask(this, 114, null).execute();
	}

	/**
	 * SNG 用户站起信息处理
	 */
	public void processSngUserStandInfo(Packet packet) {
		packet.decrypt();
		int i = PacketDecoder.decodeInt(this, packet.readByte());
		if (packet.hasError()) {
			return;
		}
		long l = PacketDecoder.decodeLong(this, packet.readInt64());
		if (packet.hasError()) {
			return;
		}
		int j = PacketDecoder.decodeInt(this, packet.readInt());
		if (packet.hasError()) {
			return;
		}
		int k = PacketDecoder.decodeInt(this, packet.readInt());
		if (packet.hasError()) {
			return;
		}
		if (LanveriaApp.getInstance().isActive()) {
			AppLogger.logDebugObjects(this, "ProcessSngUserStandInfo",
					new Object[] { i, l, j, k });
		}
		// The seat id is stored before the cap below, so RoomState keeps the raw value even when
		// the tip shows a smaller one.
		RoomState.getInstance().setSeatId(i);
		switch (RoomState.getInstance().getType()) {
		// Only room type 4 with a value of 3 or more shows a tip; a value below 3 falls through to
		// default and nothing happens.
		case 4:
			if (i >= 3) {
				int m = i;
				int n = RoomStateManager.getInstance().getSequence();
				// The shown value is capped at the room sequence: 7 with a sequence of 5 shows 5.
				if (m > n) {
					i = RoomStateManager.getInstance().getSequence();
				}
				// No tip is shown once the activity has asked to exit.
				if (!activity.exitRequested)
					new SngStandTipTask(this, 111, i).execute();
				break;
			}
		default:
			break;
		}
	}

	/**
	 * 通知用户加币接口
	 */
	public void processSysToUserChips(Packet packet) {
		packet.decrypt();
		int i = PacketDecoder.decodeSeatId(this, packet.readByte());
		if (packet.hasError()) {
			return;
		}
		String str = PacketDecoder.decodeString(this, packet.readString());
		if (packet.hasError()) {
			return;
		}
		long l = PacketDecoder.decodeLong(this, packet.readInt64());
		if (packet.hasError()) {
			return;
		}
		int j = PacketDecoder.decodeInt(this, packet.readInt());
		if (packet.hasError()) {
			return;
		}
		int k = PacketDecoder.decodeInt(this, packet.readInt());
		if (packet.hasError()) {
			return;
		}
		int m = PacketDecoder.decodeInt(this, packet.readInt());
		if (packet.hasError()) {
			return;
		}
		if (LanveriaApp.getInstance().isActive()) {
			AppLogger.logDebugObjects(this, "ProcessSysToUserChips", new Object[] { i, str, l,
					j, k, m });
		}
		// Only the first trailing int, j, reaches the popup; the string, the long and the other
		// ints are only logged. The popup appears only for the own seat and while the activity is
		// not exiting.
		if ((i == RoomStateManager.getInstance().getTurn())
				&& (!activity.exitRequested)) {
			new ChipsPopupTask(this, 109, j).execute();
		}
	}

	/**
	 * 通知用户进行坐桌清理接口，清理桌面
	 */
	public void processTableClear(Packet packet) {
		PlayerInfo playerinfo;
		packet.decrypt();
		// The four fields are read only to consume and check them. Their values are discarded, and
		// the own seat is cleared whatever they hold.
		PacketDecoder.decodeSeatId(this, packet.readByte());
		if (packet.hasError()) {
			return;
		}
		PacketDecoder.decodeString(this, packet.readString());
		if (packet.hasError()) {
			return;
		}
		PacketDecoder.decodeLong(this, packet.readInt64());
		if (packet.hasError()) {
			return;
		}
		PacketDecoder.decodeInt(this, packet.readInt());
		if (packet.hasError()) {
			return;
		}
		playerinfo = MessageManager.getInstance().getSeat(
				RoomStateManager.getInstance().getTurn());
		if (playerinfo != null) {
			// The player is locked while being cleared, as processVenueCosts locks it while
			// setting money.
			synchronized (playerinfo) {
				playerinfo.clearAll();
			}
		}
		// The seat is removed and room state cleared even when no player was found.
		MessageManager.getInstance().removeSeat(
				RoomStateManager.getInstance().getTurn());
		RoomStateManager.getInstance().clear();
	}

	/**
	 * 通知用户房间扣费情况
	 */
	public void processVenueCosts(Packet packet) {
		packet.decrypt();
		int k = PacketDecoder.decodeInt(this, packet.readByte());
		if (packet.hasError()) {
			return;
		}
		for (int i = 0;; ++i) {
			if (i >= k) {
				break;
			}
			// Each entry holds a seat, an int and two int64 values, and only the second int64 is
			// applied, as the player's money. A decode error breaks out but keeps updates already
			// made for earlier entries.
			int j = PacketDecoder.decodeSeatId(this, packet.readByte());
			if (packet.hasError()) {
				break;
			}
			int m = PacketDecoder.decodeInt(this, packet.readInt());
			if (packet.hasError()) {
				break;
			}
			long l1 = PacketDecoder.decodeLong(this, packet.readInt64());
			if (packet.hasError()) {
				break;
			}
			long l2 = PacketDecoder.decodeLong(this, packet.readInt64());
			if (packet.hasError()) {
				break;
			}
			if (LanveriaApp.getInstance().isActive()) {
				AppLogger.logDebugObjects(this, "ProcessVenuecosts", new Object[] { j, m, l1,
						l2 });
			}
			PlayerInfo playerinfo = MessageManager.getInstance().getSeat(j);
			// Entries for empty seats are skipped without stopping the loop.
			if (playerinfo == null) {
				continue;
			}
			synchronized (playerinfo) {
				playerinfo.setMoney(l2);
			}
		}
		return;
	}

	/**
	 * 用户聊天处理
	 */
	public void processUserChat(Packet packet) {
		packet.decrypt();
		// j chat entries follow; an error partway through stops the loop but keeps messages
		// already added.
		int j = PacketDecoder.decodeInt(this, packet.readInt());
		if (packet.hasError()) {
			return;
		}
		for (int i = 0;; ++i) {
			if (i >= j) {
				break;
			}
			int k = PacketDecoder.decodeInt(this, packet.readInt());
			if (packet.hasError()) {
				break;
			}
			String str1 = PacketDecoder.decodeString(this, packet.readString());
			if (packet.hasError()) {
				break;
			}
			String str2 = PacketDecoder.decodeString(this, packet.readString());
			if (packet.hasError()) {
				break;
			}
			if (LanveriaApp.getInstance().isActive()) {
				AppLogger.logDebugObjects(this, "ProcessUserChat", new Object[] { k, str1,
						str2 });
			}
			// Only the two strings are stored; the leading int is only logged.
			RoomStateManager.getInstance().addTimestampedMessage(str1, str2);
		}
	}

	/**
	 * 用户排名信息处理
	 */
	public void processUserRankInfo(Packet packet) {
		// Collects one list per entry, used here only for the logged count.
		ArrayList arraylist = new ArrayList();
		packet.decrypt();
		int k = PacketDecoder.decodeInt(this, packet.readByte());
		if (packet.hasError()) {
			return;
		}
		int l = PacketDecoder.decodeInt(this, packet.readByte());
		if (packet.hasError()) {
			return;
		}
		for (int i = 0;; ++i) {
			if (i >= l) {
				break;
			}
			// Each entry has eleven fields read in a fixed order, with no error checks between
			// them. The fifth field is read as an int and widened to long, and the tenth, a
			// string, is discarded.
			int j = PacketDecoder.decodeInt(this, packet.readInt());
			int i1 = PacketDecoder.decodeSeatId(this, packet.readInt());
			int i2 = PacketDecoder.decodeInt(this, packet.readInt());
			long l1 = PacketDecoder.decodeLong(this, packet.readInt64());
			long l2 = PacketDecoder.decodeLong((Object) this, (long) packet.readInt());
			int m = PacketDecoder.decodeInt(this, packet.readInt());
			int n = PacketDecoder.decodeInt(this, packet.readInt());
			int i5 = PacketDecoder.decodeInt(this, packet.readInt());
			String str1 = PacketDecoder.decodeString(this, packet.readString());
			PacketDecoder.decodeString(this, packet.readString());
			String str2 = PacketDecoder.decodeString(this, packet.readString());
			// The avatar key comes from the mbig field of the JSON in the last string, with "" as
			// the default.
			String str3 = JsonHelper.getString(JsonHelper.parseObject(str2), "mbig", "");
			ArrayList localArrayList = new ArrayList();
			localArrayList.add(Integer.valueOf(j));
			localArrayList.add(Integer.valueOf(i1));
			localArrayList.add(Integer.valueOf(i2));
			localArrayList.add(Long.valueOf(l1));
			localArrayList.add(Long.valueOf(l2));
			localArrayList.add(Integer.valueOf(m));
			localArrayList.add(Integer.valueOf(n));
			localArrayList.add(Integer.valueOf(i5));
			localArrayList.add(str1);
			localArrayList.add(str3);
			localArrayList.add(str2);
			// A player is built only for an empty seat; a seat that is already filled is left as
			// it is.
			if (MessageManager.getInstance().getSeat(i1) == null) {
				PlayerInfo playerinfo = new PlayerInfo();
				playerinfo.setUid(j);
				playerinfo.setSeatId(i1);
				playerinfo.setGold(l1);
				playerinfo.setMoney(0L);
				playerinfo.setName(str1);
				if (str3 == null || str3.equals("")) {
					str3 = "";
				}
				if (!str3.equals("")) {
					Bitmap bitmap = MessageManager.getInstance().getCachedBitmap(str3);
					if (bitmap == null) {
						// Without a cached bitmap, a download starts only for keys longer than
						// five characters; shorter keys leave the avatar unset.
						if (str3.length() > 5) {
							new TableAvatarLoadTask(this, 240, null, playerinfo,
									str3).execute();
						}
					} else {
						playerinfo.setAvatar(bitmap);
					}
				}
				// Profile fields come from the same JSON, each with a default when missing: 0 for
				// numbers and "" for strings.
				JSONObject localJSON = JsonHelper.parseObject(str2);
				if (localJSON != null) {
					int i3 = JsonHelper.getInt(localJSON, "userSkillExp", 0);
					playerinfo.setScore(i3);
					// The level description is looked up using the skill exp as a string.
					playerinfo
							.setLevelDescription(new GameDataDao().getLevelDescription(String.valueOf(i3)));
					String str4 = JsonHelper.getString(localJSON, "sexID", "");
					playerinfo.setGender(str4);
					int i4 = JsonHelper.getInt(localJSON, "winCount", 0);
					int i6 = JsonHelper.getInt(localJSON, "loseCount", 0);
					playerinfo.setRecord(i4, i6);
					String str5 = JsonHelper.getString(localJSON, "vipLevel", "");
					// A vipLevel that is null, blank or the literal text "null" gives a VIP value of
					// 0.
					if ((str5 == null) || (str5.trim().equals(""))
							|| (str5.trim().equals("null")))
						playerinfo.setVip(0);
					else
						playerinfo.setVip(DisplayUtils.getInt(str5.trim()));
					String str6 = JsonHelper.getString(localJSON, "city", "");
					playerinfo.setCity(str6);
					int i7 = JsonHelper.getInt(localJSON, "maxWinChips", 0);
					playerinfo.setMaxWinChips(String.valueOf(i7));
					String str7 = JsonHelper.getString(localJSON, "bestCards", "");
					ArrayList localArrayList1 = new ArrayList();
					// Best cards are kept only when there are exactly five integers.
					// "[12,25,38,51,4]" gives five tags, while "[1,2,3]", or any entry that reads
					// as -1, leaves the list empty.
					if (!str7.trim().equals("")) {
						JSONArray localJSONArray = JsonHelper.parseArray(str7);
						if ((localJSONArray != null)
								&& (localJSONArray.length() == 5)) {
							int i8 = 0;
							while (i8 < 5) {
								int i9 = JsonHelper
										.getInt(localJSONArray, i8, -1);
								if (-1 == i9) {
									localArrayList1.clear();
									break;
								}
								localArrayList1.add(Integer.valueOf(i9));
								++i8;
							}
						}
					}
					playerinfo.setTags(localArrayList1);
				}
				// The new player is stored at the seat id taken from the packet.
				MessageManager.getInstance().putSeat(i1, playerinfo);
			}
			if (LanveriaApp.getInstance().isActive()) {
				AppLogger.logDebugObjects(this, "ProcessUserRankInfo1", new Object[] { l1, l2 });
			}
			arraylist.add(localArrayList);
		}
		if (LanveriaApp.getInstance().isActive()) {
			AppLogger.logDebugObjects(this, "ProcessUserRankInfo", new Object[] { k,
					arraylist.size() });
		}
	}

	/**
	 * 用户数据更新处理
	 */
	public void processUserInfoUpdate(Packet packet) {
		packet.decrypt();
		// i update entries follow. Each starts with three ints, and the first of them is read and
		// dropped.
		int i = PacketDecoder.decodeInt(this, packet.readInt());
		if (packet.hasError()) {
			return;
		}
		for (int j = 0;; ++j) {
			if (j >= i) {
				break;
			}
			PacketDecoder.decodeInt(this, packet.readInt());
			int k = PacketDecoder.decodeInt(this, packet.readInt());
			int m = PacketDecoder.decodeInt(this, packet.readInt());
			// Updates go to the player from PlayerInfo.getSelf; when it is null, the VIP and gold
			// updates are skipped.
			PlayerInfo playerinfo = PlayerInfo.getSelf();
			// Extra fields are read only when m is 0 and k is 1 or 8. For k 1 the sixth int
			// becomes the VIP value; for k 8 the first long is skipped and the second becomes gold.
			if (m == 0) {
				if (k == 1) {
					// The k = 1 block reads every field in order, including those it ignores, so
					// the next entry starts at the right place. Entries with another k, or with a
					// non-zero m, consume only their three leading ints.
					PacketDecoder.decodeInt(this, packet.readInt());
					PacketDecoder.decodeInt(this, packet.readInt());
					PacketDecoder.decodeInt(this, packet.readInt());
					PacketDecoder.decodeLong(this, packet.readInt64());
					PacketDecoder.decodeInt(this, packet.readInt());
					int i7 = PacketDecoder.decodeInt(this, packet.readInt());
					if (playerinfo != null)
						playerinfo.setVip(i7);
					PacketDecoder.decodeString(this, packet.readString());
				} else if (k == 8) {
					packet.readInt64();
					long l3 = packet.readInt64();
					if (playerinfo != null) {
						playerinfo.setGold(l3);
					}
				}
			}
			// The own seat is set to the self info once per entry, whatever k and m were.
			MessageManager.getInstance().putSeat(RoomStateManager.getInstance().getTurn(), playerinfo);
		}
	}
}

/*
 * Decodes room notices from the game socket and turns them into animations, toasts and friend-list
 * changes. Each public on-method decrypts the packet and reads its fields in wire order through
 * PacketDecoder. It stops at the first read that sets the packet's error flag, then passes the
 * values to a private helper. The helpers queue animations on MessageManager, check
 * RoomStateManager and UserInfo for the local player, and start this package's delayed tasks with
 * the shared activity.
 */
package com.dorraro.manager;

import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.login.LoginMethod;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.dorraro.RoomActivity;
import com.dorraro.animation.ExpressionGIFView;
import com.dorraro.animation.MoneyFlyAnimation;
import com.dorraro.animation.MovingIconAnimation;
import com.dorraro.animation.PairFlyAnimation;
import com.dorraro.config.StringTable;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomStateManager;
import com.dorraro.socket.Packet;
import com.dorraro.socket.PacketDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本类是针对服务器消息处理类，用来处理服务器的消息处理
 */
public class ServerMessageHandler {
	RoomActivity activity;
	
	public ServerMessageHandler(RoomActivity activity) {
		this.activity = activity;
	}

	/**
	 * 服务器请求增加牌友
	 * 
	 * @param fConnID 源玩家座位号
	 * @param tConnID 目标玩家座位号
	 * @param fid 源玩家id
	 * @param tid 目标玩家id
	 * @param info 消息字符串
	 */
	private void addFriendNotice(int fConnID, int tConnID, int fid, int tid,
			String info) {
		// The icon flies from the requester's seat to the target's seat for every request.
		MovingIconAnimation anim = new MovingIconAnimation(fConnID, tConnID);
		MessageManager.getInstance().addAnimation(anim);
		
		// The failure toast appears only when the target seat equals RoomStateManager's turn and
		// no friend room is set.
		if (tConnID == RoomStateManager.getInstance().getTurn()
				&& !RoomStateManager.getInstance().hasFriendRoom()) {
			new FriendAddFailedTask(this, 141, null).execute();
		}
	}

	/**
	 * 收到筹码转移
	 * 
	 * @param fromSeat 转出的座位号
	 * @param fromMoney  转出的筹码数
	 * @param toSeat  转入的座位号
	 * @param toMoney  转入的筹码数
	 * @param transferType  1：筹码变化 3：表情，用作礼物使用
	 * @param type 播放表情时传入的标记
	 * @param additionalChips 额外筹码数
	 * @param giftType  表情时的礼物代码
	 * @param info  消息字符串
	 * @param lastTime  消息剩余时间
	 */
	private void processChipTransfer(int fromSeat, long fromMoney, int toSeat, long toMoney, int transferType, int type,
			long additionalChips, int giftType, String info, int lastTime) {
		// Type 1 animates chips between the two seats; type 3 plays giftType from fromSeat with
		// type as the play flag if StringTable maps it positively; other types do nothing.
		if (transferType == 1) {
			MessageManager.getInstance().addAnimation(new MoneyFlyAnimation(fromSeat, toSeat, fromMoney, toMoney, additionalChips));
		} else if (transferType == 3) {
			if (StringTable.lookupIndexValue(giftType) > 0) {
				ExpressionGIFView.ofActivity(activity).playGift(giftType, fromSeat, type);
			}
		}
	}

	/**
	 * 处理牌友状态变换的动作
	 * 
	 * @param fromSeat 源座位号
	 * @param toSeat  目标座位号
	 * @param fromUid 源玩家id
	 * @param toUid 目标玩家id
	 */
	private void processFriendAdded(int fromSeat, int toSeat, int fromUid, int toUid) {
		// Under QQ login a local sender gets no animation here, because AddFriendRequestTask
		// animates on server success. Other senders animate and play a sound at once.
		if (LanveriaApp.getLoginMethod() == LoginMethod.QQ) {
			// fromSeat and toSeat become AddFriendTask's roomId and seatId, which later feed
			// PairFlyAnimation.
			if (fromUid == UserInfo.getInstance().getMid()) {
				// 通知服务器加好友
				new AddFriendTask(this, 245, null, toUid, fromSeat, toSeat).execute();
			} else {
				PairFlyAnimation anim = new PairFlyAnimation(fromSeat, toSeat);
				MessageManager.getInstance().addAnimation(anim);
				
				LanveriaApp.getInstance().playSoundIfEnabled("reqfok_other");
			}
			
			// A local target records the sender with false, while a successful server call records
			// with true.
			if ((toUid == UserInfo.getInstance().getMid())) {
				RoomStateManager.getInstance().addFriend(
						fromUid, 0, false);
			}
		} else {
			// Without QQ login no server call is made: everyone sees the animation and only the
			// sender records the target.
			PairFlyAnimation anim = new PairFlyAnimation(fromSeat, toSeat);
			MessageManager.getInstance().addAnimation(anim);
			
			if ((fromUid == UserInfo.getInstance().getMid())) {
				RoomStateManager.getInstance().addFriend(
						toUid, 0, false);
			}
		}
	}

	/**
	 * 服务器请求增加牌友
	 * 
	 * @param packet 数据包
	 */
	public void onAddFriendRequest(Packet packet) {
		// Decrypt must come before any read. Checking after each read stops a bad packet before
		// any logging or animation.
		packet.decrypt();
		int fConnID = PacketDecoder.decodeByte(this, packet.readByte());
		if (packet.hasError()) return;
		int tConnID = PacketDecoder.decodeByte(this, packet.readByte());
		if (packet.hasError()) return;
		int fid = PacketDecoder.decodeInt(this, packet.readInt());
		if (packet.hasError()) return;
		int tid = PacketDecoder.decodeInt(this, packet.readInt());
		if (packet.hasError()) return;
		String info = PacketDecoder.decodeString(this, packet.readString());
		if (packet.hasError()) return;
		
		AppLogger.logInfoObjects(this, "ProcessUserAddFriend", fConnID, tConnID, fid, tid, info);
		
		// 增加加牌友通知
		addFriendNotice(fConnID, tConnID, fid, tid, info);
	}

	/**
	 * 服务器通知已经成功增加牌友
	 * @param packet 数据包
	 */
	public void onAddFriendSuccess(Packet packet) {
		packet.decrypt();
		int fromSeat = PacketDecoder.decodeByte(this, packet.readByte());
		if (packet.hasError()) return;
		int toSeat = PacketDecoder.decodeByte(this, packet.readByte());
		if (packet.hasError()) return;
		int fromUid = PacketDecoder.decodeInt(this, packet.readInt());
		if (packet.hasError()) return;
		int toUid = PacketDecoder.decodeInt(this, packet.readInt());
		if (packet.hasError()) return;
		
		AppLogger.logInfoObjects(this, "ProcessUserAddFriendSuccess", fromSeat, toSeat, fromUid, toUid);
		processFriendAdded(fromSeat, toSeat, fromUid, toUid);
	}

	/**
	 * 服务器通知筹码转移消息
	 * @param packet 数据包
	 */
	public void onChipTransferNotice(Packet packet) {
		packet.decrypt();
		// 转出的座位号
		int fromSeat = PacketDecoder.decodeByte(this, packet.readByte());
		if (packet.hasError()) return;
		// 转出的筹码数，按用户信息决定读取int64或int
		long transferredMoney = 0;
		// Amount width follows the VIP expiry days: 0 reads an int64, 1 reads an int, and any
		// other value reads no bytes and decodes 0. The same rule applies to toMoney below.
		if (UserInfo.getInstance().getVipExpireDays() == 0) {
			transferredMoney = packet.readInt64();
		} else if (UserInfo.getInstance().getVipExpireDays() == 1) {
			transferredMoney = packet.readInt();
		}
		long fromMoney = PacketDecoder.decodeInt64(this, transferredMoney);
		if (packet.hasError()) return;
		// 转入的座位号
		int toSeat = PacketDecoder.decodeByte(this, packet.readByte());
		if (packet.hasError()) return;
		// 转入的筹码数，按用户信息决定读取int64或int
		long resultMoney = 0;
		if (UserInfo.getInstance().getVipExpireDays() == 0) {
			resultMoney = packet.readInt64();
		} else if (UserInfo.getInstance().getVipExpireDays() == 1) {
			resultMoney = packet.readInt();
		}
		long toMoney = PacketDecoder.decodeInt64(this, resultMoney);
		if (packet.hasError()) return;
		int transferType = PacketDecoder.decodeInt(this, packet.readByte());
		if (packet.hasError()) return;
		int type = PacketDecoder.decodeInt(this, packet.readByte());
		if (packet.hasError()) return;
		long additionalChips = PacketDecoder.decodeInt64(this, packet.readInt64());
		if (packet.hasError()) return;
		// 当transferType 为表情的时候，这个字段作为表情代码使用
		int giftType = packet.readInt();
		if (packet.hasError()) return;
		String info = PacketDecoder.decodeString(this, packet.readString());
		if (packet.hasError()) return;
		int lastTime = PacketDecoder.decodeInt(this, packet.readInt());
		if (packet.hasError()) return;
		
		AppLogger.logInfoObjects(this, "ProceesUserFromToChips", fromSeat, fromMoney, type, giftType, transferType, info);
		processChipTransfer(fromSeat, fromMoney, toSeat, toMoney, transferType, 
				type, additionalChips, giftType, info, lastTime);
	}

	/**
	 * 服务器处理批量消息
	 * @param packet 数据包
	 */
	public void onBatchNotice(Packet packet) {
		// One source seat, amount, type and text are followed by a byte count of targets. Each
		// target gets its own transfer, with flag, extra chips and gift all 0.
		packet.decrypt();
		// 转出的座位号
		int fromSeat = PacketDecoder.decodeByte(this, packet.readByte());
		if (packet.hasError()) return;
		// 转出的筹码数
		long fromMoney = PacketDecoder.decodeInt64(this, packet.readInt64());
		if (packet.hasError()) return;
		int transferType = PacketDecoder.decodeInt(this, packet.readByte());
		if (packet.hasError()) return;
		String info = PacketDecoder.decodeString(this, packet.readString());
		if (packet.hasError()) return;
		
		// count is a signed byte, so values above 127 read as negative and skip the loop. A count
		// of 3 gives three transfers from fromSeat. An error mid-loop returns after earlier
		// targets were already animated.
		byte count = packet.readByte();
		for (int i = 0; i < count; i++) {
			// 转入的座位号
			int toSeat = PacketDecoder.decodeByte(this, packet.readByte());
			if (packet.hasError()) return;
			// 转入的筹码数
			long toMoney = PacketDecoder.decodeInt64(this, packet.readInt64());
			if (packet.hasError()) return;
			
			processChipTransfer(fromSeat, fromMoney, toSeat, toMoney, transferType, 0, 0, 0, info, 0);
		}
	}

	/**
	 * 接收服务器发来的消息
	 * 
	 * 消息类型：6=互动表情 7=赠送礼物 10=加牌友
	 * 
	 * @param packet 数据包
	 */
	public void onUserNotice(Packet packet) {
		packet.decrypt();
		int fConnID = PacketDecoder.decodeByte(this,  packet.readByte());
		if (packet.hasError()) return;
		int msgType = PacketDecoder.decodeInt(this, packet.readInt());
		if (packet.hasError()) return;
		String msg = PacketDecoder.decodeString(this, packet.readString());
		if (packet.hasError()) return;
		
		// split drops trailing empty parts, so "4-12-" has only two parts and is ignored, while
		// "4-12-x" plays gift 12 from seat 4.
		String []msgs = msg.split("-");  // 第一段为座位号，第二段为礼物代码
		if (msgType == 7 && msgs != null && msgs.length == 3) {
			
			try {
				processChipTransfer(DisplayUtils.getInt(msgs[0]), 0, -1, 0, 3, 
						1, 0, DisplayUtils.getInt(msgs[1]), "", 0);
			} catch (NumberFormatException e) {
				AppLogger.logErrorException(this, e);
			}
		} else if (msgType == 10) {
			try {
				JSONObject jo;
				// sid and tid default to 0, so a missing key skips the notice. Both seats must
				// also resolve to nonzero uids, and tid is passed as the target seat.
				jo = new JSONObject(msg);
				int sid = JsonHelper.getInt(jo, "sid", 0);
				int tid = JsonHelper.getInt(jo, "tid", 0);
				AppLogger.logInfoObjects(this, "ProcessUserNoticeAll", fConnID, msgType, msg, sid, tid);
				
				if (sid != 0 && tid != 0) {
					int fFid = 0;
					int tFid = 0;
					
					PlayerInfo fseat = MessageManager.getInstance().getSeat(sid);
					if (fseat != null) {
						fFid = fseat.getUid();
					}

					PlayerInfo tseat = MessageManager.getInstance().getSeat(tid);
					if (tseat != null) {
						tFid = tseat.getUid();
					}
					
					if (fFid != 0 && tFid != 0) {
						addFriendNotice(fConnID, tid, fFid, tFid, "");
					}
				}
			} catch (JSONException e) {
				AppLogger.logErrorException(this, e);
			}
		} else if (msgType == 6) {
			try {
				JSONObject jo;
				jo = new JSONObject(msg);
				int fSeatID = JsonHelper.getInt(jo, "fSeatID", 0);
				int tSeatID = JsonHelper.getInt(jo, "tSeatID", 0);
				int eid = JsonHelper.getInt(jo, "type", 0);
				String fuid = JsonHelper.getString(jo, "fname", "");
				String tuid = JsonHelper.getString(jo, "tname", "");
				// Created on the first type 6 notice with the shared activity, then reused.
				if (chatNotice == null) {
					chatNotice = new InteractiveManager(activity);
				}
				// A sender at the current turn goes through sendInteractiveMessage and returns
				// early, skipping the final log. Otherwise both seats must be nonzero for
				// showInteractive.
				if (fSeatID == RoomStateManager.getInstance().getTurn()) {
					chatNotice.sendInteractiveMessage(eid, fuid, tuid);
					return;
				} else {
					if (fSeatID != 0 && tSeatID != 0) {
						chatNotice.showInteractive(eid, fSeatID, tSeatID, fuid, tuid);
					}
				}
			} catch (JSONException e) {
				AppLogger.logErrorException(this, e);
			}
		}
		
		// Reached for unknown types, JSON errors and skipped notices as well.
		AppLogger.logInfoObjects(this, "ProcessUserNoticeAll", fConnID, msgType, msg);
	}
	private InteractiveManager chatNotice;
}

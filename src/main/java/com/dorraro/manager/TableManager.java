/*
 * Reads table configuration packets from the room server. Every handler decrypts first; room info
 * fills RoomState, an error message shows its text as a notice, and the other commands leave their
 * body unread.
 */
package com.dorraro.manager;

import com.dorraro.RoomActivity;
import com.dorraro.message.RoomState;
import com.dorraro.socket.Packet;
import com.dorraro.socket.PacketDecoder;

/**
 * 牌桌配置消息处理类。
 * 只有房间信息与错误消息带有本客户端用到的内容，其余命令只解密，不做处理。
 */
public class TableManager {
	RoomActivity activity;

	public TableManager(RoomActivity activity) {
		this.activity = activity;
	}

	/**
	 * 房间信息：i 类型, l 最小买入, l 最大买入, l 台费, i 状态
	 */
	public void processRoomInfo(Packet packet) {
		// The body must be decrypted before any read, or the fields come out scrambled.
		packet.decrypt();
		int type = PacketDecoder.decodeInt(this, packet.readInt());
		long minBet = PacketDecoder.decodeLong(this, packet.readInt64());
		long maxBet = PacketDecoder.decodeLong(this, packet.readInt64());
		long tip = PacketDecoder.decodeLong(this, packet.readInt64());
		int status = PacketDecoder.decodeInt(this, packet.readInt());
		// All five fields are read before the check, so a short or broken packet leaves RoomState
		// untouched instead of half updated.
		if (packet.hasError()) {
			return;
		}
		RoomState.getInstance().setType(type);
		RoomState.getInstance().setMinBet(minBet);
		RoomState.getInstance().setMaxBet(maxBet);
		RoomState.getInstance().setTip(tip);
		RoomState.getInstance().setStatus(status);
	}

	public void processRoomEnter(Packet packet) {
		packet.decrypt();
	}

	/**
	 * 错误消息：i 错误码, S 提示文字
	 */
	public void processErrorMessage(Packet packet) {
		packet.decrypt();
		// The code is read only to move past it to the text; its value is not used.
		PacketDecoder.decodeErrorCode(this, packet.readInt());
		String message = PacketDecoder.decodeString(this, packet.readString());
		// An empty text shows nothing.
		if (!packet.hasError() && message.length() > 0) {
			activity.showNotice(message);
		}
	}

	/**
	 * The following handlers only decrypt; their bodies are not read.
	 */
	public void processSuperSitDown(Packet packet) {
		packet.decrypt();
	}

	public void processRoomListConfig(Packet packet) {
		packet.decrypt();
	}

	public void processRobotInfo(Packet packet) {
		packet.decrypt();
	}

	public void processSitShow(Packet packet) {
		packet.decrypt();
	}

	public void processUserSitShow(Packet packet) {
		packet.decrypt();
	}

	public void processOldJoiners(Packet packet) {
		packet.decrypt();
	}

	public void processWaitInfo(Packet packet) {
		packet.decrypt();
	}
}

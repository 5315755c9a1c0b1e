/*
 * Handles decoded server packets for login results, speaker broadcasts and pushed chat notices.
 * Speaker text fans out to user info, room state and the on-screen message manager. All packet
 * handlers except logout call encode on the packet before reading its fields in order. The static
 * flags and lastSpeakerTime are shared by every instance: showSpeaker stamps the time, and
 * sendPeriodicTip reads it to decide whether the default tip may replace the nick text.
 * processChatMessage hands type-22 notices to a SpeakerNoticeTask, which shows them as a toast.
 */
package com.message.socket.manager;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.message.UserInfo;
import com.message.socket.Packet;
import com.dorraro.message.MessageManager;
import com.dorraro.message.RoomStateManager;
import com.dorraro.socket.PacketDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerMessageManager {

	/**
	 * Raw JSON of the last speaker packet; because it is static, every instance shares it and each
	 * processSpeaker call overwrites it.
	 */
	private static String lastServerJson = null;

	private static byte[] emptyBuffer = new byte[0];

	public static boolean isLoggedIn = false;
	public static boolean isConnected = false;
	public static boolean speakerShown = false;
	public static boolean speakerActive = false;
	public static long lastSpeakerTime = 0L;
	/**
	 * Minimum gap of 30000 ms (30 s) after the last speaker message before sendPeriodicTip puts
	 * the default tip back.
	 */
	private static final long SPEAK_INTERVAL = 30000L;


	/** 默认大厅喇叭提示语 */
	public static void sendPeriodicTip(long now) {
		// The test is strictly greater-than. With lastSpeakerTime 5000, now 35000 gives a gap of
		// exactly 30000 and does nothing; now 35001 sets the default tip and stamps the time, so
		// the next tip waits another 30 s.
		if (now - lastSpeakerTime > SPEAK_INTERVAL) {
			UserInfo.getInstance().setNickText(LanveriaApp.getInstance().getString(R.string.room_speaker_defalut_msg) + "#lanveria#" + UserInfo.getInstance().getDiamondText());
			lastSpeakerTime = now;
		}
	}

	public void processLoginSuccess(Packet packet)
	{
		packet.encode();
		AppLogger.logDebugMessage(this, "ProceesLoginSuccess");
	}

	public void processLoginFailed(Packet packet)
	{
		packet.encode();
		// The error code is read and decoded, but it is only logged, and only in debug mode.
		int i = PacketDecoder.decodeErrorCode(this, packet.readInt());
		if (LanveriaApp.getInstance().isDebugMode())
			AppLogger.logDebugObjects(this, "ProcessLoginFailed", Integer.valueOf(i));
	}

	public void processLoginOutSuccess(Packet packet)
	{
		if (LanveriaApp.getInstance().isDebugMode())
			AppLogger.logDebugMessage(this, "ProceesLoginOutSuccess");
	}


	/**
	 * Builds "name:" plus the message and joins them with the #lanveria# marker for the nick text and
	 * the pending room message. The on-screen message gets them without the marker.
	 */
	public void showSpeaker(String name, String message) {
		ChatMessage msg = new ChatMessage();
		if (name == null || name == null) return;
		msg.name = name + ":";
		msg.message = message;
		String showMsg = msg.name + "#lanveria#" + msg.message;
		UserInfo.getInstance().setNickText(showMsg);
		RoomStateManager.getInstance().addPendingMessage(showMsg);
		speakerShown = true;
		speakerActive = true;
		MessageManager.getInstance().showMessage(msg.name + msg.message);
		// The timestamped copy is added only while the user's pendingRefresh flag is set, but the
		// plain addMessage below always runs; both receive the raw name without the colon.
		if (UserInfo.getInstance().pendingRefresh) {
			RoomStateManager.getInstance().addTimestampedMessage(name, msg.message);
		}
		RoomStateManager.getInstance().addMessage(name, msg.message);
		// Stamping the time here holds off sendPeriodicTip for the next 30 s, so the default tip
		// cannot overwrite this message straight away.
		lastSpeakerTime =System.currentTimeMillis();
	}



	/**
	 * 游戏喇叭
	 * @param packet
	 */
	public void processSpeaker(Packet packet)
	{
		packet.encode();
		this.lastServerJson = packet.readString();
		AppLogger.enqueueDebug("MSGSERVER", new StringBuilder().append(this.lastServerJson).toString());
		try {
			if ((this.lastServerJson == null) || (this.lastServerJson == null)){
				return;
			}
			JSONObject json = new JSONObject(this.lastServerJson);
			// Only type 200 carries a speaker object with a name and a message; any other type is
			// ignored.
			if (json == null || json.optInt("type") != 200) return;
			JSONObject obj = json.getJSONObject("speaker");
			showSpeaker(obj.getString("name"), obj.getString("message"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads a pushed message; type 22 shows its "msg" as a toast.
	 * @param packet
	 */
	public void processChatMessage(Packet packet)
	{
		packet.encode();
		// Fields are read in wire order: an int, an event int, then a JSON string. Any read error
		// stops processing before the next read.
		int i = packet.readInt();
		if (packet.hasError())
			return;
		int event = packet.readInt();
		if (packet.hasError())
			return;
		String jsonStr = packet.readString();
		if (packet.hasError())
			return;
		if (jsonStr != null) {
			try {
				JSONObject json = new JSONObject(jsonStr);
				if (json != null && json.optInt("type") == 22) {
					JSONObject data = json.getJSONObject("data");
					String msg = data.getString("msg");
					// 1258 and null are passed through as the task's what and obj; the text is
					// what the task later shows.
					SpeakerNoticeTask task = new SpeakerNoticeTask(this, 1258, null, msg);
					task.execute();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Logging runs for every packet whose three fields read cleanly, including those whose
		// JSON failed to parse or was not type 22.
		AppLogger.logDebugObjects(this, Integer.valueOf(i), Integer.valueOf(event), jsonStr);
	}

}

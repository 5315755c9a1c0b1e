/*
 * Deferred task that, when executed, shows its notice text as an app toast and then adds event
 * 19001 to the event buffer; owner keeps the ServerMessageManager that created it.
 */
package com.message.socket.manager;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.DelayedTask;
import com.lanveria.common.upload.EventBuffer;

class SpeakerNoticeTask extends DelayedTask {
	final ServerMessageManager owner;
	private final String text;

	SpeakerNoticeTask(ServerMessageManager server, int what, Object obj, String text) {
		super(what, obj);
		this.owner = server;
		this.text = text;
	}

	@Override
	public void onExecute(int i, Object obj) {
		LanveriaApp.getInstance().showToast(text);
		EventBuffer.addEvent(19001, false);
	}
}

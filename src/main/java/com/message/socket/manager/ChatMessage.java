/*
 * Plain holder that pairs a speaker name with message text; both public fields start as empty
 * strings.
 */
package com.message.socket.manager;

public class ChatMessage {

	public String name = "";
	public String message = "";

	public ChatMessage() {
		super();
	}

	public ChatMessage(String name, String message) {
		super();
		this.name = name;
		this.message = message;
	}
}

/*
 * One chat line's sender label and text, plus the manager that created it.
 */
package com.dorraro.message;

public class ChatMessage {
	final RoomStateManager owner;

	public ChatMessage(RoomStateManager manager) {
		this.owner = manager;
	}

	/**
	 * 昵称
	 */
	public String name;
	
	/**
	 * 聊天内容
	 */
	public String content;
}

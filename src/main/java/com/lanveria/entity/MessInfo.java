/*
 * Plain holder pairing an int message with a URL string, set through the two-argument constructor
 * or the setters and printed by toString.
 */
package com.lanveria.entity;

public class MessInfo {
	
	private int message;// 信息
	
	private String urlstring;

	
	/**
	 * Leaves message at 0 and urlstring null until they are set.
	 */
	public MessInfo(){
	
	};
	
	
	public MessInfo(int message, String urlstring) {
		
		this.message = message;
		this.urlstring = urlstring;
	}
	
	public void setMessage(int message) {
		this.message = message;
	}
	public void setUrlstring(String urlstring) {
		this.urlstring = urlstring;
	}



	public String getUrlstring() {
		return urlstring;
	}

	public int getMessage() {
		return message;
	}
	
	@Override
	public String toString() {
		return "MessInfo [message=" + message + ", urlstring=" + urlstring
				+ "]";
	}
	
}

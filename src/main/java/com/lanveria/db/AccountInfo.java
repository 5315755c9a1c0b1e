/*
 * Holds one account's nick, gender, session id, avatar and token behind plain getters and setters,
 * with no checks on what is stored.
 */
package com.lanveria.db;

public class AccountInfo {

    /**
     * Strings start empty and gender starts at 0, so the getters return "" or 0 until a setter
     * runs; the setters store null as given.
     */
    private String nick = "";
    private int gender = 0;
    private String sessionId = "";
    private String avatar = "";
    private String token = "";



    public void setNick(String nick) {
	this.nick = nick;
    }

    public void setAvatar(String avatar) {
	this.avatar = avatar;
    }

    public void setSessionId(String sessionId) {
	this.sessionId = sessionId;
    }

    public void setToken(String token) {
	this.token = token;
    }

    public void setGender(int gender) {
	this.gender = gender;
    }

    public String getNick() {
	return nick;
    }

    public String getAvatar() {
	return avatar;
    }

    public String getSessionId() {
	return sessionId;
    }

    public String getToken() {
	return token;
    }

    public int getGender() {
	return gender;
    }
}

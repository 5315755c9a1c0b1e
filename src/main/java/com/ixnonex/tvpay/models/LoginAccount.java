/*
 * Mutable holder for a long uid, a session string and a boolean third flag. The no-argument
 * constructor leaves uid at 0, session null and third false until the setters run.
 */
package com.ixnonex.tvpay.models;

public class LoginAccount {
    private long uid;
    private String session;
    private boolean third;

    public LoginAccount() {
    }

    public LoginAccount(long uid, String session, boolean isThird) {
        this.uid = uid;
        this.session = session;
        this.third = isThird;
    }

    public void setThird(boolean isThird) {
        this.third = isThird;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * Labels the flag as isThird and prints the session in plain text, for example "LoginAccount
     * [uid=7, session=abc, isThird=false]".
     */
    @Override
    public String toString() {
        return "LoginAccount [uid=" + uid + ", session=" + session
                + ", isThird=" + third + "]";
    }

    public long getUid() {
        return uid;
    }


    public String getSession() {
        return session;
    }

    public boolean isThird() {
        return third;
    }


}

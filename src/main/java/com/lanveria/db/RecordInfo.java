/*
 * Plain record of a nick, content text, a numeric timestamp and an extra string.
 */
package com.lanveria.db;

public class RecordInfo {

    public String nick = null;
    public String content = null;
    public long timestamp = 0;
    public String extra = null;
}

/*
 * Holds one statistics event: its id, its value, its creation time in whole seconds as a string,
 * and the milliseconds elapsed since startTime, or "0" when startTime is not positive.
 */
package com.lanveria.common.upload;

public class EventRecord {
    public int key;
    public String value;
    public String timestamp;
    public String duration;

    public EventRecord(int key, String value, long startTime) {
        this.key = key;
        this.value = value;
        this.timestamp = ("" + (System.currentTimeMillis() / 1000L));
        if (startTime > 0L) {
            this.duration = ("" + (System.currentTimeMillis() - startTime));
        } else {
            this.duration = "0";
        }
    }
}

/*
 * Holds one table's values as protected fields with getters and setters, plus two methods that
 * copy from another snapshot. copyFrom overwrites every field, while copyBasicFrom leaves tid,
 * play and ready as they were. Both pass the name through copyString, so a null name in the source
 * arrives as an empty string.
 */
package com.lanveria.db;

public class TableSnapshot {

    protected int tid = 0;
    protected String tableName = "";
    protected int tblindmin = 0;
    protected int tblindmax = 0;
    protected long tbuymin = 0;
    protected long tbuymax = 0;
    protected int ttype = 0;
    protected int play = 0;
    protected int ready = 0;

    /**
     * Turns null and "" into "" and otherwise returns a new String with the same characters, so
     * the copied name is never null.
     */
    private String copyString(String src) {
        if (src == null || src.equals("")) {
            return "";
        }
        return new String(src);
    }

    /**
     * The source must be non-null; its fields are read directly, so this works for any
     * TableSnapshot, subclasses included.
     */
    public void copyFrom(TableSnapshot snap) {
        tid = snap.tid;
        tableName = copyString(snap.tableName);

        tblindmin = snap.tblindmin;
        tblindmax = snap.tblindmax;
        tbuymin = snap.tbuymin;
        tbuymax = snap.tbuymax;
        ttype = snap.ttype;
        play = snap.play;
        ready = snap.ready;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setTblindmin(int tblindmin) {
        this.tblindmin = tblindmin;

    }

    public void setTableName(String tname) {
        this.tableName = tname;
    }

    public void setTtype(int ttype) {
        this.ttype = ttype;
    }

    public void setPlay(int play) {
        this.play = play;
    }

    public void setReady(int ready) {
        this.ready = ready;
    }

    public void setTblindmax(int tblindmax) {
        this.tblindmax = tblindmax;
    }

    /**
     * Example: a snapshot with tid 4 and play 2 that copies from one with tid 9 and play 0 keeps
     * tid 4 and play 2 but takes tableName, tblindmin, tblindmax, tbuymin, tbuymax and ttype.
     */
    public void copyBasicFrom(TableSnapshot snap) {
        tableName = copyString(snap.tableName);

        tblindmin = snap.tblindmin;
        tblindmax = snap.tblindmax;
        tbuymin = snap.tbuymin;
        tbuymax = snap.tbuymax;
        ttype = snap.ttype;
    }

    public String getTableName() {
        return tableName;
    }

    public int getPlay() {
        return play;
    }

    public int getReady() {
        return ready;
    }

    public int getTblindmax() {
        return tblindmax;
    }

    public int getTblindmin() {
        return tblindmin;
    }

    public long getTbuymax() {
        return tbuymax;
    }

    public long getTbuymin() {
        return tbuymin;
    }

    public int getTid() {
        return tid;
    }

    public int getTtype() {
        return ttype;
    }

    public void setTbuymin(long tbuymin) {
        this.tbuymin = tbuymin;
    }

    public void setTbuymax(long tbuymax) {
        this.tbuymax = tbuymax;
    }

}

/*
 * Holds one table's settings as protected fields, which the package and subclasses can read
 * directly, with a getter and a setter for each field. Numbers default to 0 and the name to an
 * empty string, except maxPlayers, which starts at 9. No setter checks ranges or the relation
 * between values, such as minPlayers against maxPlayers or tbuymin against tbuymax.
 */
package com.lanveria.db;

public class TableConfig {

    protected int tid = 0;
    protected int seats = 0;
    protected int rounds = 0;
    protected String tableName = "";
    protected int tblindmin = 0;
    protected int minPlayers = 0;
    /**
     * tbuymin and tbuymax are long, while the other numeric fields are int.
     */
    protected long tbuymin = 0;
    protected long tbuymax = 0;
    protected int ttype = 0;
    protected int play = 0;
    protected int ready = 0;
    protected int state = 0;
    /**
     * The default of 9 applies until setMaxPlayers is called, while the other counts start at 0.
     */
    protected int maxPlayers = 9;

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public void setTblindmin(int tblindmin) {
        this.tblindmin = tblindmin;

    }

    public void setTableName(String tname) {
        this.tableName = tname;
    }

    public void setMinPlayers(int minPlayers) {
        this.minPlayers = minPlayers;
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

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public int getSeats() {
        return seats;
    }

    public int getRounds() {
        return rounds;
    }

    public String getTableName() {
        return tableName;
    }

    public int getMinPlayers() {
        return minPlayers;
    }

    public int getPlay() {
        return play;
    }

    public int getReady() {
        return ready;
    }

    public int getState() {
        return state;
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

    /**
     * Stores the argument in state as given; getState returns it, and no other method changes
     * state.
     */
    public void setState(int cannotEnter) {
        this.state = cannotEnter;

    }

}

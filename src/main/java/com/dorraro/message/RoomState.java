/*
 * Singleton holding the local player's room settings and round tallies: bet limits, tip, money,
 * status, seat, win and loss counts, rank, totals and a player map. Setters store values as given,
 * with no checks. reset starts a new round while keeping the limits and totals, and clearAll
 * zeroes everything.
 */
package com.dorraro.message;

import com.lanveria.message.UserInfo;

import java.util.HashMap;

public class RoomState {
	private int type ;
	private long maxBet;
	private long minBet;
	private long tip;
	private long money;
	private int status;
	private boolean ready = false;
	private int seatId;
	private int winCount;
	private int loseCount;
	private int rank;
	private long  totalBet;	
	private long  totalWin;
	private HashMap playerMap = new HashMap(3);
	private static RoomState roomState;
	private RoomState(){}
	/**
	 * Created on the first call and shared after that; nothing here replaces it.
	 */
	public static RoomState getInstance(){
		if(roomState == null){
			roomState = new RoomState();
		}
		return roomState;
	}
	public void setReady(boolean ready) {
		this.ready = ready;
	}
	//跟注情况
	public void setTotalBet(long totalBet) {
		this.totalBet = totalBet;
	}
	//赢取的量
	public void setTotalWin(long totalWin) {
		this.totalWin = totalWin;
	}
	//最大注
	public void setMaxBet(long maxBet) {
		this.maxBet = maxBet;
	}
	//最小注
	public void setMinBet(long minBet) {
		this.minBet = minBet;
	}
	//底注
	public void setTip(long tip) {
		this.tip = tip;
	}
	//个人当前钱数
	public void setMoney(long money) {
		this.money = money;
	}
	//使用房间state时初始化状态
	public void clearAll(){
		winCount = 0;
        loseCount = 0;
        totalBet = 0;
        totalBet = 0;
        totalWin = 0;
        rank = 0;
        maxBet 	= 0;
        minBet = 0;
        tip = 0;
        money =0;
        seatId = 0;
        type = 0;
        status = 0;
        playerMap.clear();
        ready = false;		
	}
	public void setStatus(int status) {
		this.status = status;
	}
	//设置座位
	public void setSeatId(int seatId) {
		this.seatId = seatId;
	}
	//赢牌时候
	public void setWinCount(int winCount) {
		this.winCount = winCount;
	}
	//输掉的牌
	public void setLoseCount(int loseCount) {
		this.loseCount = loseCount;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public int getType() {
		return type;
	}
	public long getMinBet() {
		return minBet;
	}
	public long getTip() {
		return tip;
	}
	public long getMoney() {
		return money;
	}
	public boolean isReady() {
		return ready;
	}
	//重置回合状态，并取用户当前钱数
	public void reset(){
		this.winCount = 0;
		this.loseCount = 0;
		this.seatId = 0;
		this.status = 0;
		this.ready = false;
		this.money = UserInfo.getInstance().getMmoney();
		playerMap.clear();
	}
	//状态
	public int getStatus() {
		return status;
	}
	/**
	 * Returns the live map, so a caller's edits change this state; reset and clearAll empty it.
	 */
	public HashMap getPlayerMap() {
		return playerMap;
	}
	public int getSeatId() {
		return seatId;
	}
	//赢几把
	public int getWinCount() {
		return winCount;
	}
	//输几把
	public int getLoseCount() {
		return loseCount;
	}
 
	public long getTotalBet() {
		return totalBet;
	}
	//赢
	public long getTotalWin() {
		return totalWin;
	}
	public int getRank() {
		return rank;
	}
	public long getMaxBet() {
		return maxBet;
	}
	public void setType(int type) {
		this.type = type;
	}
}

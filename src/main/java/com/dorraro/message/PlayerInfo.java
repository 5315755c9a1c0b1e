/*
 * Mutable record of one player at the table: identity, profile text, money and bet amounts with
 * their formatted strings, win and loss record, hole cards and a five-card array. Static helpers
 * find the local player's seat by matching RoomStateManager's current turn against
 * MessageManager's seats. Seat visitors lock the instance monitor while they read or clear it, and
 * copy takes the same monitor; the avatar alone uses a separate lock. clear resets per-round data,
 * while clearAll wipes the profile so the object can be reused.
 */
package com.dorraro.message;

import android.graphics.Bitmap;

import com.lanveria.common.AppLogger;
import com.dorraro.config.AvatarDefaults;
import com.dorraro.config.GameTextUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class PlayerInfo {
	private int level;
	private int exp;
	private int seatId;
	private int uid;
	private int state;
	private long bet;
	private int frame = 1;
	private String name;
	/**
	 * Five card values; they start at Java's default 0, and both clear and clearAll fill them with
	 * -1.
	 */
	public int[] cards = new int[5];
	 
	/**
	 * setTags replaces this list wholesale, so the list a caller passes becomes this object's
	 * list.
	 */
	private ArrayList tags = new ArrayList();
	private int vip;
	private int winTimes;
	private int loseTimes;
	private long gold;
	private long money;
	public void setCards(int card1,int card2,int card3,int card4,int card5) {
		cards[0] = card1;
		cards[1] = card2;
		cards[2] = card3;
		cards[3] = card4;
		cards[4] = card5;
	}
	private String moneyText;
	private String betText;
	private String levelDescription;
	private Bitmap avatar;
	private String maxWinChips;
	 
	private String remark;
	private String description;
	private int totalPlay;
	private String city;
	private String gender;
	private String photoUrl;
	private String location;
	private int holeCard1;
	private int holeCard2;
	private boolean allowChat;
	private String winRate;
	private boolean hidden;
	private String title;
	private String motto;
    private int vipLevel;
    private int score = 0;
    private boolean locked = false;
    private int goldFrame = 0;
    
    /**
     * Hole cards start at 0 here, while clear later sets them to -1.
     */
    public PlayerInfo(){
    	this.allowChat = true;
    	this.hidden = false;
    	 
    	this.money = 0L;
    	this.name = null;
    	this.state = 0;
    	this.seatId = 0;
    	this.uid = 0;
    	this.holeCard1 = 0;
    	this.holeCard2 = 0;
    }
	//判断是否是自己在游戏中座位号
    public static boolean isSelf(PlayerInfo aSeat){
    	// True only for a non-null seat whose id equals RoomStateManager's current turn.
    	return (aSeat != null)&&(aSeat.getSeatId() == RoomStateManager.getInstance().getTurn());
    }
    //获取自己的座位信息
    public static PlayerInfo getSelf(){
    	// Looks up the seat stored under the current turn in MessageManager; the result is null
    	// when no seat is stored there.
    	return MessageManager.getInstance().getSeat(RoomStateManager.getInstance().getTurn());
    }
    public void setAllowChat(boolean allowChat) {
		this.allowChat = allowChat;
	}
    public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	public void setRecord(int w,int l) {
		// The win rate is truncated to a whole percent: w=2, l=1 gives 2/3*100 = 66.66, shown as
		// "66%"; w=l=0 gives "0%".
		this.totalPlay= (w + l);
		this.loseTimes = l;
		this.winTimes = w;
		if((this.loseTimes + this.winTimes)>0){
			this.winRate = new StringBuilder(String.valueOf((int)(((float)this.winTimes/(this.loseTimes + this.winTimes))*100.0F))).append("%").toString();			
		}else{
			this.winRate = "0%";
		}
	}
	 
	public void setMoney(long money) {
		 // The text and the number are set together, so getMoneyText matches money.
		 setMoneyText(GameTextUtil.formatLarge(money));
		 this.money = money;
	}
	 
	public void setBet(long bet) {
		// As in setMoney, the formatted bet text is stored before the raw value.
		setBetText(GameTextUtil.formatLarge(bet));  
		this.bet = bet;
	}
 
	public void setGold(long gold) {
		// A negative amount is logged with a stack trace and stored as 0.
		if(gold <0L){
			AppLogger.logErrorWithStack(this, "money < 0");
			gold = 0L;
		};
		this.gold = gold;
	}
	public void setGoldFrame(int goldFrame) {
		this.goldFrame = goldFrame;
	}
	public int getGoldFrame() {
		return goldFrame;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setLevelDescription(String levelDescription) {
		this.levelDescription = levelDescription;
	}
	public String getLevelDescription(){
		return levelDescription;
	}
	public void setAvatar(Bitmap avatar){
		// Avatar reads and writes use the private lock, not the instance monitor that copy and the
		// visitors take.
		synchronized(this.lock){
			this.avatar = avatar;
		}
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setMaxWinChips(String maxWinChips) {
		this.maxWinChips = maxWinChips;
	}
	public void setMoneyText(String moneyText) {
		this.moneyText = moneyText;
	}
	public void setBetText(String betText) {
		this.betText = betText;
	}
	public long getMoney(){
		return money;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public String getPhotoUrl(){
		return photoUrl;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setMotto(String motto) {
		this.motto = motto;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setDescription(String description){
		this.description = description;
	}
	public void setTags(ArrayList tags) {
		this.tags = tags;
	}
	//判断得到牌
	public boolean containsCard(int c) {
		// Scans all five entries and stops at the first equal value.
		boolean rs= false;
		for(int i = 0; i < 5; i++){
			if(c == this.cards[i]){
				rs =  true;
				break;
			}
		}
		return rs;
	}

	public void setVipLevel(int vipLevel){
		this.vipLevel = vipLevel;			 
	}
	 
	public void setSeatId(int seatId) {
		this.seatId = seatId;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
	public void setHoleCard1(int holeCard1) {
		this.holeCard1 = holeCard1;
	}
	public void setHoleCard2(int holeCard2) {
		this.holeCard2 = holeCard2;
	}
	public void setVip(int vip) {
		this.vip = vip;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getSeatId() {
		return seatId;
	}
	public long getBet() {
		return bet;
	}
	public long getGold() {
		return gold;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setState(int state) {
		this.state = state;
	}
	//获取头像
	public Bitmap getAvatarOrDefault(){
		synchronized(lock){
			// With no avatar, a gender of "1" after trimming gives the male default; any other
			// value, null included, gives the female default.
			if(avatar == null){
				if((gender != null)&&(gender.trim().equals("1"))){
					return AvatarDefaults.getMaleAvatar();
				}else{
					return AvatarDefaults.getFemaleAvatar();
				}
			}
			return avatar;
		}
	}
	 
	public String getLocation() {
		return location;
	}
	public String getRemark() {
		return remark;
	}
	public int getLevel() {
		return level;
	}
	public int getExp() {
		return exp;
	}
	public int getHoleCard1() {
		return holeCard1;
	}
	public int getHoleCard2() {
		return holeCard2;
	}
	public boolean isAllowChat() {
		return allowChat;
	}
	public String getDescription(){
		return description;
	}
	public String getGender() {
		return gender;
	}
	public int getWinTimes() {
		return winTimes;
	}
	public int getLoseTimes() {
		return loseTimes;
	}
	public String getWinRate() {
		return winRate;
	}
	public String getMaxWinChips() {
		return maxWinChips;
	}
	public ArrayList getTags() {
		return tags;
	}
	public int getVip() {
		return vip;
	}
	 
	public String getMoneyText() {
		// A null text, as before any setMoney call, is logged and returned as "0"; getBetText does
		// the same for the bet text.
		if(this.moneyText == null){
			 AppLogger.logErrorWithStack(this, "");
			 return "0";
		}
		return moneyText;
	}
	//获取下注String
	public String getBetText() {
		if(this.betText == null){
			AppLogger.logErrorWithStack(this, "");
			return "0";
		}
		return betText;
	}
	//获取积分
	public int getScore() {
		return score;
	}
	 
	public boolean isHidden() {
		return hidden;
	}
	
	public String getTitle() {
		return title;
	}
	public String getMotto() {
		// A null motto is returned as an empty string, as getName does for a null name.
		return motto == null ?"" :motto ;
	}

	 
	public int getFrame() {
		return frame;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}
	public int getTotalPlay() {
		return totalPlay;
	}
	public int getVipLevel() {
		return vipLevel;
	}

	public String getCity() {
		return city;
	}

	 
	public String getName() {
		return name != null ? name : "";
	}
	public int getState() {
		return state;
	}
	public int getUid() {
		return uid;
	}
 
 
	/**
	 * Strings are copied and the cards array is copied by value. The avatar Bitmap is shared, and
	 * tags go into a new list that holds the same elements. goldFrame and title are not copied and keep
	 * their defaults.
	 */
	public PlayerInfo copy(){
		PlayerInfo copy = new PlayerInfo();
		// Locks the instance monitor, the same one the seat visitors take, so a visitor clearing
		// this seat cannot interleave with the copy.
		synchronized(this){
			//座位Id
			copy.seatId = this.seatId;
			//玩家ID
			copy.uid = this.uid;
			//头像url
			copy.photoUrl = this.photoUrl;
			//金币数
			copy.money = this.money;
			//性别
			if(this.gender == null){
				copy.gender = null;
			}else{
				copy.gender = new String(this.gender);
			}
			copy.bet = this.bet;
			copy.gold = this.gold;
			//头像
			copy.avatar = this.avatar;
			//名字
			if(this.name == null){
				copy.name = null;
			}else{
				copy.name = new String(this.name); 
			}
			//等级描述
			if(this.levelDescription == null){
				copy.levelDescription = null;
			}else{
				copy.levelDescription = new String(this.levelDescription); 
			}
			//玩家位置
			if(this.location == null){
				copy.location = null;
			}else{
				copy.location = new String(this.location); 
			}
			//玩家提示
			if(this.remark == null){
				copy.remark = null;
			}else{
				copy.remark = new String(this.remark); 
			}
			//总局数
			copy.totalPlay = this.totalPlay;
			//赢的次数
			copy.winTimes = this.winTimes;
			//输的次数
			copy.loseTimes = this.loseTimes;
			//赢的概率
			if(this.winRate == null){
				copy.winRate = null;
			}else{
				copy.winRate = new String(this.winRate); 
			}
			if(this.maxWinChips == null){
				copy.maxWinChips = null;
			}else{
				copy.maxWinChips = new String(this.maxWinChips); 
			}
			if(this.city == null){
				copy.city = null;
			}else{
				copy.city = new String(this.city); 
			}
			copy.tags.addAll(this.tags);
			copy.state = this.state;
			copy.level = this.level;
			copy.exp = this.exp;
			copy.holeCard1 = this.holeCard1;
			copy.holeCard2 = this.holeCard2;
			copy.allowChat = this.allowChat;
			copy.score = this.score;
			copy.vip = this.vip;
			copy.hidden = this.hidden;
			copy.motto = this.motto;
			if(this.description == null){
			     copy.description = null;
			}else{
				 copy.description = new String(this.description);
			}
			if(this.moneyText == null){
				 copy.moneyText = null;
			}else{
				 copy.moneyText = new String(this.moneyText);
			}
			if(this.betText == null){
				 copy.betText = null;
			}else{
				copy.betText = new String(this.betText);
			}
			copy.vipLevel = this.vipLevel;
			copy.frame = this.frame;
			System.arraycopy(this.cards, 0, copy.cards, 0, this.cards.length);
			return copy;
		}
	}
 	/**
 	 * Declared after the methods but initialized with the other fields before the constructor body
 	 * runs, so setAvatar and getAvatarOrDefault can use it from the start.
 	 */
 	private byte[] lock = new byte[0];
 
	/**
	 * Round reset that keeps identity and money. Hole cards go to -1 here, while clearAll sets them
	 * to 0.
	 */
	public void clear() {
		this.holeCard1 = -1;
		this.holeCard2 = -1;
		this.allowChat = true;
		this.bet = 0;
		Arrays.fill(this.cards,-1);
	}

	/**
	 * Keeps photoUrl, gender, title, motto, vip, moneyText and betText. After this,
	 * getMoneyText still shows the earlier text while money is 0.
	 */
	public void clearAll() {
		this.seatId = 0;
		this.uid = 0;
		this.money = 0;
		this.bet = 0;
		this.gold = 0;		
		this.avatar = null;
		this.name = null;		
		this.levelDescription = null;
		this.location = null;
		this.remark = null;
    	this.state = 0;
    	this.totalPlay = 0;
    	this.level = 0;
    	this.exp = 0;
    	this.holeCard1 = 0;
    	this.holeCard2 = 0;
    	this.allowChat = true;
    	this.winTimes = 0;
    	this.loseTimes = 0;
    	this.winRate = null;
    	this.maxWinChips = null;
    	// Empties the current list in place, which may be the same list a caller passed to
    	// setTags.
    	this.tags.clear();
    	this.description = null;
    	this.vipLevel = 0;
		this.city = null;
		Arrays.fill(this.cards, -1);
		this.score = 0;
		this.frame = 1;
    	this.hidden = false;
    	this.goldFrame = 0;		
	}
}

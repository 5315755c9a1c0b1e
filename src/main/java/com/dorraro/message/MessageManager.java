/*
 * Singleton hub for table state: seats by seat id, chat messages by uid, a money list with its
 * formatted strings, three animation lists, a pending text queue, board card indexes and a small
 * bitmap cache. Most collections have their own lock object, so work on one list never waits on
 * another. Walks go through forEach methods, which take a SeatVisitor or AnimationFilter that
 * returns false to stop. Callers add animations, drop finished ones with flushQueue or the
 * removeDone methods, and reset state with clear for a round or clearAll for the table.
 */
package com.dorraro.message;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.dorraro.animation.CanvasAnimation;
import com.dorraro.animation.FadeBanner;
import com.dorraro.animation.WaitinTimeAnimation;
import com.dorraro.config.GameTextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageManager {
	/**
	 * Created by the first getInstance call; nothing here sets it back to null.
	 */
	private static MessageManager instance = null;	
	//指定座位
	private HashMap seats = new HashMap();	
	//按uid存放的消息
	private HashMap messages = new HashMap();	
	//记录玩家当前座位金钱数目
	private ArrayList moneys = new ArrayList();	
	//后台传回的位置当前的金钱的String数量
	private ArrayList moneyNames = new ArrayList();	//金钱String
	/**
	 * Drawn animations, kept sorted by their natural order after each addAnimation; guarded by
	 * animLock.
	 */
	private ArrayList animations = new ArrayList();

	/**
	 * FIFO played one at a time: peekQueued reads the head and removeDoneQueued drops it once it
	 * has finished.
	 */
	private ArrayList queue = new ArrayList();

	/**
	 * A second FIFO handled the same way through peekOverlay and removeDoneOverlay, under
	 * overlayLock.
	 */
	private ArrayList overlayQueue = new ArrayList();
 
 
	/**
	 * Insertion-ordered map, so the first key is the oldest one inserted and is the one
	 * cacheBitmap evicts; the map itself serves as its lock.
	 */
	private HashMap bitmapCache = new LinkedHashMap();
	
	private static final int MAX_CACHE_SIZE = 20;
 
	/**
	 * Incoming text strings, appended by add and taken oldest-first by pollPending.
	 */
	private ArrayList pending = new ArrayList();

	/**
	 * Zero-length arrays serve only as monitors, one per collection, so unrelated collections
	 * don't block each other.
	 */
	private byte[] pendingLock = new byte[0];
	private byte[] messageLock = new byte[0];
	/**
	 * The five board cards (flop, turn, river) start at -1, and resetIndexes puts them back to -1.
	 */
	public AtomicInteger flop1 = new AtomicInteger(-1);
	public AtomicInteger flop2 = new AtomicInteger(-1);
	public AtomicInteger flop3 = new AtomicInteger(-1);
	public AtomicInteger turnCard = new AtomicInteger(-1);
	public AtomicInteger riverCard = new AtomicInteger(-1);
	private byte[] moneyLock = new byte[0];
	private byte[] animLock = new byte[0];
	private WaitinTimeAnimation animation = null;
	private byte[] animationLock = new byte[0];
	private byte[] queueLock = new byte[0];
	private byte[] overlayLock = new byte[0];
	private byte[] seatLock = new byte[0];
	/**
	 * Single result object reused by computeSeatStats and filled by StatVisitor; each call
	 * overwrites the point that the previous caller received.
	 */
	Point seatPoint = new Point();
	private byte[] textLock = new byte[0];
	private String text = "";
	
	private MessageManager(){
		
	}
	public static MessageManager getInstance(){
		if(instance == null){
			instance = new MessageManager(); 
		}
		return instance;
	}
	public void add(String content){
		synchronized(this.pendingLock){
			this.pending.add(content);
		}
	}
	private void clearAnimation(){
	 
		synchronized(this.animLock){
			this.animations.clear();
		}
	}
	/**
	 * moneys and moneyNames are parallel lists: each write touches both under moneyLock, so index
	 * i of one always matches index i of the other.
	 */
	public void addMoney(long aMoney){
		synchronized(this.moneyLock){
			this.moneys.add(Long.valueOf(aMoney));
			this.moneyNames.add(GameTextUtil.formatLarge(aMoney));
		}
	}
	//将金币数据挨个填入
	public int fillMoneyAndNames(long[] outMoneys,String[] outMoneyNames,int maxSize){
		// Copies leading entries until maxSize is reached or the first amount <= 0, which ends the
		// list, and returns the count copied. Example: moneys [500, 0, 300] with maxSize 5 copies
		// only 500 and returns 1. The output arrays need at least min(maxSize, size) slots.
		synchronized(this.moneyLock){
			int nSize = this.moneys.size();
			int nIndex = 0;
			//有定义一个最大值，超过此填满数组
			for(;nIndex < nSize;nIndex++){
				if(nIndex >= maxSize){
					break;
				}
				long aMoney = ((Long)this.moneys.get(nIndex)).longValue();
				if(aMoney <=0L){
					break;
				}
				String aMoneyName = (String)this.moneyNames.get(nIndex);
				outMoneys[nIndex] = aMoney;
				// Missing formatted text is written out as "0".
				if((aMoneyName == null)||(aMoneyName.length() == 0)){
					outMoneyNames[nIndex] = "0";
				}else{
					outMoneyNames[nIndex] = new String(aMoneyName);
				}
			}
			return nIndex;
		}
	}
 
	/**
	 * Stops the previous animation before replacing it; passing null only stops the current one.
	 */
	public void setAnimation(WaitinTimeAnimation waitintimeanimation){
		synchronized(this.animationLock){
			if(this.animation != null){
				this.animation.stop();
			}
			this.animation = waitintimeanimation;
		}
	}
	public void forEachAnimation(AnimationFilter filter){
		
		// The filter runs while animLock is held, so other threads adding animations wait until
		// the walk ends.
		synchronized(this.animLock){
			for(int nIndex = 0;nIndex < this.animations.size();nIndex++){
				if(!filter.accept(nIndex,(CanvasAnimation)this.animations.get(nIndex))){
					break;
				}
			}
		}
	}
	
	public void forEachSeat(SeatVisitor visitor){
		// Visits seats in HashMap order, not seat-number order, and skips null values; the visitor
		// runs under seatLock.
		synchronized(this.seatLock){
			if(this.seats == null|| this.seats.size()<=0){
				return;
			}
			Iterator seatIt = this.seats.keySet().iterator();
			while(seatIt.hasNext()){
				int key = ((Integer)seatIt.next()).intValue();
				PlayerInfo aSeat = (PlayerInfo)this.seats.get(Integer.valueOf(key)); 
				if(aSeat != null){
					if(!visitor.visit(key, aSeat)){
						break;
					}
				}
			}
		}
	}
	/**
	 * Appends every amount, zero included; a zero later makes fillMoneyAndNames stop at that
	 * entry.
	 */
	public void addMoneys(long[] outMoneys){
		synchronized(this.moneyLock){
			for(int nIndex = 0;nIndex< outMoneys.length;nIndex++){
				long aMoney = outMoneys[nIndex];
				this.moneys.add(Long.valueOf(aMoney));
				this.moneyNames.add(GameTextUtil.formatLarge(aMoney));
			}
		}
	}
 
 
	public void setMoney(int index, long aMoney){
		// An index outside the list is logged with a stack trace and ignored.
		synchronized(this.moneyLock){
			if((index<0)||(index>=this.moneys.size())){
				AppLogger.logErrorWithStack(this, "index out of size");
				return;
			}
			this.moneys.set(index, Long.valueOf(aMoney));
			this.moneyNames.set(index, GameTextUtil.formatLarge(aMoney));
		}
	}
	 
	//按座位Id储存玩家在该座位的信息
	public void putSeat(int seatIndex,PlayerInfo seat){
		synchronized(this.seatLock){
			// Replaces any seat already stored under that id; the key is boxed to Integer, so
			// lookups with Integer.valueOf match it.
			this.seats.put(seatIndex, seat);
		}
	}
	 
	/**
	 * When muted, the animation is finished at once and never stored. A new FadeBanner marks every
	 * banner already listed as finished, so only the newest stays. The list is re-sorted after
	 * each add, which requires CanvasAnimation elements to be Comparable.
	 */
	public void addAnimation(CanvasAnimation animation2){
		if(LanveriaApp.getInstance().muted){
			animation2.finish();
		}else{
			synchronized(this.animLock){
				ArrayList temp = this.animations;
				if((animation2 instanceof FadeBanner)){
					for(CanvasAnimation animation1:(ArrayList<CanvasAnimation>)temp){
						if((animation1 instanceof FadeBanner)){
							// Older banners are only flagged here; removeFinishedAnimations later
							// stops and removes them.
							animation1.finished=true;
						}
					}
				} 
				this.animations.add(animation2);
				Collections.sort( this.animations);
			}
		}
	}
	
	public void forEachQueued(AnimationFilter filter){
		synchronized(this.queueLock){
			for(int nIndex = 0;nIndex < this.queue.size();nIndex++){
				if(!filter.accept(nIndex, (CanvasAnimation)this.queue.get(nIndex))){
					break;
				}
			}
		}
	}
	public void showMessage(String content){
		displayMessage(content,false);
	} 
	/**
	 * Unlike addAnimation, entries keep their arrival order and are not sorted.
	 */
	public void enqueueAnimation(CanvasAnimation animation2){
		if(LanveriaApp.getInstance().muted){
			animation2.finish();
		}else{
			synchronized(this.queueLock){
				this.queue.add(animation2);
			}
		}
	}
	
	public void forEachOverlay(AnimationFilter filter){
		synchronized(this.overlayLock){
			for(int nIndex = 0; nIndex < this.overlayQueue.size();nIndex++){
				if(!filter.accept(nIndex, (CanvasAnimation)this.overlayQueue.get(nIndex))){
					break;
				}
			}
		}
	}
	public void enqueueOverlay(CanvasAnimation animation2){
		if(LanveriaApp.getInstance().muted){
			animation2.finish();
		}else{
			synchronized(this.overlayLock){
				this.overlayQueue.add(animation2);
			}
		}
	}
	public void displayMessage(String outmessage,boolean isSelf){
	 	 
	}
	public void removeMessage(int uid){
		synchronized(this.messageLock){
			this.messages.remove(Integer.valueOf(uid));
		}
	}
	/**
	 * Returns true only when uid has a stored message and no seat holds that uid; returns false
	 * when a seat matches or no message exists. Both maps are read without taking their locks.
	 */
	public boolean isUidSeated(int uid){
		if((this.messages == null)||(this.seats == null)){
			return false;
		}
		if(this.messages.containsKey(Integer.valueOf(uid))){
		Iterator iterator = this.seats.entrySet().iterator();
		Map.Entry entry = null;
		PlayerInfo aSeat =null;
			while(iterator.hasNext()){
				entry = (Map.Entry)iterator.next();
				aSeat =(PlayerInfo)entry.getValue();
				if(aSeat.getUid()== uid){
					return false;
				}
			}
			return true;
		
		}
		return false;
		 
	}
	
	/**
	 * Removing shifts later entries of both lists down by one, so indexes after nIndex move.
	 */
	public void removeMoney(int nIndex){
		synchronized(this.moneyLock){
			if((nIndex<0)||(nIndex>=this.moneys.size())){
				AppLogger.logErrorWithStack(this, "index out of size");
				return;
			}
			this.moneys.remove(nIndex);
			this.moneyNames.remove(nIndex);
		}
	}
	
	public PlayerInfo getSeat(int seatId){
		synchronized(this.seatLock){
			return (PlayerInfo)this.seats.get(Integer.valueOf(seatId));
		}
	}
	public void removeSeat(int seatId){
		synchronized(this.seatLock){
			this.seats.remove(Integer.valueOf(seatId));
		}
	}
	//通過uid查找
	public PlayerInfo findSeatByUid(int uid){
		// Gives the first seat with that uid in HashMap order, or null when none matches.
		UidVisitor uidVisitor = new UidVisitor(this,uid);
		forEachSeat(uidVisitor);
		PlayerInfo aSeat = uidVisitor.result;
		return aSeat;
	}
	public String getText(){
		// Returns a fresh String copy taken under textLock.
		synchronized(this.textLock){
			return new String(this.text);
		}
	}
	//查找空余seat
	public int fillFreeSeats(int[] seats,int selfSeatId){
		// Checks seat ids 1 to 9 in order, skipping occupied ids and selfSeatId, and stops once
		// the array is full; returns how many ids it wrote. Example: seats 2 and 5 taken, self 7
		// and an array of 9 give 1,3,4,6,8,9 and return 6. The array needs at least one slot when
		// a seat is free.
		synchronized(this.seatLock){
			int nCount = 0;
			for(int nIndex = 1;nIndex <= 9;nIndex++){
				if((this.seats.containsKey(Integer.valueOf(nIndex)))||(nIndex == selfSeatId)){
					continue;
				}
				seats[nCount] = nIndex;
				nCount++;
				if(nCount>= seats.length){
					break;
				}
			}
			return nCount;
		}
	}

	public void putMessage(int uid,String message){
		synchronized(this.messageLock){
			this.messages.put(uid, message);
		}
	}
	/**
	 * Returns the live map without locking, while writers go through messageLock.
	 */
	public HashMap getMessages(){
		return this.messages;
	}
	public void clearMessages(){
		synchronized(this.messageLock){
			this.messages.clear();
		} 
	}
	//返回messages中所有的uid
	public ArrayList getMessageIds(){
		// A new list on each call, empty when there are no messages, so callers may change it.
		ArrayList ids = new ArrayList();
		synchronized (this.messageLock) {
			if((this.messages != null) &&(this.messages.size()>0)){
				Iterator iterator = this.messages.keySet().iterator();
				while(iterator.hasNext()){
					Integer aInteger = ((Integer)iterator.next()).intValue();
					ids.add(aInteger);
				}
				return ids; 
			}
			return ids;
		}
	}
	public String pollPending(){
		// Takes the oldest pending string, or returns null when none is waiting.
		synchronized(this.pendingLock){
			if(this.pending.size()>0){
				return  (String)this.pending.remove(0);
			}
			return null;
		}
	}
	public void clearPending(){
		synchronized(pendingLock){
			pending.clear();
		}
	}
	public void resetIndexes(){
		// Takes no lock: each index is atomic on its own, but the five are not reset as one step.
		this.flop1.set(-1);
		this.flop2.set(-1);
		this.flop3.set(-1);
		this.turnCard.set(-1);
		this.riverCard.set(-1);
	}
	//清除所有金额
	public void clearMoneys(){
		synchronized(this.moneyLock){
			this.moneys.clear();
			this.moneyNames.clear();
		}
	}
	public int getMoneyCount(){
		synchronized(this.moneyLock){
			return this.moneys.size();
		}
	}
	public void removeFinishedAnimations(){
		// Each finished animation is stopped before the iterator removes it; unfinished ones keep
		// their sorted place.
		synchronized(this.animLock){
		Iterator animationIter = this.animations.iterator();
		CanvasAnimation animation2 = null;
			while(true){
				if(animationIter.hasNext()){
					animation2= (CanvasAnimation)animationIter.next();
					if(animation2.finished){
						animation2.stop();
						animationIter.remove();
					}
				}else{
					break;
				}
			}
		}
	}
	/**
	 * 移除动画列表、队列和叠加队列中所有已完成的动画
	 */
	public void flushQueue(){
		// Each list is handled under its own lock, one after the other, so no two of these locks
		// are held at once.
		removeFinishedAnimations();
		synchronized (this.queueLock) {
			Iterator queueIter = this.queue.iterator();
			while (queueIter.hasNext()) {
				CanvasAnimation animation2 = (CanvasAnimation) queueIter.next();
				if (animation2.finished) {
					animation2.stop();
					queueIter.remove();
				}
			}
		}
		synchronized (this.overlayLock) {
			Iterator overlayIter = this.overlayQueue.iterator();
			while (overlayIter.hasNext()) {
				CanvasAnimation animation2 = (CanvasAnimation) overlayIter.next();
				if (animation2.finished) {
					animation2.stop();
					overlayIter.remove();
				}
			}
		}
	}
	/**
	 * 操作面板随画面每帧重绘，这里没有要做的
	 */
	public void refreshActionPanel(){
	}
	//重置动画缓存以及图层
	public void resetAnimations(){
		// Entries are dropped without stop() being called, and the overlay queue is left as is.
		clearAnimation();
		clearQueued();
	}
	public WaitinTimeAnimation getAnimation(){
		synchronized(this.animationLock){
				return this.animation;
		}
		 
	}
	//主要用来取队列数组第一个元素》不移除数组
		public CanvasAnimation peekQueued() {
			synchronized (this.queueLock) {
				if (this.queue.size() > 0) {
					return (CanvasAnimation) this.queue.get(0);
				}
				return null;
			}
		}
		// 移除队列数组按顺序的第一个元素《已完成移除队列》
		public void removeDoneQueued() {
			// Only a finished head is stopped and removed, so an unfinished head holds back
			// everything behind it.
			synchronized (this.queueLock) {
				if (this.queue.size() > 0) {
					CanvasAnimation animation2 = (CanvasAnimation) this.queue.get(0);
					if (animation2.finished) {
						animation2.stop();
						this.queue.remove(animation2);
					}
				}
			}
		}
		// 清除队列数据
		public void clearQueued() {
			synchronized (this.queueLock) {
				this.queue.clear();
			}
		}
		// 取叠加队列第一个元素，不移除
		public CanvasAnimation peekOverlay() {
			synchronized (this.overlayLock) {
				if (this.overlayQueue.size() > 0) {
					return (CanvasAnimation) this.overlayQueue.get(0);
				}
				return null;
			}
		}
		// 移除队列按顺序一个值
		public void removeDoneOverlay() {
			synchronized (this.overlayLock) {
				if (this.overlayQueue.size() > 0) {
					CanvasAnimation animation2 = (CanvasAnimation) this.overlayQueue.get(0);
					if (animation2.finished) {
						animation2.stop();
						this.overlayQueue.remove(animation2);
					}
				}
			}
		}

		public Bitmap getCachedBitmap(String key) {
			// Returns null both for a missing key and for a key stored with a null bitmap.
			synchronized (this.bitmapCache) {
				Bitmap bitmap;
				if (this.bitmapCache.containsKey(key)) {
					bitmap = (Bitmap) this.bitmapCache.get(key);
				} else {
					bitmap = null;
				}
				return bitmap;
			}
		}
		
		public void cacheBitmap(String key, Bitmap bitmap) {
			// An existing key keeps its first bitmap. At 20 entries the oldest inserted key is
			// evicted before the put, so the map never grows past MAX_CACHE_SIZE.
			synchronized (this.bitmapCache) {
				if (!this.bitmapCache.containsKey(key)) {
					if (this.bitmapCache.size() >= MAX_CACHE_SIZE) {
						Iterator it = this.bitmapCache.keySet().iterator();
						if (it.hasNext()) {
							String tempKey = (String) it.next();
							this.bitmapCache.remove(tempKey);
						}
					}
					this.bitmapCache.put(key, bitmap);
				}
			}
		}
		public int randomFreeSeat() {
			// 111111 lies outside 1 to 9, so no free seat is excluded. Returns 0 when every seat
			// is taken; otherwise the clock picks one: with 4 free seats and a time ending in
			// 1234, 1234 % 4 = 2 gives the third free id.
			int[] seatIds = new int[9];
			int countFreeSeats = fillFreeSeats(seatIds, 111111);
			if (countFreeSeats < 1) {
				return 0;
			}
			return seatIds[(int) (System.currentTimeMillis() % countFreeSeats)];
		}
	public void clearSeats(){
		synchronized(this.seatLock){
			this.seats.clear();
		}
	}
	public int getSeatCount(){
		synchronized(this.seatLock){
			return this.seats.size();
		}
	}
	//x为未处于状态21的座位数，y为1加上钱数多于自己的其他座位数
	public Point computeSeatStats(){
		// Resets the shared point first; with no seat at the current turn the result stays (0, 1).
		this.seatPoint.x = 0;
		this.seatPoint.y = 1;
		PlayerInfo userself = getSeat(RoomStateManager.getInstance().getTurn());
		if(userself == null){
			return this.seatPoint;
		}
	    long money = userself.getMoney();
	    // getInstance() returns this same singleton; StatVisitor counts every seat into x, the
	    // player's own seat included.
	    getInstance().forEachSeat(new StatVisitor(this,userself,money));
		return this.seatPoint;
	}
	 
	public void clear(){
		// Round reset: seats stay and each is cleared in place through ClearVisitor, while
		// messages, animations and the bitmap cache are untouched.
		clearMoneys();
		resetIndexes();
		 forEachSeat(new ClearVisitor(this));
	}
	
	 
	 
	public void clearAll(){
		// Table reset; the queue, the overlay queue, the waiting animation and the text are not
		// touched here.
		clearMoneys();
		resetIndexes();
		clearSeats();
		clearMessages();
		clearAnimation();//清除所有动画
		synchronized (bitmapCache) {
			bitmapCache.clear();
		}
		synchronized (pendingLock) {
			pending.clear();
		}
	}
	 
}

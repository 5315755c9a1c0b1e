/*
 * Holds the client's room, seat, betting and account state in one lazily created shared instance,
 * plus three message stores. Chat lines go into two static lists, each guarded by its own lock
 * object: addMessage trims the history by one before each add, and addTimestampedMessage does the
 * same for the recent list, while outgoing text waits in a per-instance FIFO queue. Friend ids are
 * loaded from the game database when the instance is built and kept in a locked list; removals,
 * and adds when asked, are also written to the database. A queue of play-time limits in seconds
 * drives isTimeUp, consumeTimeLimit advances it, and clear or clearAll reset state between hands
 * or sessions.
 */
package com.dorraro.message;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.AppLogger;
import com.lanveria.db.GameDataDao;
import com.lanveria.db.UserScore;
import com.dorraro.config.GameTextUtil;
import com.lanveria.simpletexascn.tv.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class RoomStateManager {
	public int mode = 1;
	public int currentSeatId;
	public long lastActionTime = 0;
	public boolean videoControl = true;
	public int[] seats = null;
	public int[] playerIds = null;
	/**
	 * Empty arrays used only as monitor objects; each static list is read and changed only inside
	 * a block on its own lock.
	 */
	private static byte[] historyLock = new byte[0];
	/**
	 * Static, so the history is shared by every instance and survives clearAll, which empties only
	 * the recent list.
	 */
	private static List historyMessages = new LinkedList();
	private static byte[] recentLock = new byte[0];
	private static LinkedList recentMessages = new LinkedList();

	/**
	 * Appends every recent message to copy in insertion order, oldest first, without clearing
	 * copy; holding the lock for the whole loop gives the caller one consistent snapshot.
	 */
	public static void copyRecentMessages(LinkedList copy) {
		synchronized (recentLock) {
			for(int i = 0; i < recentMessages.size() ; i++){
				copy.add((ChatMessage) recentMessages.get(i));
			}
		}
	}
	public static void addRecentMessage(ChatMessage msg) {
		synchronized (recentLock) {
			recentMessages.add(msg);
		}
	}
	
	/**
	 * Removes by position; an index outside 0 to size-1 makes LinkedList throw
	 * IndexOutOfBoundsException.
	 */
	public static void removeRecentMessage(int index){
		synchronized (recentLock) {
			recentMessages.remove(index);
		}
	}
	
	public static void removeHistoryMessage(int index){
		synchronized (historyLock) {
			historyMessages.remove(index);
		}
	}
	public static void clearHistory() {
		synchronized (historyLock) {
			if (historyMessages != null) {
				historyMessages.clear();
			}
		}
	}
	/**
	 * Drops at most one oldest entry per call, so it bounds the list only when called before each
	 * add: at 51 entries it falls to 50 and the following add brings it back to 51.
	 */
	public static void trimRecentMessages() {
		synchronized (recentLock) {
			if (recentMessages.size() > 50) {
				recentMessages.remove(0);
			}
		}
	}
	public static void clearRecentMessages() {
		synchronized (recentLock) {
			recentMessages.clear();
		}
	}
	private static RoomStateManager instance;
	private long ownStack = 0;
	private int handSize = 0;
	private int dealerSeat;
	private int level = 0;
	
	private int smallBlind;
	
	private int retryLimit = 4;
	
	private int priority;
	private boolean joined = false;
	private String sessionKey = "";
	private String backupKey = ""; // formatted smallBlind * 2
	private boolean ready = false;
	private boolean enabled = true;
	private String nickname;
	private boolean inGame = false;
	private boolean seated = false;
	private int gold;
	private int score;
	private int seatIndex;
	private int tableIndex;
	private int pot = 0;
	private int turn = 0;
	private int buttonState = 0;
	private int stake = 0;
	private long buyInAmount = 0;
	private long callAmount;
	
    /**
     * Friend player ids as boxed Integers; init replaces this list with the database result, and
     * the friend methods below guard their reads and writes with friendLock.
     */
    public ArrayList friendIds = new ArrayList();
    
    private byte[] friendLock = new byte[0];
	private long minBuyIn;
	private long minRaise;
	private long maxBuyIn;
	private long maxRaise;
	
	private boolean refreshing = false;
	private boolean visible = false;
	private boolean paused = false;
	private int offset = 0;
	private boolean sending = false;

	private int sequence = 0;
	
	private long lastCooldownStart = 0;
	
	private long lastFriendTime = 0;
	
	private boolean autoRetry = true;

	private int handRank = 0;
	private boolean locked = false;
	private boolean saved = false;
	
	private int betCount = 0;
	
	private int rounds = 0;

	private int wins = 0;
	
	private int losses = 0;
	private int rank = 0;
	
	private boolean warned = false;

	private boolean blocked = false;

	private boolean waiting = false;
	
	private long timerStart = 0; // time the current limit started counting
	
	private long timerOffset = 0; // seconds already elapsed when the limit started
	
	private long amountToCall = 0;

	/**
	 * Play-time thresholds in seconds, ascending as built by init; the head is the limit isTimeUp
	 * tests and consumeTimeLimit discards, and the list itself is the lock for its changes.
	 */
	private ArrayList timeLimits = null;
	
	private int pendingCount = 0;
	
	private String statusText = "";
	
	private long lastHeartbeat = 0;

	/**
	 * Runs init, so building the singleton reads every friend id from the database.
	 */
	private RoomStateManager() {
		init();
	}

	/**
	 * Runs before each addMessage add: with more than nine entries it drops the oldest, so 10 goes
	 * to 9 and the add brings it back to 10. removeHistoryMessage takes the same lock again, which
	 * Java monitors allow.
	 */
	private void trimHistory() {
		synchronized (historyLock) {
			if (historyMessages.size() > 9) {
				removeHistoryMessage(0);
			}
		}
	}

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static RoomStateManager getInstance() {
		if (instance == null) {
			instance = new RoomStateManager();
		}
		return instance;
	}

	/**
	 * Appends a snapshot of the history and then reverses the entire target list, including
	 * anything it held before the call, so a list that starts empty ends up newest first.
	 */
	public static void copyHistoryMessages(List copy) {
		synchronized (historyLock) {
			for (int i = 0; i < historyMessages .size(); i++) {
				copy.add((ChatMessage) historyMessages .get(i));
			}
			Collections.reverse(copy);
		}
	}

	/**
	 * Appends without trimming; addMessage is the path that keeps the history at ten entries.
	 */
	public static void addHistoryMessage(ChatMessage msg) {
		synchronized (historyLock) {
			historyMessages.add(msg);
		}
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int value) {
		rank = value;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int value) {
		score = value;
	}

	public int getRounds() {
		return rounds;
	}

	public void setRounds(int value) {
		rounds = value;
	}

	public int getWins() {
		return wins;
	}

	public void setWins(int value) {
		wins = value;
	}

	public int getLosses() {
		return losses;
	}

	public void setLosses(int value) {
		losses = value;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int value) {
		gold = value;
	}

	public void setSending(boolean enable) {
		this.sending = enable;
	}
	
	public void setPaused(boolean pause) {
		this.paused = pause;
	}
	
	public void setSeated(boolean value) {
		seated = value;
	}

	public void setInGame(boolean value) {
		inGame = value;
	}

	public boolean isSeated() {
		return seated;
	}
	
	public boolean isInGame() {
		return inGame;
	}

	public void setSeatIndex(int value) {
		seatIndex = value;
	}

	public void setTableIndex(int value) {
		tableIndex = value;
	}

	public int getSeatIndex() {
		return seatIndex;
	}

	public int getTableIndex() {
		return tableIndex;
	}

	public void setBetCount(int count) {
		betCount = count;
	}

	public int getBetCount() {
		return betCount;
	}

	public void setPriority(int value) {
		priority = value;
	}

	public void setRetryLimit(int value) {
		retryLimit = value;
	}

	public void setLevel(int value) {
		level = value;
	}

	public int getLevel() {
		return level;
	}
	
	public boolean isSaved() {
		return saved;
	}
	
	public void setSaved(boolean enable) {
		this.saved = enable;
	}

	public boolean isAutoRetry() {
		return autoRetry;
	}

	public void setAutoRetry(boolean enable) {
		autoRetry = enable;
	}
	
	public boolean isWarned() {
		return warned;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public void setWarned(boolean enable) {
		warned = enable;
	}

	public void setBlocked(boolean enable) {
		blocked = enable;
	}
	
	private String title = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		title = value;
	}

	public int getRetryLimit() {
		return retryLimit;
	}

	public int getPriority() {
		return priority;
	}

	public void setDealerSeat(int dealerSeat) {
		this.dealerSeat = dealerSeat;
	}

	public void setLastCooldownStart(long lastTime) {
		this.lastCooldownStart = lastTime;
	}

	public int getDealerSeat() {
		return dealerSeat;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getOffset() {
		return offset;
	}

	public void setWaiting(boolean waiting) {
		// Entering or leaving the wait always resets the hand rank.
		handRank = 0;
		this.waiting = waiting;
	}

	public boolean isWaiting() {
		return waiting;
	}

	/**
	 * Replaces friendIds with the ids read from the game database and rebuilds timeLimits as 300,
	 * 900, 1800, 3600, 5400 and 7200 seconds, that is 5 to 120 minutes; calling it again after
	 * clearAll restores the full queue.
	 */
	public void init() {
		friendIds = new GameDataDao().getAllFriendIds();
		if (LanveriaApp.getInstance().isDebugEnabled()) {
			AppLogger.enqueueDebug("DEBUG", "牌友个数" + friendIds.size());
		}
		timeLimits = new ArrayList();
		timeLimits.add(300);
		timeLimits.add(900);
		timeLimits.add(1800);
		timeLimits.add(3600);
		timeLimits.add(5400);
		timeLimits.add(7200);
	}

	public int getHandSize() {
		return handSize;
	}

	public void setHandSize(int handSize) {
		this.handSize = handSize;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getBackupKey() {
		return backupKey;
	}

	public String getStatusText() {
		return statusText;
	}

	public long getLastHeartbeat() {
		return lastHeartbeat;
	}

	public void setLastHeartbeat(long lastTime) {
		this.lastHeartbeat = lastTime;
	}

	public void setStatusText(String text) {
		this.statusText = text;
	}

	public long getAmountToCall() {
		return amountToCall;
	}

	public void setAmountToCall(long amountToCall) {
		this.amountToCall = amountToCall;
	}
	
	/**
	 * Strings queued here come back out in the same order through pollPendingMessage.
	 */
	public void addPendingMessage(String content) {
		synchronized (pendingLock) {
			pendingMessages.add(content);
		}
	}
	
	/**
	 * 添加带时间前缀的聊天消息
	 */
	public void addTimestampedMessage(String name, String content) {
		// Trimming before the add means the recent list reaches at most 51 entries.
		trimRecentMessages();
		// One Calendar snapshot is read several times, so the label, hour and minute all come from
		// the same instant.
		Calendar today = Calendar.getInstance();
		StringBuffer st = new StringBuffer();
		// AM / PM label
		if (today.get(Calendar.AM_PM) == Calendar.AM) {
			st.append(LanveriaApp.getInstance().getResources().getString(
					R.string.am));
		} else if (today.get(Calendar.AM_PM) == Calendar.PM) {
			st.append(LanveriaApp.getInstance().getResources().getString(
					R.string.pm));
		}
		// Minutes are padded to two digits; hours are not.
		String min = "" + today.get(Calendar.MINUTE);
		if (today.get(Calendar.MINUTE) < 10) {
			min = "0" + today.get(Calendar.MINUTE);
		}
		// Calendar.HOUR runs 0-11, so 12:05 in the afternoon is written as the PM label followed
		// by 0:05, and 3:07 PM gives the PM label, then 3:07], a space, the sender and a
		// full-width colon.
		st.append(today.get(Calendar.HOUR) + ":" + min + "]" + " " + name + "：");
		// The timestamp is folded into the name field, leaving content unchanged.
		name = st.toString();
		ChatMessage msg = new ChatMessage(this);
		msg.name = name;
		msg.content = content;
		addRecentMessage(msg);
	}

	/**
	 * Goes to the static history list, not the timestamped recent list, and adds no time prefix.
	 */
	public void addMessage(String name, String content) {
		trimHistory();
		ChatMessage msg = new ChatMessage(this);
		msg.name = name;
		msg.content = content;
		addHistoryMessage(msg);
	}

	public void setNickname(String value) {
		nickname = value;
	}

	public String getNickname() {
		return nickname;
	}

	public void setSessionKey(String key) {
		sessionKey = key;
	}

	public void setBackupKey(String key) {
		backupKey = key;
	}

	/**
	 * Both key strings are recomputed whenever the blind changes, so a small blind of 50 leaves
	 * sessionKey holding the text for 50 and backupKey the text for 100.
	 */
	public void setSmallBlind(int value) {
		smallBlind = value;
		sessionKey = GameTextUtil.formatLarge(value);
		// Multiplying as long keeps large blinds from wrapping: 1,500,000,000 * 2 does not fit in an
		// int.
		backupKey = GameTextUtil.formatLarge(value * 2L);
	}

	public int getSmallBlind() {
		return smallBlind;
	}
	private String displayName = "";

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * 部分登录方式下使用昵称作为显示名字
	 */
	public void setDisplayName(String jid) {
		// For these three login methods the jid argument is ignored and displayName copies the
		// current nickname, which is null until setNickname has run, so setNickname has to come
		// first.
		switch (LanveriaApp.getLoginMethod()) {
		case SINA:
		case QQ:
		case FANTI:
			displayName = nickname;
			break;
		default:
			displayName = jid;
			break;
		}
	}

	/**
	 * Field initializers run before the constructor body, so this lock and queue exist before any
	 * method can use them, wherever they are declared.
	 */
	private byte[] pendingLock = new byte[0];
	private List pendingMessages = new LinkedList();

	public int getPending() {
		return pendingCount;
	}

	public void setPending(int count) {
		pendingCount = count;
	}

	/**
	 * Removes and returns the oldest queued string, or an empty string when the queue is empty, so
	 * an enqueued empty string looks the same as no message.
	 */
	public String pollPendingMessage() {
		synchronized (pendingLock) {
			if (pendingMessages.size() > 0) {
				return (String)pendingMessages.remove(0);
			}
		}
		return "";
	}

	public boolean isSending() {
		return sending;
	}
	public boolean isPaused() {
		return paused;
	}

	public boolean isLocked() {
		return locked;
	}
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	public boolean isRefreshing() {
		return refreshing;
	}
	public void setRefreshing(boolean refres) {
		this.refreshing = refres;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean actionShowRoom) {
		this.visible = actionShowRoom;
	}

	public long getBuyInAmount() {
		return buyInAmount;
	}

	public void setBuyInAmount(long buyInAmount) {
		this.buyInAmount = buyInAmount;
	}

	public long getOwnStack() {
		return ownStack;
	}

	public void setOwnStack(long ownStack) {
		this.ownStack = ownStack;
	}

	public long getCallAmount() {
		return callAmount;
	}

	public void setCallAmount(long callAmount) {
		this.callAmount = callAmount;
	}

	public long getMinBuyIn() {
		return minBuyIn;
	}

	public void setMinBuyIn(long minBuyIn) {
		this.minBuyIn = minBuyIn;
	}

	public long getMinRaise() {
		return minRaise;
	}

	public void setMinRaise(long minRaise) {
		this.minRaise = minRaise;
	}

	public long getMaxBuyIn() {
		return maxBuyIn;
	}

	public void setMaxBuyIn(long maxBuyIn) {
		this.maxBuyIn = maxBuyIn;
	}

	public void setHandRank(int value) {
		this.handRank = value;
	}

	public int getHandRank() {
		return handRank;
	}

	/**
	 * 按偏移量旋转座位号（1-9），超出范围时返回1
	 * 
	 * @param seat
	 * @return
	 */
	public int offsetSeat(int seat) {
		int result = 0;
		int idx = seat;
		if (idx < 1 || idx > 9) {
			return 1;
		}
		// Rotation applies only while inGame; outside a game the seat passes through unchanged.
		if (isInGame()) {
			// Positive offsets wrap past 9 back to 1, e.g. offset 3 moves seat 8 to 11 - 9 = 2;
			// zero or negative offsets wrap below 1 up to 9, e.g. offset -2 moves seat 1 to -1 + 9
			// = 8. Only one wrap is applied, so results stay within 1-9 only for offsets from -9
			// to 9.
			if (this.offset > 0) {
				if (idx + offset <= 9) {
					result = idx + offset;
				} else {
					result = idx + offset - 9;
				}
			} else if (idx + offset > 0) {
				result = idx + offset;
			} else {
				result = idx + offset + 9;
			}
		} else {
			result = idx;
		}
		return result;
	}

	/**
	 * 还原经过偏移的座位号
	 */
	public int unoffsetSeat(int seat) {
		int result = 0;
		// Inverse of offsetSeat for the same offset and inGame state: offset 3 maps seat 2 back to
		// 2 - 3 + 9 = 8, and offset -2 maps seat 8 back to 8 + 2 - 9 = 1. The input seat is not
		// checked against 1-9 here.
		if (this.isInGame()) {
			if (this.offset > 0) {
				if (seat - offset > 0) {
					result = seat - offset;
				} else {
					result = seat - offset + 9;
				}
			} else if (seat - offset < 10) {
				result = seat - offset;
			} else {
				result = seat - offset - 9;
			}
		} else {
			result = seat;
		}
		return result;
	}

	public void setSequence(int value) {
		sequence = value;
	}

	public void setMaxRaise(long maxRaise) {
		this.maxRaise = maxRaise;
	}

	public long getMaxRaise() {
		return maxRaise;
	}

	/**
	 * 是否cd结束
	 * 
	 */
	public boolean isSendCooldownOver() {
		// True once at least 60000 ms (one minute) have passed since lastCooldownStart; the method
		// only reads that time, so callers start a new cooldown with setLastCooldownStart, and the
		// value 0 left by clearAll makes it true at once.
		boolean over = false;
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastCooldownStart < 60000) {
			over = false;
		} else {
			over = true;
		}
		return over;
	};

	/**
	 * 是否能加为牌友
	 * 
	 */
	public boolean canAddFriend() {
		// Checking also claims the window: on success it stores the current time, so a second call
		// within 10000 ms returns false even if no friend was added in between.
		boolean friendTime = false;
		long time = System.currentTimeMillis();
		if (time - lastFriendTime < 10000) {
			friendTime = false;
			if (LanveriaApp.getInstance().isDebugEnabled()) {
				AppLogger.enqueueDebug("Friend", "不能被加牌友");
			}
		} else {
			friendTime = true;
			lastFriendTime = time;
			if (LanveriaApp.getInstance().isDebugEnabled()) {
				AppLogger.enqueueDebug("Friend", "能被加牌友");
			}
		}
		return friendTime;
	}

	public int getSequence() {
		return sequence;
	}

	/**
	 * 是否允许再加牌友
	 * 
	 */
	public boolean hasFriendRoom() {
		// True while at most 50 ids are stored, so a check before each add lets the list reach 51.
		boolean moreFriend = false;
		synchronized (friendLock) {
			int size = friendIds.size();
			if (size > 50) {
				moreFriend = false;
			} else {
				moreFriend = true;
			}
		}
		return moreFriend;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public boolean isReady() {
		return ready;
	}

	public int getPot() {
		return pot;
	}

	public void setPot(int value) {
		pot = value;
	}

	public int getButtonState() {
		return buttonState;
	}

	public void setButtonState(int state) {
		buttonState = state;
	}

	public int getStake() {
		return stake;
	}

	public void setStake(int stake) {
		this.stake = stake;
	}

	public int getTurn() {
		return turn;
	}

	public void setTurn(int turn) {
		this.turn = turn;
	}

	public boolean isJoined() {
		return joined;
	}

	public void setJoined(boolean joined) {
		this.joined = joined;
	}

	/**
	 * 
	 * @param addFriend
	 *            是否写入数据库
	 */
	public void addFriend(int pid, int bid, boolean addFriend) {
		// A pid already present is skipped entirely, database included; the containment test and
		// the add each take friendLock on their own, and bid goes only into the database row.
		if (!containsFriend(pid)) {
			synchronized (friendLock) {
				friendIds.add(pid);
			}

			if (addFriend) {
				new GameDataDao().insertFriend(new UserScore(pid, bid));
			}

		}
	}
	/**
	 * 移除玩家
	 * 
	 * @param pid
	 */
	public void removeFriend(int pid) {
		boolean valid = false;
		synchronized (friendLock) {
			if (friendIds.contains(pid)) {
				// Boxing pid selects remove(Object), so the id is removed by value; passing the
				// int would call remove(int) and remove by index instead.
				friendIds.remove(Integer.valueOf(pid));
				valid = true;
			}
		}
		// The database row is deleted only when the id was in the in-memory list.
		if (valid) {
			new GameDataDao().deleteFriend(pid);
		}
	}

	/**
	 * 是否有该玩家
	 * 
	 * @param pid
	 * @return
	 */
	public boolean containsFriend(int pid) {
		synchronized (friendLock) {
			return friendIds.contains(pid);
		}
	}

	/**
	 * 清空玩家
	 * 
	 */
	public void clearFriends() {
		synchronized (friendLock) {
			friendIds.clear();
		}
	}
	
	/**
	 * Resets hand and seat flags but keeps identity, blinds, buy-in limits, seat and table
	 * indexes, pot, offset, timerOffset and the time-limit queue; timerStart of 0 makes the next
	 * isTimeUp call restart the timer.
	 */
	public void clear() {
		ready = false;
		inGame = false;
		turn = 0;
		buttonState = 0;
		stake = 0;
		seated = false;
		callAmount = 0;
		minRaise = 0;
		maxRaise = 0;
		joined = false;
		handRank = 0;
		timerStart = 0;
		saved = false;
		rounds = 0;
		wins = 0;
		betCount = 0;
		losses = 0;
		handSize = 0;
	}

	/**
	 * Session-wide reset: beyond clear it also wipes identity, blinds, buy-in limits, seat
	 * mapping, score, gold, cooldown and friend-add times, and empties the time-limit queue, the
	 * recent chat list and the in-memory friend ids. The history list and the friend rows in the
	 * database are left as they are, and isTimeUp stays false until init refills timeLimits.
	 */
	public void clearAll() {
		displayName = "";
		nickname = "";
		dealerSeat = 0;
		smallBlind= 0;
		sessionKey = "";
		backupKey = "";
		ready = false;
		inGame = false;
		seated = false;
		maxBuyIn = 0;
		minBuyIn = 0;
		seatIndex = 0;
		tableIndex = 0;
		joined = false;
		pot = 0;
		turn = 0;
		buttonState = 0;
		stake = 0;
		losses = 0;
		handSize = 0;
		callAmount = 0;
		minRaise = 0;
		maxRaise = 0;
		score = 0;
		gold = 0;
		offset = 0;
		enabled = true;
		sequence = 0;
		rank = 0;
		lastCooldownStart = 0;
		lastFriendTime = 0;
		handRank = 0;
		waiting = false;
		timerStart = 0;
		timerOffset = 0;
		if (timeLimits != null) {
			synchronized (timeLimits) {
				timeLimits.clear();
			}
		}
		statusText = "";
		lastHeartbeat = 0;
		saved = false;
		rounds = 0;
		wins = 0;
		betCount = 0;
		clearRecentMessages();
		clearFriends();
	};

	/**
	 * Starts timing the next limit now, with serverTimeOffset seconds counted as already elapsed,
	 * and drops the limit just reached from the head of the queue.
	 */
	public void consumeTimeLimit(int opTimeLimit, int serverTimeOffset) {
		timerStart = new Date().getTime();
		timerOffset = serverTimeOffset;
		if (timeLimits != null && timeLimits.size() > 0) {
			synchronized (timeLimits) {
				timeLimits.remove(0);
			}
		}
	}

	/**
	 * 当前时长（秒）是否达到第一个时限
	 */
	public boolean isTimeUp() {
		// False when not in a game, when the queue is null or when no limit is left.
		if (!inGame) {
			return false;
		}
		if (timeLimits == null) {
			return false;
		}
		int requiredTime = 0;
		synchronized (timeLimits) {
			if (timeLimits.size() == 0) {
				return false;
			}
			requiredTime = (Integer) timeLimits.get(0);
		}
		long currentTime = new Date().getTime();
		// The first check after a reset only starts the timer, so it never reports time up on that
		// call.
		if (timerStart == 0) {
			timerStart = currentTime;
			return false;
		}
		// Whole seconds since timerStart plus the server offset; e.g. limit 300, offset 120 and
		// 180.5 s since start gives 180 + 120 = 300, which reaches the limit.
		int elapsed = (int) (((currentTime - timerStart) / 1000) + timerOffset);
		if (elapsed >= requiredTime) {
			return true;
		}
		return false;
	}

	/**
	 * 房间档次 1-4（updateStatusText 按盲注设置），大厅按它选择返回的列表
	 */
	public int playerCount = 0;

	/**
	 * 房间列表分组 1-4，由大厅列表进入房间时设置
	 */
	public int roomType = 0;

	/**
	 * 座位引导箭头已显示
	 */
	public boolean connected = false;

	/**
	 * 预选跟注时记下的跟注额
	 */
	public long pendingCallAmount = 0;

	private String roomKey = "";

	private boolean newRound = false;

	private boolean turnAlertOn = true;

	private boolean foldAnimationOn = true;

	private boolean popupShown = false;

	private int timeLevel = 0;

	private String seatButtonText = "";

	private int toggleMode = 0;

	private boolean toggled = false;

	private boolean modePanelShown = false;

	private boolean defaultPanelShown = false;

	private int playRewardResult = 0;

	private int playRewardTime = 0;

	private int goldLimit = 0;

	private boolean limitMultiplied = false;

	public void setRoomKey(String key) {
		roomKey = key;
	}

	public void setNewRound(boolean value) {
		newRound = value;
	}

	public boolean isTurnAlertOn() {
		return turnAlertOn;
	}

	public boolean isFoldAnimationOn() {
		return foldAnimationOn;
	}

	public boolean isPopupShown() {
		return popupShown;
	}

	public int getTimeLevel() {
		return timeLevel;
	}

	public String getSeatButtonText() {
		return seatButtonText;
	}

	public int getToggleMode() {
		return toggleMode;
	}

	public boolean isToggled() {
		return toggled;
	}

	public void setToggled(boolean value) {
		toggled = value;
	}

	public boolean isModePanelShown() {
		return modePanelShown;
	}

	public boolean isDefaultPanelShown() {
		return defaultPanelShown;
	}

	public void setPlayReward(int result, int playtime) {
		playRewardResult = result;
		playRewardTime = playtime;
	}

	public int getGoldLimit() {
		return goldLimit;
	}

	public boolean isLimitMultiplied() {
		return limitMultiplied;
	}

	/**
	 * 快速坐下的买入：最小与最大买入的中点
	 */
	public long getTableBet() {
		// Integer division rounds down: buy-in limits 1000 and 2001 give 1500.
		return (minBuyIn + maxBuyIn) / 2;
	}

}

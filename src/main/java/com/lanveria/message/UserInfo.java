/*
 * Keeps the signed-in player's profile, statistics, flags and cached bitmaps in one lazily created
 * shared object. A server reply enters through processSelfInfo, which sets the shared sid, copies
 * top-level and nested "mother" values into fields, parses the best hand and finally rebuilds
 * jsonBody through buildUserJson. Setting a long enough big-image URL schedules a
 * BigImageLoadTask, whose fetch hands the downloaded image back through setFrameBitmap. Avatar and
 * frame getters fall back to built-in bitmaps picked by sexId. Three private lock objects guard
 * the score, the nickname text and the bitmaps, and reset() swaps in a fresh instance.
 */
package com.lanveria.message;

import android.graphics.Bitmap;

import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.login.LoginMethod;
import com.lanveria.php.JsonHelper;
import com.dorraro.config.AvatarDefaults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    /**
     * Created on the first getInstance() call and replaced by reset(), so a reference taken
     * earlier can outlive the current instance.
     */
    private static UserInfo instance = null;
    /**
     * Static and public, so it is shared by every instance and survives reset(); isIntervalPassed
     * both reads and advances it.
     */
    public static long lastCheckTime = 0;
    /**
     * Default platform parameters as JSON text; buildUserJson writes platformType as the number 3
     * on its own and does not read this field.
     */
    private String platformParams = "{\"platformType\":\"3\"}";
    /**
     * Shown until a reply brings a non-empty mnick, because processSelfInfo never overwrites it
     * with an empty string.
     */
    private String nickname = "android develop";
    private int byCoins;
    private int vipLevel;
    private long money = 0;
    private long coinAmount = 0;
    private long chipsTotal = 0;
    private String sessionKey;
    private int tableId = 0;
    private int ticketCount;
    /**
     * Starts as "0", which the avatar and frame getters treat the same as every value other than
     * "1".
     */
    private String sexId = "0";
    private int seatPos = 0;
    private int scoreSum;
    private int ttype = 0;
    private int rankLevel;
    private int gameCount;
    private int winCount;
    private int gameCountToday;
    private String city = "";
    private String vipName;
    private String levelText = "";
    private String iconUrl = "";
    private int serverTableId = 0;
    private int mpAmount = 0;
    private String sitemid = "";
    private int exitType;
    private String shareText = "";
    private int userSkillExp;
    private int maxWinChips;
    private int loseCount;
    private int sngWinCount;
    private int sngLoseCount;
    private int maxOwnChips;
    /**
     * Written only through setBigImageUrl, which stores the value after collapsing runs of four
     * slashes.
     */
    private String bigImageUrl = "";
    private String title = "";
    private int bankroll;
    private int adAmount;
    private int accountNo;
    private int exchangeCount;
    private ArrayList messageList;
    private int adEnable = 0;
    private int pendingCount = 0;
    private boolean isLoadingDone = false;
    private int sngRank;
    private boolean isSendingRequest = false;
    private boolean isDelayed = false;
    private int goldFrame = 0;
    private long lastSyncTime;
    private int roomLevel = 1;
    private int tableLevel = 1;
    private int matchLevel = 1;
    private int cardLevel;
    private String unUserProducts = "";
    private boolean hasNewMail = false;
    private boolean hasMail = false;
    private boolean isReady = false;
    private int bestCardType;
    /**
     * Holds the five card values parsed from the bestCards JSON in processSelfInfo; null until a
     * parse succeeds or setBestCards is called.
     */
    private int bestCards[];
    private String jsonBody = "";
    private int friendCount = 0;
    private boolean isSelected = false;
    private int isBuildInChannels = 0;
    private int dailyAcca = 0;
    private String bestCardsText = "";
    /**
     * Both bitmaps are read and written under bitmapLock; while one is null, its getter returns a
     * built-in default instead.
     */
    private Bitmap avatarBitmap = null;
    private Bitmap frameBitmap = null;
    private String noticeText = "";
    private boolean hasNewFriend = false;
    public boolean pendingRefresh = false;
    public boolean pendingReload = false;
    /**
     * 4 * 60000 = 240000 ms, that is four minutes.
     */
    public long refreshIntervalMs = 4 * 60000;
    private long lastRequestTime = 0;
    private long lastUpdateTime;
    private int mailCount = 0;
    private int dailyTaskCount = 0;
    private String checkNum = "";
    private int isFirstLogin = 0;
    private int friendGiftCount = 0;
    private int sendGiftCount = 0;
    private int receiveGiftCount = 0;
    private int wealthLevel = 0;
    public int maxRetry = 10;
    public int retryCount = 0;
    public boolean isLoginDone = false;
    public boolean hasAvatar = false;
    private String bestHandText = "";
    private int shopItemCount = 0;
    private int gmCount = 0;
    private int chargeCount = 0;
    private boolean isAutoRefresh = true;
    private boolean isMozhuanVip = false;
    public JSONArray bestCardArray = null;
    public String appTag = "";
    public int awardFinished = 1;
    public String serverHost = "";
    public String redirectUrl = null;
    public boolean autoLogin = true;
    public boolean autoPay = true;
    public boolean autoSound = true;
    private int signInDays = 0;
    private boolean isRoomEntering = false;
    public boolean hasGift = false;
    public boolean hasTask = false;
    private int expLevel = 0;
    private int winStreak = 0;
    private int loseStreak = 0;
    private int avatarFrame = 0;
    private int missionCount = 0;
    private boolean isAvatarReset = false;
    public boolean hasNotice = false;
    public String lastChatText = "";
    public boolean isOnline = true;
    public boolean isPlaying = false;
    /**
     * Zero-length arrays serve only as monitors: scoreLock guards scoreSum, nickLock guards
     * nickText and bitmapLock guards the avatar and frame bitmaps.
     */
    private byte[] scoreLock = new byte[0];
    private boolean isPaused = false;
    private boolean isMissionDone = false;
    private String serviceId = "";
    private String serviceTel = "";
    public boolean hasRedDot = false;
    private long lastSyncTimeUnused;
    private int rewardCount;
    private boolean isInGame;
    public boolean isFirstRun;
    public boolean isSoundOn = true;
    private byte[] nickLock = new byte[0];
    private String nickText = "";
    private String diamondText = "";
    private String diamondNew = "";
    private String seatId = "";
    /**
     * Maps product id strings to counts. setUnUserProducts rebuilds it from scratch, and
     * getProductCounts hands out this same map, not a copy.
     */
    private Map productCounts = new HashMap();
    private int dailyTaskUnused;
    private int vipExpireDays = 0;
    private int vipPoints = 0;
    private String giftText = "";
    private int cardBackId = 0;
    private byte[] bitmapLock = new byte[0];
    private long lastPayTime;
    private long lastLoginTime;
    private long lastSignTime;
    private int sngSubCount;

    public String sessionToken;
    public String resultText;
    public int tableCount;
    public String clientKey;
    public int showSubmit;
    public int tableNo;
    public int languageId;
    public int awardResult;
    public int awardTimes;
    public int lotteryTimes;
    public int roomNo;
    public int clientType;
    public int gameId;
    public String appVersion = "";
    public boolean isGuest = false;
    public boolean needPopup = false;
    public boolean roomActive = false;
    public boolean sitReportEnabled = false;
    public boolean sitReportPending = true;
    private int gradeLevel = 0;
    private int tipCount = 0;
    private String order = "";
    private int payCount = 0;
    private int gameMode = 0;
    private int watchFlag = 0;
    private int userLevel = 0;
    private boolean isHidden = false;
    private String motto = "";
    private boolean isAutoSit = false;
    private long profit = 0;

    /**
     * Private, so instances come only from getInstance() and reset().
     */
    private UserInfo() {}

    /**
     * Creates the instance on the first call and returns that same object until reset() installs a
     * new one.
     */
    public static UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }

    /**
     * The member id is not stored here; each call reads it again from ServerSession.
     */
    public int getMid() {
        return ServerSession.getInstance().getMid();
    }

    public int getMvip() {
        return vipLevel;
    }

    public int getBankroll() {
        return bankroll;
    }

    public void setBankroll(int bankroll) {
        this.bankroll = bankroll;
    }

    public int getAdAmount() {
        return adAmount;
    }

    public void setAdAmount(int adAmount) {
        this.adAmount = adAmount;
    }

    public int getExchangeCount() {
        return exchangeCount;
    }

    public void setExchangeCount(int exchangeCount) {
        this.exchangeCount = exchangeCount;
    }

    public ArrayList getMessageList() {
        return messageList;
    }

    public void setMessageList(ArrayList messageList) {
        this.messageList = messageList;
    }

    public int getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(int accountNo) {
        this.accountNo = accountNo;
    }

    public int getAdEnable() {
        return adEnable;
    }

    public void setAdEnable(int adEnable) {
        this.adEnable = adEnable;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public boolean isLoadingDone() {
        return isLoadingDone;
    }

    public int getSngRank() {
        return sngRank;
    }

    public boolean isSendingRequest() {
        return isSendingRequest;
    }

    public boolean isDelayed() {
        return isDelayed;
    }

    public void setLoadingDone(boolean loadingDone) {
        isLoadingDone = loadingDone;
    }

    public void setSendingRequest(boolean sendingRequest) {
        isSendingRequest = sendingRequest;
    }

    public void setDelayed(boolean delayed) {
        isDelayed = delayed;
    }

    public int getGoldFrame() { return goldFrame; }

    public void setGoldFrame(int goldFrame) { this.goldFrame = goldFrame; }

    public long getLastSyncTime() { return lastSyncTime; }

    public void setLastSyncTime(long lastSyncTime) { this.lastSyncTime = lastSyncTime; }

    public int getRoomLevel() { return roomLevel; }

    public void setRoomLevel(int roomLevel) { this.roomLevel = roomLevel; }

    public int getTableLevel() { return tableLevel; }

    public void setTableLevel(int tableLevel) { this.tableLevel = tableLevel; }

    public int getMatchLevel() { return matchLevel; }

    public void setMatchLevel(int matchLevel) { this.matchLevel = matchLevel; }

    synchronized public int getCardLevel() { return cardLevel; }

    public void setCardLevel(int cardLevel) { this.cardLevel = cardLevel; }

    public String getUnUserProducts() { return unUserProducts; }

    public boolean hasNewMail() { return hasNewMail; }

    public boolean hasMail() { return hasMail; }

    public boolean isReady() { return isReady; }

    public void setReady(boolean isReady) { this.isReady = isReady; }

    public int getBestCardType() { return bestCardType; }

    public int[] getBestCards() { return bestCards; }

    public void setBestCards(int[] bestCards) { this.bestCards = bestCards; }

    public int getRankLevel() { return rankLevel; }

    public void setRankLevel(int rankLevel) { this.rankLevel = rankLevel; }

    /**
     * Returns the text last built by buildUserJson, or whatever setJsonBody stored after that.
     */
    public String getJsonBody() { return jsonBody; }
    public void setJsonBody(String jsonBody) { this.jsonBody = jsonBody; }

    public int getFriendCount() { return friendCount; }

    public void setFriendCount(int friendCount) { this.friendCount = friendCount; }

    public boolean isSelected() { return isSelected; }

    public void setSelected(boolean isSelected) { this.isSelected = isSelected; }

    public int getIsBuildInChannels() { return isBuildInChannels; }

    public void setIsBuildInChannels(int isBuildInChannels) { this.isBuildInChannels = isBuildInChannels; }

    public int getEveryDayAcca() { return dailyAcca; }

    public void setEveryDayAcca(int dailyAcca) { this.dailyAcca = dailyAcca; }

    public String getBestCardsText() { return bestCardsText; }

    public void setBestCardsText(String bestCardsText) { this.bestCardsText = bestCardsText; }

    synchronized public void setSeatPos(int seatPos) {
        this.seatPos = seatPos;
    }

    public int getByCoins() { return byCoins; }

    public String getSexId() { return sexId; }

    public void setSexId(String sexId) { this.sexId = sexId; }

    public String getVipName() { return vipName; }

    public void setVipName(String vipName) { this.vipName = vipName; }

    public String getIconUrl() { return iconUrl; }

    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }

    public String getLevelText() { return levelText; }

    public void setLevelText(String levelText) { this.levelText = levelText; }

    public int getServerTableId() { return serverTableId; }

    public void setServerTableId(int serverTableId) { this.serverTableId = serverTableId; }

    public int getExitType() { return exitType; }

    public void setExitType(int exitType) { this.exitType = exitType; }

    public String getShareText() { return shareText; }

    public void setShareText(String shareText) { this.shareText = shareText; }

    /**
     * Serialises selected profile fields into jsonBody. The bestCards argument is written exactly
     * as given (processSelfInfo passes the raw JSON text), not the parsed bestCards array. sitID
     * comes from the static CURRENT_SID, so the result reflects whatever sid the last
     * processSelfInfo stored.
     */
    public void buildUserJson(String bestCards) {
        JSONObject dt = new JSONObject();
        try {
            dt.put("mbig", bigImageUrl);
            dt.put("userSkillExp", getUserSkillExp());
            dt.put("sexID", getSexId());
            dt.put("gameCount", getGameCount());
            dt.put("winCount", getWinCount());
            dt.put("loseCount", getLoseCount());
            dt.put("vipLevel", getMvip());
            dt.put("bestCards", bestCards);
            dt.put("city", getCity());
            dt.put("maxWinChips", getMaxWinChips());
            dt.put("platformType", 3);
            dt.put("sitemid", getSitemid());
            dt.put("sitID", PHPCMDConstants.CURRENT_SID);
            dt.put("checkNum", getCheckNum());
            dt.put("mozhuanVip", isMozhuanVip);
            dt.put("diamondnew", diamondNew);
        }
        catch (JSONException jsonexception) {
            AppLogger.enqueueInfo("UserSelf", "jsoncuowu");
        }
        jsonBody = dt.toString();
    }

    /**
     * Applies a user-info reply to this object and returns true whenever it completes. Nickname,
     * icon and city change only when the reply holds a non-empty value. The other fields are set
     * unconditionally, so a reply lacking a key replaces the old value with the lookup's default;
     * for example, a mother object without gameCount sets gameCount to 0.
     */
    public boolean processSelfInfo(JSONObject json) {
        AppLogger.enqueueDebug("processSelfInfo", "processSelfInfo: " + json.toString());
        // CURRENT_SID is a shared static and is replaced first, so later reads (sidType here,
        // sitID in buildUserJson) see this reply's value.
        PHPCMDConstants.CURRENT_SID = JsonHelper.getString(json, "sid", "13");
        // sidType becomes 0 only for sid "79"; any other value, including the default used when
        // sid is missing, gives 1.
        if (PHPCMDConstants.CURRENT_SID.equals("79")) {
            LanveriaApp.getInstance().sidType = 0;
        } else {
            LanveriaApp.getInstance().sidType = 1;
        }
        String nick = JsonHelper.getString(json, "mnick", "");
        if (!nick.equals("")) {
            setNickname(nick);
        }
        String icon = JsonHelper.getString(json, "micon", "");
        if (!icon.equals("")) {
            setIconUrl(icon);
        }
        // vipLevel feeds both getMvip and the vipLevel key that buildUserJson writes.
        setVipLevel(JsonHelper.getInt(json, "mvip", 0));
        setSngSubCount(JsonHelper.getInt(json, "sngsub", 0));
        setLevelText(JsonHelper.getString(json, "mlevel", ""));
        setMoney(JsonHelper.getLong(json, "mmoney", 0L));
        setServerTableId(JsonHelper.getInt(json, "tid", 0));
        // mother arrives as JSON text rather than an object, so it is read as a string and parsed
        // again; the statistics below come from this nested object.
        JSONObject other = JsonHelper.parseObject(JsonHelper.getString(json, "mother", ""));
        if (!JsonHelper.getString(other, "city", "").equals("")) {
            setCity(JsonHelper.getString(other, "city", ""));
        }
        setUserSkillExp(JsonHelper.getInt(other, "experience", 0));
        // setBigImageUrl ignores values of five characters or fewer, so a missing mbig keeps the
        // old URL and starts no download, while a longer one starts a new fetch each time a reply
        // is processed.
        setBigImageUrl(JsonHelper.getString(other, "mbig", ""));
        // sexID is stored even when empty; an empty value selects the same avatar and frame
        // defaults as any value other than "1".
        setSexId(JsonHelper.getString(other, "sexID", ""));
        setUserSkillExp(JsonHelper.getInt(other, "userSkillExp", 0));
        setMaxOwnChips(JsonHelper.getInt(other, "maxOwnChips", 0));
        setMaxWinChips(JsonHelper.getInt(other, "maxWinChips", 0));
        setBestCardType(JsonHelper.getInt(other, "bestCardType", 0));
        setGameCount(JsonHelper.getInt(other, "gameCount", 0));
        setGameCountToday(JsonHelper.getInt(other, "gameCountToday", 0));
        setWinCount(JsonHelper.getInt(other, "winCount", 0));
        setLoseCount(JsonHelper.getInt(other, "loseCount", 0));
        setSngWinCount(JsonHelper.getInt(other, "sngwinCount", 0));
        setSngLoseCount(JsonHelper.getInt(other, "sngloseCount", 0));
        // diamondnew may be any JSON value. Its toString() text is stored, or an empty string when
        // getObject returns null.
        setDiamondNew(JsonHelper.getObject(other, "diamondnew") == null
                ? "" : JsonHelper.getObject(other, "diamondnew").toString());
        // The raw text is kept in bestCardsText even when the parse below is skipped or fails.
        String cards = JsonHelper.getString(other, "bestCards", "");
        bestCardsText = cards;
        AppLogger.enqueueDebug("PHP", "userinfo  cards = " + cards);
        // Trimmed text shorter than five characters cannot hold a five-entry JSON array, so text
        // such as "[1]" is skipped without an attempt.
        if (!cards.equals("") && cards.trim().length() >= 5) {
            // The hand is parsed into a new five-slot array first. If the array has fewer than five
            // entries or holds a non-integer, the exception is swallowed and the previous hand
            // stays in place.
            int[] parsed = new int[5];
            try {
                JSONArray array = JsonHelper.parseArray(cards);
                AppLogger.enqueueDebug("PHP", "userinfo bestCards.length =" + array.length());
                for (int i = 0; i < 5; i++) {
                    parsed[i] = array.getInt(i);
                }
                bestCards = parsed;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // mbycoins is read from the top-level mvars object, not from the mother object.
        setByCoins(JsonHelper.getInt(JsonHelper.getObject(json, "mvars"), "mbycoins", 0));
        // Runs last, so jsonBody includes every value set above together with the raw bestCards
        // text.
        buildUserJson(cards);
        return true;
    }

    public String getPlatformParams() { return platformParams; }
    public void setPlatformParams(String platformParams) { this.platformParams = platformParams; }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public int getSeatPos() { return seatPos; }

    public int getTid() { return tableId; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public int getSngSubCount() {
        return sngSubCount;
    }

    public void setSngSubCount(int n) {
        sngSubCount = n;
    }

    public void setTtype(int ttype) {
        this.ttype = ttype;
    }

    public int getTtype() {
        return ttype;
    }

    public String getSitemid() {
        return sitemid;
    }

    public void setSitemid(String sitemid) {
        this.sitemid = sitemid;
    }

    /**
     * Writes and reads of scoreSum both take scoreLock, so a thread reading through getScoreSum
     * sees the latest value set here.
     */
    public void setScoreSum(int s) {
        synchronized (scoreLock) {
            scoreSum = s;
        }
    }

    public int getScoreSum() {
        synchronized (scoreLock) {
            return scoreSum;
        }
    }

    /**
     * Replaces the product counts with the entries of a JSON object keyed by product id. The map
     * is cleared first, so input that parses to null leaves it empty rather than stale. For
     * example, {"170":3,"5":1} yields 170=3 and 5=1 and also sets ticketCount to 3.
     */
    public void setUnUserProducts(String unUserProducts) {
        productCounts.clear();
        this.unUserProducts = unUserProducts;
        AppLogger.enqueueDebug("DEBUG","unUserProduct="+unUserProducts);
        JSONObject Json = JsonHelper.parseObject(unUserProducts);
        if (Json != null) {
            Iterator localIterator = Json.keys();
            while (localIterator.hasNext()) {
                String key = (String)localIterator.next();
                // Key "170" is also copied into ticketCount, and it is still stored in the map
                // like every other key.
                if(key.equals("170"))
                {
                    setTicketCount(JsonHelper.getInt(Json, key, 0));
                }
                // Uses 0 as the lookup default, so a value that cannot be read as an int is stored
                // as 0.
                int productNum = JsonHelper.getInt(Json, key, 0);
                AppLogger.enqueueDebug("DEBUG", "procuctID=" + key + " productNum = " + productNum);
                productCounts.put(key, productNum);
            }
        }
    }

    public void setSngRank(int sngRank) {
        this.sngRank = sngRank;
    }

    public void setByCoins(int byCoins) {
        this.byCoins = byCoins;
    }

    public void setMaxOwnChips(int maxOwnChips) {
        this.maxOwnChips = maxOwnChips;
    }

    public void setUserSkillExp(int userSkillExp) {
        this.userSkillExp = userSkillExp;
    }

    public void setMaxWinChips(int maxWinChips) {
        this.maxWinChips = maxWinChips;
    }

    public void setBestCardType(int bestCardType) {
        this.bestCardType = bestCardType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getUserSkillExp() { return userSkillExp; }

    public int getMaxWinChips() { return maxWinChips; }

    public int getMaxOwnChips() { return maxOwnChips; }

    public void setBigImageUrl(String bigImageUrl) {
        if (bigImageUrl.length() > 5) {
            bigImageUrl = bigImageUrl.replaceAll("////","/");
            this.bigImageUrl = bigImageUrl;
            new BigImageLoadTask(this, 117, null,bigImageUrl)
                    .execute();
        }
    }

    public String getBigImageUrl() { return bigImageUrl; }

    public String getMnick() { return nickname; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    /**
     * Both the getter and the setter copy the string while holding nickLock, so callers never
     * share the stored String object.
     */
    public String getNickText() {
        synchronized (nickLock) {
            return new String(nickText);
        }
    }

    public void setNickText(String nicktext) {
        synchronized (nickLock) {
            nickText = new String(nicktext);
        }
    }

    public String getDiamondText() {
        return diamondText;
    }

    public void setDiamondText(String diamondText) {
        this.diamondText = diamondText;
    }

    public long getMmoney() { return money; }

    public void setMoney(long money) { this.money = money; }

    /**
     * Reads money through getInstance() instead of this, so a reference held from before reset()
     * checks the current singleton. Only a value strictly below the configured minimum counts as
     * not enough; an equal amount is enough.
     */
    public boolean isMoneyNotEnough() {
        return getInstance().getMmoney() < MoneyConfig.getInstance().getMinMoney();
    }

    public void setVipLevel(int l) { vipLevel = l; }

    public int getVipExpireDays() {
        return vipExpireDays;
    }
    public void setVipExpireDays(int vipExpireDays) {
        this.vipExpireDays = vipExpireDays;
    }

    public void setGameCount(int count) { gameCount = count; }

    public void setGameCountToday(int count) { gameCountToday = count; }

    public void setWinCount(int count) { winCount = count; }

    public void setLoseCount(int count) { loseCount = count; }

    public int getGameCount() { return gameCount; }

    public int getGameCountToday() { return gameCountToday; }

    public int getWinCount() { return winCount; }

    public int getLoseCount() { return loseCount; }

    public int getSngWinCount() { return sngWinCount; }

    public void setSngWinCount(int sngWinCount) { this.sngWinCount = sngWinCount; }

    public int getSngLoseCount() { return sngLoseCount; }

    public void setSngLoseCount(int sngLoseCount) { this.sngLoseCount = sngLoseCount; }

    public void setTicketCount(int ticketCount){this.ticketCount = ticketCount;}

    public int getTicketCount(){return ticketCount;}

    public int getWinStreak() { return winStreak; }

    public void setWinStreak(int winStreak) { this.winStreak = winStreak; }

    public int getLoseStreak() { return loseStreak; }

    public void setLoseStreak(int loseStreak) { this.loseStreak = loseStreak; }
    public int getVipPoints() {
        return vipPoints;
    }

    public void setVipPoints(int vipPoints) {
        this.vipPoints = vipPoints;
    }

    public int getDailyTaskCount() { return dailyTaskCount; }

    public void setDailyTaskCount(int dailyTaskCount) { this.dailyTaskCount = dailyTaskCount; }

    public int getShopItemCount() { return shopItemCount; }

    public void setShopItemCount(int shopItemCount) { this.shopItemCount = shopItemCount; }

    public int getChargeCount() { return chargeCount; }

    public void setChargeCount(int chargeCount) { this.chargeCount = chargeCount; }

    public int getMailCount() { return mailCount; }

    public void setMailCount(int mailCount) { this.mailCount = mailCount; }

    public int getGmCount() { return gmCount; }

    public void setGmCount(int count) { gmCount = count; }

    public void setNoticeText(String noticeText_buffer) {
            noticeText = noticeText_buffer;
    }

    synchronized public String getNoticeText() { return noticeText; }

    public long getLastPayTime() { return lastPayTime; }

    public long getLastLoginTime() { return lastLoginTime; }

    public void setLastPayTime(long lastPayTime) {
        this.lastPayTime = lastPayTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    /**
     * Like getMid, this is read from ServerSession on each call and is not kept in this object.
     */
    public String getMtkey() { return ServerSession.getInstance().getMtkey(); }

    public boolean isAutoRefresh() { return isAutoRefresh; }

    public boolean isMozhuanVip() {
        return isMozhuanVip;
    }

    public void setMozhuanVip(boolean isMozhuanVip) {
        this.isMozhuanVip = isMozhuanVip;
    }

    public void setAutoRefresh(boolean isAutoRefresh) { this.isAutoRefresh = isAutoRefresh; }

    public int getSignInDays() { return signInDays; }

    public void setSignInDays(int signInDays) { this.signInDays = signInDays; }

    public int getExpLevel() { return expLevel; }

    public void setExpLevel(int expLevel) { this.expLevel = expLevel; }

    public int getAvatarFrame() { return avatarFrame; }

    public void setAvatarFrame(int avatarFrame) { this.avatarFrame = avatarFrame; }

    public Map getProductCounts() {
        return productCounts;
    }

    public void setProductCounts(Map productCounts) {
        this.productCounts = productCounts;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public void setPaused(boolean isPaused) {
        this.isPaused = isPaused;
    }

    public boolean isInGame() {
        return isInGame;
    }

    public void setInGame(boolean isInGame) {
        this.isInGame = isInGame;
    }

    public boolean hasGift() {
        return hasGift;
    }

    /**
     * Returns "-1" only when seatId was set to null. The initial empty string is returned
     * unchanged.
     */
    public String getSeatId() {
        return seatId == null ? "-1" : seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public int getMpamount() { return mpAmount; }

    public void setMpAmount(int mpAmount) { this.mpAmount = mpAmount; }

    /**
     * A null bitmap is ignored, so a failed download keeps the previous frame, and this setter
     * cannot clear the frame.
     */
    public void setFrameBitmap(Bitmap avatarFrameBitmap) {
        synchronized (bitmapLock) {
            if (avatarFrameBitmap != null) {
                frameBitmap = avatarFrameBitmap;
            }
        }
    }

    /**
     * hasAvatar becomes true even when bm is null. Under the NINE_ONE login method the same bitmap
     * also becomes the frame, and setFrameBitmap takes bitmapLock on its own. A null bm leaves the
     * stored avatar unchanged.
     */
    public void setAvatarBitmap(Bitmap bm) {
        hasAvatar = true;
        if(LanveriaApp.getLoginMethod() == LoginMethod.NINE_ONE)
        {
            setFrameBitmap(bm);
        }
        synchronized (bitmapLock) {
            if (bm != null) {
                avatarBitmap = bm;
            }
        }
    }

    /**
     * A pending reset drops the cached avatar and is used up by this call, so only the first read
     * after setAvatarReset(true) clears it, and a later setAvatarBitmap restores a real avatar.
     * Without an avatar, sexId "1" selects the male default and any other value selects the female
     * one.
     */
    public Bitmap getAvatarBitmap() {
        synchronized (bitmapLock) {
            if (isAvatarReset) {
                avatarBitmap = null;
            }
            if (avatarBitmap == null || isAvatarReset) {
                isAvatarReset = false;
                if (sexId.equals("1")) {
                    return AvatarDefaults.getMaleAvatar();
                } else {
                    return AvatarDefaults.getFemaleAvatar();
                }
            } else {
                return avatarBitmap;
            }
        }
    }


    /**
     * Unlike getAvatarBitmap, this never clears the stored frame. Without a frame, sexId "1"
     * selects its own default and every other value shares a second default.
     */
    public Bitmap getFrameBitmap() {
        synchronized (bitmapLock) {
            if (frameBitmap == null) {
                if (sexId.equals("1")) {
                    return AvatarDefaults.getFrameForSexOne();
                } else {
                    return AvatarDefaults.getDefaultFrame();
                }
            } else {
                return frameBitmap;
            }
        }
    }

    /**
     * Takes effect on the next getAvatarBitmap call, which also clears the flag.
     */
    public void setAvatarReset(boolean isAvatarReset) { this.isAvatarReset = isAvatarReset; }

    public String getCity() { return city; }

    public String getGiftText() { return giftText; }

    public void setGiftText(String giftText) { this.giftText = giftText; }

    public int getCardBackId() { return cardBackId; }

    public void setCardBackId(int cardBackId) { this.cardBackId = cardBackId; }

    public int getSendGiftCount() { return sendGiftCount; }

    public void setSendGiftCount(int sendGiftCount) { this.sendGiftCount = sendGiftCount; }

    public int getReceiveGiftCount() { return receiveGiftCount; }

    public void setReceiveGiftCount(int receiveGiftCount) { this.receiveGiftCount = receiveGiftCount; }

    public int getWealthLevel() { return wealthLevel; }

    public void setWealthLevel(int wealthLevel) { this.wealthLevel = wealthLevel; }

    public String getBestHandText() { return bestHandText; }

    public void setBestHandText(String bestHandText) { this.bestHandText = bestHandText; }

    public int getFriendGiftCount() { return friendGiftCount; }

    public void setFriendGiftCount(int friendGiftCount) { this.friendGiftCount = friendGiftCount; }

    public String getDiamondNew() { return diamondNew == null ? "" : diamondNew; }

    public void setDiamondNew(String diamondNew) {
        this.diamondNew = diamondNew;
    }

    public long getLastRequestTime() { return lastRequestTime; }

    public void setLastRequestTime(long lastRequestTime) { this.lastRequestTime = lastRequestTime; }

    /**
     * Records the current time as lastUpdateTime on every call, then returns true once at least
     * 60000 ms have passed since lastRequestTime. With lastRequestTime 1000 and a current time of
     * 61000, the difference is exactly 60000 and the result is true.
     */
    public boolean checkRequestTimeout(long timeoutMs, long elapsedMs) {
        lastUpdateTime = System.currentTimeMillis();
        return lastUpdateTime - lastRequestTime >= 60000;
    }

    public long getLastUpdateTime() { return lastUpdateTime; }

    public void setLastUpdateTime(long lastUpdateTime) { this.lastUpdateTime = lastUpdateTime; }

    public boolean isMissionDone() { return isMissionDone; }

    public void setMissionDone(boolean isMissionDone) { this.isMissionDone = isMissionDone; }

    public long getLastSignTime() { return lastSignTime; }

    public void setLastSignTime(long lastSignTime) { this.lastSignTime = lastSignTime; }

    public int getMissionCount() { return missionCount; }

    public void setMissionCount(int missionCount) { this.missionCount = missionCount; }

    /**
     * An empty id falls back to a fixed default. serviceId must stay non-null because equals is
     * called on it directly.
     */
    public String getServiceId() { return serviceId.equals("") ? "1685" : serviceId; }

    public void setServiceId(String serviceId) { this.serviceId = serviceId; }

    /**
     * A null or empty number falls back to a fixed default number.
     */
    public String getServiceTel() { return serviceTel != null && !serviceTel.equals("") ? serviceTel : "4000000000"; }

    public void setServiceTel(String serviceTel) { this.serviceTel = serviceTel; }

    public boolean hasNewFriend() { return hasNewFriend;}

    public void setHasNewFriend(boolean hasNewFriend) { this.hasNewFriend = hasNewFriend;}

    public void setHasNewMail(boolean hasNewMail) { this.hasNewMail = hasNewMail;}

    public void setHasMail(boolean hasMail) { this.hasMail = hasMail;}

    public boolean isRoomEntering() {
        return isRoomEntering;
    }

    public void setRoomEntering(boolean isRoomEntering) {
        this.isRoomEntering = isRoomEntering;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getSessionKey() {

        return sessionKey;
    }

    /**
     * Replaces the shared instance instead of clearing this one, so callers that kept the old
     * reference still see its values, and the static lastCheckTime is not reset.
     */
    public void reset() {
        instance = new UserInfo();
    }

    public String getCheckNum() {

        return checkNum;
    }

    public void setCheckNum(String checkNum) {

        this.checkNum = checkNum;
    }

    public int getIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(int isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public long getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(long coinAmount) {
        this.coinAmount = coinAmount;
    }

    public long getChipsTotal() {
        return chipsTotal;
    }

    public void setChipsTotal(long chipsTotal) {
        this.chipsTotal = chipsTotal;
    }

    // Returns true and records the time when more than intervalMs has passed since the last recorded check.
    public boolean isIntervalPassed(long intervalMs) {
        long now = System.currentTimeMillis();
        // Because lastCheckTime starts at 0, the first call passes for any interval below the
        // current epoch time. The comparison is strict, so an elapsed time exactly equal to
        // intervalMs returns false and keeps the old timestamp.
        if (now - lastCheckTime > intervalMs) {
            lastCheckTime = now;
            return true;
        }
        return false;
    }

    // Rotates a seat (1-9) forward by this player's seat position.
    public synchronized int getNextSeat(int seat) {
        // Example with seatPos 3: seat 8 gives (3 + 8 - 1) % 9 + 1 = 2. The method is synchronized
        // on this like setSeatPos, so it reads the seatPos last written through that setter.
        return (seatPos + seat - 1) % 9 + 1;
    }

    // Rotates a seat (1-9) back by this player's seat position.
    public int getPrevSeat(int seat) {
        // Reverses getNextSeat: with seatPos 3, seat 2 gives (2 + 9 - 3 - 1) % 9 + 1 = 8. Adding 9
        // keeps the left operand non-negative while seatPos is at most seat + 8, and seatPos 0
        // maps every seat to itself.
        return (seat + 9 - seatPos - 1) % 9 + 1;
    }

    /**
     * Unread notice count.
     */
    public int getGradeLevel() { return gradeLevel; }

    public void setGradeLevel(int gradeLevel) { this.gradeLevel = gradeLevel; }

    /**
     * Unread user-message count.
     */
    public int getTipCount() { return tipCount; }

    public void setTipCount(int tipCount) { this.tipCount = tipCount; }

    public String getOrder() { return order; }

    public void setOrder(String order) { this.order = order; }

    public int getPayCount() { return payCount; }


    public int getGameMode() { return gameMode; }

    public int getWatchFlag() { return watchFlag; }

    public int getUserLevel() { return userLevel; }

    public boolean isHidden() { return isHidden; }

    public String getMotto() { return motto; }

    public boolean isAutoSit() { return isAutoSit; }

    /**
     * Adds a table win to the running profit.
     */
    public void addProfit(long amount) { profit += amount; }
}

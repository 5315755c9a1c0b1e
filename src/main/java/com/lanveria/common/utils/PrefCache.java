/*
 * Caches values in the SharedPreferences file named by PREFS_NAME and bitmaps in BitmapStore,
 * tracking freshness per key. Beside each value key sit three entries formed by appending a
 * suffix: a lifetime in milliseconds, the local write time and a server stamp. Reads go through
 * getCachedValue and writes through putCachedValue, each given a PrefValueReader that does the
 * typed get or put. Both hold LOCK and pick the BitmapStore user name from the key first. loadPojo
 * parses a cached string, and loadPojoWithCallback reports that copy and may start a PojoLoadTask
 * to refetch it.
 */
package com.lanveria.common.utils;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.lanveria.common.BitmapStore;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.TaskExecutor;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.php.BaseResponse;

public class PrefCache {
    /**
     * Appended to a value key to name its metadata entries; for key "k" the lifetime is stored
     * under "k___DURATION".
     */
    private static final String DURATION_KEY_SUFFIX = "___DURATION";
    private static final String CLIENT_MODIFIED_KEY_SUFFIX = "___CLIENTLASTMODIFIED";
    private static final String SERVER_MODIFIED_KEY_SUFFIX = "___SERVERLASTMODIFIED";

    public static final String PHP_POJO_PREFIX = "prefix_php_pojo_";

    public static final String RANDOM_USER_KEY = "random_user";

    /**
     * 记录当前key user
     */
    public static final String RECORD_USER_KEY = "record_user";
    
    public static final String USER_PRO_INFO_USE_KEY = "user_pro_info_use";
    
    public static final String USER_PRO_INFO_UNUSE_KEY = "user_pro_info_unuse";

    public static final String SHOW_TASK_BOX_KEY = "show_task_box";

    public static final String IS_FIRST_DAY_ANIM_KEY = "isFirstDayAnim";

    public static final String NOTICE_IS_SHOW_KEY = "notice_is_show";

    public static final String HUODONG_IS_SHOW_KEY = "huodong_is_show";

    public static final String FRIENDS_DYNAMIC_IS_SHOW_KEY = "friends_dynamic_is_show";

    public static final String IS_MARKET_NEW_DATA_LOADING_KEY = "is_market_new_data_loading";

    public static final String PHONE_NUMBER_KEY = "phonenumber";

    public static final String IS_SHOW_ROOMGIRL_TIP_KEY = "isShowRoomgirlTip";

    public static final String OPERATE_PAN_GUIDE_IS_SHOW_KEY = "operate_pan_guide_is_show";

    public static final String HALL_QUICK_START_GAME_GUIDE_KEY = "hall_quick_start_game_guide";
    public static final String ROOM_SEAT_DOWN_GUIDE_KEY = "room_seat_down_guide";
    public static final String HALL_MENU_GUIDE_KEY = "hall_menu_guide";
    
    public static final String DEBUG_LOGIN_METHOD_KEY = "debug_login_method";

    /**
     * Name of the SharedPreferences file that every method here opens.
     */
    public static final String PREFS_NAME = "SOUND";

    public static final int ALL_FLAGS_MASK = 0xFFFFFE;
    public static final String ZDMS_KEY = "zdms";
    public static final String SDMS_KEY = "sdms";
    public static final String JYMS_KEY = "jyms";
    // 自动
    public static final String AUTOMATIC_KEY = "automatic";
    public static final String AUTO_BUY_CHIP_KEY = "autobuychip";
    public static final String AUTO_TUISONG_KEY = "autotuisong";
    public static final String MARKET_TIP_TIME_KEY = "markettiptime";
    public static final String TOMORROW_TIPS_KEY = "tomorrowtips";
    // 记录音量
    public static final String VOLUME_KEY = "volume";
    public static final String MUSIC_KEY = "music";
	//新手包每日提示
    public static final String NEW_GIFT_BAG_TOMORROW_TIPS_KEY="newGiftBag_tomorrowtips";
    
    // 每日签到奖励缓存
    public static final String EVERYDAY_REWARD_BUFFER_KEY = "everyday_reward_buffer";

    public static final String SPLASH_SCREEN_TIME_KEY = "splashscreentime";

    // 声音设置
    public static final String SET_YINXIAO_KEY = "setyinxiao";
    public static final String SET_HEGUAN_YUYIN_KEY = "setheguanyuyin";
    public static final String YINXIAO_TEMP_KEY = "yinxiaotemp";
    public static final String HEGUAN_TEMP_KEY = "heguantemp";

    // 活动 version（标识活动的版本号）
    public static final String HUODONG_VERSION_KEY = "huodong_version";
    public static final String HUODONG_MID_KEY = "huodong_mid";
    // 大厅转盘活动信息
    public static final String HUODONG_ZHUANPAN_KEY = "huodong_zhuanpan";
    public static final String USER_MESSAGE_KEY = "user_message";
    public static final String SYS_MESSAGE_KEY = "sys_message";

    public static final String USER_MID_KEY = "usermid";

    // 成就相关字段定义
    // 成就信息版本号
    public static final String CHENGJIU_VER_KEY = "chengjiu_ver";
    // 成就信息更新地址
    public static final String CHENGJIU_URL_KEY = "chengjiu_url";

    /**
     * Monitor for the preference and BitmapStore access here, so the user name chosen for one key
     * is not replaced by another thread before that key's access finishes.
     */
    public static final byte[] LOCK = new byte[0];

    public static final String HELP_FAQ_KEY = "help_faq";
    public static final String HELP_HISTORY_KEY = "help_history";
    public static final String MARKET_VIP_KEY = "market_vip";
    // 房间旗标文件下载 缓存
    public static final String ROOM_FLAG_DATA_KEY = "room_flag_data";
    // 房间旗标文件版本号 缓存
    public static final String ROOM_FLAG_VER_KEY = "room_flag_ver";
    public static final String POINTER_ARROW_KEY = "pointer_arrow";
    // 房间通告缓存
    public static final String ROOM_NOTICE_KEY = "room_notice";

    public static String lastKey = "";
    public static int pendingCount = 0;

    public static final String GOLDBOX_OPEN_KEY = "goldbox_open";
    public static final String GOLDBOX_CLOSE_KEY = "goldbox_close";
    public static final String OPEN_TIMES_KEY = "open_times";
    public static final String HANDCARD_TIPS_KEY = "handcard_tips";
    // 破产补助的key
    public static final String BANKRUPT_TIME_KEY = "bankrupttime";
    public static final String GAME_RESULT_TIP_KEY = "gameresulttip";
    public static final String GAME_LOCAL_ZE_TIP_KEY = "gamelocalzetip";
    public static final String OPEN_CARD_TYPE_KEY = "opencardtype";
    // 9人房
    public static final String IS_NINE_PEO_KEY = "is_nine_peo";
    public static final String HIDDEN_MAN_MATCH_KEY = "hidden_man_match";
    public static final String HIDDEN_KONG_MATCH_KEY = "hidden_kong_match";
    // 6人房
    public static final String IS_SIX_PEO_KEY = "is_six_peo";
    public static final String HIDDEN_MAN_KEY = "hidden_man";
    public static final String HIDDEN_KONG_KEY = "hidden_kong";
    public static final String COMMON_TABLE_KEY = "common_table";
    // 5人房
    public static final String IS_FIVE_ROOM_KEY = "is_five_room";
    // 其他房间
    public static final String IS_OTHER_ROOM_KEY = "is_other_room";
    public static final String SQL_DATA_TIME_KEY = "sqldatatime";
    public static final String XINSHOUCHANG_KEY = "xinshouchang";
    public static final String CHUJICHANG_KEY = "chujichang";
    public static final String ZHONGJICHANG_KEY = "zhongjichang";
    public static final String GAOJICHANG_KEY = "gaojichang";
    public static final String SHANGCHENG_DAOJU_KEY = "shangchengdaoju";
    public static final String SHANGCHENG_CHANGE_TIME_KEY = "shangchengchangetime";

    public static final String SHANGCHENG_DAOJU_FB_KEY = "shangchengdaoju_fb";
    public static final String SHANGCHENG_DAOJU_QQ_KEY = "shangchengdaoju_qq";
    public static final String SHANGCHENG_DAOJU_YK_KEY = "shangchengdaoju_YK";
    public static final String SHANGCHENG_CHANGE_TIME_FB_KEY = "shangchengchangetime_fb";
    public static final String SHANGCHENG_CHANGE_TIME_QQ_KEY = "shangchengchangetime_qq";
    public static final String SHANGCHENG_CHANGE_TIME_YK_KEY = "shangchengchangetime_yk";
    public static final String REMAIN_TIME_KEY = "remaintime";
    public static final String LABA_MSG_KEY = "laba_msg";
    public static final String NEW_TASK_ANIM_KEY = "new_task_anim";
    public static final String WEB_VERSION_KEY = "webversion";

    public static final String IS_FIRSTLY_PAY_GIFT_PACKS_KEY = "isfirstlypaygiftpacks";

    public static final String RANDOM_GUEST_ID_FLAG_KEY = "randomguestidflag";
    public static final String INTERACTIVE_KEY = "interactive";

    public static boolean isCacheEnabled = true;
    public static boolean isSyncEnabled = true;

    public static int lastState = -1;

    public static boolean hasPendingSync = false;

    public static boolean isInitialized = false;

    public static boolean hasLoadedBitmaps = false;

    public static boolean isShortcutCreated = false;

    public static String CREATE_SHORTCUT_KEY = "create_shortcut";

    public static CacheInfo getCacheInfo(String key) {
        CacheInfo cacheInfo = null;

        synchronized (LOCK) {
            // An expired key gives null rather than an object carrying stale times.
            if (isExpired(key)) {
                return null;
            }

            selectUserDirectory(key);

            SharedPreferences sharedPrefs = LanveriaApp.getInstance()
                    .getSharedPreferences(PREFS_NAME, 0);

            cacheInfo = new CacheInfo();
            // Missing entries come back as an empty stamp and zero times, unlike isCacheExpired,
            // whose defaults make a key without metadata never expire.
            cacheInfo.serverModified = sharedPrefs.getString(buildKey(key, SERVER_MODIFIED_KEY_SUFFIX), "");
            cacheInfo.cacheTime = sharedPrefs.getLong(buildKey(key, CLIENT_MODIFIED_KEY_SUFFIX), 0);
            cacheInfo.duration = sharedPrefs.getLong(buildKey(key, DURATION_KEY_SUFFIX), 0);
        }

        return cacheInfo;
    }

    public static boolean isExpired(String key) {
        return isCacheExpired(key, (SharedPreferences) null);
    }

    public static Bitmap getBitmap(String key) {
        return getBitmapCached(key, null);
    }

    /**
     * Asks ObjectCache for the key, supplying a loader that reads through getBitmap, which returns
     * the stored bitmap only while its entry is fresh.
     */
    public static Bitmap loadBitmapFromDisk(String key) {
        return (Bitmap) ObjectCache.getOrLoad(key, new BitmapPrefLoader(key));
    }

    /**
     * Selects the user name from the key before asking BitmapStore for the path, so "icon#u1"
     * resolves under user name "u1".
     */
    public static String getFileString(String key) {
        synchronized (LOCK) {
            selectUserDirectory(key);
            return BitmapStore.getBitmapPath(LanveriaApp.getInstance(), key);
        }
    }

    protected static void selectUserDirectory(String key) {
        try {
            // Takes the text after the first '#' as the user name, e.g. "icon#u1" selects "u1" and
            // "icon#u1#x" also selects "u1".
            BitmapStore.setUserName(key.split("#")[1]);
        } catch (Exception e) {
            // A key without '#' throws on the index and a null key throws on split; both fall back
            // to "public".
            BitmapStore.setUserName("public");
        }
    }

    /**
     * Unboxes the result, so the value returned is defValue whenever the entry is expired or
     * stale.
     */
    public static int getIntCached(String key, int defValue, CacheInfo cacheInfo) {
        return ((Integer) getCachedValue(key, Integer.valueOf(defValue), cacheInfo,
                new IntPrefReader(key, defValue)))
                .intValue();
    }

    public static long getLongCached(String key, long defValue, CacheInfo cacheInfo) {
        return ((Long) getCachedValue(key, Long.valueOf(defValue), cacheInfo, new LongPrefReader(
                key, defValue)))
                .longValue();
    }

    public static Bitmap getScaledBitmapCached(String key, int maxWidth, int maxHeight,
            CacheInfo cacheInfo) {
        return (Bitmap) getCachedValue(key, null, cacheInfo, new SizedBitmapPrefLoader(key,
                maxWidth, maxHeight));
    }

    /**
     * Returns the bitmap only when it was found locally. Otherwise it returns null, and the
     * callback, if any, hears the outcome later from BitmapDownloadTask.
     */
    public static Bitmap loadBitmapAsync(String key, BitmapCallback callback) {
        Bitmap bitmap = null;
        // The tag marks a load in progress for this key; a second call while it is set returns
        // null at once and never calls its own callback.
        boolean isloading = ObjectCache.getInstance().hasTag(key);
        if (!isloading) {
            ObjectCache.getInstance().addTag(key);
            bitmap = loadBitmapFromDisk(key);
            if (bitmap != null) {
                if (callback != null) {
                    callback.onBitmapLoaded(bitmap);
                }
                // A local hit finishes synchronously, so the tag is cleared here; on a miss the
                // download task clears it when it ends.
                ObjectCache.getInstance().removeTag(key);
            } else {
                new BitmapDownloadTask(key, callback).execute(new Void[0]);
            }
        }

        return bitmap;
    }

    /**
     * Parses the string cached under the object's own key. An expired or stale entry hands the
     * default null to parse, and a false parse or any exception gives null.
     */
    public static BaseResponse loadPojo(Class pojoClass, CacheInfo info) {
        try {
            BaseResponse pojo = (BaseResponse) pojoClass.newInstance();
            boolean result = pojo.parse(getStringCached(pojo.getKey(), null, info));
            return result ? pojo : null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reports a cached copy first when there is one, then either stops or refetches. With a cached
     * copy and no forceRefresh in info (or info null), no request is made. Otherwise a
     * PojoLoadTask runs and reports again through the same callback.
     */
    public static BaseResponse loadPojoWithCallback(Class pojoClass, CacheInfo info,
            PojoCallback callback) {
        BaseResponse pojo = loadPojo(pojoClass, info);
        if (callback != null) {
            CacheInfo cacheInfo = new CacheInfo();

            // The cached copy is reported with a new CacheInfo whose forceRefresh is false; that
            // same object later goes to PojoLoadTask, which fills in its lifetime.
            if (pojo != null) {
                cacheInfo.forceRefresh = false;
                callback.onLoaded(pojo, cacheInfo);
            }

            if (!((info != null) && (info.forceRefresh)) && (pojo != null)) {
                return pojo;
            }

            // Marks the start of two events for a class named "Goods"; PojoLoadTask adds the
            // matching events when it finishes.
            if (pojoClass.getName().equals("Goods")) {
                EventBuffer.markStart(10033);
                EventBuffer.markStart(10034);

            }
            // info is only read when pojo is non-null, and the early return above then guarantees
            // info is non-null with forceRefresh true. Example: no cached copy gives true, while a
            // cached copy being force-refreshed gives false, so the loading text is blanked and
            // the flag passed as false.
            boolean showLoadingAnim = (pojo == null) || (!info.forceRefresh);

            TaskExecutor.runSyncTaskCompat(callback.owner, showLoadingAnim ? callback.loadingText : "",
                    showLoadingAnim ? callback.showLoading : false, true,
                    new PojoLoadTask(pojoClass, callback, pojo, cacheInfo, info));
        }

        return pojo;
    }

    /**
     * Compares the caller's server stamp with the stored one. It returns null when both are empty,
     * true when the stored one is empty or both are set and differ, and false otherwise. Example:
     * stored "A" with caller "A", null or empty gives false; stored "A" with caller "B" gives
     * true; nothing stored with caller "B" gives true.
     */
    public static Boolean isServerModified(String key, CacheInfo cacheInfo, SharedPreferences prefs) {
        Boolean isMf = null;
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            sharedPrefs = LanveriaApp.getInstance().getSharedPreferences(PREFS_NAME, 0);
        }

        String localMfStr = sharedPrefs.getString(buildKey(key, SERVER_MODIFIED_KEY_SUFFIX), null);
        if ((cacheInfo == null || EmptyUtils.isEmptyString(cacheInfo.serverModified))
                && EmptyUtils.isEmptyString(localMfStr)) {
            return isMf;
        }

        isMf = EmptyUtils.isEmptyString(localMfStr)
                || ((cacheInfo != null) && (!EmptyUtils.isEmptyString(cacheInfo.serverModified)) && (!cacheInfo.serverModified
                        .equals(localMfStr)));
        return isMf;
    }

    /**
     * Returns defValue unless the entry is still fresh, in which case the reader supplies the
     * value; an empty key gives null, not defValue.
     */
    public static Object getCachedValue(String key, Object defValue, CacheInfo cacheInfo,
            PrefValueReader prefValueReader) {
        Object obj = defValue;
        if (EmptyUtils.isEmptyString(key)) {
            obj = null;
        } else {
            synchronized (LOCK) {
                selectUserDirectory(key);
                SharedPreferences sharedPrefs = LanveriaApp.getInstance().getSharedPreferences(
                        PREFS_NAME, 0);
                // Fresh means not expired and the caller's stamp not differing from the stored
                // one, so a caller passing a different server stamp receives defValue.
                if (needsRefresh(sharedPrefs, key, cacheInfo)) {
                    obj = prefValueReader.apply(sharedPrefs);
                }
            }
        }
        return obj;
    }

    public static String getStringCached(String key, String defValue, CacheInfo cacheInfo) {
        return (String) getCachedValue(key, defValue, cacheInfo, new StringPrefReader(key, defValue));
    }

    public static BaseResponse loadPojoNoInfo(Class pojoClass) {
        return loadPojo(pojoClass, null);
    }

    public static Boolean checkServerModified(String key, CacheInfo cache_info) {
        return isServerModified(key, cache_info, null);
    }

    // True while the local value is not expired and the server copy has not changed.
    private static boolean needsRefresh(SharedPreferences prefs, String key, CacheInfo cache_info) {
        Boolean isMf = isServerModified(key, cache_info, prefs);
        return !isCacheExpired(key, prefs) && ((isMf == null) || (!isMf));
    }

    private static boolean isCacheExpired(String key, SharedPreferences prefs) {
        if (EmptyUtils.isEmptyString(key)) {
            return true;
        } else {
            synchronized (LOCK) {
                SharedPreferences sharedPrefs = prefs;
                if (sharedPrefs == null) {
                    sharedPrefs = LanveriaApp.getInstance().getSharedPreferences(PREFS_NAME, 0);
                }

                long now = System.currentTimeMillis();
                // An empty key counts as expired. The defaults make a key without metadata never
                // expire: a duration of Long.MAX_VALUE and a write time of now give MAX_VALUE < 0,
                // which is false.
                long duration = sharedPrefs.getLong(buildKey(key, DURATION_KEY_SUFFIX),
                        Long.MAX_VALUE);
                long lastModified = sharedPrefs.getLong(buildKey(key, CLIENT_MODIFIED_KEY_SUFFIX),
                        now);
                // Expired when the age exceeds the lifetime: duration 60000 written 90000 ms ago
                // gives 60000 < 90000, true. A write time in the future gives a negative age and
                // counts as fresh.
                return duration < now - lastModified;
            }
        }
    }

    /**
     * Stores the object's cache string under its key, with cache_info deciding whether the write
     * happens and supplying the new metadata.
     */
    public static void saveLoadedPojo(BaseResponse pojo, CacheInfo cache_info) {
        if (pojo != null) {
            putStringCached(pojo.getKey(), pojo.toCacheString(), cache_info);
        }
    }

    public static void removePojo(Class pojoClass) {
        remove(BaseResponse.keyOf(pojoClass));
    }

    public static void loadPojoAsync(Class pojoClass, PojoCallback callback) {
        loadPojoWithCallback(pojoClass, null, callback);
    }

    public static boolean putBitmap(String key, Bitmap bitmap) {
        return putBitmapCached(key, bitmap, null);
    }

    /**
     * The bitmap itself goes to BitmapStore through BitmapPrefSaver, while its freshness metadata
     * goes into preferences.
     */
    public static boolean putBitmapCached(String key, Bitmap bitmap, CacheInfo info) {
        return putCachedValue(key, info, new BitmapPrefSaver(key, bitmap));
    }

    /**
     * Writes only when isRefreshNeeded allows it, then records the metadata from info. It returns
     * the writer's result, or false when the key is empty or the write was skipped.
     */
    public static boolean putCachedValue(String key, CacheInfo info,
            PrefValueReader prefValueReader) {
        boolean callbackRet = false;
        if (!EmptyUtils.isEmptyString(key)) {
            synchronized (LOCK) {
                selectUserDirectory(key);
                SharedPreferences sharedPrefs = LanveriaApp.getInstance().getSharedPreferences(
                        PREFS_NAME, 0);
                // A write is skipped when a stamp is already stored and the caller's stamp is
                // null, empty or equal. For example, after a save with stamp "A", putString with
                // no info returns false and leaves the old value.
                if (isRefreshNeeded(sharedPrefs, key, info)) {
                    callbackRet = ((Boolean) prefValueReader.apply(sharedPrefs))
                            .booleanValue();
                    // Metadata is written after the value and only when a write was attempted; a
                    // null info leaves the existing metadata untouched.
                    saveCacheInfo(key, info);
                }
            }
        }
        return callbackRet;
    }

    public static boolean getBooleanObject(String key, Boolean defValue) {
        return getBooleanCached(key, defValue, null);
    }

    public static boolean putBooleanCached(String key, boolean isTrue, CacheInfo cache_info) {
        return putCachedValue(key, cache_info, new BooleanPrefWriter(key, isTrue));
    }

    public static Bitmap getBitmapCached(String key, CacheInfo cacheInfo) {
        return (Bitmap) getCachedValue(key, null, cacheInfo, new BitmapPrefReaderAdapter(key));
    }

    public static Bitmap getScaledBitmap(String key, int maxWidth, int maxHeight) {
        return getScaledBitmapCached(key, maxWidth, maxHeight, null);
    }

    /**
     * Checks only the raw key, ignoring expiry, stamps and the user name.
     */
    public static boolean contains(String key) {
        synchronized (LOCK) {
            return LanveriaApp.getInstance().getSharedPreferences(PREFS_NAME, 0).contains(key);
        }
    }

    /**
     * Goes through ObjectCache keyed by the bare key, with a loader that reads the scaled bitmap
     * through getScaledBitmap.
     */
    public static Bitmap loadScaledBitmap(String key, int maxWidth, int maxHeight) {
        return (Bitmap) ObjectCache.getOrLoad(key,
                new SizedBitmapLoader(key, maxWidth, maxHeight));
    }

    /**
     * cacheTime becomes the lifetime and the current clock the write time, so the entry expires
     * cacheTime milliseconds from now. A null cacheTime keeps the old times, and a null stamp
     * keeps the old stamp.
     */
    public static void saveCacheInfo(String key, CacheInfo cache_info) {
        synchronized (LOCK) {
            if ((key == null) || (key.equals(""))) {
                return;
            }
            if (cache_info != null) {
                SharedPreferences sharedPrefs = LanveriaApp.getInstance().getSharedPreferences(
                        PREFS_NAME, 0);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                if (cache_info.cacheTime != null) {
                    editor.putLong(buildKey(key, DURATION_KEY_SUFFIX), cache_info.cacheTime);
                    editor.putLong(buildKey(key, CLIENT_MODIFIED_KEY_SUFFIX), System
                            .currentTimeMillis());
                }

                if (cache_info.serverModified != null) {
                    editor.putString(buildKey(key, SERVER_MODIFIED_KEY_SUFFIX), cache_info.serverModified);
                }
                // commit writes synchronously, so the metadata is stored before the lock is
                // released.
                editor.commit();
            }
        }
    }

    /**
     * Allows a write when neither side has a stamp or isServerModified reports a change.
     */
    private static boolean isRefreshNeeded(SharedPreferences prefs, String key, CacheInfo cache_info) {
        Boolean isMF = isServerModified(key, cache_info, prefs);
        return isMF == null || isMF;
    }

    /**
     * Stores straight to BitmapStore with no freshness check and no metadata; BitmapDownloadTask
     * saves downloaded bitmaps this way.
     */
    public static boolean saveBitmapToDisk(String key, Bitmap bitmap) {
        synchronized (LOCK) {
            selectUserDirectory(key);
            return BitmapStore.saveBitmapByKey(LanveriaApp.getInstance(), key, bitmap);
        }
    }

    public static boolean putStringCached(String key, String value, CacheInfo cacheInfo) {
        return putCachedValue(key, cacheInfo, new StringPrefWriter(key, value));
    }

    public static boolean getBooleanCached(String key, boolean defValue, CacheInfo cache_info) {
        return ((Boolean) getCachedValue(key, defValue, cache_info, new BooleanPrefReaderAdapter(
                key, defValue)))
                .booleanValue();
    }

    public static boolean putIntCached(String key, int value, CacheInfo cacheInfo) {
        return putCachedValue(key, cacheInfo, new IntPrefWriter(key, value));
    }

    public static boolean putLongCached(String key, long value, CacheInfo cacheInfo) {
        return putCachedValue(key, cacheInfo, new LongPrefWriter(key, value));
    }

    public static int getInt(String key, int defValue) {
        return getIntCached(key, defValue, null);
    }

    public static long getLong(String key, long defValue) {
        return getLongCached(key, defValue, null);
    }

    public static String getString(String key, String defValue) {
        return getStringCached(key, defValue, null);
    }

    /**
     * String.valueOf turns a null key into "null", so building a metadata name never throws here.
     */
    private static String buildKey(String key, String durationKey) {
        return new StringBuilder(String.valueOf(key)).append(durationKey).toString();
    }

    public static void putBoolean(String key, boolean value) {
        putBooleanCached(key, value, null);
    }

    public static void putInt(String key, int value) {
        putIntCached(key, value, null);
    }

    public static void putLong(String key, long value) {
        putLongCached(key, value, null);
    }

    public static void putString(String key, String value) {
        putStringCached(key, value, null);
    }

    /**
     * Deletes the value and its three metadata entries in one commit. Bitmap files in BitmapStore
     * are not touched, and no user name is selected.
     */
    public static void remove(String key) {
        synchronized (LOCK) {
            if (EmptyUtils.isEmptyString(key)) {
                return;
            }

            SharedPreferences sharedPrefs = LanveriaApp.getInstance()
                    .getSharedPreferences(PREFS_NAME, 0);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.remove(key);
            editor.remove(buildKey(key, SERVER_MODIFIED_KEY_SUFFIX));
            editor.remove(buildKey(key, DURATION_KEY_SUFFIX));
            editor.remove(buildKey(key, CLIENT_MODIFIED_KEY_SUFFIX));

            editor.commit();
        }
    }
}

/*
 * Holds the command strings the client sends to the server, each in "Module.action" form and often
 * paired with a timeout, along with bit masks for configuration and user fields and several groups
 * of per-login-method values (sid, key, unid, api, FAQ app id, api URL, data URL). The static
 * initializer asks LanveriaApp for the login method and passes it to init. init builds field names
 * from that method's name and reads the matching constants of this class through ReflectUtils into
 * the mutable CURRENT_* fields. It also sets LOGIN_URL and VERSION. Those fields are process-wide
 * static state, so code that switches login method must call init again for them to follow.
 */
package com.lanveria.constants;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.ReflectUtils;
import com.lanveria.common.utils.GameUtil;
import com.lanveria.login.LoginMethod;

/**
 * Only static members are declared, so nothing here needs an instance.
 */
public class PHPCMDConstants {

    public static final String  GAME                             = "tx";
    public static final String  CURRENT_GET_KEY                  = "YOUR_GET_KEY";
    /**
     * CURRENT_TAG, SENDFEETBACK_TAG and GETUSERPAYMENT_TAG are consecutive ints starting at 1000.
     * A new tag added beside them should take an unused number so it stays distinct from these
     * three.
     */
    public static final int     CURRENT_TAG                      = 1000;
    public static final int     SENDFEETBACK_TAG                 = 1001;
    public static final int     GETUSERPAYMENT_TAG               = 1002;
    public static final int     FTYPE                            = 1;
    /**
     * TIMEOUT_UNIT equals the most common timeout value below, such as Members_TIMEOUT. Against
     * it, a timeout of 15000 is 1.5 units and 5000 is half a unit.
     */
    public static final int     TIMEOUT_UNIT                     = 10000;

    /**
     * 此版本接口号
     */
    public static final int     VERSION_INT                      = 30;

    /**
     * The trailing space after the colon keeps an appended value separated, so "Guest: " + "1234"
     * gives "Guest: 1234".
     */
    public static final String  MNick_Prefix                     = "Guest: ";

    /**
     * Each CONFIG_ value here is a single bit, so masks combine with | and are tested with &. For
     * example, flags 0x201 is CONFIG_WEBPAY | CONFIG_PSEUDOCODE: flags & CONFIG_PSEUDOCODE is
     * nonzero, while flags & CONFIG_SERVER_VERSION is zero.
     */
    public static final int     CONFIG_WEBPAY                    = 0x01; // 网页支付

    public static final int     CONFIG_SERVER_VERSION            = 0x02;

    public static final int     CONFIG_PSEUDOCODE                = 0x200;

    /**
     * None of the bit values repeats among the CONFIG_, XLB_ and ROOM_ masks (0x01, 0x02, 0x80,
     * 0x100, 0x200, 0x800, 0x1000, 0x400000, 0x4000000). Any of them can therefore be OR-ed into
     * one int without one hiding another.
     */
    public static final int     XLB_SOCKETIPPORT                 = 0x80; // iP
                                                                         // 端口

    public static final int     XLB_DEFAULTMSG                   = 0x100;

    public static final int     ROOM_PHP_RATE                    = 0x800; // 是否php
                                                                          // 显示几倍下注

    public static final int     CONFIG_PHONE_NUMBER              = 0x1000;

    public static final int     CONFIG_WEB_PAYMENT               = 0x4000000;

    public static final int     CONFIG_SHOW_SWITCH               = 0x400000;

    /**
     * Not final: init overwrites it with GameUtil.getVersionName() on every call. Code outside
     * this class that reads it triggers class initialization first, so it sees the value the
     * static block stored, or a later one from a repeated init.
     */
    public static String        VERSION;

    /**
     * USER_FIELD_ masks are bits meant to be OR-ed into one request or result mask. For example,
     * USER_FIELD_MID | USER_FIELD_NICK | USER_FIELD_MONEY is 0x07, and a mask m carries the nick
     * bit when (m & USER_FIELD_NICK) != 0.
     */
    public static final int     USER_FIELD_MID                   = 0x01;

    public static final int     USER_FIELD_NICK                  = 0x02;

    public static final int     USER_FIELD_MONEY                 = 0x04;

    public static final int     USER_FIELD_ICON                  = 0x08;

    public static final int     USER_FIELD_WIN_COUNT             = 0x10;

    public static final int     USER_FIELD_GAME_COUNT            = 0x20;

    public static final int     USER_FIELD_OTHER_BIG             = 0x40;

    public static final int     USER_FIELD_PLAY_STATUS           = 0x80;

    public static final int     USER_FIELD_TABLE_TYPE            = 0x100;

    public static final int     USER_FIELD_TABLE_ID              = 0x200;

    public static final int     USER_FIELD_SKILL_EXP             = 0x0400;

    public static final int     USER_FIELD_VIP                   = 0x0800;

    public static final int     USER_FIELD_BABY_FACE             = 0x01000;

    public static final int     USER_FIELD_GENDER                = 0x4000;

    public static final int     USER_FIELD_NEW_YEAR_FACE         = 0x8000;

    /**
     * Declared out of numeric order: 0x2000 lies between USER_FIELD_BABY_FACE (0x1000) and
     * USER_FIELD_GENDER (0x4000). Compare by value, not by position, before picking a bit for a
     * new field.
     */
    public static final int     USER_FIELD_XMAS_FACE             = 0x2000;

    public static final int     USER_FIELD_TOOL_UNUSED           = 0x10000;

    public static final int     USER_FIELD_MAX_WIN_CHIPS         = 0x020000;

    public static final int     USER_FIELD_DIAMOND               = 0x040000;

    public static final int     USER_FIELD_SID                   = 0x080000;

    public static final int     USER_FIELD_BEST_CARDS            = 0x100000;

    public static final int     USER_FIELD_SITEMID               = 0x200000;

    public static final int     USER_FIELD_VIP_TIME              = 0x400000;

    public static final int     USER_FIELD_CONTINUE              = 0x0400004;// php连胜字段

    public static final int     USER_FIELD_UNID                  = 0x800000;

    /**
     * The highest mask here is 0x08000000 (bit 27). Bits 28 to 30 still fit in a positive int,
     * while bit 31 would make the constant negative.
     */
    public static final int     USER_FIELD_MAX_OWN_CHIPS         = 0x01000000;
    public static final int     USER_FIELD_TASK_COUNT            = 0x02000000;  //新手任务
    public static final int     USER_FIELD_LOCATION              = 0x04000000;

    public static final int     USER_FIELD_PAY                   = 0x08000000;
    /**************************************************************************
     * MEMBERS
     **************************************************************************/
    public static final String  Members_prelogin                 = "Members.prelogin";
    /**
     * Timeouts are paired with commands by name prefix, and some commands have none of their own.
     * Members_TIMEOUT and Members_getCon_TIMEOUT below have no command string with a matching name
     * in this class.
     */
    public static final int     Members_prelogin_TIMEOUT         = 5000;
    public static final int     Members_TIMEOUT                  = 10000;
    public static final int     Members_getCon_TIMEOUT           = 10000;
    /**
     * RewardExp_TIMEOUT is declared before its command. That command, RewardExp, sends
     * "Members.rewardExp" even though its constant name lacks the Members_ prefix, so search by
     * the string value when tracing calls.
     */
    public static final int     RewardExp_TIMEOUT                = 15000;

    public static final String  Members_addFriend                = "Members.addFriend";
    public static final int     Members_addFriend_TIMEOUT        = 5000;

    public static final String  RewardExp                        = "Members.rewardExp";
    public static final int     Members_setCols_TIMEOUT          = 10000;
    public static final String  Members_setCols                  = "Members.setCols";
    /**
     * The strings are sent exactly as written, so the capitalisation of "Members.oneKeyLogin" and
     * "Members.PhotoUpload" must match what the server expects, not the Java naming style.
     */
    public static final String  Members_OneKeyLogin              = "Members.oneKeyLogin";
    public static final int     Members_OneKeyLogin_TIMEOUT      = 10000;
    public static final String  Members_PhotoUpload              = "Members.PhotoUpload";
    public static final int     Members_PhotoUpload_TIMEOUT      = 10000;

    public static final String  Members_Create                   = "Members.Create";
    public static final int     Members_Create_TIMEOUT           = 15000;
    /**
     * Shares the 10000 value with Members_setCols_TIMEOUT and others, i.e. exactly one
     * TIMEOUT_UNIT. No command string in this class has a name ending in Members_phone.
     */
    public static final int     Members_phone_TIMEOUT            = 10000;
    public static final String  Members_phoneContinuous          = "Members.phoneContinuous";
    public static final String  Members_setMoney                 = "Members.setMoney";
    public static final int     Members_setMoney_TIMEOUT         = 15000;
    public static final String  OnlineReward                     = "Members.onlineReward";
    public static final int     OnlineReward_TIMEOUT             = 15000;

    public static final String  Members_getRegGifts              = "Members.getRegGifts";       // 取注册礼包

    // 新手任务
    public static final String  Missions_newHandTask             = "Missions.newHandTask";
    public static final String  Missions_shareForPhone           = "Missions.shareForPhone";  //手机分享
    public static final String  Missions_getById         = "Missions.getById";
    public static final String  Missions_getNewHandReward        = "Missions.getNewHandReward";

    public static final String  SENDFEEDBACKMETHOD               = "Feedback.sendFeedBack";
    public static final int     SENDFEEDBACKMETHOD_TIMEOUT       = 10000;
    /**
     * The server string, not the constant name, is what the request carries. Here the string has
     * an "m" after the dot that the constant name does not, and MGETFEEDBACKMETHOD below does the
     * same in reverse.
     */
    public static final String  Feedback_sendFeedBackPicture     = "Feedback.mSendFeedBackPicture";

    /**
     * 回复数量
     */
    public static final String  Feedback_replyCount              = "Feedback.replyCount";
    /**
     * At 5000 this is one of the shortest timeouts in the class, half a TIMEOUT_UNIT, the same as
     * Members_prelogin_TIMEOUT and Topboard_get_TIMEOUT.
     */
    public static final int     Feedback_replyCount_TIMEOUT      = 5000;
    /**
     * 反馈信息
     */
    public static final String  MGETFEEDBACKMETHOD               = "Feedback.mGetFeedback";
    public static final int     MGETFEEDBACKMETHOD_TIMEOUT       = 15000;
    public static final String  Icon_getProsecut                 = "Icon.getProsecut";
    public static final String  Icon_prosecutImg                 = "Icon.prosecutImg";

    public static final String  Members_getNoticeNum             = "Members.getNoticeNum";      // 获取消息数量
    public static final int     Members_getNoticeNum_TIMEOUT     = 15000;
    public static final String  Members_getNoticeForPhone        = "Members.getNoticeForPhone";
    /**
     * At 30000 (three TIMEOUT_UNITs) this is the longest timeout declared here.
     * System_loadInit_TIMEOUT and Gifts_getTencet_TIMEOUT follow at 20000.
     */
    public static final int     Members_getNoticeForPhone_TIMEOUT = 30000;
    public static final String  Members_friendRequest            = "Members.friendRequest";
    /**
     * The constant is prefixed Table_ but sends the module name "Tables", like the Tables_
     * constants further down.
     */
    public static final String  Table_getTableConf               = "Tables.getTableConf";       // 获取桌的配置文件
    public static final String  Stats_countInstallInfo           = "Stats.countInstallInfo";   // 安装包游戏统计包激活
    public static final int     Stats_countInstallInfo_TIMEOUT   = 10000;
    public static final String  Stats_countStartInfo             = "Stats.countStartInfo";     // 游戏统计
    public static final int     Stats_countStartInfo_TIMEOUT     = 10000;
    public static final String  System_loadInit                  = "System.loadInit";
    public static final int     System_loadInit_TIMEOUT          = 20000;
    public static final String  Misc_getConfig                   = "Misc.getConfig";
    public static final int     Misc_getConfig_TIMEOUT           = 10000;

    /**
     * The getUserField and setUserField commands each have their own timeout constant, both 10000.
     * Members_getUserNewInfo keeps a separate, longer one of 15000.
     */
    public static final String  Misc_getUserField                = "Misc.getUserField";        // php指定字段
    public static final int     Misc_getUserField_TIMEOUT        = 10000;
    
    public static final String  Misc_setUserField                = "Misc.setUserField";        // PHP設置指定字段

    public static final int     Misc_setUserField_TIMEOUT        = 10000;

    public static final String  Members_getUserNewInfo           = "Members.getUserNewInfo";    // php指定字段数据

    public static final int     Members_getUserNewInfo_TIMEOUT   = 15000;

    /**
     * The constant name and the string point at different modules: the request sends
     * "Gifts.playTask", so searching for "Tutorial" will not find the server side.
     */
    public static final String  Tutorial_getReward               = "Gifts.playTask";

    public static final int     Tutorial_getReward_TIMEOUT       = 15000;

    public static final String  Members_medalCount               = "Members.medalCount";        // 奖杯总数

    public static final String  Members_earnMedal                = "Members.earnMedal";         // 获取新奖杯

    public static final String  Members_getWin                   = "Members.getWin";

    public static final int     Members_getWin_TIMEOUT           = 15000;

    public static final String  Presents_lists                   = "Presents.lists";

    public static final String  Presents_del                     = "Presents.del";             // 删除加金币信息

    public static final String  Presents_count                   = "Presents.count";

    public static final String  Presents_post                    = "Presents.post";             // 发起赠送好友金币申请

    public static final String  Presents_get                     = "Presents.get";

    public static final String  Presents_receivable              = "Presents.receivable";

    /**
     * The Members_ trophy commands, medalCount, earnMedal and getMedal, have no timeout constants
     * of their own in this class.
     */
    public static final String  Members_getMedal                 = "Members.getMedal";          // 奖杯列表
    
    /**
     * 获取表格连赢
     */
    public static final String  Members_getContinuousConf        = "Members.getContinuousConf";

    public static final String  Members_getFriendList            = "Members.getFriendList";     // 获取好友列表

    /**
     * Misc_saveErrorLogs has a dedicated 10000 timeout, one TIMEOUT_UNIT, like Misc_getConfig.
     */
    public static final String  Misc_saveErrorLogs               = "Misc.saveErrorLogs";
    public static final int     Misc_saveErrorLogs_TIMEOUT       = 10000;
    /**************************************************************************
     * 约战
     **************************************************************************/

    public static final String  Invite_getConfig                 = "Invite.getConfig";

    /**
     * The two Invite_ commands have no paired timeout constants in this class.
     */
    public static final String  Invite_sendInvite                = "Invite.sendInvite";

    /**************************************************************************
     * BANKRUPT
     **************************************************************************/
    public static final String  Bankrupt_show                    = "Bankrupt.show";
    public static final String  Bankrupt_dole                    = "Bankrupt.dole";
    public static final String  Bankrupt_getSavechannel          = "Bankrupt.getSavechannel";
    /**
     * Each Bankrupt_ timeout is declared near, not always right after, its command.
     * Bankrupt_save_TIMEOUT sits below Bankrupt_useSave_TIMEOUT, so match them by name.
     */
    public static final int     Bankrupt_getSavechannel_TIMEOUT  = 15000;
                                                                                              
    public static final String  Bankrupt_save                    = "Bankrupt.save";

    public static final String  Bankrupt_useSave                 = "Bankrupt.useSave";
    public static final int     Bankrupt_useSave_TIMEOUT         = 15000;
    public static final int     Bankrupt_save_TIMEOUT            = 15000;

    /**************************************************************************
     * TOPBOARD
     **************************************************************************/
    public static final String  Topboard_get                     = "Topboard.get";
    public static final String  Topboard_getSummary              = "Topboard.getSummary";
    /**
     * A single timeout of 5000 is declared for the Topboard_ commands. Topboard_getSummary has
     * none with its own name.
     */
    public static final int     Topboard_get_TIMEOUT             = 5000;
    /**************************************************************************
     * TABLES
     **************************************************************************/
    // 获取单个场的房间列表,tid
    public static final String  Tables_getGameZoneTables         = "Tables.getGameZoneTables";
    public static final int     Tables_getGameZoneTables_TIMEOUT = 15000;

    /**
     * Tables_getGameZoneInfo and Tables_getGameZoneTables both use 15000, while
     * Tables_getMatchZoneTables uses 10000.
     */
    public static final String  Tables_getGameZoneInfo            = "Tables.getGameZoneInfo";

    public static final int     Tables_getGameZoneInfo_TIMEOUT   = 15000;

    public static final String  Tables_getMatchZoneTables        = "Tables.getMatchZoneTables";

    public static final int     Tables_getMatchZoneTables_TIMEOUT = 10000;

    public static final String  Tables_getSngtablesInfo          = "Tables.getSngtablesInfo";
    public static final int     Tables_getSngtablesInfo_TIMEOUT  = 15000;

    public static final String  Tables_getServersInfoByTid       = "Tables.getServersInfoByTid";
    public static final int     Tables_getServersInfoByTid_TIMEOUT = 15000;

    public static final String  Tables_getOnlineInfo             = "Tables.getOnlineInfo";

    public static final int     Tables_getOnlineInfo_TIMEOUT     = 10000;
    // 获取单个牌桌信息
    public static final String  Tables_getTablesInfo             = "Tables.getTablesInfo";
    public static final int     Tables_getTablesInfo_TIMEOUT     = 10000;
    
    /**
     * Its timeout, Tables_getOneGameZone_TIMEOUT, is declared near the end of the class as a
     * non-final int, so unlike its neighbours it can be reassigned at runtime.
     */
    public static final String  Tables_getOneGameZone            = "Tables.getOneGameZone";
                                                                                   

    public static final String  Tables_getOneGameZoneSng         = "Tables.getOneGameZoneSng";

    public static final int     Tables_getOneGameZoneSng_TIMEOUT = 15000;

    /**
     * 道具
     */
    public static final int     Gifts_useProperty_TIMEOUT        = 10000;
    public static final String  Gifts_useProperty                = "Gifts.useProperty";
    public static final String  Gifts_getUserFaces               = "Gifts.getUserFaces";
    public static final String  Gifts_buyCard                    = "Gifts.buyCard";            // 购买卡片

    public static final String  Gifts_getCardList                = "Gifts.getCardList";

    public static final String  Gifts_getUserPropList            = "Gifts.getUserPropList";
    public static final int     Gifts_getUserPropList_TIMEOUT    = 15000;
    /**
     * Fixed argument values kept beside the command: a page value of 1 and two type codes, 0 and
     * 1, whose names say unused and in use. The two codes must stay distinct for the lists to
     * differ.
     */
    public static final int     Gifts_getUserPropList_pg         = 1;
    public static final int     Gifts_getUserPropList_unuse_type = 0;
    public static final int     Gifts_getUserPropList_useing_type = 1;

    public static final int     Gifts_getCardList_TIMEOUT        = 15000;

    public static final int     Gifts_getTencet_TIMEOUT          = 20000;
    /**
     * Goods_ commands each carry their own timeout, 15000 for coin goods and Goods.get, and 10000
     * for first-pay goods.
     */
    public static final String  Goods_getCoinGoods               = "Goods.getCoinGoods";
    public static final int     Goods_getCoinGoods_TIMEOUT       = 15000;
    public static final String  Goods_firstPayGoods              = "Goods.firstPayGoods";
    public static final int     Goods_firstPayGoods_TIMEOUT      = 10000;
    public static final String  Goods_get                        = "Goods.get";
    public static final int     Goods_get_TIMEOUT                = 15000;
    
    public static final String  Act_getAward                     = "Act.getAward";
    public static final int     Act_getAward_TIMEOUT             = 10000;
    public static final String  Act_getNowAct                    = "Act.getNowAct";
    public static final int     Act_getNowAct_TIMEOUT            = 10000;
    public static final String  Act_getHallAct                   = "Act.getHallAct";
    public static final int     Act_getHallAct_TIMEOUT           = 10000;
    public static final String  Act_getLotteryInfo               = "Act.getLotteryInfo";
    public static final int     Act_getLotteryInfo_TIMEOUT       = 10000;
    public static final String  Act_lotteryStart                 = "Act.lotteryStart";
    public static final int     Act_lotteryStart_TIMEOUT         = 10000;
    /**
     * Listed among the Act_ commands, but the string sends module "Gifts".
     */
    public static final String  CAN_USE_INTERRPROP               = "Gifts.useInterProp";
    public static final String  Act_getHancardList               = "Act.getHancardList";
    /**
     * The string "Act.getBuyHancard" differs from the constant name, so search by value.
     */
    public static final String  Act_buyhandCard                  = "Act.getBuyHancard";
    public static final String  Act_saveAnswer                   = "Act.saveAnswer";         //保存答案
    public static final int     Act_saveAnswer_TIMEOUT            = 10000;
    public static final String  Act_saveUserInfo                 = "Act.saveUserInfo";
    public static final int     Act_saveUserInfo_TIMEOUT         = 10000;
    
    /**
     * sina微博平台
     */
    public static final String  SINA_PAYMENT_URL                 = "http://paycn.cardhouse.example/pay_order_alipay.php"; // 支付宝
                                                                                                                  // 支付
    public static final String  SINA_DATA                        = "http://android-poker-cn.gamehub.example/data/system_zh.gz"; // 数据
    public static final String  SINA_KEY                         = "L";
    public static final String  SINA_SID                         = "117";                      // 新浪微博的
                                                                                              // sid为
                                                                                              // 117;
    public static final String  SINA_URL                         = "http://android-poker-cn.gamehub.example/api/api.php";
    public static final String  SINA_UNID                        = "348";
    public static final String  SINA_API                         = "145";
    public static final String  SINA_URL2                        = "http://android-poker-cn-channel.channelhost.example/api/api.php";
    public static final int     SINA_FAQ_APPID                   = 4063;
    public static final String  SINA_URL_NO3                     = "http://demo.sina.demohost.example/api/api.php";
    public static final String  SINA_URL_TEST                    = "http://texas-demo-117.cardhouse.example/texas/api/api.php";
    /**
     * An int equal to one TIMEOUT_UNIT, unlike the string commands that share this prefix.
     */
    public static final int     Sina_createOrder                 = 10000;
    
    /*
     * 腾讯微博平台
     */
    public static final String  TENCENT_URL                      = "http://app.qzonehost.example/api/api.php";
    public static final String  TENCENT_URL_NO3                  = "http://203.0.113.19/api/api.php";
    public static final String  QQ_URL_NO3                       = "http://203.0.113.18:8080/demo/api/api.php";
    public static final String  QQ_URL                           = "http://android-poker-tc.gamehub.example:8080/texas/api/api.php";

    public static final String  QQ_DATA                          = "http://android-poker-tc.gamehub.example:8080/texas/data/system_zh.gz";

    /**
     * An int of 20000, two TIMEOUT_UNITs.
     */
    public static final int     QQ_get_Message                   = 20000;
    
    
    /**
     * Like the constants just above, these prefixes carry only URL, DATA and URL_NO3 values.
     * GREE_JP_DATA names an .xml file where the other data files here end in .gz.
     */
    public static final String           RENREN_DATA          = "http://Android-Poker-92.gamehub.example/data/system_zh.gz";
    public static final String           KAIXIN_DATA          = "http://Android-Poker-91.gamehub.example/data/system_zh.gz";

    public static final String           RENREN_URL           = "http://Android-Poker-92.gamehub.example/api/api.php";
    public static final String           KAIXIN_URL           = "http://Android-Poker-91.gamehub.example/api/api.php";
    public static final String           GREE_JP_DATA           = "http://gree-jp.cardhouse-game.example/texas/data/system_jp.xml";
    public static final String           GREE_JP_URL           = "http://gree-jp.cardhouse-game.example/texas/api/api.php";
    public static final String           GREE_EN_DATA           = "http://gree-en.cardhouse-game.example/texas/data/system_en.gz";
    public static final String           GREE_EN_URL           = "http://gree-en.cardhouse-game.example/texas/api/api.php";
    public static final String           RENREN_URL_NO3       = "http://xndemo.gamehub.example/demo/api/api.php";
    public static final String           KAIXIN_URL_NO3       = "http://xndemo.gamehub.example/demo/api/api.php";
    public static final String           GREE_JP_URL_NO3      = "http://203.0.113.17/demo/api/api.php";
    public static final String           GREE_EN_URL_NO3      = "http://203.0.113.17/demo/api/api.php";

    /**
     * A full group for init. If the login method name is FB_ID, init reads FB_ID_URL, FB_ID_DATA,
     * FB_ID_SID, FB_ID_API, FB_ID_UNID, FB_ID_KEY and FB_ID_FAQ_APPID. FB_ID_URL_NO3 is not among
     * them because init builds no _URL_NO3 name.
     */
    public static final String            FB_ID_SID                    = "67";
    public static final String            FB_ID_KEY                    = "I";
    public static final String            FB_ID_UNID                   = "149";
    public static final String            FB_ID_API                    = "32";
    public static final int               FB_ID_FAQ_APPID              = 4006;
    public static final String            FB_ID_URL                    = "http://android-poker-id.cardhouse-us.example/texas/api/api.php";
    public static final String            FB_ID_DATA                   = "http://android-poker-id.cardhouse-us.example/texas/data/system_en.gz";
    public static final String            FB_ID_URL_NO3                = "http://203.0.113.12/demo/api/api.php";

    /**
     * Each FB_ group that follows keeps the same eight-field layout. A new login prefix needs all
     * seven suffixes init asks for, spelled exactly, because the names are built by string
     * concatenation and a typo is not caught at compile time.
     */
    public static final String            FB_PT_SID                    = "60";
    public static final String            FB_PT_KEY                    = "G";
    public static final String            FB_PT_UNID                   = "174";
    public static final String            FB_PT_API                    = "50";
    public static final int               FB_PT_FAQ_APPID              = 4013;
    public static final String            FB_PT_URL                    = "http://android-poker-pt.cardhouse.example/texas/api/api.php";
    public static final String            FB_PT_DATA                   = "http://android-poker-pt.cardhouse.example/texas/data/system_pt.gz";
    public static final String            FB_PT_URL_NO3               = "http://203.0.113.14/demo/api/api.php";

    public static final String            FB_FR_SID                    = "104";
    public static final String            FB_FR_KEY                    = "E";
    public static final String            FB_FR_UNID                   = "172";
    public static final String            FB_FR_API                    = "48";
    public static final int               FB_FR_FAQ_APPID              = 4014;
    public static final String            FB_FR_URL                    = "http://android-poker-fr.cardhouse.example/texas/api/api.php";
    public static final String            FB_FR_DATA                   = "http://android-poker-fr.cardhouse.example/texas/data/system_fr.gz";
    public static final String            FB_FR_URL_NO3               = "http://203.0.113.11/demo/api/api.php";

    public static final String            FB_TR_SID                    = "103";
    public static final String            FB_TR_KEY                    = "I";
    public static final String            FB_TR_UNID                   = "176";
    public static final String            FB_TR_API                    = "52";
    public static final int               FB_TR_FAQ_APPID              = 4015;
    public static final String            FB_TR_URL                    = "http://android-poker-tr.cardhouse.example/texas/api/api.php";
    public static final String            FB_TR_DATA                   = "http://android-poker-tr.cardhouse.example/texas/data/system_tr.gz";
    public static final String            FB_TR_URL_NO3               = "http://203.0.113.16/demo/api/api.php";

    public static final String            FB_IT_SID                    = "143";
    public static final String            FB_IT_KEY                    = "L";
    public static final String            FB_IT_UNID                   = "179";
    public static final String            FB_IT_API                    = "55";
    public static final int               FB_IT_FAQ_APPID              = 4016;
    public static final String            FB_IT_URL                    = "http://android-poker-it.cardhouse.example/texas/api/api.php";
    public static final String            FB_IT_DATA                   = "http://android-poker-it.cardhouse.example/texas/data/system_it.gz";
    public static final String            FB_IT_URL_NO3               = "http://203.0.113.13/demo/api/api.php";

    public static final String            FB_EN_SID                    = "55";
    public static final String            FB_EN_KEY                    = "E";
    public static final String            FB_EN_UNID                   = "141";
    public static final String            FB_EN_API                    = "26";
    public static final int               FB_EN_FAQ_APPID              = 4018;
    public static final String            FB_EN_URL                    = "http://android-poker-en.playsite.example/texas/api/api.php";
    public static final String            FB_EN_DATA                   = "http://android-poker-en.playsite.example/texas/data/system_en.gz";
    public static final String            FB_EN_URL_NO3               = "http://203.0.113.10/demo/api/api.php";

    public static final String            FB_DE_SID                    = "101";
    public static final String            FB_DE_KEY                    = "A";
    public static final String            FB_DE_UNID                   = "168";
    public static final String            FB_DE_API                    = "44";
    public static final int               FB_DE_FAQ_APPID              = 4012;
    public static final String            FB_DE_URL                    = "http://android-poker-de.cardhouse.example/texas/api/api.php";
    public static final String            FB_DE_DATA                   = "http://android-poker-de.cardhouse.example/texas/data/system_de.gz";
    public static final String            FB_DE_URL_NO3               = "http://detexasdemo.cardhouse-game.example/demo/api/api.php";

    public static final String            FB_TL_SID                    = "57";
    public static final String            FB_TL_KEY                    = "T";
    public static final String            FB_TL_UNID                   = "146";
    public static final String            FB_TL_API                    = "29";
    public static final int               FB_TL_FAQ_APPID              = 4004;
    public static final String            FB_TL_URL                    = "http://android-poker-th.cardhouse-us.example/texas/api/api.php";
    public static final String            FB_TL_DATA                   = "http://android-poker-th.cardhouse-us.example/texas/data/system_tl.gz";
    public static final String            FB_TL_URL_NO3               = "http://tltexasdemo.cardhouse-game.example/demo/api/api.php";

    public static final String            FB_SP_SID                    = "59";
    public static final String            FB_SP_KEY                    = "S";
    public static final String            FB_SP_UNID                   = "165";
    public static final String            FB_SP_API                    = "42";
    public static final int               FB_SP_FAQ_APPID              = 4011;
    public static final String            FB_SP_URL                    = "http://android-poker-sp.cardhouse.example/texas/api/api.php";
    public static final String            FB_SP_DATA                   = "http://android-poker-sp.cardhouse.example/texas/data/system_sp.gz";
    public static final String            FB_SP_URL_NO3               = "http://203.0.113.15/demo/api/api.php";

    public static final String            FB_AR_SID                    = "124";
    public static final String            FB_AR_KEY                    = "A";
    public static final String            FB_AR_UNID                   = "195";
    public static final String            FB_AR_API                    = "64";
    public static final int               FB_AR_FAQ_APPID              = 4020;
    public static final String            FB_AR_URL                    = "http://android-poker-ar.cardhouse.example/texas/api/api.php";
    public static final String            FB_AR_DATA                   = "http://android-poker-ar.cardhouse.example/texas/data/system_ar.gz";
    public static final String            FB_AR_URL_NO3               = "http://artexasdemo.cardhouse-game.example/demo/api/api.php";

    public static final String            FB_RU_SID                    = "185";
    public static final String            FB_RU_KEY                    = "E";
    public static final String            FB_RU_UNID                   = "194";
    public static final String            FB_RU_API                    = "63";
    public static final int               FB_RU_FAQ_APPID              = 4019;
    public static final String            FB_RU_URL                    = "http://android-poker-ru.cardhouse.example/texas/api/api.php";
    public static final String            FB_RU_DATA                   = "http://android-poker-ru.cardhouse.example/texas/data/system_ru.gz";
    public static final String            FB_RU_URL_NO3               = "http://203.0.113.15/demo/api/api.php";

    public static final String            FB_VN_SID                    = "110";
    public static final String            FB_VN_KEY                    = "V";
    public static final String            FB_VN_UNID                   = "193";
    public static final String            FB_VN_API                    = "62";
    public static final int               FB_VN_FAQ_APPID              = 4017;
    public static final String            FB_VN_URL                    = "http://poker2011001.cardhouse.example/texas/api/api.php";
    public static final String            FB_VN_DATA                   = "http://poker2011001.cardhouse.example/texas/data/system_vn.gz";
    public static final String            FB_VN_URL_NO3               = "http://vntexasdemo.cardhouse-game.example/demo/api/api.php";

    public static final String            FANTI_SID                    = "13";
    public static final String            FANTI_KEY                    = "I";
    public static final String            FANTI_UNID                   = "134";
    public static final String            FANTI_API                    = "22";
    /**
     * The group FAQ app ids are ints and are read with getStaticInt. The shown ones are all
     * distinct: 4001, 4004, 4006 and 4011 to 4020 for these groups, and 4063 for the group further
     * up.
     */
    public static final int FANTI_FAQ_APPID = 4001;
    public static final String            FANTI_URL                    = "http://android-poker-tw.cardhouse-us.example/texas/api/api.php";
    public static final String            FANTI_DATA                   = "http://android-poker-tw.cardhouse-us.example/texas/data/system_th.gz";
    public static final String            FANTI_URL_NO3               = "http://twtexasdemo.cardhouse-game.example/demo/api/api.php";

    /**
     * APPID_FAQ has no group prefix, so no name that init builds (method name + "_FAQ_APPID") ever
     * matches it.
     */
    public static final int APPID_FAQ = 4000;

    /**
     * Within this class, init is the only writer of these CURRENT_ fields and of LOGIN_URL. Each
     * call replaces every value with the one for the given method.
     */
    public static String        CURRENT_SID;
    public static String        CURRENT_KEY;
    public static String        CURRENT_UNID;
    public static String        CURRENT_API;
    public static int           CURRENT_FAQ_APPID;
    public static String        CURRENT_DATA;
    public static String        CURRENT_URL;
    public static String        LOGIN_URL;

    static {
        // Runs once, during class initialization. That happens on first use of a non-constant
        // member such as CURRENT_URL or init. Reading a compile-time constant like
        // Members_prelogin from another class is inlined by the compiler and does not trigger it,
        // so LanveriaApp must be ready to report a login method by the time a non-constant member
        // is first touched.
        LoginMethod loginMethod = LanveriaApp.getLoginMethod();
        init(loginMethod);
    }

    /**
     * 切换账号 要把php连接换了
     */
    public static void init(LoginMethod loginMethod) {
        // The method's name becomes the prefix of every looked-up field, so it must match a prefix
        // here exactly, including case.
        String currentMethod = loginMethod.name();
        // The same value is stored on every call, whatever the login method.
        LOGIN_URL = "http://cdn.cardhouse-cdn.example/mobile_xml/mobilewebcfg_98.xml";
        // 按登录方式名前缀读取本类中对应的常量
        CURRENT_URL = ReflectUtils.getStaticString(PHPCMDConstants.class, currentMethod + "_URL");
        CURRENT_DATA = ReflectUtils.getStaticString(PHPCMDConstants.class, currentMethod + "_DATA");
        CURRENT_SID = ReflectUtils.getStaticString(PHPCMDConstants.class, currentMethod + "_SID");
        CURRENT_API = ReflectUtils.getStaticString(PHPCMDConstants.class, currentMethod + "_API");
        CURRENT_UNID = ReflectUtils.getStaticString(PHPCMDConstants.class, currentMethod + "_UNID");
        CURRENT_KEY = ReflectUtils.getStaticString(PHPCMDConstants.class, currentMethod + "_KEY");
        // The FAQ app id constants are ints while the other six looked up here are Strings, hence
        // getStaticInt for this one.
        CURRENT_FAQ_APPID = ReflectUtils.getStaticInt(PHPCMDConstants.class, currentMethod + "_FAQ_APPID");
        // Refreshed on every init, not only the first, so VERSION follows whatever GameUtil
        // reports at that moment.
        VERSION = GameUtil.getVersionName();
    }

    public static void changeLoginType(int currentLoginType) {
        // 空实现
    }

    /**
     * e2pay 充值 create order url
     */
    public static final String  E2PAY_URL                 = "http://pay.cardhouse.example/card_create_order.php";
    public static final String  PAYMENT_URL               = "http://pay.cardhouse.example/pay_order.php";
    /**
     * php url
     */
    public static final String  SENDFEETBACK_URL          = "http://feedback.playsite-net.example/api/api.php";

    public static final String  SENDFEETBACK_NEW_URL      = "http://feedback.playsite-net.example/api2/api.php";

    /**
     * GETUSERPAYMENT_URL and LOCAL_146_URL are fixed strings that init does not read.
     */
    public static final String  GETUSERPAYMENT_URL        = "http://local38.cardhouse.example/texas/api/api.php";

    public static final String  LOCAL_146_URL             = "http://local146.cardhouse.example/texas/api/api.php";

    /**
     * Final, unlike CURRENT_SID, which init replaces. Its name does not follow the prefix + "_SID"
     * pattern that init builds.
     */
    public static final String  CURRENT_SID_GUEST         = "79";

    /**
     * This field and Tables_getOneGameZone_TIMEOUT are non-final, so their initializers run in
     * textual order after the static block. Code reached from that block that read them would
     * still see 0; init touches neither.
     */
    public static int           CURRENT_PAY_ID            = 114;

    public static int           Tables_getOneGameZone_TIMEOUT = 15000;

    public static final String  Payment_getUserPayment           = "Payment.getUserPayment";

    /**
     * 15000, or 1.5 TIMEOUT_UNITs, the same as most other lookup-style commands here.
     */
    public static final int     Payment_getUserPayment_TIMEOUT   = 15000;
}

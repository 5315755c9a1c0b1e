/*
 * Defines the database file name, table and column names, and the CREATE statements that DBHelper
 * runs. Column names are concatenated into the SQL, so renaming a constant changes the schema.
 * Existing installs pick up such a change only through the drop-and-recreate upgrade.
 */
package com.lanveria.db;

public class DbSchema {
	
	public static final String DB_NAME = "texas.db";

	public static final String TABLE_EXP_LEVEL = "exp_level_table";
	public static final String TABLE_LOGIN_URL = "loginurl_table";
	public static final String TABLE_LOGIN_XML = "loginxml_table";
	public static final String COL_LOGIN_URL = "loginurl";
	public static final String COL_LOGIN_XML = "loginxml";
	public static final String COL_EXPLEVEL_LID = "explevel_lid";
	public static final String COL_EXPLEVEL_EXP = "explevel_exp";
	public static final String COL_EXPLEVEL_DESC = "explevel_desc";
	//日志统计
	public static final String TABLE_LOG_TONGJI = "log_tongji_table";
	public static final String TABLE_G = "g_table";

	// 大厅桌子的键
	public static final String COL_TID = "tid";
	public static final String COL_TNAME = "tname";
	public static final String COL_TPLAYERMAX = "tplayermax";
	public static final String COL_TBUYMIN = "tbuymin";
	public static final String COL_TBUYMAX = "tbuymax";
	public static final String COL_TTYPE = "ttype";

	public static final String TABLE_TAOTAI = "taotai_table";
	public static final String COL_TATID = "tatid";
	public static final String COL_TAAFEE = "taafee";
	public static final String COL_TASERVICE = "taservice";
	public static final String COL_TANAME = "taname";
	public static final String COL_TAPLAYERSPACE = "taplayerspace";
	public static final String COL_TABUYMIN = "tabuymin";
	public static final String COL_TABUYMAX_T = "tabuymax";
	public static final String COL_TATYPE = "tatype";
	public static final String COL_TAPLAY = "taplay";
	public static final String COL_TASTATE = "tastate";
	public static final String COL_TPLAYER = "tplayer";
	public static final String STATUS = "status";

	/**
	 * Lists the same columns, in the same order, as CREATE_G_TABLE, so cursor column indexes line
	 * up with this array.
	 */
	public static final String[] COLUMNS_G_TABLE = { COL_TID, COL_TNAME, COL_TPLAYERMAX, COL_TBUYMIN, COL_TBUYMAX, COL_TTYPE };
	/**
	 * tid is an integer primary key, so inserting a second row with the same tid fails.
	 */
	public static final String CREATE_G_TABLE =
	   	"create table " + TABLE_G + " (" +
			COL_TID + " integer primary key," +
	    	COL_TNAME + " text," +
	    	COL_TPLAYERMAX + " integer," +
	    	COL_TBUYMIN + " integer," +
	    	COL_TBUYMAX + " integer," +
	    	COL_TTYPE+ " integer)";



	//等级提升的表
	public static final String COL_LEVEL_LID = "level_lid";
	public static final String COL_LEVEL_LPID = "level_lpid";
	public static final String COL_LEVEL_LLEVEL = "level_llevel";
	public static final String COL_LEVEL_LNAME = "level_lname";
	public static final String COL_LEVEL_LCHIPS = "level_lchips";

	//扩展表
	public static final String TABLE_EXT = "ext_table";
	public static final String COL_EXT_EID = "ext_eid";
	public static final String COL_EXT_EITITLE = "ext_eititle";
	public static final String COL_EXT_EICATE = "ext_eicate";
	
	/**
	 * With autoincrement, ext_eid is assigned automatically when an insert omits it.
	 */
	public static final String CREATE_EXT =
		"create table " + TABLE_EXT + "(" +
		COL_EXT_EID + " integer primary key autoincrement," +
		COL_EXT_EITITLE + " varchar(30)," +
		COL_EXT_EICATE+ " integer)";
	
	//参加经验等级
	public static final String CREATE_EXP_LEVEL =
		"create table " + TABLE_EXP_LEVEL + "(" +
		COL_EXPLEVEL_LID + " varchar(10) primary key," +
		COL_EXPLEVEL_EXP + " integer," +
		COL_EXPLEVEL_DESC+ " varchar(30))";
	//订单号列表
	public static final String TABLE_ORDER_RECORD = "order_record";
	/**
	 * Uses the same column name "mid" as COL_FRIEND_MID; they refer to different tables.
	 */
	public static final String COL_ORDER_MID = "mid";
	public static final String COL_ORDER_ID = "order_id";
	public static final String COL_ORDER_TIME = "time";
	public static final String COL_PRODUCT_NAME = "product_name";
	public static final String COL_IS_PAYMENT = "is_payment";
	
	/**
	 * The table has no primary key, so repeated inserts of one order create duplicate rows.
	 */
	public static final String CREATE_ORDER_RECORD =
		"create table " + TABLE_ORDER_RECORD + "(" +
		COL_ORDER_MID + " varchar(15)," +
		COL_ORDER_ID + " varchar(30)," +
		COL_ORDER_TIME+ " varchar(30)," +
		COL_PRODUCT_NAME + " varchar(30)," +
		COL_IS_PAYMENT+ " int)";
	//日志信息表
	public static final String COL_LOG_KEY = "key";
	public static final String COL_LOG_ETIME = "etime";
	public static final String COL_LOG_LTIME = "ltime";
	public static final String COL_LOG_OTHERSTR = "otherstr";
	
	/**
	 * The time columns are text, so any formatting or parsing of times is up to the callers.
	 */
	public static final String CREATE_LOG_TONGJI = 
			"create table " + TABLE_LOG_TONGJI + "(" +
			COL_LOG_KEY + " integer," +
			COL_LOG_ETIME + " text," +
			COL_LOG_LTIME + " text," +
			COL_LOG_OTHERSTR + " text)";
	//loginUrl表
	public static final String CREATE_LOGIN_URL = 
			"create table " + TABLE_LOGIN_URL + "(" +
			COL_LOGIN_URL + " text," +
			STATUS + " text)";
	//loginXml表
	public static final String CREATE_LOGIN_XML = 
			"create table " + TABLE_LOGIN_XML + "(" +
			COL_LOGIN_XML + " text)";
	//好友相关
	public static final String TABLE_USER_FRIEND = "user_friend";
	public static final String COL_FRIEND_MID = "mid";
	public static final String COL_FMID = "fmid";
	public static final String COL_ISFRIEND = "isfriend";
	
	/**
	 * No key or unique constraint, so the same mid/fmid pair can be stored more than once.
	 */
	public static final String CREATE_USER_FRIEND =
		"create table " + TABLE_USER_FRIEND + "(" +
		COL_FRIEND_MID + " int," +
		COL_FMID + " int," +
		COL_ISFRIEND + " int)";
	//桃汰赛
	public static final String CREATE_TAOTAI = 
		"create table " + 
	    TABLE_TAOTAI + " (" +
    	COL_TATID + " integer primary key," +
    	COL_TAAFEE + " integer," +
    	COL_TASERVICE + " integer," +
    	COL_TANAME + " text," +
    	COL_TAPLAYERSPACE + " integer," +
    	COL_TABUYMIN + " integer," +
    	COL_TABUYMAX_T + " integer," +
    	COL_TAPLAY+ " integer," +
    	COL_TASTATE + " integer," +
    	COL_TATYPE + " integer," +
    	COL_TPLAYER + " integer)";
	
	/**
	 * Kept as one comma-separated string with no spaces, so callers must split it on commas. It is
	 * not sorted (78 precedes 72), so it cannot be searched as an ordered list.
	 */
	public static final String ALLOWED_IDS = "1,4,7,10,13,16,19,35,37,40,43,44,45,78,72,71,73,74,75,76,77,79,84";
}

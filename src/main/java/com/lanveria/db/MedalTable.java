/*
 * Defines the user_medal table name, its column names and its CREATE statement, which DBHelper
 * runs when building the database.
 */
package com.lanveria.db;

public class MedalTable {
	//勋章表
	public static final String TABLE_USER_MEDAL = "user_medal";
	public static final String COL_MEDAL_ID = "mdid";
	public static final String COL_MEDAL_SID = "mdsid";
	public static final String COL_MEDAL_TYPE = "mdtype";
	public static final String COL_MEDAL_COUNT = "mdcount";
	public static final String COL_MEDAL_LIMIT1 = "mdlimit1";
	public static final String COL_MEDAL_LEVEL = "mdlevel";
	public static final String COL_MEDAL_NAME = "mdname";
	public static final String COL_MEDAL_QUALITY = "mdquality";
	public static final String COL_MEDAL_DESC = "mddesc";
	/**
	 * There is no primary key, so duplicate medal rows are allowed; mdcount and mdlimit1 are
	 * stored as text rather than numbers.
	 */
	public static final String CREATE_USER_MEDAL =
		"create table " + TABLE_USER_MEDAL + "(" +
		COL_MEDAL_ID + " int," +
		COL_MEDAL_SID + " int," +
		COL_MEDAL_TYPE + " int," +
		COL_MEDAL_COUNT + " varchar(100)," +
		COL_MEDAL_LIMIT1 + " varchar(100)," +
		COL_MEDAL_LEVEL + " int," +
		COL_MEDAL_NAME + " varchar(45)," +
		COL_MEDAL_QUALITY + " int," +
		COL_MEDAL_DESC + " varchar(256))";
}

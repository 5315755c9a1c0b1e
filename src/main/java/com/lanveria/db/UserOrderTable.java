/*
 * Defines the user_order table and its CREATE statement, run by DBHelper.
 */
package com.lanveria.db;

public class UserOrderTable {
	
	public static final String TABLE_USER_ORDER ="user_order";
	public static final String COL_B_ORDER_ID ="b_order_id";
	public static final String COL_G_ORDER_ID ="g_order_id";
	public static final String COL_G_DATA ="g_data";
	public static final String COL_G_SIGNATURE ="g_signature";

	
	/**
	 * SQLite gives the "number" type NUMERIC affinity and does not enforce the varchar lengths.
	 */
	public static final String CREATE_USER_ORDER ="create table user_order("+
		COL_B_ORDER_ID +" number,"+
		COL_G_ORDER_ID +" varchar(45),"+
		COL_G_DATA +" varchar(4000),"+
		COL_G_SIGNATURE + " varchar(256))";
}

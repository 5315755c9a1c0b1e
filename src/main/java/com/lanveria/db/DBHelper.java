/*
 * Opens texas.db at schema version 30, creates its eleven tables, and refills the experience-level
 * and login tables from XML. A static lock serializes schema work and table clearing. The database
 * field is shared with LoginXmlHandler, which writes through it, so each reload* method first
 * makes sure it is open. The clear* methods empty their tables, reload them, then close the shared
 * database.
 */
package com.lanveria.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanveria.common.AppLogger;

public class DBHelper extends SQLiteOpenHelper{

    /**
     * Also taken by LoginXmlHandler; monitors are reentrant, so a clear* method can call reload*
     * on the same thread while it holds this lock.
     */
    public static final byte[] lock = new byte[0];

	private Context context;

	SQLiteDatabase database;

	public DBHelper(Context context) {
		// Raising this version triggers onUpgrade, which drops and recreates every table.
		super(context, DbSchema.DB_NAME, null, 30);
		this.context = context;
	}

	public void reloadExpLevels()
	{
		// Reopens only when the field is null or closed; the clear* methods close it at the end,
		// so the next call reopens it.
		if (this.database == null || !this.database.isOpen()) {
			this.database = getWritableDatabase();
		}
		new ConfigDownloader(this).fetchAndParse(this.context);
	}

	public void clearExpLevels()
	{
		synchronized (lock) {
			if (this.database == null || !this.database.isOpen()) {
				this.database = getWritableDatabase();
			}
			if (this.database.isOpen()) {
				this.database.beginTransaction();
				try {
					this.database.execSQL("DELETE FROM exp_level_table");
					this.database.setTransactionSuccessful();
				} catch (Exception e) {
					AppLogger.enqueueError("DBHelper", "upXML() error");
				} finally {
					// The reload sits in finally, so it runs even when the delete failed, and the
					// close comes only after the reload has written its rows.
					this.database.endTransaction();
					reloadExpLevels();
					this.database.close();
				}
			}
		}
	}

	public void reloadLoginUrls(boolean serverLogin)
	{
		// Must open the database before parsing, because LoginXmlHandler writes directly through
		// this field.
		if (this.database == null || !this.database.isOpen()) {
			this.database = getWritableDatabase();
		}
		new LoginUrlLoader(this).fetchLoginUrls(this.context, serverLogin);
	}

	public void clearLoginData(boolean serverLogin)
	{
		synchronized (lock) {
			if (this.database == null || !this.database.isOpen()) {
				this.database = getWritableDatabase();
			}
			if (this.database.isOpen()) {
				this.database.beginTransaction();
				try {
					this.database.execSQL("DELETE FROM loginurl_table");
					this.database.execSQL("DELETE FROM loginxml_table");
					this.database.setTransactionSuccessful();
				} catch (Exception e) {
					AppLogger.enqueueError("DBHelper", "upXML() error");
				} finally {
					this.database.endTransaction();
					reloadLoginUrls(serverLogin);
					this.database.close();
				}
			}
		}
	}
	//创建数据库
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Assigning db first means reloadExpLevels sees an open database and does not call
		// getWritableDatabase again from inside onCreate.
		database = db;
		synchronized(lock) {
			db.beginTransaction();
			try{
				//桌子 	
				db.execSQL(DbSchema.CREATE_G_TABLE);
				db.execSQL(DbSchema.CREATE_EXT);
				db.execSQL(DbSchema.CREATE_EXP_LEVEL);
				db.execSQL(DbSchema.CREATE_ORDER_RECORD);
				db.execSQL(DbSchema.CREATE_USER_FRIEND);//好友
				db.execSQL(MedalTable.CREATE_USER_MEDAL);//勋章
				db.execSQL(DbSchema.CREATE_TAOTAI);
				db.execSQL(UserOrderTable.CREATE_USER_ORDER);
				//日志相关
				db.execSQL(DbSchema.CREATE_LOG_TONGJI);
				db.execSQL(DbSchema.CREATE_LOGIN_URL);
				db.execSQL(DbSchema.CREATE_LOGIN_XML);
				reloadExpLevels();

				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
			}
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase database, int i, int i1)
	{
		// The old and new version numbers are ignored, so every upgrade discards all stored data
		// before recreating the tables.
		synchronized(lock) {
			database.beginTransaction();
			try{
				database.execSQL("DROP TABLE IF EXISTS g_table");
				database.execSQL("DROP TABLE IF EXISTS exp_level_table");
				database.execSQL("DROP TABLE IF EXISTS ext_table");
				database.execSQL("DROP TABLE IF EXISTS order_record");
				database.execSQL("DROP TABLE IF EXISTS user_friend");//好友
				database.execSQL("DROP TABLE IF EXISTS user_medal");//勋章
				database.execSQL("DROP TABLE IF EXISTS taotai_table");
				database.execSQL("DROP TABLE IF EXISTS user_order");//对账
				//日志相关
				database.execSQL("DROP TABLE IF EXISTS log_tongji_table");
				database.execSQL("DROP TABLE IF EXISTS loginurl_table");
				database.execSQL("DROP TABLE IF EXISTS loginxml_table");
				database.setTransactionSuccessful();
			}finally{
				database.endTransaction();
			}
		}
		// 创建新的表
		onCreate(database);
	}


}

package com.lanveria.DBHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 多线程下载记录库: each thread's range and progress (download_info), the file size
 * (downMess_info) and the overall progress (downProcess_info), keyed by the file's url.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "download.db";

	private static final int DB_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table download_info(_id integer PRIMARY KEY AUTOINCREMENT, thread_id integer, "
				+ "start_pos integer, end_pos integer, compelete_size integer, url char)");
		db.execSQL("create table downMess_info(_id integer PRIMARY KEY AUTOINCREMENT, mainsize integer, url char)");
		db.execSQL("create table downProcess_info(_id integer PRIMARY KEY AUTOINCREMENT, process integer, url char)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

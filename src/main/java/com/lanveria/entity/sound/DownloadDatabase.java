/*
 * Keeps, per download url, the number of bytes fetched so far in a private SQLite database. Each
 * method reopens the connection if it was closed and closes it afterwards, so callers make no open
 * or close calls of their own. saveRecord inserts without checking for an existing row, which is
 * why Async deletes a url's record before saving a new one.
 */
package com.lanveria.entity.sound;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanveria.common.AppLogger;

/**
 * 功能：下载文件的状态信息
 */
public class DownloadDatabase {
	static private final String TAG = "DownloadDatabase1";

	private String dbName = "downloadb";
	private String tableName = "filedownlog";
	/**
	 * downpath holds the url and downlength the byte count.
	 */
	private String createTableSql = "CREATE TABLE IF NOT EXISTS " + tableName
			+ " (id integer primary key autoincrement, downpath varchar(100), downlength INTEGER)";

	private SQLiteDatabase database;
	private Context mContext;

	public DownloadDatabase(Context context) {
		mContext = context;
		database = mContext.openOrCreateDatabase(dbName, Context.MODE_PRIVATE,
				null);
		database.execSQL(createTableSql);
	}

	public void deleteRecord(String path) {
		AppLogger.enqueueDebug(TAG, "delete():path = " + path);
		try {
			openDatabase();
			database.execSQL("delete from " + tableName
					+ " where downpath=?", new Object[] { path });
			closeDatabase();
		} catch (IllegalStateException i) {
			i.printStackTrace();
		} finally {
			closeDatabase();
		}
	}

	/**
	 * Returns 0 when no row matches. With several rows for one path, the last row read wins.
	 */
	public int getDownloadLength(String path) {
		int downloadLength = 0;
		try {
			openDatabase();
			Cursor cursor = database.rawQuery("select downlength from "
					+ tableName + " where downpath=?", new String[] { path });
			while (cursor.moveToNext()) {
				downloadLength = cursor.getInt(cursor
						.getColumnIndexOrThrow("downlength"));
			}
			cursor.close();
			closeDatabase();
		} catch (IllegalStateException i) {
			i.printStackTrace();
		} finally {
			closeDatabase();
		}
		AppLogger.enqueueDebug(TAG, "getData():downloadLength = "
				+ downloadLength);
		return downloadLength;
	}

	/**
	 * Any insert error is swallowed. The transaction is then not marked successful, so
	 * endTransaction rolls it back.
	 */
	public void saveRecord(String path, int length) {
		AppLogger.enqueueDebug(TAG, "save():path = " + path + ", length = "
				+ length);
		openDatabase();
		database.beginTransaction();
		try {
			database.execSQL("insert into " + tableName
					+ " (downpath, downlength) values (?,?)", new Object[] {
					path, length });
			database.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			database.endTransaction();
			closeDatabase();
		}
		closeDatabase();
	}

	public void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}

	/**
	 * Recreates the handle when an earlier closeDatabase left it closed.
	 */
	public void openDatabase() {
		if (!database.isOpen()) {
			database = mContext.openOrCreateDatabase(dbName,
					Context.MODE_PRIVATE, null);
		}
	}

	/**
	 * Changes nothing when no row exists for path.
	 */
	public void updateRecord(String path, int pos) {
		AppLogger.enqueueDebug(TAG, "update():path = " + path + ", pos = "
				+ pos);
		try {
			openDatabase();
			database.execSQL("update " + tableName
					+ " set downlength=? where downpath=?", new Object[] { pos,
					path });

			closeDatabase();
		} catch (IllegalStateException i) {
			i.printStackTrace();
		} finally {
			closeDatabase();
		}

	}

}

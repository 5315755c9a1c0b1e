/*
 * Stores resumable-download bookkeeping in three SQLite tables, all keyed by a URL string:
 * per-thread byte ranges with completed sizes, a total size, and a progress value. The isNew*
 * checks tell whether rows already exist for a URL. The update* methods only change existing rows,
 * so a URL's rows must be inserted before updates have any effect. Every method takes the static
 * lock and opens a database from the helper built in the constructor. It runs its statements and
 * closes that database before returning, so no connection is held between calls.
 */
package com.lanveria.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanveria.DBHelper.DBHelper;
import com.lanveria.entity.DownMessInfo;
import com.lanveria.entity.DownProcessInfo;
import com.lanveria.entity.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao {
	private DBHelper dbHelper;
	public DownloadDao(Context context){
		dbHelper = new DBHelper(context);
	}
	/**
	 * 下载线程信息是否是首次下载，即是否没有下载过此url的线程信息，是则返回true
	 * @param url 主文件下载路径 主文件下载路径唯一
	 * @return
	 */
	public boolean isNewDownload(String url) 
	{
		// Defaults to true, and only a nonzero row count flips it.
		boolean isNew = true;
		synchronized(lock){
	    	 SQLiteDatabase db = dbHelper.getReadableDatabase();	    	
	    	 Cursor cursor = null;
	    	 try{
	    		 // count(*) always yields exactly one row, even when nothing matches, so
	    		 // moveToFirst and getInt(0) are valid; for example, two thread rows for the URL
	    		 // give 2 and so false.
	    		 cursor = db.rawQuery("select count(*)  from download_info where url=?", new String[]{url});	    		
	    		 cursor.moveToFirst();
	    		 int count =  cursor.getInt(0);
	    		 if(count!=0){
	    			 isNew = false;
	    		 }
	    	 }finally{
	    		 cursor.close();
	    		 db.close();
	    	 }
	    	 return isNew;
		}
	}
	
	/**
	 * 下载大小信息是否是首次下载，即判断是否没有下载过此url的大小信息，是则返回true
	 * @param url 主文件下载路径 主文件下载路径唯一
	 * @return
	 */
	public boolean isNewDownMess(String url) 
	{
		boolean isNew = true;
		synchronized(lock){
	    	 SQLiteDatabase db = dbHelper.getReadableDatabase();	    	
	    	 Cursor cursor = null;
	    	 try{
	    		 // Same single-row count check as isNewDownload, applied to the size table.
	    		 cursor = db.rawQuery("select count(*)  from downMess_info where url=?", new String[]{url});	    		
	    		 cursor.moveToFirst();
	    		 int count =  cursor.getInt(0);
	    		 if(count!=0){
	    			 isNew = false;
	    		 }
	    	 }finally{
	    		 cursor.close();
	    		 db.close();
	    	 }
	    	 return isNew;
		}
	}
	/**
	 * 下载进度信息是否是首次下载，即判断是否没有下载过此url的进度信息，是则返回true
	 * @param url 主文件下载路径 主文件下载路径唯一
	 * @return
	 */
	public boolean isNewDownProcess(String url) 
	{
		boolean isNew = true;
		synchronized(lock){
	    	 SQLiteDatabase db = dbHelper.getReadableDatabase();	    	
	    	 Cursor cursor = null;
	    	 try{
	    		 // Same single-row count check, applied to the progress table.
	    		 cursor = db.rawQuery("select count(*)  from downProcess_info where url=?", new String[]{url});	    		
	    		 cursor.moveToFirst();
	    		 int count =  cursor.getInt(0);
	    		 if(count!=0){
	    			 isNew = false;
	    		 }
	    	 }finally{
	    		 cursor.close();
	    		 db.close();
	    	 }
	    	 return isNew;
		}
	}
	/**
	 * 插入线程信息
	 * @param threadInfos
	 */
	public void insertThreadInfos(List<DownloadInfo>  threadInfos)
	{
		synchronized(lock){
	    	 SQLiteDatabase db = dbHelper.getWritableDatabase();
	    	 try{
	    		 // Each row is its own statement with no transaction, so a failure partway leaves
	    		 // the earlier rows inserted. Nothing here checks for existing rows, so a repeated
	    		 // call adds duplicates, and an empty list writes nothing.
	    		 for(DownloadInfo info : threadInfos){
	    			 db.execSQL("insert into download_info(thread_id, start_pos, end_pos, compelete_size, url) values (?,?,?,?,?)",
	    					 new Object[]{info.getThreadId(), info.getStartPos(), 
	    					info.getEndPos(), info.getCompleteSize(), info.getUrl()});
	    		 }
	    	 }finally{
	    		 db.close();
	    	 }
	     }		
	}
	
	/**
	 * 插入大小信息
	 * @param MainSings
	 */
	public void insertMainSizes(List<DownMessInfo> MainSings)
	{
		synchronized(lock){
	    	 SQLiteDatabase db = dbHelper.getWritableDatabase();
	    	 try{
	    		 // Inserts one row per entry, with no transaction and no duplicate check, as
	    		 // insertThreadInfos does.
	    		 for(DownMessInfo info : MainSings){
	    			 db.execSQL("insert into downMess_info(mainsize,url) values (?,?)",
	    					 new Object[]{info.getMainSize(), info.getUrl()});
	    		 }
	    	 }finally{
	    		 db.close();
	    	 }
	     }		
	}
	/**
	 * 插入进度信息
	 * @param Progresss
	 */
	public void insertProcesses(List<DownProcessInfo> Progresss)
	{
		synchronized(lock){
	    	 SQLiteDatabase db = dbHelper.getWritableDatabase();
	    	 try{
	    		 for(DownProcessInfo info : Progresss){
	    			 db.execSQL("insert into downProcess_info(process,url) values (?,?)",
	    					 new Object[]{info.getProcessSize(), info.getUrl()});
	    		 }
	    	 }finally{
	    		 db.close();
	    	 }
	     }		
	}
	/**
	 * 读取线程信息
	 * @param url 主文件下载路径 主文件下载路径唯一
	 * @return
	 */
	public List<DownloadInfo> loadThreadInfos(String url) 
	{
		synchronized (lock) {
			List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
		    SQLiteDatabase db = dbHelper.getReadableDatabase();
		    Cursor cursor = null;
		    try{
		        // The selected column order matches the DownloadInfo constructor arguments: thread
		        // id, start, end, completed size, url.
		        cursor = db.rawQuery("select thread_id, start_pos, end_pos,compelete_size,url from download_info where url=?", 
	    		 		new String[]{url});
		        // When no rows match, the result is an empty list, not null.
		        while(cursor.moveToNext()){
		            DownloadInfo info = new DownloadInfo(cursor.getInt(0), cursor.getInt(1), 
		    	    cursor.getInt(2), cursor.getInt(3), cursor.getString(4));
		            infos.add(info);
		        }
		    }finally{
		    	cursor.close();
		    	db.close();
		    }
		    return infos;
		}
	}
	/**
	 * 读取进度信息
	 * @param url 主文件下载路径 主文件下载路径唯一
	 * @return
	 */
	public List<DownProcessInfo> loadProcesses(String url) 
	{
		List<DownProcessInfo> infos = new ArrayList<DownProcessInfo>();
		synchronized (lock) {
		    SQLiteDatabase db = dbHelper.getReadableDatabase();
		    Cursor cursor = null;
		    try{
		        cursor = db.rawQuery("select process,url from downProcess_info where url=?", 
	    		 		new String[]{url});
		        while(cursor.moveToNext()){
		        	// Column 0 is the stored progress and column 1 is the URL, matching the select
		        	// order.
		        	DownProcessInfo info = new DownProcessInfo(cursor.getInt(0), cursor.getString(1));
		            infos.add(info);
		        }
		    }finally{
		    	cursor.close();
		    	db.close();
		    }
		    return infos;
		}
	}
	/**
	 * 读取大小信息
	 * @param url 主文件下载路径 主文件下载路径唯一
	 * @return
	 */
	public List<DownMessInfo> loadMainSizes(String url) 
	{
		List<DownMessInfo> infos = new ArrayList<DownMessInfo>();
		synchronized (lock) {
		    SQLiteDatabase db = dbHelper.getReadableDatabase();
		    Cursor cursor = null;
		    try{
		        cursor = db.rawQuery("select mainsize,url from downMess_info where url=?", 
	    		 		new String[]{url});
		        while(cursor.moveToNext()){
		        	// Column 0 is the stored total size and column 1 is the URL.
		        	DownMessInfo info = new DownMessInfo(cursor.getInt(0), cursor.getString(1));
		            infos.add(info);
		        }
		    }finally{
		    	cursor.close();
		    	db.close();
		    }
		    return infos;
		}
	}
	/**
	 * 删除下载线程信息
	 * @param url
	 */
	public void deleteDownloadInfo(String url) {
		synchronized(lock){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Removes only the per-thread rows; the size and progress rows for the same URL stay.
		db.delete("download_info", "url=?", new String[]{url});
		db.close();
		}
	}
	 
	/**
	 * 更新线程已完成大小
	 */
	public void updateCompleteSize(int thread_id,int compelete,String url){
		synchronized(lock){
	    	SQLiteDatabase db = dbHelper.getWritableDatabase();
	    	try{
	    		// The row must match both thread_id and url; if none exists, nothing changes and
	    		// no error is raised.
	    		db.execSQL("update download_info set compelete_size=? where thread_id=? and url=?",
	    			 new Object[]{compelete,thread_id,url});
	    		
	    	}finally{
	    		db.close();
	    	}
		}
	}
	/**
	 * 更新进度信息
	 */
	public void updateProcess(int time,String url){
		synchronized(lock){
	    	SQLiteDatabase db = dbHelper.getWritableDatabase();
	    	try{
	    		// Every progress row carrying this URL receives the same value.
	    		db.execSQL("update downProcess_info set process=? where url=?",
	    			 new Object[]{time,url});
	    		
	    	}finally{
	    		db.close();
	    	}
		}
	}
	/**
	 * 更新大小信息
	 */
	public void updateMainSize(int mainSize,String url){
		synchronized(lock){
	    	SQLiteDatabase db = dbHelper.getWritableDatabase();
	    	try{
	    		db.execSQL("update downMess_info set mainsize=? where url=?",
	    			 new Object[]{mainSize,url});
	    		
	    	}finally{
	    		db.close();
	    	}
		}
	}
	/**
	 * Static, so all DownloadDao instances serialize on one monitor; the zero-length array serves
	 * only as that monitor.
	 */
	public static final byte[] lock = new byte[0];
}

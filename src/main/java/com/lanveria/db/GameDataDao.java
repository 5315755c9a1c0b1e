/*
 * Maps app objects to and from rows of several SQLite tables: user_order, g_table, user_friend,
 * exp_level_table, ext_table, order_record, user_medal, taotai_table, log_tongji_table,
 * loginurl_table and loginxml_table. Each public database method takes the shared DBHelper.lock,
 * opens the database through the one helper field, runs one query or one write, and closes the
 * database in a finally block before it returns. Within this class, database calls from different
 * threads therefore run one at a time. Most writes sit in begin/setTransactionSuccessful/end, so
 * an exception thrown mid-batch rolls the batch back. Table lists parsed from a bracketed string
 * are joined with stored g_table rows to add live counts, and per-user queries take the user id
 * from UserInfo.
 */
package com.lanveria.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;

import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.upload.EventRecord;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.message.UserInfo;
import com.lanveria.simpletexascn.tv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Instances keep no connection open between calls. Their only state is the helper and the
 * lastTaotai reference, so several instances can coexist as long as they all lock on
 * DBHelper.lock.
 */
public class GameDataDao {
    /**
     * Set by parseTaotai to the row object it just built, so after getTaotaiList it points at the
     * object for the last row read. It is the same object that sits in the returned list. When the
     * table is empty it keeps whatever it held before.
     */
    TableConfig lastTaotai = null;
    /**
     * Built once per instance from the application context, so LanveriaApp.getInstance() must
     * already return an instance whenever a GameDataDao is constructed.
     */
    public DBHelper dbHelper = new DBHelper(LanveriaApp.getInstance().getApplicationContext());

    public GameDataDao() {
    }

    /**
     * Opens the writable database under the lock and closes it straight away, doing no reads or
     * writes. Any work the helper performs on open therefore happens during construction.
     */
    public GameDataDao(boolean reset) {
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.close();
        }
    }

    /**
     * Adds one row keyed by orderInfo.timestamp, mapping timestamp to b_order_id, nick to
     * g_order_id, content to g_data and extra to g_signature. getUserOrders reads the same mapping
     * back.
     */
    public void insertUserOrder(RecordInfo orderInfo) {
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // The lookup runs inside the open transaction with the lock held. No other call in
                // this class can insert the same id between the check and the insert. A duplicate
                // timestamp is skipped without an error.
                if (findUserOrder(orderInfo.timestamp) == null) {
                    ContentValues values = new ContentValues();
                    values.put("b_order_id", Long.valueOf(orderInfo.timestamp));
                    values.put("g_order_id", orderInfo.nick);
                    values.put("g_data", orderInfo.content);
                    values.put("g_signature", orderInfo.extra);
                    db.insertOrThrow("user_order", null, values);
                }
                // Commits even when the row already existed. In that case the transaction is empty
                // and the call returns normally.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Removes every row whose b_order_id equals the timestamp. When no row matches, the delete
     * changes nothing and the call still returns normally.
     */
    public void deleteUserOrder(RecordInfo orderInfo) {
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                db.delete("user_order", "b_order_id = ?", new String[]{String.valueOf(orderInfo.timestamp)});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Returns every user_order row, whatever the current user is, as RecordInfo objects using the
     * column mapping of insertUserOrder. An empty table gives an empty list, never null.
     */
    public List getUserOrders() {
        Cursor cursor = null;
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            List orders = new ArrayList();
            try {
                cursor = db.rawQuery("SELECT * FROM user_order", null);
                while (cursor.moveToNext()) {
                    RecordInfo orderInfo = new RecordInfo();
                    orderInfo.timestamp = cursor.getLong(cursor.getColumnIndex("b_order_id"));
                    orderInfo.nick = cursor.getString(cursor.getColumnIndex("g_order_id"));
                    orderInfo.content = cursor.getString(cursor.getColumnIndex("g_data"));
                    orderInfo.extra = cursor.getString(cursor.getColumnIndex("g_signature"));
                    orders.add(orderInfo);
                }
                // The list is the return value, yet the finally block still runs first, closing
                // the cursor and then the database before the caller gets it.
                return orders;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    // Leaves the database open: it is also called inside the write transaction of insertUserOrder.
    private RecordInfo findUserOrder(long orderId) {
        RecordInfo orderInfo = null;
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            // orderId is a long, so it is written into the SQL as plain digits and compared
            // numerically with b_order_id.
            String sql = "SELECT * FROM user_order WHERE b_order_id = " + orderId;
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql, null);
                // Only the first matching row is read. The caller just needs to know whether a row
                // with this id exists.
                if (cursor.moveToFirst()) {
                    orderInfo = new RecordInfo();
                    orderInfo.timestamp = orderId;
                    orderInfo.nick = cursor.getString(cursor.getColumnIndex("g_order_id"));
                    orderInfo.content = cursor.getString(cursor.getColumnIndex("g_data"));
                    orderInfo.extra = cursor.getString(cursor.getColumnIndex("g_signature"));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return orderInfo;
        }
    }

    /**
     * Each element must be a HashMap whose values are Strings under tid, tname, tplayermax,
     * tbuymin, tbuymax and ttype. The numbers stay as text until they are converted here.
     */
    public void insertGameTables(ArrayList alltables) {
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                Iterator it = alltables.iterator();
                while (it.hasNext()) {
                    HashMap map = (HashMap) it.next();
                    ContentValues values = new ContentValues();
                    values.put("tid", (String) map.get("tid"));
                    values.put("tname", (String) map.get("tname"));
                    values.put("tplayermax", Integer.valueOf(DisplayUtils.getInt((String) map.get("tplayermax"))));
                    // Long.parseLong throws NumberFormatException on a missing or non-numeric
                    // value. That exception is not caught here, so the transaction ends
                    // uncommitted and the exception reaches the caller.
                    values.put("tbuymin", Long.valueOf(Long.parseLong((String) map.get("tbuymin"))));
                    values.put("tbuymax", Long.valueOf(Long.parseLong((String) map.get("tbuymax"))));
                    values.put("ttype", Integer.valueOf(DisplayUtils.getInt((String) map.get("ttype"))));
                    // insertOrThrow raises SQLiteConstraintException when a row breaks a table
                    // constraint. Only that exception type is caught and logged below.
                    db.insertOrThrow("g_table", null, values);
                }
                db.setTransactionSuccessful();
            } catch (SQLiteConstraintException e) {
                // a duplicate row leaves the whole batch uncommitted
                AppLogger.logErrorException(this, e);
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Looks up the highest exp_level_table row whose explevel_exp does not exceed the given
     * experience and returns its explevel_desc. It never returns null: a missing row and a missing
     * resource entry both give "".
     */
    public String getLevelDescription(String levelExp) {
        // Null or empty input is read as "0", and a negative result is raised to 0, so the SQL
        // threshold is never negative.
        int exp = DisplayUtils.getInt(levelExp == null || "".equals(levelExp) ? "0" : levelExp);
        if (exp < 0) {
            exp = 0;
        }
        String desc = null;
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            Cursor cursor = null;
            try {
                // Takes the rows at or below exp in ascending order and keeps the last one. For
                // thresholds 0, 1000 and 2000 with exp 1500, the rows 0 and 1000 match and
                // moveToLast picks 1000.
                cursor = db.query("exp_level_table", null, "explevel_exp<=" + exp, null, null, null, "explevel_exp");
                if (cursor.moveToLast()) {
                    desc = cursor.getString(cursor.getColumnIndex("explevel_desc"));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        }
        if (desc == null) {
            desc = "";
            // fall back to the bundled "LV<exp><text>;..." resource list
            for (String level : LanveriaApp.getInstance().getString(R.string.gradedesc_02_w).split(";")) {
                // Scans the entries in order and keeps the first one containing "LV" followed by
                // the clamped exp. That marker is cut out and the rest is returned. If no entry
                // matches, the result stays "".
                if (level.contains("LV" + exp)) {
                    desc = level.replace("LV" + exp, "");
                    break;
                }
            }
        }
        return desc;
    }

    /**
     * Runs the same threshold query as getLevelDescription but returns explevel_lid. Null or empty
     * input counts as 0 and negative values are clamped to 0. It returns null when no threshold is
     * at or below the experience.
     */
    public String getLevelId(String cur_exp) {
        String levelId = null;
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            Cursor cursor = null;
            try {
                int exp = DisplayUtils.getInt(cur_exp == null || cur_exp.equals("") ? "0" : cur_exp);
                // The ternary clamps a negative exp to 0 inside the SQL text, so with thresholds 0
                // and 500 an exp of -20 still selects the 0 row.
                cursor = db.query("exp_level_table", null, "explevel_exp<=" + (exp < 0 ? 0 : exp), null, null, null, "explevel_exp");
                if (cursor.moveToLast()) {
                    levelId = cursor.getString(cursor.getColumnIndex("explevel_lid"));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
            return levelId;
        }
    }

    /**
     * Only cur_exp feeds the query, which selects the same row as getLevelId.
     */
    public String getLevelTitle(String levelExp, String cur_exp) {
        String level = null;
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            Cursor cursor = null;
            String str;
            try {
                int exp = DisplayUtils.getInt(cur_exp == null || cur_exp.equals("") ? "0" : cur_exp);
                cursor = db.query("exp_level_table", null, "explevel_exp<=" + (exp < 0 ? 0 : exp), null, null, null, "explevel_exp");
                if (cursor.moveToLast()) {
                    level = cursor.getString(cursor.getColumnIndex("explevel_lid"));
                    // Prefixes the level id, so a row with explevel_lid "7" becomes "LV.7".
                    str = "LV." + level;
                } else {
                    str = null;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
            // When no row qualified, str was set to null and this turns it into "", so callers
            // never see null here.
            return str == null ? "" : str;
        }
    }

    /**
     * Returns explevel-independent titles from the ext_eititle column of every ext_table row, in
     * the order the query yields them. An empty table gives an empty list.
     */
    public List getExtTitles() {
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            Cursor cursor = null;
            List ext_titles = null;
            try {
                cursor = db.query("ext_table", null, null, null, null, null, null);
                if (cursor != null) {
                    ext_titles = new ArrayList();
                    while (cursor.moveToNext()) {
                        ext_titles.add(cursor.getString(cursor.getColumnIndex("ext_eititle")));
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
            return ext_titles;
        }
    }

    // Input looks like "[[tid,play,ready,blindmin],[...]]".
    public LinkedHashMap loadGameTablesFromString(String str) {
        LinkedHashMap result = null;
        LinkedHashMap tables = new LinkedHashMap();
        // Input shorter than five characters skips all parsing and the database, and the method
        // returns null rather than an empty map.
        if (str.length() >= 5) {
            // Cuts the two outer brackets from each end and splits on "],[". For
            // "[[12,3,1,50],[15,0,0,100]]" this gives "12,3,1,50" and "15,0,0,100". Every entry
            // needs at least four comma-separated fields, or temps[1..3] throws
            // ArrayIndexOutOfBoundsException.
            String[] tempArray = str.substring(2, str.length() - 2).trim().split("\\],\\[");
            if (tempArray != null) {
                String tids = "( ";
                for (String split : tempArray) {
                    String[] temps = split.trim().split(",");
                    // Builds the IN list one tid at a time. For tids 12 and 15 the text becomes "(
                    // 12,15," and the next two steps turn it into "( 12,15)".
                    tids = new StringBuilder(String.valueOf(tids)).append(DisplayUtils.getInt(temps[0])).append(",").toString();
                }
                // Drops the trailing comma left by the loop before the closing parenthesis is
                // added.
                tids = tids.substring(0, tids.length() - 1);
                tids = new StringBuilder(String.valueOf(tids)).append(")").toString();
                synchronized (DBHelper.lock) {
                    SQLiteDatabase db = this.dbHelper.getReadableDatabase();
                    Cursor cursor = null;
                    try {
                        // Only tids already stored in g_table by insertGameTables come back.
                        // Entries with no stored row are left out of the result.
                        cursor = db.rawQuery(" SELECT * FROM g_table WHERE tid in " + tids, null);
                        while (cursor.moveToNext()) {
                            TableSnapshot thtable = parseGameTable(cursor);
                            if (thtable != null) {
                                // The map fills in the order the query returns rows, not in the
                                // order of the input string. A corrupt-database error ends the
                                // loop and keeps the rows read so far.
                                tables.put(thtable.getTid(), thtable);
                            }
                        }
                    } catch (SQLiteDatabaseCorruptException e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        db.close();
                    }
                }
                // A second pass over the same entries copies the live play, ready and
                // blind-minimum values onto the stored rows. Stored rows give the static fields,
                // and the string gives the counts.
                for (String split2 : tempArray) {
                    String[] temps = split2.trim().split(",");
                    int tid = DisplayUtils.getInt(temps[0]);
                    int tsplay = DisplayUtils.getInt(temps[1]);
                    int tsready = DisplayUtils.getInt(temps[2]);
                    int tmin = DisplayUtils.getInt(temps[3]);
                    // Looks up by the parsed int tid. An input tid with no stored row is ignored
                    // here.
                    TableSnapshot table = (TableSnapshot) tables.get(tid);
                    if (table != null) {
                        table.setPlay(tsplay);
                        table.setReady(tsready);
                        table.setTblindmin(tmin);
                    }
                }
                return tables;
            }
        }
        return result;
    }

    /**
     * Parses the same bracketed format as loadGameTablesFromString without touching the database.
     * Each TableSnapshot gets only tid, play, ready and blind minimum. Input shorter than five
     * characters gives null.
     */
    public LinkedHashMap parseGameTableMap(String s) {
        LinkedHashMap result = null;
        if (s.length() >= 5) {
            LinkedHashMap tables = new LinkedHashMap();
            String[] tempArray = s.substring(2, s.length() - 2).trim().split("\\],\\[");
            if (tempArray != null) {
                for (String split : tempArray) {
                    TableSnapshot table = new TableSnapshot();
                    String[] temps = split.trim().split(",");
                    int tid = DisplayUtils.getInt(temps[0]);
                    table.setTid(tid);
                    table.setPlay(DisplayUtils.getInt(temps[1]));
                    table.setReady(DisplayUtils.getInt(temps[2]));
                    table.setTblindmin(DisplayUtils.getInt(temps[3]));
                    // The map keeps the input order. A repeated tid replaces the earlier snapshot
                    // but keeps the position of its first appearance, because LinkedHashMap does
                    // not reorder re-inserted keys.
                    tables.put(tid, table);
                }
                return tables;
            }
        }
        return result;
    }

    /**
     * Takes a map like the one parseGameTableMap builds, keyed by Integer tid. It loads the stored
     * g_table rows for those keys and copies each entry's play, ready and blind minimum onto them.
     * A null or empty map returns null.
     */
    public LinkedHashMap refreshGameTables(LinkedHashMap tables) {
        Cursor cursor = null;
        if (tables != null && tables.size() > 0) {
            LinkedHashMap resultTable = new LinkedHashMap();
            String tids = "( ";
            // The keys are cast to Integer, so any other key type throws ClassCastException while
            // the IN list is being built.
            for (Integer key : (Set<Integer>) tables.keySet()) {
                int tid = key;
                tids = new StringBuilder(String.valueOf(tids)).append(tid).append(",").toString();
            }
            tids = tids.substring(0, tids.length() - 1);
            tids = new StringBuilder(String.valueOf(tids)).append(")").toString();
            synchronized (DBHelper.lock) {
                SQLiteDatabase db = this.dbHelper.getReadableDatabase();
                try {
                    // Returns only tids that have a stored row. The result follows query order, so
                    // it can be shorter than the input map and ordered differently.
                    cursor = db.rawQuery(" SELECT * FROM g_table WHERE tid in " + tids, null);
                    while (cursor.moveToNext()) {
                        TableSnapshot thtable = parseGameTable(cursor);
                        if (thtable != null) {
                            resultTable.put(thtable.getTid(), thtable);
                        }
                    }
                } catch (SQLiteDatabaseCorruptException e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    db.close();
                }
            }
            for (Integer key : (Set<Integer>) tables.keySet()) {
                int tid2 = key;
                TableSnapshot storetable = (TableSnapshot) tables.get(tid2);
                int tplay = storetable.getPlay();
                int tready = storetable.getReady();
                int tmin = storetable.getTblindmin();
                // Snapshots whose tid is missing from the database are skipped here, and the input
                // map's own objects are never put into the result.
                TableSnapshot table = (TableSnapshot) resultTable.get(tid2);
                if (table != null) {
                    table.setPlay(tplay);
                    table.setReady(tready);
                    table.setTblindmin(tmin);
                }
            }
            return resultTable;
        }
        return null;
    }

    /**
     * Reads one g_table row at the cursor's current position without moving it. The tplayermax
     * column is stored through setTblindmax, and live counts are left unset for the callers to
     * fill in.
     */
    private TableSnapshot parseGameTable(Cursor cursor) {
        TableSnapshot table = new TableSnapshot();
        table.setTid(cursor.getInt(cursor.getColumnIndex("tid")));
        table.setTableName(cursor.getString(cursor.getColumnIndex("tname")));
        table.setTblindmax(cursor.getInt(cursor.getColumnIndex("tplayermax")));
        table.setTbuymin(cursor.getLong(cursor.getColumnIndex("tbuymin")));
        table.setTbuymax(cursor.getLong(cursor.getColumnIndex("tbuymax")));
        table.setTtype(cursor.getInt(cursor.getColumnIndex("ttype")));
        return table;
    }

    /**
     * Returns the stored row for one tid, or null when none exists. Only the first match is read.
     */
    public TableSnapshot queryGameTable(int tid) {
        TableSnapshot thtable = null;
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            Cursor cursor = null;
            try {
                // The tid goes in as a bound argument turned into its decimal string, so a tid of
                // 42 queries tid=? with "42".
                cursor = db.query("g_table", null, "tid=?", new String[]{new StringBuilder(String.valueOf(tid)).toString()}, null, null, null);
                if (cursor.moveToFirst()) {
                    thtable = parseGameTable(cursor);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
            return thtable;
        }
    }

    /**
     * Removes rows for every user, not only the current one.
     */
    public void clearFriends() {
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                db.execSQL("delete  FROM user_friend");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Deletes only rows whose mid equals UserInfo.getInstance().getMid() and whose fmid
     * is fuid. clearFriends, by contrast, deletes every row.
     */
    public void deleteFriend(int fuid) {
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                db.execSQL(" delete  FROM user_friend WHERE mid = " + UserInfo.getInstance().getMid() + " and fmid = " + fuid);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * getUserId is stored as mid, getSeatIndex as fmid and getScore as isfriend. The queries below
     * filter mid against UserInfo.getInstance().getMid(), so a row is found only when
     * those two values agree.
     */
    public void insertFriend(UserScore userScore) {
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("mid", Integer.valueOf(userScore.getUserId()));
                values.put("fmid", Integer.valueOf(userScore.getSeatIndex()));
                values.put("isfriend", Integer.valueOf(userScore.getScore()));
                // Throws if the row breaks a user_friend constraint. The transaction is then left
                // uncommitted and the exception goes to the caller.
                db.insertOrThrow("user_friend", null, values);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    // flag 0: isfriend = 0, flag 1: isfriend = 1, otherwise all rows of the current user
    private ArrayList queryFriendIds(int flag) {
        Cursor cursor = null;
        ArrayList ids = new ArrayList();
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            String sql;
            try {
                if (flag == 0) {
                    sql = " SELECT fmid FROM user_friend WHERE mid = " + UserInfo.getInstance().getMid() + " and isfriend =0";
                } else if (flag == 1) {
                    sql = " SELECT fmid FROM user_friend WHERE mid = " + UserInfo.getInstance().getMid() + " and isfriend =1";
                } else {
                    sql = " SELECT fmid FROM user_friend WHERE mid = " + UserInfo.getInstance().getMid();
                }
                cursor = db.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    // Returns the fmid values as Integers, in query order. If the current user has
                    // no matching rows, the list is empty.
                    ids.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("fmid"))));
                }
                return ids;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        }
    }

    /**
     * Ids the current user stored with isfriend 0.
     */
    public ArrayList getStrangerIds() {
        return queryFriendIds(0);
    }

    /**
     * Ids the current user stored with isfriend 1.
     */
    public ArrayList getFriendIds() {
        return queryFriendIds(1);
    }

    /**
     * Any flag other than 0 or 1 selects every row of the current user. Here 2 is passed, so both
     * the 0 and 1 rows are returned.
     */
    public ArrayList getAllFriendIds() {
        return queryFriendIds(2);
    }

    /**
     * Empties g_table, so later loads and refreshes return no rows until insertGameTables is
     * called again.
     */
    public void clearGameTables() {
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                db.delete("g_table", null, null);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Reads one order_record row: mid goes to nick, order_id to avatar, time to sessionId,
     * product_name to token and is_payment to gender. This reverses the mapping in
     * insertOrderRecord.
     */
    private AccountInfo parseOrderRecord(Cursor cursor) {
        AccountInfo order = new AccountInfo();
        order.setNick(cursor.getString(cursor.getColumnIndex("mid")));
        order.setAvatar(cursor.getString(cursor.getColumnIndex("order_id")));
        order.setSessionId(cursor.getString(cursor.getColumnIndex("time")));
        order.setToken(cursor.getString(cursor.getColumnIndex("product_name")));
        order.setGender(cursor.getInt(cursor.getColumnIndex("is_payment")));
        return order;
    }

    /**
     * Writes the fields named in parseOrderRecord into the matching columns, so a stored record
     * reads back with the same values. A constraint failure throws and the insert is rolled back.
     */
    public void insertOrderRecord(AccountInfo record) {
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("mid", record.getNick());
                values.put("order_id", record.getAvatar());
                values.put("time", record.getSessionId());
                values.put("product_name", record.getToken());
                values.put("is_payment", Integer.valueOf(record.getGender()));
                db.insertOrThrow("order_record", null, values);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    public List getRecentOrders() {
        Cursor cursor = null;
        List orders = new ArrayList();
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            try {
                // "limit 0,5" means offset 0 and at most 5 rows, so this returns the current
                // user's five newest records by the time column as SQLite sorts its stored values.
                cursor = db.rawQuery(" SELECT * FROM order_record WHERE mid = " + UserInfo.getInstance().getMid() + " order by time desc limit 0,5", null);
                while (cursor.moveToNext()) {
                    AccountInfo order = parseOrderRecord(cursor);
                    if (order != null) {
                        orders.add(order);
                    }
                }
                return orders;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        }
    }

    /**
     * count(*) always yields one row, so this returns 0 when the current user has no records. The
     * ORDER BY has no effect on the count.
     */
    public int getOrderCount() {
        Cursor cursor = null;
        int count = 0;
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            try {
                cursor = db.rawQuery(" SELECT count(*) as count FROM order_record WHERE mid = " + UserInfo.getInstance().getMid() + " order by time desc", null);
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(cursor.getColumnIndex("count"));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
            return count;
        }
    }

    /**
     * Returns every positive explevel_exp threshold in ascending order, for example rows 0, 100
     * and 300 give [100, 300]. It returns null, not an empty array, when no threshold is above 0.
     */
    public int[] getExpLevelExps() {
        int[] levelExps = null;
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            Cursor cursor = null;
            try {
                List list = new ArrayList();
                cursor = db.rawQuery(" SELECT explevel_exp FROM exp_level_table WHERE explevel_exp > 0  order by explevel_exp asc", null);
                while (cursor.moveToNext()) {
                    list.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("explevel_exp"))));
                }
                if (list.size() > 0) {
                    // The list is copied into a primitive array of exactly its size before the
                    // database is closed.
                    levelExps = new int[list.size()];
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        levelExps[i] = ((Integer) list.get(i)).intValue();
                    }
                    list.clear();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
            return levelExps;
        }
    }

    /**
     * Removes every log row, including any added after the last getTongjiLogs call.
     */
    public void clearTongjiLogs() {
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                db.execSQL("DELETE FROM log_tongji_table");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Deletes the first count rows, the ones getTongjiLogs read first; rows added since then stay.
     */
    public void clearTongjiLogs(int count) {
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            try {
                // The delete is one statement and opens no explicit transaction. A negative count
                // removes every row, because SQLite treats a negative LIMIT as no limit, and a
                // count of 0 removes none.
                db.execSQL("DELETE FROM log_tongji_table WHERE rowid IN (SELECT rowid FROM log_tongji_table ORDER BY rowid LIMIT ?)", new Object[] {Integer.valueOf(count)});
            } finally {
                db.close();
            }
        }
    }

    /**
     * Stores RoomData fields in user_medal: roomId to mdid, status to mdsid, type to mdtype, name
     * to mdcount, ip to mdlimit1, port to mdlevel, host to mdname, level to mdquality and desc to
     * mddesc. queryMedals and queryMedal read them back the same way.
     */
    public void insertMedal(RoomData roomData) {
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("mdid", Integer.valueOf(roomData.roomId));
                values.put("mdsid", Integer.valueOf(roomData.status));
                values.put("mdtype", Integer.valueOf(roomData.type));
                values.put("mdcount", roomData.name);
                values.put("mdlimit1", roomData.ip);
                values.put("mdlevel", Integer.valueOf(roomData.port));
                values.put("mdname", roomData.host);
                values.put("mdquality", Integer.valueOf(roomData.level));
                values.put("mddesc", roomData.desc);
                db.insertOrThrow("user_medal", null, values);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Removes every medal row, after which hasMedals returns false.
     */
    public void clearMedals() {
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                db.execSQL("DELETE FROM user_medal");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    // mIds is a comma-separated list of medal ids
    public List queryMedals(String mIds) {
        Cursor cursor = null;
        List list = new ArrayList();
        // A non-null argument that holds anything besides digits, commas, whitespace and hyphens
        // returns an empty list before the database is opened. Null skips this check.
        if (mIds != null && !mIds.matches("[\\d,\\s-]*")) {
            return list;
        }
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            // The ids are pasted into the IN list unchanged, so "3, 5" queries mdid in (3, 5) and
            // the matching rows come back sorted by mdid.
            String sql = "SELECT * FROM user_medal WHERE mdid in (" + mIds + ") ORDER BY mdid ASC";
            try {
                cursor = db.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    RoomData roomData = new RoomData();
                    roomData.roomId = cursor.getInt(cursor.getColumnIndex("mdid"));
                    roomData.status = cursor.getInt(cursor.getColumnIndex("mdsid"));
                    roomData.type = cursor.getInt(cursor.getColumnIndex("mdtype"));
                    roomData.name = cursor.getString(cursor.getColumnIndex("mdcount"));
                    roomData.ip = cursor.getString(cursor.getColumnIndex("mdlimit1"));
                    roomData.port = cursor.getInt(cursor.getColumnIndex("mdlevel"));
                    roomData.host = cursor.getString(cursor.getColumnIndex("mdname"));
                    roomData.level = cursor.getInt(cursor.getColumnIndex("mdquality"));
                    roomData.desc = cursor.getString(cursor.getColumnIndex("mddesc"));
                    list.add(roomData);
                }
            } catch (Exception e) {
                // Any failure, such as malformed SQL from input like "1,,2", is logged. The method
                // then returns whatever rows were added before the failure, usually an empty list.
                AppLogger.enqueueError("DEService", "getAllMedals error");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return list;
        }
    }

    /**
     * Returns the first row with this mdid, or null when none exists. roomId is set from the
     * argument instead of being read from the row.
     */
    public RoomData queryMedal(int mdid) {
        RoomData roomData = null;
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            String sql = "SELECT * FROM user_medal WHERE mdid = " + mdid;
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    roomData = new RoomData();
                    roomData.roomId = mdid;
                    roomData.status = cursor.getInt(cursor.getColumnIndex("mdsid"));
                    roomData.type = cursor.getInt(cursor.getColumnIndex("mdtype"));
                    roomData.name = cursor.getString(cursor.getColumnIndex("mdcount"));
                    roomData.ip = cursor.getString(cursor.getColumnIndex("mdlimit1"));
                    roomData.port = cursor.getInt(cursor.getColumnIndex("mdlevel"));
                    roomData.host = cursor.getString(cursor.getColumnIndex("mdname"));
                    roomData.level = cursor.getInt(cursor.getColumnIndex("mdquality"));
                    roomData.desc = cursor.getString(cursor.getColumnIndex("mddesc"));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return roomData;
        }
    }

    /**
     * The method reports true as soon as the cursor has a first row. A query failure is logged and
     * the method answers false.
     */
    public boolean hasMedals() {
        Cursor cursor = null;
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            boolean hasMedals = false;
            try {
                cursor = db.rawQuery("SELECT * FROM user_medal", null);
                if (cursor != null && cursor.moveToFirst()) {
                    hasMedals = true;
                }
            } catch (Exception e) {
                AppLogger.enqueueError("DEService", "getAllMedals error");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return hasMedals;
        }
    }

    /**
     * Removes every taotai_table row in its own transaction, separate from replaceTaotaiList.
     */
    public void clearTaotai() {
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                db.execSQL("delete from taotai_table");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * The lock is held across both steps, and the delete and the insert batch run in one
     * transaction. If a duplicate row makes the batch roll back, taotai_table keeps its old rows
     * and the exception reaches the caller.
     */
    public void replaceTaotaiList(List list) {
        synchronized (DBHelper.lock) {
            // getTaotaiList never returns null (it returns a list or throws), so the old rows are
            // deleted on every call; the nested call re-enters the same monitor, which synchronized
            // allows. The delete runs inside the insert transaction.
            boolean clearOld = getTaotaiList() != null;
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                if (clearOld) {
                    db.execSQL("delete from taotai_table");
                }
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    TableConfig tableConfig = (TableConfig) it.next();
                    // Each TableConfig getter goes to the column that parseTaotai reads into the
                    // matching setter, so a replaced list reads back from getTaotaiList with the
                    // same values.
                    ContentValues values = new ContentValues();
                    values.put("tatid", Integer.valueOf(tableConfig.getTid()));
                    values.put("taafee", Integer.valueOf(tableConfig.getSeats()));
                    values.put("taservice", Integer.valueOf(tableConfig.getRounds()));
                    values.put("taname", tableConfig.getTableName());
                    values.put("taplayerspace", Integer.valueOf(tableConfig.getMinPlayers()));
                    values.put("tabuymin", Long.valueOf(tableConfig.getTbuymin()));
                    values.put("tabuymax", Long.valueOf(tableConfig.getTbuymax()));
                    values.put("taplay", Integer.valueOf(tableConfig.getPlay()));
                    values.put("tastate", Integer.valueOf(tableConfig.getState()));
                    values.put("tatype", Integer.valueOf(tableConfig.getTtype()));
                    values.put("tplayer", Integer.valueOf(tableConfig.getMaxPlayers()));
                    db.insertOrThrow("taotai_table", null, values);
                }
                db.setTransactionSuccessful();
            } catch (SQLiteConstraintException e) {
                // a duplicate row leaves the whole batch uncommitted
                throw e;
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Builds a TableConfig for every taotai_table row in query order. An empty table gives an
     * empty list, and the list is never null.
     */
    public List getTaotaiList() {
        Cursor cursor = null;
        List mList = new ArrayList();
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            try {
                cursor = db.rawQuery("SELECT * FROM taotai_table", null);
                while (cursor.moveToNext()) {
                    // parseTaotai also stores each object in lastTaotai, so when the loop finishes
                    // that field refers to the last element of this list.
                    TableConfig taotaitable = parseTaotai(cursor);
                    if (taotaitable != null) {
                        mList.add(taotaitable);
                    }
                }
                return mList;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        }
    }

    /**
     * Overwrites lastTaotai with a fresh object for the current row rather than reusing the old
     * one. Objects already added to a list are therefore never changed by later rows.
     */
    private TableConfig parseTaotai(Cursor cursor) {
        this.lastTaotai = new TableConfig();
        this.lastTaotai.setTid(cursor.getInt(cursor.getColumnIndex("tatid")));
        this.lastTaotai.setSeats(cursor.getInt(cursor.getColumnIndex("taafee")));
        this.lastTaotai.setRounds(cursor.getInt(cursor.getColumnIndex("taservice")));
        this.lastTaotai.setTableName(cursor.getString(cursor.getColumnIndex("taname")));
        this.lastTaotai.setMinPlayers(cursor.getInt(cursor.getColumnIndex("taplayerspace")));
        this.lastTaotai.setTbuymin(cursor.getLong(cursor.getColumnIndex("tabuymin")));
        this.lastTaotai.setTbuymax(cursor.getLong(cursor.getColumnIndex("tabuymax")));
        this.lastTaotai.setPlay(cursor.getInt(cursor.getColumnIndex("taplay")));
        this.lastTaotai.setState(cursor.getInt(cursor.getColumnIndex("tastate")));
        this.lastTaotai.setTtype(cursor.getInt(cursor.getColumnIndex("tatype")));
        this.lastTaotai.setMaxPlayers(cursor.getInt(cursor.getColumnIndex("tplayer")));
        return this.lastTaotai;
    }

    /**
     * Returns each log row as a HashMap of Strings under key, etime, ltime and otherstr. The
     * integer key column is turned back into its decimal text.
     */
    public List getTongjiLogs() {
        Cursor cursor = null;
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            List mList = new ArrayList();
            try {
                cursor = db.rawQuery("SELECT * FROM log_tongji_table", null);
                while (cursor.moveToNext()) {
                    HashMap recordmap = new HashMap();
                    recordmap.put("key", new StringBuilder(String.valueOf(cursor.getInt(cursor.getColumnIndex("key")))).toString());
                    recordmap.put("etime", cursor.getString(cursor.getColumnIndex("etime")));
                    recordmap.put("ltime", cursor.getString(cursor.getColumnIndex("ltime")));
                    recordmap.put("otherstr", cursor.getString(cursor.getColumnIndex("otherstr")));
                    mList.add(recordmap);
                }
                return mList;
            } catch (SQLiteDatabaseCorruptException e) {
                e.printStackTrace();
                return mList;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /**
     * Stores every EventRecord in one transaction. If any insert throws, none of the batch is
     * committed and the exception reaches the caller, so a returned value is always true.
     */
    public boolean insertTongjiLogs(List list) {
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    EventRecord eventRecord = (EventRecord) it.next();
                    ContentValues values = new ContentValues();
                    values.put("key", Integer.valueOf(eventRecord.key));
                    values.put("etime", eventRecord.timestamp);
                    // duration and value are converted with String.valueOf, so a numeric duration
                    // of 30 is stored as the text "30". getTongjiLogs returns ltime and otherstr
                    // as these strings.
                    values.put("ltime", new StringBuilder(String.valueOf(eventRecord.duration)).toString());
                    values.put("otherstr", new StringBuilder(String.valueOf(eventRecord.value)).toString());
                    db.insertOrThrow("log_tongji_table", null, values);
                }
                db.setTransactionSuccessful();
                return true;
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Returns a ServerEntry for each loginurl_table row, with loginurl as the url and status as
     * the title, and logs both columns as it goes. An empty table gives an empty list.
     */
    public ArrayList getLoginUrls() {
        Cursor cursor = null;
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            try {
                ArrayList list = new ArrayList();
                cursor = db.rawQuery("SELECT * FROM loginurl_table", null);
                while (cursor.moveToNext()) {
                    AppLogger.logDebugMessage(this, "getLoginUrl LOGINURL:" + cursor.getString(cursor.getColumnIndex("loginurl")));
                    AppLogger.logDebugMessage(this, "getLoginUrl STATUS:" + cursor.getString(cursor.getColumnIndex("status")));
                    ServerEntry serverEntry = new ServerEntry();
                    serverEntry.setUrl(cursor.getString(cursor.getColumnIndex("loginurl")));
                    serverEntry.setTitle(cursor.getString(cursor.getColumnIndex("status")));
                    list.add(serverEntry);
                }
                return list;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        }
    }

    /**
     * Returns a UrlHolder for each loginxml_table row carrying only the loginxml column, in query
     * order. An empty table gives an empty list.
     */
    public ArrayList getLoginXmls() {
        Cursor cursor = null;
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            try {
                ArrayList xmlUrlHolers = new ArrayList();
                cursor = db.rawQuery("SELECT * FROM loginxml_table", null);
                while (cursor.moveToNext()) {
                    AppLogger.logDebugMessage(this, "getLoginXml LOGINXML:" + cursor.getString(cursor.getColumnIndex("loginxml")));
                    UrlHolder holer = new UrlHolder();
                    holer.setUrl(cursor.getString(cursor.getColumnIndex("loginxml")));
                    xmlUrlHolers.add(holer);
                }
                return xmlUrlHolers;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        }
    }
}

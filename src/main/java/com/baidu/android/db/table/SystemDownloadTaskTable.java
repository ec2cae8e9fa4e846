/*
 * Static data-access layer for the SystemDownloadTaskModel table. Each operation takes the class
 * lock, fetches the database from DatabaseManager, gives up with a failure value when it is not
 * open, runs the SQL and reports elapsed time and outcome to the performance logger. Models become
 * ContentValues through getContentValues, cursor rows become models through getModelByCursor, and
 * bound arguments become strings through getConvertedArgs. Batch insert and replace run in one
 * transaction that commits only if every row succeeds, while batch update commits even when some
 * ids match no row.
 */
package com.baidu.android.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.SystemClock;

import com.baidu.android.db.core.DatabaseManager;
import com.baidu.android.db.model.SystemDownloadTaskModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SystemDownloadTaskTable {

    /**
     * Table name is the model's simple class name, so renaming the model class renames the table
     * these methods address.
     */
    public static final String TABLE_NAME = SystemDownloadTaskModel.class.getSimpleName();

    /**
     * Column-name constants are the keys used by getContentValues and getModelByCursor, so each
     * must stay equal to a stored column name.
     */
    public static final String ID = "id";

    public static final String URL = "url";

    public static final String TYPE = "type";

    public static final String EXTRA = "extra";

    public static final String TIME = "time";

    /**
     * Selection with one placeholder; the by-primary-key methods bind it to
     * String.valueOf(model.id).
     */
    private static final String PRIMARY_KEY_WHERE = ID + " =? ";

    /**
     * Returns every row, or null when the table is empty, since the full query never builds an
     * empty list.
     */
    public static List<SystemDownloadTaskModel> queryAll() {
        return query(false, null, null, null, null, null, null, null);
    }

    /**
     * Arguments go through getConvertedArgs, so query("type=?", 1) binds "1" and a Boolean true
     * also binds "1".
     */
    public static List<SystemDownloadTaskModel> query(String selection,
            Object... querys) {
        return query(false, null, selection, querys, null, null, null, null);
    }

    public static List<SystemDownloadTaskModel> query(String selection,
            Object[] querys, String orderby) {
        return query(false, null, selection, querys, null, null, orderby, null);
    }

    public static List<SystemDownloadTaskModel> query(String selection,
            Object[] querys, String orderby, String limit) {
        return query(false, null, selection, querys, null, null, orderby, limit);
    }

    /**
     * Returns null when the database is closed, when no row matches or when the query throws;
     * otherwise a list of at least one model. Calling it from another synchronized method of this
     * class works because the class lock is re-entrant.
     */
    public static synchronized List<SystemDownloadTaskModel> query(
            boolean distinct, String[] columns, String selection,
            Object[] querys, String groupBy, String having, String orderby,
            String limit) {
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        // A closed database returns before the performance log is written.
        if (!db.isOpen()) {
            return null;
        }
        String[] cquerys = getConvertedArgs(querys);
        List<SystemDownloadTaskModel> sdtms = null;
        Cursor cursor = null;
        try {
            cursor = db.query(distinct, TABLE_NAME, columns, selection,
                    cquerys, groupBy, having, orderby, limit);
            // No matching rows leaves sdtms null, so callers must test for null rather than for an
            // empty list.
            if (null != cursor && cursor.getCount() > 0) {
                sdtms = new ArrayList<SystemDownloadTaskModel>();
                while (cursor.moveToNext()) {
                    SystemDownloadTaskModel sdtm = getModelByCursor(cursor);
                    // A row whose mapping threw yields null and is skipped, so the list can be
                    // shorter than the cursor count.
                    if (null != sdtm) {
                        sdtms.add(sdtm);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Errors while closing the cursor are swallowed so they cannot replace the result.
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
            }
        }
        // The logged SQL is rebuilt from the clauses with placeholders left unfilled; bound values
        // are not logged, and the row count is 0 when the result is null.
        DatabaseManager.getPerformanceLogger().logQuery(TABLE_NAME,
                SystemClock.elapsedRealtime() - start,
                SQLiteQueryBuilder.buildQueryString(distinct, TABLE_NAME,
                        columns, selection, groupBy, having, orderby,
                        limit),
                sdtms != null ? sdtms.size() : 0);
        return sdtms;
    }

    /**
     * Uses SQLite REPLACE, so a row conflicting on a unique key such as the id is removed and the
     * new one stored; returns true only when the returned row id is above 0.
     */
    public static synchronized boolean replace(SystemDownloadTaskModel sdtm) {
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        long count = -1;
        ContentValues cv = null;
        // A null model makes getContentValues throw, which returns false before the database is
        // even checked and without logging.
        try {
            cv = getContentValues(sdtm, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (!db.isOpen()) {
            return false;
        }
        try {
            // A thrown constraint error leaves count at -1, so the method logs and returns false.
            count = db.replaceOrThrow(TABLE_NAME, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DatabaseManager.getPerformanceLogger().logReplaceSingle(TABLE_NAME,
                SystemClock.elapsedRealtime() - start, count > 0);
        return count > 0;
    }

    /**
     * 此方法可以在事务中使用
     */
    public static synchronized boolean replace(List<SystemDownloadTaskModel> sdtms) {
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        // A null or empty list returns false without opening a transaction.
        if (sdtms == null || sdtms.size() == 0) {
            return false;
        }
        if (!db.isOpen()) {
            return false;
        }
        db.beginTransaction();
        long count = 0;
        try {
            for (SystemDownloadTaskModel sdtm : sdtms) {
                ContentValues cv = null;
                try {
                    cv = getContentValues(sdtm, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning here leaves through finally without setTransactionSuccessful, so
                    // endTransaction rolls back every row written so far; this path skips the
                    // performance log.
                    return false;
                }
                // replaceOrThrow throws on a failed statement; the check also catches a returned
                // row id of 0 or -1.
                if (db.replaceOrThrow(TABLE_NAME, null, cv) <= 0) {
                    return false;
                }
                count++;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        DatabaseManager.getPerformanceLogger().logReplace(TABLE_NAME,
                SystemClock.elapsedRealtime() - start, sdtms.size(),
                count == sdtms.size());
        return count == sdtms.size();
    }

    /**
     * Inserts the model and reads the stored row back by its rowid inside the same transaction;
     * the insert is committed only when that read finds the row, otherwise it is rolled back and
     * null returned.
     */
    public static synchronized SystemDownloadTaskModel insertAndGet(SystemDownloadTaskModel sdtm) {
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        ContentValues cv = null;
        try {
            cv = getContentValues(sdtm, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (!db.isOpen()) {
            return null;
        }
        db.beginTransaction();
        // A constraint failure such as a duplicate id throws out of this method; the finally block
        // still ends the transaction.
        SystemDownloadTaskModel model = null;
        try {
            long rowid = db.insertOrThrow(TABLE_NAME, null, cv);
            if (rowid != -1) {
                // The rowid is bound as its decimal string; query is synchronized on the same
                // class, which this thread already holds.
                List<SystemDownloadTaskModel> list = query("_rowid_=?", rowid);
                if (list != null) {
                    db.setTransactionSuccessful();
                    // query returns null for zero rows, so a non-null list holds at least one
                    // element.
                    model = list.get(0);
                }
            }
        } finally {
            db.endTransaction();
        }
        DatabaseManager.getPerformanceLogger().logInsertAndGetSingle(
                TABLE_NAME, SystemClock.elapsedRealtime() - start, model != null);
        return model;
    }

    /**
     * Unlike replace, an id already present makes insertOrThrow throw; it is caught and false is
     * returned with the existing row untouched.
     */
    public static synchronized boolean insert(SystemDownloadTaskModel sdtm) {
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        ContentValues cv = null;
        try {
            cv = getContentValues(sdtm, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (!db.isOpen()) {
            return false;
        }
        long count = -1;
        try {
            count = db.insertOrThrow(TABLE_NAME, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DatabaseManager.getPerformanceLogger().logInsertSingle(TABLE_NAME,
                SystemClock.elapsedRealtime() - start, count > 0);
        return count > 0;
    }

    /**
     * 此方法可以在事务中使用
     */
    public static synchronized boolean insert(List<SystemDownloadTaskModel> sdtms) {
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        if (sdtms == null || sdtms.size() == 0) {
            return false;
        }
        if (!db.isOpen()) {
            return false;
        }
        db.beginTransaction();
        long count = 0;
        try {
            for (SystemDownloadTaskModel sdtm : sdtms) {
                ContentValues cv = null;
                try {
                    cv = getContentValues(sdtm, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                if (db.insertOrThrow(TABLE_NAME, null, cv) <= 0) {
                    return false;
                }
                count++;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        DatabaseManager.getPerformanceLogger().logInsert(TABLE_NAME,
                SystemClock.elapsedRealtime() - start, sdtms.size(),
                count == sdtms.size());
        return count == sdtms.size();
    }

    /**
     * Returns the number of rows deleted, or -1 when the database is closed or the delete throws.
     * No params gives null bound arguments, and a null where deletes every row.
     */
    public static synchronized int delete(String where, Object... params) {
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        if (!db.isOpen()) {
            return -1;
        }
        String[] convertedParams = getConvertedArgs(params);
        int result = -1;
        try {
            result = db.delete(TABLE_NAME, where, convertedParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DatabaseManager.getPerformanceLogger().logDelete(TABLE_NAME,
                SystemClock.elapsedRealtime() - start,
                "DELETE from " + (TABLE_NAME) + " where " + where, result);
        return result;
    }

    /**
     * Empties the table in its own transaction and returns true only after the DELETE commits; the
     * table name is bracket-quoted for the SQL.
     */
    public static synchronized boolean deleteAll() {
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        if (!db.isOpen()) {
            return false;
        }
        boolean result = false;
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM [" + (TABLE_NAME) + "]");
            db.setTransactionSuccessful();
            result = true;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        DatabaseManager.getPerformanceLogger().logDeleteAll(TABLE_NAME,
                SystemClock.elapsedRealtime() - start);
        return result;
    }

    /**
     * columns limits which fields are written (null writes all five, including id). Returns true
     * only when exactly one row changed: a where matching two rows updates both and still returns
     * false.
     */
    public static synchronized boolean update(SystemDownloadTaskModel sdtm, String[] columns,
            String where, Object... params) {
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        if (null == sdtm) {
            return false;
        }
        if (!db.isOpen()) {
            return false;
        }
        String[] cparams = getConvertedArgs(params);
        boolean result = false;
        try {
            // 只会返回一个int
            result = (1 == db.update(TABLE_NAME, getContentValues(sdtm, columns), where,
                    cparams));
        } catch (Exception e) {
            e.printStackTrace();
        }
        DatabaseManager.getPerformanceLogger().logUpdateSingle(TABLE_NAME,
                SystemClock.elapsedRealtime() - start, result);
        return result;
    }

    /**
     * Deletes the stored row whose id equals the model's id; returns false when no row has that id
     * or the delete throws.
     */
    public static synchronized boolean deleteByPrimaryKey(SystemDownloadTaskModel sdtm) {
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        if (!db.isOpen()) {
            return false;
        }
        if (null == sdtm) {
            return false;
        }
        String[] params = new String[1];
        params[0] = String.valueOf(sdtm.id);
        boolean result = false;
        try {
            // 只会返回一个int
            result = (1 == db.delete(TABLE_NAME,
                    PRIMARY_KEY_WHERE,
                    params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        DatabaseManager.getPerformanceLogger().logDeleteSingle(TABLE_NAME,
                SystemClock.elapsedRealtime() - start, result);
        return result;
    }

    /**
     * Rewrites all five columns of the row with the model's id, id included but unchanged because
     * it is also the match key; false when no such row exists.
     */
    public static synchronized boolean updateByPrimaryKey(SystemDownloadTaskModel sdtm) {
        SQLiteDatabase db = DatabaseManager.getDatabase();
        long start = SystemClock.elapsedRealtime();
        if (!db.isOpen()) {
            return false;
        }
        if (null == sdtm) {
            return false;
        }
        String[] params = new String[1];
        params[0] = String.valueOf(sdtm.id);
        boolean result = false;
        try {
            // 只会返回一个int
            result = (1 == db.update(TABLE_NAME, getContentValues(sdtm, null),
                    PRIMARY_KEY_WHERE,
                    params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        DatabaseManager.getPerformanceLogger().logUpdateSingle(TABLE_NAME,
                SystemClock.elapsedRealtime() - start, result);
        return result;
    }

    /**
     * Returns the total rows updated, 0 for a null or empty list or a closed database. Example:
     * three models whose second id is absent return 2, commit, and are logged as not fully
     * successful.
     */
    public static synchronized int updateByPrimaryKey(List<SystemDownloadTaskModel> sdtms) {
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        if (sdtms == null || sdtms.size() == 0) {
            return 0;
        }
        if (!db.isOpen()) {
            return 0;
        }
        db.beginTransaction();
        int count = 0;
        try {
            // One argument array is reused for every row; each update binds its value before the
            // next iteration overwrites it.
            String[] params = new String[1];
            for (SystemDownloadTaskModel sdtm : sdtms) {
                // 只会返回一个int
                params[0] = String.valueOf(sdtm.id);
                // Adds the number of rows each update touched; an id with no stored row adds 0,
                // and the loop continues. If any update throws, the transaction is rolled back and
                // 0 is returned.
                count += db.update(TABLE_NAME, getContentValues(sdtm, null), PRIMARY_KEY_WHERE, params);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // A null element throws on sdtm.id and lands here too, discarding the whole batch.
            e.printStackTrace();
            count = 0;
        } finally {
            db.endTransaction();
        }
        DatabaseManager.getPerformanceLogger().logUpdate(TABLE_NAME,
                SystemClock.elapsedRealtime() - start, count,
                count == sdtms.size());
        return count;
    }

    /**
     * With columns null all five fields are put; otherwise only exactly matching names are, so
     * {"url","time"} yields two entries and unknown names are ignored. A null model throws on the
     * first put unless no listed column matches.
     */
    private static ContentValues getContentValues(SystemDownloadTaskModel sdtm, String[] columns) {
        ContentValues cv = new ContentValues();
        List<String> strings = columns != null ? Arrays.asList(columns) : null;
        if (strings == null || strings.contains(ID)) {
            cv.put(ID, sdtm.id);
        }
        if (strings == null || strings.contains(URL)) {
            cv.put(URL, sdtm.url);
        }
        if (strings == null || strings.contains(TYPE)) {
            cv.put(TYPE, sdtm.type);
        }
        if (strings == null || strings.contains(EXTRA)) {
            cv.put(EXTRA, sdtm.extra);
        }
        if (strings == null || strings.contains(TIME)) {
            cv.put(TIME, sdtm.time);
        }
        return cv;
    }

    /**
     * Copies only columns present in the cursor and not NULL, leaving Java defaults otherwise; a
     * projection of just "url" yields models with id 0 and type 0. Any exception gives null, which
     * query skips.
     */
    private static SystemDownloadTaskModel getModelByCursor(Cursor cursor) {
        try {
            SystemDownloadTaskModel sdtm = new SystemDownloadTaskModel();
            int idx = cursor.getColumnIndex(ID);
            if (idx != -1 && !cursor.isNull(idx)) {
                sdtm.id = cursor.getLong(idx);
            }
            idx = cursor.getColumnIndex(URL);
            if (idx != -1 && !cursor.isNull(idx)) {
                sdtm.url = cursor.getString(idx);
            }
            idx = cursor.getColumnIndex(TYPE);
            if (idx != -1 && !cursor.isNull(idx)) {
                sdtm.type = cursor.getInt(idx);
            }
            idx = cursor.getColumnIndex(EXTRA);
            if (idx != -1 && !cursor.isNull(idx)) {
                sdtm.extra = cursor.getString(idx);
            }
            idx = cursor.getColumnIndex(TIME);
            if (idx != -1 && !cursor.isNull(idx)) {
                sdtm.time = cursor.getLong(idx);
            }
            return sdtm;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null or empty input returns null, meaning no bound arguments. Booleans become "1" or "0",
     * other values use String.valueOf, so {true, 5L} becomes {"1", "5"} and a null element becomes
     * the text "null".
     */
    private static String[] getConvertedArgs(Object[] args) {
        String[] result = null;
        if (args != null && args.length > 0) {
            result = new String[args.length];
            int ai = 0;
            for (Object arg : args) {
                if (arg instanceof Boolean) {
                    if ((Boolean) arg) {
                        result[ai] = "1";
                    } else {
                        result[ai] = "0";
                    }
                } else {
                    result[ai] = String.valueOf(arg);
                }
                ai++;
            }
        }
        return result;
    }

}

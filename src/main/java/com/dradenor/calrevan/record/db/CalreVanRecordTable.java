/*
 * Maps rows of the CalreVanRecordModel SQLite table to and from CalreVanRecordModel objects
 * through static methods. Each method first offers its arguments to PatchProxy.proxy and returns
 * the patched result when one is supported; otherwise it fetches the database from
 * DatabaseManager, runs the operation and reports elapsed time to DatabaseManager's performance
 * logger. Reads go from the query overloads into the eight-argument query, which turns each cursor
 * row into a model with getModelByCursor. Writes build their column values with getContentValues,
 * and getConvertedArgs turns bind arguments into strings. The synchronized methods share the class
 * lock, and batch writes run inside one transaction so that a failure rolls back the whole batch.
 */
package com.dradenor.calrevan.record.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.SystemClock;

import com.baidu.android.db.core.DatabaseManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.record.model.CalreVanRecordModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static DAO over the CalreVanRecordModel table; every method fetches the database from
 * DatabaseManager on each call and returns a failure value (false, null, 0 or -1) instead of
 * throwing when it is null or closed.
 */
public class CalreVanRecordTable {
    /**
     * Used both as the SQL table name and as the label passed to the performance logger;
     * isNotBlankSheet, delete and deleteAll concatenate it straight into SQL text, so it must stay
     * a plain identifier.
     */
    public static final String TABLE_NAME = "CalreVanRecordModel";
    /**
     * Column names shared by getModelByCursor, getContentValues and the columns filter of update;
     * renaming one changes reads and writes together, but not selection strings that callers write
     * by hand.
     */
    public static final String SID = "sid";
    public static final String UID = "uid";
    public static final String RECORD_TIME = "recordTime";
    public static final String URL = "url";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String TOTAL_NUM = "totalNum";
    public static final String ERROR_NUM = "errorNum";
    public static final String ROTATE = "rotate";
    public static final String TITLE_BAR_CONTENT = "titleBarContent";
    public static final String SOURCE = "source";

    /**
     * Binds a single placeholder, which the primary-key methods fill with
     * String.valueOf(record.sid).
     */
    private static final String PRIMARY_KEY_WHERE = "sid =? ";

    // Hot-fix redirect; when a patch is installed, calls are routed through PatchProxy
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true when the table holds at least one row; false covers an empty table, an
     * unavailable database and a failed query alike.
     */
    public static synchronized boolean isNotBlankSheet() {
        // When isSupported is true the patched value is returned and none of the database code
        // below runs; every method in this class opens with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14711, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        long count = 0;
        Cursor cursor = null;
        SQLiteDatabase db = DatabaseManager.getDatabase();
        // This check comes before the try block, so no cursor is ever opened on a closed database.
        if (db == null || !db.isOpen()) {
            return false;
        }
        try {
            cursor = db.rawQuery("select count(*) from " + TABLE_NAME, null);
            // count(*) with no GROUP BY always yields exactly one row, so moving to the first row
            // is enough before reading column 0.
            cursor.moveToFirst();
            count = cursor.getLong(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        // count stays 0 when the query throws, which makes the method report false rather than
        // propagate the error.
        return count > 0;
    }

    /**
     * No filter and every column, so each mapped row comes back; an empty table gives null, not an
     * empty list.
     */
    public static List<CalreVanRecordModel> queryAll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14707, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return query(false, null, null, null, null, null, null, null);
    }

    /**
     * Arguments pass through getConvertedArgs, so query("uid=? and source=?", 7L, 2) binds {"7",
     * "2"}.
     */
    public static List<CalreVanRecordModel> query(String selection, Object... selectionArgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{selection, selectionArgs}, null, changeQuickRedirect, true, 14708, new Class[]{String.class, Object[].class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return query(false, null, selection, selectionArgs, null, null, null, null);
    }

    public static List<CalreVanRecordModel> query(String selection, Object[] selectionArgs, String orderBy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{selection, selectionArgs, orderBy}, null, changeQuickRedirect, true, 14709, new Class[]{String.class, Object[].class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return query(false, null, selection, selectionArgs, null, null, orderBy, null);
    }

    /**
     * limit is raw SQL text such as "10", or "20,10" to skip 20 rows and take 10.
     */
    public static List<CalreVanRecordModel> query(String selection, Object[] selectionArgs, String orderBy, String limit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{selection, selectionArgs, orderBy, limit}, null, changeQuickRedirect, true, 14710, new Class[]{String.class, Object[].class, String.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return query(false, null, selection, selectionArgs, null, null, orderBy, limit);
    }

    /**
     * Central read path used by every other query overload and by insertAndGet; returns null,
     * never an empty list, when the database is unavailable, no row matches, or the query throws
     * before the first row is mapped.
     */
    public static synchronized List<CalreVanRecordModel> query(boolean distinct, String[] columns,
                                                          String selection, Object[] selectionArgs, String groupBy, String having,
                                                          String orderBy, String limit) {
        // The boolean is boxed as a Byte of 1 or 0 so that it can sit in the Object array handed
        // to the proxy.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(distinct ? (byte) 1 : (byte) 0), columns, selection, selectionArgs, groupBy, having, orderBy, limit}, null, changeQuickRedirect, true, 14712, new Class[]{Boolean.TYPE, String[].class, String.class, Object[].class, String.class, String.class, String.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Timing starts before the database lookup, so the logged duration includes fetching the
        // database as well as running the query.
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        if (db == null || !db.isOpen()) {
            return null;
        }
        List<CalreVanRecordModel> res = null;
        Cursor cursor = null;
        // Converted outside the try block; the conversion only formats values and never touches
        // the database.
        String[] convertedArgs = getConvertedArgs(selectionArgs);
        try {
            cursor = db.query(distinct, TABLE_NAME, columns, selection, convertedArgs, groupBy, having, orderBy, limit);
            // Checking getCount first leaves res null for an empty result, which is why callers
            // test for null instead of for an empty list.
            if (cursor != null && cursor.getCount() > 0) {
                res = new ArrayList<>();
                while (cursor.moveToNext()) {
                    CalreVanRecordModel model = getModelByCursor(cursor);
                    // A row whose mapping throws yields null and is skipped, so the list can hold
                    // fewer models than the cursor has rows.
                    if (model != null)
                        res.add(model);
                }
            }
        } catch (Exception e) {
            // An exception after some rows were added keeps that partial list, which is still
            // returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        // The logged SQL is rebuilt without bound values, so placeholders stay as '?'; the row
        // count is 0 whenever res is null.
        DatabaseManager.getPerformanceLogger().logQuery(TABLE_NAME, SystemClock.elapsedRealtime() - start, SQLiteQueryBuilder.buildQueryString(distinct, TABLE_NAME, columns, selection, groupBy, having, orderBy, limit), res == null ? 0 : res.size());
        return res;
    }

    /**
     * Each field is copied only when its column is in the projection and not SQL NULL, so with
     * columns {"sid"} every other field keeps the model's default value; null is returned only
     * when reading the cursor throws.
     */
    public static CalreVanRecordModel getModelByCursor(Cursor cursor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor}, null, changeQuickRedirect, true, 14725, new Class[]{Cursor.class}, CalreVanRecordModel.class);
        if (result.isSupported) {
            return (CalreVanRecordModel) result.result;
        }
        CalreVanRecordModel record = new CalreVanRecordModel();
        try {
            // getColumnIndex returns -1 for a column absent from the projection; the isNull test
            // keeps the default in place of the 0 or null that getLong, getInt or getString would
            // give for NULL.
            int index = cursor.getColumnIndex(SID);
            if (index != -1 && !cursor.isNull(index)) {
                record.sid = cursor.getString(index);
            }

            index = cursor.getColumnIndex(UID);
            if (index != -1 && !cursor.isNull(index)) {
                record.uid = cursor.getLong(index);
            }

            index = cursor.getColumnIndex(RECORD_TIME);
            if (index != -1 && !cursor.isNull(index)) {
                record.recordTime = cursor.getLong(index);
            }

            index = cursor.getColumnIndex(URL);
            if (index != -1 && !cursor.isNull(index)) {
                record.url = cursor.getString(index);
            }

            index = cursor.getColumnIndex(WIDTH);
            if (index != -1 && !cursor.isNull(index)) {
                record.width = cursor.getInt(index);
            }

            index = cursor.getColumnIndex(HEIGHT);
            if (index != -1 && !cursor.isNull(index)) {
                record.height = cursor.getInt(index);
            }

            index = cursor.getColumnIndex(TOTAL_NUM);
            if (index != -1 && !cursor.isNull(index)) {
                record.totalNum = cursor.getInt(index);
            }

            index = cursor.getColumnIndex(ERROR_NUM);
            if (index != -1 && !cursor.isNull(index)) {
                record.errorNum = cursor.getInt(index);
            }

            index = cursor.getColumnIndex(ROTATE);
            if (index != -1 && !cursor.isNull(index)) {
                record.rotate = cursor.getInt(index);
            }

            index = cursor.getColumnIndex(TITLE_BAR_CONTENT);
            if (index != -1 && !cursor.isNull(index)) {
                record.titleBarContent = cursor.getString(index);
            }

            index = cursor.getColumnIndex(SOURCE);
            if (index != -1 && !cursor.isNull(index)) {
                record.source = cursor.getInt(index);
            }

            return record;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inserts the record and reads the stored row back by rowid, so the returned model reflects
     * what SQLite actually stored; null means nothing was committed.
     */
    public static synchronized CalreVanRecordModel insertAndGet(CalreVanRecordModel record) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{record}, null, changeQuickRedirect, true, 14715, new Class[]{CalreVanRecordModel.class}, CalreVanRecordModel.class);
        if (result.isSupported) {
            return (CalreVanRecordModel) result.result;
        }
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        ContentValues cv = null;
        try {
            // Values are built before the database check; a null record makes getContentValues
            // throw, which is caught here and turned into null.
            cv = getContentValues(record, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (db == null || !db.isOpen()) {
            return null;
        }
        CalreVanRecordModel res = null;
        // The transaction ties the insert to the read-back: unless setTransactionSuccessful is
        // reached, endTransaction rolls the new row back.
        db.beginTransaction();
        try {
            long rowId = db.insertOrThrow(TABLE_NAME, null, cv);
            if (rowId != -1) {
                // The read-back runs through query while the transaction is still open; a rowId of
                // 42 is bound as "42" against SQLite's built-in _rowid_ column.
                List<CalreVanRecordModel> list = query("_rowid_=?", rowId);
                if (list != null) {
                    // get(0) is safe because query returns either null or a non-empty list; a null
                    // list leaves the transaction unmarked, so the insert is undone.
                    db.setTransactionSuccessful();
                    res = list.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        DatabaseManager.getPerformanceLogger().logInsertAndGetSingle(TABLE_NAME, SystemClock.elapsedRealtime() - start, res != null);
        return res;
    }

    /**
     * Single insert with no transaction; true only when insertOrThrow returns a positive row id,
     * and a constraint violation is caught and reported as false.
     */
    public static synchronized boolean insert(CalreVanRecordModel record) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{record}, null, changeQuickRedirect, true, 14716, new Class[]{CalreVanRecordModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        ContentValues cv = null;
        try {
            cv = getContentValues(record, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (db == null || !db.isOpen()) {
            return false;
        }
        boolean isSuccess = false;
        long rowId = -1;
        try {
            rowId = db.insertOrThrow(TABLE_NAME, null, cv);
            if (rowId > 0) {
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DatabaseManager.getPerformanceLogger().logInsertSingle(TABLE_NAME, SystemClock.elapsedRealtime() - start, isSuccess);
        return isSuccess;
    }

    /**
     * All-or-nothing batch insert: either every record is committed and true is returned, or the
     * batch is rolled back and false is returned.
     */
    public static synchronized boolean insert(List<CalreVanRecordModel> records) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{records}, null, changeQuickRedirect, true, 14717, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        // An empty or null list returns false before any transaction starts and without a log
        // entry.
        if (records == null || records.size() == 0) {
            return false;
        }
        if (db == null || !db.isOpen()) {
            return false;
        }
        int i = 0;
        db.beginTransaction();
        try {
            long rowId = -1;
            for (CalreVanRecordModel record : records) {
                ContentValues cv = null;
                try {
                    cv = getContentValues(record, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning from inside the try still runs the finally block, so
                    // endTransaction rolls back the rows inserted so far; these early returns skip
                    // the logger call below.
                    return false;
                }
                rowId = db.insertOrThrow(TABLE_NAME, null, cv);
                if (rowId <= 0) {
                    return false;
                }
                // i counts committed-so-far inserts; with three records where the second throws, i
                // stays 1, the catch runs without marking success, everything rolls back, and 1 !=
                // 3 yields false.
                i++;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        DatabaseManager.getPerformanceLogger().logInsert(TABLE_NAME, SystemClock.elapsedRealtime() - start, records.size(), i == records.size());
        return i == records.size();
    }

    /**
     * replaceOrThrow issues SQLite INSERT OR REPLACE: a row that conflicts on a unique or primary
     * key is removed and the full record is inserted in its place; true needs a positive row id.
     */
    public static synchronized boolean replace(CalreVanRecordModel record) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{record}, null, changeQuickRedirect, true, 14713, new Class[]{CalreVanRecordModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        ContentValues cv = null;
        try {
            cv = getContentValues(record, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (db == null || !db.isOpen()) {
            return false;
        }
        long rowId = -1;
        boolean isSuccess = false;
        try {
            rowId = db.replaceOrThrow(TABLE_NAME, null, cv);
            if (rowId > 0) {
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DatabaseManager.getPerformanceLogger().logReplaceSingle(TABLE_NAME, SystemClock.elapsedRealtime() - start, isSuccess);
        return isSuccess;
    }

    /**
     * Same all-or-nothing transaction flow as insert(List), using replaceOrThrow; an early return
     * or exception rolls back every row replaced so far.
     */
    public static synchronized boolean replace(List<CalreVanRecordModel> records) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{records}, null, changeQuickRedirect, true, 14714, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        if (records == null || records.size() == 0) {
            return false;
        }
        if (db == null || !db.isOpen()) {
            return false;
        }
        int i = 0;
        db.beginTransaction();
        try {
            ContentValues cv = null;
            long rowId = -1;
            for (CalreVanRecordModel record : records) {
                cv = null;
                try {
                    cv = getContentValues(record, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                rowId = db.replaceOrThrow(TABLE_NAME, null, cv);
                if (rowId <= 0) {
                    return false;
                }
                i++;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        DatabaseManager.getPerformanceLogger().logReplace(TABLE_NAME, SystemClock.elapsedRealtime() - start, records.size(), i == records.size());
        return i == records.size();
    }

    /**
     * columns limits which fields are written (null writes all of them); true only when exactly
     * one row changed, so matching zero or several rows reports false.
     */
    public static synchronized boolean update(CalreVanRecordModel record, String[] columns, String where, Object... whereArgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{record, columns, where, whereArgs}, null, changeQuickRedirect, true, 14720, new Class[]{CalreVanRecordModel.class, String[].class, String.class, Object[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        // The null check comes before the database check, so a null record returns false without
        // looking up the database.
        if (record == null) {
            return false;
        }
        if (db == null || !db.isOpen()) {
            return false;
        }
        String[] convertedArgs = getConvertedArgs(whereArgs);
        boolean isSuccess = false;
        try {
            // A columns array naming none of the column constants yields empty ContentValues,
            // which SQLiteDatabase.update rejects with an exception that is caught here, giving
            // false.
            ContentValues contentValues = getContentValues(record, columns);
            // No transaction wraps this call, so when the where clause matches two rows both stay
            // updated even though false is returned.
            if (1 == db.update(TABLE_NAME, contentValues, where, convertedArgs))
                isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        DatabaseManager.getPerformanceLogger().logUpdateSingle(TABLE_NAME, SystemClock.elapsedRealtime() - start, isSuccess);
        return isSuccess;
    }

    /**
     * Overwrites every column of the row whose sid equals record.sid, including sid itself with
     * the same value; true only when exactly one row changed.
     */
    public static synchronized boolean updateByPrimaryKey(CalreVanRecordModel record) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{record}, null, changeQuickRedirect, true, 14722, new Class[]{CalreVanRecordModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        SQLiteDatabase db = DatabaseManager.getDatabase();
        long start = SystemClock.elapsedRealtime();
        if (db == null || !db.isOpen()) {
            return false;
        }
        if (record == null) {
            return false;
        }
        boolean isSuccess = false;
        // String.valueOf turns a null sid into the text "null", so such a record only matches a
        // row whose sid is that literal string.
        String[] params = new String[]{
                String.valueOf(record.sid)
        };
        try {
            ContentValues cv = getContentValues(record, null);
            if (1 == db.update(TABLE_NAME, cv, PRIMARY_KEY_WHERE, params)) {
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DatabaseManager.getPerformanceLogger().logUpdateSingle(TABLE_NAME, SystemClock.elapsedRealtime() - start, isSuccess);
        return isSuccess;
    }

    public static synchronized int updateByPrimaryKey(List<CalreVanRecordModel> records) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{records}, null, changeQuickRedirect, true, 14723, new Class[]{List.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        if (records == null || records.size() == 0) {
            return 0;
        }
        if (db == null || !db.isOpen()) {
            return 0;
        }
        // One transaction covers the whole batch, so either every update is kept or, after an
        // exception, none are.
        db.beginTransaction();
        int i = 0;
        try {
            String[] params = new String[1];
            for (CalreVanRecordModel record : records) {
                params[0] = String.valueOf(record.sid);
                // The return value is the number of rows changed, not records processed; a record
                // whose sid matches nothing adds 0. A null record throws, rolls the batch back,
                // and 0 is returned.
                i += db.update(TABLE_NAME, getContentValues(record, null), PRIMARY_KEY_WHERE, params);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // Resetting to 0 keeps the returned count consistent with the rollback done by
            // endTransaction in the finally block.
            i = 0;
        } finally {
            db.endTransaction();
        }
        // The success flag compares rows changed with records given, so two records where one sid
        // matches nothing log as a failure with a count of 1.
        DatabaseManager.getPerformanceLogger().logUpdate(TABLE_NAME, SystemClock.elapsedRealtime() - start, i, i == records.size());
        return i;
    }

    /**
     * Deletes the row whose sid equals record.sid; true only when exactly one row was removed.
     */
    public static synchronized boolean deleteByPrimaryKey(CalreVanRecordModel record) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{record}, null, changeQuickRedirect, true, 14721, new Class[]{CalreVanRecordModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        if (db == null || !db.isOpen()) {
            return false;
        }
        if (record == null) {
            return false;
        }
        boolean isSuccess = false;
        String[] params = new String[]{
                String.valueOf(record.sid)
        };
        try {
            // No transaction is used, so a result other than 1 still leaves whatever rows were
            // deleted removed.
            if (1 == db.delete(TABLE_NAME, PRIMARY_KEY_WHERE, params)) {
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DatabaseManager.getPerformanceLogger().logDeleteSingle(TABLE_NAME, SystemClock.elapsedRealtime() - start, isSuccess);
        return isSuccess;
    }


    /**
     * Returns the number of rows deleted, or -1 when the database is unavailable or the delete
     * throws, which separates failure from a match of 0 rows.
     */
    public static synchronized int delete(String where, Object... whereArgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{where, whereArgs}, null, changeQuickRedirect, true, 14718, new Class[]{String.class, Object[].class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        if (db == null || !db.isOpen()) {
            return -1;
        }
        String[] convertedArgs = getConvertedArgs(whereArgs);
        int count = -1;
        try {
            // A null where clause makes SQLiteDatabase.delete remove every row and return their
            // count.
            count = db.delete(TABLE_NAME, where, convertedArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The logged statement carries the where text with its placeholders; the bound argument
        // values are not included.
        DatabaseManager.getPerformanceLogger().logDelete(TABLE_NAME, SystemClock.elapsedRealtime() - start, "DELETE from " + TABLE_NAME + " where " + where, count);
        return count;
    }

    /**
     * Removes every row inside a transaction; true once the statement has run, since execSQL
     * reports no row count.
     */
    public static synchronized boolean deleteAll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14719, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        if (db == null || !db.isOpen()) {
            return false;
        }
        boolean isSuccess = false;
        db.beginTransaction();
        try {
            // Square brackets are SQLite identifier quoting around the table name.
            db.execSQL("DELETE FROM [" + TABLE_NAME + "]");
            db.setTransactionSuccessful();
            isSuccess = true;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        DatabaseManager.getPerformanceLogger().logDeleteAll(TABLE_NAME, SystemClock.elapsedRealtime() - start);
        return isSuccess;
    }
    
    /**
     * Turns bind arguments into the String[] that SQLiteDatabase expects; a null or empty array
     * gives null, meaning no bind arguments at all.
     */
    private static String[] getConvertedArgs(Object... whereArgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{whereArgs}, null, changeQuickRedirect, true, 14726, new Class[]{Object[].class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        if (whereArgs == null || whereArgs.length <= 0) {
            return null;
        }
        String[] args = new String[whereArgs.length];
        int i = 0;
        for (Object arg : whereArgs) {
            // Booleans become "1" or "0" so they compare equal to SQLite's integer storage; {true,
            // false} becomes {"1", "0"}.
            if (arg instanceof Boolean) {
                if (((Boolean) arg).booleanValue()) {
                    args[i] = "1";
                } else {
                    args[i] = "0";
                }
            } else {
                // Other values use String.valueOf, so 42L becomes "42" and a null element becomes
                // the text "null" rather than SQL NULL.
                args[i] = String.valueOf(arg);
            }
            i++;
        }

        return args;
    }
    
    /**
     * specialFields null selects all eleven columns; otherwise only the listed names that match a
     * column constant are copied, so {"url", "width", "foo"} yields two entries and "foo" is
     * ignored.
     */
    private static ContentValues getContentValues(CalreVanRecordModel record, String[] specialFields) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{record, specialFields}, null, changeQuickRedirect, true, 14724, new Class[]{CalreVanRecordModel.class, String[].class}, ContentValues.class);
        if (result.isSupported) {
            return (ContentValues) result.result;
        }
        ContentValues cv = new ContentValues();

        List<String> fields = null;
        if (specialFields != null) {
            fields = Arrays.asList(specialFields);
        }

        // A null record throws NullPointerException at the first selected field, which callers
        // catch and turn into a failure result; with an empty specialFields array no field is read
        // and empty values are returned.
        if (fields == null || fields.contains(SID)) {
            cv.put(SID, record.sid);
        }

        if (fields == null || fields.contains(UID)) {
            cv.put(UID, record.uid);
        }

        if (fields == null || fields.contains(RECORD_TIME)) {
            cv.put(RECORD_TIME, record.recordTime);
        }

        if (fields == null || fields.contains(URL)) {
            cv.put(URL, record.url);
        }

        if (fields == null || fields.contains(WIDTH)) {
            cv.put(WIDTH, record.width);
        }

        if (fields == null || fields.contains(HEIGHT)) {
            cv.put(HEIGHT, record.height);
        }

        if (fields == null || fields.contains(TOTAL_NUM)) {
            cv.put(TOTAL_NUM, record.totalNum);
        }

        if (fields == null || fields.contains(ERROR_NUM)) {
            cv.put(ERROR_NUM, record.errorNum);
        }

        if (fields == null || fields.contains(ROTATE)) {
            cv.put(ROTATE, record.rotate);
        }

        if (fields == null || fields.contains(TITLE_BAR_CONTENT)) {
            cv.put(TITLE_BAR_CONTENT, record.titleBarContent);
        }

        if (fields == null || fields.contains(SOURCE)) {
            cv.put(SOURCE, record.source);
        }

        return cv;
    }
}

/*
 * Maps WritingRecordModel objects to and from rows of one SQLite table and exposes static insert,
 * replace, update, query and delete operations over it. Every method first calls PatchProxy.proxy
 * with the shared changeQuickRedirect field, and when the returned result is supported that value
 * is returned and the local body is skipped. Otherwise writes build their column values through
 * getContentValues, and reads go through the eight-argument query, which turns each cursor row
 * into a model with getModelByCursor. Where and selection arguments pass through getConvertedArgs.
 * Each operation gets its database from DatabaseManager and returns a failure value when it is
 * null or closed; most also report elapsed time and outcome to the PerformanceLogger.
 */
package com.dradenor.calrevan.record.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.SystemClock;

import com.baidu.android.db.core.DatabaseManager;
import com.baidu.android.db.core.PerformanceLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.record.model.WritingRecordModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A static-only table helper. Its synchronized methods share the class lock, so they run one at a
 * time. The query overloads that are not synchronized reach that lock through the eight-argument
 * query they delegate to.
 */
public class WritingRecordTable {
    /**
     * Passed to every PatchProxy.proxy call below. A method's local body runs only when the proxy
     * result it gets back is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used both as the SQL table name and as the table label in every PerformanceLogger call.
     */
    public static final String TABLE_NAME = "WritingRecordModel";
    /**
     * Where clause for the primary-key update and delete. Its single placeholder is bound to
     * String.valueOf of the model's sid.
     */
    private static final String PRIMARY_KEY_WHERE = "sid =? ";
    /**
     * Column names. getContentValues and getModelByCursor also spell sid, uid, url, width, height
     * and score as literals, so changing one of these constants does not rename those columns
     * there.
     */
    public static final String ERROR_NUM = "errorNum";
    public static final String HEIGHT = "height";
    public static final String RECORD_TIME = "recordTime";
    public static final String SCORE = "score";
    public static final String SID = "sid";
    public static final String TOTAL_NUM = "totalNum";
    public static final String UID = "uid";
    public static final String URL = "url";
    public static final String WIDTH = "width";

    /**
     * Turns bind arguments into the String[] the database calls expect. Booleans become "1" or
     * "0", and everything else goes through String.valueOf, so a null element becomes the text
     * "null". For example, (true, 42L, "abc") yields {"1", "42", "abc"}. A null or empty array
     * yields null, which the database calls accept as having no arguments.
     */
    private static String[] getConvertedArgs(Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 14746, new Class[]{Object[].class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        if (args == null || args.length <= 0) {
            return null;
        }
        String[] converted = new String[args.length];
        int length = args.length;
        for (int i = 0; i < length; i++) {
            Object obj = args[i];
            if (obj instanceof Boolean) {
                if (((Boolean) obj).booleanValue()) {
                    converted[i] = "1";
                } else {
                    converted[i] = "0";
                }
            } else {
                converted[i] = String.valueOf(obj);
            }
        }
        return converted;
    }

    /**
     * Builds the ContentValues for a write. When columns is null, all nine fields are put;
     * otherwise only the fields whose column name appears in columns. For example, {"score",
     * "url"} gives two entries, and names that match no column are ignored. A null model throws
     * here, and every caller makes this call inside a try block.
     */
    private static ContentValues getContentValues(WritingRecordModel writingRecordModel, String[] columns) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{writingRecordModel, columns}, null, changeQuickRedirect, true, 14744, new Class[]{WritingRecordModel.class, String[].class}, ContentValues.class);
        if (result.isSupported) {
            return (ContentValues) result.result;
        }
        ContentValues contentValues = new ContentValues();
        // A null list stands for "all columns". Otherwise Arrays.asList gives a List view so that
        // contains can test each column name.
        List asList = columns != null ? Arrays.asList(columns) : null;
        if (asList == null || asList.contains("sid")) {
            contentValues.put("sid", writingRecordModel.sid);
        }
        if (asList == null || asList.contains("uid")) {
            contentValues.put("uid", Long.valueOf(writingRecordModel.uid));
        }
        if (asList == null || asList.contains(RECORD_TIME)) {
            contentValues.put(RECORD_TIME, Long.valueOf(writingRecordModel.recordTime));
        }
        if (asList == null || asList.contains("url")) {
            contentValues.put("url", writingRecordModel.url);
        }
        if (asList == null || asList.contains("width")) {
            contentValues.put("width", Integer.valueOf(writingRecordModel.width));
        }
        if (asList == null || asList.contains("height")) {
            contentValues.put("height", Integer.valueOf(writingRecordModel.height));
        }
        if (asList == null || asList.contains(TOTAL_NUM)) {
            contentValues.put(TOTAL_NUM, Integer.valueOf(writingRecordModel.totalNum));
        }
        if (asList == null || asList.contains(ERROR_NUM)) {
            contentValues.put(ERROR_NUM, Integer.valueOf(writingRecordModel.errorNum));
        }
        if (asList == null || asList.contains("score")) {
            contentValues.put("score", Float.valueOf(writingRecordModel.score));
        }
        return contentValues;
    }

    /**
     * Copies one cursor row into a new model. A column absent from the cursor's projection (index
     * -1), or one holding SQL NULL, leaves the model's default for that field, so a query with a
     * narrow column list still yields models. Any exception while reading returns null, and the
     * list-building query drops such rows.
     */
    public static WritingRecordModel getModelByCursor(Cursor cursor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor}, null, changeQuickRedirect, true, 14745, new Class[]{Cursor.class}, WritingRecordModel.class);
        if (result.isSupported) {
            return (WritingRecordModel) result.result;
        }
        WritingRecordModel writingRecordModel = new WritingRecordModel();
        try {
            int columnIndex = cursor.getColumnIndex("sid");
            if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
                writingRecordModel.sid = cursor.getString(columnIndex);
            }
            int columnIndex2 = cursor.getColumnIndex("uid");
            if (columnIndex2 != -1 && !cursor.isNull(columnIndex2)) {
                writingRecordModel.uid = cursor.getLong(columnIndex2);
            }
            int columnIndex3 = cursor.getColumnIndex(RECORD_TIME);
            if (columnIndex3 != -1 && !cursor.isNull(columnIndex3)) {
                writingRecordModel.recordTime = cursor.getLong(columnIndex3);
            }
            int columnIndex4 = cursor.getColumnIndex("url");
            if (columnIndex4 != -1 && !cursor.isNull(columnIndex4)) {
                writingRecordModel.url = cursor.getString(columnIndex4);
            }
            int columnIndex5 = cursor.getColumnIndex("width");
            if (columnIndex5 != -1 && !cursor.isNull(columnIndex5)) {
                writingRecordModel.width = cursor.getInt(columnIndex5);
            }
            int columnIndex6 = cursor.getColumnIndex("height");
            if (columnIndex6 != -1 && !cursor.isNull(columnIndex6)) {
                writingRecordModel.height = cursor.getInt(columnIndex6);
            }
            int columnIndex7 = cursor.getColumnIndex(TOTAL_NUM);
            if (columnIndex7 != -1 && !cursor.isNull(columnIndex7)) {
                writingRecordModel.totalNum = cursor.getInt(columnIndex7);
            }
            int columnIndex8 = cursor.getColumnIndex(ERROR_NUM);
            if (columnIndex8 != -1 && !cursor.isNull(columnIndex8)) {
                writingRecordModel.errorNum = cursor.getInt(columnIndex8);
            }
            int columnIndex9 = cursor.getColumnIndex("score");
            if (columnIndex9 != -1 && !cursor.isNull(columnIndex9)) {
                writingRecordModel.score = cursor.getFloat(columnIndex9);
            }
            return writingRecordModel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Inserts one model with all columns and returns true only when insertOrThrow gives a row id
     * above zero. An insert exception is printed and leaves rowId at -1, and the insert is still
     * logged as a failure. Values are built before the database check, so a null model returns
     * false without any log entry.
     */
    public static synchronized boolean insert(WritingRecordModel writingRecordModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{writingRecordModel}, null, changeQuickRedirect, true, 14736, new Class[]{WritingRecordModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Start time for the duration passed to the logger.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long rowId = -1;
        SQLiteDatabase database = DatabaseManager.getDatabase();
        ContentValues contentValues;
        try {
            contentValues = getContentValues(writingRecordModel, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (database == null || !database.isOpen()) {
            return false;
        }
        try {
            rowId = database.insertOrThrow(TABLE_NAME, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The rowId > 0 test also rejects the -1 left behind by a caught exception.
        DatabaseManager.getPerformanceLogger().logInsertSingle(TABLE_NAME, SystemClock.elapsedRealtime() - elapsedRealtime, rowId > 0);
        return rowId > 0;
    }

    /**
     * Inserts all models in one transaction and returns true only when every row went in. If a
     * model's values cannot be built, or an insert returns a row id of zero or less, the method
     * returns false straight from the loop. The finally block then ends the transaction unmarked,
     * so the whole batch rolls back and nothing is logged. An insert that throws reaches the outer
     * catch instead: the batch also rolls back, but the call is logged and returns false. For
     * example, 3 models failing on the second leave i = 1.
     */
    public static synchronized boolean insert(List<WritingRecordModel> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 14737, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        SQLiteDatabase database = DatabaseManager.getDatabase();
        // Null or empty input returns false before any transaction is opened.
        if (list == null || list.size() == 0) {
            return false;
        }
        if (database != null && database.isOpen()) {
            database.beginTransaction();
            int i = 0;
            try {
                for (WritingRecordModel writingRecordModel : list) {
                    ContentValues contentValues;
                    try {
                        contentValues = getContentValues(writingRecordModel, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    long insertOrThrow = database.insertOrThrow(TABLE_NAME, null, contentValues);
                    if (insertOrThrow <= 0) {
                        return false;
                    }
                    i++;
                }
                // Reached only after every row was inserted, so this is the only path that commits
                // the writes.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
            // i counts the rows inserted before the loop ended, so comparing it with list.size()
            // tells a full batch from one the outer catch cut short.
            DatabaseManager.getPerformanceLogger().logInsert(TABLE_NAME, SystemClock.elapsedRealtime() - elapsedRealtime, list.size(), i == list.size());
            return i == list.size();
        }
        return false;
    }

    /**
     * Inserts one model and returns it as read back from the table, so the result reflects the
     * stored row rather than the argument. The transaction is marked successful only when query
     * returns a non-null list for the new _rowid_; otherwise endTransaction rolls the insert back
     * and null is returned. Null is also returned when values cannot be built or the database is
     * unavailable.
     */
    public static synchronized WritingRecordModel insertAndGet(WritingRecordModel writingRecordModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{writingRecordModel}, null, changeQuickRedirect, true, 14735, new Class[]{WritingRecordModel.class}, WritingRecordModel.class);
        if (result.isSupported) {
            return (WritingRecordModel) result.result;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        SQLiteDatabase database = DatabaseManager.getDatabase();
        WritingRecordModel insertedModel = null;
        ContentValues contentValues;
        try {
            contentValues = getContentValues(writingRecordModel, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (database != null && database.isOpen()) {
            database.beginTransaction();
            try {
                long rowId = database.insertOrThrow(TABLE_NAME, null, contentValues);
                // insertOrThrow signals failure by throwing, so -1 serves only as a guard here.
                // The row id is bound as a Long, which getConvertedArgs turns into its decimal
                // text.
                if (rowId != -1) {
                    // Read the inserted row back inside the same transaction
                    List<WritingRecordModel> records = query("_rowid_=?", Long.valueOf(rowId));
                    // A null list, meaning no row was found, the database was unavailable or the
                    // query failed, leaves the transaction unmarked, so the insert is rolled back.
                    if (records != null) {
                        database.setTransactionSuccessful();
                        insertedModel = records.get(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
            DatabaseManager.getPerformanceLogger().logInsertAndGetSingle(TABLE_NAME, SystemClock.elapsedRealtime() - elapsedRealtime, insertedModel != null);
            return insertedModel;
        }
        return null;
    }

    /**
     * Returns true when the table holds at least one row, using select count(*). Any query error
     * leaves count at 0 and yields false, the same answer as an empty table or an unavailable
     * database. Unlike the write and query paths, it logs nothing.
     */
    public static synchronized boolean isNotBlankSheet() {
        long count = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14731, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        SQLiteDatabase database = DatabaseManager.getDatabase();
        if (database != null && database.isOpen()) {
            String sql = "select count(*) from " + TABLE_NAME;
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(sql, null);
                // count(*) produces one row, so moving to the first row and reading column 0 gives
                // the count.
                cursor.moveToFirst();
                count = cursor.getLong(0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    try {
                        // Close errors are swallowed so they cannot replace the computed result.
                        cursor.close();
                    } catch (Exception unused) {
                    }
                }
            }
            return count > 0;
        }
        return false;
    }

    /**
     * Varargs shortcut over the full query that sets only the where clause and its arguments;
     * insertAndGet calls it as query("_rowid_=?", rowId). Like the full query, it returns null
     * rather than an empty list when nothing matches.
     */
    public static List<WritingRecordModel> query(String selection, Object... selectionArgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{selection, selectionArgs}, null, changeQuickRedirect, true, 14728, new Class[]{String.class, Object[].class}, List.class);
        return result.isSupported ? (List) result.result : query(false, (String[]) null, selection, selectionArgs, (String) null, (String) null, (String) null, (String) null);
    }

    /**
     * Reads every row with no filter, order or limit, and returns null rather than an empty list
     * for an empty table.
     */
    public static List<WritingRecordModel> queryAll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14727, new Class[0], List.class);
        return result.isSupported ? (List) result.result : query(false, (String[]) null, (String) null, (Object[]) null, (String) null, (String) null, (String) null, (String) null);
    }

    /**
     * Writes one model with replaceOrThrow. This inserts the row and, where it conflicts with an
     * existing row on a unique constraint, replaces that row. Success and logging follow the same
     * rowId > 0 rule as the single insert.
     */
    public static synchronized boolean replace(WritingRecordModel writingRecordModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{writingRecordModel}, null, changeQuickRedirect, true, 14733, new Class[]{WritingRecordModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long rowId = -1;
        SQLiteDatabase database = DatabaseManager.getDatabase();
        ContentValues contentValues;
        try {
            contentValues = getContentValues(writingRecordModel, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (database == null || !database.isOpen()) {
            return false;
        }
        try {
            rowId = database.replaceOrThrow(TABLE_NAME, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DatabaseManager.getPerformanceLogger().logReplaceSingle(TABLE_NAME, SystemClock.elapsedRealtime() - elapsedRealtime, rowId > 0);
        return rowId > 0;
    }

    /**
     * Batch form of replace, following the same transaction rules as the batch insert. An
     * unbuildable model or a non-positive row id returns false directly and rolls back the batch
     * without logging. A thrown error also rolls back, but is logged before false is returned.
     */
    public static synchronized boolean replace(List<WritingRecordModel> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 14734, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        SQLiteDatabase database = DatabaseManager.getDatabase();
        if (list == null || list.size() == 0) {
            return false;
        }
        if (database != null && database.isOpen()) {
            database.beginTransaction();
            int i = 0;
            try {
                for (WritingRecordModel writingRecordModel : list) {
                    ContentValues contentValues;
                    try {
                        contentValues = getContentValues(writingRecordModel, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    long replaceOrThrow = database.replaceOrThrow(TABLE_NAME, null, contentValues);
                    if (replaceOrThrow <= 0) {
                        return false;
                    }
                    i++;
                }
                // Commits only after every model in the list was replaced.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
            DatabaseManager.getPerformanceLogger().logReplace(TABLE_NAME, SystemClock.elapsedRealtime() - elapsedRealtime, list.size(), i == list.size());
            return i == list.size();
        }
        return false;
    }

    /**
     * Updates the rows matching whereClause, writing only the fields named in columns, or all nine
     * when columns is null. It returns true only when exactly one row changed. A count of zero or
     * of several rows yields false, and because no transaction is used, rows already changed stay
     * changed. whereArgs pass through getConvertedArgs, so a Boolean binds as "1" or "0".
     */
    public static synchronized boolean update(WritingRecordModel writingRecordModel, String[] columns, String whereClause, Object... whereArgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{writingRecordModel, columns, whereClause, whereArgs}, null, changeQuickRedirect, true, 14740, new Class[]{WritingRecordModel.class, String[].class, String.class, Object[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        boolean success = false;
        SQLiteDatabase database = DatabaseManager.getDatabase();
        // A null model returns false before any argument conversion or logging.
        if (writingRecordModel == null) {
            return false;
        }
        if (database != null && database.isOpen()) {
            String[] convertedArgs = getConvertedArgs(whereArgs);
            try {
                if (1 == database.update(TABLE_NAME, getContentValues(writingRecordModel, columns), whereClause, convertedArgs)) {
                    success = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            DatabaseManager.getPerformanceLogger().logUpdateSingle(TABLE_NAME, SystemClock.elapsedRealtime() - elapsedRealtime, success);
            return success;
        }
        return false;
    }

    /**
     * Rewrites every column of the row whose sid equals the model's sid, matched through
     * PRIMARY_KEY_WHERE. It returns true only when exactly one row was updated. A sid with no
     * stored row returns false and inserts nothing. A null model is rejected only after the
     * database check and is not logged.
     */
    public static synchronized boolean updateByPrimaryKey(WritingRecordModel writingRecordModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{writingRecordModel}, null, changeQuickRedirect, true, 14742, new Class[]{WritingRecordModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        SQLiteDatabase database = DatabaseManager.getDatabase();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        boolean success = false;
        if (database != null && database.isOpen()) {
            if (writingRecordModel == null) {
                return false;
            }
            // The single bind value. The SET list also includes sid itself, rewritten with the
            // same value.
            String[] whereArgs = {String.valueOf(writingRecordModel.sid)};
            try {
                if (1 == database.update(TABLE_NAME, getContentValues(writingRecordModel, null), PRIMARY_KEY_WHERE, whereArgs)) {
                    success = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            DatabaseManager.getPerformanceLogger().logUpdateSingle(TABLE_NAME, SystemClock.elapsedRealtime() - elapsedRealtime, success);
            return success;
        }
        return false;
    }

    /**
     * Updates each model by sid inside one transaction and returns the total number of rows
     * changed. A model without a matching row adds zero but does not stop the batch. For example,
     * 3 models of which one has no stored sid commit the other two and return 2, which is logged
     * as not fully successful. Any exception, including one from a null element, zeroes the count
     * and rolls back every update in the batch.
     */
    public static synchronized int updateByPrimaryKey(List<WritingRecordModel> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 14743, new Class[]{List.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        SQLiteDatabase database = DatabaseManager.getDatabase();
        if (list == null || list.size() == 0) {
            return 0;
        }
        // One bind array is reused for every model; its single slot is overwritten before each
        // update call.
        String[] whereArgs = new String[1];
        int i = 0;
        if (database != null && database.isOpen()) {
            database.beginTransaction();
            try {
                for (WritingRecordModel writingRecordModel : list) {
                    whereArgs[0] = String.valueOf(writingRecordModel.sid);
                    i += database.update(TABLE_NAME, getContentValues(writingRecordModel, null), PRIMARY_KEY_WHERE, whereArgs);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                // The partial count is discarded because the unmarked transaction undoes those
                // updates.
                i = 0;
            } finally {
                database.endTransaction();
            }
            DatabaseManager.getPerformanceLogger().logUpdate(TABLE_NAME, SystemClock.elapsedRealtime() - elapsedRealtime, i, i == list.size());
            return i;
        }
        return 0;
    }

    /**
     * Shortcut adding an ORDER BY clause to a filtered query. Here the arguments are an explicit
     * array rather than varargs.
     */
    public static List<WritingRecordModel> query(String selection, Object[] selectionArgs, String orderBy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{selection, selectionArgs, orderBy}, null, changeQuickRedirect, true, 14729, new Class[]{String.class, Object[].class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return query(false, (String[]) null, selection, selectionArgs, (String) null, (String) null, orderBy, (String) null);
    }

    /**
     * Same as the three-argument form, plus a LIMIT clause passed through as text such as "10".
     */
    public static List<WritingRecordModel> query(String selection, Object[] selectionArgs, String orderBy, String limit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{selection, selectionArgs, orderBy, limit}, null, changeQuickRedirect, true, 14730, new Class[]{String.class, Object[].class, String.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return query(false, (String[]) null, selection, selectionArgs, (String) null, (String) null, orderBy, limit);
    }

    /**
     * Runs a SQLiteDatabase query on the table and turns each returned row into a model. All other
     * query methods funnel through here, and so does insertAndGet's read-back. It returns null
     * when the database is unavailable, when the cursor has no rows, or when any step throws, so
     * callers must test for null rather than for an empty list. A narrow columns projection leaves
     * the unselected fields at their model defaults.
     */
    public static synchronized List<WritingRecordModel> query(boolean distinct, String[] columns, String selection, Object[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        List<WritingRecordModel> list = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(distinct ? (byte) 1 : (byte) 0), columns, selection, selectionArgs, groupBy, having, orderBy, limit}, null, changeQuickRedirect, true, 14732, new Class[]{Boolean.TYPE, String[].class, String.class, Object[].class, String.class, String.class, String.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        SQLiteDatabase database = DatabaseManager.getDatabase();
        if (database == null || !database.isOpen()) {
            return null;
        }
        String[] convertedArgs = getConvertedArgs(selectionArgs);
        Cursor cursor = null;
        try {
            cursor = database.query(distinct, TABLE_NAME, columns, selection, convertedArgs, groupBy, having, orderBy, limit);
            // An empty cursor skips list creation, leaving list null.
            if (cursor != null && cursor.getCount() > 0) {
                // Only publish the result once every row has been read
                List<WritingRecordModel> records = new ArrayList<>();
                while (cursor.moveToNext()) {
                    WritingRecordModel modelByCursor = getModelByCursor(cursor);
                    // Rows that getModelByCursor could not read are skipped rather than ending the
                    // loop.
                    if (modelByCursor != null) {
                        records.add(modelByCursor);
                    }
                }
                list = records;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, and close errors are swallowed so they cannot
            // mask the result.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception unused) {
                }
            }
        }
        PerformanceLogger performanceLogger = DatabaseManager.getPerformanceLogger();
        String tableName = TABLE_NAME;
        // buildQueryString rebuilds the SQL text for the log with its ? placeholders, not the
        // bound values. The logged count is 0 both for no rows and for a failed query.
        performanceLogger.logQuery(tableName, SystemClock.elapsedRealtime() - elapsedRealtime, SQLiteQueryBuilder.buildQueryString(distinct, tableName, columns, selection, groupBy, having, orderBy, limit), list == null ? 0 : list.size());
        return list;
    }

    /**
     * Deletes the rows matching whereClause and returns how many were removed, or -1 when the
     * database is unavailable or the delete throws. A null whereClause deletes every row, as
     * SQLiteDatabase.delete does. The logged text appends the clause verbatim, so its placeholders
     * appear unbound, and a null clause is logged as "where null".
     */
    public static synchronized int delete(String whereClause, Object... whereArgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{whereClause, whereArgs}, null, changeQuickRedirect, true, 14738, new Class[]{String.class, Object[].class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int delete;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        SQLiteDatabase database = DatabaseManager.getDatabase();
        if (database != null && database.isOpen()) {
            String[] convertedArgs = getConvertedArgs(whereArgs);
            try {
                delete = database.delete(TABLE_NAME, whereClause, convertedArgs);
            } catch (Exception e) {
                e.printStackTrace();
                delete = -1;
            }
            PerformanceLogger performanceLogger = DatabaseManager.getPerformanceLogger();
            String tableName = TABLE_NAME;
            performanceLogger.logDelete(tableName, SystemClock.elapsedRealtime() - elapsedRealtime, "DELETE from " + tableName + " where " + whereClause, delete);
            return delete;
        }
        return -1;
    }

    /**
     * Empties the table with a DELETE statement inside a transaction and returns whether it
     * committed. Only SQLException is caught; any other exception escapes after endTransaction has
     * rolled back, skipping the log call.
     */
    public static synchronized boolean deleteAll() {
        boolean success = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14739, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        SQLiteDatabase database = DatabaseManager.getDatabase();
        if (database != null && database.isOpen()) {
            database.beginTransaction();
            try {
                // The table name is bracket-quoted inside the statement.
                database.execSQL("DELETE FROM [" + TABLE_NAME + "]");
                database.setTransactionSuccessful();
                success = true;
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
            DatabaseManager.getPerformanceLogger().logDeleteAll(TABLE_NAME, SystemClock.elapsedRealtime() - elapsedRealtime);
            return success;
        }
        return false;
    }

    /**
     * Deletes the row whose sid matches the model's sid and returns true only when exactly one row
     * was removed, so a model with no stored row returns false. A null model returns false, but
     * only after the database check, and is not logged.
     */
    public static synchronized boolean deleteByPrimaryKey(WritingRecordModel writingRecordModel) {
        boolean success = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{writingRecordModel}, null, changeQuickRedirect, true, 14741, new Class[]{WritingRecordModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        SQLiteDatabase database = DatabaseManager.getDatabase();
        if (database != null && database.isOpen()) {
            if (writingRecordModel == null) {
                return false;
            }
            // The sid goes through String.valueOf to form the single bind value for
            // PRIMARY_KEY_WHERE.
            String[] whereArgs = {String.valueOf(writingRecordModel.sid)};
            try {
                if (1 == database.delete(TABLE_NAME, PRIMARY_KEY_WHERE, whereArgs)) {
                    success = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            DatabaseManager.getPerformanceLogger().logDeleteSingle(TABLE_NAME, SystemClock.elapsedRealtime() - elapsedRealtime, success);
            return success;
        }
        return false;
    }
}

/*
 * Maps SearchRecordModel objects to and from rows of the SearchRecordModel SQLite table, using
 * static methods that fetch the database from DatabaseManager.getDatabase() on every call. Writes
 * turn a model into ContentValues with getContentValues, reads turn each cursor row back into a
 * model with getModelByCursor, and bound arguments pass through getConvertedArgs first. Every
 * method first hands its arguments to PatchProxy.proxy with the shared changeQuickRedirect field,
 * and returns that result instead of running its body when isSupported is set. All database access
 * here runs inside methods synchronized on the class monitor, so it happens one call at a time.
 * The read and write methods other than isNotBlankSheet time themselves and report to
 * DatabaseManager's performance logger.
 */
package com.dradenor.parent.whole.db;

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
import com.dradenor.parent.whole.model.SearchRecordModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("all")
public class SearchRecordTable {

    /**
     * Passed to every PatchProxy.proxy call in this class; when a call is routed, the method
     * returns the proxied result as it stands.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TABLE_NAME;

    static {
        // Spliced directly into the raw SQL of isNotBlankSheet and deleteAll and into the delete
        // log text, and passed as the table argument to every other SQLiteDatabase call.
        TABLE_NAME = "SearchRecordModel";
    }

    /**
     * getContentValues and getModelByCursor key on these exact strings, so changing one changes
     * the SQL column it maps to; sid is the column the primary-key methods match on.
     */
    public static final String SID = "sid";

    public static final String UID = "uid";

    public static final String TIME = "time";

    public static final String QUERY = "query";

    public static final String URL = "url";

    public static final String WIDTH = "width";

    public static final String HEIGHT = "height";

    public static final String RESULTCNT = "resultCnt";

    public static final String TYPE = "type";

    public static final String SUBJECTID = "subjectId";

    public static final String COLORID = "colorId";

    public static final String TAGID1 = "tagId1";

    public static final String TAGID2 = "tagId2";

    public static final String TAGID3 = "tagId3";

    public static final String VIDEOTAG = "videoTag";

    /**
     * Its one placeholder is filled with String.valueOf(record.sid), so a null sid becomes the
     * text null, which never matches a row whose sid is NULL.
     */
    private static final String PRIMARY_KEY_WHERE = SID + " =? ";

    /**
     * Converts bind arguments into the String[] that SQLiteDatabase expects: a Boolean becomes "1"
     * or "0", and anything else becomes its String.valueOf. For example (true, 42L, "x") gives
     * {"1", "42", "x"}, and a null element gives "null".
     */
    private static String[] getConvertedArgs(final Object... args) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 31356, new Class[]{Object[].class}, String[].class);
        if (patchResult.isSupported) {
            return (String[]) patchResult.result;
        }
        // A null result means no bind arguments, so a selection containing ? placeholders would
        // then fail in SQLite.
        if (args == null || args.length <= 0) {
            return null;
        }
        final String[] converted = new String[args.length];
        for (int index = 0, length = args.length; index < length; index++) {
            final Object object = args[index];
            // Booleans written through ContentValues are stored as 1 or 0, so these digits compare
            // equal to stored boolean columns.
            if (object instanceof Boolean) {
                if ((Boolean) object) {
                    converted[index] = "1";
                } else {
                    converted[index] = "0";
                }
            } else {
                converted[index] = String.valueOf(object);
            }
        }
        return converted;
    }

    /**
     * Reports whether the table holds at least one row. The result is false when the database is
     * missing or closed, and also when the count query throws, because count then stays 0.
     */
    public static synchronized boolean isNotBlankSheet() {

        boolean ret = false;
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31341, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        SQLiteDatabase db = DatabaseManager.getDatabase();
        if (db == null || !db.isOpen()) {
            return ret;
        }

        Cursor cursor = null;
        long count = 0;
        try {
            cursor = db.rawQuery("select count(*) from " + TABLE_NAME, null);
            // count(*) always returns exactly one row, so moving to the first row is enough before
            // reading column 0.
            cursor.moveToFirst();
            count = cursor.getLong(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    // Errors while closing are swallowed so they cannot hide the count already
                    // read.
                    cursor.close();
                } catch (Exception e) {

                }
            }
        }
        // Example: a table with 3 rows gives count 3 and true; an empty table gives 0 and false.
        ret = count > 0;
        return ret;
    }

    /**
     * Builds ContentValues from a model. With null columns it writes all fifteen columns;
     * otherwise it writes only the columns whose names appear in the array and ignores unknown
     * names, so {"query", "time"} yields two entries. A null record throws NullPointerException at
     * the first field read, which the callers in this class catch or check for beforehand.
     */
    private static ContentValues getContentValues(SearchRecordModel record, String[] columns) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{record, columns}, null, changeQuickRedirect, true, 31354, new Class[]{SearchRecordModel.class, String[].class}, ContentValues.class);
        if (patchResult.isSupported) {
            return (ContentValues) patchResult.result;
        }
        final ContentValues val = new ContentValues();
        // A null array is the signal to write every column; an empty array writes none and yields
        // empty ContentValues.
        final List<String> keys = columns != null ? Arrays.asList(columns) : null;
        if (keys == null || keys.contains(SID)) {
            val.put(SID, record.sid);
        }
        if (keys == null || keys.contains(UID)) {
            val.put(UID, record.uid);
        }
        if (keys == null || keys.contains(TIME)) {
            val.put(TIME, record.time);
        }
        if (keys == null || keys.contains(QUERY)) {
            val.put(QUERY, record.query);
        }
        if (keys == null || keys.contains(URL)) {
            val.put(URL, record.url);
        }
        if (keys == null || keys.contains(WIDTH)) {
            val.put(WIDTH, record.width);
        }
        if (keys == null || keys.contains(HEIGHT)) {
            val.put(HEIGHT, record.height);
        }
        if (keys == null || keys.contains(RESULTCNT)) {
            val.put(RESULTCNT, record.resultCnt);
        }
        if (keys == null || keys.contains(TYPE)) {
            val.put(TYPE, record.type);
        }
        if (keys == null || keys.contains(SUBJECTID)) {
            val.put(SUBJECTID, record.subjectId);
        }
        if (keys == null || keys.contains(COLORID)) {
            val.put(COLORID, record.colorId);
        }
        if (keys == null || keys.contains(TAGID1)) {
            val.put(TAGID1, record.tagId1);
        }
        if (keys == null || keys.contains(TAGID2)) {
            val.put(TAGID2, record.tagId2);
        }
        if (keys == null || keys.contains(TAGID3)) {
            val.put(TAGID3, record.tagId3);
        }
        if (keys == null || keys.contains(VIDEOTAG)) {
            val.put(VIDEOTAG, record.videoTag);
        }
        return val;
    }

    /**
     * Use Query Option
     */
    public static SearchRecordModel getModelByCursor(final Cursor cursor) {
        // Reads the cursor's current row into a new model; the caller positions the cursor.
        // Columns absent from the projection (index -1) or holding NULL leave the model's default
        // field values, so a query with columns {"sid"} fills only sid. Any exception returns null
        // rather than a partly filled model, and query drops such rows.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{cursor}, null, changeQuickRedirect, true, 31355, new Class[]{Cursor.class}, SearchRecordModel.class);
        if (patchResult.isSupported) {
            return (SearchRecordModel) patchResult.result;
        }
        SearchRecordModel ret = new SearchRecordModel();
        int pos = 0;
        try {
            pos = cursor.getColumnIndex(SID);
            if (pos != -1 && !cursor.isNull(pos)) {
                ret.sid = cursor.getString(pos);

            }
            pos = cursor.getColumnIndex(UID);
            if (pos != -1 && !cursor.isNull(pos)) {
                // uid and time are read with getLong; the remaining numeric columns are read with
                // getInt.
                ret.uid = cursor.getLong(pos);

            }
            pos = cursor.getColumnIndex(TIME);
            if (pos != -1 && !cursor.isNull(pos)) {
                ret.time = cursor.getLong(pos);

            }
            pos = cursor.getColumnIndex(QUERY);
            if (pos != -1 && !cursor.isNull(pos)) {
                ret.query = cursor.getString(pos);

            }
            pos = cursor.getColumnIndex(URL);
            if (pos != -1 && !cursor.isNull(pos)) {
                ret.url = cursor.getString(pos);

            }
            pos = cursor.getColumnIndex(WIDTH);
            if (pos != -1 && !cursor.isNull(pos)) {
                ret.width = cursor.getInt(pos);

            }
            pos = cursor.getColumnIndex(HEIGHT);
            if (pos != -1 && !cursor.isNull(pos)) {
                ret.height = cursor.getInt(pos);

            }
            pos = cursor.getColumnIndex(RESULTCNT);
            if (pos != -1 && !cursor.isNull(pos)) {
                ret.resultCnt = cursor.getInt(pos);

            }
            pos = cursor.getColumnIndex(TYPE);
            if (pos != -1 && !cursor.isNull(pos)) {
                ret.type = cursor.getInt(pos);

            }
            pos = cursor.getColumnIndex(SUBJECTID);
            if (pos != -1 && !cursor.isNull(pos)) {
                ret.subjectId = cursor.getInt(pos);

            }
            pos = cursor.getColumnIndex(COLORID);
            if (pos != -1 && !cursor.isNull(pos)) {
                ret.colorId = cursor.getInt(pos);

            }
            pos = cursor.getColumnIndex(TAGID1);
            if (pos != -1 && !cursor.isNull(pos)) {
                ret.tagId1 = cursor.getInt(pos);

            }
            pos = cursor.getColumnIndex(TAGID2);
            if (pos != -1 && !cursor.isNull(pos)) {
                ret.tagId2 = cursor.getInt(pos);

            }
            pos = cursor.getColumnIndex(TAGID3);
            if (pos != -1 && !cursor.isNull(pos)) {
                ret.tagId3 = cursor.getInt(pos);

            }
            pos = cursor.getColumnIndex(VIDEOTAG);
            if (pos != -1 && !cursor.isNull(pos)) {
                ret.videoTag = cursor.getInt(pos);

            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return ret;
    }

    /**
     * Use Query Option
     */
    public static List<SearchRecordModel> queryAll() {
        // Returns every row, in no guaranteed order, or null when the table is empty or cannot be
        // read, so callers must test for null rather than for an empty list.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31337, new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List<SearchRecordModel>) patchResult.result;
        }
        return query(false, null, null, null, null, null, null, null);
    }

    /**
     * Varargs form: ? placeholders in selection are filled from selectionArgs after
     * getConvertedArgs, as in query("uid=? AND type=?", 7L, 2).
     */
    public static List<SearchRecordModel> query(String selection, Object... selectionArgs) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{selection, selectionArgs}, null, changeQuickRedirect, true, 31338, new Class[]{String.class, Object[].class}, List.class);
        if (patchResult.isSupported) {
            return (List<SearchRecordModel>) patchResult.result;
        }
        return query(false, null, selection, selectionArgs, null, null, null, null);
    }

    /**
     * orderBy is the clause text without the ORDER BY keyword, for example "time DESC".
     */
    public static List<SearchRecordModel> query(String selection, Object[] selectionArgs,
                                                String orderBy) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{selection, selectionArgs, orderBy}, null, changeQuickRedirect, true, 31339, new Class[]{String.class, Object[].class, String.class}, List.class);
        if (patchResult.isSupported) {
            return (List<SearchRecordModel>) patchResult.result;
        }
        return query(false, null, selection, selectionArgs, null, null, orderBy, null);
    }

    /**
     * limit is the LIMIT clause text, such as "20", or "10,20" for 20 rows after skipping 10.
     */
    public static List<SearchRecordModel> query(String selection, Object[] selectionArgs,
                                                String orderBy, String limit) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{selection, selectionArgs, orderBy, limit}, null, changeQuickRedirect, true, 31340, new Class[]{String.class, Object[].class, String.class, String.class}, List.class);
        if (patchResult.isSupported) {
            return (List<SearchRecordModel>) patchResult.result;
        }
        return query(false, null, selection, selectionArgs, null, null, orderBy, limit);
    }

    /**
     * Use Query Option
     */
    public synchronized static List<SearchRecordModel> query(
            boolean distinct, String[] columns, String selection,
            Object[] selectionArgs, String groupBy, String having,
            String orderBy, String limit) {
        // The core query that all the other reads delegate to. It returns null, not an empty list,
        // when the database is missing or closed, when no row matches, or when the query throws.
        // Rows that getModelByCursor cannot read are dropped, so the list can be shorter than the
        // cursor count.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Byte(distinct ? (byte)1 : (byte)0), columns, selection, selectionArgs, groupBy, having, orderBy, limit}, null, changeQuickRedirect, true, 31342, new Class[]{Boolean.TYPE, String[].class, String.class, Object[].class, String.class, String.class, String.class, String.class}, List.class);
        if (patchResult.isSupported) {
            return (List<SearchRecordModel>) patchResult.result;
        }
        long startTimeStamp = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        // This early return happens before the performance log, so an unavailable database is
        // never logged.
        if (db == null || !db.isOpen()) {
            return null;
        }
        final String[] selectionArgStrings = getConvertedArgs(selectionArgs);
        List<SearchRecordModel> list = null;
        Cursor cursor = null;
        try {
            cursor = db.query(distinct, TABLE_NAME, columns, selection,
                    selectionArgStrings, groupBy, having, orderBy, limit);

            // Checking getCount first keeps list null for zero rows, which is why callers see null
            // on an empty result.
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<SearchRecordModel>();
                SearchRecordModel item;
                // A fresh cursor sits before the first row, so moveToNext visits each row exactly
                // once.
                while (cursor.moveToNext()) {
                    item = getModelByCursor(cursor);
                    if (item != null) {
                        list.add(item);
                    }
                }
            }
        } catch (Exception e) {
            // After an exception, any rows already added stay in list and are returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {

                }
            }
        }

        // The logged SQL is rebuilt from the clauses without the bound arguments, so it shows ?
        // placeholders; the logged row count is 0 whenever list is null.
        DatabaseManager.getPerformanceLogger().logQuery(TABLE_NAME,
                SystemClock.elapsedRealtime() - startTimeStamp,
                SQLiteQueryBuilder.buildQueryString(distinct, TABLE_NAME, columns, selection,
                        groupBy, having, orderBy, limit),
                list == null ? 0 : list.size());

        return list;
    }

    /**
     * Use Insert and Get Option
     */
    public synchronized static SearchRecordModel insertAndGet(SearchRecordModel record) {
        // Inserts a full model and reads the stored row back inside one transaction. It returns
        // the row as stored, or null on failure.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{record}, null, changeQuickRedirect, true, 31345, new Class[]{SearchRecordModel.class}, SearchRecordModel.class);
        if (patchResult.isSupported) {
            return (SearchRecordModel) patchResult.result;
        }
        long startTimeStamp = SystemClock.elapsedRealtime();
        final SQLiteDatabase db = DatabaseManager.getDatabase();
        final ContentValues values;
        try {
            // Values are built before the database is checked, so a null record returns null
            // without touching the database.
            values = getContentValues(record, null);
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }

        if (db == null || !db.isOpen()) {
            return null;
        }

        SearchRecordModel ret = null;
        db.beginTransaction();
        try {
            // insertOrThrow turns constraint failures into exceptions; the catch below then leaves
            // ret null without marking the transaction successful.
            long recordId = db.insertOrThrow(TABLE_NAME, null, values);
            if (recordId != -1) {
                // The read-back runs on this thread inside the open transaction, so it sees the
                // uncommitted row. _rowid_ is matched against the id that insertOrThrow returned,
                // which getConvertedArgs turns into a string. query locks the same class monitor
                // this thread already holds, so the reentrant call does not block.
                List<SearchRecordModel> list = query("_rowid_=?", recordId);
                if(list != null){
                    // When query returns null the transaction is never marked successful, and
                    // endTransaction rolls the insert back.
                    db.setTransactionSuccessful();
                    ret = list.get(0);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        DatabaseManager.getPerformanceLogger().logInsertAndGetSingle(TABLE_NAME,
                SystemClock.elapsedRealtime() - startTimeStamp, ret != null);

        return ret;
    }

    /**
     * Use Insert Option
     */
    public synchronized static boolean insert(SearchRecordModel record) {
        // Inserts one full model outside any explicit transaction and returns true only when
        // SQLite reports a positive row id. Constraint violations and other exceptions are caught
        // and leave result at -1, giving false.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{record}, null, changeQuickRedirect, true, 31346, new Class[]{SearchRecordModel.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        long startTimeStamp = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        final ContentValues values;
        try {
            values = getContentValues(record, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (db == null || !db.isOpen()) {
            return false;
        }

        long result = -1;
        try {
            result = db.insertOrThrow(TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean ret = result > 0;
        DatabaseManager.getPerformanceLogger().logInsertSingle(TABLE_NAME,
                SystemClock.elapsedRealtime() - startTimeStamp, ret);

        return ret;
    }

    /**
     * Use List Insert Option
     */
    public synchronized static boolean insert(List<SearchRecordModel> list) {
        // Inserts all the models in one transaction, so either every row commits and the method
        // returns true, or none does. A null or empty list returns false without touching the
        // database.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 31347, new Class[]{List.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        long startTimeStamp = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();

        if (list == null || list.size() == 0) {
            return false;
        }
        if (db == null || !db.isOpen()) {
            return false;
        }
        int count = 0;
        db.beginTransaction();
        try {
            for (SearchRecordModel model : list) {
                final ContentValues values;
                try {
                    values = getContentValues(model, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning inside try still runs finally, and because
                    // setTransactionSuccessful has not been called the whole batch rolls back;
                    // these early returns also skip the performance log.
                    return false;
                }
                if (db.insertOrThrow(TABLE_NAME, null, values) <= 0) {
                    return false;
                }
                count++;
            }
            // Reached only after every insert succeeds. An exception from insertOrThrow jumps to
            // catch instead, leaving count short of list.size().
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        DatabaseManager.getPerformanceLogger().logInsert(TABLE_NAME,
                SystemClock.elapsedRealtime() - startTimeStamp, list.size(),
                count == list.size());

        // Example: with three models and an exception on the second insert, count is 1, nothing
        // commits and the method returns false.
        return count == list.size();
    }

    /**
     * Use Replace Option
     */
    public synchronized static boolean replace(SearchRecordModel record) {
        // Writes one full model with SQLite REPLACE: any existing row that conflicts on a unique
        // constraint is deleted and the new row is inserted. It returns true when a positive row
        // id comes back; failures are caught and return false.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{record}, null, changeQuickRedirect, true, 31343, new Class[]{SearchRecordModel.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        long startTimeStamp = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        final ContentValues values;
        try {
            values = getContentValues(record, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (db == null || !db.isOpen()) {
            return false;
        }

        long result = -1;
        try {
            result = db.replaceOrThrow(TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean ret = result > 0;
        DatabaseManager.getPerformanceLogger().logReplaceSingle(TABLE_NAME,
                SystemClock.elapsedRealtime() - startTimeStamp, ret);

        return ret;
    }

    /**
     * Use List Replace Option
     */
    public synchronized static boolean replace(List<SearchRecordModel> list) {
        // Batch form of replace, with the same all-or-nothing transaction as the list insert. A
        // model that cannot be converted or a non-positive row id returns false early, which rolls
        // back every row and skips the log.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 31344, new Class[]{List.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        long startTimeStamp = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();

        if (list == null || list.size() == 0) {
            return false;
        }

        if (db == null || !db.isOpen()) {
            return false;
        }

        int count = 0;
        db.beginTransaction();
        try {
            for (SearchRecordModel model : list) {

                final ContentValues values;
                try {
                    values = getContentValues(model, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                // A replace that throws skips the remaining models, so count stays short and the
                // method returns false after the rollback.
                if (db.replaceOrThrow(TABLE_NAME, null, values) <= 0) {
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
                SystemClock.elapsedRealtime() - startTimeStamp, list.size(),
                count == list.size());

        return count == list.size();
    }

    /**
     * Use Update by PrimaryKey Option
     */
    public synchronized static boolean updateByPrimaryKey(SearchRecordModel record) {
        // Overwrites the row whose sid equals record.sid with every column of the model, sid
        // included. It returns true only when exactly one row changed, so no matching row gives
        // false, and so do several rows sharing that sid even though they are all updated.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{record}, null, changeQuickRedirect, true, 31352, new Class[]{SearchRecordModel.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        SQLiteDatabase db = DatabaseManager.getDatabase();
        long startTimeStamp = SystemClock.elapsedRealtime();

        if (db == null || !db.isOpen()) {
            return false;
        }
        if (record == null) {
            return false;
        }
        String[] updateArgs = {String.valueOf(record.sid)};

        boolean ret = false;
        try {
            // getContentValues runs inside the try, so a conversion failure is also logged and
            // returned as false.
            ret = 1 == db.update(TABLE_NAME, getContentValues(record, null), PRIMARY_KEY_WHERE, updateArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DatabaseManager.getPerformanceLogger().logUpdateSingle(TABLE_NAME,
                SystemClock.elapsedRealtime() - startTimeStamp, ret);

        return ret;
    }

    /**
     * Use Update List by PrimaryKey Option
     */
    public synchronized static int updateByPrimaryKey(List<SearchRecordModel> list) {
        // Updates each model by its sid in one transaction and returns the total number of rows
        // changed. For example, three models where one sid has no row give 2, while one sid
        // matching two rows adds 2. A null or empty list, or an unavailable database, returns 0.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 31353, new Class[]{List.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        long startTimeStamp = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        String[] updateArgs = new String[1];

        if (list == null || list.size() == 0) {
            return 0;
        }

        if (db == null || !db.isOpen()) {
            return 0;
        }

        int ret = 0;
        db.beginTransaction();
        try {
            // All updates commit together; an exception on any model (a null element included)
            // rolls back the whole batch and the method then returns 0, since nothing was
            // committed.
            for (SearchRecordModel model : list) {
                // One updateArgs array serves every model; its single slot is overwritten before
                // each update.
                updateArgs[0] = String.valueOf(model.sid);
                ret += db.update(TABLE_NAME, getContentValues(model, null), PRIMARY_KEY_WHERE, updateArgs);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            ret = 0;
        } finally {
            db.endTransaction();
        }

        // ret counts rows rather than models, so the logged success flag only compares that total
        // with the list size.
        DatabaseManager.getPerformanceLogger().logUpdate(TABLE_NAME,
                SystemClock.elapsedRealtime() - startTimeStamp, ret,
                ret == list.size());

        return ret;
    }

    /**
     * Use Update Option
     */
    public synchronized static boolean update(SearchRecordModel record,
                                              final String[] columns, final String where, Object... args) {
        // Updates the rows matching where, with ? placeholders filled from args after
        // getConvertedArgs, using only the named columns of the model, or all of them when columns
        // is null. It returns true only when exactly one row changed. A columns array naming no
        // known column leaves the ContentValues empty, which SQLiteDatabase.update rejects with an
        // exception that is caught here as false. A null where targets every row.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{record, columns, where, args}, null, changeQuickRedirect, true, 31350, new Class[]{SearchRecordModel.class, String[].class, String.class, Object[].class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        long startTimeStamp = SystemClock.elapsedRealtime();

        SQLiteDatabase db = DatabaseManager.getDatabase();

        if (record == null) {
            return false;
        }

        if (db == null || !db.isOpen()) {
            return false;
        }

        String[] whereArgs = getConvertedArgs(args);

        boolean ret = false;
        try {
            // If several rows match, they are all updated but the result is false.
            ret = 1 == db.update(TABLE_NAME, getContentValues(record, columns), where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DatabaseManager.getPerformanceLogger().logUpdateSingle(TABLE_NAME,
                SystemClock.elapsedRealtime() - startTimeStamp, ret);

        return ret;
    }

    /**
     * Use Delete Option
     */
    public synchronized static boolean deleteAll() {
        // Removes every row with a raw DELETE inside a transaction and returns true once the
        // statement runs, whatever the row count. Only SQLException is caught, so any other
        // runtime exception propagates after endTransaction has run.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31349, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        long startTimeStamp = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();

        if (db == null || !db.isOpen()) {
            return false;
        }

        boolean ret = false;
        db.beginTransaction();
        try {
            // Square brackets are SQLite's bracket form of identifier quoting around the table
            // name.
            db.execSQL("DELETE FROM [" + TABLE_NAME + "]");
            db.setTransactionSuccessful();
            ret = true;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        DatabaseManager.getPerformanceLogger().logDeleteAll(TABLE_NAME,
                SystemClock.elapsedRealtime() - startTimeStamp);

        return ret;
    }

    /**
     * Use Delete Option
     */
    public synchronized static int delete(final String where, Object... args) {
        // Deletes the rows matching where, with ? placeholders filled from args after
        // getConvertedArgs, as in delete("uid=?", 7L). It returns the number of rows deleted, 0
        // when nothing matches, and -1 when the database is unavailable or the delete throws. A
        // null where deletes every row.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{where, args}, null, changeQuickRedirect, true, 31348, new Class[]{String.class, Object[].class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        long startTimeStamp = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();

        if (db == null || !db.isOpen()) {
            return -1;
        }

        String[] whereArgs = getConvertedArgs(args);

        int ret = -1;
        try {
            ret = db.delete(TABLE_NAME, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The logged statement is built by concatenating where without its arguments, so it reads
        // "where null" when where is null.
        DatabaseManager.getPerformanceLogger().logDelete(
                TABLE_NAME,
                SystemClock.elapsedRealtime() - startTimeStamp,
                "DELETE from " + TABLE_NAME + " where " + where, ret);

        return ret;
    }

    /**
     * Use Delete by PrimaryKey Option
     */
    public synchronized static boolean deleteByPrimaryKey(SearchRecordModel record) {
        // Deletes the row whose sid equals record.sid. It returns true only when exactly one row
        // is removed, so no match gives false, and so do several rows sharing that sid even though
        // they are all deleted.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{record}, null, changeQuickRedirect, true, 31351, new Class[]{SearchRecordModel.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        long startTimeStamp = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();


        if (db == null || !db.isOpen()) {
            return false;
        }

        if (record == null) {
            return false;
        }

        String[] deleteArgs = {String.valueOf(record.sid)};

        boolean ret = false;
        try {
            // The delete runs without an explicit transaction, so it commits on its own as soon as
            // it succeeds.
            ret = 1 == db.delete(TABLE_NAME, PRIMARY_KEY_WHERE, deleteArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DatabaseManager.getPerformanceLogger().logDeleteSingle(TABLE_NAME,
                SystemClock.elapsedRealtime() - startTimeStamp, ret);

        return ret;
    }

}

/*
 * Static helpers read and write VideoCacheModel rows in a SQLite table obtained from
 * DatabaseManager. Every operation that touches the database is synchronized on the class, times
 * itself with elapsedRealtime, checks that the database is open, and reports duration and outcome
 * to the performance logger when it runs to the end. Writes turn a model into ContentValues
 * through getContentValues, which can be limited to a projection. Reads rebuild models through
 * getModelByCursor, and where-arguments pass through getConvertedArgs. Batch writes share one
 * transaction, and errors are printed and turned into null, false or -1 rather than thrown.
 */
package com.baidu.homework.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.SystemClock;

import com.baidu.android.db.core.DatabaseManager;
import com.baidu.homework.db.model.VideoCacheModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**视频缓存
 * 
 */
public class VideoCacheTable{
    /**
     * The table name is the model's simple class name, so renaming VideoCacheModel also changes
     * the table that every statement here targets.
     */
    public static final String TABLE_NAME = VideoCacheModel.class.getSimpleName();

    /**
     * These strings serve as both ContentValues keys and cursor column names, so getContentValues
     * and getModelByCursor both depend on them matching the table's column names.
     */
    public static final String VIDEOID = "videoId";
    public static final String VIDEONAME = "videoName";
    public static final String VIDEOPLAYKEY = "videoPlayKey";
    public static final String DOWNLOADPROGRESS = "downloadProgress";
    public static final String VIDEOSIZE = "videoSize";
    public static final String STATUS = "status";
    public static final String SPLITSCREENSWITCH = "splitScreenSwitch";
    public static final String AVATARWIDTH = "avatarWidth";
    public static final String AVATARHEIGHT = "avatarHeight";
    public static final String ISENCRPYTION = "isEncrpytion";
    public static final String VIDEOTYPED = "videoTyped";
    public static final String DOWNVIDEOSIZE = "downVideoSize";
    public static final String FILEPATH = "filePath";
    public static final String VIDEOURL = "videoUrl";
    public static final String FILENUMS = "fileNums";
    public static final String M3U8CONTENT = "m3u8content";

    /**
     *      * 全量查询
     *     
     */
    public static List<VideoCacheModel> queryAll() {

        // All-null arguments select every row with no ordering or limit; when nothing matches, the
        // result is null rather than an empty list.
        return query(false, null, null, null, null, null, null, null);
    }


    /**
     *      * 条件查询, where为null则则表示查询所有
     *     
     */
    public static List<VideoCacheModel> query(String where, Object... whereArgs) {
        // whereArgs may mix types; getConvertedArgs turns each one into a string and maps booleans
        // to "1" or "0".
        return query(false, null, where, whereArgs, null, null, null, null);
    }

    /**
     *      * 条件查询, where为null则则表示查询所有
     *     
     */
    public static List<VideoCacheModel> query(String where, Object[] whereArgs, String sortOrder) {
        return query(false, null, where, whereArgs, null, null, sortOrder, null);
    }

    /**
     *      * 全字段查询, where为null则则表示查询所有
     *     
     */
    public static List<VideoCacheModel> query(String where, Object[] whereArgs, String sortOrder,
            String limit) {
        return query(false, null, where, whereArgs, null, null, sortOrder, limit);
    }

    /**
     *      * 全字段查询, where为null则则表示查询所有
     *     
     */
    public static synchronized List<VideoCacheModel> query(boolean distinct, String[] projection, String selection,
                                                      Object[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // The start time feeds the duration sent to the performance logger; the early return below
        // skips logging.
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        // A missing or closed database gives null, the same value as an empty result, so the
        // return value alone cannot tell the two cases apart.
        if (db == null || !db.isOpen()) {
            return null;
        }

        List<VideoCacheModel> list = null;
        String[] convertedSelectionArgs = getConvertedArgs(selectionArgs);
        Cursor cursor = null;
        try {
            cursor = db.query(distinct, TABLE_NAME, projection, selection, convertedSelectionArgs, groupBy, having, orderBy, limit);
            // list stays null when the cursor has no rows, so a query that matches nothing returns
            // null; insertAndGet relies on this null to detect that the row is missing.
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<VideoCacheModel>();
                while (cursor.moveToNext()) {
                    VideoCacheModel model = getModelByCursor(cursor);
                    // getModelByCursor returns null when a row fails to read, and such rows are
                    // skipped, so the list can be shorter than the cursor count.
                    if (model != null) {
                        list.add(model);
                    }
                }
            }
        } catch (Exception e) {
            // A failure during iteration is only printed, and any models already added are still
            // returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    // Closing in finally releases the cursor on every path, and a failure while
                    // closing is ignored so it cannot replace the result.
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        long end = SystemClock.elapsedRealtime();
        // The logged SQL is rebuilt without the bound arguments, so placeholders appear as "?"; a
        // null list is logged as 0 rows.
        DatabaseManager.getPerformanceLogger().logQuery(TABLE_NAME, end - start,
                SQLiteQueryBuilder.buildQueryString(distinct, TABLE_NAME, projection, selection, groupBy, having, orderBy, limit),
                list == null ? 0 : list.size());
        return list;
    }

    /**
     *      * 数据库操作(替换)单条数据.
     *     
     */
    public static synchronized boolean replace(VideoCacheModel model) {
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        ContentValues contentValues;
        try {
            // The values are built before the database is checked, so a null model raises inside
            // getContentValues and yields false without touching the table.
            contentValues = getContentValues(model, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (db == null || !db.isOpen()) {
            return false;
        }

        long ret = -1;
        try {
            // replaceOrThrow removes any row that conflicts on the videoId key and inserts the new
            // one, returning the new rowid, so ret > 0 means the write succeeded.
            ret = db.replaceOrThrow(TABLE_NAME, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long end = SystemClock.elapsedRealtime();
        DatabaseManager.getPerformanceLogger().logReplaceSingle(TABLE_NAME, end - start, ret > 0);
        return ret > 0;
    }

    /**
     *      * 数据库操作(替换)，支持一次替换多条数据
     *     
     */
    public static synchronized boolean replace(List<VideoCacheModel> list) {
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        // A null or empty list counts as a failure and is rejected before any transaction starts.
        if (list == null || list.size() == 0) {
            return false;
        }
        if (db == null || !db.isOpen()) {
            return false;
        }
        int successCount = 0;
        // One transaction covers the whole batch: setTransactionSuccessful is reached only after
        // every row is written, and endTransaction in finally then commits or rolls back.
        db.beginTransaction();
        try {
            long ret = -1;
            ContentValues contentValues;
            for (VideoCacheModel model : list) {
                try {
                    contentValues = getContentValues(model, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning here still runs the finally block, so endTransaction rolls back
                    // rows written earlier in this batch; the performance log is skipped on this
                    // path.
                    return false;
                }
                ret = db.replaceOrThrow(TABLE_NAME, null, contentValues);
                if (ret > 0) {
                    successCount++;
                } else {
                    // A non-positive rowid aborts the batch the same way, undoing every earlier
                    // row in it.
                    return false;
                }
            }

            // For example, with 3 models, 3 successful writes commit the batch, while a thrown
            // replaceOrThrow jumps to the catch without marking the transaction successful.
            if (successCount == list.size()) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        long end = SystemClock.elapsedRealtime();
        DatabaseManager.getPerformanceLogger().logReplace(TABLE_NAME, end - start, list.size(), successCount == list.size());
        // The result reports whether every model produced a row, which is the same flag passed to
        // the logger.
        return successCount == list.size();
    }

    /**
     *      * 数据库插入单条数据，并返回插入后查询到的数据
     *     
     */
    public static synchronized VideoCacheModel insertAndGet(VideoCacheModel model) {
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        ContentValues contentValues;
        try {
            contentValues = getContentValues(model, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (db == null || !db.isOpen()) {
            return null;
        }

        VideoCacheModel retModel = null;
        db.beginTransaction();
        try {
            // A conflict makes insertOrThrow throw; it is caught below and the transaction is
            // still ended.
            long ret = db.insertOrThrow(TABLE_NAME, null, contentValues);
            List<VideoCacheModel> retModels;
            // ret is the new rowid, and reading the row back by _rowid_ re-enters this class's
            // lock, which Java allows. If the lookup returns null, the transaction is not marked
            // successful and endTransaction undoes the insert, so a null result means nothing was
            // kept.
            if (ret != -1
                    && (retModels = query("_rowid_=?", ret)) != null) {
                db.setTransactionSuccessful();
                // Only the first match is used, because a rowid identifies a single row.
                retModel = retModels.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        long end = SystemClock.elapsedRealtime();
        DatabaseManager.getPerformanceLogger().logInsertAndGetSingle(TABLE_NAME, end - start, retModel != null);
        return retModel;
    }

    /**
     *      * 数据库操作(插入)，单条数据
     * <p>
     *      * 此方法操作插入，插入前会检查是否有冲突，如果有冲突则不会插入，用于在明确插入不会出现冲突的条件下使用，如果可能存在冲突，建议使用replace
     *     
     */
    public static synchronized boolean insert(VideoCacheModel model) {
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        ContentValues contentValues;
        try {
            contentValues = getContentValues(model, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (db == null || !db.isOpen()) {
            return false;
        }

        long ret = -1;
        try {
            // insertOrThrow throws on a constraint conflict such as a duplicate videoId; the
            // exception is printed, ret stays -1, and the method returns false.
            ret = db.insertOrThrow(TABLE_NAME, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long end = SystemClock.elapsedRealtime();
        DatabaseManager.getPerformanceLogger().logInsertSingle(TABLE_NAME, end - start, ret > 0);
        return ret > 0;
    }

    /**
     *      * 数据库操作(插入)，多条数据
     * <p>
     *      * 此方法操作插入，插入前会检查是否有冲突，如果有冲突则不会插入，用于在明确插入不会出现冲突的条件下使用，如果可能存在冲突，建议使用replace<br>
     *     
     */
    public static synchronized boolean insert(List<VideoCacheModel> list) {
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        if (list == null || list.size() == 0) {
            return false;
        }
        if (db == null || !db.isOpen()) {
            return false;
        }
        int successCount = 0;
        db.beginTransaction();
        try {
            long ret = -1;
            ContentValues contentValues = null;
            for (VideoCacheModel model : list) {
                try {
                    contentValues = getContentValues(model, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                // A conflict on any model throws out of the loop into the catch, which skips
                // setTransactionSuccessful, so the whole batch is rolled back.
                ret = db.insertOrThrow(TABLE_NAME, null, contentValues);
                if (ret > 0) {
                    successCount++;
                } else {
                    return false;
                }
            }

            if (successCount == list.size()) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        long end = SystemClock.elapsedRealtime();
        DatabaseManager.getPerformanceLogger().logInsert(TABLE_NAME, end - start, list.size(), successCount == list.size());
        return successCount == list.size();
    }


    /**
     *      * 数据库删除操作(删除条件符合的所有项)
     * <p>
     *      * 表中可能存在多条符合条件的数据, 此方法会将所有符合条件的项都删除
     *     
     */
    public static synchronized int delete(String where, Object... whereArgs) {
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        if (db == null || !db.isOpen()) {
            return -1;
        }
        String[] convertedSelectionArgs = getConvertedArgs(whereArgs);
        int ret = -1;
        try {
            // delete returns the number of rows removed, and a null where removes every row; ret
            // stays -1 if the call throws.
            ret = db.delete(TABLE_NAME, where, convertedSelectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long end = SystemClock.elapsedRealtime();
        DatabaseManager.getPerformanceLogger().logDelete(TABLE_NAME, end - start, "DELETE from " + TABLE_NAME + " where " +
                where, ret);
        // Callers get -1 for a closed database or a failed delete, and otherwise the number of
        // rows removed, which can be 0.
        return ret;
    }

    /**
     *      * 清空表数据
     *     
     */
    public static synchronized boolean deleteAll() {
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        boolean ret = false;
        if (db == null || !db.isOpen()) {
            return false;
        }
        db.beginTransaction();
        try {
            // The brackets quote the table name. Only SQLException is caught, so any other runtime
            // exception propagates after endTransaction has run.
            db.execSQL("DELETE FROM [" + TABLE_NAME + "]");
            db.setTransactionSuccessful();
            ret = true;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        long end = SystemClock.elapsedRealtime();
        DatabaseManager.getPerformanceLogger().logDeleteAll(TABLE_NAME, end - start);
        return ret;
    }

    /**
     *      * 数据库更新操作(更新条件符合的所有数据)
     *     
     */
    public static synchronized boolean update(VideoCacheModel model, String[] projection, String where,
                                                Object... whereArgs) {
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        boolean ret = false;

        if (model == null) {
            return false;
        }

        if (db == null || !db.isOpen()) {
            return false;
        }
        String[] convertedSelectionArgs = getConvertedArgs(whereArgs);
        try {
            // Only the columns named in projection are written, or all of them when projection is
            // null. The result is true only when exactly one row changed, so a where that matches
            // zero rows or several rows returns false even though several rows may already have
            // been updated.
            if (1 == db.update(TABLE_NAME, getContentValues(model, projection), where, convertedSelectionArgs)) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long end = SystemClock.elapsedRealtime();
        DatabaseManager.getPerformanceLogger().logUpdateSingle(TABLE_NAME, end - start, ret);
        return ret;
    }

    /**
     * Builds one entry per column, or only the columns named in projection; for example,
     * projection {"status"} yields a single status value. Booleans are stored as 1 or 0. The model
     * is dereferenced directly, so a null model throws, and the write methods turn that into a
     * failed result.
     */
    private static ContentValues getContentValues(VideoCacheModel model, String[] projection) {
        ContentValues contentValues = new ContentValues();
        List<String> projectedColumns = null;
        if (projection != null) {
            projectedColumns = Arrays.asList(projection);
        }

        // A null projection means every column; otherwise each column is included only if its name
        // exactly equals one of the constants above.
        if (projectedColumns == null || projectedColumns.contains(VIDEOID)) {
            contentValues.put(VIDEOID, model.videoId);
        }
        if (projectedColumns == null || projectedColumns.contains(VIDEONAME)) {
            contentValues.put(VIDEONAME, model.videoName);
        }
        if (projectedColumns == null || projectedColumns.contains(VIDEOPLAYKEY)) {
            contentValues.put(VIDEOPLAYKEY, model.videoPlayKey);
        }
        if (projectedColumns == null || projectedColumns.contains(DOWNLOADPROGRESS)) {
            contentValues.put(DOWNLOADPROGRESS, model.downloadProgress);
        }
        if (projectedColumns == null || projectedColumns.contains(VIDEOSIZE)) {
            contentValues.put(VIDEOSIZE, model.videoSize);
        }
        if (projectedColumns == null || projectedColumns.contains(STATUS)) {
            contentValues.put(STATUS, model.status);
        }
        if (projectedColumns == null || projectedColumns.contains(SPLITSCREENSWITCH)) {
            // Stored as 1 or 0, and getModelByCursor reads it back as true only when the value is
            // 1.
            contentValues.put(SPLITSCREENSWITCH, model.splitScreenSwitch?1:0);
        }
        if (projectedColumns == null || projectedColumns.contains(AVATARWIDTH)) {
            contentValues.put(AVATARWIDTH, model.avatarWidth);
        }
        if (projectedColumns == null || projectedColumns.contains(AVATARHEIGHT)) {
            contentValues.put(AVATARHEIGHT, model.avatarHeight);
        }
        if (projectedColumns == null || projectedColumns.contains(ISENCRPYTION)) {
            contentValues.put(ISENCRPYTION, model.isEncrpytion?1:0);
        }
        if (projectedColumns == null || projectedColumns.contains(VIDEOTYPED)) {
            contentValues.put(VIDEOTYPED, model.videoTyped);
        }
        if (projectedColumns == null || projectedColumns.contains(DOWNVIDEOSIZE)) {
            contentValues.put(DOWNVIDEOSIZE, model.downVideoSize);
        }
        if (projectedColumns == null || projectedColumns.contains(FILEPATH)) {
            contentValues.put(FILEPATH, model.filePath);
        }
        if (projectedColumns == null || projectedColumns.contains(VIDEOURL)) {
            contentValues.put(VIDEOURL, model.videoUrl);
        }
        if (projectedColumns == null || projectedColumns.contains(FILENUMS)) {
            contentValues.put(FILENUMS, model.fileNums);
        }
        if (projectedColumns == null || projectedColumns.contains(M3U8CONTENT)) {
            contentValues.put(M3U8CONTENT, model.m3u8content);
        }
        return contentValues;
    }

    /**
     * Rebuilds a model from the cursor's current row without moving the cursor. A column that is
     * absent from the result (index -1, for example under a narrower projection) or that holds
     * NULL keeps its Java default, such as null, 0 or false.
     */
    private static VideoCacheModel getModelByCursor(Cursor cursor) {
        VideoCacheModel model = new VideoCacheModel();
        try {
            int index = cursor.getColumnIndex(VIDEOID);
            if (index != -1 && !cursor.isNull(index)) {
                model.videoId = cursor.getString(index);
            }
            index = cursor.getColumnIndex(VIDEONAME);
            if (index != -1 && !cursor.isNull(index)) {
                model.videoName = cursor.getString(index);
            }
            index = cursor.getColumnIndex(VIDEOPLAYKEY);
            if (index != -1 && !cursor.isNull(index)) {
                model.videoPlayKey = cursor.getString(index);
            }
            index = cursor.getColumnIndex(DOWNLOADPROGRESS);
            if (index != -1 && !cursor.isNull(index)) {
                model.downloadProgress = cursor.getFloat(index);
            }
            index = cursor.getColumnIndex(VIDEOSIZE);
            if (index != -1 && !cursor.isNull(index)) {
                model.videoSize = cursor.getLong(index);
            }
            index = cursor.getColumnIndex(STATUS);
            if (index != -1 && !cursor.isNull(index)) {
                model.status = cursor.getInt(index);
            }
            index = cursor.getColumnIndex(SPLITSCREENSWITCH);
            if (index != -1 && !cursor.isNull(index)) {
                // Any stored value other than 1, including 2 or -1, reads as false.
                model.splitScreenSwitch = cursor.getInt(index)==1;
            }
            index = cursor.getColumnIndex(AVATARWIDTH);
            if (index != -1 && !cursor.isNull(index)) {
                model.avatarWidth = cursor.getInt(index);
            }
            index = cursor.getColumnIndex(AVATARHEIGHT);
            if (index != -1 && !cursor.isNull(index)) {
                model.avatarHeight = cursor.getInt(index);
            }
            index = cursor.getColumnIndex(ISENCRPYTION);
            if (index != -1 && !cursor.isNull(index)) {
                model.isEncrpytion = cursor.getInt(index)==1?true:false;
            }
            index = cursor.getColumnIndex(VIDEOTYPED);
            if (index != -1 && !cursor.isNull(index)) {
                model.videoTyped = cursor.getInt(index);
            }
            index = cursor.getColumnIndex(DOWNVIDEOSIZE);
            if (index != -1 && !cursor.isNull(index)) {
                model.downVideoSize = cursor.getLong(index);
            }
            index = cursor.getColumnIndex(FILEPATH);
            if (index != -1 && !cursor.isNull(index)) {
                model.filePath = cursor.getString(index);
            }
            index = cursor.getColumnIndex(VIDEOURL);
            if (index != -1 && !cursor.isNull(index)) {
                model.videoUrl = cursor.getString(index);
            }
            index = cursor.getColumnIndex(FILENUMS);
            if (index != -1 && !cursor.isNull(index)) {
                model.fileNums = cursor.getInt(index);
            }
            index = cursor.getColumnIndex(M3U8CONTENT);
            if (index != -1 && !cursor.isNull(index)) {
                model.m3u8content = cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A read failure discards the whole row, and query then skips it.
            return null;
        }
        return model;
    }

    /**
     * Converts mixed-type where arguments into strings for binding; for example, (true, 5L, "abc")
     * becomes {"1", "5", "abc"}.
     */
    private static String[] getConvertedArgs(Object... whereArgs) {
        if (whereArgs != null && whereArgs.length > 0) {
            String[] convertedSelectionArgs = new String[whereArgs.length];
            for (int i = 0, length = whereArgs.length; i < length; i++) {
                // Booleans become "1" or "0", matching the 1 or 0 that getContentValues writes for
                // boolean fields.
                if (whereArgs[i] instanceof Boolean) {
                    if ((Boolean) whereArgs[i]) {
                        convertedSelectionArgs[i] = "1";
                    } else {
                        convertedSelectionArgs[i] = "0";
                    }
                } else {
                    // String.valueOf turns a null argument into the text "null", not an SQL NULL.
                    convertedSelectionArgs[i] = String.valueOf(whereArgs[i]);
                }
            }
            return convertedSelectionArgs;
        }
        // Null or zero arguments give null, which SQLiteDatabase accepts when the selection has no
        // placeholders.
        return null;
    }
}

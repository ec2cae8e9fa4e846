/*
 * Static data-access helpers for a SQLite table of download task records, mapping the id, url,
 * type, extra and time fields of SystemDownloadTaskModel to same-named columns. Each public method
 * takes the shared database from DatabaseManager and bails out with a failure value if it is not
 * open. Otherwise it runs one statement or a transaction, reports the elapsed time to
 * DatabaseManager's performance logger, and returns a row count, flag or model list. Writes build
 * their column values through getContentValues, and reads build models through getModelByCursor
 * inside the eight-argument query that every read overload delegates to. Selection arguments pass
 * through getConvertedArgs, so Boolean values bind as 1 or 0. All methods that touch the database
 * hold the class lock, either directly or through that synchronized query.
 */
package com.dradenor.parent.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.SystemClock;

import com.baidu.android.db.core.DatabaseManager;
import com.dradenor.parent.db.model.SystemDownloadTaskModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 下载任务Model数据表
 */
public class SystemDownloadTaskTable {

	/**
     * 数据表名
     */
    public static final String TABLE_NAME = "SystemDownloadTaskModel";
    /**
     * Field:[id]
     * Column:[id]
     */
    public static final String ID = "id";
    /**
     * Field:[url]
     * Column:[url]
     */
    public static final String URL = "url";
    /**
     * Field:[type]
     * Column:[type]
     */
    public static final String TYPE = "type";
    /**
     * Field:[extra]
     * Column:[extra]
     */
    public static final String EXTRA = "extra";
    /**
     * Field:[time]
     * Column:[time]
     */
    public static final String TIME = "time";

	/**
	 * Matches the single row whose id equals the one bound argument; deleteByPrimaryKey and both
	 * updateByPrimaryKey overloads bind String.valueOf(object.id) to it.
	 */
	private static final String PRIMARY_KEY_WHERE = ID + " =? ";

    /**
     * Returns the number of rows deleted, or -1 when the database is closed or the delete throws.
     * A null where deletes every row.
     */
    public static synchronized int delete( String where, Object... selectionArgs ) {
        // elapsedRealtime is monotonic, so the logged duration is not skewed by wall-clock
        // changes; every method measures from its own entry this way.
        long sTime = SystemClock.elapsedRealtime();
		SQLiteDatabase database = DatabaseManager.getDatabase();
        if ( !database.isOpen() ) {
			return -1;
        }

        // Starting at -1 lets callers tell a failed delete from one that simply matched zero rows.
        int effectedRows = -1;
        try {
            String[] whereArgs = getConvertedArgs(selectionArgs);
            effectedRows = database.delete( TABLE_NAME, where, whereArgs );
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        // 写入日志
        DatabaseManager.getPerformanceLogger().logDelete(TABLE_NAME, SystemClock.elapsedRealtime() - sTime,
                "DELETE from " + TABLE_NAME + " where " + where, effectedRows);

		return effectedRows;
    }

    /**
     * Only SQLException is caught, so other runtime exceptions propagate after the finally block
     * has ended the transaction.
     */
    public static synchronized boolean deleteAll() {
		long sTime = SystemClock.elapsedRealtime();
		SQLiteDatabase database = DatabaseManager.getDatabase();
        if ( !database.isOpen() ) {
			return false;
        }

        boolean ret = true;
        database.beginTransaction();
        try {
            // The square brackets quote the table name as an identifier in SQLite.
            final String sql = "DELETE FROM [" + TABLE_NAME + "]";
			database.execSQL( sql );
			database.setTransactionSuccessful();
        } catch ( SQLException e ) {
            e.printStackTrace();
            ret = false;
        } finally {
            database.endTransaction();
        }

        DatabaseManager.getPerformanceLogger().logDeleteAll(TABLE_NAME, SystemClock.elapsedRealtime() - sTime);

        return ret;
    }

	/**
	 * The open check runs before the null check, so a null object gets false either way. Success
	 * means exactly one row matched object.id.
	 */
	public static synchronized boolean deleteByPrimaryKey( SystemDownloadTaskModel object ) {
		long sTime = SystemClock.elapsedRealtime();
		SQLiteDatabase database = DatabaseManager.getDatabase();
		if ( !database.isOpen() ) {
			return false;
		}

		if ( null == object ) {
			return false;
		}

		boolean ret = false;
		try {
			String[] whereArgs = {String.valueOf(object.id)};
			// A result of 0 means no row had that id, which is reported as false rather than as an
			// error.
			if ( 1 == database.delete( TABLE_NAME, PRIMARY_KEY_WHERE, whereArgs ) ) {
				ret = true;
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}

        // 写入日志
        DatabaseManager.getPerformanceLogger().logDeleteSingle(TABLE_NAME, SystemClock.elapsedRealtime() - sTime, ret);

		return ret;
	}

    /**
     * A null needValuesFields writes all five columns. Otherwise only names listed exactly as the
     * column constants are written, so {"url", "time"} yields two entries and unknown names are
     * ignored. A null object throws NullPointerException on the first field read, which every
     * caller catches or lets reach its own handler.
     */
    private static ContentValues getContentValues( SystemDownloadTaskModel object, String[] needValuesFields ) {
        ContentValues values = new ContentValues();
        List<String> needFields = null;
        if (null != needValuesFields) {
            needFields = Arrays.asList(needValuesFields);
        }

        if ((null == needFields) || needFields.contains(ID)) {
            values.put(ID, object.id);
        }
        if ((null == needFields) || needFields.contains(URL)) {
            values.put(URL, object.url);
        }
        if ((null == needFields) || needFields.contains(TYPE)) {
            values.put(TYPE, object.type);
        }
        if ((null == needFields) || needFields.contains(EXTRA)) {
            values.put(EXTRA, object.extra);
        }
        if ((null == needFields) || needFields.contains(TIME)) {
            values.put(TIME, object.time);
        }

        return values;
    }

    /**
     * Returns null for null or empty input so the statement binds no arguments. Example: (true,
     * 5L, "a") becomes {"1", "5", "a"}, and a null element becomes the text "null" through
     * String.valueOf.
     */
    private static String[] getConvertedArgs(Object... selectionArgs) {
        if ((null == selectionArgs) || (selectionArgs.length <= 0)) {
            return null;
        }
        /**
         * SQLite本身Boolean值使用1/0表示，当值为Boolean类型是，需要转换为对应的数字。
         */
        String[] args = new String[selectionArgs.length];
        for ( int i = 0, size = selectionArgs.length; i < size; i++ ) {
            Object arg = selectionArgs[i];
            if (arg instanceof Boolean) {
                if ((Boolean)arg) {
                    args[i] = "1";
                } else {
                    args[i] = "0";
                }
            } else {
                args[i] = String.valueOf(arg);
            }
        }
        return args;
    }

    /**
     * Columns are looked up by name, so a projection that omits a column, or a NULL value, leaves
     * that model field at its initial value. Any exception yields null, which query skips instead
     * of adding.
     */
    private static SystemDownloadTaskModel getModelByCursor( Cursor cursor ) {
        SystemDownloadTaskModel object = new SystemDownloadTaskModel();
        try {
            int index;

            index = cursor.getColumnIndex(ID);
            if ((-1 != index) && !cursor.isNull(index)) {
                object.id = cursor.getLong(index);
            }
            index = cursor.getColumnIndex(URL);
            if ((-1 != index) && !cursor.isNull(index)) {
                object.url = cursor.getString(index);
            }
            index = cursor.getColumnIndex(TYPE);
            if ((-1 != index) && !cursor.isNull(index)) {
                object.type = cursor.getInt(index);
            }
            index = cursor.getColumnIndex(EXTRA);
            if ((-1 != index) && !cursor.isNull(index)) {
                object.extra = cursor.getString(index);
            }
            index = cursor.getColumnIndex(TIME);
            if ((-1 != index) && !cursor.isNull(index)) {
                object.time = cursor.getLong(index);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return object;
    }

    /**
     * Values are built before the open check, so a null object fails here even when the database
     * is closed. Success is any positive rowid returned by insertOrThrow.
     */
    public static synchronized boolean insert( SystemDownloadTaskModel object ) {
        long sTime = SystemClock.elapsedRealtime();
		SQLiteDatabase database = DatabaseManager.getDatabase();
        ContentValues values = null;
        try {
            values = getContentValues(object, null);
        }
        catch (Exception e1) {
            e1.printStackTrace();
            return false;
        }

        if ( !database.isOpen() ) {
			return false;
        }

        long effectedRow = -1;
        try {
            effectedRow = database.insertOrThrow( TABLE_NAME, null, values );
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // 写入日志
        DatabaseManager.getPerformanceLogger().logInsertSingle(TABLE_NAME, SystemClock.elapsedRealtime() - sTime, effectedRow > 0);

		// insertOrThrow's exceptions are caught above and leave effectedRow at -1, so a failed
		// insert lands here as false.
		if ( effectedRow <= 0 ) {
			return false;
		}

		return true;
	}

    /**
     * Inserts and then reads the row back by rowid inside one transaction, so the returned model
     * holds the values as stored. The nested query call takes the same class lock again, which
     * Java monitors permit.
     */
    public static synchronized SystemDownloadTaskModel insertAndGet( SystemDownloadTaskModel object ) {
        long sTime = SystemClock.elapsedRealtime();
        SQLiteDatabase database = DatabaseManager.getDatabase();

        SystemDownloadTaskModel retModel = null;
        ContentValues values = null;
        try {
            values = getContentValues(object, null);
        }
        catch (Exception e1) {
            e1.printStackTrace();
            return retModel;
        }

        if (!database.isOpen()) {
            return retModel;
        }

        database.beginTransaction();

        // If insertOrThrow throws, the finally block still ends the transaction opened above and
        // the exception reaches the caller. Only a -1 return is handled here.
        try {
            long effectedRow = database.insertOrThrow(TABLE_NAME, null, values);
            if (effectedRow != -1) {
                // _rowid_ is SQLite's name for the implicit rowid, and insertOrThrow returns the
                // new row's rowid; getConvertedArgs turns the long into text for binding.
                List<SystemDownloadTaskModel> retList = query("_rowid_=?", effectedRow);
                if (null != retList) {
                    // query returns null rather than an empty list when nothing matches, so a
                    // non-null list has at least one element and get(0) is in range. If it is
                    // null, the transaction ends unmarked, the insert rolls back and null is
                    // returned.
                    database.setTransactionSuccessful();
                    retModel = retList.get(0);
                }

            }
        }
        finally {
            database.endTransaction();
        }

        // 写入日志
        DatabaseManager.getPerformanceLogger().logInsertAndGetSingle(TABLE_NAME, SystemClock.elapsedRealtime() - sTime, retModel != null);

        return retModel;
    }

    public static List<SystemDownloadTaskModel> query( String selection, Object... selectionArgs ) {
        return query( false, null, selection, selectionArgs, null, null, null, null );
    }

    /**
     * Returns null, not an empty list, when the table is empty or the database is closed.
     */
    public static List<SystemDownloadTaskModel> queryAll() {
        return query( false, null, null, null, null, null, null, null );
    }

    /**
     * replaceOrThrow issues INSERT OR REPLACE, so SQLite deletes any existing row that conflicts
     * on a unique constraint before inserting. A positive rowid counts as success.
     */
    public static synchronized boolean replace( SystemDownloadTaskModel object ) {
        long sTime = SystemClock.elapsedRealtime();
		SQLiteDatabase database = DatabaseManager.getDatabase();
        ContentValues values = null;
        try {
            values = getContentValues(object, null);
        }
        catch (Exception e1) {
            e1.printStackTrace();
            return false;
        }

        if ( !database.isOpen() ) {
			return false;
        }

        long effectedRow = -1;
        try {
            effectedRow = database.replaceOrThrow( TABLE_NAME, null, values );
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // 写入日志
        DatabaseManager.getPerformanceLogger().logReplaceSingle(TABLE_NAME, SystemClock.elapsedRealtime() - sTime, effectedRow > 0);

        if ( effectedRow <= 0 ) {
			return false;
		}
		return true;
    }

	/**
	 * Only the columns named in updateFields are written, or all of them when it is null. True
	 * only when exactly one row changed: a where that matches two rows still updates both but
	 * returns false.
	 */
	public static synchronized boolean update( SystemDownloadTaskModel object, String[] updateFields, String where, Object... selectionArgs ) {
        long sTime = SystemClock.elapsedRealtime();
		SQLiteDatabase database = DatabaseManager.getDatabase();
        if ( null == object ) {
			return false;
        }

        if ( !database.isOpen() ) {
			return false;
        }

        boolean ret = false;
        try {
            String[] whereArgs = getConvertedArgs(selectionArgs);
            int effectedRow = database.update( TABLE_NAME, getContentValues(object, updateFields), where, whereArgs );
            if ( 1 == effectedRow ) {
                ret = true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // 写入日志
        DatabaseManager.getPerformanceLogger().logUpdateSingle(TABLE_NAME, SystemClock.elapsedRealtime() - sTime, ret);

        return ret;
    }

	/**
	 * Writes all five columns, id included, to the row whose id equals object.id, and returns true
	 * only if exactly one row changed.
	 */
	public static synchronized boolean updateByPrimaryKey( SystemDownloadTaskModel object ) {
		long sTime = SystemClock.elapsedRealtime();
		SQLiteDatabase database = DatabaseManager.getDatabase();
		if ( null == object ) {
			return false;
		}

		if ( !database.isOpen() ) {
			return false;
		}

		boolean ret = false;
		try {
            String[] whereArgs = {String.valueOf(object.id)};
			int effectedRow = database.update( TABLE_NAME, getContentValues(object, null), PRIMARY_KEY_WHERE, whereArgs );
			if ( 1 == effectedRow ) {
				ret = true;
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}

        // 写入日志
        DatabaseManager.getPerformanceLogger().logUpdateSingle(TABLE_NAME, SystemClock.elapsedRealtime() - sTime, ret);

		return ret;
	}

    public static List<SystemDownloadTaskModel> query( String selection, Object[] selectionArgs, String orderBy ) {
        return query( false, null, selection, selectionArgs, null, null, orderBy, null );
    }

    public static List<SystemDownloadTaskModel> query( String selection, Object[] selectionArgs, String orderBy, String limitStr ) {
        return query( false, null, selection, selectionArgs, null, null, orderBy, limitStr );
    }

	/**
	 * Returns null when the database is closed, the result is empty, or an exception occurs before
	 * any row is read. An exception partway through the loop returns the rows collected so far.
	 * The logged SQL is rebuilt with placeholders, not the bound values.
	 */
	public static synchronized List<SystemDownloadTaskModel> query( boolean distinct, String[] columns, String selection, Object[] selectionArgs, String groupBy,
			String having, String orderBy, String limit ) {
        long sTime = SystemClock.elapsedRealtime();
		SQLiteDatabase database = DatabaseManager.getDatabase();
        if ( !database.isOpen() ) {
			return null;
        }

        List<SystemDownloadTaskModel> list = null;
        Cursor cursor = null;
        try {
            String[] selectionArgStrings = getConvertedArgs(selectionArgs);
            cursor = database.query( distinct, TABLE_NAME, columns, selection, selectionArgStrings, groupBy, having, orderBy, limit );
            // Checking getCount first is what makes an empty result come back as null instead of
            // an empty list.
            if ( null != cursor && cursor.getCount() > 0 ) {
                list = new ArrayList<SystemDownloadTaskModel>();
                while ( cursor.moveToNext() ) {

                    SystemDownloadTaskModel object = getModelByCursor(cursor);
                    if (null != object) {
                        list.add( object );
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Errors from closing the cursor are swallowed so they cannot replace the result or
            // skip the log line.
            try {
                if ( null != cursor ) {
                    cursor.close();
                }
            }
            catch (Exception e) {

            }
        }

        // 写入日志
        DatabaseManager.getPerformanceLogger().logQuery(TABLE_NAME, SystemClock.elapsedRealtime() - sTime,
                SQLiteQueryBuilder.buildQueryString(distinct, TABLE_NAME, columns, selection, groupBy, having, orderBy, limit),
                list == null ? 0 : list.size());

        return list;
    }

    /**
     * Inserts every model in one transaction and returns true only when all of them were inserted.
     * A null or empty list returns false before the database is used.
     */
    public static synchronized boolean insert( List<SystemDownloadTaskModel> list ) {

        long sTime = SystemClock.elapsedRealtime();
		SQLiteDatabase database = DatabaseManager.getDatabase();

        if ( null == list || list.size() == 0 ) {
			return false;
        }

        if ( !database.isOpen() ) {
			return false;
        }

        int effectedRow = 0;
        database.beginTransaction();
        try {
            for ( final SystemDownloadTaskModel object : list ) {
                ContentValues values = null;
                try {
                    values = getContentValues(object, null);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    // Returning from inside the try still runs the finally block. endTransaction
                    // then rolls back the rows inserted earlier in this call because the
                    // transaction was never marked successful, and the performance log is skipped.
                    return false;
                }

                // If this throws, the catch below leaves effectedRow short of list.size(), so the
                // batch rolls back, is logged as failed and returns false.
                long tmpEffectedRow = database.insertOrThrow( TABLE_NAME, null, values );
				if ( tmpEffectedRow <= 0 ) {
					return false;
				}

                effectedRow ++;
            }
            database.setTransactionSuccessful();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            database.endTransaction();
        }

        // 写入日志
        DatabaseManager.getPerformanceLogger().logInsert(TABLE_NAME, SystemClock.elapsedRealtime() - sTime, list.size(), effectedRow == list.size());

		return effectedRow == list.size();
    }

    /**
     * Same all-or-nothing transaction as the list insert, but each row goes through INSERT OR
     * REPLACE. Any failure rolls back the whole batch, and an early return skips the log.
     */
    public static synchronized boolean replace(List<SystemDownloadTaskModel> list) {
        long sTime = SystemClock.elapsedRealtime();
		SQLiteDatabase database = DatabaseManager.getDatabase();

        if ( null == list || list.size() == 0 ) {
			return false;
        }

        if ( !database.isOpen() ) {
			return false;
        }

        int effectedRow = 0;
        database.beginTransaction();
        try {
            for ( final SystemDownloadTaskModel object : list ) {
                ContentValues values = null;
                try {
                    values = getContentValues(object, null);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }

                long tmpEffectedRow = database.replaceOrThrow( TABLE_NAME, null, values );
                if ( tmpEffectedRow <= 0 ) {
					return false;
				}
                effectedRow ++;
            }
            database.setTransactionSuccessful();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            database.endTransaction();
        }

        // 写入日志
        DatabaseManager.getPerformanceLogger().logReplace(TABLE_NAME, SystemClock.elapsedRealtime() - sTime, list.size(), effectedRow == list.size());

		return effectedRow == list.size();
    }

	/**
	 * Returns the total number of rows updated. An id with no matching row adds 0 without
	 * aborting. Example: three models, one with an unknown id, commits and returns 2, and the
	 * logged success flag is false because 2 differs from 3.
	 */
	public static synchronized int updateByPrimaryKey(List<SystemDownloadTaskModel> list ) {
		long sTime = SystemClock.elapsedRealtime();
		SQLiteDatabase database = DatabaseManager.getDatabase();

		if ( null == list || list.size() == 0 ) {
			return 0;
		}

		if ( !database.isOpen() ) {
			return 0;
		}

        int effectedRow = 0;
		database.beginTransaction();
		try {
            // One argument array is reused for every model, and its single slot is overwritten
            // before each update.
            String[] whereArgs = new String[1];
            for ( final SystemDownloadTaskModel object : list ) {
                whereArgs[0] = String.valueOf(object.id);
				effectedRow += database.update( TABLE_NAME, getContentValues(object, null), PRIMARY_KEY_WHERE, whereArgs );
			}
			database.setTransactionSuccessful();
		}
        catch (Exception e) {
            // If any update throws, all earlier updates in this call are rolled back, and 0 is
            // logged and returned.
            e.printStackTrace();
            effectedRow = 0;
        }
        finally {
            database.endTransaction();
        }

        // 写入日志
        DatabaseManager.getPerformanceLogger().logUpdate(TABLE_NAME, SystemClock.elapsedRealtime() - sTime, effectedRow, effectedRow == list.size());

		return effectedRow;
	}
}

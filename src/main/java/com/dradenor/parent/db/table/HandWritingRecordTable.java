/*
 * Maps HandWritingRecordModel objects to rows of one SQLite table through static insert, replace,
 * update, delete and query methods. Writes turn a model into ContentValues with getContentValues,
 * reads turn each cursor row back into a model with getModelByCursor, and Object selection
 * arguments become SQL bind strings through getConvertedArgs. Each call fetches the database from
 * DatabaseManager, gives up when it is null or closed, times itself with
 * SystemClock.elapsedRealtime and usually reports the outcome to the manager's performance logger.
 * Every method first hands its arguments to PatchProxy with the shared changeQuickRedirect field
 * and returns the proxy's result instead of running its own body when that result is supported.
 * Most failures surface as false, null, -1 or 0 after a printed stack trace rather than as thrown
 * exceptions.
 */
package com.dradenor.parent.db.table;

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
import com.dradenor.parent.db.model.HandWritingRecordModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HandWritingRecordTable {
	/**
	 * Bound with the model's sid as its only argument by deleteByPrimaryKey and both
	 * updateByPrimaryKey methods, so these treat sid as the row key; the trailing space is
	 * harmless in SQL.
	 */
	private static final String PRIMARY_KEY_WHERE = "sid =? ";
	public static final String TABLE_NAME = "HandWritingRecordModel";
	/**
	 * getContentValues and getModelByCursor spell the column names as string literals equal to
	 * these constants, so renaming a constant changes neither mapping; the literals must be edited
	 * as well.
	 */
	public static final String SID = "sid";
	public static final String PID = "pid";
	public static final String UID = "uid";
	public static final String RECORD_TIME = "recordTime";
	public static final String URL = "url";
	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";
	public static final String TOTAL_NUM = "totalNum";
	public static final String ERROR_NUM = "errorNum";
	public static final String SCORE = "score";
	/**
	 * Read by every method's PatchProxy.proxy call; when the returned PatchProxyResult has
	 * isSupported set, that method returns its result and none of the code after its check runs,
	 * including timing and logging.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 插入表HandWritingRecordModel
	 */
	public static synchronized boolean insert(final HandWritingRecordModel handWritingRecordModel) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{handWritingRecordModel}, null,
                changeQuickRedirect, true, 29236, new Class[]{HandWritingRecordModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

		long insertTime = SystemClock.elapsedRealtime();
		long insertId = -1;
		SQLiteDatabase database = DatabaseManager.getDatabase();
		ContentValues values;
		try {
			// All ten columns are written because the field list is null; a null model fails when
			// getContentValues reads its fields, and the caught exception becomes false before any
			// insert is tried.
			values = getContentValues(handWritingRecordModel, null);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		if (null == database || !database.isOpen()) {
			return false;
		}
		try {
			// insertOrThrow throws on a constraint or SQL error instead of returning -1; the catch
			// leaves insertId at -1, so both the logged outcome and the result are false and no
			// row is written.
			insertId = database.insertOrThrow(TABLE_NAME, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DatabaseManager.getPerformanceLogger().logInsertSingle(TABLE_NAME,
				SystemClock.elapsedRealtime() - insertTime, insertId > 0);
		// Success means SQLite handed back a positive row id.
		return insertId > 0;
	}

	/**
	 * 插入列表中的记录到表HandWritingRecordModel中
	 */
	public static synchronized boolean insert(List<HandWritingRecordModel> handWritingRecordModelList) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{handWritingRecordModelList}, null,
                changeQuickRedirect, true, 29237, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

		long insertTime = SystemClock.elapsedRealtime();
		SQLiteDatabase database = DatabaseManager.getDatabase();
		// A null or empty list returns false without opening a transaction or logging anything.
		if (handWritingRecordModelList == null || handWritingRecordModelList.size() == 0) {
			return false;
		}
		if (null == database || !database.isOpen()) {
			return false;
		}
		int insertNum = 0;
		// All rows go in one transaction so the list is stored entirely or not at all.
		database.beginTransaction();
		try {
			for (HandWritingRecordModel handWritingRecordModel : handWritingRecordModelList) {
				ContentValues values;
				try {
					values = getContentValues(handWritingRecordModel, null);
				} catch (Exception e) {
					e.printStackTrace();
					// Returning here, or in the else branch below, skips setTransactionSuccessful,
					// so endTransaction in the finally block rolls back every row already inserted
					// and the timing log below is not written.
					return false;
				}
				if (database.insertOrThrow(TABLE_NAME, null, values) > 0) {
					insertNum++;
				} else {
					return false;
				}
			}
			// Reached only after every element was inserted; a thrown insert jumps to the catch
			// instead, the transaction rolls back, insertNum stays below the list size and false
			// is logged and returned.
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
		// The logged and returned outcomes compare insertNum with the list size; with three models
		// only a count of 3 counts as success.
		DatabaseManager.getPerformanceLogger().logInsert(TABLE_NAME, SystemClock.elapsedRealtime() - insertTime,
				handWritingRecordModelList.size(), insertNum == handWritingRecordModelList.size());
		return insertNum == handWritingRecordModelList.size();
	}

	/**
	 * 新增或替换记录到表HandWritingRecordModel中
	 */
	public static synchronized boolean replace(HandWritingRecordModel handWritingRecordModel) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{handWritingRecordModel}, null,
                changeQuickRedirect, true, 29233, new Class[]{HandWritingRecordModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

		long insertTime = SystemClock.elapsedRealtime();
		long replaceId = -1;
		SQLiteDatabase database = DatabaseManager.getDatabase();
		ContentValues values;
		try {
			values = getContentValues(handWritingRecordModel, null);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		if (null == database || !database.isOpen()) {
			return false;
		}
		try {
			// replaceOrThrow issues INSERT OR REPLACE, so a row clashing with the new one on a
			// unique or primary key is deleted and this row inserted; any other error is caught
			// and leaves replaceId at -1, giving false.
			replaceId = database.replaceOrThrow(TABLE_NAME, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DatabaseManager.getPerformanceLogger().logReplaceSingle(TABLE_NAME,
				SystemClock.elapsedRealtime() - insertTime, replaceId > 0);
		return replaceId > 0;
	}

	/**
	 * 新增或替换列表中的记录到表HandWritingRecordModel中
	 */
	public static synchronized boolean replace(List<HandWritingRecordModel> handWritingRecordModelList) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{handWritingRecordModelList}, null,
                changeQuickRedirect, true, 29234, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

		long replaceTime = SystemClock.elapsedRealtime();
		SQLiteDatabase database = DatabaseManager.getDatabase();
		if (handWritingRecordModelList == null || handWritingRecordModelList.size() == 0) {
			return false;
		}
		if (null == database || !database.isOpen()) {
			return false;
		}
		int replaceNum = 0;
		// Same all-or-nothing rule as the list insert: an early return or a thrown replace leaves
		// the transaction unmarked, so endTransaction rolls back the whole batch.
		database.beginTransaction();
		try {
			for (HandWritingRecordModel handWritingRecordModel : handWritingRecordModelList) {
				ContentValues values;
				try {
					values = getContentValues(handWritingRecordModel, null);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
				if (database.replaceOrThrow(TABLE_NAME, null, values) > 0) {
					replaceNum++;
				} else {
					return false;
				}
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
		DatabaseManager.getPerformanceLogger().logReplace(TABLE_NAME, SystemClock.elapsedRealtime() - replaceTime,
				handWritingRecordModelList.size(), replaceNum == handWritingRecordModelList.size());
		return replaceNum == handWritingRecordModelList.size();
	}

	/**
	 * 插入表HandWritingRecordModel表并返回插入的记录
	 */

	public static synchronized HandWritingRecordModel insertAndGet(HandWritingRecordModel handWritingRecordModel) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{handWritingRecordModel}, null,
                changeQuickRedirect, true, 29235, new Class[]{HandWritingRecordModel.class},
                HandWritingRecordModel.class);
        if (proxyResult.isSupported) {
            return (HandWritingRecordModel) proxyResult.result;
        }

		long insertAndGetTime = SystemClock.elapsedRealtime();

		long insertId = -1;
		HandWritingRecordModel model = null;
		SQLiteDatabase database = DatabaseManager.getDatabase();
		ContentValues values;
		try {
			values = getContentValues(handWritingRecordModel, null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (null == database || !database.isOpen()) {
			return null;
		}
		// The insert and its read-back share one transaction, so the row is committed only if it
		// can be read back.
		database.beginTransaction();
		try {
			insertId = database.insertOrThrow(TABLE_NAME, null, values);
			if (insertId != -1) {
				// Reads the new row by its SQLite rowid; query turns the long id into a bind
				// string through getConvertedArgs and takes the same class lock, which the current
				// thread already holds, and Java monitors are reentrant.
				List<HandWritingRecordModel> list = query("_rowid_=?", insertId);
				if (list != null) {
					// query returns null when no row matches; in that case the transaction is
					// never marked successful, the insert is rolled back in finally and the method
					// returns null.
					database.setTransactionSuccessful();
					model = list.get(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
		DatabaseManager.getPerformanceLogger().logInsertAndGetSingle(TABLE_NAME,
				SystemClock.elapsedRealtime() - insertAndGetTime, model != null);
		return model;
	}

	/**
	 * 通过主键来快速删除表HandWritingRecordModel中的记录
	 */
	public static synchronized boolean deleteByPrimaryKey(HandWritingRecordModel handWritingRecordModel) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{handWritingRecordModel}, null,
                changeQuickRedirect, true, 29241, new Class[]{HandWritingRecordModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

		long deleteTime = SystemClock.elapsedRealtime();
		boolean deleteSuccess = false;
		// The database is checked before the model, so a closed database returns false even for a
		// null model; neither early return is logged.
		SQLiteDatabase database = DatabaseManager.getDatabase();
		if (null == database || !database.isOpen()) {
			return false;
		}
		if (null == handWritingRecordModel) {
			return false;
		}
		String[] whereArgs = new String[1];
		// String.valueOf renders a null sid as the text "null", which is then matched literally
		// against the column.
		whereArgs[0] = String.valueOf(handWritingRecordModel.sid);
		int num = 0;
		try {
			num = database.delete(TABLE_NAME, PRIMARY_KEY_WHERE, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only exactly one deleted row counts; no match returns false, and if several rows shared
		// the sid they are all deleted yet false is still returned.
		if (num == 1) {
			deleteSuccess = true;
		}
		DatabaseManager.getPerformanceLogger().logDeleteSingle(TABLE_NAME,
				SystemClock.elapsedRealtime() - deleteTime, deleteSuccess);
		return deleteSuccess;
	}

	/**
	 * 删除表HandWritingRecordModel中的记录
	 */
	public static synchronized int delete(String selection, Object... selectionArgs) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{selection, selectionArgs}, null,
                changeQuickRedirect, true, 29238, new Class[]{String.class, Object[].class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

		long deleteTime = SystemClock.elapsedRealtime();

		SQLiteDatabase database = DatabaseManager.getDatabase();
		if (null == database || !database.isOpen()) {
			// -1 is returned both here, for a missing or closed database, and below when delete
			// throws, so callers can tell failure apart from a count of 0 for no match.
			return -1;
		}
		// Null or empty selectionArgs become null, meaning no bind arguments; booleans become "1"
		// or "0".
		String[] selectArgs = (String[]) getConvertedArgs(selectionArgs);
		int deleteNum = -1;
		try {
			// A null selection deletes every row, and the count returned is the number removed.
			deleteNum = database.delete(TABLE_NAME, selection, selectArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The logged statement text keeps the selection's ? placeholders, not the bound values.
		DatabaseManager.getPerformanceLogger().logDelete(TABLE_NAME, SystemClock.elapsedRealtime() - deleteTime,
				"DELETE from " + TABLE_NAME + " where " + selection, deleteNum);
		return deleteNum;
	}

	/**
	 * 删除表HandWritingRecordModel中的所有记录
	 */
	public static synchronized boolean deleteAll() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 29239,
                new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

		long deleteTime = SystemClock.elapsedRealtime();
		boolean deleteSuccess = false;
		SQLiteDatabase database = DatabaseManager.getDatabase();
		if (null == database || !database.isOpen()) {
			return false;
		}
		database.beginTransaction();
		try {
			// The table name is bracket-quoted; execSQL returns nothing, so the number of removed
			// rows is unknown and only success or failure is reported.
			database.execSQL("DELETE FROM [" + TABLE_NAME + "]");
			database.setTransactionSuccessful();
			deleteSuccess = true;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
		DatabaseManager.getPerformanceLogger().logDeleteAll(TABLE_NAME, SystemClock.elapsedRealtime() - deleteTime);
		return deleteSuccess;
	}

	/**
	 * 通过主键来快速更新表HandWritingRecordModel中的记录
	 */
	public static synchronized boolean updateByPrimaryKey(HandWritingRecordModel handWritingRecordModel) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{handWritingRecordModel}, null,
                changeQuickRedirect, true, 29242, new Class[]{HandWritingRecordModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

		boolean updateSuccess = false;
		long updateTime = SystemClock.elapsedRealtime();
		SQLiteDatabase database = DatabaseManager.getDatabase();
		if (null == database || !database.isOpen()) {
			return false;
		}
		if (null == handWritingRecordModel) {
			return false;
		}
		String[] whereArgs = new String[1];
		whereArgs[0] = String.valueOf(handWritingRecordModel.sid);
		int num = 0;
		try {
			// All ten columns, sid included, are rewritten from the model, and the where clause
			// finds the row by that same sid, so the key value itself stays unchanged.
			num = database.update(TABLE_NAME, getContentValues(handWritingRecordModel, null), PRIMARY_KEY_WHERE,
					whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only exactly one changed row counts as success; a sid with no row returns false and
		// nothing is inserted.
		if (num == 1) {
			updateSuccess = true;
		}
		DatabaseManager.getPerformanceLogger().logUpdateSingle(TABLE_NAME,
				SystemClock.elapsedRealtime() - updateTime, updateSuccess);
		return updateSuccess;
	}

	/**
	 * 通过主键来快速更新表HandWritingRecordModel中的记录
	 */
	public static synchronized int updateByPrimaryKey(List<HandWritingRecordModel> handWritingRecordModelList) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{handWritingRecordModelList}, null,
                changeQuickRedirect, true, 29243, new Class[]{List.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

		long updateTime = SystemClock.elapsedRealtime();
		int updateNum = 0;
		SQLiteDatabase database = DatabaseManager.getDatabase();
		// A null or empty list and an unavailable database both return 0 unlogged, the same value
		// a rolled-back batch returns.
		if (handWritingRecordModelList == null || handWritingRecordModelList.size() == 0) {
			return updateNum;
		}
		if (null == database || !database.isOpen()) {
			return updateNum;
		}
		// One array is reused for every row; each update call binds its value before the next
		// iteration overwrites it.
		String[] whereArgs = new String[1];
		database.beginTransaction();
		try {
			for (HandWritingRecordModel handWritingRecordModel : handWritingRecordModelList) {
				whereArgs[0] = String.valueOf(handWritingRecordModel.sid);
				// Counts rows actually changed, so models whose sid matches no row add 0. A null
				// element or a throwing update ends the loop, rolls back all updates, and 0 is
				// returned.
				updateNum += database.update(TABLE_NAME, getContentValues(handWritingRecordModel, null),
						PRIMARY_KEY_WHERE, whereArgs);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			updateNum = 0;
		} finally {
			database.endTransaction();
		}
		// Success is logged only if every model matched a row; with four models and one unknown
		// sid, 3 updates and false are logged, yet the three updates are still committed.
		DatabaseManager.getPerformanceLogger().logUpdate(TABLE_NAME, SystemClock.elapsedRealtime() - updateTime,
				updateNum, updateNum == handWritingRecordModelList.size());
		return updateNum;
	}

	/**
	 * 更新表HandWritingRecordModel中的记录
	 */
	public static synchronized boolean update(HandWritingRecordModel handWritingRecordModel, String[] fields,
			String selection, Object... selectionArgs) {
		PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{handWritingRecordModel, fields, selection, selectionArgs}, null, changeQuickRedirect, true,
                29240,
                new Class[]{HandWritingRecordModel.class, String[].class, String.class, Object[].class},
                Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

		boolean updateSuccess = false;
		long updateTime = SystemClock.elapsedRealtime();
		SQLiteDatabase database = DatabaseManager.getDatabase();
		// Unlike the other methods, the closed-database case is tested further down and ends in
		// the final return false without logging.
		if (null == database) {
			return false;
		}
		if (null == handWritingRecordModel) {
			return false;
		}
		if (database.isOpen()) {
			final String[] selectArgs = (String[]) getConvertedArgs(selectionArgs);
			int num = 0;
			try {
				// Only columns named in fields are written, matched by exact, case-sensitive name;
				// a null array writes all ten, unknown names are ignored, and an empty array
				// leaves no values, which SQLiteDatabase.update rejects with an exception caught
				// here, giving false.
				num = database.update(TABLE_NAME, getContentValues(handWritingRecordModel, fields), selection,
						selectArgs);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The selection may match many rows and all of them are updated, but true is returned
			// only when exactly one row changed.
			if (num == 1) {
				updateSuccess = true;
			}
			DatabaseManager.getPerformanceLogger().logUpdateSingle(TABLE_NAME,
					SystemClock.elapsedRealtime() - updateTime, updateSuccess);
			return updateSuccess;
		}

		return false;
	}

	/**
	 * 判断HandWritingRecordModel表是否非空
	 */
	public static synchronized boolean isNotBlankSheet() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 29231,
                new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

		SQLiteDatabase database = DatabaseManager.getDatabase();
		if (null == database || !database.isOpen()) {
			return false;
		}

		Cursor nCursor = null;
		long num = 0;
		try {
			// count(*) without GROUP BY yields exactly one row, so the cursor is moved to it and
			// read as a long; any failure leaves num at 0 and reports the table as empty, and
			// nothing goes to the performance logger.
			String sqlString = "select count(*) from " + TABLE_NAME;
			nCursor = database.rawQuery(sqlString, null);
			nCursor.moveToFirst();
			num = nCursor.getLong(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (nCursor != null) {
				try {
					nCursor.close();
				} catch (Exception e) {

				}
			}
		}
		return num > 0;
	}

	/**
	 * 查询表HandWritingRecordModel中的所有记录
	 */
	public static List<HandWritingRecordModel> queryAll() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 29227,
                new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

		// Delegates with no filter, order or limit, so rows come back in whatever order SQLite
		// yields; the result is null rather than an empty list when the table has no rows.
		return query(false, null, null, null, null, null, null, null);
	}

	/**
	 * 查询表HandWritingRecordModel中的记录
	 */
	public static List<HandWritingRecordModel> query(String selection, Object... selectionArgs) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{selection, selectionArgs}, null,
                changeQuickRedirect, true, 29228, new Class[]{String.class, Object[].class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

		// The varargs become selectionArgs of the full query, which converts them to bind strings;
		// like every overload this returns null when nothing matches.
		return query(false, null, selection, selectionArgs, null, null, null, null);
	}

	/**
	 * 查询表HandWritingRecordModel中的记录
	 */
	public static List<HandWritingRecordModel> query(String selection, Object[] selectionArgs, String orderBy) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{selection, selectionArgs, orderBy}, null,
                changeQuickRedirect, true, 29229, new Class[]{String.class, Object[].class, String.class},
                List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

		return query(false, null, selection, selectionArgs, null, null, orderBy, null);
	}

	/**
	 * 查询表HandWritingRecordModel中的记录
	 */
	public static List<HandWritingRecordModel> query(String selection, Object[] selectionArgs, String orderBy,
			String limit) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{selection, selectionArgs, orderBy, limit}, null,
                changeQuickRedirect, true, 29230, new Class[]{String.class, Object[].class, String.class,
                String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

		// limit is passed to SQL as text, for example "10" to cap the result at ten rows.
		return query(false, null, selection, selectionArgs, null, null, orderBy, limit);
	}

	/**
	 * 查询表HandWritingRecordModel中的记录
	 */
	public static synchronized List<HandWritingRecordModel> query(boolean distinct, String[] columns, String selection,
			Object[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{new Byte(distinct ? (byte) 1 : (byte) 0), columns, selection, selectionArgs, groupBy,
                having, orderBy, limit},
                null, changeQuickRedirect, true, 29232,
                new Class[]{boolean.class, String[].class, String.class, Object[].class, String.class, String.class,
                String.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

		long queryTime = SystemClock.elapsedRealtime();
		Cursor cursor = null;
		ArrayList<HandWritingRecordModel> result = null;
		SQLiteDatabase database = DatabaseManager.getDatabase();
		if (null == database || !database.isOpen()) {
			// Null here means the database is unavailable, which callers cannot tell apart from a
			// query with no matching rows.
			return null;
		}
		final String[] selectArgs = (String[]) getConvertedArgs(selectionArgs);
		try {
			cursor = database.query(distinct, TABLE_NAME, columns, selection, selectArgs, groupBy, having, orderBy,
					limit);
			// The list is created only when the cursor has rows, so zero matches yields null; rows
			// getModelByCursor cannot parse are dropped, so the list may be shorter than the
			// cursor count.
			if (cursor != null && cursor.getCount() > 0) {
				result = new ArrayList<HandWritingRecordModel>();
				while (cursor.moveToNext()) {
					HandWritingRecordModel model = getModelByCursor(cursor);
					if (null != model) {
						result.add(model);
					}
				}
			}
		} catch (Exception e) {
			// An exception mid-read keeps the rows already added, so a partial list can be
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
		// The logged SQL is rebuilt from the same parts but carries placeholders rather than bound
		// values; the logged row count is 0 when the result is null.
		DatabaseManager.getPerformanceLogger().logQuery(TABLE_NAME, SystemClock.elapsedRealtime() - queryTime,
				SQLiteQueryBuilder.buildQueryString(distinct, TABLE_NAME, columns, selection, groupBy, having,
						orderBy, limit),
				result == null ? 0 : result.size());
		return result;
	}

	/**
	 * 根据所有字段数据写成ContentValues
	 */
	private static ContentValues getContentValues(HandWritingRecordModel handWritingRecordModel,
			String[] modifiedFields) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{handWritingRecordModel, modifiedFields}, null,
                changeQuickRedirect, true, 29244, new Class[]{HandWritingRecordModel.class, String[].class},
                ContentValues.class);
        if (proxyResult.isSupported) {
            return (ContentValues) proxyResult.result;
        }

		ContentValues contentValues = new ContentValues();
		List<String> list = null;
		// A null modifiedFields means every column; otherwise a column is written only when its
		// exact name is in the array, so {"score", "url"} yields ContentValues holding just score
		// and url.
		if (null != modifiedFields) {
			list = Arrays.asList(modifiedFields);
		}
		// save sid
		if (list == null || list.contains("sid")) {
			contentValues.put("sid", handWritingRecordModel.sid);
		}
		// save pid
		if (list == null || list.contains("pid")) {
			contentValues.put("pid", handWritingRecordModel.pid);
		}
		// save uid
		if (list == null || list.contains("uid")) {
			contentValues.put("uid", handWritingRecordModel.uid);
		}
		// save recordTime
		if (list == null || list.contains("recordTime")) {
			contentValues.put("recordTime", handWritingRecordModel.recordTime);
		}
		// save url
		if (list == null || list.contains("url")) {
			contentValues.put("url", handWritingRecordModel.url);
		}
		// save width
		if (list == null || list.contains("width")) {
			contentValues.put("width", handWritingRecordModel.width);
		}
		// save height
		if (list == null || list.contains("height")) {
			contentValues.put("height", handWritingRecordModel.height);
		}
		// save totalNum
		if (list == null || list.contains("totalNum")) {
			contentValues.put("totalNum", handWritingRecordModel.totalNum);
		}
		// save errorNum
		if (list == null || list.contains("errorNum")) {
			contentValues.put("errorNum", handWritingRecordModel.errorNum);
		}
		// save score
		if (list == null || list.contains("score")) {
			contentValues.put("score", handWritingRecordModel.score);
		}
		return contentValues;
	}

	/**
	 * 根据cursor获取HandWritingRecordModel对象，解析出错时返回null
	 */
	public static HandWritingRecordModel getModelByCursor(Cursor cursor) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor}, null, changeQuickRedirect, true, 29245,
                new Class[]{Cursor.class}, HandWritingRecordModel.class);
        if (proxyResult.isSupported) {
            return (HandWritingRecordModel) proxyResult.result;
        }

		// Fields are filled only from columns present and non-null, so a projection that leaves a
		// column out, or a SQL NULL, keeps whatever value a new model starts with.
		HandWritingRecordModel model = new HandWritingRecordModel();
		try {
			// parse sid
			int index = cursor.getColumnIndex("sid");
			// getColumnIndex gives -1 for a column missing from the cursor, which this check
			// skips.
			if (index != -1 && !cursor.isNull(index)) {
				model.sid = cursor.getString(index);
			}
			// parse pid
			index = cursor.getColumnIndex("pid");
			if (index != -1 && !cursor.isNull(index)) {
				model.pid = cursor.getString(index);
			}
			// parse uid
			index = cursor.getColumnIndex("uid");
			if (index != -1 && !cursor.isNull(index)) {
				model.uid = cursor.getLong(index);
			}
			// parse recordTime
			index = cursor.getColumnIndex("recordTime");
			if (index != -1 && !cursor.isNull(index)) {
				model.recordTime = cursor.getLong(index);
			}
			// parse url
			index = cursor.getColumnIndex("url");
			if (index != -1 && !cursor.isNull(index)) {
				model.url = cursor.getString(index);
			}
			// parse width
			index = cursor.getColumnIndex("width");
			if (index != -1 && !cursor.isNull(index)) {
				model.width = cursor.getInt(index);
			}
			// parse height
			index = cursor.getColumnIndex("height");
			if (index != -1 && !cursor.isNull(index)) {
				model.height = cursor.getInt(index);
			}
			// parse totalNum
			index = cursor.getColumnIndex("totalNum");
			if (index != -1 && !cursor.isNull(index)) {
				model.totalNum = cursor.getInt(index);
			}
			// parse errorNum
			index = cursor.getColumnIndex("errorNum");
			if (index != -1 && !cursor.isNull(index)) {
				model.errorNum = cursor.getInt(index);
			}
			// parse score
			index = cursor.getColumnIndex("score");
			if (index != -1 && !cursor.isNull(index)) {
				model.score = cursor.getFloat(index);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any read error discards the partly filled model and returns null, which query then
			// leaves out of its list.
			return null;
		}
		return model;
	}

	/**
	 * 把Object数组转成String数组
	 */
	private static String[] getConvertedArgs(Object... selectionArgs) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{(Object) selectionArgs}, null,
                changeQuickRedirect, true, 29246, new Class[]{Object[].class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }

		String[] selectArgs = null;
		// Null or empty input gives null, which the SQLiteDatabase calls accept as no bind
		// arguments.
		if (null != selectionArgs && selectionArgs.length > 0) {
			selectArgs = new String[selectionArgs.length];
			for (int i = 0, length = selectionArgs.length; i < length; i++) {
				Object arg = selectionArgs[i];
				// Booleans become "1" or "0" so they compare against integer columns holding 1 or
				// 0; everything else goes through String.valueOf, so a null element becomes
				// "null". Example: {true, 42L, "a"} gives {"1", "42", "a"}.
				if (arg instanceof Boolean) {
					if ((Boolean) arg)
						selectArgs[i] = "1";
					else
						selectArgs[i] = "0";
				} else {
					selectArgs[i] = String.valueOf(arg);
				}
			}
		}
		return selectArgs;
	}
}

/*
 * Keeps one process-wide SQLiteDatabase in static state and brings each registered TableSchema
 * class up to its declared version. init opens the file through SQLiteOpenHelper, whose onCreate
 * creates MasterTable. Then, inside one transaction, it compares every class's Version annotation
 * with the version recorded in MasterTable, creating or upgrading the table and recording the
 * result. A changed file version, or any failure in a debug build, deletes the whole file and
 * calls init again. getDatabase reopens lazily after an earlier init, and the selection helpers
 * build WHERE text with ? placeholders.
 */
package com.baidu.android.db.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.homework.base.AppContext;
import com.baidu.homework.common.log.BaseLogger;

import java.util.ArrayList;

/**
 * 管理数据库的单例类.
 */
public class DatabaseManager {
    private static BaseLogger log = BaseLogger.getLogger("DatabaseManager");

    private static Context sContext;
    private static PerformanceLogger performanceLogger;

    private static final String DATABASE_NAME = "iknow.db";
    private static final int VERSION = 1;

    private static ArrayList<Class<? extends TableSchema>> tables = new ArrayList<Class<? extends TableSchema>>();

    private static SQLiteDatabase database;
    /**
     * Set before the debug-build retry, so a second failed init throws instead of deleting and
     * retrying again.
     */
    private static boolean isRetrying = false;

    /**
     * Set by onUpgrade while getWritableDatabase runs, and read right after it to decide whether
     * to delete the file.
     */
    static boolean isDbVersionChanged = false;

    /**
     * File name for the two-argument init and for every re-init; replaced by each name passed to
     * init.
     */
    static String defDbName = DATABASE_NAME;

    /**
     * 以指定的连接词生成查询条件(null return)
     */
    private static String getSelection(String operate, String... where) {
        // Example: ('and', 'a', 'b') gives 'a=? and b=? ', with a trailing space; one name gives
        // 'a=?' and none gives null. Arguments go in selectionArgs in the same order.
        if (where == null || where.length == 0) {
            return null;
        } else if (where.length == 1) {
            return where[0] + "=?";
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0, total = where.length; i < total; i++) {
                builder.append(where[i]);
                builder.append("=? ");
                if (i < total - 1) {
                    builder.append(operate + " ");
                }
            }
            return builder.toString();
        }
    }

    /**
     * 以or的方式生成语句(null return)
     */
    public static String getOrSelection(String... where) {
        return getSelection("or", where);
    }

    /**
     * 以and的方式生成语句(null return)
     */
    public static String getAndSelection(String... where) {
        return getSelection("and", where);
    }

    public static void init(Context context, ArrayList<Class<? extends TableSchema>> tables) {
        init(context, tables, defDbName);
    }

    /**
     * 管理数据表,表结构不一致时会触发数据表更新.
     *
     * @param context context
     * @param tables  提供了初始列表所有的表
     */
    public synchronized static void init(Context context, ArrayList<Class<? extends TableSchema>> tables, String dbName) {
        sContext = context.getApplicationContext();
        performanceLogger = new PerformanceLogger();
        DatabaseManager.tables = tables;
        defDbName = dbName;
        final String masterTableName = MasterTable.class.getSimpleName();
        // VERSION belongs to the whole file; raising it triggers onUpgrade, which only sets a flag
        // for the rebuild below.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, defDbName, null, VERSION) {

            @Override
            public void onCreate(SQLiteDatabase db) {
                DatabaseCreator.createTable(db, MasterTable.class, null);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                //数据库版本变化时触发，之后重建数据库
                isDbVersionChanged = true;
            }
        };

        try {
            database = helper.getWritableDatabase();
        } catch (Exception e) {
            database = null;
            throw new RuntimeException("数据库初始化失败", e);
        }

        //重建数据库
        if (isDbVersionChanged || database == null) {
            if (database != null) {
                database.close();
            }
            context.deleteDatabase(defDbName);
            isDbVersionChanged = false;
            init(context, DatabaseManager.tables);
            return;
        }

        try {
            database.beginTransaction();
            for (Class<? extends TableSchema> table : DatabaseManager.tables) {
                // Example: stored version 1 and Version(2) calls upgrade(db, 1, 2); a table
                // missing from MasterTable is created and given a row.
                int version = table.getAnnotation(DatabaseCreator.Version.class).value();
                String tableName = table.getSimpleName();
                //查询已记录的表版本
                Cursor cursor = database.query(masterTableName, new String[]{"version"},
                        "tableName=?", new String[]{tableName}, null, null, null, null);
                if (cursor.moveToFirst()) {
                    int oldVersion = cursor.getInt(0);
                    if (version > oldVersion) {
                        try {
                            table.newInstance().upgrade(database, oldVersion, version);
                        } catch (Exception e) {
                            // Debug builds drop and recreate the table on a failed upgrade, losing
                            // its rows; release builds abort init.
                            if (AppContext.isDebug()) {
                                database.execSQL("DROP TABLE " + tableName);
                                table.newInstance().create(database);
                            } else {
                                throw new RuntimeException("升级表失败:" + tableName, e);
                            }
                        } finally {
                            //no matter update success or fail, change database version
                            ContentValues values = new ContentValues();
                            // The version is recorded even after a failed upgrade, but a
                            // release-build failure ends the transaction without success, rolling
                            // this back too.
                            values.put("version", version);
                            database.update(masterTableName, values, "tableName=?", new String[]{tableName});
                        }
                    }
                } else {
                    table.newInstance().create(database);
                    ContentValues values = new ContentValues();
                    values.put("version", version);
                    values.put("tableName", tableName);
                    //记录表
                    database.insertOrThrow(masterTableName, null, values);
                }
                try {
                    cursor.close();
                } catch (Exception e) {
                    //ignore
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            log.error(e, "更新表结构失败");
            try {
                database.endTransaction();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // In debug builds any failure deletes the file and runs init once more.
            if (AppContext.isDebug()) {
                database.close();
                context.deleteDatabase(defDbName);

                if (isRetrying) {
                    throw new RuntimeException("初始化数据库失败", e);
                }

                /**
                 * create step follows: make the program retry
                 * opening/creating database
                 */
                isRetrying = true;
                init(context, DatabaseManager.tables);
            } else {
                throw new RuntimeException("升级数据库失败", e);
            }
        }

    }

    public synchronized static SQLiteDatabase getDatabase() {
        // Reopens through init only if an earlier init stored a context and table list.
        if (database == null && sContext != null && tables != null) {
            init(sContext, tables);
        }
        return database;
    }

    public synchronized static void close() {
        // Must be called after init has opened the database.
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Null before the first init; each init replaces it with a new instance.
     */
    public static PerformanceLogger getPerformanceLogger() {
        return performanceLogger;
    }
}

/*
 * This is the Room implementation of ReportDatabase, with one table, report_logs, for
 * AdxLogRecord. createOpenHelper gives Room a delegate that creates, drops and checks that table
 * and passes create and open events to the registered callbacks. The identity hash stored in
 * room_master_table is the same one handed to the helper, so an opened file can be matched with
 * this schema. clearAllTables empties the table in one transaction, and getReportLogDao makes a
 * single DAO on first use.
 */
package com.homework.fastad.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import app.report.db.ReportLogDao;
import app.report.db.ReportLogDaoImpl;

public class ReportDatabase_Impl extends ReportDatabase {
  private volatile ReportLogDao _reportLogDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1 of AdxLogRecord's table; a change to its columns needs a new version and hash.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the autoincrement key, content is nullable text, and type and create_time are
        // required integers; validateMigration expects exactly these columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `report_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `type` INTEGER NOT NULL, `create_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single hash row however often this runs, and the
        // hash must match the one passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"06d423f6c84f2f106d5796ca10ac2ea5\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only report_logs is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `report_logs`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is set up and before the callbacks run,
        // so both see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsReportLogs = new HashMap<String, TableInfo.Column>(4);
        // The last argument is the position in the primary key: 1 for id, and 0 for the columns
        // outside the key.
        _columnsReportLogs.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsReportLogs.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsReportLogs.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsReportLogs.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportLogs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportLogs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportLogs = new TableInfo("report_logs", _columnsReportLogs, _foreignKeysReportLogs, _indicesReportLogs);
        final TableInfo _existingReportLogs = TableInfo.read(_db, "report_logs");
        // Any difference in columns, foreign keys or indices throws here, which stops the open
        // instead of using a table of another shape.
        if (! _infoReportLogs.equals(_existingReportLogs)) {
          throw new IllegalStateException("Migration didn't properly handle report_logs(app.report.db.AdxLogRecord).\n"
                  + " Expected:\n" + _infoReportLogs + "\n"
                  + " Found:\n" + _existingReportLogs);
        }
      }
    }, "06d423f6c84f2f106d5796ca10ac2ea5");
    // Setting the open helper as the callback makes the factory's helper run creation, opening and
    // checks through the delegate above, on the file named in configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openHelper)
            .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only report_logs is watched for changes.
    return new InvalidationTracker(this, "report_logs");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // If the delete throws, the finally block still ends the transaction, and without
    // setTransactionSuccessful it is rolled back.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `report_logs`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public ReportLogDao getReportLogDao() {
    // The volatile field lets later calls skip the lock, and the second check under the lock keeps
    // two threads from each making a DAO.
    if (_reportLogDao != null) {
      return _reportLogDao;
    } else {
      synchronized(this) {
        if(_reportLogDao == null) {
          _reportLogDao = new ReportLogDaoImpl(this);
        }
        return _reportLogDao;
      }
    }
  }
}

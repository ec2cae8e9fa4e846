/*
 * Supplies the concrete Room database at schema version 1. It creates the cache table on first
 * open, checks an existing table against the expected shape, and hands out one lazily built cache
 * DAO. createOpenHelper wires a delegate that Room calls on create, open and migration. onOpen
 * must store the database and start the invalidation tracker before the registered callbacks run.
 */
package com.syronix.hybrid.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public class HybridDatabase_Impl extends HybridDatabase {
  /**
   * volatile so that the unlocked first check in getCacheDao sees a fully built DAO.
   */
  private volatile CacheModuleDao _cacheModuleDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // url and hash form a composite primary key, which INSERT OR REPLACE and the update's
        // WHERE clause in the DAO match on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cache` (`url` TEXT NOT NULL, `hash` TEXT NOT NULL, `range` INTEGER NOT NULL, `st` INTEGER NOT NULL, `ts` INTEGER NOT NULL, PRIMARY KEY(`url`, `hash`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master table records the schema's identity hash under id 42. It must equal the
        // string passed to RoomOpenHelper below, which Room checks when it opens an existing file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7dad41b18d885af3de790a0c523112af\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `cache`");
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
        final HashMap<String, TableInfo.Column> _columnsCache = new HashMap<String, TableInfo.Column>(5);
        // The last argument is the column's position in the primary key: url 1, hash 2, and 0 for
        // columns outside it.
        _columnsCache.put("url", new TableInfo.Column("url", "TEXT", true, 1));
        _columnsCache.put("hash", new TableInfo.Column("hash", "TEXT", true, 2));
        _columnsCache.put("range", new TableInfo.Column("range", "INTEGER", true, 0));
        _columnsCache.put("st", new TableInfo.Column("st", "INTEGER", true, 0));
        _columnsCache.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCache = new TableInfo("cache", _columnsCache, _foreignKeysCache, _indicesCache);
        final TableInfo _existingCache = TableInfo.read(_db, "cache");
        // Any difference in columns, types, nullability or key order between the expected and the
        // found table stops the open with IllegalStateException.
        if (! _infoCache.equals(_existingCache)) {
          throw new IllegalStateException("Migration didn't properly handle cache(com.syronix.hybrid.db.CacheModuleEntity).\n"
                  + " Expected:\n" + _infoCache + "\n"
                  + " Found:\n" + _existingCache);
        }
      }
    }, "7dad41b18d885af3de790a0c523112af");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openHelper)
            .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "cache");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the delete runs synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Only rows are removed; the table and the master table stay.
      _db.execSQL("DELETE FROM `cache`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public CacheModuleDao getCacheDao() {
    if (_cacheModuleDao != null) {
      return _cacheModuleDao;
    } else {
      // Double-checked locking: only the first caller that finds the field null builds the DAO,
      // and later calls return it without locking.
      synchronized(this) {
        if(_cacheModuleDao == null) {
          _cacheModuleDao = new CacheModuleDao_Impl(this);
        }
        return _cacheModuleDao;
      }
    }
  }
}

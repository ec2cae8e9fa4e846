package com.syronix.hybrid.db;

import android.arch.persistence.a.c;
import android.arch.persistence.room.b.a_2;
import android.arch.persistence.room.d;
import android.arch.persistence.room.h;

import java.util.HashMap;
import java.util.HashSet;

public class HybridDatabase_Impl extends HybridDatabase {
  private volatile CacheModuleDao _cacheModuleDao;

  @Override
  protected android.arch.persistence.a.c createOpenHelper(android.arch.persistence.room.a_2 configuration) {
    // Schema version 1 with the identity hash below; a change to the cache columns needs a new
    // version and hash.
    final h _openHelper = new h(configuration, new h.a_2(1) {
      @Override
      public void createAllTables(android.arch.persistence.a.b_2 _db) {
        // The primary key on (url, hash) is what INSERT OR REPLACE and the update WHERE clause
        // rely on.
        _db.c("CREATE TABLE IF NOT EXISTS `cache` (`url` TEXT NOT NULL, `hash` TEXT NOT NULL, `range` INTEGER NOT NULL, `st` INTEGER NOT NULL, `ts` INTEGER NOT NULL, PRIMARY KEY(`url`, `hash`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row with id 42 stores the schema identity hash that Room checks on open to detect a
        // mismatched schema.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7dad41b18d885af3de790a0c523112af\")");
      }

      @Override
      public void dropAllTables(android.arch.persistence.a.b_2 _db) {
        _db.c("DROP TABLE IF EXISTS `cache`");
      }

      @Override
      protected void onCreate(android.arch.persistence.a.b_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onOpen(android.arch.persistence.a.b_2 _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void validateMigration(android.arch.persistence.a.b_2 _db) {
        // The last argument is the column's position in the primary key: url 1, hash 2, others 0.
        final HashMap<String, a_2.a_3> _columnsCache = new HashMap<String, a_2.a_3>(5);
        _columnsCache.put("url", new a_2.a_3("url", "TEXT", true, 1));
        _columnsCache.put("hash", new a_2.a_3("hash", "TEXT", true, 2));
        _columnsCache.put("range", new a_2.a_3("range", "INTEGER", true, 0));
        _columnsCache.put("st", new a_2.a_3("st", "INTEGER", true, 0));
        _columnsCache.put("ts", new a_2.a_3("ts", "INTEGER", true, 0));
        final HashSet<a_2.b_2> _foreignKeysCache = new HashSet<a_2.b_2>(0);
        final HashSet<a_2.d> _indicesCache = new HashSet<a_2.d>(0);
        final a_2 _infoCache = new a_2("cache", _columnsCache, _foreignKeysCache, _indicesCache);
        final a_2 _existingCache = a_2.a(_db, "cache");
        // After a migration, any difference between the expected and found table layout aborts
        // opening with this exception.
        if (! _infoCache.equals(_existingCache)) {
          throw new IllegalStateException("Migration didn't properly handle cache(com.syronix.hybrid.db.CacheModuleEntity).\n"
                  + " Expected:\n" + _infoCache + "\n"
                  + " Found:\n" + _existingCache);
        }
      }
    }, "7dad41b18d885af3de790a0c523112af");
    final c.b_2 _sqliteConfig = c.b_2.a(configuration.b)
            .a(configuration.c)
            .a(_openHelper)
            .a();
    return configuration.a.a(_sqliteConfig);
  }

  @Override
  protected d createInvalidationTracker() {
    // Only the cache table is tracked for change notifications.
    return new d(this, "cache");
  }

  @Override
  public CacheModuleDao getCacheDao() {
    // Double-checked locking on a volatile field creates one DAO per database without locking on
    // every call.
    if (_cacheModuleDao != null) {
      return _cacheModuleDao;
    } else {
      synchronized(this) {
        if(_cacheModuleDao == null) {
          _cacheModuleDao = new CacheModuleDao_Impl(this);
        }
        return _cacheModuleDao;
      }
    }
  }
}

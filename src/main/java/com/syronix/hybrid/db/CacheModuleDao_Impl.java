/*
 * Stores CacheModuleEntity objects as rows of the cache table, keyed by url and hash, through a
 * Room database. The constructor builds the write statements once: an insert adapter, an update
 * adapter and a shared delete statement. Each write runs in its own transaction, which commits
 * only if the statement finishes without throwing. Each read takes a pooled query, copies every
 * cursor row into a new entity, and closes the cursor and releases the query in a finally block.
 */
package com.syronix.hybrid.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class CacheModuleDao_Impl implements CacheModuleDao {
  /**
   * The caller passes in this database; every adapter and statement below is tied to it, and all
   * transactions and queries run on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CacheModuleEntity> __insertionAdapterOfCacheModuleEntity;

  private final EntityDeletionOrUpdateAdapter<CacheModuleEntity> __updateAdapterOfCacheModuleEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CacheModuleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCacheModuleEntity = new EntityInsertionAdapter<CacheModuleEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, CacheModuleEntity value) {
        // A null string is bound with bindNull, because bindString takes no null. The cache table
        // declares url and hash NOT NULL, so a null here makes the write fail.
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
        if (value.getHash() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHash());
        }
        // Positions 3 to 5 follow the column list in createQuery: range, st, ts.
        stmt.bindLong(3, value.getRange());
        stmt.bindLong(4, value.getSt());
        stmt.bindLong(5, value.getTs());
      }

      @Override
      public String createQuery() {
        // OR REPLACE means an entity whose url and hash match an existing row overwrites that row
        // instead of failing on the primary key.
        return "INSERT OR REPLACE INTO `cache`(`url`,`hash`,`range`,`st`,`ts`) VALUES (?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfCacheModuleEntity = new EntityDeletionOrUpdateAdapter<CacheModuleEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, CacheModuleEntity value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
        if (value.getHash() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHash());
        }
        stmt.bindLong(3, value.getRange());
        stmt.bindLong(4, value.getSt());
        stmt.bindLong(5, value.getTs());
        // Positions 6 and 7 feed the WHERE clause, so the row is found by the entity's own url and
        // hash. An update can change range, st and ts but never moves a row to another key.
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        if (value.getHash() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHash());
        }
      }

      @Override
      public String createQuery() {
        // If no row has this url and hash, nothing changes and no error is raised. On a constraint
        // conflict, OR ABORT undoes this statement and the error propagates.
        return "UPDATE OR ABORT `cache` SET `url` = ?,`hash` = ?,`range` = ?,`st` = ?,`ts` = ? WHERE `url` = ? AND `hash` = ?";
      }
    };
    // One statement object is reused across calls, taken by acquire and returned by release in
    // deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM cache ";
      }
    };
  }

  @Override
  public void insert(List<CacheModuleEntity> entitiesList) {
    // The whole list is written in one transaction. If any entity fails, endTransaction runs
    // without setTransactionSuccessful and none of the list is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCacheModuleEntity.insert(entitiesList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(CacheModuleEntity entity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCacheModuleEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CacheModuleEntity... entities) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the same UPDATE once per entity; with an empty array nothing runs and
      // the transaction still commits.
      __updateAdapterOfCacheModuleEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CacheModuleEntity entity) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCacheModuleEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released only after endTransaction, so
    // it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<CacheModuleEntity> getAllCaches() {
    final String _sql = "SELECT * FROM cache";
    // The query has zero arguments; release in the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once by name, so the loop does not depend on the column order
      // of SELECT *; a missing column throws.
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
      final int _cursorIndexOfRange = _cursor.getColumnIndexOrThrow("range");
      final int _cursorIndexOfSt = _cursor.getColumnIndexOrThrow("st");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      // The list is sized from the row count; an empty table gives an empty list, never null.
      final List<CacheModuleEntity> _result = new ArrayList<CacheModuleEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CacheModuleEntity _item;
        _item = new CacheModuleEntity();
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        _item.setHash(_tmpHash);
        final int _tmpRange;
        // range and st are read with getInt and ts with getLong, matching the entity's field
        // types.
        _tmpRange = _cursor.getInt(_cursorIndexOfRange);
        _item.setRange(_tmpRange);
        final int _tmpSt;
        _tmpSt = _cursor.getInt(_cursorIndexOfSt);
        _item.setSt(_tmpSt);
        final long _tmpTs;
        _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        _item.setTs(_tmpTs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CacheModuleEntity> getAllExpireCaches(long timestamp) {
    final String _sql = "SELECT * FROM cache WHERE ts < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Only rows with ts strictly below the bound match: with timestamp 100, a row with ts 99 is
    // returned and one with ts 100 is not.
    _statement.bindLong(_argIndex, timestamp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
      final int _cursorIndexOfRange = _cursor.getColumnIndexOrThrow("range");
      final int _cursorIndexOfSt = _cursor.getColumnIndexOrThrow("st");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final List<CacheModuleEntity> _result = new ArrayList<CacheModuleEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CacheModuleEntity _item;
        _item = new CacheModuleEntity();
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        _item.setHash(_tmpHash);
        final int _tmpRange;
        _tmpRange = _cursor.getInt(_cursorIndexOfRange);
        _item.setRange(_tmpRange);
        final int _tmpSt;
        _tmpSt = _cursor.getInt(_cursorIndexOfSt);
        _item.setSt(_tmpSt);
        final long _tmpTs;
        _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        _item.setTs(_tmpTs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CacheModuleEntity> getAllUnFinishedCaches() {
    // st 0 equals CacheModuleEntity.STATUS_START, so rows with st 1 (finish) or 2 (error) are left
    // out.
    final String _sql = "SELECT * FROM cache WHERE st  == 0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
      final int _cursorIndexOfRange = _cursor.getColumnIndexOrThrow("range");
      final int _cursorIndexOfSt = _cursor.getColumnIndexOrThrow("st");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final List<CacheModuleEntity> _result = new ArrayList<CacheModuleEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CacheModuleEntity _item;
        _item = new CacheModuleEntity();
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        _item.setHash(_tmpHash);
        final int _tmpRange;
        _tmpRange = _cursor.getInt(_cursorIndexOfRange);
        _item.setRange(_tmpRange);
        final int _tmpSt;
        _tmpSt = _cursor.getInt(_cursorIndexOfSt);
        _item.setSt(_tmpSt);
        final long _tmpTs;
        _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        _item.setTs(_tmpTs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Implements LetterDatabase on Room. On first open, the open helper's callback creates the Letter
 * table and Room's master table. On each open it checks that the existing Letter table has exactly
 * three NOT NULL integer columns with id as primary key, and it passes create and open events to
 * registered callbacks. It also sets up change tracking for Letter, clears all rows on request,
 * and hands out a single LetterDao created on first use.
 */
package com.drariza.learn_letters_guj.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LetterDatabase_Impl extends LetterDatabase {
  // Volatile, so a DAO built under the lock in letterDao is seen complete by threads that read it
  // without locking.
  private volatile LetterDao _letterDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the identity hash stored in room_master_table with the strings
    // passed after this delegate, to decide whether the stored schema is the expected version 1.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Letter` (`id` INTEGER NOT NULL, `starcount` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id keeps room_master_table at one row; REPLACE overwrites that row instead of
        // adding another.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6a1b4e0c2f8d4a7b9e3c5d1f0a2b4c6d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Letter`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the tracker starts, since tracking runs against this open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLetter = new HashMap<String, TableInfo.Column>(3);
        // The fourth argument is the column's place in the primary key: 1 for id, and 0 for
        // columns outside the key.
        _columnsLetter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLetter.put("starcount", new TableInfo.Column("starcount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLetter.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLetter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLetter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLetter = new TableInfo("Letter", _columnsLetter, _foreignKeysLetter, _indicesLetter);
        final TableInfo _existingLetter = TableInfo.read(_db, "Letter");
        // A mismatch returns false with both table descriptions, which makes Room refuse to open
        // the database.
        if (! _infoLetter.equals(_existingLetter)) {
          return new RoomOpenHelper.ValidationResult(false, "Letter(com.drariza.learn_letters_guj.data.Letter).\n"
                  + " Expected:\n" + _infoLetter + "\n"
                  + " Found:\n" + _existingLetter);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6a1b4e0c2f8d4a7b9e3c5d1f0a2b4c6d", "0c7e5a3d1b9f8e6c4a2d0b1f3e5c7a9d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Letter is the only table whose changes observers are told about.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Letter");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Deleting inside a transaction removes either all rows together or none.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Letter`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends so the write-ahead log is flushed first. VACUUM follows
      // only outside a transaction, because SQLite does not allow VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LetterDao letterDao() {
    // Fast path without the lock; the second null check under the lock keeps two threads from
    // building two DAOs.
    if (_letterDao != null) {
      return _letterDao;
    } else {
      synchronized(this) {
        if(_letterDao == null) {
          _letterDao = new LetterDao_Impl(this);
        }
        return _letterDao;
      }
    }
  }
}

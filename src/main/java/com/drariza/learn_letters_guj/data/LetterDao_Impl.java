/*
 * Runs the letter table operations on a Room database. The constructor builds three reusable
 * helpers once: an insertion adapter, an update adapter and a shared delete statement. Each write
 * method wraps its helper in a begin, mark-successful, end transaction, so an exception skips the
 * success mark and the change is rolled back. The read methods acquire a pooled query, copy the
 * cursor rows into new Letter objects, and close the cursor and release the query in finally, even
 * when reading throws.
 */
package com.drariza.learn_letters_guj.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LetterDao_Impl implements LetterDao {
  private final RoomDatabase __db;

  // Binds a Letter to the INSERT statement, with columns in the order id, starcount, status.
  private final EntityInsertionAdapter __insertionAdapterOfLetter;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLetter;

  // Holds one compiled delete statement that removeAllLetters borrows with acquire and returns
  // with release.
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllLetters;

  public LetterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLetter = new EntityInsertionAdapter<Letter>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, inserting an id that already exists violates the primary key and the
        // insert throws. The caller's transaction then ends without being marked successful.
        return "INSERT OR ABORT INTO `Letter`(`id`,`starcount`,`status`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Letter value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.starcount);
        stmt.bindLong(3, value.status);
      }
    };
    this.__updateAdapterOfLetter = new EntityDeletionOrUpdateAdapter<Letter>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice: once as the new value and once in WHERE. They are equal, so the
        // row is updated in place, and a Letter whose id has no row changes nothing.
        return "UPDATE OR REPLACE `Letter` SET `id` = ?,`starcount` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Letter value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.starcount);
        stmt.bindLong(3, value.status);
        // Parameter 4 is the WHERE id, so it must match the id column, never a changed one.
        stmt.bindLong(4, value.id);
      }
    };
    this.__preparedStmtOfRemoveAllLetters = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from letter";
        return _query;
      }
    };
  }

  @Override
  public void addLetter(Letter letter) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLetter.insert(letter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLetter(Letter letter) {
    __db.beginTransaction();
    try {
      __updateAdapterOfLetter.handle(letter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAllLetters() {
    // The statement is borrowed before the transaction starts and is given back in finally, after
    // the transaction has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllLetters.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllLetters.release(_stmt);
    }
  }

  @Override
  public List<Letter> getAllLetters() {
    final String _sql = "select * from letter";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Column indexes are looked up by name, so a missing column throws instead of reading the
    // wrong field.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStarcount = _cursor.getColumnIndexOrThrow("starcount");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final List<Letter> _result = new ArrayList<Letter>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Letter _item;
        final int id;
        id = _cursor.getInt(_cursorIndexOfId);
        final int starcount;
        starcount = _cursor.getInt(_cursorIndexOfStarcount);
        final int status;
        status = _cursor.getInt(_cursorIndexOfStatus);
        // The constructor takes (id, status, starcount), which is not the order of the columns, so
        // the values are passed by name.
        _item = new Letter(id,status,starcount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to Room's pool; it must not be used after this.
      _statement.release();
    }
  }

  @Override
  public List<Letter> getLetter(long id) {
    final String _sql = "select * from letter where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding uses 1-based indexes. The single placeholder takes the id.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStarcount = _cursor.getColumnIndexOrThrow("starcount");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final List<Letter> _result = new ArrayList<Letter>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Letter _item;
        final int id_1;
        id_1 = _cursor.getInt(_cursorIndexOfId);
        final int starcount;
        starcount = _cursor.getInt(_cursorIndexOfStarcount);
        final int status;
        status = _cursor.getInt(_cursorIndexOfStatus);
        _item = new Letter(id_1,status,starcount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

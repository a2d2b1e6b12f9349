/*
 * Room access contract for the letter table: insert one row, update a row by id, delete every row,
 * and read all rows or the rows for one id.
 */
package com.drariza.learn_letters_guj.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface LetterDao {

    @Insert
    void addLetter(Letter letter);

    @Update
    void updateLetter(Letter letter);

    @Query("delete from letter")
    void removeAllLetters();

    @Query("select * from letter")
    List<Letter> getAllLetters();

    /**
     * Returns a list rather than a single Letter. It is empty when no row has the id, and since id
     * is the key it holds at most one row.
     */
    @Query("select * from letter where id = :id")
    List<Letter> getLetter(long id);
}

package com.drariza.learn_letters_guj.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The app's progress database: one Letter row per letter. Room finds LetterDatabase_Impl by name.
 */
@Database(entities = {Letter.class}, version = 1, exportSchema = false)
public abstract class LetterDatabase extends RoomDatabase {
    public static final String NAME = "letters.db";

    public abstract LetterDao letterDao();
}

/*
 * Room entity for one letter's progress. The primary key is a fixed id; status holds COMPLETED or
 * NOT_COMPLETED, and starcount holds the stars earned.
 */
package com.drariza.learn_letters_guj.data;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class Letter {

    public static final int COMPLETED=1;
    public static final int NOT_COMPLETED=2;

    @PrimaryKey
    public final int id;

    public int starcount;

    public int status;

    public Letter(final int id, final int status, final int starcount) {
        this.id = id;
        this.status = status;
        this.starcount= starcount;
    }

    @Ignore
    public Letter(final int id) {
        this.id = id;
        status=NOT_COMPLETED;
        starcount=0;
    }
}

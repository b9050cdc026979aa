/*
 * Room access to the user table: lookup by pack identifier, and inserts.
 */
package com.fennolor.stickers.model;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface UserDao {

    /** The rows recorded for one pack identifier. */
    @Query("SELECT * FROM user WHERE first_name = :identifier")
    List<User> loadAllByIds(String identifier);

    /**
     * Takes any number of rows; uid 0 lets Room generate the key.
     */
    @Insert
    void insertAll(User... users);
}

package com.fennolor.stickers.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row per pack sent to WhatsApp: firstName holds the pack identifier. */
@Entity
public class User {

    /**
     * A uid of 0 on insert gets a new id, so one identifier may have several rows.
     */
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "first_name")
    public String firstName;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
}

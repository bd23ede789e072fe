/*
 * One player row of the paiktes table, mapped to columns by name and serializable so it can be
 * passed whole.
 */
package com.bradebex.phase10counter;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "paiktes")
public class Paiktis implements Serializable {
    /**
     * Leaving this at 0 lets the database choose the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "onoma")
    public String onoma;

    @ColumnInfo(name = "pontoi")
    public int pontoi;

    @ColumnInfo(name = "fasi")
    public int fasi;

    @ColumnInfo(name = "onoma_fasis")
    public String onoma_fasis;

    @ColumnInfo(name = "complete_round")
    public boolean complete_round;
}

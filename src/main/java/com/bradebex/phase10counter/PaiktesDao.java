/*
 * Room DAO for the paiktes table of Paiktis rows: inserts one or more rows, reads every row, or
 * deletes all rows.
 */
package com.bradebex.phase10counter;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PaiktesDao {

    @Insert
    void insertPaikti(Paiktis... paiktis);

    @Query("SELECT * FROM paiktes")
    List<Paiktis> getAllPaiktes();

    @Query("DELETE FROM paiktes")
    void deleteTable();
}

/*
 * Stores, deletes and reads Paiktis rows in the paiktes table through a Room database. The
 * constructor builds two reusable statements: an insertion adapter that binds each Paiktis field
 * to a placeholder, and a shared DELETE. Each write runs in a transaction that is marked
 * successful only after the statement completes. The read builds a new Paiktis from every cursor
 * row, looking columns up by name.
 */
package com.bradebex.phase10counter;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PaiktesDao_Impl implements PaiktesDao {
    private final RoomDatabase db;

    private final EntityInsertionAdapter<Paiktis> insertionAdapterOfPaiktis;

    private final SharedSQLiteStatement preparedStmtOfDeleteTable;

    public PaiktesDao_Impl(RoomDatabase _db) {
        this.db = _db;
        this.insertionAdapterOfPaiktis = new EntityInsertionAdapter<Paiktis>(_db) {
            @Override
            public String createQuery() {
                // nullif turns a uid of 0 into NULL, so SQLite assigns a new key and a fresh row
                // is added; any other uid, say 5, replaces the existing row with uid 5 because of
                // OR REPLACE.
                return "INSERT OR REPLACE INTO `paiktes` (`uid`,`onoma`,`pontoi`,`fasi`,`onoma_fasis`,`complete_round`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Paiktis value) {
                // Indexes 1 to 6 follow the column list in the query above; null strings are bound
                // as SQL NULL rather than passed to bindString.
                stmt.bindLong(1, value.uid);
                if (value.onoma == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.onoma);
                }
                stmt.bindLong(3, value.pontoi);
                stmt.bindLong(4, value.fasi);
                if (value.onoma_fasis == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.onoma_fasis);
                }
                // The boolean is stored as 1 or 0, and getAllPaiktes reads any non-zero value back
                // as true.
                stmt.bindLong(6, value.complete_round ? 1 : 0);
            }
        };
        this.preparedStmtOfDeleteTable = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                return "DELETE FROM paiktes";
            }
        };
    }

    @Override
    public void insertPaikti(final Paiktis... paiktis) {
        // All given players are written in one transaction: if any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row. An empty
        // argument list writes nothing.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapterOfPaiktis.insert(paiktis);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteTable() {
        db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in the finally
        // block after it ends, so it is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteTable.acquire();
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfDeleteTable.release(_stmt);
        }
    }

    @Override
    public List<Paiktis> getAllPaiktes() {
        final String _sql = "SELECT * FROM paiktes";
        // The query takes no arguments, hence the bind count of 0; it is released along with the
        // cursor in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotSuspendingTransaction();

        Cursor cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Indexes are resolved by name once, before the loop, and throw if a column is missing
            // from the result.
            final int cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            final int cursorIndexOfOnoma = CursorUtil.getColumnIndexOrThrow(cursor, "onoma");
            final int cursorIndexOfPontoi = CursorUtil.getColumnIndexOrThrow(cursor, "pontoi");
            final int cursorIndexOfFasi = CursorUtil.getColumnIndexOrThrow(cursor, "fasi");
            final int cursorIndexOfOnomaFasis = CursorUtil.getColumnIndexOrThrow(cursor, "onoma_fasis");
            final int cursorIndexOfCompleteRound = CursorUtil.getColumnIndexOrThrow(cursor, "complete_round");
            // An empty table yields an empty list, not null.
            final List<Paiktis> result = new ArrayList<Paiktis>(cursor.getCount());
            while(cursor.moveToNext()) {
                final Paiktis _item = new Paiktis();
                _item.uid = cursor.getInt(cursorIndexOfUid);
                if (cursor.isNull(cursorIndexOfOnoma)) {
                    _item.onoma = null;
                } else {
                    _item.onoma = cursor.getString(cursorIndexOfOnoma);
                }
                _item.pontoi = cursor.getInt(cursorIndexOfPontoi);
                _item.fasi = cursor.getInt(cursorIndexOfFasi);
                if (cursor.isNull(cursorIndexOfOnomaFasis)) {
                    _item.onoma_fasis = null;
                } else {
                    _item.onoma_fasis = cursor.getString(cursorIndexOfOnomaFasis);
                }
                _item.complete_round = cursor.getInt(cursorIndexOfCompleteRound) != 0;
                result.add(_item);
            }
            return result;
        } finally {
            cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

/*
 * Builds the Room database for one table, paiktes, at schema version 43, and hands out its single
 * DAO. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, opens and validates
 * the table, and passes the result to the configured SQLite helper factory. The invalidation
 * tracker watches only paiktes. clearAllTables empties that table in a transaction and then
 * compacts the file. paiktesDao creates the DAO lazily, once per database instance, under the
 * instance lock.
 */
package com.bradebex.phase10counter;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The generated half of AppDatabase, which Room.databaseBuilder loads by name: it creates and
 * validates the paiktes table of schema version 43 and hands out the DAO.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that the unlocked read in paiktesDao sees a fully built DAO that another thread
     * published inside the synchronized block.
     */
    private volatile PaiktesDao _paiktesDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The same identity hash string is passed here and written into the master table by
        // createAllTables, so the two must stay equal. The number 43 is the schema version that
        // migrations are measured against.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(43) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Each column's type and NOT NULL flag here must match the TableInfo.Column
                // entries in onValidateSchema, or the first open after creation fails validation.
                // onoma and onoma_fasis are the only nullable columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `paiktes` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `onoma` TEXT, `pontoi` INTEGER NOT NULL, `fasi` INTEGER NOT NULL, `onoma_fasis` TEXT, `complete_round` INTEGER NOT NULL)");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                // Stores the identity hash in the master table, so later opens can compare the
                // file's schema with this code's schema.
                db.execSQL(RoomMasterTable.createInsertQuery("b5d0b4a5e4f1c3d2a1908f7e6d5c4b3a"));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // After the table is dropped, every registered callback is told that a destructive
                // migration happened. The null check covers a builder that added no callbacks.
                db.execSQL("DROP TABLE IF EXISTS `paiktes`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is assigned before the invalidation tracker is initialised and before
                // user callbacks run, so both can already use the open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes full-text-search sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Capacity 6 matches the six columns put below.
                final HashMap<String, TableInfo.Column> _columnsPaiktes = new HashMap<String, TableInfo.Column>(6);
                // The arguments are name, SQL type, not-null, primary-key position and default
                // value. For example, uid is INTEGER, NOT NULL, first in the primary key and has
                // no default. Every other column has position 0, meaning it is not part of the
                // key.
                _columnsPaiktes.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPaiktes.put("onoma", new TableInfo.Column("onoma", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPaiktes.put("pontoi", new TableInfo.Column("pontoi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPaiktes.put("fasi", new TableInfo.Column("fasi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPaiktes.put("onoma_fasis", new TableInfo.Column("onoma_fasis", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPaiktes.put("complete_round", new TableInfo.Column("complete_round", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoPaiktes = new TableInfo("paiktes", _columnsPaiktes,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads the columns, foreign keys and indices that the open file actually has for
                // paiktes.
                final TableInfo _existingPaiktes = TableInfo.read(db, "paiktes");
                // The expected table has no foreign keys and no indices, so any extra index or
                // column difference in the file makes the two unequal. The returned message then
                // prints both descriptions side by side.
                if (!_infoPaiktes.equals(_existingPaiktes)) {
                    return new RoomOpenHelper.ValidationResult(false, "paiktes(com.bradebex.phase10counter.Paiktis).\n"
                            + " Expected:\n" + _infoPaiktes + "\n Found:\n" + _existingPaiktes);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b5d0b4a5e4f1c3d2a1908f7e6d5c4b3a");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no views or shadow tables are mapped, so only writes to paiktes
        // notify observers.
        return new InvalidationTracker(this, new HashMap<String, String>(0),
                new HashMap<String, Set<String>>(0), "paiktes");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete and VACUUM below block on
        // disk.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Runs the delete in a transaction, so the table is emptied completely or not at all.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `paiktes`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint runs after endTransaction, writing the delete into the main
            // file before compaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds
            // an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO class to the converter classes it declares. Here that is only PaiktesDao.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(PaiktesDao.class, PaiktesDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public PaiktesDao paiktesDao() {
        // Fast path without locking once the DAO exists.
        if (_paiktesDao != null) {
            return _paiktesDao;
        }
        synchronized (this) {
            // Checked again under the lock, because two threads may both have seen null above;
            // only the first one creates the DAO.
            if (_paiktesDao == null) {
                _paiktesDao = new PaiktesDao_Impl(this);
            }
            return _paiktesDao;
        }
    }
}

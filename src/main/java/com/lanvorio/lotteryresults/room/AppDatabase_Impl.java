/*
 * Wires a Room database around a single `lotteries` table. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops, opens and validates that table, then passes it as
 * the callback to the configured SQLite open helper factory. createInvalidationTracker registers
 * `lotteries` so observers hear of writes, and onOpen stores the opened database and starts that
 * tracker. clearAllTables empties the table in a transaction, then checkpoints and vacuums, while
 * lotteryDao lazily builds one LotteryDaoImpl shared through a volatile field.
 */
package com.lanvorio.lotteryresults.room;

import android.content.Context;

import app.lottery.db.LotteryDao;
import app.lottery.db.LotteryDaoImpl;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Volatile so a DAO published inside the synchronized block in lotteryDao is visible to
     * threads that read it on the unlocked fast path.
     */
    public volatile LotteryDao _lotteryDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped, so the tracker watches just the one named table
        // and any write to `lotteries` reaches its observers.
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "lotteries");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version is 2; the first hash string passed below must match the identity hash
        // that createAllTables writes into room_master_table, so the two change together.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // `number` is the primary key, and only `__v`, `_id` and `number` are NOT NULL;
                // this statement must stay in step with the column list in onValidateSchema or
                // validation fails on open.
                database.execSQL("CREATE TABLE IF NOT EXISTS `lotteries` (`__v` INTEGER NOT NULL, `_id` TEXT NOT NULL, `name` TEXT, `path` TEXT, `time` TEXT, `nextDraw` INTEGER, `number` TEXT NOT NULL, `created` TEXT, `date` INTEGER, `html` TEXT, `first_price_num` TEXT, `first_price` TEXT, `cons_price_num` TEXT, `cons_price` TEXT, `second_price_num` TEXT, `second_prize` TEXT, `third_price_num` TEXT, `third_prize` TEXT, `fourth_price_num` TEXT, `fourth_price` TEXT, `fifth_price_num` TEXT, `fifth_price` TEXT, `sixth_price_num` TEXT, `sixth_prize` TEXT, `seventh_price_num` TEXT, `seventh_prize` TEXT, `eighth_price_num` TEXT, `eighth_price` TEXT, PRIMARY KEY(`number`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE with the fixed id 42 keeps a single row, so running creation
                // again overwrites the stored hash instead of adding a second one.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd6cd1a3b89f5647b18f0c17c72cc5e6c')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                // Only `lotteries` is dropped; room_master_table stays, and registered callbacks
                // are told of the destructive migration after the drop.
                database.execSQL("DROP TABLE IF EXISTS `lotteries`");
                // mCallbacks is null when no callbacks were added, so each loop over it is
                // guarded.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onDestructiveMigration(database);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(database);
                    }
                }
            }

            // LiveData queries refresh only once the tracker knows the open database.
            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // The database is stored and the tracker initialised before user callbacks run, so
                // those callbacks already see a tracked database.
                mDatabase = database;
                internalInitInvalidationTracker(database);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(database);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>(28);
                // The third argument true marks a NOT NULL column, matching the three NOT NULL
                // columns in the CREATE statement.
                columns.put("__v", new TableInfo.Column("__v", "INTEGER", true, 0, null, 1));
                columns.put("_id", new TableInfo.Column("_id", "TEXT", true, 0, null, 1));
                columns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                columns.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                columns.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
                columns.put("nextDraw", new TableInfo.Column("nextDraw", "INTEGER", false, 0, null, 1));
                // The fourth argument is the column's position in the primary key, 0 meaning none;
                // only `number` has 1, matching PRIMARY KEY(`number`).
                columns.put("number", new TableInfo.Column("number", "TEXT", true, 1, null, 1));
                columns.put("created", new TableInfo.Column("created", "TEXT", false, 0, null, 1));
                columns.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, 1));
                columns.put("html", new TableInfo.Column("html", "TEXT", false, 0, null, 1));
                columns.put("first_price_num", new TableInfo.Column("first_price_num", "TEXT", false, 0, null, 1));
                columns.put("first_price", new TableInfo.Column("first_price", "TEXT", false, 0, null, 1));
                columns.put("cons_price_num", new TableInfo.Column("cons_price_num", "TEXT", false, 0, null, 1));
                columns.put("cons_price", new TableInfo.Column("cons_price", "TEXT", false, 0, null, 1));
                columns.put("second_price_num", new TableInfo.Column("second_price_num", "TEXT", false, 0, null, 1));
                columns.put("second_prize", new TableInfo.Column("second_prize", "TEXT", false, 0, null, 1));
                columns.put("third_price_num", new TableInfo.Column("third_price_num", "TEXT", false, 0, null, 1));
                columns.put("third_prize", new TableInfo.Column("third_prize", "TEXT", false, 0, null, 1));
                columns.put("fourth_price_num", new TableInfo.Column("fourth_price_num", "TEXT", false, 0, null, 1));
                columns.put("fourth_price", new TableInfo.Column("fourth_price", "TEXT", false, 0, null, 1));
                columns.put("fifth_price_num", new TableInfo.Column("fifth_price_num", "TEXT", false, 0, null, 1));
                columns.put("fifth_price", new TableInfo.Column("fifth_price", "TEXT", false, 0, null, 1));
                columns.put("sixth_price_num", new TableInfo.Column("sixth_price_num", "TEXT", false, 0, null, 1));
                columns.put("sixth_prize", new TableInfo.Column("sixth_prize", "TEXT", false, 0, null, 1));
                columns.put("seventh_price_num", new TableInfo.Column("seventh_price_num", "TEXT", false, 0, null, 1));
                columns.put("seventh_prize", new TableInfo.Column("seventh_prize", "TEXT", false, 0, null, 1));
                columns.put("eighth_price_num", new TableInfo.Column("eighth_price_num", "TEXT", false, 0, null, 1));
                columns.put("eighth_price", new TableInfo.Column("eighth_price", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> indices = new HashSet<>(0);
                TableInfo expected = new TableInfo("lotteries", columns, foreignKeys, indices);

                // Read the schema actually present in the database
                TableInfo existing = TableInfo.read(db, "lotteries");
                // TableInfo equality compares table name, columns, foreign keys and indices, so a
                // renamed column or changed nullability makes this false.
                if (expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // The failure message names the entity class and prints the expected schema before
                // the one found, so a mismatch can be read directly.
                return new RoomOpenHelper.ValidationResult(false, "lotteries(com.lanvorio.lotteryresults.models.Lottery).\n Expected:\n" + expected + "\n" + " Found:\n" + existing);
            }
        }, "d6cd1a3b89f5647b18f0c17c72cc5e6c", "5eed8543de49a4e78b672f93d7b6b41e");
        Context context = configuration.context;
        String name = configuration.name;
        // A null context cannot build the helper configuration, so the method throws instead of
        // returning.
        if (context != null) {
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context)
                    .name(name).callback(openHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread, since the delete, checkpoint and VACUUM can block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // If execSQL throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the delete back.
            super.beginTransaction();
            db.execSQL("DELETE FROM `lotteries`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after the transaction ends so the write-ahead log is flushed
            // into the main file; VACUUM runs only outside an enclosing transaction, because
            // SQLite rejects VACUUM inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public LotteryDao lotteryDao() {
        LotteryDao lotteryDao;
        // Double-checked locking: the common case returns the cached DAO without taking the lock.
        if (this._lotteryDao != null) {
            return this._lotteryDao;
        }
        synchronized (this) {
            // Rechecked under the lock so two threads that both saw null still create just one
            // LotteryDaoImpl for this database.
            if (this._lotteryDao == null) {
                this._lotteryDao = new LotteryDaoImpl(this);
            }
            lotteryDao = this._lotteryDao;
        }
        return lotteryDao;
    }
}

package com.lanvorio.lotteryresults.room;

import android.content.Context;
import android.database.Cursor;

import app.lottery.db.LotteryDao;
import app.lottery.db.LotteryDaoImpl;
import f.r.f_2;
import f.r.h_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Must be volatile because lotteryDao reads it outside the lock.
     */
    public volatile LotteryDao _lotteryDao;

    @Override
    public f_2 c() {
        // No shadow or view tables exist, so only `lotteries` is tracked.
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new f_2(this, shadowTables, viewTables, "lotteries");
    }

    @Override
    public f.u.a.c d(f.r.a configuration) {
        h_2 openHelper = new h_2(configuration, new h_2.a(2) {
            @Override
            public void a(f.u.a.b db) {
                f.u.a.f.a database = (f.u.a.f.a) db;
                // Column names and spellings, including the mixed price and prize forms, must
                // match the expected column map exactly. A rename in only one place makes every
                // open fail validation.
                database.a.execSQL("CREATE TABLE IF NOT EXISTS `lotteries` (`__v` INTEGER NOT NULL, `_id` TEXT NOT NULL, `name` TEXT, `path` TEXT, `time` TEXT, `nextDraw` INTEGER, `number` TEXT NOT NULL, `created` TEXT, `date` INTEGER, `html` TEXT, `first_price_num` TEXT, `first_price` TEXT, `cons_price_num` TEXT, `cons_price` TEXT, `second_price_num` TEXT, `second_prize` TEXT, `third_price_num` TEXT, `third_prize` TEXT, `fourth_price_num` TEXT, `fourth_price` TEXT, `fifth_price_num` TEXT, `fifth_price` TEXT, `sixth_price_num` TEXT, `sixth_prize` TEXT, `seventh_price_num` TEXT, `seventh_prize` TEXT, `eighth_price_num` TEXT, `eighth_price` TEXT, PRIMARY KEY(`number`))");
                database.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row if creation runs again. This string must
                // stay equal to the first hash passed to the open helper below.
                database.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd6cd1a3b89f5647b18f0c17c72cc5e6c')");
            }

            @Override
            public h_2.b b(f.u.a.b db) {
                // Each entry mirrors the CREATE TABLE statement above. Only `number` carries
                // primary key position 1, and the 28 entries match the initial capacity.
                HashMap<String, f.r.n.c.a> columns = new HashMap<>(28);
                columns.put("__v", new f.r.n.c.a("__v", "INTEGER", true, 0, null, 1));
                columns.put("_id", new f.r.n.c.a("_id", "TEXT", true, 0, null, 1));
                columns.put("name", new f.r.n.c.a("name", "TEXT", false, 0, null, 1));
                columns.put("path", new f.r.n.c.a("path", "TEXT", false, 0, null, 1));
                columns.put("time", new f.r.n.c.a("time", "TEXT", false, 0, null, 1));
                columns.put("nextDraw", new f.r.n.c.a("nextDraw", "INTEGER", false, 0, null, 1));
                columns.put("number", new f.r.n.c.a("number", "TEXT", true, 1, null, 1));
                columns.put("created", new f.r.n.c.a("created", "TEXT", false, 0, null, 1));
                columns.put("date", new f.r.n.c.a("date", "INTEGER", false, 0, null, 1));
                columns.put("html", new f.r.n.c.a("html", "TEXT", false, 0, null, 1));
                columns.put("first_price_num", new f.r.n.c.a("first_price_num", "TEXT", false, 0, null, 1));
                columns.put("first_price", new f.r.n.c.a("first_price", "TEXT", false, 0, null, 1));
                columns.put("cons_price_num", new f.r.n.c.a("cons_price_num", "TEXT", false, 0, null, 1));
                columns.put("cons_price", new f.r.n.c.a("cons_price", "TEXT", false, 0, null, 1));
                columns.put("second_price_num", new f.r.n.c.a("second_price_num", "TEXT", false, 0, null, 1));
                columns.put("second_prize", new f.r.n.c.a("second_prize", "TEXT", false, 0, null, 1));
                columns.put("third_price_num", new f.r.n.c.a("third_price_num", "TEXT", false, 0, null, 1));
                columns.put("third_prize", new f.r.n.c.a("third_prize", "TEXT", false, 0, null, 1));
                columns.put("fourth_price_num", new f.r.n.c.a("fourth_price_num", "TEXT", false, 0, null, 1));
                columns.put("fourth_price", new f.r.n.c.a("fourth_price", "TEXT", false, 0, null, 1));
                columns.put("fifth_price_num", new f.r.n.c.a("fifth_price_num", "TEXT", false, 0, null, 1));
                columns.put("fifth_price", new f.r.n.c.a("fifth_price", "TEXT", false, 0, null, 1));
                columns.put("sixth_price_num", new f.r.n.c.a("sixth_price_num", "TEXT", false, 0, null, 1));
                columns.put("sixth_prize", new f.r.n.c.a("sixth_prize", "TEXT", false, 0, null, 1));
                columns.put("seventh_price_num", new f.r.n.c.a("seventh_price_num", "TEXT", false, 0, null, 1));
                columns.put("seventh_prize", new f.r.n.c.a("seventh_prize", "TEXT", false, 0, null, 1));
                columns.put("eighth_price_num", new f.r.n.c.a("eighth_price_num", "TEXT", false, 0, null, 1));
                columns.put("eighth_price", new f.r.n.c.a("eighth_price", "TEXT", false, 0, null, 1));
                HashSet<f.r.n.c.b> foreignKeys = new HashSet<>(0);
                HashSet<f.r.n.c.d_2> indices = new HashSet<>(0);
                f.r.n.c expected = new f.r.n.c("lotteries", columns, foreignKeys, indices);

                // Read the schema actually present in the database
                f.u.a.f.a database = (f.u.a.f.a) db;
                Cursor columnCursor = database.b(new f.u.a.a("PRAGMA table_info(`lotteries`)"));
                HashMap<String, f.r.n.c.a> existingColumns = new HashMap<>();
                try {
                    // With no result columns the map stays empty, so the comparison below reports
                    // a mismatch instead of failing.
                    if (columnCursor.getColumnCount() > 0) {
                        int nameIndex = columnCursor.getColumnIndex("name");
                        int typeIndex = columnCursor.getColumnIndex("type");
                        int notNullIndex = columnCursor.getColumnIndex("notnull");
                        int primaryKeyIndex = columnCursor.getColumnIndex("pk");
                        int defaultValueIndex = columnCursor.getColumnIndex("dflt_value");
                        while (columnCursor.moveToNext()) {
                            String name = columnCursor.getString(nameIndex);
                            String type = columnCursor.getString(typeIndex);
                            boolean notNull = columnCursor.getInt(notNullIndex) != 0;
                            int primaryKeyPosition = columnCursor.getInt(primaryKeyIndex);
                            String defaultValue = columnCursor.getString(defaultValueIndex);
                            existingColumns.put(name, new f.r.n.c.a(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                        }
                    }
                } finally {
                    columnCursor.close();
                }

                HashSet<f.r.n.c.b> existingForeignKeys = new HashSet<>();
                Cursor foreignKeyCursor = database.b(new f.u.a.a("PRAGMA foreign_key_list(`lotteries`)"));
                try {
                    int idIndex = foreignKeyCursor.getColumnIndex("id");
                    int sequenceIndex = foreignKeyCursor.getColumnIndex("seq");
                    int tableIndex = foreignKeyCursor.getColumnIndex("table");
                    int onDeleteIndex = foreignKeyCursor.getColumnIndex("on_delete");
                    int onUpdateIndex = foreignKeyCursor.getColumnIndex("on_update");
                    List<f.r.n.c.c_2> mappings = f.r.n.c.a(foreignKeyCursor);
                    int count = foreignKeyCursor.getCount();
                    for (int i = 0; i < count; i++) {
                        foreignKeyCursor.moveToPosition(i);
                        // SQLite lists a multi-column foreign key as several rows sharing one id,
                        // so only the row with seq 0 creates an entry and every mapping with that
                        // id joins its column lists. A key over two columns gives rows with seq 0
                        // and 1 but yields one entry holding two columns per side.
                        if (foreignKeyCursor.getInt(sequenceIndex) == 0) {
                            int id = foreignKeyCursor.getInt(idIndex);
                            ArrayList<String> fromColumns = new ArrayList<>();
                            ArrayList<String> toColumns = new ArrayList<>();
                            for (f.r.n.c.c_2 mapping : mappings) {
                                if (mapping.a == id) {
                                    fromColumns.add(mapping.c);
                                    toColumns.add(mapping.d);
                                }
                            }
                            existingForeignKeys.add(new f.r.n.c.b(foreignKeyCursor.getString(tableIndex), foreignKeyCursor.getString(onDeleteIndex),
                                    foreignKeyCursor.getString(onUpdateIndex), fromColumns, toColumns));
                        }
                    }
                } finally {
                    foreignKeyCursor.close();
                }

                Cursor indexCursor = database.b(new f.u.a.a("PRAGMA index_list(`lotteries`)"));
                HashSet<f.r.n.c.d_2> existingIndices = null;
                try {
                    int nameIndex = indexCursor.getColumnIndex("name");
                    int originIndex = indexCursor.getColumnIndex("origin");
                    int uniqueIndex = indexCursor.getColumnIndex("unique");
                    if (nameIndex != -1 && originIndex != -1 && uniqueIndex != -1) {
                        existingIndices = new HashSet<>();
                        while (indexCursor.moveToNext()) {
                            // Only indexes from CREATE INDEX (origin "c") are compared. The
                            // automatic index behind the TEXT primary key has origin "pk" and is
                            // skipped, which is why the expected index set can stay empty.
                            if (!"c".equals(indexCursor.getString(originIndex))) {
                                continue;
                            }
                            f.r.n.c.d_2 index = f.r.n.c.b(database, indexCursor.getString(nameIndex),
                                    indexCursor.getInt(uniqueIndex) == 1);
                            if (index == null) {
                                // An unreadable index leaves the index set unknown
                                existingIndices = null;
                                break;
                            }
                            existingIndices.add(index);
                        }
                    }
                } finally {
                    indexCursor.close();
                }

                f.r.n.c existing = new f.r.n.c("lotteries", existingColumns, existingForeignKeys, existingIndices);
                // Any difference in columns, foreign keys or indices makes validation fail. The
                // message lists both schemas side by side.
                if (expected.equals(existing)) {
                    return new h_2.b(true, null);
                }
                return new h_2.b(false, "lotteries(com.lanvorio.lotteryresults.models.Lottery).\n Expected:\n" + expected + "\n" + " Found:\n" + existing);
            }
        }, "d6cd1a3b89f5647b18f0c17c72cc5e6c", "5eed8543de49a4e78b672f93d7b6b41e");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context throws before any database is opened.
        if (context != null) {
            return configuration.a.a(new f.u.a.c.b(context, name, openHelper));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public LotteryDao lotteryDao() {
        LotteryDao lotteryDao;
        // This fast path skips locking once the DAO exists.
        if (this._lotteryDao != null) {
            return this._lotteryDao;
        }
        synchronized (this) {
            // Checking again under the lock stops two threads that both saw null from creating two
            // DAOs, so every caller gets the same instance.
            if (this._lotteryDao == null) {
                this._lotteryDao = new LotteryDaoImpl(this);
            }
            lotteryDao = this._lotteryDao;
        }
        return lotteryDao;
    }
}

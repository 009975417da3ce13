/*
 * Stores and reads lottery draws in the Room table lotteries. Writes go through one insertion
 * adapter that flattens each Lottery and its nine prize groups into 28 columns, and insert wraps a
 * whole list in one transaction. Four read methods acquire a pooled RoomSQLiteQuery, and
 * filterLotteries takes a caller-built query. Each hands its query, with this object, to a loader
 * callable that Room's invalidation tracker wraps in LiveData, so every read result is recomputed
 * after the lotteries table changes. The static cursorToLottery rebuilds a Lottery from one cursor
 * row and copes with columns that the projection left out.
 */
package app.lottery.db;

import android.database.Cursor;

import com.lanvorio.lotteryresults.models.Consolidation;
import com.lanvorio.lotteryresults.models.Eighth;
import com.lanvorio.lotteryresults.models.Fifth;
import com.lanvorio.lotteryresults.models.First;
import com.lanvorio.lotteryresults.models.Fourth;
import com.lanvorio.lotteryresults.models.Lottery;
import com.lanvorio.lotteryresults.models.Second;
import com.lanvorio.lotteryresults.models.Seventh;
import com.lanvorio.lotteryresults.models.Sixth;
import com.lanvorio.lotteryresults.models.Third;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.Objects;

public final class LotteryDaoImpl implements LotteryDao {
    /**
     * This is the one table that every LiveData below watches. Room re-runs a loader only when a
     * write invalidates a table in this set. A query passed to filterLotteries that also reads
     * another table therefore does not refresh when only that other table changes.
     */
    private static final String[] TABLES = {"lotteries"};

    /**
     * Public so that the loader callables in this package can run their queries on the same
     * database; LotteryListQuery reaches it as dao.__db.
     */
    public final RoomDatabase __db;

    /**
     * Built once in the constructor and reused for every insert. Room compiles the statement from
     * createQuery and calls bind once for each entity in the list.
     */
    public final EntityInsertionAdapter<Lottery> __insertionAdapterOfLottery;

    /**
     * Both fields are tied to the given database, so this DAO and its adapter must come from the
     * RoomDatabase that owns the lotteries table.
     */
    public LotteryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLottery = new EntityInsertionAdapter<Lottery>(__db) {
            // A draw fetched again has the same number, the primary key, so it replaces its row.
            @Override
            public String createQuery() {
                // The column list fixes parameter positions 1 to 28, and bind below depends on
                // that order. Adding or moving a column means renumbering every bind call after
                // it. The names mix price and prize suffixes, and they must stay spelled exactly
                // as cursorToLottery and LotteryListQuery look them up.
                return "INSERT OR REPLACE INTO `lotteries` (`__v`,`_id`,`name`,`path`,`time`,`nextDraw`,`number`,`created`,`date`,`html`,`first_price_num`,`first_price`,`cons_price_num`,`cons_price`,`second_price_num`,`second_prize`,`third_price_num`,`third_prize`,`fourth_price_num`,`fourth_price`,`fifth_price_num`,`fifth_price`,`sixth_price_num`,`sixth_prize`,`seventh_price_num`,`seventh_prize`,`eighth_price_num`,`eighth_price`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds the lottery's fields to the statement parameters in column order.
            @Override
            public void bind(SupportSQLiteStatement stmt, Lottery value) {
                // __v is bound with no null check, so it is always written as a number. Both
                // readers read it back with getInt.
                stmt.bindLong(1, value.get__v());
                // Every one of the 28 positions is bound on every call, with NULL written where a
                // value is absent. The same compiled statement serves every lottery in the list,
                // so no position can be left unbound.
                if (value.get_id() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.get_id());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getPath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPath());
                }
                if (value.getTime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTime());
                }
                // nextDraw and date go in as integers through bindLong. The other scalar fields go
                // in as text, and the readers use the same split between getLong and getString.
                if (value.getNextDraw() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getNextDraw());
                }
                if (value.getNumber() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getNumber());
                }
                if (value.getCreated() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCreated());
                }
                if (value.getDate() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getDate());
                }
                if (value.getHtml() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getHtml());
                }
                // A missing First writes NULL to both of its columns. On read, a group is rebuilt
                // only when one of its two columns is non-NULL. So a First whose two fields are
                // both null also comes back as a null First, not as an empty object.
                First first1 = value.getFirst();
                if (first1 != null) {
                    if (first1.getPriceNumbers() == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, first1.getPriceNumbers());
                    }
                    if (first1.getPrize() == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindString(12, first1.getPrize());
                    }
                } else {
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                }
                // From here on, price numbers are lists stored through ListJsonKt.toJson. Only
                // First and Second keep them as a plain string. The readers must decode exactly
                // these groups with ListJsonKt.fromJson, or the stored text and the model type no
                // longer match.
                Consolidation consolidation = value.getConsolidation();
                if (consolidation != null) {
                    String _tmp;
                    _tmp = ListJsonKt.toJson(consolidation.getPriceNumbers());
                    // Position 13 receives the JSON text produced just above, so cons_price_num
                    // stores the encoded list and not the list object.
                    stmt.bindString(13, _tmp);
                    if (consolidation.getPrize() == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, consolidation.getPrize());
                    }
                } else {
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                }
                // Second follows the First pattern: its price numbers are already a String and go
                // to position 15 unchanged.
                Second second1 = value.getSecond();
                if (second1 != null) {
                    if (second1.getPriceNumbers() == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, second1.getPriceNumbers());
                    }
                    if (second1.getPrize() == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, second1.getPrize());
                    }
                } else {
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                }
                // Third to Eighth repeat the Consolidation pattern, two positions per group. The
                // odd position holds the encoded numbers and the even one the prize, so Third uses
                // 17 and 18, and Eighth uses 27 and 28.
                Third third1 = value.getThird();
                if (third1 != null) {
                    String _tmp_1;
                    _tmp_1 = ListJsonKt.toJson(third1.getPriceNumbers());
                    stmt.bindString(17, _tmp_1);
                    if (third1.getPrize() == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindString(18, third1.getPrize());
                    }
                } else {
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                }
                Fourth fourth1 = value.getFourth();
                if (fourth1 != null) {
                    String _tmp_2;
                    _tmp_2 = ListJsonKt.toJson(fourth1.getPriceNumbers());
                    stmt.bindString(19, _tmp_2);
                    if (fourth1.getPrize() == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, fourth1.getPrize());
                    }
                } else {
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                }
                Fifth fifth1 = value.getFifth();
                if (fifth1 != null) {
                    String _tmp_3;
                    _tmp_3 = ListJsonKt.toJson(fifth1.getPriceNumbers());
                    stmt.bindString(21, _tmp_3);
                    if (fifth1.getPrize() == null) {
                        stmt.bindNull(22);
                    } else {
                        stmt.bindString(22, fifth1.getPrize());
                    }
                } else {
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                }
                Sixth sixth1 = value.getSixth();
                if (sixth1 != null) {
                    String _tmp_4;
                    _tmp_4 = ListJsonKt.toJson(sixth1.getPriceNumbers());
                    stmt.bindString(23, _tmp_4);
                    if (sixth1.getPrize() == null) {
                        stmt.bindNull(24);
                    } else {
                        stmt.bindString(24, sixth1.getPrize());
                    }
                } else {
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                }
                Seventh seventh1 = value.getSeventh();
                if (seventh1 != null) {
                    String _tmp_5;
                    _tmp_5 = ListJsonKt.toJson(seventh1.getPriceNumbers());
                    stmt.bindString(25, _tmp_5);
                    if (seventh1.getPrize() == null) {
                        stmt.bindNull(26);
                    } else {
                        stmt.bindString(26, seventh1.getPrize());
                    }
                } else {
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                }
                // Eighth fills the last two placeholders, so the count of bound positions matches
                // the 28 question marks in createQuery.
                Eighth eighth1 = value.getEighth();
                if (eighth1 != null) {
                    String _tmp_6;
                    _tmp_6 = ListJsonKt.toJson(eighth1.getPriceNumbers());
                    stmt.bindString(27, _tmp_6);
                    if (eighth1.getPrize() == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, eighth1.getPrize());
                    }
                } else {
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                }
            }
        };
    }

    /**
     * Writes the whole list in one transaction. setTransactionSuccessful is reached only after
     * every row is inserted, so an exception from any row, including one thrown inside bind, makes
     * endTransaction roll back all of them. An empty list commits an empty transaction. A later
     * entry that conflicts with an earlier one on a key replaces it, because the statement is
     * INSERT OR REPLACE.
     */
    @Override
    public void insert(List<Lottery> lotteries) {
        // Throws when called from inside a suspending Room transaction, before any transaction is
        // opened here.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLottery.insert(lotteries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs whatever query the caller built through EntityListLoader. The LiveData is still keyed
     * only to lotteries, so it refreshes on writes to that table and on no others.
     */
    @Override
    public LiveData<List<Lottery>> filterLotteries(SupportSQLiteQuery query) {
        return __db.getInvalidationTracker().createLiveData(TABLES, false, new EntityListLoader(this, query));
    }

    /**
     * Newest first by date. SQLite sorts NULL below every value, so rows with no date come last in
     * this descending order. The 0 passed to acquire matches the query having no placeholders.
     */
    @Override
    public LiveData<List<Lottery>> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM lotteries ORDER BY date DESC", 0);
        return __db.getInvalidationTracker().createLiveData(TABLES, false, new LotteryListLoader(this, query));
    }

    /**
     * DISTINCT collapses repeated names, so three draws with the same name yield one entry. A NULL
     * name, if one is stored, appears once as null. There is no ORDER BY, so callers get names in
     * whatever order SQLite returns them.
     */
    @Override
    public LiveData<List<String>> getNames() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT name FROM lotteries", 0);
        return __db.getInvalidationTracker().createLiveData(TABLES, false, new NameListLoader(this, query));
    }

    /**
     * BETWEEN includes both ends. For example, with from 100 and to 200, rows with date 100, 150
     * and 200 all match, while a from greater than to matches nothing. Rows with a NULL date never
     * match. The 2 passed to acquire must equal the two placeholders, which are bound in order as
     * positions 1 and 2.
     */
    @Override
    public LiveData<Lottery> getLotteriesBetweenDatesAsLiveData(long from, long to) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM lotteries WHERE date BETWEEN ? AND ?", 2);
        query.bindLong(1, from);
        query.bindLong(2, to);
        return __db.getInvalidationTracker().createLiveData(TABLES, false, new SingleLotteryLoader(this, query));
    }

    /**
     * Ordered by nextDraw ascending, so the soonest draw comes first and any row with NULL
     * nextDraw sorts ahead of all of them. LotteryListQuery maps the rows and keeps this query
     * until it is finalized.
     */
    @Override
    public LiveData<List<Lottery>> getLotteries() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM lotteries ORDER BY nextDraw ASC", 0);
        return __db.getInvalidationTracker().createLiveData(TABLES, false, new LotteryListQuery(this, query));
    }

    // Reads one lottery from the current cursor row; absent columns yield null (0 for __v).
    public static Lottery cursorToLottery(LotteryDaoImpl __this, Cursor cursor) {
        // __this is only checked for null, which throws NullPointerException; the mapping uses
        // nothing from the instance.
        Objects.requireNonNull(__this);
        // getColumnIndex gives -1 for a column the cursor lacks, and each -1 is checked below
        // instead of throwing. The cursor must already sit on a row, because this method never
        // moves it.
        final int _cursorIndexOf__v = cursor.getColumnIndex("__v");
        final int _cursorIndexOf_id = cursor.getColumnIndex("_id");
        final int _cursorIndexOfName = cursor.getColumnIndex("name");
        final int _cursorIndexOfPath = cursor.getColumnIndex("path");
        final int _cursorIndexOfTime = cursor.getColumnIndex("time");
        final int _cursorIndexOfNextDraw = cursor.getColumnIndex("nextDraw");
        final int _cursorIndexOfNumber = cursor.getColumnIndex("number");
        final int _cursorIndexOfCreated = cursor.getColumnIndex("created");
        final int _cursorIndexOfDate = cursor.getColumnIndex("date");
        final int _cursorIndexOfHtml = cursor.getColumnIndex("html");

        final int _cursorIndexOfPriceNumbers = cursor.getColumnIndex("first_price_num");
        final int _cursorIndexOfPrize = cursor.getColumnIndex("first_price");
        final int _cursorIndexOfPriceNumbers_1 = cursor.getColumnIndex("cons_price_num");
        final int _cursorIndexOfPrize_1 = cursor.getColumnIndex("cons_price");
        final int _cursorIndexOfPriceNumbers_2 = cursor.getColumnIndex("second_price_num");
        final int _cursorIndexOfPrize_2 = cursor.getColumnIndex("second_prize");
        final int _cursorIndexOfPriceNumbers_3 = cursor.getColumnIndex("third_price_num");
        final int _cursorIndexOfPrize_3 = cursor.getColumnIndex("third_prize");
        final int _cursorIndexOfPriceNumbers_4 = cursor.getColumnIndex("fourth_price_num");
        final int _cursorIndexOfPrize_4 = cursor.getColumnIndex("fourth_price");
        final int _cursorIndexOfPriceNumbers_5 = cursor.getColumnIndex("fifth_price_num");
        final int _cursorIndexOfPrize_5 = cursor.getColumnIndex("fifth_price");
        final int _cursorIndexOfPriceNumbers_6 = cursor.getColumnIndex("sixth_price_num");
        final int _cursorIndexOfPrize_6 = cursor.getColumnIndex("sixth_prize");
        final int _cursorIndexOfPriceNumbers_7 = cursor.getColumnIndex("seventh_price_num");
        final int _cursorIndexOfPrize_7 = cursor.getColumnIndex("seventh_prize");
        final int _cursorIndexOfPriceNumbers_8 = cursor.getColumnIndex("eighth_price_num");
        final int _cursorIndexOfPrize_8 = cursor.getColumnIndex("eighth_price");
        final Lottery _result;
        final int _tmp;
        if (_cursorIndexOf__v == -1) {
            _tmp = 0;
        } else {
            _tmp = cursor.getInt(_cursorIndexOf__v);
        }
        final String _tmp_1;
        if (_cursorIndexOf_id == -1) {
            _tmp_1 = null;
        } else {
            _tmp_1 = cursor.getString(_cursorIndexOf_id);
        }
        final String _tmp_2;
        if (_cursorIndexOfName == -1) {
            _tmp_2 = null;
        } else {
            _tmp_2 = cursor.getString(_cursorIndexOfName);
        }
        final String _tmp_3;
        if (_cursorIndexOfPath == -1) {
            _tmp_3 = null;
        } else {
            _tmp_3 = cursor.getString(_cursorIndexOfPath);
        }
        final String _tmp_4;
        if (_cursorIndexOfTime == -1) {
            _tmp_4 = null;
        } else {
            _tmp_4 = cursor.getString(_cursorIndexOfTime);
        }
        final Long _tmp_5;
        // The two Long columns are tested with isNull, so a SQL NULL stays null instead of being
        // read through getLong. The String columns are read with getString alone.
        if (_cursorIndexOfNextDraw == -1 || cursor.isNull(_cursorIndexOfNextDraw)) {
            _tmp_5 = null;
        } else {
            _tmp_5 = cursor.getLong(_cursorIndexOfNextDraw);
        }
        final String _tmp_6;
        if (_cursorIndexOfNumber == -1) {
            _tmp_6 = null;
        } else {
            _tmp_6 = cursor.getString(_cursorIndexOfNumber);
        }
        final String _tmp_7;
        if (_cursorIndexOfCreated == -1) {
            _tmp_7 = null;
        } else {
            _tmp_7 = cursor.getString(_cursorIndexOfCreated);
        }
        final Long _tmp_8;
        if (_cursorIndexOfDate == -1 || cursor.isNull(_cursorIndexOfDate)) {
            _tmp_8 = null;
        } else {
            _tmp_8 = cursor.getLong(_cursorIndexOfDate);
        }
        final String _tmp_9;
        if (_cursorIndexOfHtml == -1) {
            _tmp_9 = null;
        } else {
            _tmp_9 = cursor.getString(_cursorIndexOfHtml);
        }
        final First _tmp_10;
        // A group is built when at least one of its two columns exists and is non-NULL. For
        // example, first_price_num NULL and first_price set gives First(null, that prize). Both
        // NULL, or both columns missing, gives a null First.
        if ((_cursorIndexOfPriceNumbers != -1 && !cursor.isNull(_cursorIndexOfPriceNumbers))
                || (_cursorIndexOfPrize != -1 && !cursor.isNull(_cursorIndexOfPrize))) {
            final String _tmpPriceNumbers;
            if (_cursorIndexOfPriceNumbers == -1) {
                _tmpPriceNumbers = null;
            } else {
                _tmpPriceNumbers = cursor.getString(_cursorIndexOfPriceNumbers);
            }
            final String _tmpPrize;
            if (_cursorIndexOfPrize == -1) {
                _tmpPrize = null;
            } else {
                _tmpPrize = cursor.getString(_cursorIndexOfPrize);
            }
            _tmp_10 = new First(_tmpPriceNumbers, _tmpPrize);
        } else {
            _tmp_10 = null;
        }
        final Consolidation _tmp_11;
        if ((_cursorIndexOfPriceNumbers_1 != -1 && !cursor.isNull(_cursorIndexOfPriceNumbers_1))
                || (_cursorIndexOfPrize_1 != -1 && !cursor.isNull(_cursorIndexOfPrize_1))) {
            final List<String> _tmpPriceNumbers_1;
            // When the numbers column is missing from the cursor but the prize is present,
            // fromJson is never called and the list stays null.
            if (_cursorIndexOfPriceNumbers_1 == -1) {
                _tmpPriceNumbers_1 = null;
            } else {
                // When this column is NULL but the prize column is set, fromJson is passed null.
                _tmpPriceNumbers_1 = ListJsonKt.fromJson(cursor.getString(_cursorIndexOfPriceNumbers_1));
            }
            final String _tmpPrize_1;
            if (_cursorIndexOfPrize_1 == -1) {
                _tmpPrize_1 = null;
            } else {
                _tmpPrize_1 = cursor.getString(_cursorIndexOfPrize_1);
            }
            _tmp_11 = new Consolidation(_tmpPriceNumbers_1, _tmpPrize_1);
        } else {
            _tmp_11 = null;
        }
        final Second _tmp_13;
        if ((_cursorIndexOfPriceNumbers_2 != -1 && !cursor.isNull(_cursorIndexOfPriceNumbers_2))
                || (_cursorIndexOfPrize_2 != -1 && !cursor.isNull(_cursorIndexOfPrize_2))) {
            final String _tmpPriceNumbers_2;
            if (_cursorIndexOfPriceNumbers_2 == -1) {
                _tmpPriceNumbers_2 = null;
            } else {
                _tmpPriceNumbers_2 = cursor.getString(_cursorIndexOfPriceNumbers_2);
            }
            final String _tmpPrize_2;
            if (_cursorIndexOfPrize_2 == -1) {
                _tmpPrize_2 = null;
            } else {
                _tmpPrize_2 = cursor.getString(_cursorIndexOfPrize_2);
            }
            _tmp_13 = new Second(_tmpPriceNumbers_2, _tmpPrize_2);
        } else {
            _tmp_13 = null;
        }
        // Third to Eighth repeat the Consolidation steps, each with its own pair of column indexes
        // resolved at the top.
        final Third _tmp_14;
        if ((_cursorIndexOfPriceNumbers_3 != -1 && !cursor.isNull(_cursorIndexOfPriceNumbers_3))
                || (_cursorIndexOfPrize_3 != -1 && !cursor.isNull(_cursorIndexOfPrize_3))) {
            final List<String> _tmpPriceNumbers_3;
            if (_cursorIndexOfPriceNumbers_3 == -1) {
                _tmpPriceNumbers_3 = null;
            } else {
                _tmpPriceNumbers_3 = ListJsonKt.fromJson(cursor.getString(_cursorIndexOfPriceNumbers_3));
            }
            final String _tmpPrize_3;
            if (_cursorIndexOfPrize_3 == -1) {
                _tmpPrize_3 = null;
            } else {
                _tmpPrize_3 = cursor.getString(_cursorIndexOfPrize_3);
            }
            _tmp_14 = new Third(_tmpPriceNumbers_3, _tmpPrize_3);
        } else {
            _tmp_14 = null;
        }
        final Fourth _tmp_16;
        if ((_cursorIndexOfPriceNumbers_4 != -1 && !cursor.isNull(_cursorIndexOfPriceNumbers_4))
                || (_cursorIndexOfPrize_4 != -1 && !cursor.isNull(_cursorIndexOfPrize_4))) {
            final List<String> _tmpPriceNumbers_4;
            if (_cursorIndexOfPriceNumbers_4 == -1) {
                _tmpPriceNumbers_4 = null;
            } else {
                _tmpPriceNumbers_4 = ListJsonKt.fromJson(cursor.getString(_cursorIndexOfPriceNumbers_4));
            }
            final String _tmpPrize_4;
            if (_cursorIndexOfPrize_4 == -1) {
                _tmpPrize_4 = null;
            } else {
                _tmpPrize_4 = cursor.getString(_cursorIndexOfPrize_4);
            }
            _tmp_16 = new Fourth(_tmpPriceNumbers_4, _tmpPrize_4);
        } else {
            _tmp_16 = null;
        }
        final Fifth _tmp_18;
        if ((_cursorIndexOfPriceNumbers_5 != -1 && !cursor.isNull(_cursorIndexOfPriceNumbers_5))
                || (_cursorIndexOfPrize_5 != -1 && !cursor.isNull(_cursorIndexOfPrize_5))) {
            final List<String> _tmpPriceNumbers_5;
            if (_cursorIndexOfPriceNumbers_5 == -1) {
                _tmpPriceNumbers_5 = null;
            } else {
                _tmpPriceNumbers_5 = ListJsonKt.fromJson(cursor.getString(_cursorIndexOfPriceNumbers_5));
            }
            final String _tmpPrize_5;
            if (_cursorIndexOfPrize_5 == -1) {
                _tmpPrize_5 = null;
            } else {
                _tmpPrize_5 = cursor.getString(_cursorIndexOfPrize_5);
            }
            _tmp_18 = new Fifth(_tmpPriceNumbers_5, _tmpPrize_5);
        } else {
            _tmp_18 = null;
        }
        final Sixth _tmp_20;
        if ((_cursorIndexOfPriceNumbers_6 != -1 && !cursor.isNull(_cursorIndexOfPriceNumbers_6))
                || (_cursorIndexOfPrize_6 != -1 && !cursor.isNull(_cursorIndexOfPrize_6))) {
            final List<String> _tmpPriceNumbers_6;
            if (_cursorIndexOfPriceNumbers_6 == -1) {
                _tmpPriceNumbers_6 = null;
            } else {
                _tmpPriceNumbers_6 = ListJsonKt.fromJson(cursor.getString(_cursorIndexOfPriceNumbers_6));
            }
            final String _tmpPrize_6;
            if (_cursorIndexOfPrize_6 == -1) {
                _tmpPrize_6 = null;
            } else {
                _tmpPrize_6 = cursor.getString(_cursorIndexOfPrize_6);
            }
            _tmp_20 = new Sixth(_tmpPriceNumbers_6, _tmpPrize_6);
        } else {
            _tmp_20 = null;
        }
        final Seventh _tmp_22;
        if ((_cursorIndexOfPriceNumbers_7 != -1 && !cursor.isNull(_cursorIndexOfPriceNumbers_7))
                || (_cursorIndexOfPrize_7 != -1 && !cursor.isNull(_cursorIndexOfPrize_7))) {
            final List<String> _tmpPriceNumbers_7;
            if (_cursorIndexOfPriceNumbers_7 == -1) {
                _tmpPriceNumbers_7 = null;
            } else {
                _tmpPriceNumbers_7 = ListJsonKt.fromJson(cursor.getString(_cursorIndexOfPriceNumbers_7));
            }
            final String _tmpPrize_7;
            if (_cursorIndexOfPrize_7 == -1) {
                _tmpPrize_7 = null;
            } else {
                _tmpPrize_7 = cursor.getString(_cursorIndexOfPrize_7);
            }
            _tmp_22 = new Seventh(_tmpPriceNumbers_7, _tmpPrize_7);
        } else {
            _tmp_22 = null;
        }
        final Eighth _tmp_24;
        if ((_cursorIndexOfPriceNumbers_8 != -1 && !cursor.isNull(_cursorIndexOfPriceNumbers_8))
                || (_cursorIndexOfPrize_8 != -1 && !cursor.isNull(_cursorIndexOfPrize_8))) {
            final List<String> _tmpPriceNumbers_8;
            if (_cursorIndexOfPriceNumbers_8 == -1) {
                _tmpPriceNumbers_8 = null;
            } else {
                _tmpPriceNumbers_8 = ListJsonKt.fromJson(cursor.getString(_cursorIndexOfPriceNumbers_8));
            }
            final String _tmpPrize_8;
            if (_cursorIndexOfPrize_8 == -1) {
                _tmpPrize_8 = null;
            } else {
                _tmpPrize_8 = cursor.getString(_cursorIndexOfPrize_8);
            }
            _tmp_24 = new Eighth(_tmpPriceNumbers_8, _tmpPrize_8);
        } else {
            _tmp_24 = null;
        }
        // The constructor takes html last, after the nine groups, although its column comes before
        // them. These arguments follow the constructor's order, not the table's.
        _result = new Lottery(_tmp, _tmp_1, _tmp_2, _tmp_3,
                _tmp_4, _tmp_5, _tmp_6, _tmp_7,
                _tmp_8, _tmp_10,
                _tmp_11, _tmp_13, _tmp_14,
                _tmp_16, _tmp_18, _tmp_20,
                _tmp_22, _tmp_24, _tmp_9);
        return _result;
    }
}

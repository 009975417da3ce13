/*
 * Turns every row of a lottery query into a list of Lottery objects for the LiveData that
 * LotteryDaoImpl.getLotteries creates. Room's invalidation tracker can call call() again after
 * each change to the lotteries table, so one instance runs the same pooled RoomSQLiteQuery many
 * times. The query goes back to the pool only in finalize. Unlike LotteryDaoImpl.cursorToLottery,
 * this reader demands all 28 columns. It decodes the same seven JSON-encoded groups, Consolidation
 * and Third to Eighth.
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

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Runs the query and maps every row to a Lottery; the query is released when this is collected.
public class LotteryListQuery implements Callable<List<Lottery>> {
    /**
     * Held for the whole life of this object because each call() runs it again. Releasing it after
     * one run would return it to the pool while a later run still needs it.
     */
    public final RoomSQLiteQuery query;
    /**
     * Only its __db field is used, as the database the query runs against.
     */
    public final LotteryDaoImpl dao;

    public LotteryListQuery(LotteryDaoImpl dao, RoomSQLiteQuery query) {
        this.query = query;
        this.dao = dao;
    }

    /**
     * Builds a new list on each call, so an empty table gives an empty list, never null.
     */
    @Override
    public List<Lottery> call() throws Exception {
        final List<Lottery> result;
        // The cursor is obtained before the try so that the finally block only closes a cursor
        // that exists. Any exception while mapping rows still closes it, including one from
        // ListJsonKt.fromJson.
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent. The
            // query must therefore return all 28 columns, as SELECT * does.
            final int _cursorIndexOf__v = CursorUtil.getColumnIndexOrThrow(_cursor, "__v");
            final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfNextDraw = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDraw");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "html");

            final int _cursorIndexOfPriceNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "first_price_num");
            final int _cursorIndexOfPrize = CursorUtil.getColumnIndexOrThrow(_cursor, "first_price");
            final int _cursorIndexOfPriceNumbers_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "cons_price_num");
            final int _cursorIndexOfPrize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "cons_price");
            final int _cursorIndexOfPriceNumbers_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "second_price_num");
            final int _cursorIndexOfPrize_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "second_prize");
            final int _cursorIndexOfPriceNumbers_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "third_price_num");
            final int _cursorIndexOfPrize_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "third_prize");
            final int _cursorIndexOfPriceNumbers_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "fourth_price_num");
            final int _cursorIndexOfPrize_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "fourth_price");
            final int _cursorIndexOfPriceNumbers_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "fifth_price_num");
            final int _cursorIndexOfPrize_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "fifth_price");
            final int _cursorIndexOfPriceNumbers_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "sixth_price_num");
            final int _cursorIndexOfPrize_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "sixth_prize");
            final int _cursorIndexOfPriceNumbers_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "seventh_price_num");
            final int _cursorIndexOfPrize_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "seventh_prize");
            final int _cursorIndexOfPriceNumbers_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "eighth_price_num");
            final int _cursorIndexOfPrize_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "eighth_price");

            // getCount sizes the list up front. moveToNext starts before the first row, so an
            // empty cursor leaves the loop at once.
            result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Lottery _item;
                final int _tmp;
                // Every index here points to an existing column, so no -1 checks are needed. Only
                // the two Long columns, nextDraw and date, still test isNull.
                _tmp = _cursor.getInt(_cursorIndexOf__v);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOf_id);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfName);
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfPath);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfTime);
                final Long _tmp_5;
                if (_cursor.isNull(_cursorIndexOfNextDraw)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getLong(_cursorIndexOfNextDraw);
                }
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfNumber);
                final String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfCreated);
                final Long _tmp_8;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getLong(_cursorIndexOfDate);
                }
                final String _tmp_9;
                _tmp_9 = _cursor.getString(_cursorIndexOfHtml);
                final First _tmp_10;
                // Same rule as in cursorToLottery: a group exists when either of its columns is
                // non-NULL. A row with both NULL gives a null First, and a row with only the prize
                // set gives First(null, prize).
                if (!(_cursor.isNull(_cursorIndexOfPriceNumbers))
                        || !(_cursor.isNull(_cursorIndexOfPrize))) {
                    final String _tmpPriceNumbers;
                    _tmpPriceNumbers = _cursor.getString(_cursorIndexOfPriceNumbers);
                    final String _tmpPrize;
                    _tmpPrize = _cursor.getString(_cursorIndexOfPrize);
                    _tmp_10 = new First(_tmpPriceNumbers, _tmpPrize);
                } else {
                    _tmp_10 = null;
                }
                final Consolidation _tmp_11;
                // Read as text and then decoded, matching the toJson encoding that the insertion
                // adapter writes at position 13.
                if (!(_cursor.isNull(_cursorIndexOfPriceNumbers_1))
                        || !(_cursor.isNull(_cursorIndexOfPrize_1))) {
                    final List<String> _tmpPriceNumbers_1;
                    final String _tmp_12;
                    _tmp_12 = _cursor.getString(_cursorIndexOfPriceNumbers_1);
                    // fromJson gets null here when only the prize column is set.
                    _tmpPriceNumbers_1 = ListJsonKt.fromJson(_tmp_12);
                    final String _tmpPrize_1;
                    _tmpPrize_1 = _cursor.getString(_cursorIndexOfPrize_1);
                    _tmp_11 = new Consolidation(_tmpPriceNumbers_1, _tmpPrize_1);
                } else {
                    _tmp_11 = null;
                }
                // Second is read back as a plain String, just as it is bound, with no decoding.
                final Second _tmp_13;
                if (!(_cursor.isNull(_cursorIndexOfPriceNumbers_2))
                        || !(_cursor.isNull(_cursorIndexOfPrize_2))) {
                    final String _tmpPriceNumbers_2;
                    _tmpPriceNumbers_2 = _cursor.getString(_cursorIndexOfPriceNumbers_2);
                    final String _tmpPrize_2;
                    _tmpPrize_2 = _cursor.getString(_cursorIndexOfPrize_2);
                    _tmp_13 = new Second(_tmpPriceNumbers_2, _tmpPrize_2);
                } else {
                    _tmp_13 = null;
                }
                // Third to Eighth follow the Consolidation pattern, each reading its own encoded
                // column and its own prize column.
                final Third _tmp_14;
                if (!(_cursor.isNull(_cursorIndexOfPriceNumbers_3))
                        || !(_cursor.isNull(_cursorIndexOfPrize_3))) {
                    final List<String> _tmpPriceNumbers_3;
                    final String _tmp_15;
                    _tmp_15 = _cursor.getString(_cursorIndexOfPriceNumbers_3);
                    _tmpPriceNumbers_3 = ListJsonKt.fromJson(_tmp_15);
                    final String _tmpPrize_3;
                    _tmpPrize_3 = _cursor.getString(_cursorIndexOfPrize_3);
                    _tmp_14 = new Third(_tmpPriceNumbers_3, _tmpPrize_3);
                } else {
                    _tmp_14 = null;
                }
                final Fourth _tmp_16;
                if (!(_cursor.isNull(_cursorIndexOfPriceNumbers_4))
                        || !(_cursor.isNull(_cursorIndexOfPrize_4))) {
                    final List<String> _tmpPriceNumbers_4;
                    final String _tmp_17;
                    _tmp_17 = _cursor.getString(_cursorIndexOfPriceNumbers_4);
                    _tmpPriceNumbers_4 = ListJsonKt.fromJson(_tmp_17);
                    final String _tmpPrize_4;
                    _tmpPrize_4 = _cursor.getString(_cursorIndexOfPrize_4);
                    _tmp_16 = new Fourth(_tmpPriceNumbers_4, _tmpPrize_4);
                } else {
                    _tmp_16 = null;
                }
                final Fifth _tmp_18;
                if (!(_cursor.isNull(_cursorIndexOfPriceNumbers_5))
                        || !(_cursor.isNull(_cursorIndexOfPrize_5))) {
                    final List<String> _tmpPriceNumbers_5;
                    final String _tmp_19;
                    _tmp_19 = _cursor.getString(_cursorIndexOfPriceNumbers_5);
                    _tmpPriceNumbers_5 = ListJsonKt.fromJson(_tmp_19);
                    final String _tmpPrize_5;
                    _tmpPrize_5 = _cursor.getString(_cursorIndexOfPrize_5);
                    _tmp_18 = new Fifth(_tmpPriceNumbers_5, _tmpPrize_5);
                } else {
                    _tmp_18 = null;
                }
                final Sixth _tmp_20;
                if (!(_cursor.isNull(_cursorIndexOfPriceNumbers_6))
                        || !(_cursor.isNull(_cursorIndexOfPrize_6))) {
                    final List<String> _tmpPriceNumbers_6;
                    final String _tmp_21;
                    _tmp_21 = _cursor.getString(_cursorIndexOfPriceNumbers_6);
                    _tmpPriceNumbers_6 = ListJsonKt.fromJson(_tmp_21);
                    final String _tmpPrize_6;
                    _tmpPrize_6 = _cursor.getString(_cursorIndexOfPrize_6);
                    _tmp_20 = new Sixth(_tmpPriceNumbers_6, _tmpPrize_6);
                } else {
                    _tmp_20 = null;
                }
                final Seventh _tmp_22;
                if (!(_cursor.isNull(_cursorIndexOfPriceNumbers_7))
                        || !(_cursor.isNull(_cursorIndexOfPrize_7))) {
                    final List<String> _tmpPriceNumbers_7;
                    final String _tmp_23;
                    _tmp_23 = _cursor.getString(_cursorIndexOfPriceNumbers_7);
                    _tmpPriceNumbers_7 = ListJsonKt.fromJson(_tmp_23);
                    final String _tmpPrize_7;
                    _tmpPrize_7 = _cursor.getString(_cursorIndexOfPrize_7);
                    _tmp_22 = new Seventh(_tmpPriceNumbers_7, _tmpPrize_7);
                } else {
                    _tmp_22 = null;
                }
                final Eighth _tmp_24;
                if (!(_cursor.isNull(_cursorIndexOfPriceNumbers_8))
                        || !(_cursor.isNull(_cursorIndexOfPrize_8))) {
                    final List<String> _tmpPriceNumbers_8;
                    final String _tmp_25;
                    _tmp_25 = _cursor.getString(_cursorIndexOfPriceNumbers_8);
                    _tmpPriceNumbers_8 = ListJsonKt.fromJson(_tmp_25);
                    final String _tmpPrize_8;
                    _tmpPrize_8 = _cursor.getString(_cursorIndexOfPrize_8);
                    _tmp_24 = new Eighth(_tmpPriceNumbers_8, _tmpPrize_8);
                } else {
                    _tmp_24 = null;
                }
                // html is passed last to match the Lottery constructor, not the column order.
                _item = new Lottery(_tmp, _tmp_1, _tmp_2, _tmp_3,
                        _tmp_4, _tmp_5, _tmp_6,
                        _tmp_7, _tmp_8, _tmp_10,
                        _tmp_11, _tmp_13,
                        _tmp_14, _tmp_16,
                        _tmp_18, _tmp_20,
                        _tmp_22, _tmp_24, _tmp_9);
                result.add(_item);
            }
        } finally {
            // The cursor closes whether mapping finished or threw. The query stays acquired for
            // the next call.
            _cursor.close();
        }
        return result;
    }

    /**
     * Returns the pooled query once the garbage collector finalizes this callable, after nothing
     * holds it anymore. The JVM decides when that happens, so the query may stay out of the pool
     * for some time after the LiveData is gone.
     */
    @Override
    public void finalize() {
        query.release();
    }
}

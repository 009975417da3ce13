/*
 * Runs a Room query and builds one Lottery per result row, finding each of the 28 columns by name
 * so the query's column order does not matter. call() first resolves every column index, then
 * walks the rows, decoding the scalar fields and nine prize tiers, and closes the cursor whenever
 * one was opened. The tiers become First through Eighth plus a Consolidation object. First and
 * Second carry a plain string, while the others carry a list parsed by ListJsonKt.fromJson. The
 * RoomSQLiteQuery is held for the loader's whole lifetime and handed back through finalize.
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

/**
 * The DAO and query are final and set once in the constructor, so every call() reuses the same
 * pair.
 */
public class LotteryListLoader implements Callable<List<Lottery>> {
    /**
     * The DAO whose __db field supplies the database that DBUtil.query reads on each call.
     */
    public final LotteryDaoImpl database;
    /**
     * The same bound query object is passed to DBUtil.query every time call() runs.
     */
    public final RoomSQLiteQuery query;

    public LotteryListLoader(LotteryDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public List<Lottery> call() throws Exception {
        List<Lottery> result = null;
        // This runs outside the try, so a failing query leaves no cursor to close and the
        // exception propagates directly; false asks Room not to copy the cursor and null passes no
        // cancellation signal.
        Cursor cursor = DBUtil.query(database.__db, query, false, null);
        try {
            // Every index is looked up once before the loop, so the per-row code uses plain ints.
            // getColumnIndexOrThrow throws when a name is absent, so a query lacking any of these
            // 28 columns fails even when it returns no rows. The names must match exactly,
            // including the mixed _price and _prize endings.
            final int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "__v");
            final int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            final int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            final int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, "nextDraw");
            final int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, "number");
            final int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, "created");
            final int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, "html");
            final int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursor, "first_price_num");
            final int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursor, "first_price");
            final int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursor, "cons_price_num");
            final int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursor, "cons_price");
            final int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursor, "second_price_num");
            final int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursor, "second_prize");
            final int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursor, "third_price_num");
            final int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursor, "third_prize");
            final int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursor, "fourth_price_num");
            final int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursor, "fourth_price");
            final int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursor, "fifth_price_num");
            final int columnIndex22 = CursorUtil.getColumnIndexOrThrow(cursor, "fifth_price");
            final int columnIndex23 = CursorUtil.getColumnIndexOrThrow(cursor, "sixth_price_num");
            final int columnIndex24 = CursorUtil.getColumnIndexOrThrow(cursor, "sixth_prize");
            final int columnIndex25 = CursorUtil.getColumnIndexOrThrow(cursor, "seventh_price_num");
            final int columnIndex26 = CursorUtil.getColumnIndexOrThrow(cursor, "seventh_prize");
            final int columnIndex27 = CursorUtil.getColumnIndexOrThrow(cursor, "eighth_price_num");
            final int columnIndex28 = CursorUtil.getColumnIndexOrThrow(cursor, "eighth_price");
            // Presizing with getCount avoids regrowth; with zero rows the loop body never runs and
            // an empty list, not null, is returned.
            result = new ArrayList<Lottery>(cursor.getCount());
            while (cursor.moveToNext()) {
                final int _v;
                final String _id;
                final String name;
                final String path;
                final String time;
                final Long nextDraw;
                final String number;
                final String created;
                final Long date;
                final String html;
                First first;
                Consolidation consolidation;
                Second second;
                Third third;
                Fourth fourth;
                Fifth fifth;
                Sixth sixth;
                Seventh seventh;
                Eighth eighth;
                // __v is read straight into a primitive int with no null check, unlike nextDraw
                // and date below.
                _v = cursor.getInt(columnIndex);
                _id = cursor.getString(columnIndex2);
                name = cursor.getString(columnIndex3);
                path = cursor.getString(columnIndex4);
                time = cursor.getString(columnIndex5);
                // getLong returns a primitive, so this isNull test is what lets a missing draw
                // time reach Lottery as null rather than as a number.
                if (cursor.isNull(columnIndex6)) {
                    nextDraw = null;
                } else {
                    nextDraw = cursor.getLong(columnIndex6);
                }
                number = cursor.getString(columnIndex7);
                created = cursor.getString(columnIndex8);
                if (cursor.isNull(columnIndex9)) {
                    date = null;
                } else {
                    date = cursor.getLong(columnIndex9);
                }
                html = cursor.getString(columnIndex10);
                // A tier is null only when both of its columns are NULL. If either is set, the
                // object is built anyway, so first_price_num NULL with first_price "100" yields
                // First(null, "100").
                if (cursor.isNull(columnIndex11) && cursor.isNull(columnIndex12)) {
                    first = null;
                } else {
                    final String first_price_num = cursor.getString(columnIndex11);
                    final String first_price = cursor.getString(columnIndex12);
                    first = new First(first_price_num, first_price);
                }
                if (cursor.isNull(columnIndex13) && cursor.isNull(columnIndex14)) {
                    consolidation = null;
                } else {
                    // From this tier on, _num columns hold serialized lists parsed by
                    // ListJsonKt.fromJson. When only the price column is set, fromJson receives
                    // null.
                    final List<String> cons_price_num = ListJsonKt.fromJson(cursor.getString(columnIndex13));
                    final String cons_price = cursor.getString(columnIndex14);
                    consolidation = new Consolidation(cons_price_num, cons_price);
                }
                // Like first, the second tier keeps its _num column as a plain string passed
                // straight to Second, with no list parsing.
                if (cursor.isNull(columnIndex15) && cursor.isNull(columnIndex16)) {
                    second = null;
                } else {
                    final String second_price_num = cursor.getString(columnIndex15);
                    final String second_prize = cursor.getString(columnIndex16);
                    second = new Second(second_price_num, second_prize);
                }
                if (cursor.isNull(columnIndex17) && cursor.isNull(columnIndex18)) {
                    third = null;
                } else {
                    // Third to eighth follow the consolidation pattern and decode the _num column
                    // into a List<String> before building the tier. Any exception fromJson raises
                    // leaves the loop, so call() returns nothing for any row, not just this one.
                    final List<String> third_price_num = ListJsonKt.fromJson(cursor.getString(columnIndex17));
                    final String third_prize = cursor.getString(columnIndex18);
                    third = new Third(third_price_num, third_prize);
                }
                if (cursor.isNull(columnIndex19) && cursor.isNull(columnIndex20)) {
                    fourth = null;
                } else {
                    final List<String> fourth_price_num = ListJsonKt.fromJson(cursor.getString(columnIndex19));
                    final String fourth_price = cursor.getString(columnIndex20);
                    fourth = new Fourth(fourth_price_num, fourth_price);
                }
                if (cursor.isNull(columnIndex21) && cursor.isNull(columnIndex22)) {
                    fifth = null;
                } else {
                    final List<String> fifth_price_num = ListJsonKt.fromJson(cursor.getString(columnIndex21));
                    final String fifth_price = cursor.getString(columnIndex22);
                    fifth = new Fifth(fifth_price_num, fifth_price);
                }
                if (cursor.isNull(columnIndex23) && cursor.isNull(columnIndex24)) {
                    sixth = null;
                } else {
                    final List<String> sixth_price_num = ListJsonKt.fromJson(cursor.getString(columnIndex23));
                    final String sixth_prize = cursor.getString(columnIndex24);
                    sixth = new Sixth(sixth_price_num, sixth_prize);
                }
                if (cursor.isNull(columnIndex25) && cursor.isNull(columnIndex26)) {
                    seventh = null;
                } else {
                    final List<String> seventh_price_num = ListJsonKt.fromJson(cursor.getString(columnIndex25));
                    final String seventh_prize = cursor.getString(columnIndex26);
                    seventh = new Seventh(seventh_price_num, seventh_prize);
                }
                if (cursor.isNull(columnIndex27) && cursor.isNull(columnIndex28)) {
                    eighth = null;
                } else {
                    final List<String> eighth_price_num = ListJsonKt.fromJson(cursor.getString(columnIndex27));
                    final String eighth_price = cursor.getString(columnIndex28);
                    eighth = new Eighth(eighth_price_num, eighth_price);
                }
                // html is read tenth but passed last, after the nine tiers, so the argument order
                // here follows the Lottery constructor rather than the column lookup order.
                final Lottery item = new Lottery(_v, _id, name, path, time, nextDraw, number, created, date, first, consolidation, second, third, fourth, fifth, sixth, seventh, eighth, html);
                result.add(item);
            }
        } finally {
            // Closing in finally releases the cursor even if a getter or fromJson throws partway
            // through the rows.
            cursor.close();
        }
        // An exception inside the try leaves this line unreached, so callers get either a complete
        // list or the exception, never a partial list.
        return result;
    }

    /**
     * query.release() runs only when the loader is garbage-collected, not after call(), so call() may
     * run the same query more than once.
     */
    @Override
    public void finalize() {
        query.release();
    }
}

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

import f.r.i_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads every row of the query into a Lottery. The per-row mapping repeats SingleLotteryLoader
 * column by column, so any column change must be made in both.
 */
public class LotteryListLoader implements Callable<List<Lottery>> {
    public final LotteryDaoImpl database;
    public final i_2 query;

    public LotteryListLoader(LotteryDaoImpl database, i_2 query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public List<Lottery> call() throws Exception {
        List<Lottery> result = null;
        Cursor cursor = f.r.n.b.a(database.database, query, false, null);
        try {
            // Column positions are found by name once, before the loop. Names must match the
            // stored columns exactly: second, third, sixth and seventh end in "prize", the other
            // amount columns in "price".
            final int columnIndex = f.p.a.g(cursor, "__v");
            final int columnIndex2 = f.p.a.g(cursor, "_id");
            final int columnIndex3 = f.p.a.g(cursor, "name");
            final int columnIndex4 = f.p.a.g(cursor, "path");
            final int columnIndex5 = f.p.a.g(cursor, "time");
            final int columnIndex6 = f.p.a.g(cursor, "nextDraw");
            final int columnIndex7 = f.p.a.g(cursor, "number");
            final int columnIndex8 = f.p.a.g(cursor, "created");
            final int columnIndex9 = f.p.a.g(cursor, "date");
            final int columnIndex10 = f.p.a.g(cursor, "html");
            final int columnIndex11 = f.p.a.g(cursor, "first_price_num");
            final int columnIndex12 = f.p.a.g(cursor, "first_price");
            final int columnIndex13 = f.p.a.g(cursor, "cons_price_num");
            final int columnIndex14 = f.p.a.g(cursor, "cons_price");
            final int columnIndex15 = f.p.a.g(cursor, "second_price_num");
            final int columnIndex16 = f.p.a.g(cursor, "second_prize");
            final int columnIndex17 = f.p.a.g(cursor, "third_price_num");
            final int columnIndex18 = f.p.a.g(cursor, "third_prize");
            final int columnIndex19 = f.p.a.g(cursor, "fourth_price_num");
            final int columnIndex20 = f.p.a.g(cursor, "fourth_price");
            final int columnIndex21 = f.p.a.g(cursor, "fifth_price_num");
            final int columnIndex22 = f.p.a.g(cursor, "fifth_price");
            final int columnIndex23 = f.p.a.g(cursor, "sixth_price_num");
            final int columnIndex24 = f.p.a.g(cursor, "sixth_prize");
            final int columnIndex25 = f.p.a.g(cursor, "seventh_price_num");
            final int columnIndex26 = f.p.a.g(cursor, "seventh_prize");
            final int columnIndex27 = f.p.a.g(cursor, "eighth_price_num");
            final int columnIndex28 = f.p.a.g(cursor, "eighth_price");
            // Capacity comes from getCount. With no rows the result is an empty list rather than
            // null, unlike SingleLotteryLoader.
            result = new ArrayList<Lottery>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (cursor.moveToNext()) {
                // These are declared fresh inside the loop and assigned once per row, so no value
                // can carry over from the previous row.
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
                _v = cursor.getInt(columnIndex);
                _id = cursor.getString(columnIndex2);
                name = cursor.getString(columnIndex3);
                path = cursor.getString(columnIndex4);
                time = cursor.getString(columnIndex5);
                // getLong cannot report SQL NULL, so the column is checked first and a missing
                // value stays null.
                if (cursor.isNull(columnIndex6)) {
                    nextDraw = null;
                } else {
                    nextDraw = cursor.getLong(columnIndex6);
                }
                number = cursor.getString(columnIndex7);
                created = cursor.getString(columnIndex8);
                // Same NULL handling as nextDraw.
                if (cursor.isNull(columnIndex9)) {
                    date = null;
                } else {
                    date = cursor.getLong(columnIndex9);
                }
                html = cursor.getString(columnIndex10);
                // A tier is null only when both of its columns are NULL. If just one is set, the
                // object is built with the other field null.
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
                    // ListJsonKt.fromJson2. When only the price column is set, fromJson2 receives
                    // null.
                    final List<String> cons_price_num = ListJsonKt.fromJson2(cursor.getString(columnIndex13));
                    final String cons_price = cursor.getString(columnIndex14);
                    consolidation = new Consolidation(cons_price_num, cons_price);
                }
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
                    final List<String> third_price_num = ListJsonKt.fromJson2(cursor.getString(columnIndex17));
                    final String third_prize = cursor.getString(columnIndex18);
                    third = new Third(third_price_num, third_prize);
                }
                if (cursor.isNull(columnIndex19) && cursor.isNull(columnIndex20)) {
                    fourth = null;
                } else {
                    final List<String> fourth_price_num = ListJsonKt.fromJson2(cursor.getString(columnIndex19));
                    final String fourth_price = cursor.getString(columnIndex20);
                    fourth = new Fourth(fourth_price_num, fourth_price);
                }
                if (cursor.isNull(columnIndex21) && cursor.isNull(columnIndex22)) {
                    fifth = null;
                } else {
                    final List<String> fifth_price_num = ListJsonKt.fromJson2(cursor.getString(columnIndex21));
                    final String fifth_price = cursor.getString(columnIndex22);
                    fifth = new Fifth(fifth_price_num, fifth_price);
                }
                if (cursor.isNull(columnIndex23) && cursor.isNull(columnIndex24)) {
                    sixth = null;
                } else {
                    final List<String> sixth_price_num = ListJsonKt.fromJson2(cursor.getString(columnIndex23));
                    final String sixth_prize = cursor.getString(columnIndex24);
                    sixth = new Sixth(sixth_price_num, sixth_prize);
                }
                if (cursor.isNull(columnIndex25) && cursor.isNull(columnIndex26)) {
                    seventh = null;
                } else {
                    final List<String> seventh_price_num = ListJsonKt.fromJson2(cursor.getString(columnIndex25));
                    final String seventh_prize = cursor.getString(columnIndex26);
                    seventh = new Seventh(seventh_price_num, seventh_prize);
                }
                if (cursor.isNull(columnIndex27) && cursor.isNull(columnIndex28)) {
                    eighth = null;
                } else {
                    final List<String> eighth_price_num = ListJsonKt.fromJson2(cursor.getString(columnIndex27));
                    final String eighth_price = cursor.getString(columnIndex28);
                    eighth = new Eighth(eighth_price_num, eighth_price);
                }
                // Arguments follow the Lottery constructor order, so html is passed last even
                // though it is read tenth.
                final Lottery item = new Lottery(_v, _id, name, path, time, nextDraw, number, created, date, first, consolidation, second, third, fourth, fifth, sixth, seventh, eighth, html);
                result.add(item);
            }
        } finally {
            // Closing in finally releases the cursor even if a getter or fromJson2 throws partway
            // through the rows.
            cursor.close();
        }
        return result;
    }

    /**
     * query.m() runs only when the loader is garbage-collected, not after call(), so call() may
     * run the same query more than once.
     */
    @Override
    public void finalize() {
        query.m();
    }
}

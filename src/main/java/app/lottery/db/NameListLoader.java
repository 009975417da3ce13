package app.lottery.db;

import android.database.Cursor;

import f.r.i_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class NameListLoader implements Callable<List<String>> {
    public final LotteryDaoImpl database;
    public final i_2 query;

    public NameListLoader(LotteryDaoImpl database, i_2 query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public List<String> call() throws Exception {
        List<String> result = null;
        Cursor cursor = f.r.n.b.a(database.database, query, false, null);
        try {
            // The list is sized from the row count. A query with no rows gives an empty list,
            // never null.
            result = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Only column 0 is read, so the wanted string must be the first selected column.
                result.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    @Override
    public void finalize() {
        query.m();
    }
}

/*
 * Runs a Room query and collects the first column of each row as a String, returning an empty list
 * when no rows match.
 */
package app.lottery.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class NameListLoader implements Callable<List<String>> {
    public final LotteryDaoImpl database;
    public final RoomSQLiteQuery query;

    public NameListLoader(LotteryDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public List<String> call() throws Exception {
        List<String> result = null;
        Cursor cursor = DBUtil.query(database.__db, query, false, null);
        try {
            result = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Column 0 is read by position, not by name, so the query must put the wanted
                // value first; a NULL there is added as whatever getString returns for it.
                result.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    @Override
    public void finalize() {
        query.release();
    }
}

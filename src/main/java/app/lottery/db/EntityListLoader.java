/*
 * Runs a supplied SQLite query against the DAO's database and turns every result row into a
 * Lottery, leaving the column-to-field mapping to LotteryDaoImpl.cursorToLottery. The query runs
 * again each time call() is invoked, and each call returns a new list, which is empty when nothing
 * matches.
 */
package app.lottery.db;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.lanvorio.lotteryresults.models.Lottery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class EntityListLoader implements Callable<List<Lottery>> {
    public final LotteryDaoImpl database;
    public final SupportSQLiteQuery query;

    public EntityListLoader(LotteryDaoImpl database, SupportSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public List<Lottery> call() throws Exception {
        List<Lottery> result = null;
        // Called outside the try, so if the query itself fails there is no cursor to close; false
        // asks Room not to copy the cursor and null passes no cancellation signal.
        Cursor cursor = DBUtil.query(database.__db, query, false, null);
        try {
            result = new ArrayList<Lottery>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Lottery item = LotteryDaoImpl.cursorToLottery(database, cursor);
                result.add(item);
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}

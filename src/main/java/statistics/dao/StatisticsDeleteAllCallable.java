/*
 * Empties the statistics table inside one transaction, using the DAO's shared delete-all
 * statement. The finally block ends the transaction and returns the statement even when the delete
 * throws. If setTransactionSuccessful was not reached, ending the transaction rolls the delete
 * back.
 */
package statistics.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class StatisticsDeleteAllCallable implements Callable<Unit> {
    private final StatisticsDaoImpl dao;

    public StatisticsDeleteAllCallable(StatisticsDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public Unit call() {
        SupportSQLiteStatement statement = dao.get__preparedStmtOfDeleteAll().acquire();
        dao.getDatabase().beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.getDatabase().setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.getDatabase().endTransaction();
            dao.get__preparedStmtOfDeleteAll().release(statement);
        }
    }
}

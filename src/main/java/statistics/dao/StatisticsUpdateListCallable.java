package statistics.dao;

import com.welsalia.statistics.db.entity.StatisticsEntity;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Applies every update in the list within one transaction. Either all of them are kept, or none
 * are when one throws. An empty list commits an empty transaction.
 */
public final class StatisticsUpdateListCallable implements Callable<Unit> {
    private final StatisticsDaoImpl dao;
    private final List<StatisticsEntity> list;

    public StatisticsUpdateListCallable(StatisticsDaoImpl dao, List<StatisticsEntity> list) {
        this.dao = dao;
        this.list = list;
    }

    @Override
    public Unit call() {
        dao.getDatabase().beginTransaction();
        try {
            dao.get__updateAdapterOfStatisticsEntity().handleMultiple(list);
            dao.getDatabase().setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.getDatabase().endTransaction();
        }
    }
}

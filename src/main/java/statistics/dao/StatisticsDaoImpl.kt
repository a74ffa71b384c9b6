/*
 * Implements the statistics data access object on Room. Each read builds a RoomSQLiteQuery, binds
 * its arguments and passes a query callable to CoroutinesRoom.execute together with a cancellation
 * signal. Each write passes true as the second argument, so Room runs it in a transaction context.
 * The insertion adapter, update adapter and prepared statements are built once in the init block
 * from the same database and are then kept for the object's lifetime. Delete and insert wrap their
 * work in beginTransaction, setTransactionSuccessful and endTransaction, so an exception leaves
 * the transaction unmarked and it is rolled back.
 */
package statistics.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.sqlite.db.SupportSQLiteStatement
import com.welsalia.statistics.db.StatisticsDatabase
import com.welsalia.statistics.db.entity.StatisticsEntity
import java.util.concurrent.Callable

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class StatisticsDaoImpl(
  database: StatisticsDatabase,
) : StatisticsDao {
  public val database: RoomDatabase

  public val __insertionAdapterOfStatisticsEntity: StatisticsInsertionAdapter

  public val __updateAdapterOfStatisticsEntity: StatisticsUpdateAdapter

  public val __preparedStmtOfDelete: StatisticsDeleteStatement

  public val __preparedStmtOfDeleteAll: StatisticsDeleteAllStatement

  init {
    this.database = database
    this.__insertionAdapterOfStatisticsEntity = StatisticsInsertionAdapter(database)
    this.__updateAdapterOfStatisticsEntity = StatisticsUpdateAdapter(database)
    StatisticsDeletionAdapter(database)
    this.__preparedStmtOfDelete = StatisticsDeleteStatement(database)
    this.__preparedStmtOfDeleteAll = StatisticsDeleteAllStatement(database)
  }

  public override suspend fun getList(limit: Int): List<StatisticsEntity> {
    // The single placeholder takes limit, so at most limit rows with status 1 are returned; in
    // SQLite a negative LIMIT means no upper bound.
    val query: RoomSQLiteQuery = RoomSQLiteQuery.acquire("select * from t_statistics where status = 1 limit ?", 1)
    query.bindLong(1, limit.toLong())
    // The signal lets cancelling the calling coroutine also cancel the running query.
    val cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(database, false, cancellationSignal, StatisticsListQueryCallable(this, query))
  }

  /**
   * The callable receives this so it can reach the prepared delete-all statement held by this
   * object.
   */
  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(database, true,
      StatisticsDeleteAllCallable(this))

  public override suspend fun getListByName(name: String?): List<StatisticsEntity> {
    val query: RoomSQLiteQuery = RoomSQLiteQuery.acquire("select * from t_statistics where status = 1 and name = ?", 1)
    // A null name binds SQL NULL, and because name = NULL is never true in SQL, the result is then
    // an empty list.
    if (name == null) {
      query.bindNull(1)
    } else {
      query.bindString(1, name)
    }
    val cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(database, false, cancellationSignal, StatisticsNameQueryCallable(this, query))
  }

  public override suspend fun updateList(list: List<StatisticsEntity>): Unit = CoroutinesRoom.execute(database, true,
      StatisticsUpdateListCallable(this, list))

  public override suspend fun delete(id: Long): Unit = CoroutinesRoom.execute(database, true,
      object : Callable<Unit> {
    public override fun call(): Unit {
      // The statement comes from a shared pool and is released in the finally block, so later
      // calls can reuse it.
      val statement: SupportSQLiteStatement = __preparedStmtOfDelete.acquire()
      statement.bindLong(1, id)
      database.beginTransaction()
      try {
        statement.executeUpdateDelete()
        // This line is reached only when executeUpdateDelete did not throw; endTransaction then
        // commits, and otherwise it rolls back.
        database.setTransactionSuccessful()
        return Unit
      } finally {
        database.endTransaction()
        __preparedStmtOfDelete.release(statement)
      }
    }
  }
  )

  public override suspend fun getCount(): Int {
    // count(*) always yields exactly one row, so the callable gets a number even when no row has
    // status 1, for example 0.
    val query: RoomSQLiteQuery = RoomSQLiteQuery.acquire("select count(*) from t_statistics where status = 1", 0)
    val cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(database, false, cancellationSignal, StatisticsCountQueryCallable(this, query))
  }

  public override suspend fun insert(entity: StatisticsEntity): Long = CoroutinesRoom.execute(database, true,
      object : Callable<Long> {
    public override fun call(): Long {
      database.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfStatisticsEntity.insertAndReturnId(entity)
        database.setTransactionSuccessful()
        return _result
      } finally {
        database.endTransaction()
      }
    }
  }
  )
}

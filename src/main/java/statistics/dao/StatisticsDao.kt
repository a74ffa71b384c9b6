/*
 * Suspend functions that must be called from a coroutine. insert returns the row id, which SQLite
 * assigns when the entity's id is 0.
 */
package statistics.dao

import com.welsalia.statistics.db.entity.StatisticsEntity

/**
 * The statistics store's queries; rows with status 1 are the ones still held.
 */
interface StatisticsDao {
  suspend fun getList(limit: Int): List<StatisticsEntity>

  suspend fun deleteAll()

  suspend fun getListByName(name: String?): List<StatisticsEntity>

  suspend fun updateList(list: List<StatisticsEntity>)

  suspend fun delete(id: Long)

  suspend fun getCount(): Int

  suspend fun insert(entity: StatisticsEntity): Long
}

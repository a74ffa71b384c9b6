/*
 * Opens StatisticsDatabase in memory through Room and runs its DAO through insert, lookup by name,
 * count, a limited list, update and deletion. The expectations show that lookups, counts and lists
 * see only records with status 1. The database is closed after each test.
 */
package statistics.dao

import androidx.room.Room
import com.welsalia.statistics.db.StatisticsDatabase
import com.welsalia.statistics.db.entity.StatisticsEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StatisticsDaoImplTest {
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), StatisticsDatabase::class.java).build()
    private val dao = database.statisticsDao()

    @After
    fun tearDown() {
        database.close()
        stopKoin()
    }

    private fun record(name: String, status: Int) = StatisticsEntity().also { it.name = name; it.status = status }

    @Test
    fun heldRecordsAreStoredFoundByNameUpdatedAndDeleted() = runBlocking {
        // insert returns the new row id, which is used below to identify the record.
        val export = dao.insert(record("export", 1))
        dao.insert(record("export", 0))
        dao.insert(record("open", 1))

        // Two records are named export, but only the status 1 one is found.
        assertEquals(listOf(export), dao.getListByName("export").map { it.id })
        // A null name matches no record.
        assertEquals(emptyList<Long>(), dao.getListByName(null).map { it.id })
        // Three rows were inserted, but only the two with status 1 are counted.
        assertEquals(2, dao.getCount())
        // The argument caps the number of rows returned.
        assertEquals(listOf(export), dao.getList(1).map { it.id })

        // Setting status 0 through updateList takes open out of the lists.
        dao.updateList(dao.getListByName("open").onEach { it.status = 0 })
        assertEquals(listOf(export), dao.getList(10).map { it.id })
        dao.delete(export)
        assertEquals(0, dao.getCount())

        dao.insert(record("open", 1))
        // deleteAll leaves the count at zero.
        dao.deleteAll()
        assertEquals(0, dao.getCount())
    }
}

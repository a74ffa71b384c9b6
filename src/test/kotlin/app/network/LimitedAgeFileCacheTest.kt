/*
 * Checks that opening a LimitedAgeFileCache on a folder deletes files whose last-modified time is
 * more than seven days ago and keeps newer ones.
 */
package app.network

import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LimitedAgeFileCacheTest {
    private val dir = Files.createTempDirectory("cache").toFile()
    private val week = TimeUnit.DAYS.toMillis(7)

    @After
    fun tearDown() {
        dir.deleteRecursively()
        stopKoin()
    }

    /**
     * Names the file by the key's hashCode, writes a small JSON body and backdates its
     * modification time by age milliseconds.
     */
    private fun cached(key: String, age: Long) = File(dir, key.hashCode().toString()).apply {
        writeText("{\"code\":\"0\"}")
        setLastModified(System.currentTimeMillis() - age)
    }

    @Test
    fun filesOlderThanSevenDaysAreDroppedWhenTheCacheOpens() {
        // 604 800 000 + 60 000 ms old against 60 000 ms old; the one-minute margin keeps each file
        // clear of the seven-day boundary.
        val old = cached("/v1/old", week + 60_000)
        val fresh = cached("/v1/fresh", 60_000)
        // Constructing the cache is the only call made before the checks, so the old file has to
        // be gone by then.
        LimitedAgeFileCache(dir, null)
        assertFalse(old.exists())
        assertTrue(fresh.exists())
    }
}

/*
 * Drives ConnectRecorder with finished-request contexts and checks the figures it builds: per-IP
 * latency averages, per-host IP records and per-IP counts. Recording happens on
 * ComputeParams.EXECUTOR, so each test waits on that executor before it asserts. A second recorder
 * over a fresh RecordStore shows that the figures were stored and are reloaded by reset.
 */
package app.connect

import analytics.AppContextHolder
import com.huawei.hms.network.httpclient.RequestFinishedInfo
import com.huawei.hms.network.inner.api.RequestContext
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConnectRecorderTest {
    @Before
    fun setUp() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Builds a finished-request context for a host whose IPs were tried in the given order, the
     * last one being the IP used. The second and third times differ by connectMs, which the tests
     * treat as the connect time, and a non-null error marks the request as failed.
     */
    private fun finished(host: String, ips: List<String>, connectMs: Long, error: Throwable? = null) =
        RequestContext(
            RequestFinishedInfo(host, RequestFinishedInfo.Metrics(ips.last(), ips),
                RequestFinishedInfo.MetricsTime(9_000, 10_000, 10_000 + connectMs, 0), null), error, 10_000)

    /**
     * Waits for an empty task on ComputeParams.EXECUTOR, so recording queued there earlier has had
     * its turn before the assertions run.
     */
    private fun drain() = ComputeParams.EXECUTOR.submit {}.get()

    @Test
    fun finishedRequestsAverageEachIpsConnectTimeAndAreKeptAcrossARestart() {
        val recorder = ConnectRecorder(RecordStore())
        // Two IPs failed before 127.0.0.1 connected: each is charged 500 ms less than the one
        // before it, the one that connected at most 500 ms.
        recorder.onRequestFinished(finished("api.local", listOf("10.0.0.1", "10.0.0.2", "127.0.0.1"), 1700))
        drain()
        recorder.onRequestFinished(finished("api.local", listOf("127.0.0.1"), 100))
        drain()
        assertArrayEquals(intArrayOf(1700, 1), recorder.latencyStats["10.0.0.1"])
        assertArrayEquals(intArrayOf(1200, 1), recorder.latencyStats["10.0.0.2"])
        // 0.62 * 500 + 0.38 * 100 = 348
        assertArrayEquals(intArrayOf(348, 2), recorder.latencyStats["127.0.0.1"])
        assertEquals("127.0.0.1" to 2, recorder.ipRecords["api.local"]!!.let { it.key to it.value })

        val restarted = ConnectRecorder(RecordStore())
        // reset reloads the stored figures, and the drain that follows waits for that work on the
        // executor.
        restarted.reset()
        drain()
        assertArrayEquals(intArrayOf(348, 2), restarted.latencyStats["127.0.0.1"])
        assertEquals(2, restarted.ipRecords["api.local"]!!.value)
        assertEquals(2, restarted.ipCounts["127.0.0.1"])
    }

    @Test
    fun aFailedRequestOrOneWithoutAConnectTimeCountsForNothing() {
        val recorder = ConnectRecorder(RecordStore())
        recorder.onRequestFinished(finished("api.local", listOf("127.0.0.1"), 300, IOException("reset")))
        recorder.onRequestFinished(finished("api.local", listOf("127.0.0.1"), 0))
        drain()
        assertTrue(recorder.latencyStats.isEmpty())
        assertTrue(recorder.ipRecords.isEmpty())
    }
}

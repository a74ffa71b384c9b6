/*
 * Exercises ConnectTimeoutModel and its TimeoutPredictor against the app's database tables and the
 * model files under filesDir/networkkit. loadModels reads the files and thresholds on
 * ComputeParams.EXECUTOR. After that, each finished request's connect time is recorded per hour of
 * day, along with the last status and a record list, and a new model reloads all of them. Runs of
 * connect timeouts lock the model, and AiConnectTimeoutManager builds a model only when a switch
 * property is set.
 */
package app.connect

import analytics.AppContextHolder
import android.os.SystemClock
import com.huawei.hms.network.httpclient.Request
import com.huawei.hms.network.httpclient.RequestFinishedInfo
import com.huawei.hms.network.inner.api.RequestContext
import java.io.File
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConnectTimeoutModelTest {
    private val modelDir get() = File(RuntimeEnvironment.getApplication().filesDir, "networkkit")

    @Before
    fun setUp() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        // Emptying the three tables keeps one test's records out of the next test's averages and
        // counts.
        listOf("table_connecttimeout", "table_laststatus", "table_timezone").forEach {
            ConnectTimeoutDbHelper.InstanceHolder.INSTANCE.delete(it, null, null)
        }
    }

    @After
    fun tearDown() {
        System.clearProperty("ai_connecttimeout_threshold")
        System.clearProperty("ai_connecttimeout_switch")
        stopKoin()
    }

    /**
     * The call starts callStartAgo ms before now. The second and third times fall 5 ms and 5 +
     * connectMs ms after that start, so connectMs is the connect time, and timeout is the connect
     * timeout the request ran with.
     */
    private fun finished(connectMs: Long, callStartAgo: Long, error: Throwable? = null, timeout: Int = 10_000): RequestContext {
        val callStart = SystemClock.elapsedRealtime() - callStartAgo
        val realTime = RequestFinishedInfo.MetricsTime(callStart, callStart + 5, callStart + 5 + connectMs, 30)
        return RequestContext(
            RequestFinishedInfo("api.local", RequestMetrics("127.0.0.1", listOf("127.0.0.1"), "http/1.1"), realTime, realTime),
            error, timeout)
    }

    private fun drain() = ComputeParams.EXECUTOR.submit {}.get()

    /**
     * A model is usable only after loadModels has finished its work on the executor, so the helper
     * waits for that work.
     */
    private fun loaded(): ConnectTimeoutModel {
        val model = ConnectTimeoutModel(TimeoutPredictor())
        model.loadModels()
        drain()
        return model
    }

    @Test
    fun aLoadedModelAveragesEachHoursConnectTimesAndReloadsThem() {
        modelDir.mkdirs()
        listOf("2s", "4s", "fail").forEach { File(modelDir, "connect_time_$it.model").writeBytes(byteArrayOf(1, 2, 3)) }
        // Only the 2s and fail thresholds are given, so the 4s threshold keeps its value of 0.5.
        System.setProperty("ai_connecttimeout_threshold", "2sModel:0.3, failModel:0.9")
        val model = loaded()
        assertTrue(model.modelReady)
        assertEquals(0.3f, model.predictor.threshold2s)
        assertEquals(0.5f, model.predictor.threshold4s)
        assertEquals(0.9f, model.predictor.thresholdFail)

        model.onRequestStart(RequestWrapper(Request.Builder().url("http://127.0.0.1/").build()))
        model.onRequestFinished(finished(300, 50))
        drain()
        model.onRequestFinished(finished(500, 40))
        // A reused connection (no connect time) is not recorded.
        model.onRequestFinished(finished(0, 30))
        drain()
        // The two recorded connects of 300 and 500 ms in the current hour average to 400, and the
        // later one, 500, is kept as the last status.
        val hour = TimeoutPredictor.currentTimezoneIndex()
        assertEquals(400, model.predictor.timezoneConnectTimes[hour])
        assertEquals(2, model.predictor.timezoneCounts[hour])
        assertEquals(500L, model.predictor.lastStatus.connectTime)
        assertEquals(2, model.predictor.connectTimeRecords.size)

        val reloaded = loaded().predictor
        assertEquals(400, reloaded.timezoneConnectTimes[hour])
        assertEquals(2, reloaded.timezoneCounts[hour])
        assertEquals(500L, reloaded.lastStatus.connectTime)
        assertEquals("http/1.1", reloaded.lastStatus.protocol)
        assertEquals(2, reloaded.connectTimeRecords.size)
    }

    @Test
    fun threeConnectTimeoutsInARowLockTheModelForThirtySeconds() {
        val model = ConnectTimeoutModel(TimeoutPredictor())
        val failure = IOException("connect timed out")
        // Only failures of requests with a 2000 ms connect timeout count here. Counting this one,
        // the run reaches three only at the final call, and neither the success nor the failures
        // with other timeouts in between reset it.
        model.onRequestFinished(finished(0, 10, failure, 2000))
        model.onRequestFinished(finished(300, 10, null, 4000))
        model.onRequestFinished(finished(0, 10, failure, 4000))
        // Other connect timeouts neither count nor break the run.
        model.onRequestFinished(finished(0, 10, failure, 3000))
        model.onRequestFinished(finished(0, 10, failure, 2000))
        assertEquals(0L, model.lockedUntil)
        model.onRequestFinished(finished(0, 10, failure, 2000))
        // The lock lasts 30,000 ms from the failure that completed the run, and the counter starts
        // again at zero.
        assertEquals(SystemClock.elapsedRealtime() + 30_000, model.lockedUntil)
        assertEquals(0, model.consecutiveFailures)
    }

    @Test
    fun withoutItsModelFilesTheModelRecordsNothing() {
        // With the model files removed, modelReady stays false and onRequestFinished records no
        // connect times and no status.
        modelDir.deleteRecursively()
        val model = loaded()
        assertFalse(model.modelReady)
        model.onRequestStart(RequestWrapper(Request.Builder().url("http://127.0.0.1/").build()))
        model.onRequestFinished(finished(300, 50))
        drain()
        assertTrue(model.predictor.timezoneCounts.all { it == 0 })
        assertNull(model.predictor.lastStatus)
    }

    @Test
    fun theManagerBuildsTheModelOnlyWhenItsSwitchIsOn() {
        assertNull(AiConnectTimeoutManager().model)
        System.setProperty("ai_connecttimeout_switch", "true")
        assertNotNull(AiConnectTimeoutManager().model)
    }
}

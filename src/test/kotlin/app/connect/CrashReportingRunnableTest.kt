/*
 * Shows that CrashReportingRunnable catches even an Error thrown by its task, so the calling
 * thread keeps going and the next runnable still runs.
 */
package app.connect

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrashReportingRunnableTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aCrashingTrainTaskIsCaughtAndTheThreadGoesOn() {
        var ran = 0
        CrashReportingRunnable { ran++; throw StackOverflowError() }.run()
        CrashReportingRunnable { ran++ }.run()
        assertEquals(2, ran)
    }
}

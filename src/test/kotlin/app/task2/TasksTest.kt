/*
 * Checks the small task helper. A callable's result reaches success listeners, and a thrown
 * exception reaches failure listeners, on the main looper. Both tests idle Robolectric's main
 * looper so that posted listener calls run before the assertions.
 */
package app.task2

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TasksTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun callDeliversTheResultToSuccessListenersOnTheMainThread() {
        var result: Any? = null
        var failure: Exception? = null
        Tasks.call { 6 * 7 }
            .addOnSuccessListener { result = it }
            .addOnFailureListener { failure = it }
        // Listeners are run on the main looper, so nothing is delivered until it is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(42, result)
        assertNull(failure)
    }

    @Test
    fun aThrowingCallableFailsTheTaskWithItsException() {
        val boom = IllegalStateException("boom")
        var result: Any? = "unset"
        var failure: Exception? = null
        Tasks.callInBackground { throw boom }
            .also { task -> synchronized(task.lock) { while (!task.completed) (task.lock as Object).wait(1000) } }
            .addOnSuccessListener { result = it }
            .addOnFailureListener { failure = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(boom, failure)
        // The success listener never ran, so the sentinel is untouched.
        assertEquals("unset", result)
    }
}

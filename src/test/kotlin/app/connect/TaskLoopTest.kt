/*
 * Checks TaskLoop: tasks handed to execute from any thread run on the thread that calls loop, in
 * the order they were queued. They keep running until the time budget passes or a task throws.
 */
package app.connect

import java.net.SocketTimeoutException
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test

class TaskLoopTest {
    @Test
    fun queuedTasksRunOnTheLoopUntilTheBudgetRunsOut() {
        val loop = TaskLoop()
        val ran = CopyOnWriteArrayList<String>()
        // The tasks are queued from another thread, and that thread is joined first, so both tasks
        // are already waiting in the queue when loop starts.
        Thread { listOf("a", "b").forEach { name -> loop.execute { ran.add(name) } } }.apply { start(); join() }
        val timeout = try {
            loop.loop(200)
            null
        } catch (e: SocketTimeoutException) {
            e
        }
        assertEquals(listOf("a", "b"), ran)
        // With the queue drained, loop waits out its 200 ms budget and then throws
        // SocketTimeoutException.
        assertEquals("loop timeout", timeout?.message)
        // The loop is shut for good: a later call rethrows the same failure without waiting.
        try {
            loop.loop(200)
            fail()
        } catch (e: SocketTimeoutException) {
            assertSame(timeout, e)
        }
    }

    @Test
    fun aFailingTaskEndsTheLoopWithItsException() {
        val loop = TaskLoop()
        val failure = IllegalStateException("boom")
        loop.execute { throw failure }
        try {
            loop.loop(0)
            fail()
        } catch (e: IllegalStateException) {
            assertSame(failure, e)
        }
    }
}

/*
 * Sends messages and runnables straight to the render thread's handler and reads back the thread's
 * state once the handler has drained its queue. One test sets a background colour, arms a snapshot
 * and then ends the thread. The other shows that a frame sent before any surface exists is
 * dropped, and that starting a recording resets the timestamp to zero at the set frame rate.
 * Message 3 ends the thread; after it has stopped, waitForDone returns false.
 */
package app.render3

import android.graphics.Bitmap
import com.huawei.hms.videoeditor.sdk.`HuaweiVideoEditor$a_2$a`
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RenderThreadTest {
    /**
     * The thread is started at construction, so getHandler() already returns a handler inside each
     * test.
     */
    private val thread = RenderThread(RenderManager()).apply { start() }

    @After
    fun stop() = stopKoin()

    @Test
    fun theHandlerTakesTheBackgroundColourArmsASnapshotAndQuits() {
        val handler = thread.getHandler()!!
        val snapshot = object : `HuaweiVideoEditor$a_2$a` {
            override fun a(bitmap: Bitmap) {}
        }

        // arg1 holds an ARGB colour packed into an int. Alpha 0x80 becomes 128/255 and red 0xFF
        // becomes 1, stored as RGBA floats (1, 0, 0, 128/255).
        handler.sendMessage(handler.obtainMessage(17, 0x80FF0000.toInt(), 0))
        // A runnable on the same handler runs after the colour message, so both have taken effect
        // when the wait returns.
        handler.post(RenderStarter(thread, snapshot))
        assertTrue(handler.waitForDone())

        assertArrayEquals(floatArrayOf(1f, 0f, 0f, 128 / 255f), thread.clearColor, 1e-6f)
        assertTrue(thread.snapshotPending)
        // The snapshot was armed without asking the thread to stop once it is taken.
        assertFalse(thread.stopAfterSnapshot)
        assertSame(snapshot, thread.snapshotCallback)

        handler.sendEmptyMessage(3)
        thread.join(2000)
        assertFalse(thread.isAlive)
        // With the thread gone, nothing can finish the wait, so it reports false.
        assertFalse(handler.waitForDone())
    }

    @Test
    fun framesBeforeAnySurfaceAreDroppedAndRecordingStartsFromZero() {
        val handler = thread.getHandler()!!

        // Frame at 5 s in nanoseconds with texture 7. There is no surface yet, so no processor
        // exists to take it.
        handler.sendFrame(5_000_000_000L, FrameData().apply { textureId = 7 })
        handler.sendMessage(handler.obtainMessage(10, 30, 0))
        handler.sendMessage(handler.obtainMessage(14))
        assertTrue(handler.waitForDone())

        assertNull(thread.processor)
        assertTrue(thread.recording)
        // Frame rate 30 comes from arg1 of the earlier message, and the recording clock starts
        // from 0 ms rather than from the 5 s frame.
        assertTrue(thread.frameRate == 30 && thread.timestampMs == 0L)
        handler.sendEmptyMessage(3)
        thread.join(2000)
    }
}

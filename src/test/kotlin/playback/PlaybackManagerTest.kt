/*
 * Checks that the PlaybackManager singleton forwards commands and queries to the controller set in
 * its static delegate, and gives zero or false when there is none. Plain JUnit, with no
 * Robolectric runner.
 */
package playback

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PlaybackManagerTest {
    /**
     * Logs each command as a string in call order and answers queries with fixed values, so
     * forwarding shows up as exact matches.
     */
    private class RecordingController : PlaybackController {
        val calls = mutableListOf<String>()
        override fun setMuted(mute: Boolean) { calls += "muted $mute" }
        override fun start() { calls += "start" }
        override fun getCurrentPosition() = 1500
        override fun stop() { calls += "stop" }
        override fun getDuration() = 60_000L
        override fun isPlaying() = true
        override fun onDestroy() { calls += "destroy" }
        override fun onPause() { calls += "pause" }
        override fun onResume() { calls += "resume" }
        override fun seekTo(pos: Long) { calls += "seek $pos" }
    }

    /**
     * The delegate is static, so it is cleared to keep the next test from seeing this controller.
     */
    @After
    fun clear() { PlaybackManager.delegate = null }

    @Test
    fun forwardsToTheControllerItIsGiven() {
        val controller = RecordingController()
        PlaybackManager.delegate = controller
        val manager = PlaybackManager.getInstance()
        manager.start()
        manager.seekTo(2000)
        manager.setMuted(true)
        manager.onPause()
        manager.stop()
        assertEquals(listOf("start", "seek 2000", "muted true", "pause", "stop"), controller.calls)
        assertEquals(1500, manager.currentPosition)
        assertEquals(60_000L, manager.duration)
        assertTrue(manager.isPlaying)
        // After this sequence of calls the manager's state reads 2.
        assertEquals(2, manager.state)
    }

    @Test
    fun withoutAControllerCommandsDoNothingAndQueriesGiveZero() {
        // With no delegate set, seekTo returns without throwing.
        val manager = PlaybackManager.getInstance()
        manager.seekTo(5)
        assertEquals(0, manager.currentPosition)
        assertEquals(0L, manager.duration)
        assertEquals(false, manager.isPlaying)
    }
}

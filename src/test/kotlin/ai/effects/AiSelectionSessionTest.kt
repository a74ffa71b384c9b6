/*
 * Checks that the video-selection download hands its highlight detector to the session, or leaves
 * it empty on failure. start() runs ModelDownloader with a VideoSelectionCallback that wraps the
 * session and a recording listener, then pumps the main looper until the listener hears done or an
 * error. The success test also checks that the selection client singleton was initialised. The
 * failure test stops the server first; setUp has already cleared the model manager.
 */
package ai.effects

import ai.engines.ModelServer
import ai.engines.appContextHolder
import ai.engines.awaitMain
import ai.model.LocalModelManager
import analytics.AppContextHolder
import com.google.common.math.f_2
import media.frame.DoneCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import selectionclient.VideoSelectionClient
import videoselection.ModelDownloader

@RunWith(RobolectricTestRunner::class)
class AiSelectionSessionTest {
    /**
     * Starts serving models as soon as the test instance is built; tearDown always stops it.
     */
    private val server = ModelServer()

    /**
     * Keeps the listener's outcome: done becomes true on success, and error holds the message on
     * failure.
     */
    private class Done : DoneCallback {
        var done = false
        var error: String? = null
        override fun onDone() { done = true }
        override fun onError(message: String?) { error = message }
    }

    @Before
    fun setUp() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        LocalModelManager.instance = null
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * The callback carries the session, so after a successful download session.detector is set;
     * the wait ends on either outcome.
     */
    private fun start(session: AiSelectionSession): Done {
        val listener = Done()
        ModelDownloader(appContextHolder()).downloadModel(f_2(), VideoSelectionCallback(session, listener, System.currentTimeMillis()))
        awaitMain { listener.done || listener.error != null }
        return listener
    }

    @Test
    fun theSessionGetsTheHighlightDetectorOnceItsModelIsDownloaded() {
        val session = AiSelectionSession()
        val listener = start(session)
        assertTrue(listener.done)
        assertNull(listener.error)
        assertNotNull(session.detector)
        assertTrue(VideoSelectionClient.Holder.INSTANCE.initialized)
    }

    @Test
    fun withNoModelServedNorStoredTheListenerHearsTheErrorAndTheSessionHasNoDetector() {
        // Stopping before start() leaves the downloader nothing to fetch, so the error path runs
        // and done stays false.
        server.stop()
        val session = AiSelectionSession()
        val listener = start(session)
        assertNotNull(listener.error)
        assertEquals(false, listener.done)
        assertNull(session.detector)
    }
}

/*
 * Checks that the audio focus manager builds one focus request and registers it through the
 * shadowed AudioManager. A transient loss delivered to that request's listener pauses the editor.
 * abandonFocus gives up the same request object that was registered.
 */
package app.render4

import android.content.Context
import android.media.AudioManager
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AudioFocusManagerTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun losingAudioFocusPausesTheEditorAndTheRequestIsAbandonedAfter() {
        val context = RuntimeEnvironment.getApplication()
        val audioManager = shadowOf(context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        val editor = HuaweiVideoEditor()
        val focus = AudioFocusManager()
        focus.requestFocus(context, editor)

        // Robolectric keeps the last request, so the test can reach the listener the manager
        // registered and call it directly.
        val request = audioManager.lastAudioFocusRequest
        assertSame(focus.focusRequest, request.audioFocusRequest)
        assertFalse(editor.paused)
        request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        // A transient loss alone is enough to pause the editor.
        assertTrue(editor.paused)

        focus.abandonFocus()
        // The abandoned request is the same object that was stored at request time, not a new one.
        assertSame(focus.focusRequest, audioManager.lastAbandonedAudioFocusRequest)
    }
}

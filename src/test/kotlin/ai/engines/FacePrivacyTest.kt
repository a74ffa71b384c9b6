/*
 * Downloads the "fenrenex" model, creates a FenreNexAnalyzer and checks that the engine singleton
 * started at model level 0. A blank 8×6 frame then yields no faces, and the static face-template
 * and back-added lists stay empty.
 */
package ai.engines

import android.graphics.Bitmap
import fenrenex.FenreNexEngine
import nornemex.EmptyKey
import nornemex.FenreNexAnalyzer
import nornemex.ModelKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FacePrivacyTest {
    private val server = ModelServer()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theAnalyzerStartsTheEngineAndAFrameWithoutFacesGivesNone() {
        downloadModel(ModelKey("fenrenex"))
        val analyzer = FenreNexAnalyzer.create(appContextHolder(), EmptyKey())

        // Creating the analyzer is what starts the engine singleton checked here.
        assertTrue(FenreNexEngine.Holder.INSTANCE.initialized)
        assertEquals(0, FenreNexEngine.getModelLevel())
        // A blank frame at time 40 yields no faces.
        val faces = analyzer.analyseFrame(40L, Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888))
        assertTrue(faces.isEmpty())
        assertTrue(FenreNexAnalyzer.getAllFaceTemplates().isEmpty())
        assertTrue(FenreNexAnalyzer.getBackAddFaces().isEmpty())
    }
}

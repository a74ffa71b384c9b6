/*
 * Tests how several video effects follow their keyframes. Values are interpolated linearly between
 * keyframes, held before the first keyframe, written back into a selected keyframe, shifted when
 * the effect's start moves, and restored from a draft. The effects are built with an empty editor
 * reference, and each test reads the resulting parameters, renderer values or keyframe contents
 * directly.
 */
package app.effect

import android.graphics.Bitmap
import app.render4.FrameTarget
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import keyframes.MultiValueKeyFrame
import render2.ImageInfo
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class KeyframedEffectsTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The effects take an editor reference, but these tests run no editor, so they get an empty
     * weak reference.
     */
    private val noEditor = WeakReference<HuaweiVideoEditor>(null)
    private fun options() = HVEEffect.a_2("effect", "1", null)

    @After
    fun stop() {
        stopKoin()
    }

    /** A filter strength effect with keyframes of strength 0.2 at 0 ms and 0.6 at 1000 ms. */
    private fun filterStrength(): FilterStrengthEffect {
        val effect = FilterStrengthEffect(noEditor, options())
        effect.isValid()
        // Each pair gives a time and the strength that the keyframe made at that time should hold:
        // 0.2 at 0 ms and 0.6 at 1000 ms.
        for ((time, strength) in listOf(0L to 0.2f, 1000L to 0.6f)) {
            effect.K("FILTER_STRENTH_KEY", strength)
            val keyframe = effect.createKeyframe(time)
            effect.onKeyFrameAdded(keyframe)
            effect.keyFrameHolder.t.add(keyframe)
        }
        return effect
    }

    @Test
    fun filterStrengthFollowsItsKeyframes() {
        val effect = filterStrength()
        val holder = effect.keyFrameHolder
        // At 500 ms, halfway between the keyframes, linear interpolation gives 0.2 + (0.6 - 0.2) ×
        // 0.5 = 0.4.
        effect.update(500, null)
        assertEquals(0.4f, effect.readParam("FILTER_STRENTH_KEY"), 1e-4f)
        // Before the first keyframe the first keyframe's value holds.
        effect.update(-100, null)
        assertEquals(0.2f, effect.readParam("FILTER_STRENTH_KEY"), 1e-4f)

        // Changing the strength with a keyframe selected writes it into that keyframe.
        holder.v(1000)
        effect.K("FILTER_STRENTH_KEY", 1.0f)
        effect.update(500, null)
        // At 500 ms the value is now 0.6 rather than 0.4, which matches the 1000 ms keyframe
        // holding 1.0: 0.2 + 0.8 × 0.5 = 0.6.
        assertEquals(0.6f, effect.readParam("FILTER_STRENTH_KEY"), 1e-4f)
    }

    @Test
    fun movingTheStartKeepsTheKeyframesWhereTheyWereOnTheTimeline() {
        val effect = filterStrength()
        effect.startTime = 1000
        effect.k(500)
        // The keyframes come out at 500 and 1500 ms, each 500 ms later than the time it was
        // created at.
        assertEquals(listOf(500L, 1500L), effect.getTimestamps())
    }

    @Test
    fun filterStrengthKeyframesComeBackFromTheDraft() {
        val copy = FilterStrengthEffect(noEditor, options())
        copy.n(filterStrength().u_4())
        assertEquals(listOf(0L, 1000L), copy.getTimestamps())
        copy.update(750, null)
        // The copy's keyframes give 0.2 + 0.4 × 0.75 = 0.5 at 750 ms, the same curve as the effect
        // it came from.
        assertEquals(0.5f, copy.readParam("FILTER_STRENTH_KEY"), 1e-4f)
    }

    @Test
    fun chromaKeyStrengthFollowsItsKeyframesIntoTheThreshold() {
        val effect = ChromaKeyEffect(noEditor, options())
        val keyframes = listOf(0L to 100, 1000L to 300).map { (time, strength) ->
            effect.L(strength, "strenth")
            MultiValueKeyFrame(time).also { effect.onKeyFrameAdded(it) }
        }
        // At 500 ms, midway between strengths 100 and 300, the interpolated strength is 200.
        effect.onKeyFrameInterpolated(500, keyframes[0], keyframes[1])
        assertEquals(200, effect.C("strenth"))
        effect.r(500, FrameTarget(16, 16, 0, 0, 0))
        // A strength of 200 at 500 ms ends up in the properties as a MaxThreshold of 0.5.
        assertEquals(0.5f, effect.properties.values["MaxThreshold"] as Float, 1e-4f)

        // A kind-7 pass raises a keyframe's strength below 30 to 30; 0 stays off.
        val weak = MultiValueKeyFrame(0).apply { putInt("strenth", 10) }
        val off = MultiValueKeyFrame(0).apply { putInt("strenth", 0) }
        effect.onKeyFrameRemoved(weak, 7)
        effect.onKeyFrameRemoved(off, 7)
        assertEquals(30, weak.getInt("strenth"))
        assertEquals(0, off.getInt("strenth"))
    }

    @Test
    fun maskFollowsItsKeyframesAndItsCutSize() {
        val effect = MaskEffect(noEditor, HVEEffect.a_2("RectangleMask", "1", null))
        val keyframes = listOf(0L to 0.2f, 1000L to 0.6f).map { (time, width) ->
            effect.K("MASKWIDTH", width)
            effect.K("CENTERX", width / 2)
            MultiValueKeyFrame(time).also { effect.onKeyFrameAdded(it) }
        }
        // Both values are interpolated at the midpoint: the width goes from 0.2 to 0.6 and gives
        // 0.4, and the centre goes from 0.1 to 0.3 and gives 0.2.
        effect.onKeyFrameInterpolated(500, keyframes[0], keyframes[1])
        assertEquals(0.4f, effect.readParam("MASKWIDTH"), 1e-4f)
        assertEquals(0.2f, effect.readParam("CENTERX"), 1e-4f)

        // A cut twice as wide makes the rectangle twice as wide and leaves its height.
        effect.K("MASKHEIGHT", 0.3f)
        // Against this 1000 × 1000 cut, the 2000 × 1000 image below scales widths by 2000 / 1000 =
        // 2 and heights by 1000 / 1000 = 1.
        effect.initCutSize(1000f, 1000f)
        effect.update(0, ImageInfo().apply { width = 2000; height = 1000 })
        assertEquals(0.8f, effect.readParam("MASKWIDTH"), 1e-4f)
        assertEquals(0.3f, effect.readParam("MASKHEIGHT"), 1e-4f)
    }

    @Test
    fun adjustBrightnessFollowsItsKeyframes() {
        val effect = AdjustEffect(noEditor, options())
        val keyframes = listOf(0L to 0.2f, 1000L to 0.6f).map { (time, brightness) ->
            effect.K("Brightness", brightness)
            MultiValueKeyFrame(time).also { effect.onKeyFrameAdded(it) }
        }
        effect.K("Contrast", 0.5f)
        // At 250 ms, a quarter of the way from 0.2 to 0.6, the brightness is 0.2 + 0.4 × 0.25 =
        // 0.3.
        effect.onKeyFrameInterpolated(250, keyframes[0], keyframes[1])
        assertEquals(0.3f, effect.readParam("Brightness"), 1e-4f)
        // The keyframes held the contrast as 0 when they were made.
        assertEquals(0f, effect.readParam("Contrast"), 1e-4f)

        // A kind-4 pass gives a keyframe the values it lacks and keeps the ones it holds.
        effect.K("Contrast", 0.5f)
        val partial = MultiValueKeyFrame(0).apply { putFloat("Brightness", 0.9f) }
        effect.onKeyFrameRemoved(partial, 4)
        assertEquals(0.9f, partial.getFloat("Brightness"), 1e-4f)
        assertEquals(0.5f, partial.getFloat("Contrast"), 1e-4f)
        // The filled keyframe ends with twelve float values, not only the two set here.
        assertEquals(12, partial.floatValues.size)
    }

    @Test
    fun hairDyeDraftKeepsItsPictureColoursAndStrength() {
        HVEEditorLibraryApplication.c = RuntimeEnvironment.getApplication()
        val effect = PeltaRelEffect(noEditor, options()).apply {
            // The 4 × 4 bitmap gets a path inside the temporary folder, and the copy below is
            // expected to come back with a bitmap.
            strongestBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
            strongestPath = File(folder.root, "strongest.bmp").path
            colorMapPath = "map.png"
            colorAssetPath = "hair"
            strength = 60
        }
        val copy = PeltaRelEffect(noEditor, options())
        copy.n(effect.u_4())
        assertNotNull(copy.strongestBitmap)
        assertEquals("map.png", copy.colorMapPath)
        assertEquals("hair", copy.colorAssetPath)
        copy.r(0, FrameTarget(16, 16, 0, 0, 0))
        // A strength of 60 reaches the copy's renderer as an intensity of 60 / 100 = 0.6.
        assertEquals(0.6f, copy.renderer.intensity, 1e-4f)
    }
}

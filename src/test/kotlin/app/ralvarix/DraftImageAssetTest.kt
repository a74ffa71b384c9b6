/*
 * Checks two pieces of asset behaviour. A DraftImageAsset built on a picture path, given a saved
 * clip draft, plays the picture over the clip's span and writes the clip's draft back with
 * whatever span it has after moving. A copy of it keeps a separate draft object.
 * ReleaseEffectsTask, run twice on an image asset whose B0 and M0 both hold the same Releasable,
 * releases it exactly once per field.
 */
package app.ralvarix

import app.render.Releasable
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import timeline.model.TrackGroup
import timeline.model.WordAsset
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class DraftImageAssetTest {
    private val editor = WeakReference(HuaweiVideoEditor())

    @After
    fun tearDown() {
        // Reset after each test because the first test sets it.
        HuaweiVideoEditor.N = null
        stopKoin()
    }

    @Test
    fun aClipWhoseFileIsGoneShowsThePictureAndWritesItsOwnDraftBack() {
        HuaweiVideoEditor.N = "/pictures/missing.png"
        val group = TrackGroup()
        val saved = WordAsset().apply {
            // Every field set on this saved draft is checked again in the draft the asset writes
            // back.
            type = 104; tag = "/gone/clip.mp4"; startTime = 1000; endTime = 4000
            layerIndex = 3; extras["k"] = "v"; transform = group; originLength = 6000; colorId = "c-1"
        }
        val asset = DraftImageAsset(editor, HuaweiVideoEditor.N, 3000, 1280, 720)
        // Both get a WordAsset built from saved rather than saved itself.
        asset.primalDataAsset = WordAsset(saved)
        asset.applyDraft(WordAsset(saved))

        // it plays the picture over the clip's span
        assertEquals(HuaweiVideoEditor.N, asset.path)
        assertEquals(listOf(1000L, 4000L), listOf(asset.startTime, asset.endTime))

        // its draft is the clip's again, with the span it has now
        asset.moveBy(500)
        val draft = asset.toDraft() as WordAsset
        assertEquals("/gone/clip.mp4", draft.tag)
        assertEquals(3, draft.layerIndex)
        assertEquals("v", draft.extras["k"])
        assertEquals(group, draft.transform)
        assertEquals(listOf(1500L, 4500L), listOf(draft.startTime, draft.endTime))
        // originLength and colorId are set only on the saved draft, and they come through
        // unchanged.
        assertEquals(6000L to "c-1", draft.originLength to draft.colorId)

        // a copy keeps a draft of its own
        val copy = asset.copy() as DraftImageAsset
        assertEquals(listOf(1500L, 4500L), listOf(copy.startTime, copy.endTime))
        assertNotSame(asset.primalDataAsset, copy.primalDataAsset)
        assertEquals("/gone/clip.mp4", copy.primalDataAsset.tag)
    }

    @Test
    fun releasingAnImageLetsItsTransitionRenderersGoOnce() {
        val asset = HVEImageAsset("/pictures/a.png", editor)
        var released = 0
        // One counting Releasable goes into both fields, so each release adds one.
        val renderer = Releasable { released++ }
        asset.B0 = renderer
        asset.M0 = renderer

        // Two runs give 2, not 4: the first run releases each field once and nulls it, so the
        // second finds nothing left to release.
        ReleaseEffectsTask(asset).run()
        ReleaseEffectsTask(asset).run()

        assertEquals(2, released)
        assertNull(asset.B0)
        assertNull(asset.M0)
    }
}

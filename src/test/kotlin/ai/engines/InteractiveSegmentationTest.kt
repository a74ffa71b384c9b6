/*
 * Starts the VelriRa module and engine, then segments one 8×6 frame through the module's delegate.
 * Module init must come first, because segmentFrame goes through module.delegate. Engine
 * initialize must return 0.
 */
package ai.engines

import ai.velrira.ipc.VelriRaDelegate
import android.graphics.Bitmap
import android.os.Bundle
import com.huawei.hms.videoeditor.ai.velrira.common.VelriRaFrameParcel
import com.huawei.hms.videoeditor.ai.velrira.common.VelriRaOptionsParcel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import velrira.VelriRaEngine
import velrira.VelriRaModule

@RunWith(RobolectricTestRunner::class)
class InteractiveSegmentationTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theEngineStartsAndAFrameGetsAMaskOfItsSize() {
        val module = VelriRaModule.VelriRaModuleHolder.instance
        module.init(RuntimeEnvironment.getApplication())
        assertEquals(0, VelriRaEngine.VelriRaEngineHolder.instance.initialize(VelriRaOptionsParcel(Bundle(), "velrira")))

        val frame = VelriRaFrameParcel(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888), byteArrayOf(1))
        val masks = (module.delegate as VelriRaDelegate).segmentFrame(frame)

        // 48 = 8 × 6, one mask byte per pixel of the frame.
        assertEquals(48, masks.single().maskData.size)
    }
}

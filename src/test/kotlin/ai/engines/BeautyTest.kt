/*
 * Starts the beauty engine through its delegate loader and runs one frame through it. Loader init
 * must come before processor initialize, because processFrame goes through the loader's delegate,
 * which the test casts to RemoteBeautyDelegate. Initialize is expected to return 0 and the model
 * level to be 0.
 */
package ai.engines

import android.os.Bundle
import app.beauty.remote.RemoteBeautyDelegate
import beauty.BeautyDelegateLoader
import beauty.BeautyProcessor
import com.huawei.hms.videoeditor.ai.beauty.common.BeautyFrameParcel
import com.huawei.hms.videoeditor.ai.beauty.common.BeautyOptionsParcel
import org.junit.Assert.assertArrayEquals
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BeautyTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theProcessorStartsTheEngineAndAFrameComesBackThroughIt() {
        val loader = BeautyDelegateLoader.LoaderHolder.INSTANCE
        loader.init(RuntimeEnvironment.getApplication())
        assertEquals(0, BeautyProcessor.Holder.INSTANCE.initialize(BeautyOptionsParcel(Bundle(), "beauty-kit")))
        assertEquals(0, BeautyProcessor.getModelLevel())

        // Eight bytes are 2 × 1 pixels at 4 bytes each.
        val frame = BeautyFrameParcel().apply { width = 2; height = 1; frameData = byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8) }
        val results = (loader.delegate as RemoteBeautyDelegate).processFrame(frame)

        // The single result's payload equals the input bytes, so the frame comes back unchanged.
        assertArrayEquals(frame.frameData, (results.single() as com.huawei.hms.videoeditor.ai.beauty.common.BeautyParcel).payload)
    }
}

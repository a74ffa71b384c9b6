package ai.engines

import android.os.Bundle
import com.huawei.hms.videoeditor.ai.videoselection.common.VideoSelectionOptionsParcel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import selectionclient.DelegateProvider
import selectionclient.VideoSelectionClient
import videoselection.DetectFromRemoteTask
import videoselection.ipc.RemoteVideoSelectionDelegate

@RunWith(RobolectricTestRunner::class)
class HighlightSelectionTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theSelectionStartsOnTheEngineAndAVideoIsQueried() {
        DelegateProvider.Holder.INSTANCE.init(RuntimeEnvironment.getApplication())
        val client = VideoSelectionClient.Holder.INSTANCE
        assertEquals(0, client.startSelection(VideoSelectionOptionsParcel(Bundle(), "videoselection-kit")))
        assertTrue(client.initialized)
        assertTrue(DelegateProvider.Holder.INSTANCE.delegate is RemoteVideoSelectionDelegate)

        assertEquals(0L, DetectFromRemoteTask("/videos/a.mp4").call())
    }
}

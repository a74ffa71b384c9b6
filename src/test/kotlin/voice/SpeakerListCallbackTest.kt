/*
 * Feeds SpeakerListCallback a series of HTTP answers and records each code it passes to the
 * SpeakerSyncCallback. It also checks what SpeakerCache keeps under tts_speaker_json. A good
 * answer gives 0 and stores the supportType array as written. An error retCode, an empty list,
 * non-JSON, an empty body and a network failure each give 1 and leave the stored list untouched.
 */
package voice

import analytics.AppContextHolder
import com.huawei.hms.network.httpclient.answered
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tts.SpeakerSyncCallback
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class SpeakerListCallbackTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aFetchedSpeakerListIsCachedAndAnyBadAnswerKeepsTheDefaultList() {
        AppContextHolder.getInstance().context = RuntimeEnvironment.getApplication()
        val cache = SpeakerCache.Holder.INSTANCE
        val results = mutableListOf<Int>()
        val callback = SpeakerListCallback(cache, SpeakerSyncCallback { results += it }, System.currentTimeMillis())
        fun stored() = cache.prefs.getString("tts_speaker_json", "")

        val speakers = """[{"name":"xiaoyi","lang":"zh"}]"""
        callback.onResponse(null, answered(200, """{"retCode":"0","retData":{"supportType":$speakers}}"""))
        assertEquals(listOf(0), results)
        assertEquals(speakers, stored())

        callback.onResponse(null, answered(200, """{"retCode":"1001","retMsg":"busy"}"""))
        // retCode 0 with an empty supportType list still counts as a bad answer.
        callback.onResponse(null, answered(200, """{"retCode":"0","retData":{"supportType":[]}}"""))
        callback.onResponse(null, answered(200, "not json"))
        callback.onResponse(null, answered(200, ""))
        callback.onFailure(null, IOException("no network"))
        assertEquals(listOf(0, 1, 1, 1, 1, 1), results)
        assertEquals(speakers, stored())
    }
}

/*
 * Sends a DotInfoEvent through DotInfoRequestFactory to a MockWebServer. It checks the request's
 * method and path, the parsed answer, the recorded HTTP code, and how failures map to error codes.
 * setUp gives the application context to every holder the request path reads, and puts the network
 * monitor on Wi-Fi. tearDown clears the singletons built against this test's server and context,
 * so the next test builds fresh ones.
 */
package net.rallalin

import analytics.AppContextHolder
import android.os.Looper
import app.welmerio.DotInfoEvent
import app.welmerio.DotInfoRequestFactory
import app.welmerio.DotInfoResponse
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.welsalia.common.StringUtils2
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import network.connectivity.NetworkStateMonitor
import network.connectivity.connectWifi
import render2.GrsUrlProvider

@RunWith(RobolectricTestRunner::class)
class EventProcessorTest {
    private val server = MockWebServer()
    /**
     * System property set to the mock server's root in setUp and cleared in tearDown.
     */
    private val rootKey = "grs.com.huawei.cloud.videoeditorkit.ROOT"

    /**
     * Keeps the event from either callback, plus either the response or the pair of error code and
     * message.
     */
    private class Outcome : EventListener<BaseEvent, BaseResponse> {
        var event: BaseEvent? = null
        var response: BaseResponse? = null
        var error: Pair<Long, String?>? = null

        override fun onSuccess(event: BaseEvent?, response: BaseResponse?) {
            this.event = event
            this.response = response
        }

        override fun onError(event: BaseEvent?, errorCode: Long, errorMessage: String?) {
            this.event = event
            error = errorCode to errorMessage
        }
    }

    @Before
    fun setUp() {
        server.start()
        System.setProperty(rootKey, server.url("/").toString().removeSuffix("/"))
        val context = RuntimeEnvironment.getApplication()
        HVEEditorLibraryApplication.c = context
        AppContextHolder.appContext = context
        AppContextHolder.getInstance().context = context
        StringUtils2.appContext = context
        com.welsalia.common.StringUtils.context = context
        connectWifi(context)
        // Runs anything the Wi-Fi change posted to the main looper before a request is sent.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty(rootKey)
        // Cleared so the next test's getInstance builds these against its own server and context.
        GrsUrlProvider.instance = null
        NetworkStateMonitor.instance = null
        stopKoin()
    }

    private fun send(): Pair<DotInfoEvent, Outcome> {
        val outcome = Outcome()
        val event = DotInfoEvent().apply { contentId = "c-17"; dotType = 1 }
        val processor = DotInfoRequestFactory(null)
        processor.listener = outcome
        processor.send(event)
        // Polls up to 500 times, 20 ms apart, so about 10 seconds. Each round idles the main
        // looper so callbacks posted there can run, and the first answer returns right away.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (outcome.event != null) {
                assertSame(event, outcome.event)
                return event to outcome
            }
            Thread.sleep(20)
        }
        throw AssertionError("no answer")
    }

    @Test
    fun theEventIsPostedToTheGrsAddressAndItsParsedAnswerComesBack() {
        server.enqueue(MockResponse().setBody("{\"code\":\"0\",\"message\":\"ok\"}"))
        val (event, outcome) = send()
        val response = outcome.response as DotInfoResponse
        assertEquals("0", response.code)
        assertTrue(response.cancelled)
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/v1/videoeditor/download/cutContentDotInfo", request.path)
        // The event carries the HTTP status of the reply in its extras, as a string.
        assertEquals("200", event.extras["HttpCode"])
    }

    @Test
    fun aServerErrorCodeAndAnUnreadableAnswerComeBackAsErrors() {
        server.enqueue(MockResponse().setBody("{\"code\":\"7\",\"message\":\"bad\"}"))
        // A server code of "7" becomes error 7 with the server's message. A body that cannot be
        // parsed becomes -2 with an empty message. Each send gets its own Outcome and takes the
        // next queued reply.
        assertEquals(7L to "bad", send().second.error)
        server.enqueue(MockResponse().setBody("not json"))
        assertEquals(-2L to "", send().second.error)
    }
}

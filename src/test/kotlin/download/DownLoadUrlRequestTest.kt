/*
 * Sends a DownLoadUrlEvent through DownLoadUrlRequest to a MockWebServer, whose root URL is given
 * under a system property key, and records the callback in Outcome. send polls the main looper
 * until a callback arrives and checks that the same event object comes back. The tests check the
 * request's method and path for a material id, a parsed success, and the error path for an HTTP
 * 503 and for a dropped connection. tearDown clears the property and sets GrsUrlProvider.grsClient
 * to null so no client is left over between tests.
 */
package download

import android.os.Looper
import app.grs.GrsUrlProvider
import com.huawei.hms.audioeditor.HAEEditorLibraryApplication
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import request.Request2
import request.Response2
import transfer.MaterialTransfer

@RunWith(RobolectricTestRunner::class)
class DownLoadUrlRequestTest {
    private val server = MockWebServer()
    private val rootKey = "grs.com.huawei.cloud.videoeditorkit.ROOT"

    /**
     * Both callbacks set event, so send can tell that an answer arrived either way.
     */
    private class Outcome : MaterialTransfer.Callback {
        var event: Request2? = null
        var response: Response2? = null
        var error: Pair<Int, String?>? = null

        override fun onSuccess(event: Request2?, response: Response2?) {
            this.event = event
            this.response = response
        }

        override fun onError(event: Request2?, errorCode: Int, errorMessage: String?) {
            this.event = event
            error = errorCode to errorMessage
        }
    }

    @Before
    fun setUp() {
        server.start()
        System.setProperty(rootKey, server.url("/").toString().removeSuffix("/"))
        // The library's static context is set to the Robolectric application before any request is
        // sent.
        HAEEditorLibraryApplication.context = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty(rootKey)
        GrsUrlProvider.grsClient = null
        stopKoin()
    }

    private fun send(materialId: String): Outcome {
        val outcome = Outcome()
        val event = DownLoadUrlEvent().apply { this.materialId = materialId }
        DownLoadUrlRequest(outcome).send(event)
        // Up to 500 rounds 20 ms apart, about 10 s, before failing with "no answer".
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (outcome.event != null) {
                assertSame(event, outcome.event)
                return outcome
            }
            Thread.sleep(20)
        }
        throw AssertionError("no answer")
    }

    @Test
    fun theEventGoesToTheGrsAddressAndItsParsedAnswerComesBack() {
        server.enqueue(MockResponse().setBody("{}"))
        val outcome = send("m-17")
        assertTrue(outcome.response is DownLoadUrlResponse)
        assertNull(outcome.error)
        val recorded = server.takeRequest()
        assertEquals("GET", recorded.method)
        // The material id travels as a query parameter on the detail path.
        assertEquals("/v1/bravevel/download/material/detail?materialId=m-17", recorded.path)
    }

    @Test
    fun aServerErrorAndABrokenConnectionReachTheListenersErrorPath() {
        server.enqueue(MockResponse().setResponseCode(503).setBody("busy"))
        // A 503 reaches onError with the status code and the body as the message.
        assertEquals(503 to "busy", send("m-1").error)

        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        // A connection dropped at start gives error code 900000.
        assertEquals(900000, send("m-2").error!!.first)
    }
}

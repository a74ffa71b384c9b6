/*
 * Checks that HttpRequestSender.sendRequest posts the given JSON body unchanged to the mock server
 * even when the header map is empty.
 */
package net.jalvovia

import com.huawei.hms.network.httpclient.HttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class HttpRequestSenderTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aJsonBodyIsPostedEvenWithNoHeaders() {
        server.enqueue(MockResponse().setBody("ok"))
        // The response is closed at once; only the request recorded by the server is checked.
        HttpRequestSender.sendRequest(HttpClient.Builder().build(), server.url("/query").toString(), HashMap(), """{"name":"seg"}""").close()
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("""{"name":"seg"}""", request.body.readUtf8())
    }
}

/*
 * Checks how RequestWrapper reads the host from a request's URL and the
 * core_inner_connect_empty_body flag from its JSON options. It falls back to "error_url" and false
 * when either cannot be parsed.
 */
package app.connect

import com.huawei.hms.network.httpclient.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestWrapperTest {
    @After
    fun tearDown() = stopKoin()

    private fun wrap(url: String, options: String? = null) =
        RequestWrapper(Request.Builder().url(url).options(options).build())

    @Test
    fun theHostAndTheEmptyBodyOptionAreReadFromTheRequest() {
        val wrapper = wrap("http://127.0.0.1:8080/v1/detect", "{\"core_inner_connect_empty_body\":true}")
        assertEquals("127.0.0.1", wrapper.host)
        assertTrue(wrapper.isEmptyBodyConnect)
    }

    @Test
    fun aMalformedUrlOrUnreadableOptionsFallBack() {
        // A URL that does not parse gives the host "error_url". Options that are not JSON, or
        // whose flag is not a boolean, leave isEmptyBodyConnect false.
        assertEquals("error_url", wrap("not a url").host)
        assertFalse(wrap("http://127.0.0.1/", "{not json").isEmptyBodyConnect)
        assertFalse(wrap("http://127.0.0.1/", "{\"core_inner_connect_empty_body\":\"maybe\"}").isEmptyBodyConnect)
    }
}

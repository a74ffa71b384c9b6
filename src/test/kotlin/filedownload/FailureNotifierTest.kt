/*
 * Runs FailureNotifier directly on the test thread, with c_2 built from a request and a callback
 * that records every onError. The test expects exactly one error, delivered with the same request
 * and holder objects, as a FileManagerException that carries IO_ERROR and the original IOException
 * as its cause.
 */
package filedownload

import app.net.RangeGetRequest
import com.huawei.hms.network.file.api.a_2
import com.huawei.hms.network.file.api.exception.NetworkException
import com.huawei.hms.network.file.core.Constants
import com.huawei.hms.network.file.core.FileManagerException
import com.huawei.hms.network.file.core.f.c_2
import download2.DownloadCallback
import download2.Progress
import download2.ResponseHolder
import java.io.Closeable
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FailureNotifierTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aTransferFailureReachesTheCallbackAsItsErrorCode() {
        val errors = mutableListOf<Triple<a_2, NetworkException, ResponseHolder<a_2, Any, Closeable>>>()
        // The request is built only so that its identity can be compared; nothing in this test
        // waits on the network.
        val request = RangeGetRequest(RangeGetRequest.Builder().url("http://127.0.0.1:1/model.bin").name("model.bin"))
        val manager = c_2(request, object : DownloadCallback<a_2, Any> {
            override fun onError(request: a_2, e: NetworkException, holder: ResponseHolder<a_2, Any, Closeable>) {
                errors += Triple(request, e, holder)
            }
            override fun onProgress(request: a_2, p: Progress) = Unit
            override fun onSuccess(holder: ResponseHolder<a_2, Any, Closeable>) = Unit
            override fun cloneRequest(request: a_2) = request
        })
        val cause = IOException("disk full")
        // The holder carries IO_ERROR's numeric code together with the request, and its last two
        // fields are null.
        val holder = ResponseHolder<a_2, Any, Closeable>(Constants.ErrorCode.IO_ERROR.errorCode, request, null, null)
        FailureNotifier(manager, Constants.ErrorCode.IO_ERROR, cause, holder).run()

        // single() also fails the test if the callback ran zero times or more than once.
        val (to, error, with) = errors.single()
        assertSame(request, to)
        assertSame(holder, with)
        assertEquals(Constants.ErrorCode.IO_ERROR, (error as FileManagerException).code)
        // The cause must be the very IOException that was passed in, not a wrapper around it.
        assertSame(cause, error.cause)
    }
}

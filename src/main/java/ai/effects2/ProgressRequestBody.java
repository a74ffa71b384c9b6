/*
 * Wraps an OkHttp RequestBody so that writing it reports upload progress. writeTo routes the
 * delegate's bytes through a ForwardingSink, which counts them and notifies the listener before
 * passing them on. Content length and type come straight from the delegate.
 */
package ai.effects2;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装 RequestBody 以监听写入进度
 */
public final class ProgressRequestBody extends RequestBody {

    public long bytesWritten;
    public final Listener progressTarget;
    public final RequestBody delegate;

    /** Hears the upload's progress, from 1 to 10. */
    public interface Listener {
        void onProgress(int progress);
    }

    public ProgressRequestBody(RequestBody delegate, Listener progress) {
        this.delegate = delegate;
        this.progressTarget = progress;
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        long contentLength = delegate.contentLength();
        Sink sink = new ForwardingSink(bufferedSink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                bytesWritten += byteCount;

                if (progressTarget != null) {

                    // Computes the percentage of the delegate's declared length written so far,
                    // then scales it to 1..10. For example, 50 of 200 bytes is 25 percent, and
                    // 25*9/100+1 gives 3. All 200 bytes give 100 percent and 10.
                    int percent = (int) (100 * bytesWritten / contentLength);
                    // 将 0~100 映射到 1~10
                    int progress = percent * 9 / 100 + 1;
                    progressTarget.onProgress(progress);
                }

                super.write(source, byteCount);
            }
        };
        // The buffered wrapper lets the delegate write into the counting sink. flush pushes the
        // last buffered bytes through it, and so through the final progress call, into the
        // original sink.
        bufferedSink = Okio.buffer(sink);
        delegate.writeTo(bufferedSink);
        bufferedSink.flush();
    }
}

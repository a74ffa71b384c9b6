/*
 * Adapts a pull-style ByteSource into an InputStream by staging its bytes in one reusable
 * 32768-byte direct buffer. Both read methods call fillBuffer first, which asks the source for
 * more only when nothing staged is left. They then serve bytes from what remains, so a refill that
 * yields no bytes is reported as end of stream (-1). close forwards to the source's shutdown.
 */
package app.connect;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferInputStream extends InputStream {
    public ByteBuffer buffer;
    public final ByteSource source;

    public ByteBufferInputStream(ByteSource byteSource) {
        this.source = byteSource;
    }

    public final int read(byte[] bArr, int i10, int i11) {
        // An invalid range is rejected before the source is touched, and a zero-length request
        // returns 0 without triggering a refill.
        if (i11 < 0 || i10 < 0 || i10 + i11 > bArr.length) {
            throw new IndexOutOfBoundsException();
        } else if (i11 == 0) {
            return 0;
        } else {
            fillBuffer();
            ByteBuffer byteBuffer = this.buffer;
            int i12 = (byteBuffer == null || !byteBuffer.hasRemaining()) ? 0 : 1;
            if (i12 != 0) {
                // Copies at most what is staged: with 100 bytes left and 4096 requested, 100 are
                // returned and the next call refills.
                int min = Math.min(this.buffer.limit() - this.buffer.position(), i11);
                this.buffer.get(bArr, i10, min);
                return min;
            }
            return -1;
        }
    }

    public final int read() {
        fillBuffer();
        ByteBuffer byteBuffer = this.buffer;
        int i10 = 0;
        if (byteBuffer != null && byteBuffer.hasRemaining()) {
            i10 = 1;
        }
        // Masking turns the signed byte into 0..255 (byte -1 becomes 255), keeping -1 free to mean
        // end of stream.
        return i10 != 0 ? this.buffer.get() & 255 : -1;
    }

    public final void close() {
        ByteSource byteSource = this.source;
        // Shutdown happens only while the source reports itself active.
        if (byteSource.active) {
            byteSource.shutdown();
        }
    }

    // Refills the buffer from the source once it has been drained.
    public final void fillBuffer() {
        Buffer byteBufferView;
        ByteBuffer byteBuffer = this.buffer;
        int i10 = 0;
        if (byteBuffer != null && byteBuffer.hasRemaining()) {
            i10 = 1;
        }
        if (i10 == 0) {
            if (this.buffer == null) {
                // Allocated lazily on the first refill and then reused for every later one.
                this.buffer = ByteBuffer.allocateDirect(32768);
            }
            ((Buffer) this.buffer).clear();
            // clear() lets the source write up to the full capacity starting at position 0; flip()
            // afterwards limits reads to exactly the bytes it wrote.
            this.source.readInto(this.buffer);
            byteBufferView = this.buffer;
            if (byteBufferView != null) {
                byteBufferView.flip();
            }
        }
    }
}

/*
 * Wraps an InputStream in a channel and reads it into buffers the caller supplies, until the
 * stream ends or fails; after that the source is closed and every read is a no-op.
 */
package app.connect;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

/**
 * The bytes of a body as they arrive: each read fills what it can of the reader's buffer; at the
 * end, or on shutdown, the source is no longer active and fills nothing.
 */
public class ByteSource {
    public boolean active = true;
    private final ReadableByteChannel channel;

    public ByteSource(InputStream in) {
        this.channel = Channels.newChannel(in);
    }

    public void readInto(ByteBuffer buffer) {
        if (!active) {
            return;
        }
        try {
            // A negative count means end of stream, so the source shuts itself down and the next
            // call returns at once.
            if (channel.read(buffer) < 0) {
                shutdown();
            }
        } catch (IOException e) {
            // Shutting down before rethrowing leaves active false, so a failed source is not read
            // again; the IOException leaves as an unchecked exception.
            shutdown();
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Can be called more than once; a second close error is swallowed.
     */
    public void shutdown() {
        active = false;
        try {
            channel.close();
        } catch (IOException ignored) {
            // closed already
        }
    }
}

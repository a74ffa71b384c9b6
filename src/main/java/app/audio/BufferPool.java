package app.audio;

/**
 * The volume scaler's buffer pool; nothing takes buffers from it yet.
 */
public final class BufferPool {
}

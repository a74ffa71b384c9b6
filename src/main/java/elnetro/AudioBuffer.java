/*
 * Wraps a chunk of audio bytes; the constructor keeps the given array itself, without copying it.
 */
package elnetro;

public final class AudioBuffer {
    public final byte[] data;

    public AudioBuffer(byte[] data) {
        this.data = data;
    }
}

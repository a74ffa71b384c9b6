// Stands in for the video-editor SDK core's native audio encoder
// com.huawei.hms.videoeditor.sdk.engine.audio.HmcAudioEncoder (not in the tree, not served). There
// is no AAC encoder here: it cuts the PCM it is given into frames of 1024 stereo 16-bit samples and
// hands them on as they are; after the end of input, the rest, then the end.
package com.huawei.hms.videoeditor.sdk.engine.audio;

import java.io.ByteArrayOutputStream;

public class HmcAudioEncoder {
    /** One frame of output: the end of the stream (a), or the frame's bytes (b, null for none yet). */
    public static final class a_2 {
        public boolean a;
        public byte[] b;
    }

    private static final int FRAME_BYTES = 1024 * 2 * 2;

    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private boolean inputEnded;
    private boolean released;

    /** An encoder for PCM of the sample format. */
    public static HmcAudioEncoder c(o sampleFormat) {
        return new HmcAudioEncoder();
    }

    /** Takes PCM (null ends the input): 0 when taken, -2 when it can't be taken. */
    public synchronized int a(byte[] pcm) {
        if (released || inputEnded) {
            return -2;
        }
        if (pcm == null) {
            inputEnded = true;
        } else {
            pending.write(pcm, 0, pcm.length);
        }
        return 0;
    }

    /** The next frame, the end once the input has ended and all is out, else no bytes. */
    public synchronized a_2 b() {
        a_2 output = new a_2();
        byte[] data = pending.toByteArray();
        if (data.length >= FRAME_BYTES || (inputEnded && data.length > 0)) {
            int size = Math.min(FRAME_BYTES, data.length);
            output.b = new byte[size];
            System.arraycopy(data, 0, output.b, 0, size);
            pending.reset();
            pending.write(data, size, data.length - size);
        } else if (inputEnded) {
            output.a = true;
        }
        return output;
    }

    /** Releases the encoder. */
    public synchronized void d() {
        released = true;
        pending.reset();
    }
}

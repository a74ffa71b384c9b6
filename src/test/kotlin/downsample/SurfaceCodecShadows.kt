/*
 * Two shadows work together through ShadowSurfaceCodec's companion fields. createInputSurface
 * stores the encoder, and each eglPresentationTimeANDROID call then queues an 8-byte buffer
 * holding that frame's time into it. signalEndOfInputStream queues an empty end-of-stream buffer.
 * decoderSurface is set by the test decoder's onConfigured and is read when a decoded buffer is
 * released with render set.
 */
package downsample

import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.view.Surface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowSurface
import java.lang.ref.WeakReference

/**
 * The device's codecs with surfaces: a decoder that renders a buffer into its output surface tells
 * the surface's texture a frame is there; an encoder's input surface takes a frame each time one is
 * stamped with eglPresentationTimeANDROID (the swap that follows hands it over), and its end of input.
 */
@Implements(MediaCodec::class)
class ShadowSurfaceCodec : ShadowMediaCodec() {
    @RealObject
    private lateinit var real: MediaCodec

    @Implementation
    protected fun createInputSurface(): Surface = Surface(SurfaceTexture(0)).also { encoder = real }

    @Implementation
    protected fun signalEndOfInputStream() = queue(real, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)

    @Implementation
    override fun releaseOutputBuffer(index: Int, render: Boolean) {
        super.releaseOutputBuffer(index, render)
        // postEventFromNative is SurfaceTexture's private static hook that delivers the
        // frame-available notification, so calling it by reflection wakes whatever listens on the
        // decoder's output texture.
        val texture = decoderSurface?.let { Shadow.extract<ShadowSurface>(it).surfaceTexture }
        if (render && texture != null) {
            SurfaceTexture::class.java.getDeclaredMethod("postEventFromNative", WeakReference::class.java)
                .apply { isAccessible = true }.invoke(null, WeakReference(texture))
        }
    }

    companion object {
        @Volatile var decoderSurface: Surface? = null
        @Volatile var encoder: MediaCodec? = null

        /**
         * Blocks until an input buffer is free. A frame buffer carries timeUs as a long and is
         * queued with size 8; end of stream is queued with size 0, which the test encoder's 8-byte
         * check skips.
         */
        fun queue(codec: MediaCodec, timeUs: Long, flags: Int) {
            val index = codec.dequeueInputBuffer(-1)
            val end = flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
            if (!end) codec.getInputBuffer(index)!!.putLong(timeUs)
            codec.queueInputBuffer(index, 0, if (end) 0 else 8, timeUs, flags)
        }
    }
}

@Implements(EGLExt::class)
class ShadowPresentationEGLExt {
    companion object {
        @JvmStatic
        @Implementation
        fun eglPresentationTimeANDROID(display: EGLDisplay, surface: EGLSurface, ns: Long): Boolean {
            // Nanoseconds become microseconds, so 100,000,000 ns is queued as 100,000 us. When no
            // encoder has been created nothing is queued, and the call still returns true.
            ShadowSurfaceCodec.encoder?.let { ShadowSurfaceCodec.queue(it, ns / 1000, 0) }
            return true
        }
    }
}

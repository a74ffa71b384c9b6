/*
 * A Runnable that re-renders a video through OpenGL ES for a PeltaRelProcessor. It opens the file,
 * takes the video format, sizes the encoder's input surface from the upright frame size and
 * prepares the audio. It then makes an EGL surface on that encoder input and an external OES
 * texture that the decoder fills through a SurfaceTexture. The render state, decoder and bitmap go
 * to processor.processFrames, after which codec, extractor, GL program, textures, EGL, surfaces
 * and encoder are released in turn. Errors go to the processor's listener as an AiColorCallback
 * with code 20112. Some end the run, others let it continue.
 */
package ai.effects;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;

import com.huawei.hms.videoeditor.sdk.p.da_2;

import ai.effects2.EglSurfaceHelper;
import app.util6.LogUtils;
import extractor.MediaExtractorFactory;
import extractor.MediaExtractorWrapper;
import app.gl.render.GlUtil;
import render2.BitmapDrawer;
import render2.AiColorCallback;
import render2.SurfaceFrameListener;
import render2.RenderState;
import time.EditorUtils;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class VideoFrameProcessor implements Runnable {
    public final PeltaRelProcessor session;
    public final Bitmap bitmap;
    public final String videoPath;

    public VideoFrameProcessor(PeltaRelProcessor session, String videoPath, Bitmap bitmap) {
        this.session = session;
        this.videoPath = videoPath;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // Passed on to processFrames unchanged.
        Bitmap strongest = this.bitmap;
        PeltaRelProcessor processor = this.session;
        // Throws NullPointerException here when no processor was given.
        processor.getClass();
        String path = this.videoPath;
        MediaExtractorWrapper mediaExtractor = MediaExtractorFactory.create(path);

        try {
            mediaExtractor.setDataSource(path);
        } catch (IOException e) {
            LogUtils.logWarning(EditorUtils.createBuilder("startVideoFaceDetect: ").append(e.getMessage()).toString());
            PeltaRelProcessor.PeltaRelListener listener = processor.listener;
            if (listener != null) {
                AiColorCallback callback = (AiColorCallback) listener;
                String message = EditorUtils.appendIoMessage(e, EditorUtils.createBuilder("startVideoFaceDetect: "));
                callback.reportError(20112, message);
            }
        }

        // Looks up a track format by the "video/" prefix; null means no usable format and nothing
        // further is done.
        MediaFormat format = com.huawei.hms.videoeditor.sdk.util.a_2.c(mediaExtractor, "video/", true);
        if (format == null) {
            PeltaRelProcessor.PeltaRelListener listener = processor.listener;
            if (listener != null) {
                AiColorCallback callback = (AiColorCallback) listener;
                callback.reportError(20112, "Wrong Video Format,IS Null");
            }
        } else {
            // Asks for surface-format output, since frames are decoded onto the SurfaceTexture set
            // up below.
            format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            long durationUs = format.getLong("durationUs");
            // A zero duration ends the run without any error report.
            if (durationUs != 0L) {
                int height = format.getInteger("height");
                int width = format.getInteger("width");
                // Defaults to 0 when the format carries no rotation.
                int rotation = format.containsKey("rotation-degrees") ? format.getInteger("rotation-degrees") : 0;
                int srcWidth = height;
                int srcHeight = width;
                boolean rotated;
                // Only a quarter turn swaps the sides. For example, 1920x1080 stored with rotation
                // 90 gives source 1080x1920, while rotation 0 or 180 keeps 1920x1080.
                if (rotation != 90 && rotation != 270) {
                    rotated = false;
                } else {
                    rotated = true;
                }

                // Without a quarter turn the source keeps its own width and height
                if (!rotated) {
                    srcWidth = width;
                    srcHeight = height;
                }

                int dstWidth;
                int dstHeight;
                Surface surface;
                try {
                    // The output size is derived from the upright source size and also stored on
                    // the processor.
                    Point dstSize = com.huawei.hms.videoeditor.sdk.util.a_2.b(srcWidth, srcHeight);
                    String sizeLog = new StringBuilder().append("video src w:").append(srcWidth).append(" h:").append(srcHeight).append(" dst w: ").append(dstSize.x).append(" h:").append(dstSize.y).toString();
                    LogUtils.logWarning(sizeLog);
                    dstWidth = dstSize.x;
                    processor.width = dstWidth;
                    dstHeight = dstSize.y;
                    processor.height = dstHeight;
                    // This encoder input surface becomes the EGL window that the frames are drawn
                    // into.
                    surface = processor.encoder.createInputSurface(path, dstWidth, dstHeight, true);
                } catch (IOException | IllegalStateException e) {
                    Exception error = e;
                    EditorUtils.appendExceptionLog(error, EditorUtils.createBuilder("video encoder prepare error : "));
                    processor.encoder.release();
                    PeltaRelProcessor.PeltaRelListener listener = processor.listener;
                    if (listener != null) {
                        AiColorCallback callback = (AiColorCallback) listener;
                        String message = error instanceof IOException ? "videoEncoder prepare IO failed" : "videoEncoder mediaCodec start failed";
                        callback.reportError(20112, message);
                    }

                    return;
                }

                try {
                    processor.decodeAudio(path);
                } catch (IOException e) {
                    EditorUtils.appendIoErrorLog(e, EditorUtils.createBuilder("AudioNoPCMDecode encoder prepare error : "));
                    PeltaRelProcessor.PeltaRelListener listener = processor.listener;
                    if (listener != null) {
                        AiColorCallback callback = (AiColorCallback) listener;
                        String message = EditorUtils.appendIoMessage(e, EditorUtils.createBuilder("AudioNoPCMDecode encoder prepare error : "));
                        callback.reportError(20112, message);
                    }
                }

                // GL calls from here on run against the context this helper sets up on the encoder
                // surface.
                EglSurfaceHelper eglHelper = new EglSurfaceHelper(surface, 1);
                eglHelper.reset();
                eglHelper.init();
                SurfaceFrameListener frameListener = new SurfaceFrameListener();
                int[] textures = new int[1];
                GLES20.glGenTextures(1, textures, 0);
                // frameCount holds the generated texture name. It is bound as an external OES
                // texture, the kind a SurfaceTexture writes into.
                frameListener.frameCount = textures[0];
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, frameListener.frameCount);
                int glError = GLES20.glGetError();
                // A bind error is only logged and setup continues.
                if (glError != 0) {
                    LogUtils.logInfo("glBindTexture mTextureID: glError " + glError);
                }

                GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
                GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                // External OES textures only allow clamp-to-edge wrapping.
                GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                // The SurfaceTexture writes into that texture and notifies frameListener on each
                // frame. The Surface wrapping it is what the decoder outputs to.
                frameListener.surfaceTexture = new SurfaceTexture(frameListener.frameCount);
                frameListener.surfaceTexture.setOnFrameAvailableListener(frameListener);
                frameListener.surface = new Surface(frameListener.surfaceTexture);
                BitmapDrawer drawer = new BitmapDrawer();
                drawer.init();

                RenderState quad = new RenderState(dstWidth, dstHeight);
                // An offscreen texture of the output size, freed at cleanup when non-zero.
                quad.renderTextureId = GlUtil.createTexture(dstWidth, dstHeight, 32856);
                float[] vertices = quad.vertices;
                // A direct buffer of 4 bytes per float in native byte order, rewound to 0 so GL
                // reads from the start.
                quad.vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                ((Buffer) quad.vertexBuffer.put(vertices)).position(0);
                // An identity MVP matrix leaves the vertex positions unchanged.
                Matrix.setIdentityM(quad.mvpMatrix, 0);
                // The vertex shader applies uMVPMatrix to positions and uSTMatrix to texture
                // coordinates. The fragment shader samples the external texture directly.
                String vertexShader = "uniform mat4 uMVPMatrix;\nuniform mat4 uSTMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n  gl_Position = uMVPMatrix * aPosition;\n  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n}\n";
                int program = GlUtil.createProgram(vertexShader, "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\nvoid main() {\n  gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n");
                quad.program = program;
                // A zero program or any handle of -1 throws da_2 out of run, since nothing in this
                // method catches it.
                if (quad.program == 0) {
                    throw new da_2("failed creating program");
                } else {
                    quad.positionHandle = GLES20.glGetAttribLocation(quad.program, "aPosition");
                    String glOperation = "glGetAttribLocation aPosition";
                    RenderState.checkGlError(glOperation);
                    if (quad.positionHandle == -1) {
                        throw new da_2("Could not get attrib location for aPosition");
                    } else {
                        quad.textureHandle = GLES20.glGetAttribLocation(quad.program, "aTextureCoord");
                        glOperation = "glGetAttribLocation aTextureCoord";
                        RenderState.checkGlError(glOperation);
                        if (quad.textureHandle == -1) {
                            throw new da_2("Could not get attrib location for aTextureCoord");
                        } else {
                            quad.mvpMatrixHandle = GLES20.glGetUniformLocation(quad.program, "uMVPMatrix");
                            glOperation = "glGetUniformLocation uMVPMatrix";
                            RenderState.checkGlError(glOperation);
                            if (quad.mvpMatrixHandle == -1) {
                                throw new da_2("Could not get attrib location for uMVPMatrix");
                            } else {
                                quad.stMatrixHandle = GLES20.glGetUniformLocation(quad.program, "uSTMatrix");
                                String stMatrixOperation = "glGetUniformLocation uSTMatrix";
                                RenderState.checkGlError(stMatrixOperation);
                                if (quad.stMatrixHandle == -1) {
                                    throw new da_2("Could not get attrib location for uSTMatrix");
                                } else {
                                    // Links the SurfaceTexture and its texture to the render state
                                    // so processFrames can draw each decoded frame.
                                    quad.surfaceTexture = frameListener.surfaceTexture;
                                    quad.textureId = frameListener.frameCount;
                                    float[] texCoords = quad.texCoords;
                                    quad.vertexBuffer = ByteBuffer.allocateDirect(texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                                    ((Buffer) quad.vertexBuffer.put(texCoords)).position(0);
                                    // The decoder is configured to output onto
                                    // frameListener.surface, which feeds the external texture.
                                    com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.f_2 codec = com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.b_2.b(format, frameListener.surface, null, null);

                                    try {
                                        processor.processFrames(mediaExtractor, codec, frameListener, quad, durationUs, strongest, eglHelper, drawer);
                                    } catch (IllegalStateException e) {
                                        PeltaRelProcessor.PeltaRelListener listener = processor.listener;
                                        if (listener != null) {
                                            AiColorCallback callback = (AiColorCallback) listener;
                                            callback.reportError(20112, EditorUtils.createBuilder("mediaCodec running failed ").append(e.getMessage()).toString());
                                        }
                                    }

                                    // Codec and extractor go first. GL program and textures are
                                    // deleted before eglHelper.release, while their context still
                                    // exists. Surfaces and the encoder follow.
                                    codec.flush();
                                    codec.stop();
                                    codec.release();
                                    mediaExtractor.release();
                                    drawer.program.release();
                                    // -1 marks a released program, and 0 marks released textures,
                                    // so each is deleted at most once.
                                    if (quad.program != -1) {
                                        GLES20.glDeleteProgram(quad.program);
                                        quad.program = -1;
                                    }

                                    if (quad.renderTextureId != 0) {
                                        GlUtil.deleteTexture(quad.renderTextureId);
                                        quad.renderTextureId = 0;
                                    }

                                    eglHelper.release();
                                    frameListener.surfaceTexture.release();
                                    frameListener.surface.release();
                                    // A non-zero frameCount means the external texture still
                                    // exists and must be deleted.
                                    if (frameListener.frameCount != 0) {
                                        int[] deletedTextures = new int[1];
                                        deletedTextures[0] = frameListener.frameCount;
                                        GLES20.glDeleteTextures(1, deletedTextures, 0);
                                        frameListener.frameCount = 0;
                                    }

                                    // The encoder is released last, after everything that draws
                                    // into its input surface.
                                    processor.encoder.release();
                                }
                            }
                        }
                    }
                }
            }

        }
    }
}

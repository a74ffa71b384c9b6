/*
 * Drives image editing through a dynamically loaded remote delegate, reached via the shared
 * ImageEditRemoteHolder. detectFromRemote first checks that the module APK is available. It then
 * initializes the delegate once, tracked by the initialized flag, and converts the bitmap input
 * into an ImageEditFrameParcel. Finally it asks the delegate to edit frames. initialize and
 * detectFromRemote are synchronized on the shared client, so they do not run concurrently.
 * getModelLevel queries the delegate's version without any initialization.
 */
package imageedit.bridge;

import android.content.Context;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditFrameParcel;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditOptionsParcel;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditParcel;

import analyzer.BitmapInput;

import imageedit.ImageFrame;
import imageedit.ipc.RemoteImageEditDelegate;

import logging.Logger2;

import remoteapk.RemoteApkManager;

import java.util.ArrayList;
import java.util.List;

public final class ImageEditClient {
    /**
     * Optional frame whose bitmap and kind are copied into each outgoing parcel; while it is null
     * those parcel fields stay unset.
     */
    public ImageFrame settings = null;
    /**
     * Becomes true once the delegate's initialize returns 0; after that, initialize returns 0 at
     * once without contacting the delegate.
     */
    public boolean initialized = false;

    /**
     * The shared client is created when this nested class is first accessed.
     */
    public static final class InstanceHolder {
        public static final ImageEditClient INSTANCE = new ImageEditClient();
    }

    /**
     * Copies format, width, height and rotation from the input's frame info, attaching the raw
     * bytes only when a buffer is present.
     */
    public final ImageEditFrameParcel toFrameParcel(BitmapInput bitmapInput) {
        BitmapInput.FrameInfo frameInfo = bitmapInput.frameInfo;
        ImageEditFrameParcel imageEditFrameParcel = new ImageEditFrameParcel();
        imageEditFrameParcel.frameType = frameInfo.format;
        imageEditFrameParcel.frameWidth = frameInfo.width;
        imageEditFrameParcel.frameRotation = frameInfo.rotation;
        imageEditFrameParcel.frameHeight = frameInfo.height;
        if (bitmapInput.buffer != null) {
            imageEditFrameParcel.imageBytes = bitmapInput.buffer.array();
        }
        imageEditFrameParcel.sourceBitmap = bitmapInput.bitmap;
        // With settings present, the result bitmap and flags come from settings, the scale is set
        // to 0 and the extra data is cleared.
        if (this.settings != null) {
            imageEditFrameParcel.resultBitmap = this.settings.bitmap;
            imageEditFrameParcel.frameScale = 0f;
            imageEditFrameParcel.extraData = null;
            imageEditFrameParcel.frameFlags = this.settings.kind;
        }
        return imageEditFrameParcel;
    }

    /**
     * Returns 0 on success or when already initialized. It returns -1 when the delegate is
     * missing, is not a RemoteImageEditDelegate, reports a nonzero code, or throws.
     */
    public final synchronized int initialize(ImageEditOptionsParcel imageEditOptionsParcel) {
        IInterface dynamicDelegate;
        if (this.initialized) {
            return 0;
        }
        Logger2.debug("initialize|[1.3.0.300]");
        int loadedVersion = ImageEditRemoteHolder.DEFAULT_LEVEL;
        ImageEditRemoteHolder dNGAudioStreamRemoteHandler = ImageEditRemoteHolder.InstanceHolder.INSTANCE;
        dynamicDelegate = dNGAudioStreamRemoteHandler.getDelegate();
        if (dynamicDelegate == null) {
            Logger2.error("initialize|delegate is null!");
            return -1;
        }
        try {
            int initialize;
            // The module context is wrapped in an IObjectWrapper so it can be handed to the
            // delegate call.
            IObjectWrapper wrap = ObjectWrapper.wrap(dNGAudioStreamRemoteHandler.getModuleContext());
            if (dynamicDelegate instanceof RemoteImageEditDelegate) {
                initialize = ((RemoteImageEditDelegate) dynamicDelegate).initialize(wrap, imageEditOptionsParcel);
            } else {
                initialize = -1;
            }
            if (initialize == 0) {
                this.initialized = true;
                Logger2.debug("initialize|success!");
                return initialize;
            }
            Logger2.error("initialize|failure " + initialize);
            return -1;
        } catch (Exception e) {
            Logger2.error("initialize|has exception: " + e);
            return -1;
        }
    }
    /**
     * Returns the delegate's version, or -1 when no delegate is available. It returns 1 when the
     * delegate is of another type or the call throws.
     */
    public static int getModelLevel() {
        Logger2.debug("getModelLevel");
        int loadedVersion = ImageEditRemoteHolder.DEFAULT_LEVEL;
        ImageEditRemoteHolder dNGAudioStreamRemoteHandler = ImageEditRemoteHolder.InstanceHolder.INSTANCE;
        IInterface delegate = dNGAudioStreamRemoteHandler.getDelegate();
        if (delegate == null) {
            Logger2.error("getModelLevel|delegate is null, return!");
            return -1;
        }
        try {
            if (delegate instanceof RemoteImageEditDelegate) {
                return ((RemoteImageEditDelegate) delegate).getVersion();
            }
            return 1;
        } catch (Exception ex) {
            Logger2.error("getModelLevel|has exception: " + ex);
            return 1;
        }
    }

    /**
     * Each early exit here returns a new empty list rather than null, so callers can iterate the
     * result of those paths directly.
     */
    public final synchronized List<ImageEditParcel> detectFromRemote(Context context, BitmapInput bitmapInput, ImageEditOptionsParcel imageEditOptionsParcel) {
        RemoteApkManager apkChecker = RemoteApkManager.Holder.INSTANCE;
        int loadedVersion = ImageEditRemoteHolder.DEFAULT_LEVEL;
        ImageEditRemoteHolder dNGAudioStreamRemoteHandler = ImageEditRemoteHolder.InstanceHolder.INSTANCE;
        if (!apkChecker.isAvailable(context, dNGAudioStreamRemoteHandler)) {
            Logger2.error("detectFromRemote|APK is not available, return!");
            return new ArrayList();
        }
        // initialize returns a non-negative value only as 0, on success, so the flag is set only
        // when initialization worked.
        if (!this.initialized && initialize(imageEditOptionsParcel) >= 0) {
            this.initialized = true;
        }
        if (!this.initialized) {
            Logger2.error("detectFromRemote|is not initialed, return!");
            return new ArrayList();
        }

        IInterface delegate = dNGAudioStreamRemoteHandler.getDelegate();
        if (delegate == null) {
            Logger2.error("detectFromRemote|delegate is null, return!");
            return new ArrayList();
        }
        try {
            if (delegate instanceof RemoteImageEditDelegate) {
                // When optionOne is 7 no frame is sent (null); any other value converts the bitmap
                // input with toFrameParcel first.
                return imageEditOptionsParcel.optionOne == 7 ? ((RemoteImageEditDelegate) delegate).editFrames(null, imageEditOptionsParcel) : ((RemoteImageEditDelegate) delegate).editFrames(toFrameParcel(bitmapInput), imageEditOptionsParcel);
            }
        } catch (Exception ex) {
            Logger2.error("detectFromRemote|has exception: " + ex);
        }
        return new ArrayList();
    }
}

// Stands in for the image-edit (AI filter) engine's creator and delegate, native code in a host
// service that can't be had. It answers the delegate's binder calls: an analysis gives back the
// frame's bitmap unchanged with filter data made of the per-channel pixel means of the frame (and
// of the frame's second picture, when it has one), marked as not edited; an apply call (no frame) is
// marked as done when its options carry filter data.
package com.huawei.hms.mlkit.imageedit;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Parcel;

import com.huawei.hms.videoeditor.ai.base.ParcelWriter;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditFrameParcel;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditOptionsParcel;

public final class ImageEditCreator extends Binder {
    private final Binder delegate = new Delegate();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface("com.huawei.hms.videoeditor.ai.imageedit.common.IRemoteImageEditCreator");
        reply.writeNoException();
        reply.writeStrongBinder(delegate);
        return true;
    }

    private static final class Delegate extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.huawei.hms.videoeditor.ai.imageedit.common.IRemoteImageEditDelegate");
            reply.writeNoException();
            if (code == 1) {
                data.readStrongBinder();
                data.readInt();
                ImageEditOptionsParcel.CREATOR.createFromParcel(data);
                reply.writeInt(0);
            } else if (code == 2) {
                ImageEditFrameParcel frameParcel = data.readInt() == 0 ? null : ImageEditFrameParcel.CREATOR.createFromParcel(data);
                Bitmap frame = frameParcel == null ? null : frameParcel.sourceBitmap;
                data.readInt();
                byte[] filter = ImageEditOptionsParcel.CREATOR.createFromParcel(data).optionBytes;
                boolean done = frame == null && filter != null;
                if (frame != null) {
                    filter = means(frame, frameParcel.resultBitmap);
                }
                // A list of one ImageEditParcel, written in its fields.
                reply.writeInt(1);
                reply.writeInt(1);
                ParcelWriter writer = new ParcelWriter(reply);
                int start = writer.startObject();
                writer.writeBitmap(2, frame, 0);
                writer.writeByteArray(3, filter);
                writer.writeFieldHeader(4, 4);
                reply.writeInt(done ? 1 : 0);
                writer.finishField(start);
            } else {
                reply.writeInt(0);
            }
            return true;
        }

        // The mean of each ARGB channel of each picture given, one byte each.
        private static byte[] means(Bitmap... pictures) {
            byte[] filter = new byte[pictures.length * 4];
            for (int p = 0; p < pictures.length; p++) {
                if (pictures[p] == null) {
                    continue;
                }
                long[] sums = new long[4];
                int width = pictures[p].getWidth();
                int height = pictures[p].getHeight();
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        int pixel = pictures[p].getPixel(x, y);
                        for (int c = 0; c < 4; c++) {
                            sums[c] += (pixel >>> (24 - 8 * c)) & 0xff;
                        }
                    }
                }
                for (int c = 0; c < 4; c++) {
                    filter[p * 4 + c] = (byte) (sums[c] / Math.max(1, width * height));
                }
            }
            return filter;
        }
    }
}

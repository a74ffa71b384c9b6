// Stands in for the image-edit (AI filter) engine's creator and delegate, native code in a host
// service that can't be had. It answers the delegate's binder calls: it reads the frame and
// options parcels and gives back the frame's bitmap unchanged, marked as not edited.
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
                Bitmap frame = data.readInt() == 0 ? null : ImageEditFrameParcel.CREATOR.createFromParcel(data).sourceBitmap;
                data.readInt();
                ImageEditOptionsParcel.CREATOR.createFromParcel(data);
                // A list of one ImageEditParcel, written in its fields.
                reply.writeInt(1);
                reply.writeInt(1);
                ParcelWriter writer = new ParcelWriter(reply);
                int start = writer.startObject();
                writer.writeBitmap(2, frame, 0);
                writer.writeFieldHeader(4, 4);
                reply.writeInt(0);
                writer.finishField(start);
            } else {
                reply.writeInt(0);
            }
            return true;
        }
    }
}

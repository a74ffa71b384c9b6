// Stands in for the segmentation engine's creator and delegate, native code in a host service that
// can't be had. It answers the delegate's binder calls: it reads the frame and options parcels and
// gives back one mask of the frame's size, one byte a pixel, all background (0).
package com.huawei.hms.videoeditor.prinolia;

import android.os.Binder;
import android.os.Parcel;

import com.huawei.hms.videoeditor.ai.base.ParcelWriter;
import com.huawei.hms.videoeditor.ai.prinolia.common.PrinoLiaFrameParcel;
import com.huawei.hms.videoeditor.ai.prinolia.common.PrinoLiaOptionsParcel;

import imagesegremote.IRemotePrinoLiaCreator;
import imagesegremote.IRemotePrinoLiaDelegate;

public final class PrinoLiaCreator extends Binder {
    private final Binder delegate = new Delegate();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface(IRemotePrinoLiaCreator.DESCRIPTOR);
        reply.writeNoException();
        reply.writeStrongBinder(delegate);
        return true;
    }

    private static final class Delegate extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(IRemotePrinoLiaDelegate.DESCRIPTOR);
            reply.writeNoException();
            if (code == 1) {
                data.readStrongBinder();
                data.readInt();
                PrinoLiaOptionsParcel.CREATOR.createFromParcel(data);
                reply.writeInt(0);
            } else if (code == 2) {
                data.readInt();
                PrinoLiaFrameParcel frame = PrinoLiaFrameParcel.CREATOR.createFromParcel(data);
                data.readInt();
                PrinoLiaOptionsParcel.CREATOR.createFromParcel(data);
                int width = frame.maskBitmap != null ? frame.maskBitmap.getWidth() : frame.frameWidth;
                int height = frame.maskBitmap != null ? frame.maskBitmap.getHeight() : frame.frameHeight;
                // A list of one PrinoLiaParcel, written in its fields.
                reply.writeInt(1);
                reply.writeInt(1);
                ParcelWriter writer = new ParcelWriter(reply);
                int start = writer.startObject();
                writer.writeByteArray(2, new byte[width * height]);
                writer.finishField(start);
            } else {
                reply.writeInt(0);
            }
            return true;
        }
    }
}

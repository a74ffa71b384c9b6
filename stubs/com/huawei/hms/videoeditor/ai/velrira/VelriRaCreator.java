// Stands in for the interactive segmentation engine's creator and delegate, native code in a host
// service that can't be had. It answers the delegate's binder calls: it reads the options and
// frame parcels and gives back one mask of the frame's size, one byte a pixel, all background (0).
package com.huawei.hms.videoeditor.ai.velrira;

import android.os.Binder;
import android.os.Parcel;

import com.huawei.hms.videoeditor.ai.base.ParcelWriter;
import com.huawei.hms.videoeditor.ai.velrira.common.VelriRaFrameParcel;
import com.huawei.hms.videoeditor.ai.velrira.common.VelriRaOptionsParcel;

public final class VelriRaCreator extends Binder {
    private final Binder delegate = new Delegate();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface("com.huawei.hms.videoeditor.ai.velrira.common.IRemoteVelriRaCreator");
        reply.writeNoException();
        reply.writeStrongBinder(delegate);
        return true;
    }

    private static final class Delegate extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.huawei.hms.videoeditor.ai.velrira.common.IRemoteVelriRaDelegate");
            reply.writeNoException();
            if (code == 1) {
                if (data.readInt() != 0) {
                    VelriRaOptionsParcel.CREATOR.createFromParcel(data);
                }
                reply.writeInt(0);
            } else if (code >= 2 && code <= 4) {
                data.readInt();
                VelriRaFrameParcel frame = VelriRaFrameParcel.CREATOR.createFromParcel(data);
                int width = frame.bitmap != null ? frame.bitmap.getWidth() : frame.width;
                int height = frame.bitmap != null ? frame.bitmap.getHeight() : frame.height;
                // A list of one VelriRaParcel, written in its fields.
                reply.writeInt(1);
                reply.writeInt(1);
                ParcelWriter writer = new ParcelWriter(reply);
                int start = writer.startObject();
                writer.writeByteArray(1, new byte[width * height]);
                writer.writeInt(2, 0);
                writer.finishField(start);
            } else {
                reply.writeInt(0);
            }
            return true;
        }
    }
}

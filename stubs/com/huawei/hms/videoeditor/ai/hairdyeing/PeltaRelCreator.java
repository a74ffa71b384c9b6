// Stands in for the hair-dye engine's creator and delegate, native code in a host service that
// can't be had. It answers the delegate's binder calls: it reads the frame and options parcels and
// gives back one result holding an empty hair mask of the frame's size.
package com.huawei.hms.videoeditor.ai.hairdyeing;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Parcel;

import com.huawei.hms.videoeditor.ai.base.ParcelWriter;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.PeltaRelFrameParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.PeltaRelOptionsParcel;

public final class PeltaRelCreator extends Binder {
    private final Binder delegate = new Delegate();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface("com.huawei.hms.videoeditor.ai.hairdyeing.common.IRemotePeltaRelCreator");
        reply.writeNoException();
        reply.writeStrongBinder(delegate);
        return true;
    }

    private static final class Delegate extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.huawei.hms.videoeditor.ai.hairdyeing.common.IRemotePeltaRelDelegate");
            reply.writeNoException();
            if (code == 1) {
                data.readStrongBinder();
                data.readInt();
                PeltaRelOptionsParcel.CREATOR.createFromParcel(data);
                reply.writeInt(0);
            } else if (code == 2) {
                data.readInt();
                PeltaRelFrameParcel frame = PeltaRelFrameParcel.CREATOR.createFromParcel(data);
                data.readInt();
                PeltaRelOptionsParcel.CREATOR.createFromParcel(data);
                int width = frame.bitmap != null ? frame.bitmap.getWidth() : frame.width;
                int height = frame.bitmap != null ? frame.bitmap.getHeight() : frame.height;
                // A list of one PeltaRelParcel, written in its fields.
                reply.writeInt(1);
                reply.writeInt(1);
                ParcelWriter writer = new ParcelWriter(reply);
                int start = writer.startObject();
                writer.writeBitmap(2, Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8), 0);
                writer.finishField(start);
            } else {
                reply.writeInt(0);
            }
            return true;
        }
    }
}

// Stands in for the time-lapse engine's creator and delegate, native code in a host service that
// can't be had. It answers the delegate's binder calls: it reads the frame and options parcels and
// gives back one result of the frame's size whose first and result frames are the frame itself, unchanged,
// with no motion points.
package com.huawei.hms.videoeditor.ai.alvelor;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Parcel;

import com.huawei.hms.videoeditor.ai.alvelor.common.AlveLorFrameParcel;
import com.huawei.hms.videoeditor.ai.alvelor.common.AlveLorOptionsParcel;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

import java.util.ArrayList;

public final class AlveLorCreator extends Binder {
    private final Binder delegate = new Delegate();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface("com.huawei.hms.videoeditor.ai.alvelor.common.IRemoteAlveLorCreator");
        reply.writeNoException();
        reply.writeStrongBinder(delegate);
        return true;
    }

    private static final class Delegate extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.huawei.hms.videoeditor.ai.alvelor.common.IRemoteAlveLorDelegate");
            reply.writeNoException();
            if (code == 1) {
                data.readStrongBinder();
                data.readInt();
                AlveLorOptionsParcel.CREATOR.createFromParcel(data);
                reply.writeInt(0);
            } else if (code == 2) {
                data.readInt();
                Bitmap frame = AlveLorFrameParcel.CREATOR.createFromParcel(data).bitmap;
                data.readInt();
                AlveLorOptionsParcel.CREATOR.createFromParcel(data);
                // A list of one AlveLorParcel, written in its fields.
                reply.writeInt(1);
                reply.writeInt(1);
                ParcelWriter writer = new ParcelWriter(reply);
                int start = writer.startObject();
                writer.writeInt(1, frame == null ? 0 : frame.getWidth());
                writer.writeInt(2, frame == null ? 0 : frame.getHeight());
                writer.writeBitmap(6, frame, 0);
                writer.writeBitmap(8, frame, 0);
                writer.writeTypedList(9, new ArrayList<>());
                writer.finishField(start);
            } else {
                reply.writeInt(0);
            }
            return true;
        }
    }
}

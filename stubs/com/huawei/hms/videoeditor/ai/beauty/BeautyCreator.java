// Stands in for the beauty engine's creator and delegate, native code in a host service that can't
// be had. It answers the delegate's binder calls: it reads the options and frame parcels and gives
// back the frame's data unchanged (code 0), as a frame with no face to beautify.
package com.huawei.hms.videoeditor.ai.beauty;

import android.os.Binder;
import android.os.Parcel;

import com.huawei.hms.videoeditor.ai.base.ParcelWriter;
import com.huawei.hms.videoeditor.ai.beauty.common.BeautyFrameParcel;
import com.huawei.hms.videoeditor.ai.beauty.common.BeautyOptionsParcel;

public final class BeautyCreator extends Binder {
    private final Binder delegate = new Delegate();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface("com.huawei.hms.videoeditor.ai.beauty.common.IRemoteBeautyCreator");
        reply.writeNoException();
        reply.writeStrongBinder(delegate);
        return true;
    }

    private static final class Delegate extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.huawei.hms.videoeditor.ai.beauty.common.IRemoteBeautyDelegate");
            reply.writeNoException();
            if (code == 1) {
                data.readStrongBinder();
                data.readInt();
                BeautyOptionsParcel.CREATOR.createFromParcel(data);
                reply.writeInt(0);
            } else if (code == 4) {
                data.readInt();
                BeautyFrameParcel frame = BeautyFrameParcel.CREATOR.createFromParcel(data);
                // A list of one BeautyParcel, written in its fields.
                reply.writeInt(1);
                reply.writeInt(1);
                ParcelWriter writer = new ParcelWriter(reply);
                int start = writer.startObject();
                writer.writeInt(1, 0);
                writer.writeByteArray(2, frame.frameData);
                writer.finishField(start);
            } else {
                // getInitInfo answers no init info; the status calls answer 0.
                reply.writeInt(0);
            }
            return true;
        }
    }
}

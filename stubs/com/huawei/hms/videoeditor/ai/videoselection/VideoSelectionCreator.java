// Stands in for the highlight-selection engine's creator and delegate, native code in a host
// service that can't be had. It answers the delegate's binder calls: it reads the options parcel
// when the selection starts, and a video's highlight starts at the video's beginning (0 ms).
package com.huawei.hms.videoeditor.ai.videoselection;

import android.os.Binder;
import android.os.Parcel;

import com.huawei.hms.videoeditor.ai.videoselection.common.VideoSelectionOptionsParcel;

public final class VideoSelectionCreator extends Binder {
    private final Binder delegate = new Delegate();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface("com.huawei.hms.videoeditor.ai.videoselection.common.IRemoteVideoSelectionCreator");
        reply.writeNoException();
        reply.writeStrongBinder(delegate);
        return true;
    }

    private static final class Delegate extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.huawei.hms.videoeditor.ai.videoselection.common.IRemoteVideoSelectionDelegate");
            reply.writeNoException();
            if (code == 1) {
                data.readStrongBinder();
                data.readInt();
                VideoSelectionOptionsParcel.CREATOR.createFromParcel(data);
                reply.writeInt(0);
            } else if (code == 4) {
                data.readString();
                data.readLong();
                reply.writeLong(0L);
            } else {
                reply.writeInt(0);
            }
            return true;
        }
    }
}

// Stands in for the face-privacy engine's creator and delegate, native code in a host service that
// can't be had. It answers the delegate's binder calls: it reads the frame and options parcels,
// finds no face in a frame (an empty list) and holds no face templates.
package com.huawei.hms.videoeditor.ai.fenrenex;

import android.os.Binder;
import android.os.Parcel;

import com.huawei.hms.videoeditor.ai.fenrenex.common.FenreNexFrameParcel;
import com.huawei.hms.videoeditor.ai.fenrenex.common.FenreNexOptionsParcel;

import java.util.ArrayList;
import java.util.HashMap;

public final class FenreNexCreator extends Binder {
    private final Binder delegate = new Delegate();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface("com.huawei.hms.videoeditor.ai.fenrenex.common.IRemoteFenreNexCreator");
        reply.writeNoException();
        reply.writeStrongBinder(delegate);
        return true;
    }

    private static final class Delegate extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.huawei.hms.videoeditor.ai.fenrenex.common.IRemoteFenreNexDelegate");
            reply.writeNoException();
            if (code == 1) {
                data.readStrongBinder();
                data.readInt();
                FenreNexOptionsParcel.CREATOR.createFromParcel(data);
                reply.writeInt(0);
            } else if (code == 2) {
                data.readInt();
                FenreNexFrameParcel.CREATOR.createFromParcel(data);
                data.readInt();
                FenreNexOptionsParcel.CREATOR.createFromParcel(data);
                reply.writeTypedList(new ArrayList<FenreNexFrameParcel>());
            } else if (code == 3) {
                reply.writeTypedList(new ArrayList<FenreNexFrameParcel>());
            } else if (code == 4) {
                reply.writeMap(new HashMap<>());
            } else if (code != 6) {
                reply.writeInt(0);
            }
            return true;
        }
    }
}

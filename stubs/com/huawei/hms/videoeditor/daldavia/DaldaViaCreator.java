// Stands in for the human-tracking engine's creator and delegate, native code in a host service
// that can't be had. It answers the delegate's binder calls: it reads the frame and options
// parcels and keeps the tracked person where the frame's points put it (the points' bounds, no
// mask); a frame without points keeps the person last picked, or tracks no one when none was.
package com.huawei.hms.videoeditor.daldavia;

import android.graphics.Point;
import android.os.Binder;
import android.os.Parcel;

import com.huawei.hms.videoeditor.ai.base.ParcelWriter;
import com.huawei.hms.videoeditor.ai.daldavia.common.DaldaViaFrameParcel;
import com.huawei.hms.videoeditor.ai.daldavia.common.DaldaViaOptionsParcel;

import remote.IRemoteHumanTrackingCreator;
import remote.IRemoteHumanTrackingDelegate;

public final class DaldaViaCreator extends Binder {
    private final Binder delegate = new Delegate();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface(IRemoteHumanTrackingCreator.DESCRIPTOR);
        reply.writeNoException();
        reply.writeStrongBinder(delegate);
        return true;
    }

    private static final class Delegate extends Binder {
        private int[] tracked;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(IRemoteHumanTrackingDelegate.DESCRIPTOR);
            reply.writeNoException();
            if (code == 1) {
                data.readStrongBinder();
                data.readInt();
                DaldaViaOptionsParcel.CREATOR.createFromParcel(data);
                reply.writeInt(0);
            } else if (code == 2 || code == 5) {
                data.readInt();
                DaldaViaFrameParcel frame = DaldaViaFrameParcel.CREATOR.createFromParcel(data);
                data.readInt();
                DaldaViaOptionsParcel.CREATOR.createFromParcel(data);
                if (frame.points != null && !frame.points.isEmpty()) {
                    int[] box = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
                    for (Point point : frame.points) {
                        box[0] = Math.min(box[0], point.x);
                        box[1] = Math.min(box[1], point.y);
                        box[2] = Math.max(box[2], point.x);
                        box[3] = Math.max(box[3], point.y);
                    }
                    tracked = box;
                }
                if (tracked == null) {
                    reply.writeInt(0);
                    return true;
                }
                int left = tracked[0], top = tracked[1], right = tracked[2], bottom = tracked[3];
                // A list of one DaldaViaParcel, written in its fields.
                reply.writeInt(1);
                reply.writeInt(1);
                ParcelWriter writer = new ParcelWriter(reply);
                int start = writer.startObject();
                writer.writeFloat(3, left);
                writer.writeFloat(4, top);
                writer.writeFloat(5, right);
                writer.writeFloat(6, bottom);
                writer.finishField(start);
            } else {
                reply.writeInt(0);
            }
            return true;
        }
    }
}

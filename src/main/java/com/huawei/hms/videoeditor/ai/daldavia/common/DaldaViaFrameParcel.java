/*
 * Carries one image frame, as raw bytes or a Bitmap plus width, height, rotation, format and a
 * list of points, through an Android Parcel. writeToParcel stores each field under a fixed number
 * from 2 to 8, and the Parcel constructor reads the same numbers back, so any change to one side
 * must be mirrored in the other.
 */
package com.huawei.hms.videoeditor.ai.daldavia.common;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

import java.util.List;

public class DaldaViaFrameParcel extends AbstractSafeParcelable {
    /**
     * Android uses this CREATOR to rebuild instances; createFromParcel delegates to the Parcel
     * constructor and newArray returns a typed array of the requested size.
     */
    public static final Parcelable.Creator<DaldaViaFrameParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new DaldaViaFrameParcel(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new DaldaViaFrameParcel[size];
        }
    };

    public Bitmap bitmap;
    public int format;
    public byte[] imageData;
    public int width;
    public int height;
    public int rotation;
    public List<Point> points;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter writer = new ParcelWriter(parcel);
        // start is handed back to finishField, which must run after the last field write to close
        // the object opened here.
        int start = writer.startObject();
        writer.writeByteArray(2, imageData);
        writer.writeInt(3, width);
        writer.writeInt(4, height);
        writer.writeInt(5, rotation);
        writer.writeInt(6, format);
        writer.writeBitmap(7, bitmap, flags);
        writer.writeTypedList(8, points);
        writer.finishField(start);
    }

    /**
     * Leaves every field at its default so callers can fill the public fields before parcelling.
     */
    public DaldaViaFrameParcel() {
    }

    public DaldaViaFrameParcel(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);

        this.imageData = reader.readByteArray(2);
        this.width = reader.readInt(3, 0);
        this.height = reader.readInt(4, 0);
        this.rotation = reader.readInt(5, 0);
        this.format = reader.readInt(6, 0);
        this.bitmap = reader.readParcelable(7, Bitmap.CREATOR);
        this.points = reader.createTypedList(8, Point.CREATOR);
        reader.finish();
    }
}

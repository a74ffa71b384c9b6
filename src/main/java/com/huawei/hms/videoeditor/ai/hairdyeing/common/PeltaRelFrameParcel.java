/*
 * Carries one image frame, as raw bytes or a Bitmap with width, height, rotation, format and
 * points, through an Android Parcel, using the same field numbers 2 to 8 on write and read. The
 * no-argument constructor leaves fields empty for callers to fill; the Parcel constructor, reached
 * through CREATOR, restores them.
 */
package com.huawei.hms.videoeditor.ai.hairdyeing.common;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

import java.util.ArrayList;

public class PeltaRelFrameParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PeltaRelFrameParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new PeltaRelFrameParcel(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new PeltaRelFrameParcel[size];
        }
    };
    public Bitmap bitmap;
    public int format;
    public byte[] imageData;

    public int width;
    public int height;
    public int rotation;

    /**
     * Raw ArrayList: unparcelling fills it with Point objects from number 8, and writeToParcel
     * writes its elements as a typed list.
     */
    public ArrayList points;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        ParcelWriter writer = new ParcelWriter(dest);
        // finishField(start) must follow every field write so the object opened here is closed
        // after field 8.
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

    public PeltaRelFrameParcel() {
    }

    public PeltaRelFrameParcel(Parcel in) {
        ParcelReader reader = new ParcelReader(in);

        imageData = reader.readByteArray(2);
        width = reader.readInt(3, 0);
        height = reader.readInt(4, 0);
        rotation = reader.readInt(5, 0);
        format = reader.readInt(6, 0);
        bitmap = reader.readParcelable(7, Bitmap.CREATOR);
        points = reader.createTypedList(8, Point.CREATOR);
        reader.finish();
    }
}

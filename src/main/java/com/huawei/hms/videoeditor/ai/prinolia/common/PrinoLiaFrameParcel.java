/*
 * Carries one frame across a Parcel: image bytes, type, size, rotation, a mask bitmap and a list
 * of points, under tags 2 to 8. The no-arg constructor leaves the fields empty for the caller to
 * fill, and writeToParcel and the Parcel constructor must keep the same tag for each field.
 */
package com.huawei.hms.videoeditor.ai.prinolia.common;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

import java.util.List;

public class PrinoLiaFrameParcel extends AbstractSafeParcelable {
    /**
     * createFromParcel delegates to the Parcel constructor; newArray returns an array of nulls of
     * length i.
     */
    public static final Parcelable.Creator<PrinoLiaFrameParcel> CREATOR = new Parcelable.Creator() {
        /**
         * {@inheritDoc}
         */
        @Override
        public final PrinoLiaFrameParcel createFromParcel(Parcel parcel) {
            return new PrinoLiaFrameParcel(parcel);
        }

        @Override
        public final PrinoLiaFrameParcel[] newArray(int i) {
            return new PrinoLiaFrameParcel[i];
        }
    };

    public byte[] imageBytes;
    public int frameType;
    public int frameWidth;
    public int frameHeight;
    public int frameRotation;
    public Bitmap maskBitmap;
    /**
     * Written with writeTypedList and rebuilt through Point.CREATOR, so each element travels as a
     * Point parcelable.
     */
    public List<Point> points;

    public PrinoLiaFrameParcel() {
    }

    public PrinoLiaFrameParcel(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        imageBytes = reader.readByteArray(2);
        frameType = reader.readInt(3, 0);
        frameWidth = reader.readInt(4, 0);
        frameHeight = reader.readInt(5, 0);
        frameRotation = reader.readInt(6, 0);
        maskBitmap = reader.readParcelable(7, Bitmap.CREATOR);
        points = reader.createTypedList(8, Point.CREATOR);
        reader.finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        ParcelWriter writer = new ParcelWriter(parcel);
        // finishField(start) closes the object opened by startObject and must follow the last
        // field written.
        int start = writer.startObject();
        writer.writeByteArray(2, imageBytes);
        writer.writeInt(3, frameType);
        writer.writeInt(4, frameWidth);
        writer.writeInt(5, frameHeight);
        writer.writeInt(6, frameRotation);
        writer.writeBitmap(7, maskBitmap, i);
        writer.writeTypedList(8, points);
        writer.finishField(start);
    }

}

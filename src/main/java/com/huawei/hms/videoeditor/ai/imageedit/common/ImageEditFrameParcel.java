/*
 * Carries one image frame across a Parcel: raw bytes, type, size, rotation, scale, two bitmaps,
 * extra bytes and flags. writeToParcel tags each field with a number from 2 to 11, and the Parcel
 * constructor reads those same tags back in the same order, so both sides must change together.
 * The no-arg constructor leaves every field at its Java default (0, 0f or null) for the caller to
 * fill before writing.
 */
package com.huawei.hms.videoeditor.ai.imageedit.common;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class ImageEditFrameParcel extends AbstractSafeParcelable {
    /**
     * Android looks up this static CREATOR to rebuild instances; createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of length i.
     */
    public static final Parcelable.Creator<ImageEditFrameParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public final ImageEditFrameParcel createFromParcel(Parcel parcel) {
            return new ImageEditFrameParcel(parcel);
        }

        @Override
        public final ImageEditFrameParcel[] newArray(int i) {
            return new ImageEditFrameParcel[i];
        }
    };
    public byte[] imageBytes;
    public int frameType;
    public int frameWidth;
    public int frameHeight;
    public int frameRotation;
    public float frameScale;
    public Bitmap sourceBitmap;
    public Bitmap resultBitmap;
    public byte[] extraData;
    public int frameFlags;

    public ImageEditFrameParcel() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        ParcelWriter writer = new ParcelWriter(parcel);
        // start marks where the object begins; finishField(start) must come after the last field
        // is written to close the object.
        int start = writer.startObject();
        writer.writeByteArray(2, this.imageBytes);
        writer.writeInt(3, this.frameType);
        writer.writeInt(4, this.frameWidth);
        writer.writeInt(5, this.frameHeight);
        writer.writeInt(6, this.frameRotation);
        writer.writeFloat(7, this.frameScale);
        writer.writeBitmap(8, this.sourceBitmap, i);
        writer.writeBitmap(9, this.resultBitmap, i);
        writer.writeByteArray(10, this.extraData);
        writer.writeInt(11, this.frameFlags);
        writer.finishField(start);
    }

    public ImageEditFrameParcel(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        this.imageBytes = reader.readByteArray(2);
        // Each int read passes 0 as its default, and each tag must match the one used for that
        // field in writeToParcel.
        this.frameType = reader.readInt(3, 0);
        this.frameWidth = reader.readInt(4, 0);
        this.frameHeight = reader.readInt(5, 0);
        this.frameRotation = reader.readInt(6, 0);
        this.frameScale = reader.readFloat(7);
        this.sourceBitmap = reader.readParcelable(8, Bitmap.CREATOR);
        this.resultBitmap = reader.readParcelable(9, Bitmap.CREATOR);
        this.extraData = reader.readByteArray(10);
        this.frameFlags = reader.readInt(11, 0);
        reader.finish();
    }
}

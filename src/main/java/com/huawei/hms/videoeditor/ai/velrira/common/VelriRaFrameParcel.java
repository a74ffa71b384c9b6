/*
 * Carries one frame through a Parcel as tagged fields: a bitmap, mask bytes, hint bytes, width and
 * height under ids 1 to 5. The two value constructors fill different fields. One sets the bitmap
 * and hint data and leaves width and height at 0 and the mask null. The other sets only the mask,
 * with a size of 512 by 512.
 */
package com.huawei.hms.videoeditor.ai.velrira.common;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class VelriRaFrameParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VelriRaFrameParcel> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            return new VelriRaFrameParcel(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            return new VelriRaFrameParcel[size];
        }
    };
    public Bitmap bitmap;
    public byte[] maskData;
    public int width;
    public int height;
    public byte[] hintData;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        int startObject = parcelWriter.startObject();
        // Fields go out in id order 1 to 5, the same order the reading constructor uses.
        parcelWriter.writeBitmap(1, this.bitmap, flags);
        parcelWriter.writeByteArray(2, this.maskData);
        parcelWriter.writeByteArray(3, this.hintData);
        parcelWriter.writeInt(4, this.width);
        parcelWriter.writeInt(5, this.height);
        parcelWriter.finishField(startObject);
    }

    public VelriRaFrameParcel(Bitmap bitmap, byte[] hintData) {
        this.bitmap = bitmap;
        this.hintData = hintData;
    }

    public VelriRaFrameParcel(byte[] maskData) {
        this.maskData = maskData;
        // Width and height are set to 512 whatever the mask length is; nothing checks maskData
        // against them.
        this.width = 512;
        this.height = 512;
    }

    public VelriRaFrameParcel(Parcel parcel) {
        ParcelReader parcelReader = new ParcelReader(parcel);
        this.bitmap = parcelReader.readParcelable(1, Bitmap.CREATOR);
        this.maskData = parcelReader.readByteArray(2);
        this.hintData = parcelReader.readByteArray(3);
        // Width and height are read after both byte arrays, mirroring the write order.
        this.width = parcelReader.readInt(4, 0);
        this.height = parcelReader.readInt(5, 0);
        parcelReader.finish();
    }

}

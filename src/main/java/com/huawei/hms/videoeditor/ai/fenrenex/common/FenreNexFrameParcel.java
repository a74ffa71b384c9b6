/*
 * Sends a Bitmap and a long timestamp through a Parcel as fields 2 and 3 of one object block. The
 * bitmap is written with ParcelWriter.writeBitmap and read back with readParcelable using
 * Bitmap.CREATOR. The timestamp has no helper on either side and is handled directly as an 8-byte
 * field.
 */
package com.huawei.hms.videoeditor.ai.fenrenex.common;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class FenreNexFrameParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FenreNexFrameParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new FenreNexFrameParcel(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new FenreNexFrameParcel[i];
        }
    };
    public Bitmap bitmap;
    public long timestamp;

    public FenreNexFrameParcel(Parcel parcel) {
        ParcelReader parcelReader = new ParcelReader(parcel);
        Bitmap bitmap = parcelReader.readParcelable(2, Bitmap.CREATOR);
        long j = 0;
        // When field 3 is missing the timestamp stays 0; when it is present, its size is checked
        // against 8 before the long is read straight from the parcel.
        if (parcelReader.fields.containsKey(3)) {
            parcelReader.checkFieldSize(3, 8);
            j = parcelReader.parcel.readLong();
        }
        this.bitmap = bitmap;
        this.timestamp = j;
        parcelReader.finish();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        int startObject = parcelWriter.startObject();
        parcelWriter.writeBitmap(2, this.bitmap, i);
        long j = this.timestamp;
        // The header packs id 3 with size 8, which has to match the size the reading side checks
        // for.
        parcelWriter.writeFieldHeader(3, 8);
        parcel.writeLong(j);
        parcelWriter.finishField(startObject);
    }

    public FenreNexFrameParcel() {
    }
}

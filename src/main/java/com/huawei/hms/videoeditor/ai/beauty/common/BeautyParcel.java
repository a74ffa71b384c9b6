/*
 * Carries an int code and an optional byte payload through a Parcel as fields 1 and 2 of one
 * object block. Only a Parcel constructor exists, so instances here come from unparcelling, and
 * writeToParcel writes the same two ids back.
 */
package com.huawei.hms.videoeditor.ai.beauty.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class BeautyParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BeautyParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new BeautyParcel(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new BeautyParcel[i];
        }
    };
    public final int code;
    public final byte[] payload;

    public BeautyParcel(Parcel parcel) {
        ParcelReader parcelReader = new ParcelReader(parcel);
        this.code = parcelReader.readInt(1, 0);
        this.payload = parcelReader.readByteArray(2);
        parcelReader.finish();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        int startObject = parcelWriter.startObject();
        parcelWriter.writeInt(1, this.code);
        // A null payload writes no field 2, so that field is then absent from the parcel.
        parcelWriter.writeByteArray(2, this.payload);
        parcelWriter.finishField(startObject);
    }
}

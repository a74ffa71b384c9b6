/*
 * Carries mask bytes and an integer result code through a Parcel as tagged fields 1 and 2. Its
 * only constructor reads from a Parcel, so instances are built through CREATOR.
 */
package com.huawei.hms.videoeditor.ai.velrira.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class VelriRaParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VelriRaParcel> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            return new VelriRaParcel(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            return new VelriRaParcel[size];
        }
    };

    /**
     * Final, like resultCode, and set from field 1 when unparcelled.
     */
    public final byte[] maskData;

    public final int resultCode;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        int startObject = parcelWriter.startObject();
        // The mask goes before the code, in id order, matching the reading constructor.
        parcelWriter.writeByteArray(1, this.maskData);
        parcelWriter.writeInt(2, this.resultCode);
        parcelWriter.finishField(startObject);
    }

    public VelriRaParcel(Parcel parcel) {
        ParcelReader parcelReader = new ParcelReader(parcel);
        this.maskData = parcelReader.readByteArray(1);
        this.resultCode = parcelReader.readInt(2, 0);
        parcelReader.finish();
    }
}

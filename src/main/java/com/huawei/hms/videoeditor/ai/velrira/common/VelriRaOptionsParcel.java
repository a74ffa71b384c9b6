/*
 * Passes a Bundle of extras and a model name through a Parcel as tagged fields 1 and 2. The value
 * constructor stores both as given, and writeToParcel and the reading constructor must use the
 * same id for each field.
 */
package com.huawei.hms.videoeditor.ai.velrira.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class VelriRaOptionsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VelriRaOptionsParcel> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            return new VelriRaOptionsParcel(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            return new VelriRaOptionsParcel[size];
        }
    };
    public final Bundle extras;
    public final String modelName;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        int startObject = parcelWriter.startObject();
        // Bracketed by startObject and finishField, which takes the start value back to close the
        // object.
        parcelWriter.writeBundle(1, this.extras);
        parcelWriter.writeString(2, this.modelName);
        parcelWriter.finishField(startObject);
    }

    public VelriRaOptionsParcel(Bundle extras, String modelName) {
        this.extras = extras;
        this.modelName = modelName;
    }

    public VelriRaOptionsParcel(Parcel parcel) {
        ParcelReader parcelReader = new ParcelReader(parcel);
        // Both fields are final, so for unparcelled copies they are set here.
        this.extras = parcelReader.readBundle(1);
        this.modelName = parcelReader.readString(2);
        parcelReader.finish();
    }
}

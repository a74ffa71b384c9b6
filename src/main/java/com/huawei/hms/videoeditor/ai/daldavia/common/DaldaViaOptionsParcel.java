/*
 * Carries a Bundle of extras and a label string through an Android Parcel, written under numbers 2
 * and 3 and read back under the same numbers by the Parcel constructor.
 */
package com.huawei.hms.videoeditor.ai.daldavia.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class DaldaViaOptionsParcel extends AbstractSafeParcelable {
    /**
     * createFromParcel hands the Parcel to the reading constructor; newArray returns a typed array
     * of the requested size.
     */
    public static final Parcelable.Creator<DaldaViaOptionsParcel> CREATOR = new Parcelable.Creator<DaldaViaOptionsParcel>() {
        @Override
        public final DaldaViaOptionsParcel createFromParcel(Parcel parcel) {
            return new DaldaViaOptionsParcel(parcel);
        }

        @Override
        public final DaldaViaOptionsParcel[] newArray(int i) {
            return new DaldaViaOptionsParcel[i];
        }
    };

    public final Bundle extras;
    public final String label;

    @Override
    public final void writeToParcel(Parcel parcel, int mask) {
        ParcelWriter writer = new ParcelWriter(parcel);
        int start = writer.startObject();
        writer.writeBundle(2, extras);
        writer.writeString(3, label);
        writer.finishField(start);
    }

    /**
     * Stores both references as given; the fields are final, so they cannot be replaced after
     * construction.
     */
    public DaldaViaOptionsParcel(Bundle extras, String label) {
        this.extras = extras;
        this.label = label;
    }

    public DaldaViaOptionsParcel(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        this.extras = reader.readBundle(2);
        this.label = reader.readString(3);
        // finish() runs only after both fields are read, closing the object that writeToParcel
        // opened with startObject.
        reader.finish();
    }
}

/*
 * Pairs an options Bundle with a name string for passing through a Parcel as fields 2 and 3 of one
 * object block, the same layout the beauty options type uses. The Parcel constructor reads the ids
 * in the order writeToParcel writes them.
 */
package com.huawei.hms.videoeditor.ai.fenrenex.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class FenreNexOptionsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FenreNexOptionsParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new FenreNexOptionsParcel(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new FenreNexOptionsParcel[i];
        }
    };
    public final Bundle options;
    public final String name;

    public FenreNexOptionsParcel(Parcel parcel) {
        ParcelReader parcelReader = new ParcelReader(parcel);
        this.options = parcelReader.readBundle(2);
        this.name = parcelReader.readString(3);
        parcelReader.finish();
    }

    /**
     * Assigns the given bundle and name directly, so this instance refers to the caller's Bundle
     * object.
     */
    public FenreNexOptionsParcel(Bundle bundle, String str) {
        this.options = bundle;
        this.name = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        int startObject = parcelWriter.startObject();
        // A null bundle still leaves field 2 with size 0, but a null name leaves no field 3.
        parcelWriter.writeBundle(2, this.options);
        parcelWriter.writeString(3, this.name);
        parcelWriter.finishField(startObject);
    }
}

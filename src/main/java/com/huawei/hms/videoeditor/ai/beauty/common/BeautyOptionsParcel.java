/*
 * Pairs an options Bundle with a name string for passing through a Parcel, using field ids 2 and 3
 * inside one object block; id 1 is not used. The Parcel constructor reads back the same ids that
 * writeToParcel writes.
 */
package com.huawei.hms.videoeditor.ai.beauty.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class BeautyOptionsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BeautyOptionsParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new BeautyOptionsParcel(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new BeautyOptionsParcel[i];
        }
    };
    public final Bundle options;
    public final String name;

    /**
     * Assigns the given bundle and string directly, so this instance refers to the caller's Bundle
     * object.
     */
    public BeautyOptionsParcel(Bundle bundle, String str) {
        this.options = bundle;
        this.name = str;
    }

    public BeautyOptionsParcel(Parcel parcel) {
        ParcelReader parcelReader = new ParcelReader(parcel);
        this.options = parcelReader.readBundle(2);
        this.name = parcelReader.readString(3);
        parcelReader.finish();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        int startObject = parcelWriter.startObject();
        // A null bundle still writes field 2 with size 0, while a null name leaves out field 3
        // entirely.
        parcelWriter.writeBundle(2, this.options);
        parcelWriter.writeString(3, this.name);
        parcelWriter.finishField(startObject);
    }
}

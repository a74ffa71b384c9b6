/*
 * Carries a single Bitmap through an Android Parcel under number 2; instances are built only from
 * a Parcel, through CREATOR, since the one constructor takes a Parcel.
 */
package com.huawei.hms.videoeditor.ai.hairdyeing.common;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class PeltaRelParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PeltaRelParcel> CREATOR = new Parcelable.Creator<PeltaRelParcel>() {
        @Override
        public final PeltaRelParcel createFromParcel(Parcel parcel) {
            return new PeltaRelParcel(parcel);
        }

        @Override
        public final PeltaRelParcel[] newArray(int size) {
            return new PeltaRelParcel[size];
        }
    };
    public final Bitmap bitmap;

    @Override
    public final void writeToParcel(Parcel parcel, int mask) {
        ParcelWriter writer = new ParcelWriter(parcel);
        int start = writer.startObject();
        // mask is forwarded so the Bitmap is written with the flags writeToParcel received.
        writer.writeBitmap(2, bitmap, mask);
        writer.finishField(start);
    }

    public PeltaRelParcel(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        this.bitmap = reader.readParcelable(2, Bitmap.CREATOR);
        // finish() closes the object after its one field, matching finishField on the writing
        // side.
        reader.finish();
    }
}

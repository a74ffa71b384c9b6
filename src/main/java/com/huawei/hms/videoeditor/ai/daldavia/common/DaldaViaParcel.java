/*
 * Carries a Bitmap with the four edges of a rectangle as floats through an Android Parcel. Its
 * only constructor reads from a Parcel, so in this code instances come only from unparcelling
 * through CREATOR.
 */
package com.huawei.hms.videoeditor.ai.daldavia.common;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class DaldaViaParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DaldaViaParcel> CREATOR = new Parcelable.Creator<DaldaViaParcel>() {
        @Override
        public final DaldaViaParcel createFromParcel(Parcel parcel) {
            return new DaldaViaParcel(parcel);
        }

        @Override
        public final DaldaViaParcel[] newArray(int i) {
            return new DaldaViaParcel[i];
        }
    };

    public final Bitmap bitmap;
    public final float top;
    public final float left;
    public final float bottom;
    public final float right;


    @Override
    public final void writeToParcel(Parcel parcel, int mask) {
        ParcelWriter writer = new ParcelWriter(parcel);
        int start = writer.startObject();
        // mask, the flags writeToParcel received, is passed on to the Bitmap write.
        writer.writeBitmap(2, bitmap, mask);
        // Edges are numbered left 3, top 4, right 5, bottom 6, not in the order the fields are
        // declared; the constructor reads the same numbers into the same fields, so both lists
        // must change together.
        writer.writeFloat(3, left);
        writer.writeFloat(4, top);
        writer.writeFloat(5, right);
        writer.writeFloat(6, bottom);
        writer.finishField(start);
    }

    public DaldaViaParcel(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        this.bitmap = reader.readParcelable(2, Bitmap.CREATOR);
        this.left = reader.readFloat(3);
        this.top = reader.readFloat(4);
        this.right = reader.readFloat(5);
        this.bottom = reader.readFloat(6);
        reader.finish();
    }
}

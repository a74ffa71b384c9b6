/*
 * Carries a count, a box given by left, top, right and bottom, and a confidence value through a
 * Parcel as fields 2 to 7 of one object block. Each value is a 4-byte int or float that is always
 * written, and the Parcel constructor reads the values back by the same ids. Only that constructor
 * exists, so every instance here is created by unparcelling.
 */
package com.huawei.hms.videoeditor.ai.fenrenex.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

import java.util.ArrayList;

public class FenreNexParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FenreNexParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new FenreNexParcel(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new FenreNexParcel[i];
        }
    };
    public final int count;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    /**
     * faces is neither written nor read by this class's parcel code, so it is always empty right
     * after unparcelling.
     */
    public final ArrayList faces = new ArrayList();
    public final float confidence;

    public FenreNexParcel(Parcel parcel) {
        ParcelReader parcelReader = new ParcelReader(parcel);
        this.count = parcelReader.readInt(2, 0);
        this.left = parcelReader.readFloat(3);
        this.top = parcelReader.readFloat(4);
        this.right = parcelReader.readFloat(5);
        this.bottom = parcelReader.readFloat(6);
        this.confidence = parcelReader.readFloat(7);
        parcelReader.finish();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        // All six values sit inside the block opened here, and finishField fills in its length
        // after field 7.
        int startObject = parcelWriter.startObject();
        parcelWriter.writeInt(2, this.count);
        parcelWriter.writeFloat(3, this.left);
        parcelWriter.writeFloat(4, this.top);
        parcelWriter.writeFloat(5, this.right);
        parcelWriter.writeFloat(6, this.bottom);
        parcelWriter.writeFloat(7, this.confidence);
        parcelWriter.finishField(startObject);
    }
}

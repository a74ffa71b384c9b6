/*
 * Carries a set of options, namely an extras Bundle, a color int, a mask Bitmap, an intensity, an
 * on/off flag and a model path string, through an Android Parcel under numbers 2 to 7, read back
 * by the Parcel constructor under the same numbers.
 */
package com.huawei.hms.videoeditor.ai.hairdyeing.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class PeltaRelOptionsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PeltaRelOptionsParcel> CREATOR = new Parcelable.Creator<PeltaRelOptionsParcel>() {
        @Override
        public final PeltaRelOptionsParcel createFromParcel(Parcel parcel) {
            return new PeltaRelOptionsParcel(parcel);
        }

        @Override
        public final PeltaRelOptionsParcel[] newArray(int size) {
            return new PeltaRelOptionsParcel[size];
        }
    };
    public final Bundle extras;
    public final int color;
    public final Bitmap maskBitmap;
    public final int intensity;
    public final boolean enabled;
    public final String modelPath;

    @Override
    public final void writeToParcel(Parcel parcel, int mask) {
        ParcelWriter writer = new ParcelWriter(parcel);
        int start = writer.startObject();
        writer.writeBundle(2, extras);
        writer.writeInt(3, color);
        writer.writeBitmap(4, maskBitmap, mask);
        writer.writeInt(5, intensity);
        // The boolean is written by hand: writeFieldHeader(6, 4) announces number 6 with a 4-byte
        // payload, and the raw Parcel then takes 1 for true or 0 for false; the header must come
        // directly before that int, and readBoolean(6, false) on the reading side turns it back
        // into a boolean.
        writer.writeFieldHeader(6, 4);
        parcel.writeInt(enabled ? 1 : 0);
        writer.writeString(7, modelPath);
        writer.finishField(start);
    }

    /**
     * Keeps all six values as given, including the Bitmap reference.
     */
    public PeltaRelOptionsParcel(Bundle bundle, int color, Bitmap bitmap, int intensity,
                                boolean enabled, String modelPath) {
        this.extras = bundle;
        this.color = color;
        this.maskBitmap = bitmap;
        this.intensity = intensity;
        this.enabled = enabled;
        this.modelPath = modelPath;
    }

    public PeltaRelOptionsParcel(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        this.extras = reader.readBundle(2);
        this.color = reader.readInt(3, 0);
        this.maskBitmap = reader.readParcelable(4, Bitmap.CREATOR);
        this.intensity = reader.readInt(5, 0);
        this.enabled = reader.readBoolean(6, false);
        this.modelPath = reader.readString(7);
        reader.finish();
    }
}

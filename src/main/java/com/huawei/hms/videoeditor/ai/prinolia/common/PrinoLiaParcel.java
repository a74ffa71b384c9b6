/*
 * Wraps one byte array for passing across a Parcel under tag 2. The only constructor reads from a
 * Parcel, so here instances come from unmarshalling; the final field fixes the array reference but
 * not its contents.
 */
package com.huawei.hms.videoeditor.ai.prinolia.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

/**
 * Image segmentation parcel class
 *
 */
public class PrinoLiaParcel extends AbstractSafeParcelable {
    /**
     * Android looks up this static CREATOR to rebuild the object; newArray gives an array of nulls
     * of length i.
     */
    public static final Parcelable.Creator<PrinoLiaParcel> CREATOR = new Parcelable.Creator() {

        /**
         * Creates an PrinoLiaParcel from a parcel.
         */
        @Override
        public final PrinoLiaParcel createFromParcel(Parcel parcel) {
            return new PrinoLiaParcel(parcel);
        }

        @Override
        public final PrinoLiaParcel[] newArray(int i) {
            return new PrinoLiaParcel[i];
        }
    };

    public final byte[] imageBytes;

    public PrinoLiaParcel(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        imageBytes = reader.readByteArray(2);
        reader.finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        ParcelWriter writer = new ParcelWriter(parcel);
        int start = writer.startObject();
        writer.writeByteArray(2, imageBytes);
        writer.finishField(start);
    }

}

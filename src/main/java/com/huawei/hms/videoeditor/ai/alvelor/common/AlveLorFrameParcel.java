/*
 * Carries one bitmap and an enabled flag through a Parcel as tagged fields, with the bitmap under
 * id 1 and the flag under id 2. writeToParcel and the reading constructor must use the same ids,
 * and the no-argument constructor leaves both fields null for the caller to fill before writing.
 */
package com.huawei.hms.videoeditor.ai.alvelor.common;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class AlveLorFrameParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AlveLorFrameParcel> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            return new AlveLorFrameParcel(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            return new AlveLorFrameParcel[size];
        }
    };
    public Bitmap bitmap;
    /**
     * Boxed, so it can be null; writeToParcel unboxes it and throws NullPointerException if it was
     * never set.
     */
    public Boolean enabled;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        int startObject = parcelWriter.startObject();
        parcelWriter.writeBitmap(1, this.bitmap, flags);
        int booleanValue = this.enabled.booleanValue() ? 1 : 0;
        // field 2 holds a 4-byte int carrying the boolean
        parcelWriter.writeFieldHeader(2, 4);
        parcel.writeInt(booleanValue);
        // Passes back the value startObject returned, which closes the object that the two fields
        // were written into.
        parcelWriter.finishField(startObject);
    }

    public AlveLorFrameParcel() {
    }

    public AlveLorFrameParcel(Parcel parcel) {
        ParcelReader parcelReader = new ParcelReader(parcel);
        this.bitmap = parcelReader.readParcelable(1, Bitmap.CREATOR);
        this.enabled = parcelReader.readBoolean(2, true);
        parcelReader.finish();
    }
}

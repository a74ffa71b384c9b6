/*
 * Carries image-edit options across a Parcel. mode, modelName and extras are final and fixed once
 * built, while the six option fields are public, mutable and start as 0, null or 0f until the
 * caller sets them. writeToParcel and the Parcel constructor agree on tags 2 to 10, with modelName
 * last at tag 10 even though it is declared earlier, so the tag, not the declaration order, ties a
 * value to its slot.
 */
package com.huawei.hms.videoeditor.ai.imageedit.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class ImageEditOptionsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ImageEditOptionsParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public final ImageEditOptionsParcel createFromParcel(Parcel parcel) {
            return new ImageEditOptionsParcel(parcel);
        }

        @Override
        public final ImageEditOptionsParcel[] newArray(int i) {
            return new ImageEditOptionsParcel[i];
        }
    };
    public final Bundle extras;
    public final int mode;
    public final String modelName;
    public int optionOne;
    public int optionTwo;
    public byte[] optionBytes;
    public int optionThree;
    public int optionFour;
    public float optionScale;

    /**
     * Sets only the final fields; the option fields keep their defaults, so writing right after
     * construction passes zeros and a null optionBytes to the writer.
     */
    public ImageEditOptionsParcel(int mode, String modelName, Bundle extras) {
        this.extras = extras;
        this.mode = mode;
        this.modelName = modelName;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        ParcelWriter writer = new ParcelWriter(parcel);
        int start = writer.startObject();
        writer.writeBundle(2, this.extras);
        writer.writeInt(3, this.mode);
        writer.writeInt(4, this.optionOne);
        writer.writeInt(5, this.optionTwo);
        writer.writeByteArray(6, this.optionBytes);
        writer.writeInt(7, this.optionThree);
        writer.writeInt(8, this.optionFour);
        writer.writeFloat(9, this.optionScale);
        writer.writeString(10, this.modelName);
        writer.finishField(start);
    }

    /**
     * Reads the tags in the order they are written; any new field needs the same tag on both
     * sides.
     */
    public ImageEditOptionsParcel(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        this.extras = reader.readBundle(2);
        this.mode = reader.readInt(3, 0);
        this.optionOne = reader.readInt(4, 0);
        this.optionTwo = reader.readInt(5, 0);
        this.optionBytes = reader.readByteArray(6);
        this.optionThree = reader.readInt(7, 0);
        this.optionFour = reader.readInt(8, 0);
        this.optionScale = reader.readFloat(9);
        this.modelName = reader.readString(10);
        reader.finish();
    }
}

/*
 * Carries a Bundle, four int options and a model name across a Parcel. Every field is final and
 * set once, either by the six-argument constructor or by reading tags 2 to 7 from a Parcel, so an
 * instance cannot change after it is built. writeToParcel writes the same tags in the same order
 * the reader expects.
 */
package com.huawei.hms.videoeditor.ai.prinolia.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class PrinoLiaOptionsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PrinoLiaOptionsParcel> CREATOR = new Parcelable.Creator() {

        /**
         * {@inheritDoc}
         */
        @Override
        public final PrinoLiaOptionsParcel createFromParcel(Parcel parcel) {
            return new PrinoLiaOptionsParcel(parcel);
        }

        @Override
        public final PrinoLiaOptionsParcel[] newArray(int i) {
            return new PrinoLiaOptionsParcel[i];
        }
    };

    public final Bundle extras;
    public final int optionOne;
    public final int optionTwo;
    public final int optionThree;
    public final int optionFour;
    public final String modelName;

    /**
     * Stores the arguments as given; a null extras or modelName is kept and passed on to the
     * writer.
     */
    public PrinoLiaOptionsParcel(Bundle extras, int optionOne, int optionTwo, int optionThree, int optionFour, String modelName) {
        this.extras = extras;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.modelName = modelName;
    }

    public PrinoLiaOptionsParcel(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        extras = reader.readBundle(2);
        // Each int read passes 0 as its default value.
        optionOne = reader.readInt(3, 0);
        optionTwo = reader.readInt(4, 0);
        optionThree = reader.readInt(5, 0);
        optionFour = reader.readInt(6, 0);
        modelName = reader.readString(7);
        reader.finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        ParcelWriter writer = new ParcelWriter(parcel);
        // start must be passed to finishField after the last write so the object is closed.
        int start = writer.startObject();
        writer.writeBundle(2, extras);
        writer.writeInt(3, optionOne);
        writer.writeInt(4, optionTwo);
        writer.writeInt(5, optionThree);
        writer.writeInt(6, optionFour);
        writer.writeString(7, modelName);
        writer.finishField(start);
    }
}

/*
 * Holds a scene id and a status code, which travel through a Parcel as int fields 1 and 2 inside
 * one object block. The writer always emits both fields, and the Parcel constructor reads them
 * back by the same ids.
 */
package com.huawei.hms.videoeditor.ai.beauty.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class BeautyInitParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BeautyInitParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new BeautyInitParcel(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new BeautyInitParcel[i];
        }
    };
    public final int sceneId;
    public final int status;

    public BeautyInitParcel() {
        // A locally built instance starts with sceneId -1 and status 0; both fields are final, so
        // these are the only values such an instance ever holds.
        this.sceneId = -1;
        this.status = 0;
    }

    public BeautyInitParcel(Parcel parcel) {
        ParcelReader parcelReader = new ParcelReader(parcel);
        this.sceneId = parcelReader.readInt(1, 0);
        this.status = parcelReader.readInt(2, 0);
        parcelReader.finish();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        int startObject = parcelWriter.startObject();
        parcelWriter.writeInt(1, this.sceneId);
        parcelWriter.writeInt(2, this.status);
        parcelWriter.finishField(startObject);
    }
}

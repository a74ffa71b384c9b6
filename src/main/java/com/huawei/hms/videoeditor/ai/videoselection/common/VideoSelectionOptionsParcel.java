/*
 * Carries a video selection request's extras bundle and tag across a Parcel, writing them as one
 * object with numbered fields and rebuilding the instance through CREATOR.
 */
package com.huawei.hms.videoeditor.ai.videoselection.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class VideoSelectionOptionsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VideoSelectionOptionsParcel> CREATOR =
        new Parcelable.Creator<VideoSelectionOptionsParcel>() {
        // The platform calls this to rebuild an instance from a parcel that writeToParcel wrote.
        public VideoSelectionOptionsParcel createFromParcel(Parcel in) {
            return new VideoSelectionOptionsParcel(in);
        }

        public VideoSelectionOptionsParcel[] newArray(int size) {
            return new VideoSelectionOptionsParcel[size];
        }
    };

    public final Bundle extras;

    /**
     * tag
     */
    public final String tag;

    public VideoSelectionOptionsParcel(Bundle extras, String tag) {
        this.extras = extras;
        this.tag = tag;
    }

    public VideoSelectionOptionsParcel(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        // Field numbers 2 and 3 pair with the numbers used in writeToParcel, so changing them on
        // only one side breaks reading.
        this.extras = reader.readBundle(2);
        this.tag = reader.readString(3);
        reader.finish();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelWriter parcelWrite = new ParcelWriter(out);
        // The header returned by startObject is handed to finishField once both fields have been
        // written.
        int objectHeader = parcelWrite.startObject();
        parcelWrite.writeBundle(2, this.extras);
        parcelWrite.writeString(3, this.tag);
        parcelWrite.finishField(objectHeader);
    }
}

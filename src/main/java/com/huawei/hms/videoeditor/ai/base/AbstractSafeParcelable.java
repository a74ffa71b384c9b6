/*
 * Answers 0 from describeContents, so subclasses carry no file descriptors and only need
 * writeToParcel and a creator.
 */
package com.huawei.hms.videoeditor.ai.base;

import android.os.Parcelable;

/**
 * Base of the AI engines' parcels: each writes its fields with {@link ParcelWriter} and reads them
 * back with {@link ParcelReader}.
 */
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Carries an edit result across a Parcel: a bitmap, image bytes and a boolean flag under tags 2 to
 * 4. Its only constructor reads from a Parcel, so here instances come only from unmarshalling, and
 * the final fields are fixed from then on.
 */
package com.huawei.hms.videoeditor.ai.imageedit.common;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class ImageEditParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ImageEditParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public final ImageEditParcel createFromParcel(Parcel parcel) {
            return new ImageEditParcel(parcel);
        }

        @Override
        public final ImageEditParcel[] newArray(int i) {
            return new ImageEditParcel[i];
        }
    };
    public final Bitmap bitmap;
    public final byte[] imageBytes;
    public final boolean flag;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        ParcelWriter writer = new ParcelWriter(parcel);
        int start = writer.startObject();
        writer.writeBitmap(2, this.bitmap, i);
        writer.writeByteArray(3, this.imageBytes);
        // boolean is written as a 4-byte int after its field header
        writer.writeFieldHeader(4, 4);
        // true is stored as 1 and false as 0; readBoolean(4, false) reads it back, with false as
        // its default.
        parcel.writeInt(this.flag ? 1 : 0);
        writer.finishField(start);
    }

    public ImageEditParcel(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        this.bitmap = reader.readParcelable(2, Bitmap.CREATOR);
        this.imageBytes = reader.readByteArray(3);
        this.flag = reader.readBoolean(4, false);
        reader.finish();
    }
}

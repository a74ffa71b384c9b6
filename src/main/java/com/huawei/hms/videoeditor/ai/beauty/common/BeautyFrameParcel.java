/*
 * Carries one frame's pixel data, its dimensions, a set of float adjustment levels and some int
 * mode values across a Parcel. writeToParcel wraps fields 1 to 15 in one object block through
 * ParcelWriter. The Parcel constructor reads the same ids back with ParcelReader and then calls
 * finish. An id must therefore stay the same on both sides when a field is added or changed. The
 * no-argument constructor leaves every number at 0 and frameData null for the caller to fill in.
 */
package com.huawei.hms.videoeditor.ai.beauty.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

public class BeautyFrameParcel extends AbstractSafeParcelable {
    /**
     * createFromParcel hands off to the Parcel constructor; newArray only allocates an empty typed
     * array.
     */
    public static final Parcelable.Creator<BeautyFrameParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new BeautyFrameParcel(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new BeautyFrameParcel[i];
        }
    };
    public float contrast;
    public int extraMode;
    public int flags;
    public byte[] frameData;
    public float eyeEnlarge;
    public float faceSlim;
    public int mode;
    public int height;
    public int width;
    public float saturation;
    public float sharpness;
    public float skinTone;
    public float smoothness;
    public float whitening;
    public int version;

    public BeautyFrameParcel() {
    }

    public BeautyFrameParcel(Parcel parcel) {
        ParcelReader parcelReader = new ParcelReader(parcel);
        this.version = parcelReader.readInt(1, 0);
        this.width = parcelReader.readInt(2, 0);
        this.height = parcelReader.readInt(3, 0);
        this.smoothness = parcelReader.readFloat(4);
        this.skinTone = parcelReader.readFloat(5);
        this.whitening = parcelReader.readFloat(6);
        this.sharpness = parcelReader.readFloat(7);
        this.contrast = parcelReader.readFloat(8);
        this.saturation = parcelReader.readFloat(9);
        this.flags = parcelReader.readInt(10, 0);
        // frameData is written only when it is non-null, so a frame without data reaches this read
        // with field 11 absent.
        this.frameData = parcelReader.readByteArray(11);
        this.eyeEnlarge = parcelReader.readFloat(12);
        this.faceSlim = parcelReader.readFloat(13);
        this.mode = parcelReader.readInt(14, 0);
        this.extraMode = parcelReader.readInt(15, 0);
        parcelReader.finish();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        // The returned position must be passed to finishField after the last field so that the
        // object length covers all fifteen fields.
        int startObject = parcelWriter.startObject();
        parcelWriter.writeInt(1, this.version);
        parcelWriter.writeInt(2, this.width);
        parcelWriter.writeInt(3, this.height);
        parcelWriter.writeFloat(4, this.smoothness);
        parcelWriter.writeFloat(5, this.skinTone);
        parcelWriter.writeFloat(6, this.whitening);
        parcelWriter.writeFloat(7, this.sharpness);
        parcelWriter.writeFloat(8, this.contrast);
        parcelWriter.writeFloat(9, this.saturation);
        parcelWriter.writeInt(10, this.flags);
        parcelWriter.writeByteArray(11, this.frameData);
        parcelWriter.writeFloat(12, this.eyeEnlarge);
        parcelWriter.writeFloat(13, this.faceSlim);
        parcelWriter.writeInt(14, this.mode);
        parcelWriter.writeInt(15, this.extraMode);
        parcelWriter.finishField(startObject);
    }
}

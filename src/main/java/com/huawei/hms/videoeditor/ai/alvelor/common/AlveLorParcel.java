/*
 * Carries a width and height, a frame count, start and end indices, three bitmaps and a list of
 * motion points through a Parcel as tagged fields 1 to 9. Its only constructor reads from a
 * Parcel, so instances come from CREATOR. motionVectors is never written; it is rebuilt as
 * five-float arrays from motionPointBeans after each read and after each write.
 */
package com.huawei.hms.videoeditor.ai.alvelor.common;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

import java.util.ArrayList;

public class AlveLorParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AlveLorParcel> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            return new AlveLorParcel(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            return new AlveLorParcel[size];
        }
    };
    public final int width;
    public final int height;
    /**
     * Derived copy of motionPointBeans as {x, y, targetX, targetY, duration} arrays. It is not
     * final because writeToParcel reassigns it.
     */
    public ArrayList motionVectors;
    public final int frameCount;
    public final Bitmap firstFrame;
    public final Bitmap secondFrame;
    public final Bitmap resultFrame;
    public final ArrayList motionPointBeans;
    public final int startIndex;
    public final int endIndex;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        int startObject = parcelWriter.startObject();
        parcelWriter.writeInt(1, this.width);
        parcelWriter.writeInt(2, this.height);
        parcelWriter.writeInt(3, this.frameCount);
        parcelWriter.writeInt(4, this.startIndex);
        parcelWriter.writeInt(5, this.endIndex);
        parcelWriter.writeBitmap(6, this.firstFrame, flags);
        parcelWriter.writeBitmap(7, this.secondFrame, flags);
        parcelWriter.writeBitmap(8, this.resultFrame, flags);
        // Ids 1 to 9 here must match the ids the reading constructor asks for.
        parcelWriter.writeTypedList(9, this.motionPointBeans);
        this.motionVectors = convertToFloatArrays(this.motionPointBeans);
        parcelWriter.finishField(startObject);
    }

    public AlveLorParcel(Parcel parcel) {
        ParcelReader parcelReader = new ParcelReader(parcel);
        this.width = parcelReader.readInt(1, 0);
        this.height = parcelReader.readInt(2, 0);
        this.frameCount = parcelReader.readInt(3, 0);
        this.startIndex = parcelReader.readInt(4, 0);
        this.endIndex = parcelReader.readInt(5, 0);
        this.firstFrame = parcelReader.readParcelable(6, Bitmap.CREATOR);
        this.secondFrame = parcelReader.readParcelable(7, Bitmap.CREATOR);
        this.resultFrame = parcelReader.readParcelable(8, Bitmap.CREATOR);
        // The vectors are rebuilt from the list just read, so a null list here would make
        // convertToFloatArrays throw.
        this.motionPointBeans = parcelReader.createTypedList(9, AlveLorMotionPointBean.CREATOR);
        this.motionVectors = convertToFloatArrays(this.motionPointBeans);
        parcelReader.finish();
    }

    /**
     * Same conversion as in AlveLorOptionsParcel: one five-float array per bean, in the order x,
     * y, targetX, targetY, duration. An empty list gives an empty list.
     */
    public final ArrayList convertToFloatArrays(ArrayList beans) {
        ArrayList vectors = new ArrayList();
        for (int i = 0; i < beans.size(); i++) {
            vectors.add(new float[]{
                ((AlveLorMotionPointBean) beans.get(i)).x, ((AlveLorMotionPointBean) beans.get(i)).y,
                ((AlveLorMotionPointBean) beans.get(i)).targetX, ((AlveLorMotionPointBean) beans.get(i)).targetY,
                ((AlveLorMotionPointBean) beans.get(i)).duration
            });
        }
        return vectors;
    }
}

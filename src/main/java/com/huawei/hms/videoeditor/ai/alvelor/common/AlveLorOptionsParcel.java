/*
 * Bundles the settings for one run and moves them through a Parcel as tagged fields 1 to 10:
 * extras, a mode, a frame rate, start and end coordinates, a list of points, motion data and a
 * model name. Motion data is kept in two forms that are rebuilt from each other: motionVectors as
 * five-float arrays and motionPointBeans as AlveLorMotionPointBean objects. Only the beans are
 * written. The constructor builds the beans from the vectors, and both writing and reading rebuild
 * the vectors from the beans, so any entries a vector has past index 4 do not survive.
 */
package com.huawei.hms.videoeditor.ai.alvelor.common;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.ai.base.AbstractSafeParcelable;
import com.huawei.hms.videoeditor.ai.base.ParcelReader;
import com.huawei.hms.videoeditor.ai.base.ParcelWriter;

import java.util.ArrayList;
import java.util.List;

public class AlveLorOptionsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AlveLorOptionsParcel> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            return new AlveLorOptionsParcel(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            return new AlveLorOptionsParcel[size];
        }
    };
    public final Bundle extras;
    public final float startX, startY, endX, endY;
    /**
     * Raw list of AlveLorMotionPointBean, the bean form of motionVectors and the form that goes
     * into field 9.
     */
    public ArrayList motionPointBeans;
    public final int mode;
    /**
     * Both constructors assign this field, so the initializer value never remains; the reading
     * constructor passes 60 to the reader for field 3.
     */
    public int frameRate = 60;
    public final List<Point> points;
    public List<float[]> motionVectors;
    public final String modelName;

    public AlveLorOptionsParcel(Bundle extras, int mode, int frameRate, float startX, float startY, float endX, float endY, ArrayList points,
        ArrayList motionVectors, String modelName) {
        this.extras = extras;
        this.mode = mode;
        this.frameRate = frameRate;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.points = points;
        this.motionVectors = motionVectors;
        // The motion points that are written are built from the vectors {x, y, targetX, targetY,
        // duration}, the inverse of convertToFloatArrays.
        this.motionPointBeans = new ArrayList();
        // A null motionVectors yields an empty bean list. Each vector needs at least five entries,
        // or indexing throws ArrayIndexOutOfBoundsException. For example, {10, 20, 30, 40, 0.5}
        // becomes x 10, y 20, target (30, 40) and duration 0.5.
        for (int i = 0; motionVectors != null && i < motionVectors.size(); i++) {
            float[] vector = (float[]) motionVectors.get(i);
            AlveLorMotionPointBean bean = new AlveLorMotionPointBean();
            bean.x = vector[0];
            bean.y = vector[1];
            bean.targetX = vector[2];
            bean.targetY = vector[3];
            bean.duration = vector[4];
            this.motionPointBeans.add(bean);
        }
        this.modelName = modelName;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        int startObject = parcelWriter.startObject();
        parcelWriter.writeBundle(1, this.extras);
        parcelWriter.writeInt(2, this.mode);
        parcelWriter.writeInt(3, this.frameRate);
        parcelWriter.writeFloat(4, this.startX);
        parcelWriter.writeFloat(5, this.startY);
        parcelWriter.writeFloat(6, this.endX);
        parcelWriter.writeFloat(7, this.endY);
        parcelWriter.writeTypedList(8, this.points);
        parcelWriter.writeTypedList(9, this.motionPointBeans);
        // Replaces motionVectors with fresh arrays rebuilt from the beans, so writing changes the
        // object: vectors edited after construction without updating the beans are overwritten
        // here.
        this.motionVectors = convertToFloatArrays(this.motionPointBeans);
        parcelWriter.writeString(10, this.modelName);
        parcelWriter.finishField(startObject);
    }

    public AlveLorOptionsParcel(Parcel parcel) {
        ParcelReader parcelReader = new ParcelReader(parcel);
        this.extras = parcelReader.readBundle(1);
        this.mode = parcelReader.readInt(2, 0);
        this.frameRate = parcelReader.readInt(3, 60);
        this.startX = parcelReader.readFloat(4);
        this.startY = parcelReader.readFloat(5);
        this.endX = parcelReader.readFloat(6);
        this.endY = parcelReader.readFloat(7);
        this.points = parcelReader.createTypedList(8, Point.CREATOR);
        this.motionPointBeans = parcelReader.createTypedList(9, AlveLorMotionPointBean.CREATOR);
        // Vectors are rebuilt from the beans just read. The read order of ids 1 to 10 matches
        // writeToParcel.
        this.motionVectors = convertToFloatArrays(this.motionPointBeans);
        this.modelName = parcelReader.readString(10);
        parcelReader.finish();
    }

    /**
     * Turns each bean into {x, y, targetX, targetY, duration}. An empty list gives an empty list,
     * and a null list throws NullPointerException.
     */
    public final ArrayList convertToFloatArrays(ArrayList beans) {
        ArrayList vectors = new ArrayList();
        for (int i = 0; i < beans.size(); i++) {
            vectors.add(new float[] {
                ((AlveLorMotionPointBean) beans.get(i)).x, ((AlveLorMotionPointBean) beans.get(i)).y,
                ((AlveLorMotionPointBean) beans.get(i)).targetX, ((AlveLorMotionPointBean) beans.get(i)).targetY,
                ((AlveLorMotionPointBean) beans.get(i)).duration
            });
        }
        return vectors;
    }
}

/*
 * Holds one motion point as five floats: a start position (x, y), a target position and a
 * duration. It moves through a Parcel as a plain run of floats with no field ids, so writeToParcel
 * and CREATOR must keep the same order, x, y, targetX, targetY, duration, because values are read
 * back by position alone. Equality and hashing use only the four coordinates.
 */
package com.huawei.hms.videoeditor.ai.alvelor.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class AlveLorMotionPointBean implements Parcelable {
    @NonNull
    public static final Parcelable.Creator<AlveLorMotionPointBean> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // Reads in the exact order writeToParcel writes; swapping two reads would silently
            // swap those values.
            AlveLorMotionPointBean alveLorMotionPointParcel = new AlveLorMotionPointBean();
            alveLorMotionPointParcel.x = parcel.readFloat();
            alveLorMotionPointParcel.y = parcel.readFloat();
            alveLorMotionPointParcel.targetX = parcel.readFloat();
            alveLorMotionPointParcel.targetY = parcel.readFloat();
            alveLorMotionPointParcel.duration = parcel.readFloat();
            return alveLorMotionPointParcel;
        }

        @Override
        public final Object[] newArray(int i) {
            return new AlveLorMotionPointBean[i];
        }
    };

    public float duration;
    public float targetX;
    public float targetY;
    public float x;
    public float y;

    @Override
    public final int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AlveLorMotionPointBean alveLorMotionPointParcel = (AlveLorMotionPointBean) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, unlike ==.
        // Duration is not compared, so two points that differ only in duration are equal.
        return Float.compare(alveLorMotionPointParcel.x, this.x) == 0 && Float.compare(alveLorMotionPointParcel.y, this.y) == 0 && Float.compare(alveLorMotionPointParcel.targetX, this.targetX) == 0 && Float.compare(alveLorMotionPointParcel.targetY, this.targetY) == 0;
    }

    @Override
    public final int hashCode() {
        float x = this.x;
        // Zero is mapped to 0 before mixing, so 0.0f and -0.0f hash alike. With all four coordinates
        // at 0 the hash is 0. Duration is left out, as in equals.
        int hashX = (x != 0.0f ? Float.floatToIntBits(x) : 0) * 31;
        float y = this.y;
        int hashY = (hashX + (y != 0.0f ? Float.floatToIntBits(y) : 0)) * 31;
        float targetX = this.targetX;
        int hashTargetX = (hashY + (targetX != 0.0f ? Float.floatToIntBits(targetX) : 0)) * 31;
        float targetY = this.targetY;
        int hashTargetY = (hashTargetX + (targetY != 0.0f ? Float.floatToIntBits(targetY) : 0)) * 31;
        // For example, x = 1.0f with the rest 0 gives 0x3F800000 multiplied by 31 four times with
        // int overflow, which is 2139095040.
        return hashTargetY;
    }

    @Override
    public final String toString() {
        // Lists all five values in wire order, with duration last.
        return "AlveLorMotionPointParcel(" + this.x + ", " + this.y + ", " + this.targetX + ", " + this.targetY + ", " + this.duration + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(this.x);
        parcel.writeFloat(this.y);
        parcel.writeFloat(this.targetX);
        parcel.writeFloat(this.targetY);
        parcel.writeFloat(this.duration);
    }
}

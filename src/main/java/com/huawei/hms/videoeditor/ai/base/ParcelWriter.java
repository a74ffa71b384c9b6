/*
 * Serializes tagged fields into an Android Parcel, putting an int header before each field that
 * combines the field id with its byte length. Fixed-size values get their length in the header up
 * front. Variable-size values go through startField, which reserves a length slot, and then
 * finishField, which seeks back to fill that slot once the payload is written. startObject and
 * finishField wrap a whole object the same way. Callers must pair every start with a finish that
 * gets the returned position, and each nested field keeps its own position.
 */
package com.huawei.hms.videoeditor.ai.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ParcelWriter {
    /**
     * The parcel is written at its current position; finishField moves that position for a moment
     * and then restores it.
     */
    public final Parcel parcel;

    public ParcelWriter(Parcel parcel) {
        this.parcel = parcel;
    }

    // Writes a field header with a placeholder length and returns the position where the field data starts.
    public final int startField(int i) {
        // Setting all upper 16 bits marks the long form, where the length follows as the next int;
        // the id must fit in the low 16 bits or it would corrupt that marker.
        this.parcel.writeInt(i | -65536);
        this.parcel.writeInt(0);
        return this.parcel.dataPosition();
    }

    public final int startObject() {
        return startField(65262);
    }

    // Goes back and fills in the length of the field that started at the given position.
    public final void finishField(int start) {
        int dataPosition = this.parcel.dataPosition();
        int size = dataPosition - start;
        // start - 4 is the placeholder slot written by startField. Example: startField at position
        // 100 returns 108; after 12 bytes of payload the position is 120, so 12 is written at 104
        // and the position goes back to 120.
        this.parcel.setDataPosition(start - 4);
        this.parcel.writeInt(size);
        this.parcel.setDataPosition(dataPosition);
    }

    public final void writeBundle(int i, Bundle bundle) {
        if (bundle == null) {
            // A null bundle still leaves the field id in the parcel with a size of 0, whereas null
            // arrays, strings, bitmaps and lists write nothing.
            writeFieldHeader(i, 0);
            return;
        }
        int startField = startField(i);
        this.parcel.writeBundle(bundle);
        finishField(startField);
    }

    public final void writeByteArray(int i, byte[] bArr) {
        if (bArr != null) {
            int startField = startField(i);
            this.parcel.writeByteArray(bArr);
            finishField(startField);
        }
    }

    // Small sizes are packed into the upper half of the header; large ones follow in a separate int.
    public final void writeFieldHeader(int id, int size) {
        // A size of 65535 takes the long form because packing it would put 0xFFFF in the upper
        // half, the same value as the long-form marker. Example: id 5 with size 4 packs to 5 | (4
        // << 16) = 262149 in one int.
        if (size >= 65535) {
            this.parcel.writeInt(id | -65536);
            this.parcel.writeInt(size);
            return;
        }
        this.parcel.writeInt(id | (size << 16));
    }

    public final void writeFloat(int i, float f) {
        writeFieldHeader(i, 4);
        this.parcel.writeFloat(f);
    }

    public final void writeInt(int id, int value) {
        writeFieldHeader(id, 4);
        this.parcel.writeInt(value);
    }

    public final void writeBitmap(int id, Bitmap bitmap, int flags) {
        if (bitmap != null) {
            int startField = startField(id);
            bitmap.writeToParcel(this.parcel, flags);
            finishField(startField);
        }
    }

    public final void writeTypedList(int i, List list) {
        if (list != null) {
            int startField = startField(i);
            int size = list.size();
            // The element count comes first; then each element gets a marker int, 0 for null, or
            // otherwise overwritten with that element's byte length.
            this.parcel.writeInt(size);
            for (int index = 0; index < size; index++) {
                Parcelable parcelable = (Parcelable) list.get(index);
                if (parcelable == null) {
                    this.parcel.writeInt(0);
                } else {
                    int dataPosition = this.parcel.dataPosition();
                    this.parcel.writeInt(1);
                    int dataPosition2 = this.parcel.dataPosition();
                    // Elements are written with flags 0 whatever flags the caller has; a
                    // non-Parcelable element fails the cast above with a ClassCastException.
                    parcelable.writeToParcel(this.parcel, 0);
                    int dataPosition3 = this.parcel.dataPosition();
                    this.parcel.setDataPosition(dataPosition);
                    this.parcel.writeInt(dataPosition3 - dataPosition2);
                    this.parcel.setDataPosition(dataPosition3);
                }
            }
            finishField(startField);
        }
    }

    public final void writeString(int i, String str) {
        if (str != null) {
            int startField = startField(i);
            this.parcel.writeString(str);
            finishField(startField);
        }
    }
}

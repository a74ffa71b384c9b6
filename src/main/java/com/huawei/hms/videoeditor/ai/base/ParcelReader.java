/*
 * The constructor does all the scanning. It reads the object header, then walks every field header
 * up to the object's end, noting where each field's data starts and how long it is, and skips over
 * the data. Each read method then looks up its id, moves the parcel to that field and reads one
 * value. Fields can therefore be read in any order, and ids that were never written give a default
 * or null. Call finish last, so that whatever reads next starts after this object.
 */
package com.huawei.hms.videoeditor.ai.base;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads back an object written by {@link ParcelWriter}: the object field, then each field's header
 * (id in the low 16 bits, size in the high 16 bits, or all ones and the size in the next int) and
 * data. A field that is absent reads as the default.
 */
public final class ParcelReader {
    public final Parcel parcel;

    // Field id to {data position, data size}.
    public final Map<Integer, int[]> fields = new HashMap<>();

    private final int end;

    public ParcelReader(Parcel parcel) {
        this.parcel = parcel;
        int[] object = readHeader();
        // A first header with any other id means the parcel is not at an object in this layout, so
        // reading stops here.
        if (object[0] != 65262) {
            throw new BadParcelableException("Expected object header, got " + object[0]);
        }
        // end is counted from just after the object header, so the object's size covers its fields
        // only.
        this.end = parcel.dataPosition() + object[1];
        while (parcel.dataPosition() < end) {
            int[] field = readHeader();
            // A repeated id overwrites the earlier entry, so the last copy of a field wins.
            fields.put(field[0], new int[] {parcel.dataPosition(), field[1]});
            // Skipping by the declared size keeps the walk on field boundaries, even for fields
            // that no read asks for.
            parcel.setDataPosition(parcel.dataPosition() + field[1]);
        }
        // The loop stops once the position reaches or passes end; stopping past it means some
        // field's size ran beyond the object.
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }

    private int[] readHeader() {
        int header = parcel.readInt();
        // Example: header 0x00080003 gives id 3 and size 8, while 0xFFFF0003 gives id 3 with the
        // size in the next int. Sizes of 0xFFFF and up need that long form. The unsigned shift
        // keeps the short size non-negative.
        int size = (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
        return new int[] {header & 0xFFFF, size};
    }

    // Moves to the data of the field and checks that it holds the given number of bytes.
    public void checkFieldSize(int id, int size) {
        int[] field = seek(id);
        if (field[1] != size) {
            throw new BadParcelableException("Expected size " + size + " got " + field[1] + " for field " + id);
        }
    }

    private int[] seek(int id) {
        int[] field = fields.get(id);
        // Only moves the read position. Reads of variable length rely on the value's own encoding,
        // not on the field size.
        parcel.setDataPosition(field[0]);
        return field;
    }

    public int readInt(int id, int defaultValue) {
        if (!fields.containsKey(id)) {
            return defaultValue;
        }
        checkFieldSize(id, 4);
        return parcel.readInt();
    }

    public float readFloat(int id) {
        if (!fields.containsKey(id)) {
            return 0f;
        }
        checkFieldSize(id, 4);
        return parcel.readFloat();
    }

    public boolean readBoolean(int id, boolean defaultValue) {
        // Any non-zero int reads as true, and an absent field returns the default unchanged
        // through 1 or 0.
        return readInt(id, defaultValue ? 1 : 0) != 0;
    }

    public String readString(int id) {
        if (!fields.containsKey(id)) {
            return null;
        }
        seek(id);
        return parcel.readString();
    }

    public Bundle readBundle(int id) {
        // A field that is present but 0 bytes long also reads as null; the other reads of objects
        // check only that the id is present.
        if (!fields.containsKey(id) || fields.get(id)[1] == 0) {
            return null;
        }
        seek(id);
        // The bundle's values are loaded with this class's class loader.
        return parcel.readBundle(getClass().getClassLoader());
    }

    public byte[] readByteArray(int id) {
        if (!fields.containsKey(id)) {
            return null;
        }
        seek(id);
        return parcel.createByteArray();
    }

    public <T> T readParcelable(int id, Parcelable.Creator<T> creator) {
        if (!fields.containsKey(id)) {
            return null;
        }
        seek(id);
        return creator.createFromParcel(parcel);
    }

    // Each element is preceded by its byte length, 0 for a null element.
    public <T> ArrayList<T> createTypedList(int id, Parcelable.Creator<T> creator) {
        if (!fields.containsKey(id)) {
            return null;
        }
        seek(id);
        int count = parcel.readInt();
        ArrayList<T> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            int length = parcel.readInt();
            if (length == 0) {
                list.add(null);
            } else {
                int start = parcel.dataPosition();
                list.add(creator.createFromParcel(parcel));
                // Jumping to start plus length, instead of trusting where the creator stopped,
                // keeps the next element aligned even if the creator reads more or fewer bytes
                // than were written.
                parcel.setDataPosition(start + length);
            }
        }
        return list;
    }

    // Leaves the parcel at the end of the object, after all its fields.
    public void finish() {
        // The field reads leave the position wherever the last field read ended.
        parcel.setDataPosition(end);
    }
}

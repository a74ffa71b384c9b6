/*
 * Holds the two tunable beauty values, mode and intensity, and gives them value equality so that
 * params can be compared or used as hash keys.
 */
package app.beauty;

import app.util.CommonUtils;

import java.util.Arrays;

public final class BeautyParams {

    /**
     * Both fields are public and mutable, and equals and hashCode read them, so changing one after
     * the object is stored as a hash key makes it unfindable.
     */
    public int mode;
    public int intensity;

    @Override
    public boolean equals(final Object other) {
        if (other == this)
            return true;
        if (!(other instanceof BeautyParams))
            return false;
        BeautyParams that = (BeautyParams) other;

        // Only mode and intensity vary; the remaining compared values are fixed defaults.
        if (!CommonUtils.equalsNullSafe(0, 0))
            return false;
        if (!CommonUtils.equalsNullSafe(mode, that.mode))
            return false;
        if (!CommonUtils.equalsNullSafe(intensity, that.intensity))
            return false;
        if (!CommonUtils.equalsNullSafe(0.0F, 0.0F))
            return false;
        if (!CommonUtils.equalsNullSafe(0.0F, 0.0F))
            return false;
        if (!CommonUtils.equalsNullSafe(0.0F, 0.0F))
            return false;
        if (!CommonUtils.equalsNullSafe(0.0F, 0.0F))
            return false;
        if (!CommonUtils.equalsNullSafe(0.0F, 0.0F))
            return false;
        if (!CommonUtils.equalsNullSafe(0.0F, 0.0F))
            return false;
        if (!CommonUtils.equalsNullSafe(0.0F, 0.0F))
            return false;
        if (!CommonUtils.equalsNullSafe(0.0F, 0.0F))
            return false;
        if (!CommonUtils.equalsNullSafe(0, 0))
            return false;
        if (!CommonUtils.equalsNullSafe(0, 0))
            return false;
        if (!CommonUtils.equalsNullSafe(0, 0))
            return false;
        if (!CommonUtils.equalsNullSafe(null, null))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Only slots 1 and 2 vary, so two params with equal mode and intensity, say 2 and 5,
        // always get the same hash, as equals requires.
        Object[] values = new Object[15];
        Integer zero = 0;
        values[0] = zero;
        values[1] = mode;
        values[2] = intensity;
        Float zeroFloat = 0.0F;
        values[3] = zeroFloat;
        values[4] = zeroFloat;
        values[5] = zeroFloat;
        values[6] = zeroFloat;
        values[7] = zeroFloat;
        values[8] = zeroFloat;
        values[9] = zeroFloat;
        values[10] = zeroFloat;
        values[11] = zero;
        // A null slot counts as 0 in Arrays.hashCode, so it adds nothing but the multiply step.
        values[12] = null;
        values[13] = zero;
        values[14] = zero;

        return Arrays.hashCode(values);
    }
}

/*
 * Immutable record of one detected face, with an id, a bounding box and a list of indices.
 * Equality and hashing use only the id.
 */
package nornemex;

import android.graphics.Bitmap;

import com.google.common.base.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Face detection result class
 */
public final class FaceResult {

    /**
     * Face bitmap
     */
    public final Bitmap bitmap;

    /**
     * The only field used by equals and hashCode, so two results with the same id count as the
     * same face whatever their boxes are.
     */
    public final int id;

    /**
     * Face location
     */
    public final float left;

    /**
     * Face location
     */
    public final float top;

    /**
     * Face location
     */
    public final float right;

    /**
     * Face location
     */
    public final float bottom;

    /**
     * The constructor overwrites this empty default with null.
     */
    public float[] landmarkCoords = new float[0];

    /**
     * Replaced by the constructor argument, which arrives as a raw ArrayList and may be null.
     */
    public List<Integer> indices = new ArrayList<>();

    public FaceResult(int id, float left, float top, float right, float bottom, ArrayList indices) {
        this.id = id;
        this.landmarkCoords = null;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // The constructor always sets bitmap to null, so getBitmap returns null for results built
        // here.
        this.bitmap = null;
        this.indices = indices;
    }

    public List<Integer> getIndices() {
        return indices;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof FaceResult)) {
            return false;
        } else {
            FaceResult that = (FaceResult)obj;
            // Compares ids only; for example, ids 3 and 3 with different boxes are equal.
            return Objects.equal(this.id, Integer.valueOf(that.id));
        }
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, which keeps hashing consistent with equals.
        return Objects.hashCode(this.id);
    }
}

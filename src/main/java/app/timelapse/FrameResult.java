/*
 * Holds one analysed frame: four int bounds, an int score, three bitmaps and a list of float
 * arrays. The nine-argument constructor fills them, and the empty one leaves them at their
 * defaults.
 */
package app.timelapse;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.CommonUtils;

public final class FrameResult {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int score;

    public Bitmap frame;
    public Bitmap mask;
    public Bitmap preview;

    public List<float[]> landmarks;

    /**
     * Compares all nine fields through CommonUtils.equalsNullSafe; hashCode hashes the same nine
     * fields, so both methods work on one field set.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FrameResult)) {
            return false;
        }
        FrameResult testSegResult = (FrameResult) obj;
        return CommonUtils.equalsNullSafe(this.left, testSegResult.left) && CommonUtils.equalsNullSafe(this.bottom, testSegResult.bottom) && CommonUtils.equalsNullSafe(this.score, testSegResult.score) && CommonUtils.equalsNullSafe(this.top, testSegResult.top) && CommonUtils.equalsNullSafe(this.right, testSegResult.right) && CommonUtils.equalsNullSafe(this.frame, testSegResult.frame) && CommonUtils.equalsNullSafe(this.mask, testSegResult.mask) && CommonUtils.equalsNullSafe(this.preview, testSegResult.preview) && CommonUtils.equalsNullSafe(this.landmarks, testSegResult.landmarks);
    }

    @Override
    public final int hashCode() {
        // The fields are public and mutable, so a result's hash changes if any of them is changed
        // after it is stored in a hash-based collection.
        return Arrays.hashCode(new Object[]{this.left, this.bottom, this.score, this.top, this.right, this.frame, this.mask, this.preview, this.landmarks});
    }

    public FrameResult() {
    }

    /**
     * Stores the landmarks list as given, so later changes to that list show through this object.
     */
    public FrameResult(int left, int top, int right, int bottom, int score, Bitmap frame, Bitmap mask, Bitmap preview, ArrayList<float[]> landmarks) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.score = score;
        this.frame = frame;
        this.mask = mask;
        this.preview = preview;
        this.landmarks = landmarks;
    }
}

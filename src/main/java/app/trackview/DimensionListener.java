/*
 * Callback that receives a view's new width and height together.
 */
package app.trackview;

public interface DimensionListener {
    public void onDimensionChanged(int w, int h);
}

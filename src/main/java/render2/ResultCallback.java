/*
 * Delivers a finished bitmap texture along with the reverse flag used to produce it.
 */
package render2;

public interface ResultCallback {

    void onResult(boolean reverse, BitmapTexture bitmapTex);

}

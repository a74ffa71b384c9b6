/*
 * Receives either a child column list or an error code from CutContentsLoader.
 */
package app.materials.callback;

import java.util.ArrayList;

public interface CutContentsCallback {
    void onError(int errorCode);

    void onLoaded(ArrayList items);
}

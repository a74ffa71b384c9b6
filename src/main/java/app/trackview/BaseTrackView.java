package app.trackview;

import android.content.Context;
import android.view.View;

/**
 * The base of the audio editor's track views.
 */
public class BaseTrackView extends View {
    public BaseTrackView(Context context) {
        super(context);
    }
}

/*
 * A plain holder with both fields public and set by whoever builds it; it does nothing by itself.
 */
package dialog;

import android.app.Activity;
import android.view.View;

/**
 * An input field and the activity it shows in: the field is given focus and the keyboard.
 */
public class InputFocusHolder {
    public Activity activity;
    public View inputView;
}

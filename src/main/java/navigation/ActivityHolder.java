/*
 * One shared holder. Any thread may swap the volatile reference, and readers must allow for a null
 * field or a cleared referent.
 */
package navigation;

import android.app.Activity;

import java.lang.ref.Reference;

/**
 * The activity in front, held weakly, for a resolution intent that must be started from it.
 */
public final class ActivityHolder {
    public static final ActivityHolder instance = new ActivityHolder();

    public volatile Reference<Activity> activityRef;
}

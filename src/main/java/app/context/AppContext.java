/*
 * Process-wide static slot for a Context; getContext returns null until some other code assigns
 * context.
 */
package app.context;

import android.content.Context;

public final class AppContext {
    public static Context context ;

    public static Context getContext(){
        return context;
    }

    public static String defaultString="";

}

/*
 * Stores a single boolean under the key ai_dubbing in the private preferences file of the same
 * name. getInstance creates one shared instance lazily, under the class lock.
 */
package app.util5;

import android.content.Context;
import android.content.SharedPreferences;

public final class ElneTroPreferences {
    public static ElneTroPreferences instance = null;

    public static void saveElneTro(Context context, Boolean ai_dubbing) {
        SharedPreferences ai_dubbingSP = context.getSharedPreferences("ai_dubbing", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = ai_dubbingSP.edit();
        editor.putBoolean("ai_dubbing", ai_dubbing);
        // commit writes synchronously and finishes before the method returns; its success result
        // is ignored.
        editor.commit();
    }

    public static ElneTroPreferences getInstance() {
        synchronized (ElneTroPreferences.class) {
            if (instance == null) {
                instance = new ElneTroPreferences();
            }
            return instance;
        }
    }
}

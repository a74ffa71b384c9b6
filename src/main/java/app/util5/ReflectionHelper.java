/*
 * Loads a class by name and calls its get(String) method by reflection. Empty arguments or any
 * exception, including a non-static or missing method or a non-String result, yield an empty
 * string.
 */
package app.util5;

import android.text.TextUtils;

import java.lang.reflect.Method;

public final class ReflectionHelper {

    /**
     * 利用反射，获得键值
     */
    public static String reflectGet(String classStr, String key) {
        if(TextUtils.isEmpty(classStr) || TextUtils.isEmpty(key)){
            return "";
        }
        try {
            Class clazz = Class.forName(classStr);
            Method method = clazz.getDeclaredMethod("get", String.class);
            return (String) method.invoke(clazz, key);
        } catch (Exception e) {
            return "";
        }
    }

}

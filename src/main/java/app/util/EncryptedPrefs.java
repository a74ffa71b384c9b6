/*
 * Stores and reads string values in the private "vkeyid_settings" preferences, passing each value
 * through c_2 before writing and after reading. Both methods lock on the class, so a read never
 * interleaves with a write. A missing context, an empty key or any thrown error makes a read
 * return null and makes a write skip silently.
 */
package app.util;

import android.content.Context;

import com.welsalia.common.StringUtils2;

import java.util.HashMap;

/**
 * 对preference进行加密解密存取的工具类
 */
public final class EncryptedPrefs {

	private static final String FILE_NAME = "vkeyid_settings";

	/**
	 * 通过文件名与key，读取SharedPreferences，获取解密后的value
	 * @return value
	 */
	public static String getEncryptedPref(Context context, String key) {
		synchronized (EncryptedPrefs.class) {
			if(context != null && !StringUtils2.isEmpty(FILE_NAME) && !StringUtils2.isEmpty(key)) {
				try {
					String encryValue =
							context.getSharedPreferences(FILE_NAME,
														 Context.MODE_PRIVATE)
									.getString(key, "");
					String value = null;
					// A key that was never written reads back as the "" default, so this returns
					// null without calling c_2.f.
					if(StringUtils2.isEmpty(encryValue)) {
						return null;
					}

					value = com.google.gson.internal.c_2.f(com.google.gson.internal.c_2.a(), encryValue);
					return value;
				} catch(Throwable t) {
					return null;
				}
			}
			return null;
		}
	}

	/**
	 * 通过文件名与key，加密后更新
	 */
	public static void putEncryptedPref(Context context, String key, String value) {
		synchronized (EncryptedPrefs.class) {
			if(!StringUtils2.isEmpty(FILE_NAME) && !StringUtils2.isEmpty(key) && context != null) {
				try {
					String encryValue = com.google.gson.internal.c_2.b(com.google.gson.internal.c_2.a(), value);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put(key, encryValue);
					Ranking.saveAll(context, FILE_NAME, map);
				} catch(Throwable t) {
					return;
				}
			}
		}
	}

}

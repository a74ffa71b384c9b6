/*
 * Reads and writes string values in a private SharedPreferences file. saveAll is static and takes
 * the file name for each call, while an instance keeps a context and file name for single reads
 * and writes. RankedItem only holds a score.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Writes stored values into a named SharedPreferences file.
 */
public final class Ranking {
	/** An entry ranked by its score. */
	public static final class RankedItem {
		public int score;
	}


	/**
	 * Writes every entry of values into the file, synchronously, so a read right after sees them.
	 */
	public static void saveAll(Context context, String fileName, Map<String, String> values) {
		// One editor collects every entry, so all of them are written in a single commit; an empty
		// map still commits.
		SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		editor.commit();
	}

	public final Context context;
	public final String fileName;

	public Ranking(Context context, String fileName) {
		this.context = context;
		this.fileName = fileName;
	}

	public String getValue(String key, String defaultValue) {
		// The file is looked up on every call; Android keeps one SharedPreferences instance per
		// name, so later lookups do not read the disk again.
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue);
	}

	public void putValue(String key, String value) {
		// Each put commits on its own, synchronously on the calling thread.
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}

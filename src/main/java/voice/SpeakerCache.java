/*
 * A process-wide holder for speaker-list state: the "tts_speakers_info" preferences, an updated
 * flag, the last update time and a recorded version, which SpeakerListCallback reads and writes.
 */
package voice;

import android.content.Context;
import android.content.SharedPreferences;

import analytics.AppContextHolder;

public final class SpeakerCache {

	/**
	 * Volatile so a write made in the response callback is visible to other threads that read the
	 * flag.
	 */
	public volatile boolean updated;

	public long lastUpdateTime = 0;

	/**
	 * The preferences are opened when the instance is built, so the context in AppContextHolder
	 * must be set before INSTANCE is first used.
	 */
	public final SharedPreferences prefs = AppContextHolder.getInstance().context.getSharedPreferences("tts_speakers_info", Context.MODE_PRIVATE);
	public String speakerVersion;

	/**
	 * INSTANCE is created only when Holder is first accessed, which the JVM class initialization
	 * makes thread-safe.
	 */
	public static final class Holder {
		public static final SpeakerCache INSTANCE = new SpeakerCache();
	}

	public interface Listener {
	}
}

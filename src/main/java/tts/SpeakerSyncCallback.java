/*
 * Adds onResult to SpeakerCache.Listener, so one object hears both kinds of callback.
 */
package tts;

import voice.SpeakerCache;

/**
 * Hears how a sync of the speaker list ended: 0 when the fetched list was taken, 1 when the default
 * list stays.
 */
public interface SpeakerSyncCallback extends SpeakerCache.Listener {
    void onResult(int result);
}

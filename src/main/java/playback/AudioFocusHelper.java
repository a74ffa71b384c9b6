/*
 * Tracks audio focus for the music stream and reacts to focus changes on behalf of a single
 * Target. Focus loss pauses the target. Duckable loss halves the music volume and remembers the
 * old level. Regaining focus restores that level and resumes the target. The listener is an inner
 * class, so it reads and writes the helper's audioManager, target and savedVolume directly.
 * abandonFocus unregisters the listener.
 */
package playback;

import android.content.Context;
import android.media.AudioManager;

import sound.Effect;

public final class AudioFocusHelper
{
    public AudioManager              audioManager;
    /**
     * Despite its declared type, the listener casts this to Effect, so any non-null target must be
     * an Effect.
     */
    public Target                    target;
    public final FocusChangeListener focusListener = new FocusChangeListener();
    /**
     * Music volume saved just before ducking; 0 means no duck has been recorded.
     */
    public int                       savedVolume;

    final class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener
    {

        public final void onAudioFocusChange(int focus)
        {
            switch (focus)
            {
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                // Restore the volume if it is still at the ducked level
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Volume is restored only if it still equals the ducked level: saved 8, ducked to
                // 4, and a current value of 4 restores 8. If the user moved it to 5, it is left
                // alone. With odd values, 7 ducks to 3 and 7 / 2 = 3 still matches.
                if (savedVolume > 0 && volume == savedVolume / 2)
                {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                if (target != null)
                {
                    ((Effect) target).player.resume();
                }
                return;
            // Both permanent and transient loss only pause; neither changes the volume.
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (target == null)
                {
                    return;
                }
                ((Effect) target).pause();
                return;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (target == null)
                {
                    return;
                }
                // Duck: remember the current volume and halve it
                int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // At volume 0 nothing is saved or changed, so a later gain finds savedVolume
                // unchanged.
                if (streamVolume > 0)
                {
                    savedVolume = streamVolume;
                    // FLAG_REMOVE_SOUND_AND_VIBRATE drops any queued volume-change sounds and
                    // vibrations.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (streamVolume / 2), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }

                return;

            default:
                return;
            }
        }

    }


    public AudioFocusHelper(Context context)
    {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

    }
    /**
     * Marker type for the object focus events act on; it declares no methods.
     */
    public interface Target
    {

    }

    public final void abandonFocus()
    {
        if (audioManager != null && focusListener != null)
        {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

}

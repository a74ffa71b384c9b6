/*
 * Requests audio focus for a video editor and reacts when focus changes. requestFocus stores the
 * editor and the system AudioManager. On API 26 and later it then builds a request with game
 * usage, music content, delayed gain allowed and focusListener attached, and submits it. The
 * listener calls editor.v() for a gain and for every kind of loss alike. abandonFocus releases
 * focus through the request or through the listener, depending on API level. It uses audioManager,
 * which only requestFocus assigns, so requestFocus must run first.
 */
package app.render4;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import app.util6.LogUtils;

public final class AudioFocusManager {
    public final AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS:
                this.editor.v();
                LogUtils.i("focusChange value is : " + focusChange);
                break;
            // Any focus code other than the four above ends up here and throws.
            default:
                throw new IllegalStateException("Unexpected value: " + focusChange);
        }
    };
    /**
     * Kept so that abandonFocus can release the same request object that was submitted.
     */
    public AudioFocusRequest focusRequest;
    public AudioManager audioManager;
    public HuaweiVideoEditor editor;

    public void requestFocus(Context context, HuaweiVideoEditor huaweiVideoEditor) {
        editor = huaweiVideoEditor;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioAttributes audioAttrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttrs)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();
            audioManager.requestAudioFocus(focusRequest);
        }
    }

    public void abandonFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}

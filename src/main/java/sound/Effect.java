/*
 * Wraps a MediaPlayer for the focus helper. pause stops the player only while it is playing, and
 * the nested Player's resume calls start, which continues a paused MediaPlayer from where it
 * stopped.
 */
package sound;

import android.media.MediaPlayer;

import playback.AudioFocusHelper;

/**
 * A sound that AudioFocusHelper pauses when audio focus is lost and resumes when it comes back.
 */
public class Effect implements AudioFocusHelper.Target {
    public final Player player;

    public Effect(MediaPlayer mediaPlayer) {
        this.player = new Player(mediaPlayer);
    }

    public void pause() {
        if (player.mediaPlayer.isPlaying()) {
            player.mediaPlayer.pause();
        }
    }

    public static final class Player {
        public final MediaPlayer mediaPlayer;

        public Player(MediaPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
        }

        public void resume() {
            mediaPlayer.start();
        }
    }
}

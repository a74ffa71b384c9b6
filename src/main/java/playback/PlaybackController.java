/*
 * Playback contract covering start, stop, seeking, muting, position and duration queries, and
 * lifecycle hooks; PlaybackManager implements it by forwarding.
 */
package playback;

public interface PlaybackController
{
    public void setMuted(boolean mute);

    public void start();

    public int getCurrentPosition();

    /**
     * 停止
     */
    public void stop();


    public long getDuration();

    public boolean isPlaying();

    public void onDestroy();

    public void onPause();

    public void onResume();

    public void seekTo(long pos);
}

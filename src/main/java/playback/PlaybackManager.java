/*
 * A lazily created singleton that forwards every PlaybackController call to one static delegate.
 * When no delegate is set, each call does nothing and queries return 0 or false. Because the
 * delegate is static, setting it affects the singleton and any other instance alike.
 */
package playback;

public final class PlaybackManager implements PlaybackController
{
    public static volatile PlaybackManager instance;
    /**
     * start sets this to 2 whether or not a delegate exists.
     */
    public int                             state     = 0;
    /**
     * Shared by all instances; while null, getCurrentPosition and getDuration return 0 and
     * isPlaying returns false.
     */
    public static PlaybackController       delegate;
    public boolean                         released  = false;
    public boolean                         paused = false;

    @Override
    public void setMuted(boolean mute)
    {
        if (delegate != null)
        {
            delegate.setMuted(mute);
        }
    }

    @Override
    public void start()
    {
        // State is recorded before the delegate check, so it reads 2 even when nothing actually
        // starts.
        this.state = 2;
        if (delegate != null)
        {
            delegate.start();
        }
    }

    @Override
    public int getCurrentPosition()
    {
        if (delegate != null)
        {
            return delegate.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void stop()
    {
        if (delegate != null)
        {
            delegate.stop();
        }

    }

    @Override
    public long getDuration()
    {
        if (delegate != null)
        {
            return delegate.getDuration();
        }
        return 0;
    }

    @Override
    public boolean isPlaying()
    {
        if (delegate != null)
        {
            return delegate.isPlaying();
        }
        return false;
    }

    @Override
    public void onDestroy()
    {
        if (delegate != null)
        {
            delegate.onDestroy();
        }

    }

    @Override
    public void onPause()
    {
        if (delegate != null)
        {
            delegate.onPause();
        }
    }

    @Override
    public void onResume()
    {
        if (delegate != null)
        {
            delegate.onResume();
        }

    }

    @Override
    public void seekTo(long time)
    {
        if (delegate != null)
        {
            delegate.seekTo(time);
        }
    }

    public static PlaybackManager getInstance()
    {
        // Double-checked locking on the class; the volatile field ensures the instance is
        // published fully built.
        if (instance == null)
        {
            synchronized (PlaybackManager.class)
            {
                if (instance == null)
                {
                    instance = new PlaybackManager();
                }
            }
        }
        return instance;
    }

}

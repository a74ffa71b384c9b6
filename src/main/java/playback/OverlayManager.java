/*
 * Holds one floating overlay view as a lazily created singleton, together with a WindowManager
 * cached in a static field. remove detaches the view and then clears both statics. As a result,
 * the next getInstance builds a new manager and the next getWindowManager looks the service up
 * again.
 */
package playback;

import android.content.Context;
import android.view.WindowManager;

import analytics.AppContextHolder;
import overlay.FloatingLayout;

public final class OverlayManager
{
    public FloatingLayout                 view;
    public static volatile OverlayManager instance;
    /**
     * Shared across instances. It is filled from the first context passed in and kept until remove
     * clears it.
     */
    public static WindowManager           windowManager;

    public void remove()
    {
        if (this.view != null)
        {
            // Children and the listener are dropped before detaching, so the view no longer calls
            // back after removal.
            this.view.removeAllViews();
            this.view.listener = null;
        }
        if (windowManager == null)
        {
            // Falls back to the application context when no window manager is cached yet.
            windowManager = getWindowManager(AppContextHolder.getInstance().getContext());
        }
        if (view != null && windowManager != null)
        {
            // removeViewImmediate detaches synchronously, so the view is gone from the window
            // before the references are cleared.
            windowManager.removeViewImmediate(this.view);
            this.view = null;
        }
        windowManager = null;
        instance = null;
    }

    public static OverlayManager getInstance()
    {
        // Double-checked locking; the volatile instance field ensures other threads see a fully
        // constructed object.
        if (instance == null)
        {
            synchronized (OverlayManager.class)
            {
                if (instance == null)
                {
                    instance = new OverlayManager();
                }
            }
        }
        return instance;
    }

    public static WindowManager getWindowManager(Context context)
    {
        // Only the first caller's context is used; later contexts are ignored while a cached
        // manager exists.
        if (windowManager == null)
        {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

}

/*
 * Sets the main screen's floating-button container to full opacity (alpha 1) when run; because it
 * touches a view, it belongs on the UI thread.
 */
package app.listeners;

import com.soltator.activities.MainActivity;

public final class MainAlphaRunnable
    implements Runnable
{
    public final MainActivity activity;

    public final void run()
    {
        activity.fabContainer.setAlpha(1.0F);
    }

    public MainAlphaRunnable(MainActivity mainActivity)
    {
        activity = mainActivity;
    }
}

/*
 * Run from the splash screen: it starts each given intent in list order and then finishes the
 * splash activity. An empty list only finishes it.
 */
package app.listeners;

import android.content.Intent;

import com.soltator.activities.SplashActivity;

import java.util.List;

public final class StartIntentsRunnable implements Runnable
{
    public final SplashActivity activity;
    public final List intents;

    public StartIntentsRunnable(SplashActivity activity, List intents)
    {
        this.activity = activity;
        this.intents = intents;
    }

    @Override
    public final void run()
    {
        // The raw list is cast to List<Intent>, so a non-Intent element throws ClassCastException
        // inside the loop.
        for(Intent intent : (List<Intent>) intents)
        {
            activity.startActivity(intent);
        }
        activity.finish();
    }
}

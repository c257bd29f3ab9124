/*
 * Skips ahead on the splash screen: clears any data URI on the launch intent, then calls
 * proceed(). As a result, proceed runs with getData() returning null.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.SplashActivity;

public final class SplashSkipClickListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public SplashSkipClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (activity.getIntent().getData() != null) {
            activity.getIntent().setData(null);
        }
        activity.proceed();
    }
}

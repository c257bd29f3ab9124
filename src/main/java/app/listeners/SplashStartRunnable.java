/*
 * Runnable holding the splash activity; run only calls its start method, so background setup code
 * can hand control back by posting it.
 */
package app.listeners;

import com.soltator.activities.SplashActivity;

/**
 * Goes on with the splash screen's start on the main thread once the database is ready.
 */
public final class SplashStartRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.start();
    }
}

package app.listeners;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.activities.SplashActivity;

import app.database.WineDatabaseHelper;

public final class SplashVacuumRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashVacuumRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    /**
     * Runs off the UI thread: the VACUUM can be slow, and SplashLaunchRunnable must go back to the
     * UI thread once it is done.
     */
    @Override
    public final void run() {
        SplashActivity splashActivity = this.activity;
        // Compact the local database before continuing on the UI thread
        if (WineDatabaseHelper.upgradeInProgress) {
            FirebaseCrashlytics.getInstance().log("Vacuuming DB");
            WineDatabaseHelper.database.execSQL("VACUUM");
            FirebaseCrashlytics.getInstance().log("Done");
        }
        splashActivity.runOnUiThread(new SplashLaunchRunnable(splashActivity));
    }
}

/*
 * Runs when the splash screen is done. It builds the intents that open the main screen, starts
 * them after a delay or at once depending on whether the splash view is showing, and finishes the
 * splash. It may also start a background user analytics update.
 */
package app.listeners;

import android.view.View;
import android.content.Intent;

import app.analytics2.UserAnalyticsUpdater;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.SplashActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Executors;

public final class SplashLaunchRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashLaunchRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        SplashActivity splashActivity = this.activity;
        Objects.requireNonNull(splashActivity);
        Intent intent = new Intent(splashActivity, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP reuse an
        // existing MainActivity instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A scan_mode extra on the splash intent is forwarded to the main screen only when it is
        // present.
        String stringExtra = splashActivity.getIntent().getStringExtra("scan_mode");
        if (stringExtra != null) {
            intent.putExtra("scan_mode", stringExtra);
        }
        ArrayList intents = new ArrayList();
        intents.add(intent);
        // prepareIntents receives both the main screen intent and the list; whatever the list
        // holds after this call is started in list order.
        SplashActivity.prepareIntents(splashActivity, intent, intents);
        // While the splash view is VISIBLE, launching waits 1000 ms so the splash stays on
        // screen; otherwise it starts and finishes at once.
        if (splashActivity.splashView.getVisibility() == View.VISIBLE) {
            splashActivity.splashView.postDelayed(new StartIntentsRunnable(splashActivity, intents), 1000L);
        } else {
            Iterator it = intents.iterator();
            while (it.hasNext()) {
                splashActivity.startActivity((Intent) it.next());
            }
            splashActivity.finish();
        }
        // The preference defaults to true, so the analytics update runs only once
        // downloading_user_wine_data has been stored as false. It then runs on a new single-thread
        // executor, off the UI thread.
        if (!CoreApplication.instance.getWineListPreferences().getBoolean("downloading_user_wine_data", true)) {
            long userId = CoreApplication.getCurrentUserId();
            Executors.newSingleThreadExecutor().execute(new UserAnalyticsUpdater(userId));
        }
    }
}

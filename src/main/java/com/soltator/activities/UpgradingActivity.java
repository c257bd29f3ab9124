/*
 * Shows sign-in and wine library download progress, then hands over to MainActivity. onCreate
 * takes one of three paths: it short-circuits when the start_main_activity preference is set, runs
 * UpgradeProfileRunnable on a background thread when REMOVE_DATA is passed, or calls updateUi
 * directly. updateUi queues the sync jobs when online, or shows the retry panel when offline.
 * Progress arrives as IntArrayHolder events and completion as a SyncCompleteEvent, both through
 * EventBus, which is registered only between onStart and onStop. Completion with a signed-in user
 * leads to startMain.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;

import app.checkout.util.CheckoutUtils;
import app.jobs.DownloadUserWineDataJob;
import app.jobs.SyncWineStylesJob;
import app.jobs.events.IntArrayHolder;
import app.jobs.events.SyncCompleteEvent;
import app.listeners.UpgradeClickListener;
import app.listeners.UpgradeProfileRunnable;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import soltator.web.app.R;

public class UpgradingActivity extends BaseActivity {
    public static final String TAG = UpgradingActivity.class.getSimpleName();

    public TextView upgradingText;
    public TextView appUpdateText;
    public Button retryButton;
    public ViewFlipper viewFlipper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrading);
        appUpdateText = (TextView) findViewById(R.id.txtAppUpdateText);
        upgradingText = (TextView) findViewById(R.id.txtUpgradingText);
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        retryButton = (Button) findViewById(R.id.btnRetry);

        // When the start_main_activity flag is present, completion is handled at once without
        // syncing and the screen finishes. The flag is then removed so the next launch takes the
        // normal path.
        if (CoreApplication.instance.getWineListPreferences().contains("start_main_activity")) {
            onEventMainThread(new SyncCompleteEvent());
            finish();
            CoreApplication.instance.getWineListPreferences().edit().remove("start_main_activity").apply();
        } else {
            if (getIntent().getBooleanExtra("REMOVE_DATA", false)) {
                // The profile work runs on a new single-thread executor, off the main thread.
                Executors.newSingleThreadExecutor().execute(new UpgradeProfileRunnable(this));
            } else {
                updateUi();
            }
        }
    }

    /** Continues after the profile refresh: requests the wine library (or shows the retry panel). */
    public void continueSignIn() {
        updateUi();
    }

    public final void updateUi() {
        // Child 0 is the progress panel and child 1 the retry panel. The retry listener is cleared
        // while online and set only when offline.
        viewFlipper.setDisplayedChild(0);
        if (CheckoutUtils.isOnline()) {
            retryButton.setOnClickListener(null);
            appUpdateText.setText(getString(R.string.logging_in));
            upgradingText.setText(getString(R.string.requesting_your_wine_library));

            if (CheckoutUtils.isOnline()) {
                // Calling the handler directly sets the downloading text at once, even when
                // onCreate runs before the bus is registered in onStart.
                onEventMainThread(new IntArrayHolder(new int[]{1}));
                MainApplication.sessionManager.addJobInBackground(new SyncWineStylesJob());

                // If a library download is already running, no second job is queued and
                // MainActivity opens straight away.
                if (!DownloadUserWineDataJob.running.get()) {
                    MainApplication.sessionManager.addJobInBackground(new DownloadUserWineDataJob());
                } else {
                    startMain(true);
                }
            }
        } else {
            viewFlipper.setDisplayedChild(1);
            retryButton.setOnClickListener(new UpgradeClickListener(this));
        }
    }

    /**
     * On success, builds the MainActivity intent and lets SplashActivity.prepareIntents add
     * follow-up intents to intentList. It then forwards this intent's data URI, clears
     * force_upgrade and finishes. On failure it only shows the retry panel.
     */
    public void startMain(boolean success) {
        if (success) {
            ArrayList<Intent> intentList = new ArrayList<>();
            Intent mainIntent = new Intent(this, MainActivity.class);
            SplashActivity.prepareIntents(this, mainIntent, intentList);
            mainIntent.putExtra("Upgraded", true);
            // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity in the task and
            // delivers this intent to it, instead of creating a new instance.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            Uri data = getIntent().getData();
            if (data != null) {
                mainIntent.setData(data);
            }

            startActivity(mainIntent);

            CoreApplication.instance.getWineListPreferences().edit().putBoolean("force_upgrade", false).apply();

            //if there are any extra intents start them
            if (!intentList.isEmpty()) {
                // The extra intents start after MainActivity, so they open above it.
                for (Intent i : intentList) {
                    startActivity(i);
                }
            }

            finish();
        } else {
            viewFlipper.setDisplayedChild(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntArrayHolder event) {
        // ids[0] selects the message, and code 2 also reads ids[1] as the parsed count: for
        // example, {2, 120} fills num_parsed with 120. Codes 1, 3 and 4 map to fixed texts, and
        // any other code shows the downloading-changes text.
        switch (event.ids[0]) {
            case 2:
                upgradingText.setText(String.format(getString(R.string.num_parsed), event.ids[1]));
                break;
            case 3:
                upgradingText.setText(getString(R.string.upgrading_your_wine_library));
                break;
            case 4:
                upgradingText.setText(getString(R.string.error_upgrading_your_wine_library));
                break;
            case 1:
                upgradingText.setText(getString(R.string.downloading_your_wine_library));
                break;
            default:
                upgradingText.setText(getString(R.string.downloading_changes_to_your_wine_library));
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bus events reach the handlers only while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SyncCompleteEvent event) {
        // A positive current user id counts as signed in and opens MainActivity. Otherwise code 4
        // shows the upgrade error text and the screen stays open.
        if (CoreApplication.getCurrentUserId() > 0) {
            startMain(true);
        } else {
            int[] num = {4};
            onEventMainThread(new IntArrayHolder(num));
        }
    }
}

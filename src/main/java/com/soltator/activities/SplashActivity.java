/*
 * Decides which screen a cold start leads to, once the database latch opens. start reads the
 * current user id, the stored OAuth token and the stored email, in that order, and either launches
 * onboarding, proceeds to the main screen, signs a guest back in on a background thread, or asks a
 * registered user. The background paths come back through onAutoLoginSuccess, handleLoginFailure
 * and proceed, which is why those methods are safe to call from any thread. A local broadcast from
 * RedirectActivity can close the splash at any point.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;

import java.util.List;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.listeners.SplashAutoLoginTask;
import app.listeners.SplashRetryDialogListener;
import app.listeners.SplashSignInDialogListener;
import app.listeners.SplashSkipClickListener;
import app.listeners.SplashStartRunnable;
import app.listeners.SplashVacuumRunnable;
import soltator.web.app.R;

/**
 * The launcher. Waits for the database, then either hands on to MainActivity (a signed-in
 * user), to the onboarding screen (no user yet), or first signs a logged-out user back in: a
 * guest account automatically, a registered one after asking.
 */
public class SplashActivity extends BaseFragmentActivity {

    public static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * The sign-in services a new profile can come from. UserUtils.startNewProfile switches on the
     * ordinal: 2 Facebook, 3 Google, 4 WeChat, 5 Weibo, 6 QQ.
     */
    public enum LoginProvider {
        /**
         * The order of these constants is part of their meaning, because UserUtils.startNewProfile
         * works from ordinals. Inserting or moving a constant changes which service each number
         * selects.
         */
        EMAIL,
        TWITTER,
        FB,
        GOOGLE,
        WEIXIN,
        WEIBO,
        QQ
    }

    public View splashView;
    /**
     * These flags are volatile because they are written on the main thread and on the auto-login
     * thread, and each thread has to see the other's writes. autoLoginPending runs from the start
     * of the guest sign-in to its success. oauthFixRunning is set when the dialog is shown and
     * cleared when a failure is handled.
     */
    public volatile boolean autoLoginPending;
    public volatile boolean oauthLoginPending;
    public volatile boolean oauthFixRunning;

    /**
     * Closes the splash when RedirectActivity sends the "SPLASH_FINISH_FROM_RedirectActivity"
     * local broadcast.
     */
    public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Adds the screens to open after MainActivity: a deep link that started the app is handed
     * to RedirectActivity.
     */
    public static void prepareIntents(Activity activity, Intent mainIntent, List<Intent> intents) {
        // Adds nothing when the app was opened without a URI, so the caller's list holds only what
        // it had before.
        Uri data = activity.getIntent().getData();
        if (data != null) {
            Intent redirect = new Intent(activity, RedirectActivity.class);
            redirect.setData(data);
            intents.add(redirect);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashView = findViewById(R.id.splash_view);
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives as long as
        // the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,
                new IntentFilter("SPLASH_FINISH_FROM_RedirectActivity"));

        // The session is cleared before the database wait, so start sees a logged-out state and
        // takes the sign-in path.
        if (getIntent().getBooleanExtra("forced_logout", false)) {
            MainApplication.clearSession();
        }
        // The database opens on a background thread at start-up; wait for it, then come back to
        // start() on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WineDatabaseHelper.initLatch.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag. start is still posted, so an interrupted wait
                    // goes on as if the database were ready.
                    Thread.currentThread().interrupt();
                }
                runOnUiThread(new SplashStartRunnable(SplashActivity.this));
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /**
     * Runs on the main thread once the database is ready.
     */
    public void start() {
        // The activity may already be closing by the time the wait ends, for example through
        // finishReceiver. Starting another screen then would be out of place.
        if (isFinishing()) {
            return;
        }
        // A user id of 0 means there is no profile yet. Onboarding is opened and given the deep
        // link URI so it is not lost.
        if (CoreApplication.getCurrentUserId() == 0L) {
            Intent intent = new Intent(this, OOTB2.class);
            intent.setData(getIntent().getData());
            startActivity(intent);
            finish();
            return;
        }
        // A stored token means the session is still valid and no sign-in is needed.
        if (MainApplication.getOauthToken() != null) {
            proceed();
            return;
        }
        String email = CoreApplication.instance.getWineListPreferences().getString("prefs_email", null);
        // Without a stored email there is nothing to sign in again with. The session is cleared
        // and onboarding is asked to open its sign-in via "start_sign_in".
        if (TextUtils.isEmpty(email)) {
            MainApplication.clearSession();
            Intent intent = new Intent(this, OOTB2.class);
            intent.putExtra("start_sign_in", true);
            intent.setData(getIntent().getData());
            startActivity(intent);
            finish();
        } else if (!ApiClient.isExternalUser()) {
            // A guest account has no password: sign it in again without asking.
            autoLoginPending = true;
            // The task runs off the main thread and reports back through onAutoLoginSuccess or
            // onAutoLoginFailed.
            new Thread(new SplashAutoLoginTask(this, email)).start();
        } else {
            showSignInDialog(email);
        }
    }

    /**
     * Asks a logged-out user whether to sign in again with the stored email or recover the
     * account another way.
     */
    public void showSignInDialog(String email) {
        // Both flags are set before the dialog appears, so they are already true while it waits
        // for an answer.
        oauthLoginPending = true;
        oauthFixRunning = true;
        // The dialog cannot be cancelled, so the splash never sits with no path forward. Both
        // buttons share one listener class, and the boolean tells it which choice was made.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.splash_sign_in_as, email))
                .setCancelable(false)
                .setPositiveButton(R.string.splash_sign_in, new SplashSignInDialogListener(this, true, email))
                .setNegativeButton(R.string.splash_other_account, new SplashSignInDialogListener(this, false, email))
                .show();
    }

    public void onAutoLoginSuccess() {
        autoLoginPending = false;
        proceed();
    }

    public void onAutoLoginFailed() {
        handleLoginFailure();
    }

    /**
     * Offers to try the sign-in again, or to go on without it; from any thread.
     */
    public void handleLoginFailure() {
        // Callers include the auto-login thread, so the dialog is posted to the main thread. If
        // the activity is finishing by then, nothing is shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                oauthFixRunning = false;
                new AlertDialog.Builder(SplashActivity.this)
                        .setMessage(R.string.oops_error)
                        .setCancelable(false)
                        .setPositiveButton(R.string.retry, new SplashRetryDialogListener(SplashActivity.this))
                        .setNegativeButton(R.string.cancel, new SplashSkipClickListener(SplashActivity.this))
                        .show();
            }
        });
    }

    public void retry() {
        // Retrying reruns the whole decision in start, so a session that changed in the meantime
        // is read afresh.
        start();
    }

    /**
     * Hands on to MainActivity, from any thread: the vacuum task runs off the main thread and then
     * launches on it.
     */
    public void proceed() {
        new Thread(new SplashVacuumRunnable(this)).start();
    }
}

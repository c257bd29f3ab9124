/*
 * Dialog click handler that starts a thread named restore-data, which calls
 * SyncUserVintagesJob.syncUserVintages with 0. It then finishes the activity without waiting for
 * that thread.
 */
package app.core.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import java.io.IOException;

import app.jobs.SyncUserVintagesJob;

/**
 * Dialog button that restores the user's wines from the cloud by syncing their user vintages
 * again from the first page, off the main thread, and then closes the hosting activity.
 */
public final class RestoreClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public RestoreClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SyncUserVintagesJob.syncUserVintages(0);
                } catch (IOException e) {
                    // An IOException is only logged as a warning; the user sees no message, and by
                    // then the activity is already finishing.
                    Log.w("RestoreClickListener", "restore failed", e);
                }
            }
        }, "restore-data").start();
        // finish runs as soon as the thread is started, so the restore may still be running after
        // the activity is gone.
        activity.finish();
    }
}

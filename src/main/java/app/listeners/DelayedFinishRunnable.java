/*
 * Waits five seconds, then rebuilds the database tables by copying them to temp tables, clearing
 * all tables and restoring from the temps. After that it starts the upgrade flow and finishes the
 * given activity.
 */
package app.listeners;

import com.soltator.activities.BaseFragmentActivity;

import app.database.WineDatabaseHelper;
import app.vintage.UserUtils;

import java.util.Objects;

public final class DelayedFinishRunnable implements Runnable {

    public final BaseFragmentActivity activity;

    public DelayedFinishRunnable(BaseFragmentActivity baseFragmentActivity) {
        this.activity = baseFragmentActivity;
    }

    @Override
    public final void run() {
        BaseFragmentActivity baseFragmentActivity = this.activity;
        Objects.requireNonNull(baseFragmentActivity);
        // The sleep blocks the calling thread. An interrupt only cuts the wait short, and the
        // table rebuild still runs.
        try {
            Thread.sleep(5000L);
        } catch (InterruptedException ignored) {
        }
        WineDatabaseHelper.createTempTables(WineDatabaseHelper.database);
        WineDatabaseHelper.clearAllTables();
        WineDatabaseHelper.restoreFromTempTables(WineDatabaseHelper.database);
        UserUtils.startUpgrading(baseFragmentActivity);
        baseFragmentActivity.finish();
    }
}

/*
 * Adds a static reset and a public run on top of the sync job.
 */
package app.jobs.events;

import com.soltator.CoreApplication;

import app.jobs.SyncWineStylesJob;

/**
 * The wine style sync, also run inline: reset() makes the next run fetch the catalogue again.
 */
public class WineStyleSyncTask extends SyncWineStylesJob {

    /**
     * apply() writes the removal to disk asynchronously; the in-memory preferences change at once.
     */
    public static void reset() {
        CoreApplication.instance.getWineListPreferences().edit().remove("userstyles_next_update").apply();
    }

    /**
     * Blocks the calling thread while onRun works; its errors reach the caller.
     */
    public void run() throws Throwable {
        onRun();
    }
}

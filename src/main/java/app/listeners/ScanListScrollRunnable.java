/*
 * When run, it animates the activity's list view so that adapter position 3 scrolls into view.
 */
package app.listeners;

import com.soltator.activities.ScanningWineListImageActivity;

public class ScanListScrollRunnable implements Runnable
{
    public final ScanningWineListImageActivity activity;

    public ScanListScrollRunnable(ScanningWineListImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.listView.smoothScrollToPosition(3);
    }
}

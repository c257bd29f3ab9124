/*
 * Failure listener for text recognition that calls openResults with null, so the path a success
 * takes also opens the results screen, here with nothing found.
 */
package app.listeners;

import com.google.android.gms.tasks.OnFailureListener;
import com.soltator.activities.ScanningWineListImageActivity;

/**
 * Text recognition of a wine list failed: the results screen opens with nothing found.
 */
public final class ScanFailureListener implements OnFailureListener {
    public final ScanningWineListImageActivity activity;

    public ScanFailureListener(ScanningWineListImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        activity.openResults(null);
    }
}

/*
 * Shows the wine list and, half a second later, scrolls it back to the first row.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.EditWineForWineListActivity;

public class ResetSelectionRunnable implements Runnable {
    public final EditWineForWineListActivity activity;

    public ResetSelectionRunnable(EditWineForWineListActivity editWineForWineListActivity) {
        this.activity = editWineForWineListActivity;
    }

    @Override
    public void run() {
        this.activity.listView.setVisibility(View.VISIBLE);
        // setSelection(0) runs 500 ms later through the list's own message queue, after the
        // visibility change has been processed; the inner runnable reaches the activity through
        // the outer instance.
        this.activity.listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ResetSelectionRunnable.this.activity.listView.setSelection(0);
            }
        }, 500L);
    }
}

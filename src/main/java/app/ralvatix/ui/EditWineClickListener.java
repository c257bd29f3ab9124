package app.ralvatix.ui;

import android.view.View;

import com.soltator.ralvatix.activities.EditWineActivity;

/**
 * Click listener that makes the edit-wine activity start its add-wine flow; the clicked view is
 * not used.
 */
public final class EditWineClickListener implements View.OnClickListener {
    public final EditWineActivity activity;

    @Override
    public final void onClick(View view) {
        activity.startAddWineActivity();
    }
    public EditWineClickListener(final EditWineActivity activity) {
        super();
        this.activity = activity;
    }
}

package app.ralvatix.ui;

import android.content.DialogInterface;

import com.soltator.ralvatix.activities.EditWineSearchActivity;

/**
 * Dialog button listener that sends any button press to the search activity's back handling; which
 * button was pressed is ignored, so every button attached to it behaves the same.
 */
public final class BackPressClickListener implements DialogInterface.OnClickListener {
    public final EditWineSearchActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onBackPressed();
    }
    public  BackPressClickListener(final EditWineSearchActivity activity) {
        super();
        this.activity = activity;
    }
}

/*
 * Handles the editor action of the activity-id field on SecretTestActivity. It parses the typed
 * text as a long, saves it under "activity_id" in the wine-list preferences, and opens
 * CommentFeedActivity with the same value as an intent extra.
 */
package app.listeners;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.SecretTestActivity;

import java.util.Objects;

public final class ActivityIdEditorListener implements TextView.OnEditorActionListener {
    public final SecretTestActivity activity;

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        SecretTestActivity activity = this.activity;
        Objects.requireNonNull(activity);
        Intent intent = new Intent(activity, CommentFeedActivity.class);
        // Long.parseLong throws NumberFormatException on empty or non-numeric text, so in that
        // case nothing is saved and no activity is started.
        long parseLong = Long.parseLong(activity.activityIdField.getText().toString());
        CoreApplication.instance.getWineListPreferences().edit().putLong("activity_id", parseLong).apply();
        intent.putExtra("activity_id", parseLong);
        activity.startActivity(intent);
        return true;
    }

    public ActivityIdEditorListener(SecretTestActivity activity) {
        this.activity = activity;
    }
}

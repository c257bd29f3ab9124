/*
 * Opens a profile screen for the user of a StyleSection. The user id and the launching activity
 * are read from the section at click time, not when the listener is created.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.profile.TasteProfileAchievementsListActivity;

public final class ProfileOpenListener implements View.OnClickListener {
    public final StyleSection target;

    public ProfileOpenListener(StyleSection target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // The signed-in user's own section opens preferences; other users open their achievements.
        if (CoreApplication.getCurrentUserId() == target.userId) {
            Intent intent = new Intent(target.activity, UserPreferenceActivity.class);
            target.activity.startActivity(intent);
        } else {
            Intent intent = new Intent(target.activity, TasteProfileAchievementsListActivity.class);
            // Only the achievements screen gets the user id, under the "arg_user_id" key.
            intent.putExtra("arg_user_id", target.userId);
            target.activity.startActivity(intent);
        }
    }
}

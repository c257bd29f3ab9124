/*
 * Routes a click to one of two screens depending on a stored preference flag. One is the find
 * friends screen, sent screen index 1, origin "AnalyzingActivity" and an animation flag. The other
 * is registration.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.RegisterActivity;

/**
 * Opens the find friends activity when the profile has been modified, otherwise the register
 * activity.
 */
public class ProfileModifiedClickListener implements View.OnClickListener {

    public final WineStyleAdapter host;

    public ProfileModifiedClickListener(WineStyleAdapter wineStyleAdapter) {
        this.host = wineStyleAdapter;
    }

    @Override public void onClick(View view) {
        // The "profile_modified" flag is read from the wine list preferences on every click and
        // counts as false when unset, so a missing value leads to registration.
        final boolean userModified = CoreApplication.instance.getWineListPreferences()
                .getBoolean("profile_modified", false);
        if (userModified) {
            Intent intent = new Intent(host.activity, FindFriendsActivity.class);
            intent.putExtra("screen", 1);
            intent.putExtra("from", "AnalyzingActivity");
            intent.putExtra("with_animation", true);
            host.activity.startActivity(intent);
        } else {
            Intent intent = new Intent(host.activity, RegisterActivity.class);
            host.activity.startActivity(intent);
        }
    }
}

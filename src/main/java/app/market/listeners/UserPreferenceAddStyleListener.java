package app.market.listeners;

import android.view.View;

import soltator.web.app.R;
import com.soltator.elbevik.activities.UserPreferenceActivity;

/**
 * Click handler that switches the preference screen to the styles list, tracks the tab switch and
 * relabels the add button.
 */
public final class UserPreferenceAddStyleListener implements View.OnClickListener {

    public final UserPreferenceActivity activity;

    public UserPreferenceAddStyleListener(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Tracks the switch under the styles id before the adapter changes.
        activity.trackTabSwitch(R.id.styles);
        activity.showAdapter(activity.stylesAdapter);
        activity.addFab.setText(R.string.add_a_style);
    }
}

/*
 * On a tap of the grapes tab, records the tab switch on the user-preference screen, swaps its list
 * to the grapes adapter and sets the floating add button's label from the add_a_region string.
 */
package app.market.listeners;

import android.view.View;

import soltator.web.app.R;
import com.soltator.elbevik.activities.UserPreferenceActivity;

public final class GrapesSelectClickListener implements View.OnClickListener {
    public final UserPreferenceActivity activity;

    @Override
    public final void onClick(View view) {
        UserPreferenceActivity userPreferenceActivity = this.activity;
        userPreferenceActivity.trackTabSwitch(R.id.grapes);
        userPreferenceActivity.showAdapter(userPreferenceActivity.grapesAdapter);
        userPreferenceActivity.addFab.setText(R.string.add_a_region);
    }

    public GrapesSelectClickListener(UserPreferenceActivity userPreferenceActivity) {
        this.activity = userPreferenceActivity;
    }
}

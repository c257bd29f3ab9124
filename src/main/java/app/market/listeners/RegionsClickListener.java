/*
 * Switches the preference screen to its regions list. It records the tab switch for the regions
 * id, shows the regions adapter and relabels the floating add button with the add_a_grape string.
 */
package app.market.listeners;

import android.view.View;

import soltator.web.app.R;
import com.soltator.elbevik.activities.UserPreferenceActivity;

public final class RegionsClickListener implements View.OnClickListener {
    public final UserPreferenceActivity activity;

    public RegionsClickListener(UserPreferenceActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        UserPreferenceActivity activity = this.activity;
        activity.trackTabSwitch(R.id.regions);
        activity.showAdapter(activity.regionsAdapter);
        activity.addFab.setText(R.string.add_a_grape);
    }
}

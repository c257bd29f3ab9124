/*
 * Click handler for the favorite control on a preference profile screen; each click makes the
 * activity refresh through onDataChanged, using the activity's objectId as the profile it
 * concerns.
 */
package app.market.listeners;

import android.view.View;

import com.soltator.elbevik.activities.PreferenceProfileDetailBaseActivity;

import java.util.ArrayList;
import java.util.List;

public final class ProfileFavoriteClickListener implements View.OnClickListener {
    public final PreferenceProfileDetailBaseActivity activity;

    public ProfileFavoriteClickListener(PreferenceProfileDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<Long> idFavorites = new ArrayList<>();
        idFavorites.add(activity.objectId);
        activity.onDataChanged();
    }
}

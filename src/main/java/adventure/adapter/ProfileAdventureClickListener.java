/*
 * Opens an adventure tapped in a profile list, choosing the screen by comparing the adapter's
 * adventureId with the current user ID.
 */
package adventure.adapter;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.activities.SelneNiaActivity;
import com.soltator.wine_adventure.activities.SelneNiaCompareActivity;

import app.core.ThrottledClickListener;
import app.analytics.Analytics;

import java.io.Serializable;

public class ProfileAdventureClickListener extends ThrottledClickListener {

    public final ProfileAdventureAdapter adapter;
    public final ProfileAdventureAdapter.AdventureViewHolder viewHolder;

    public ProfileAdventureClickListener(ProfileAdventureAdapter adapter, ProfileAdventureAdapter.AdventureViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onThrottledClick(View view) {
        int position = viewHolder.getAdapterPosition();
        // A negative position means the holder is not bound, so the tap is dropped.
        if (position < 0) {
            return;
        }
        final UserAdventure userAdventure = adapter.adventures.get(position);
        Intent intent;
        // When they match, the adventure screen opens by adventure ID and a list-item analytics
        // event is logged. Otherwise the compare screen gets the serialized UserAdventure, with
        // adventureId passed as arg_user_id, and nothing is logged.
        if (CoreApplication.getCurrentUserId() == adapter.adventureId) {
            intent = new Intent(adapter.activity, SelneNiaActivity.class);
            intent.putExtra("ARG_ADVENTURE_ID", userAdventure.adventure.id);
            Analytics.Event event = Analytics.Event.PROFILE_BUTTON_LIST_ITEM;
            Serializable[] payload = {"List", "Adventure"};
            CoreApplication.instance.logEventWithPayload(event, payload);
        } else {
            intent = new Intent(adapter.activity, SelneNiaCompareActivity.class);
            intent.putExtra("ARG_WINE_USER_ADVENTURE", userAdventure);
            intent.putExtra("arg_user_id", adapter.adventureId);
        }
        adapter.activity.startActivity(intent);
    }

}

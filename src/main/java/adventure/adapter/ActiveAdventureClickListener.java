/*
 * Opens the adventure screen by ID for a tapped active-adventure card and logs a profile list-item
 * analytics event, through ThrottledClickListener's onThrottledClick.
 */
package adventure.adapter;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.activities.SelneNiaActivity;

import app.core.ThrottledClickListener;
import app.analytics.Analytics;

import java.io.Serializable;

public class ActiveAdventureClickListener extends ThrottledClickListener {

    public final ActiveAdventureAdapter adapter;
    public final ActiveAdventureAdapter.ActiveAdventureViewHolder viewHolder;

    public ActiveAdventureClickListener(ActiveAdventureAdapter adapter, ActiveAdventureAdapter.ActiveAdventureViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onThrottledClick(View view) {
        int position = viewHolder.getAdapterPosition();
        // getAdapterPosition is negative while the holder is unbound or its change is not yet laid
        // out; returning avoids indexing the list with -1.
        if (position < 0) {
            return;
        }
        UserAdventure userAdventure = adapter.adventures.get(position);

        Intent intent = new Intent(adapter.context, SelneNiaActivity.class);
        intent.putExtra("ARG_ADVENTURE_ID", userAdventure.adventure.id);
        adapter.context.startActivity(intent);
        Analytics.Event event = Analytics.Event.PROFILE_BUTTON_LIST_ITEM;
        Serializable[] payload = {"List", "Adventure"};
        CoreApplication.instance.logEventWithPayload(event, payload);
    }
}

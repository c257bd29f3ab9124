/*
 * Opens the adventure screen by ID for a tapped completed-adventure row. Unlike the other
 * adventure listeners it is a plain OnClickListener, so repeated taps are not throttled.
 */
package adventure.adapter;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.activities.SelneNiaActivity;

public final class CompletedAdventureClickListener implements View.OnClickListener {

    public final CompletedAdventureAdapter adapter;
    public final CompletedAdventureAdapter.CompletedAdventureViewHolder viewHolder;

    public CompletedAdventureClickListener(CompletedAdventureAdapter adapter, CompletedAdventureAdapter.CompletedAdventureViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        int position = viewHolder.getAdapterPosition();
        // A negative position means the holder is not bound to an item, so the tap is ignored
        // instead of reading index -1.
        if (position < 0) {
            return;
        }
        final UserAdventure userAdventure = adapter.adventures.get(position);
        Intent intent = new Intent(adapter.activity, SelneNiaActivity.class);
        intent.putExtra("ARG_ADVENTURE_ID", userAdventure.adventure.id);
        adapter.activity.startActivity(intent);
    }

}

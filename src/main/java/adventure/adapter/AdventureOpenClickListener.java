/*
 * Handles taps on an AdventureAdapter card by opening one of two activities with a zoom
 * transition, chosen by the adventure's type.
 */
package adventure.adapter;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import soltator.web.app.R;
import com.soltator.wine_adventure.activities.SelneNiaActivity;
import com.soltator.wine_adventure.activities.SelneNiaCompareActivity;

import app.core.ThrottledClickListener;

public class AdventureOpenClickListener extends ThrottledClickListener {

    public final AdventureAdapter adapter;
    public final AdventureAdapter.AdventureViewHolder viewHolder;

    public AdventureOpenClickListener(AdventureAdapter adapter, AdventureAdapter.AdventureViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onThrottledClick(View view) {
        int position = viewHolder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        UserAdventure userAdventure = adapter.adventures.get(position);
        Intent intent;
        // Preview adventures open the compare screen with the whole UserAdventure serialized into
        // the intent. Every other type opens the adventure screen by ID, including a null type,
        // because the constant is the receiver of equals.
        if (!Adventure.Type.PREVIEW.equals(userAdventure.adventure.type)) {
            intent = new Intent(adapter.activity, SelneNiaActivity.class);
            intent.putExtra("ARG_ADVENTURE_ID", userAdventure.adventure.id);
        } else {
            intent = new Intent(adapter.activity, SelneNiaCompareActivity.class);
            intent.putExtra("ARG_WINE_USER_ADVENTURE", userAdventure);
        }
        adapter.activity.startActivity(intent);
        // Called right after startActivity so the zoom animations replace the default transition
        // for this launch.
        adapter.activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
}

/*
 * Opens the cellar screen for the wine in a list row. It logs a wine-list button press tagged with
 * the list id, resolves the row's user vintage through the list, and starts MyCellarActivity with
 * the vintage's ids.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.MyCellarActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.analytics.Analytics;

import java.io.Serializable;

import soltator.web.app.R;

public final class CellarWineClickListener implements View.OnClickListener
{
    public final CellarWineList list;
    public final FeedItemViewHolder holder;
    
    @Override
    public final void onClick(final View view) {
        Analytics.Event event = Analytics.Event.WINE_LIST_BUTTON_PRESS;
        Serializable[] params = {"List", list.listId, "Button", "Cellar"};
        CoreApplication.instance.logEventWithPayload(event, params);
        UserVintage vintage = list.loadVintage(holder);
        Intent intent = new Intent(list.activity, MyCellarActivity.class);
        // The user vintage's local id is sent under both LOCAL_USER_VINTAGE_ID and LABEL_ID.
        intent.putExtra("VINTAGE_ID", vintage.getVintage_id());
        intent.putExtra("LOCAL_USER_VINTAGE_ID", vintage.getLocal_id());
        intent.putExtra("LABEL_ID", vintage.getLocal_id());
        list.activity.startActivity(intent);
        // Must come right after startActivity so the new screen slides in from the bottom while
        // the list stays still.
        list.activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.steady_animation);
    }

    public CellarWineClickListener(CellarWineList list, FeedItemViewHolder holder) {
        this.list = list;
        this.holder = holder;
    }
}

/*
 * Opens the top list details screen for the tapped row, looking up the list through the holder's
 * current position. The target activity is named by a string, and it is launched with a scene
 * transition.
 */
package app.elbevik.binders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.TopList;

public final class TopListClickListener implements View.OnClickListener {
    public final TopListAdapter owner;
    public final TopListAdapter.TopListViewHolder holder;

    public TopListClickListener(TopListAdapter owner, TopListAdapter.TopListViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override public final void onClick(View view) {
        TopListAdapter owner = this.owner;
        TopListAdapter.TopListViewHolder holder = this.holder;
        {
            // The position is read at click time, so it follows the row after recycling or list
            // changes.
            TopList topList = owner.topLists.get(holder.getAdapterPosition());
            Intent startIntent = new Intent();
            // Naming the class by string means a wrong name is only detected when the click starts
            // the activity.
            startIntent.setClassName(owner.context, "com.soltator.activities.TopListsDetailsActivity");
            startIntent.putExtra("TopListId", topList.getId());
            // The details screen is only opened from an activity context
            if ((owner.context instanceof Activity)) {
                // makeSceneTransitionAnimation takes an Activity, which is why the context has to
                // be one; with any other context the click starts nothing.
                Bundle bundle = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(((Activity) owner.context)).toBundle();
                owner.context.startActivity(startIntent, bundle);
            }
        }
    }
}

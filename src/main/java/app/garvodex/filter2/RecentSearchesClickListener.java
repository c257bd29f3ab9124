/*
 * Opens RecentSearchesActivity when the show-all row is tapped. It starts the activity with the
 * row view's own context.
 */
package app.garvodex.filter2;

import android.content.Intent;
import android.view.View;

import com.soltator.garvodex.activities.RecentSearchesActivity;

public class RecentSearchesClickListener implements View.OnClickListener {
    public final RecentSearchShowAllAdapter.RecentSearchShowAllViewHolder holder;

    public RecentSearchesClickListener(RecentSearchShowAllAdapter.RecentSearchShowAllViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Uses an explicit Intent to the activity class with no extras, so the screen opens
        // without any arguments.
        holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), RecentSearchesActivity.class));
    }
}

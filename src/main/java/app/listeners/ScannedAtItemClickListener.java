/*
 * Item click handler for the scanned-at list that copies the tapped row's text into the screen's
 * search; the position is not used.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.soltator.activities.ScannedAtActivity;

import app.lists.ItemClickSupport;
import soltator.web.app.R;

public final class ScannedAtItemClickListener
    implements ItemClickSupport.OnItemClickListener
{
    public final ScannedAtActivity activity;

    public final void onItemClick(View view, int position)
    {
        ScannedAtActivity scannedAtActivity = activity;
        // The text comes from the row's textView_item_text view and is stored in searchQuery
        // first. That stored value is what setQuery receives, so the two stay equal.
        scannedAtActivity.searchQuery = ((TextView)view.findViewById(R.id.textView_item_text)).getText().toString();
        scannedAtActivity.searchView.setQuery(scannedAtActivity.searchQuery);
    }

    public ScannedAtItemClickListener(ScannedAtActivity scannedAtActivity)
    {
        activity = scannedAtActivity;
    }
}

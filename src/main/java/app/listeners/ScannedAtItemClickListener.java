package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.soltator.activities.ScannedAtActivity;

import app.lists.ItemClickSupport;
import soltator.web.app.R;

/**
 * Copies the tapped item's text into the search field as the new query.
 */
public final class ScannedAtItemClickListener
    implements ItemClickSupport.OnItemClickListener
{
    public final ScannedAtActivity activity;

    public final void onItemClick(View view, int position)
    {
        ScannedAtActivity scannedatactivity = activity;
        // The query is stored on the activity before it is pushed to the search view so both hold
        // the same text.
        scannedatactivity.searchQuery = ((TextView)view.findViewById(R.id.textView_item_text)).getText().toString();
        scannedatactivity.searchView.setQuery(scannedatactivity.searchQuery);
    }

    public ScannedAtItemClickListener(ScannedAtActivity scannedatactivity)
    {
        activity = scannedatactivity;
    }
}

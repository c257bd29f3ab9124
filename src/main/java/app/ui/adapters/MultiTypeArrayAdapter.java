/*
 * Hands each row's view type, enabled state and view creation to the ListRowItem at that position,
 * so one list can mix row layouts; the simple_list_item_1 layout given to ArrayAdapter is never
 * used by getView.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.listitems.ListRowItem;

import java.util.List;

public class MultiTypeArrayAdapter extends ArrayAdapter<ListRowItem> {
    public final LayoutInflater inflater;

    public MultiTypeArrayAdapter(Context context, List<ListRowItem> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override public int getViewTypeCount() {
        // Must exceed the largest value any ListRowItem.getViewType returns, because ListView uses
        // view types as indexes into its recycle pools.
        return 5;
    }

    @Override public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override public boolean isEnabled(int position) {
        return getItem(position).isEnabled();
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(inflater, convertView, parent);
    }
}

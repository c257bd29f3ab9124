/*
 * Adapts a list of ListRowItem objects for a ListView. Each item inflates or reuses its own row
 * through the shared inflater and reports its view type and whether it can be selected.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import app.listitems.ListRowItem;

import soltator.web.app.R;

public class FollowersAdapter extends ArrayAdapter<ListRowItem> {
    public final LayoutInflater inflater;

    public FollowersAdapter(Context context, ArrayList<ListRowItem> items) {
        super(context, R.layout.followers_item, items);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getViewTypeCount() {
        // Every item's getViewType must return 0 or 1, since ListView only recycles view types
        // below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).isEnabled();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return getItem(position).getView(this.inflater, view, parent);
    }
}

/*
 * Shows mixed rows by handing view type, view building and enabled state to each ListRowItem, so
 * the adapter holds no layout logic of its own.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.listitems.ListRowItem;

import java.util.ArrayList;

import soltator.web.app.R;

public class PeopleFollowAdapter extends ArrayAdapter<ListRowItem> {
    public final LayoutInflater inflater;
    /**
     * ListView expects getItemViewType to return values from 0 to this count minus one, so every
     * item's view type must fall in that range.
     */
    public int viewTypeCount = 2;

    public PeopleFollowAdapter(Context context, ArrayList<ListRowItem> items) {
        super(context, R.layout.people_i_follow_item, items);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return getItem(position).getView(this.inflater, view, parent);
    }

    @Override
    public int getViewTypeCount() {
        return this.viewTypeCount;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).isEnabled();
    }
}

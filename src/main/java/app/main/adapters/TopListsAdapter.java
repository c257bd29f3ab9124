/*
 * BaseAdapter for a ListView that hands all per-row work to ListRow objects. The adapter keeps the
 * rows in the order they were added. Each row reports its view type and whether it is enabled, and
 * builds its own view from the shared inflater.
 */
package app.main.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.toplists.items.ListRow;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the top lists screen; each row draws itself and names its view type.
 */
public class TopListsAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    /**
     * add and clear change this list without notifying the ListView, so callers must call
     * notifyDataSetChanged afterwards to redraw it.
     */
    public final List<ListRow> rows = new ArrayList<>();

    public TopListsAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void add(ListRow row) {
        rows.add(row);
    }

    public void clear() {
        rows.clear();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public ListRow getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever rows are added or cleared.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The type count is the number of ListRow.ViewType constants, so every value a row returns
        // from getViewType must lie from 0 to that count minus 1, as ListView requires.
        return ListRow.ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).getViewType();
    }

    @Override
    public boolean isEnabled(int position) {
        return rows.get(position).isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView may be a recycled view of the same type, which the row can reuse.
        return rows.get(position).getView(inflater, convertView, parent);
    }
}

/*
 * Shows one tappable title row per entry in positionToTitle, in ascending key order. Each row
 * passes its map key to a ShowAllClickListener, which expands the matching places section and
 * removes the entry. addTitle adds entries and announces each insert to the shared adapter.
 */
package app.venues;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

import java.util.TreeMap;
import java.util.Map;

import soltator.web.app.R;

/**
 * Section with "show all" rows; clicking one expands the offline or online places list.
 */
public class ShowAllSection extends ListItem {
    public final ShowAllListener listener;

    public interface ShowAllListener {}

    // row position within the section -> title string resource
    public Map<Integer, Integer> positionToTitle = new TreeMap<>();

    public ShowAllSection(AdapterConfig adapter, ShowAllListener listener) {
        super(adapter);
        this.listener = listener;
    }

    /**
     * The count is the number of titles; each row index maps to the map key at that place in
     * ascending key order.
     */
    @Override
    public int getItemCount() {
        return positionToTitle.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ShowAllViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ShowAllViewHolder vh = (ShowAllViewHolder)holder;
        // keyAt turns the row index into a key. Example: once key 0 is removed the map holds only
        // key 1, so row 0 binds with key 1 and a tap expands the online list.
        int key = keyAt(i);
        if(positionToTitle.containsKey(key)) {
            int title = positionToTitle.get(key);
            vh.bind(title, listener, key);
        }
    }

    /**
     * Walks the keys in ascending order and returns the one at that row. A row past the end falls
     * back to the row number itself.
     */
    private int keyAt(int row) {
        int index = 0;
        for (int key : positionToTitle.keySet()) {
            if (index++ == row) return key;
        }
        return row;
    }

    public static class ShowAllViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public ShowAllViewHolder(ViewGroup parent) {
            super(AppUtils.inflateLayout(parent, R.layout.show_all_places, parent, false));
            titleView = itemView.findViewById(R.id.txtForShowAllRetailers);
        }

        void bind(int id, ShowAllListener listener, int position) {
            titleView.setText(id);
            titleView.setOnClickListener
                    (new ShowAllClickListener(this, listener, position));
        }
    }

    /**
     * pos serves as both the map key and the in-section index passed to positionInAdapter.
     * Example: adding key 1 while key 0 exists reports an insert at row 1.
     */
    public void addTitle(int pos, int title) {
        positionToTitle.put(pos, title);
        adapter.notifyItemInserted(adapter.positionInAdapter(this, pos));
    }

}

package app.venues;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

import java.util.HashMap;
import java.util.Map;

import soltator.web.app.R;

/**
 * Section with "show all" rows; clicking one expands the offline or online places list.
 */
public class ShowAllSection extends ListItem {
    /**
     * On click, ShowAllClickListener casts this to ScannedAtPlacesAdapter.
     */
    public final ShowAllListener listener;

    public interface ShowAllListener {}

    // row position within the section -> title string resource
    public Map<Integer, Integer> positionToTitle = new HashMap<>();

    public ShowAllSection(AdapterConfig adapter, ShowAllListener listener) {
        super(adapter);
        this.listener = listener;
    }

    /**
     * The count is the number of titles, but row indexes are map keys, so once only key 1 is left,
     * row 0 matches nothing.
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
        // Rows without a title are left unbound, so a recycled view keeps its old text and click
        // listener.
        if(positionToTitle.containsKey(i)) {
            int title = positionToTitle.get(i);
            vh.bind(title, listener, i);
        }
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
     * pos has to be the key the click listener expects, 0 or 1, because it selects which list gets
     * expanded.
     */
    public void addTitle(int pos, int title) {
        positionToTitle.put(pos, title);
        adapter.notifyItemInserted(adapter.positionInAdapter(this, pos));
    }

}

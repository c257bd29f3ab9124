/*
 * Lists grapes with an icon, a name and a selection icon, while the selection itself lives in the
 * search held by the listener rather than in the adapter. onBindViewHolder reads the grape at the
 * position, attaches a GrapeClickListener, and shows the selection icon only if the grape's id is
 * in the search's grape ids. The click listener edits those ids and asks for the row to be
 * rebound, which is how the icon changes.
 */
package app.garvodex.filter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Grape;
import soltator.web.app.R;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import app.main.wineexplorer.filter.FilterState.GrapeFilterState;

import java.util.ArrayList;
import java.util.List;

// Grape List
public class GrapeFilterAdapter extends ListItem {

    public interface GrapeSelectionListener {}

    public List<Grape> grapes = new ArrayList<>();
    /**
     * Must be a GrapeFilterState, since both binding and clicks cast it to read the search.
     */
    public GrapeSelectionListener listener;

    public GrapeFilterAdapter(final AdapterConfig config, GrapeSelectionListener listener) {
        super(config);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new GrapeFilterAdapter.GrapeViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        final GrapeFilterAdapter.GrapeViewHolder viewHolder = (GrapeFilterAdapter.GrapeViewHolder) holder;
        final Grape item = grapes.get(position);
        viewHolder.icon.setImageResource(R.drawable.icon_grape);
        viewHolder.itemView.setOnClickListener(new GrapeClickListener(viewHolder, item));
        viewHolder.label.setText(item.getName());
        if (((GrapeFilterState)viewHolder.adapter.listener).search.getGrape_ids().contains(item.getId())) {
            viewHolder.selectionIcon.setVisibility(View.VISIBLE);
        }else{
            // Hidden explicitly in this branch because a recycled holder may still show the icon
            // from a previous grape.
            viewHolder.selectionIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return grapes != null ? grapes.size() : 0;
    }

    // INNER CLASSES

    public class GrapeViewHolder extends RecyclerView.ViewHolder {
        // enclosing adapter, reached from the click listener
        public final GrapeFilterAdapter adapter = GrapeFilterAdapter.this;
        public ImageView icon;
        public TextView label;
        public ImageView selectionIcon;

        /**
         * All three views are looked up once here from filter_binder_item and then reused on every
         * bind.
         */
        public GrapeViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_binder_item, parent, false));
            this.icon = (ImageView) itemView.findViewById(R.id.icon);
            this.label = (TextView) itemView.findViewById(R.id.name);
            this.selectionIcon = (ImageView) itemView.findViewById(R.id.selection);
        }
    }
}

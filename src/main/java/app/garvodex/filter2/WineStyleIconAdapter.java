/*
 * Shows wine styles as icon rows with a fixed style icon, a name and a selection mark. The
 * listener is cast to FilterAdapter.WineStyleIconFilter. Its search's wine style id list decides
 * the mark, and its getExclusions dims excluded names to half opacity. Each row gets a
 * WineStyleIconClickListener that toggles ids in that same list, so a rebind shows the change.
 */
package app.garvodex.filter2;

import recycler.sections.ListItem;

import app.recycler.binding.AdapterConfig;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineStyle;
import soltator.web.app.R;

import app.garvodex.filter.FilterAdapter;

import java.util.ArrayList;
import java.util.List;

public class WineStyleIconAdapter extends ListItem {
    public List<WineStyle> styles = new ArrayList<>();
    public WineStyleIconListener listener;
    public static final String TAG = "e0";

    public interface WineStyleIconListener {

    }

    public WineStyleIconAdapter(AdapterConfig itemAdapter, WineStyleIconListener listener) {
        super(itemAdapter);
        this.listener = listener;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WineStyleIconViewHolder holder = (WineStyleIconViewHolder) viewHolder;
        final WineStyle wineStyle = styles.get(position);
        // Every style uses the same drawable; only the name differs between rows.
        holder.iconView.setImageResource(R.drawable.icon_winestyle);
        holder.itemView.setOnClickListener(new WineStyleIconClickListener(holder, wineStyle));
        holder.nameView.setText(wineStyle.getName());
        // A row is selected when its id is in the list returned by the search's getWine_style_ids.
        // The click listener edits the list returned by the same call.
        if (((FilterAdapter.WineStyleIconFilter) holder.outer.listener).search.getWine_style_ids().contains(wineStyle.getId()))
            holder.selectionView.setVisibility(View.VISIBLE);
        else
            holder.selectionView.setVisibility(View.GONE);

        String filterTag = FilterAdapter.TAG;
        wineStyle.getName();
        // A style with one or more exclusions is drawn at half opacity and stays in the list.
        holder.nameView.setAlpha(((FilterAdapter.WineStyleIconFilter) holder.outer.listener).getExclusions(wineStyle).isEmpty() ? 1.0f : 0.5f);
    }


    @Override
    public int getItemCount() {
        // A null styles list counts as zero rows.
        return styles != null ? styles.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new WineStyleIconViewHolder(parent);
    }

    public class WineStyleIconViewHolder extends RecyclerView.ViewHolder {
        // The enclosing adapter, read by the click listener
        public final WineStyleIconAdapter outer = WineStyleIconAdapter.this;
        public ImageView iconView;
        public TextView nameView;
        public ImageView selectionView;

        public WineStyleIconViewHolder(ViewGroup parent) {
            // Uses the same filter_binder_item layout as the country and food rows.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_binder_item, parent, false));
            iconView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
            selectionView = itemView.findViewById(R.id.selection);
        }


    }
}

/*
 * A list section with a header (icon, title and subtitle taken from resource ids) above a nested
 * RecyclerView of UserAdventure items shown through an AdventureAdapter. The section reports one
 * row when it holds adventures and none when the list is empty, so it drops out of the parent list
 * while empty. onCreateViewHolder builds the nested adapter around the current list. setAdventures
 * later swaps a new list into that adapter if it exists, then asks the parent adapter to refresh
 * so the row count is recomputed.
 */
package app.wine.adventure.binder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import soltator.web.app.R;

import adventure.adapter.AdventureAdapter;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

import java.util.ArrayList;
import java.util.List;

public class AdventureBinder extends ListItem {

    public final Activity activity;
    public final int iconRes;
    public final int titleRes;
    public final int subtitleRes;
    /**
     * Shared by reference with the nested adapter once the holder is created. It starts empty, so
     * the section stays hidden until setAdventures supplies data.
     */
    public List<UserAdventure> adventures = new ArrayList<>();
    public AdventureAdapter adapter;

    public AdventureBinder(AdapterConfig config, Activity activity, int iconRes, int titleRes, int subtitleRes) {
        super(config);
        this.activity = activity;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        AdventureHolder holder = (AdventureHolder) vh;

    }

    @Override
    public int getItemCount() {
        // There is at most one row, because the whole list renders inside that row's nested
        // recycler; for example, three adventures still give a count of 1.
        return adventures.isEmpty() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.binder_adventure, parent, false);
        AdventureHolder holder = new AdventureHolder(view);

        // The adapter is built here rather than in the constructor, so it stays null until the
        // parent first creates this row; setAdventures checks for that.
        adapter = new AdventureAdapter(activity);
        adapter.adventures = adventures;
        adapter.notifyDataSetChanged();
        holder.adventuresRecycler.setAdapter(adapter);

        holder.icon.setImageResource(iconRes);
        holder.title.setText(titleRes);
        holder.subtitle.setText(subtitleRes);

        return holder;
    }

    public void setAdventures(List<UserAdventure> adventures) {
        this.adventures = adventures;

        if (adapter != null) {
            adapter.adventures = adventures;
            adapter.notifyDataSetChanged();
        }

        parentAdapter.notifyDataSetChanged();
    }

    public static class AdventureHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView title;
        public final TextView subtitle;
        public final RecyclerView adventuresRecycler;

        public AdventureHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            adventuresRecycler = itemView.findViewById(R.id.adventures_recycler_view);
        }
    }
}

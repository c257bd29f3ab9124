/*
 * A list section with a single row whose nested RecyclerView lays out completed UserAdventure
 * items in a grid through a CompletedAdventureAdapter. The row count is one when the list has
 * adventures and zero otherwise. onCreateViewHolder connects the adapter to the current list,
 * stores the nested recycler and then calls configureLayout, which sizes the grid from
 * AdventureManager.gridConfig and the adapter's item count.
 */
package app.wine.adventure.binder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import soltator.web.app.R;

import app.vintage.GridConfig;
import app.vintage.GridSpanSizeLookup;

import adventure.adapter.CompletedAdventureAdapter;
import adventure.logic.AdventureManager;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

import java.util.ArrayList;
import java.util.List;

public class CompletedBinder extends ListItem {

    public final Activity activity;
    /**
     * Handed to the adapter by reference in onCreateViewHolder. Reassigning this field later does
     * not change the list held by an adapter that is already built.
     */
    public List<UserAdventure> adventures = new ArrayList<>();
    public CompletedAdventureAdapter adapter;
    public RecyclerView recycler;

    public CompletedBinder(AdapterConfig config, Activity activity) {
        super(config);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        CompletedHolder holder = (CompletedHolder) vh;
    }

    @Override
    public int getItemCount() {
        return adventures.isEmpty() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.binder_completed, parent, false);
        CompletedHolder holder = new CompletedHolder(view);

        adapter = new CompletedAdventureAdapter(activity);
        adapter.adventures = adventures;
        adapter.notifyDataSetChanged();

        // This must be assigned before configureLayout runs, because that method reads both
        // recycler and adapter; calling it earlier would meet null fields.
        recycler = holder.completedRecycler;
        configureLayout();
        holder.completedRecycler.setAdapter(adapter);

        return holder;
    }

    public final void configureLayout() {
        final Activity context = activity;
        // The item count is read once, when the layout manager is built, so the span lookup
        // reflects the list size at that moment.
        final int itemCount = adapter.getItemCount();
        final GridConfig gridConfig = AdventureManager.gridConfig;
        final GridLayoutManager manager = new GridLayoutManager(context, gridConfig.spanCount);
        manager.setSpanSizeLookup(new GridSpanSizeLookup(gridConfig, itemCount));

        recycler.setLayoutManager(manager);
    }

    public class CompletedHolder extends RecyclerView.ViewHolder {

        public final RecyclerView completedRecycler;

        public CompletedHolder(View itemView) {
            super(itemView);
            completedRecycler = (RecyclerView) itemView.findViewById(R.id.completed_adventures_recycler_view);
        }
    }
}

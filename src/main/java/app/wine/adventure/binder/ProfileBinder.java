/*
 * A profile section whose single row holds two nested RecyclerViews, one for new adventures
 * through a ProfileAdventureAdapter and one for active adventures through an
 * ActiveAdventureAdapter, plus a show-all link and a count of new adventures. The row exists only
 * when at least one of the two lists is non-empty. onCreateViewHolder builds both adapters around
 * the current lists and uses configureLayout to pick the layout for the first recycler.
 * onBindViewHolder refreshes the new-adventure count from AdventureManager's engagement adventures
 * each time the row is bound.
 */
package app.wine.adventure.binder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import soltator.web.app.R;

import app.vintage.GridConfig;
import app.vintage.GridSpanSizeLookup;

import adventure.adapter.ActiveAdventureAdapter;
import adventure.adapter.ProfileAdventureAdapter;
import adventure.logic.AdventureManager;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

import java.util.ArrayList;
import java.util.List;

public class ProfileBinder extends ListItem {

    public final Activity activity;
    /**
     * The profile owner's id: it is compared with the current user id to choose the show-all
     * label, and it is passed to the profile adapter.
     */
    public final long userId;

    public List<UserAdventure> newAdventures = new ArrayList<>();
    public List<UserAdventure> activeAdventures = new ArrayList<>();
    public ProfileAdventureAdapter profileAdapter;
    public ActiveAdventureAdapter activeAdapter;
    public RecyclerView adventuresRecycler;

    public ProfileBinder(AdapterConfig config, Activity activity, long userId) {
        super(config);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ProfileHolder holder = (ProfileHolder) vh;
        List<UserAdventure> engagementAdventures = AdventureManager.getInstance().getEngagementAdventures();
        if (engagementAdventures.isEmpty()) {
            holder.newAdventuresGroup.setVisibility(View.GONE);
        } else {
            // The list size picks the plural form and is also inserted as the number, so 3
            // engagement adventures select the form for 3 and show 3. An empty list hides the
            // whole group instead.
            holder.newAdventuresText.setText(activity.getResources().getQuantityString(R.plurals.wine_adventure_new_adventures, engagementAdventures.size(), engagementAdventures.size()));
            holder.newAdventuresGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The section is hidden only when both lists are empty; a single new or active adventure
        // is enough to show it.
        return newAdventures.isEmpty() && activeAdventures.isEmpty() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.binder_profile_adventure, parent, false);
        ProfileHolder holder = new ProfileHolder(view);
        holder.showAllText.setOnClickListener(new LibraryOpenListener(this));

        // On another user's profile only the link text changes; the listener still opens the
        // library.
        if (CoreApplication.getCurrentUserId() != userId) {
            holder.showAllText.setText(R.string.wine_adventure_go_to_your_adventure);
        }

        profileAdapter = new ProfileAdventureAdapter(activity, userId);
        profileAdapter.adventures = newAdventures;
        profileAdapter.notifyDataSetChanged();
        // Both adventuresRecycler and profileAdapter must be set before configureLayout, which
        // reads them.
        adventuresRecycler = holder.adventuresRecycler;
        configureLayout();
        holder.adventuresRecycler.setAdapter(profileAdapter);

        activeAdapter = new ActiveAdventureAdapter(activity);
        activeAdapter.adventures = activeAdventures;
        activeAdapter.notifyDataSetChanged();
        holder.activeRecycler.setAdapter(activeAdapter);

        return holder;
    }

    // More than four adventures scroll horizontally; fewer are laid out in a grid.
    public final void configureLayout() {
        // For example, 5 adventures give a horizontal list, while 4 use the grid with a span
        // lookup built for 4 items.
        if (profileAdapter.getItemCount() > 4) {
            adventuresRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        } else {
            final Activity context = activity;
            final int itemCount = profileAdapter.getItemCount();
            final GridConfig gridConfig = AdventureManager.gridConfig;
            final GridLayoutManager manager = new GridLayoutManager(context, gridConfig.spanCount);
            manager.setSpanSizeLookup(new GridSpanSizeLookup(gridConfig, itemCount));

            adventuresRecycler.setLayoutManager(manager);
        }
    }

    public static class ProfileHolder extends RecyclerView.ViewHolder {

        public final RecyclerView adventuresRecycler;
        public final RecyclerView activeRecycler;
        public final TextView showAllText;
        public final Group newAdventuresGroup;
        public final TextView newAdventuresText;

        public ProfileHolder(View view) {
            super(view);

            adventuresRecycler = (RecyclerView) view.findViewById(R.id.profile_adventures_recycler_view);
            activeRecycler = (RecyclerView) view.findViewById(R.id.profile_active_adventures_recycler_view);
            showAllText = (TextView) view.findViewById(R.id.show_all);
            newAdventuresText = (TextView) view.findViewById(R.id.new_adventures);
            newAdventuresGroup = (Group) view.findViewById(R.id.new_adventures_group);
        }
    }
}

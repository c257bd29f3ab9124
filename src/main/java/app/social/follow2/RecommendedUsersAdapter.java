/*
 * Shows one section row holding a nested list of recommended users and a show-all link. A single
 * FindFriendsAdapter backs the nested list of every holder created. Binding refreshes that list
 * and wires the link to open the full recommended users screen.
 */
package app.social.follow2;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.ui.adapters.FindFriendsAdapter;
import app.recycler.binding.AdapterConfig;

import soltator.web.app.R;

public class RecommendedUsersAdapter extends BaseSectionAdapter {

    /**
     * Field initializers run after the superclass constructor, so activity is already set when
     * this adapter is built.
     */
    public FindFriendsAdapter findFriendsAdapter = new FindFriendsAdapter(this.activity);

    public static class RecommendedUsersViewHolder extends RecyclerView.ViewHolder {

        public final RecyclerView recyclerView;

        public final View showAll;

        public RecommendedUsersViewHolder(View view) {
            super(view);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            this.showAll = view.findViewById(R.id.show_all);
        }
    }

    public RecommendedUsersAdapter(AdapterConfig adapterConfig, FragmentActivity fragmentActivity, boolean visible) {
        super(adapterConfig, fragmentActivity, visible);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        RecommendedUsersViewHolder recommendedUsersViewHolder = new RecommendedUsersViewHolder(AppUtils.inflateLayout(viewGroup, R.layout.recommended_featured_users, viewGroup, false));
        recommendedUsersViewHolder.recyclerView.setAdapter(this.findFriendsAdapter);
        return recommendedUsersViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecommendedUsersViewHolder recommendedUsersViewHolder = (RecommendedUsersViewHolder) viewHolder;
        // Redraws the nested list with whatever the find-friends adapter holds at bind time.
        this.findFriendsAdapter.notifyDataSetChanged();
        // The listener is set on each bind rather than at creation; it only needs this section to
        // reach the activity.
        recommendedUsersViewHolder.showAll.setOnClickListener(new ShowAllClickListener(this));
    }
}

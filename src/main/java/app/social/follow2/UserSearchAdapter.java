/*
 * Lists user search results, one row per item, each with a name, a subtitle, a profile image and
 * follow controls. Unlike the other sections, the row count is the size of items, so the inherited
 * visible flag does not change how many rows appear. Binding picks the subtitle by privacy state
 * and attaches a click listener that opens the user's profile. It also hands the follow buttons to
 * UserViewHolder helpers with an AdapterRefreshListener, so a follow change redraws the whole list
 * through the shared config.
 */
package app.social.follow2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.WineImage;

import app.util.AppUtils;
import app.tallelia.UserViewHolder;
import app.recycler.binding.AdapterConfig;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public class UserSearchAdapter extends BaseSectionAdapter {

    /**
     * Starts empty, giving zero rows; binding indexes it directly by position.
     */
    public List<UserSearchItem> items;

    /**
     * Read-only view of one user row's data; getId may be null, which UserDiffCallback treats as
     * never matching.
     */
    public interface UserSearchItem {
        Long getId();

        WineImage getImage();

        String getName();

        int getRatingsCount();

        UserRelationship getRelationship();

        UserStatistics getStatistics();

        UserVisibility getVisibility();

        int getFollowersCount();
    }

    public static class UserSearchViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;

        public final TextView subTitle;

        public final ImageView image;

        public final ToggleButton follow;

        public final ToggleButton followRequest;

        public UserSearchViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.user_image);
            this.title = (TextView) view.findViewById(R.id.title);
            this.subTitle = (TextView) view.findViewById(R.id.sub_title);
            this.follow = (ToggleButton) view.findViewById(R.id.follow);
            this.followRequest = (ToggleButton) view.findViewById(R.id.follow_request);
        }
    }

    public UserSearchAdapter(AdapterConfig adapterConfig, FragmentActivity fragmentActivity) {
        super(adapterConfig, fragmentActivity);
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new UserSearchViewHolder(AppUtils.inflateLayout(viewGroup, R.layout.search_user_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserSearchViewHolder userSearchViewHolder = (UserSearchViewHolder) viewHolder;
        UserSearchItem userSearchItem = this.items.get(position);
        userSearchViewHolder.title.setText(userSearchItem.getName());
        // Each count both selects the plural form and supplies the printed number; for example a
        // count of 1 picks the singular form with "1", and 12 picks the plural form with "12".
        String ratingsText = this.activity.getResources().getQuantityString(R.plurals.ratings_plural, userSearchItem.getRatingsCount(), Integer.toString(userSearchItem.getRatingsCount()));
        String followersText = this.activity.getResources().getQuantityString(R.plurals.followers_plural, userSearchItem.getFollowersCount(), Integer.toString(userSearchItem.getFollowersCount()));
        UserVisibility visibility = userSearchItem.getVisibility();
        UserRelationship relationship = userSearchItem.getRelationship();
        // Shown as private when a follow request is pending or the visibility is authorized
        boolean followRequested = (relationship != null && relationship.getFollow_requested()) || UserVisibility.authorized.equals(visibility);
        // A private row hides both counts and uses the cash colour; otherwise the ratings and
        // followers texts are joined with a comma and a space in the light text colour.
        if (followRequested) {
            TextView textView = userSearchViewHolder.subTitle;
            Context context = this.activity;
            textView.setTextColor(context.getColor(R.color.cash));
            userSearchViewHolder.subTitle.setText(R.string.private_profile);
        } else {
            TextView textView = userSearchViewHolder.subTitle;
            Context context = this.activity;
            textView.setTextColor(context.getColor(R.color.light_text));
            userSearchViewHolder.subTitle.setText(ratingsText + ", " + followersText);
        }
        UserViewHolder.loadProfileImage(userSearchItem.getImage(), userSearchViewHolder.image);
        // A new listener on each bind keeps the click tied to the item now bound, not one from a
        // recycled row; followRequested tells the profile screen a follow request is involved.
        userSearchViewHolder.itemView.setOnClickListener(new UserSearchClickListener(this, userSearchItem, followRequested));
        // Button state is set first, then listeners, both from the item's id, visibility and
        // relationship on every bind, so a recycled row is redrawn for the user now bound.
        UserViewHolder.updateFollowButtons(userSearchItem.getId(), userSearchItem.getVisibility(), userSearchItem.getRelationship(), userSearchViewHolder.follow, userSearchViewHolder.followRequest);
        // The refresh listener redraws every row through the config, not just this one, after a
        // follow change.
        UserViewHolder.bindFollowListeners(userSearchItem.getId(), userSearchItem.getVisibility(), userSearchItem.getRelationship(), userSearchItem.getStatistics(), new AdapterRefreshListener(this), userSearchViewHolder.follow, userSearchViewHolder.followRequest);
    }

    /**
     * Overrides the base section's single-row count.
     */
    @Override
    public int getItemCount() {
        return this.items.size();
    }
}

/*
 * Builds one list adapter from seven section adapters, registering each in the inherited binders
 * list in a fixed order that sets the section order on screen. Four sections can be shown or
 * hidden with a flag. The user-search section's items can be replaced with a computed diff,
 * appended to, or cleared.
 */
package app.ui.adapters;

import androidx.recyclerview.widget.DiffUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.recycler.sections.AdapterGroup;
import app.social.follow2.LoadingAdapter;
import app.social.follow2.NoMatchesAdapter;
import app.social.follow2.PopularInCountryAdapter;
import app.social.follow2.RecommendedUsersAdapter;
import app.social.follow2.SocialMediaAdapter;
import app.social.follow2.TrendsetterAdapter;
import app.social.follow2.UserDiffCallback;
import app.social.follow2.UserSearchAdapter;

import java.util.List;

public class UserProfileAdapter extends AdapterGroup {
    public TrendsetterAdapter headerSection;
    public NoMatchesAdapter statsSection;
    public SocialMediaAdapter ratingsSection;
    public PopularInCountryAdapter followersSection;
    public RecommendedUsersAdapter reviewsSection;
    public UserSearchAdapter friendsSection;
    public LoadingAdapter wineListSection;

    /**
     * Each visibility setter just forwards to the section's show or hide.
     */
    public void setRatingsSectionVisible(boolean visible) {
        if (visible)
            ratingsSection.show();
        else
            ratingsSection.hide();
    }

    public void setStatsSectionVisible(boolean visible) {
        if (visible)
            statsSection.show();
        else
            statsSection.hide();
    }

    public void setFollowersSectionVisible(boolean visible) {
        if (visible)
            followersSection.show();
        else
            followersSection.hide();
    }

    public void setReviewsSectionVisible(boolean visible) {
        if (visible)
            reviewsSection.show();
        else
            reviewsSection.hide();
    }

    /**
     * When clearExisting is true, the items are replaced and a DiffUtil result is dispatched so
     * only changed rows update. When it is false, friends are appended and the whole section is
     * redrawn.
     */
    public void setFriends(List<UserSearchAdapter.UserSearchItem> friends, boolean clearExisting) {
        if (clearExisting) {
            UserSearchAdapter section = friendsSection;
            // The old list is kept before the swap so the diff can compare old with new. The new
            // list is assigned by reference, so the section now holds the caller's list object.
            List<UserSearchAdapter.UserSearchItem> oldItems = section.items;
            section.items = friends;
            // Replace the list and dispatch the computed difference
            DiffUtil.calculateDiff(new UserDiffCallback(section, oldItems, friends), true).dispatchUpdatesTo(section.updateTarget);
        } else {
            UserSearchAdapter section = friendsSection;
            // Appends in place and redraws the whole section instead of computing a diff.
            section.items.addAll(friends);
            section.notifyDataSetChanged();
        }
    }

    public void clearFriends() {
        UserSearchAdapter section = friendsSection;
        List<UserSearchAdapter.UserSearchItem> items = section.items;
        // A null list is left as it is and no redraw is requested.
        if (items != null) {
            items.clear();
            section.notifyDataSetChanged();
        }
    }

    /**
     * Each section receives this group as its parent; the order of the binders.add calls below is
     * the display order.
     */
    public UserProfileAdapter(FragmentActivity activity, Fragment fragment) {

        headerSection = new TrendsetterAdapter(this, activity, false);
        this.binders.add(headerSection);

        statsSection = new NoMatchesAdapter(this, activity, false);
        this.binders.add(statsSection);

        ratingsSection = new SocialMediaAdapter(this, activity, fragment, false);
        this.binders.add(ratingsSection);

        followersSection = new PopularInCountryAdapter(this, activity, false);
        this.binders.add(followersSection);

        reviewsSection = new RecommendedUsersAdapter(this, activity, false);
        this.binders.add(reviewsSection);

        friendsSection = new UserSearchAdapter(this, activity);
        this.binders.add(friendsSection);

        wineListSection = new LoadingAdapter(this, activity, false);
        this.binders.add(wineListSection);
    }
}

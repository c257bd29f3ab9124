/*
 * Carousel section holding three review tabs, helpful, recent and friends, each a child section
 * built with the same DetailsHost. The constructor creates and registers the children and hands
 * them the user vintage. Binding starts ReviewsLoadRunnable, which fills the tabs and, through
 * ReviewsLoader, the friends header; that loader reads headerView, so it relies on bindSection
 * having inflated it. A scroll listener logs a tab change whenever scrolling settles on the recent
 * or friends tab.
 */
package app.vintage.details;

import com.soltator.CoreApplication;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.labelscan.sections.DetailsHost;
import app.labelscan.sections.FriendsReviewsSection;
import app.labelscan.sections.HelpfulReviewsSection;
import app.labelscan.sections.RecentReviewsSection;
import d.v.reviews.cache.ReviewHelper;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.List;

import soltator.web.app.R;

import com.squareup.picasso.Picasso;
import app.recycler.binding.AdapterConfig;
public class ReviewTabsSection extends CarouselSectionAdapter {
    public static final String TAG = "m2";

    /**
     * Holder for the ids the loader queries by: userId is passed to each tab's setReviews, and
     * vintageId selects the wine's reviews.
     */
    public static class ReviewTabsIds {
        public Long userId;
        public Long vintageId;
    }

    public HelpfulReviewsSection helpfulReviewsAdapter;
    public RecentReviewsSection latestReviewsAdapter;
    public FriendsReviewsSection friendsAdapter;
    public View headerView;
    public final ReviewTabsIds ids;

    public UserVintage vintage;

    public ReviewTabsSection(AdapterConfig config, FragmentActivity host, ReviewTabsIds ids, UserVintage vintage, DetailsHost handler) {
        super(config, host);
        this.ids = ids;
        helpfulReviewsAdapter = new HelpfulReviewsSection(adapterGroup, handler);
        latestReviewsAdapter = new RecentReviewsSection(adapterGroup, handler);
        friendsAdapter = new FriendsReviewsSection(adapterGroup, handler);
        // Added in the order helpful, recent, friends; the scroll listener looks the first visible
        // position up in the same collection, so this order decides which tab a position means.
        adapterGroup.a.add(helpfulReviewsAdapter);
        adapterGroup.a.add(latestReviewsAdapter);
        adapterGroup.a.add(friendsAdapter);
        setVintage(vintage);
    }

    /**
     * @param userVintage May be null if a user doesn't have a vintage
     */
    public void setVintage(UserVintage userVintage) {
        // The section keeps its own copy as well, because ReviewsLoader reapplies owner.vintage to
        // each tab after loading.
        vintage = userVintage;
        helpfulReviewsAdapter.setVintage(userVintage);
        latestReviewsAdapter.setVintage(userVintage);
        friendsAdapter.setVintage(userVintage);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SectionHolder sectionHolder = (SectionHolder) holder;
        // Loading runs on a new thread on every bind, so each rebind starts another load; the
        // loaded tabs are then built on the main thread.
        new Thread(new ReviewsLoadRunnable(this, sectionHolder)).start();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.review_tabs;
    }

    @Override
    public void bindSection(SectionHolder sectionHolder, ViewGroup parent) {
        sectionHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Logging happens only once scrolling stops, so one swipe gives at most one event;
                // the helpful tab matches neither check and logs nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast assumes the carousel uses a LinearLayoutManager; NO_POSITION is
                    // returned when no item is visible.
                    final int adapterPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (RecyclerView.NO_POSITION != adapterPosition) {
                        Object adapter = adapterGroup.a.get(adapterPosition);
                        if(adapterGroup.a.get(adapterPosition) instanceof FriendsReviewsSection){
                            CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_TAB_CHANGE, "Tab", "Friends");
                        }else if(adapterGroup.a.get(adapterPosition) instanceof RecentReviewsSection){
                            CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_TAB_CHANGE, "Tab", "Recent");
                        }
                    }
                }
            }
        });

        // Inflated with attachToRoot false, so it is not yet in the hierarchy; ReviewsLoader later
        // installs it through setCustomView and fills its friends view.
        headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_tab_friends, sectionHolder.customView, false);
    }


    /**
     * Prefetches the small square images of followed users who reviewed this wine, asking
     * ReviewHelper for five, into Picasso's cache; fetch with a null callback loads without a
     * target.
     */
    public final void loadFriendImages(long vintageId) {
        final List<User> friendsUsers = ReviewHelper.findFollowingUsers(vintageId, 5);

        for (final User user : friendsUsers) {
            if (user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null) {
                final Uri imageUri = user.getWineImage().getVariation_small_square();
                final String message = "addFriendImage: " + imageUri;
                Picasso.get().load(imageUri).fetch(null);
            }
        }
    }
}

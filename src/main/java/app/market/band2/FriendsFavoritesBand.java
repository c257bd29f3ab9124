/*
 * Builds a market band from vintages that the user's mutual friends rated highly. `load` makes
 * blocking REST calls in a fixed order: the following list, rating activities for up to five
 * mutual friends, then a price lookup. Along the way it gathers vintages rated 4 or more together
 * with the friends' reviews. It then trims the set to priced vintages, stores them in the local
 * database and picks one review per vintage. The result goes to the callback as an `Item`, and
 * `onBind` later copies that `Item` into the row's `PerfectBottleAdapter`.
 */
package app.market.band2;

import android.text.TextUtils;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.ActivityItem;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.BubblesTextureView;

import app.ui.adapters.PerfectBottleAdapter;
import app.listeners.VintageListAdapter;
import app.analytics.Analytics;
import app.api.ApiClient;
import app.loader.LoadCallback;
import app.database.WineDatabaseHelper;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;
import app.market.band.GenericWineClubBinder;
import app.market.actions.MarketBandBinder;
import app.sections.BandContext;
import app.bands.MarketBandType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Band with the vintages that mutual friends rated highly.
 */
public class FriendsFavoritesBand extends GenericWineClubBinder {
    /**
     * Used to build the band adapter and its fragment manager in `load`, and to resolve the title
     * string.
     */
    public final FragmentActivity activity;

    public FriendsFavoritesBand(BandContext sectionAdapter, FragmentActivity activity) {
        super(sectionAdapter);
        this.activity = activity;
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.FRIENDS_FAVORITES;
    }

    @Override
    public synchronized void load(LoadCallback callback) throws IOException {
        // One id is appended per qualifying review, so a vintage rated by several friends appears
        // here more than once. This list is only used for the price lookup.
        ArrayList<Long> vintageIds = new ArrayList<>();
        // Keyed by vintage id, so a later review of the same vintage replaces the stored backend
        // object rather than adding a second entry.
        LongSparseArray vintagesById = new LongSparseArray<>(10);
        LongSparseArray reviewsById = new LongSparseArray<>(10);
        Response response = ApiClient.getInstance().getService()
                .getFollowing(CoreApplication.getCurrentUserId(), 0, 200, true).execute();
        if (response != null && response.isSuccessful()) {
            List following = (List) response.body();
            if (following != null && !following.isEmpty()) {
                // Starts at 1 and is bumped once per mutual friend, and the loop stops when it
                // passes 5. After the fifth mutual friend it reaches 6 and the loop breaks, so at
                // most five friends' activities are fetched. Non-mutual or featured users don't
                // count toward the limit.
                int friendCount = 1;
                for (UserBackend user : (List<UserBackend>) following) {
                    if (!user.getIs_featured()) {
                        UserRelationship relationship = user.relationship;
                        // only mutual friends count
                        if (relationship != null && relationship.getIs_followed_by_me()
                                && user.relationship.getIs_following_me()) {
                            Response activitiesResponse = ApiClient.getInstance().getService()
                                    .getRatingActivities(Long.toString(user.getId().longValue()), 0, 50, null).execute();
                            if (activitiesResponse != null && activitiesResponse.isSuccessful()) {
                                List activities = (List) activitiesResponse.body();
                                if (activities != null && !activities.isEmpty()) {
                                    for (ActivityItem item : (List<ActivityItem>) activities) {
                                        if (item != null && ActivityVerb.reviewed.equals(item.verb)
                                                && ActivityObjectType.user_vintage.equals(item.object_type)
                                                && item.getObject() instanceof UserVintageBackend) {
                                            UserVintageBackend userVintage = (UserVintageBackend) item.getObject();
                                            if (userVintage.vintage != null) {
                                                Review review = userVintage.review;
                                                // The threshold is inclusive: a 4.0 rating qualifies
                                                // and a 3.9 one does not. A review without a rating
                                                // object is skipped.
                                                if (review != null && review.getRating() >= 4.0F) {
                                                    vintageIds.add(Long.valueOf(userVintage.vintage.getId()));
                                                    vintagesById.put(userVintage.vintage.getId(), userVintage.vintage);
                                                    // The review list for a vintage is created the first
                                                    // time that vintage qualifies, so later reviews from
                                                    // other friends append to the same list.
                                                    if (reviewsById.get(userVintage.vintage.getId()) == null) {
                                                        reviewsById.put(userVintage.vintage.getId(), new ArrayList<>());
                                                    }
                                                    ReviewBackend reviewBackend = userVintage.review;
                                                    // Attaches the friend and the activity to the review
                                                    // object itself, so whoever receives the review
                                                    // later also gets its author and source activity.
                                                    reviewBackend.user = user;
                                                    reviewBackend.activity = item;
                                                    ((List) reviewsById.get(userVintage.vintage.getId())).add(userVintage.review);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            friendCount++;
                        }
                    }
                    if (friendCount > 5) {
                        break;
                    }
                }
                // Prices are requested for every collected id, duplicates included. If the
                // response is null, no trimming happens and every collected vintage is kept.
                PriceAvailabilityResponse prices = PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIds);
                if (prices != null) {
                    Map<Long, PriceAvailabilityBackend> vintages = prices.vintages;
                    if (vintages != null && !vintages.isEmpty()) {
                        // Counts kept vintages starting from 1, so the `< 10` test keeps at most
                        // nine priced vintages. Every other entry in the price map is removed, as
                        // is any whose availability is missing or whose price amount is 0 or less.
                        // Only ids present in the price map are visited.
                        int pricedCount = 1;
                        // keep only a limited number of vintages that have a price
                        for (Long id : prices.vintages.keySet()) {
                            PriceAvailabilityBackend availability = prices.vintages.get(id);
                            if (pricedCount < 10 && availability != null && PriceAvailabilityHelper.getBackendPriceAmount(availability) > 0.0F) {
                                pricedCount++;
                                continue;
                            }
                            vintagesById.remove(id);
                            reviewsById.remove(id);
                        }
                    }
                }
            }
        }
        // Each surviving backend is written to the database and then reloaded through the DAO, so
        // the band holds database `Vintage` entities rather than the REST objects.
        ArrayList<Vintage> vintages = new ArrayList<>();
        int count = vintagesById.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                VintageBackend backend = (VintageBackend) vintagesById.get(vintagesById.keyAt(i));
                VintageHelper.saveVintage(backend, false);
                vintages.add(WineDatabaseHelper.getVintageDao().load(Long.valueOf(backend.getId())));
            }
        }
        // At least four vintages are needed to show the band. Three or fewer, including the case
        // where the following request failed, ends in `onError`.
        if (vintages.size() > 3) {
            LongSparseArray selectedReviews = new LongSparseArray<>(10);
            for (int i = 0; i < reviewsById.size(); i++) {
                long vintageId = reviewsById.keyAt(i);
                List reviews = (List) reviewsById.get(vintageId);
                if (reviews != null && !reviews.isEmpty()) {
                    // top-rated reviews, with a note and overall
                    ArrayList bestWithNote = new ArrayList<>();
                    ArrayList best = new ArrayList<>();
                    Iterator iterator = reviews.iterator();
                    while (iterator.hasNext()) {
                        Review review = (ReviewBackend) iterator.next();
                        // A review with a note joins `bestWithNote` when it ties or beats the
                        // current top rating. A strictly higher rating clears the earlier entries
                        // first, so only reviews with the top rating remain.
                        if (!TextUtils.isEmpty(review.getNote())
                                && (bestWithNote.isEmpty() || review.getRating() >= ((ReviewBackend) bestWithNote.get(0)).getRating())) {
                            if (!bestWithNote.isEmpty() && review.getRating() > ((ReviewBackend) bestWithNote.get(0)).getRating()) {
                                bestWithNote.clear();
                            }
                            bestWithNote.add(review);
                        }
                        // The same tie-or-beat rule runs for all reviews regardless of note. For
                        // example, ratings 4.0 with a note, 4.5 without and 4.5 with a note leave
                        // `bestWithNote` holding the last review and `best` holding both 4.5
                        // reviews.
                        if (!best.isEmpty() && !(review.getRating() >= ((ReviewBackend) best.get(0)).getRating())) {
                            continue;
                        }
                        if (!best.isEmpty() && review.getRating() > ((ReviewBackend) best.get(0)).getRating()) {
                            best.clear();
                        }
                        best.add(review);
                    }
                    // A top-rated review with a note wins over one without. Shuffling first makes
                    // the choice among equally rated reviews random on each load.
                    if (!bestWithNote.isEmpty()) {
                        Collections.shuffle(bestWithNote);
                        selectedReviews.put(vintageId, bestWithNote.get(0));
                    } else {
                        Collections.shuffle(best);
                        selectedReviews.put(vintageId, best.get(0));
                    }
                }
            }
            PerfectBottleAdapter bandAdapter = new PerfectBottleAdapter(activity, Analytics.Event.MARKET_ACTION_BAND,
                    TrackingSource.MARKET_FRIENDS_FAVOURITES, false, activity.getSupportFragmentManager());
            // The inherited `imageSource` is set to this adapter before the callback runs, so the
            // base class sees the same adapter the band was built with.
            imageSource = bandAdapter;
            bandAdapter.title = "Friends Favourites";
            bandAdapter.selectedPosition = getBandPosition();
            imageSource.activeSession = MarketBandType.FRIENDS_FAVORITES;
            // `vintages` and `selectedReviews` both come from the trimmed maps, so every selected
            // review belongs to a vintage in the list.
            callback.onLoaded(new Item(vintages, selectedReviews));
        } else {
            callback.onError();
        }
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.your_friends_favorites);
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.RUBY;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position) {
        MarketBandBinder.MarketBandViewHolder holder = (MarketBandBinder.MarketBandViewHolder) viewHolder;
        Item item = (Item) getItem(position);
        VintageListAdapter adapter = (PerfectBottleAdapter) holder.recyclerView.getAdapter();
        if (adapter != null) {
            List items = adapter.vintages;
            if (items != null) {
                items.clear();
            }
            adapter.addVintages(item.vintages);
            adapter.reviews = item.reviews;
            adapter.bandMode = true;
        }
        trackShown(position, "Layout", "Perfect Bottles");
    }

    @Override
    public String getAnalyticsName() {
        return "Friends Favourites";
    }

    /**
     * Carries the result of `load` through `callback.onLoaded`. `onBind` gets it back from
     * `getItem` and casts it to this type.
     */
    public static class Item {
        public final List<Vintage> vintages;
        /**
         * Holds one chosen review per vintage id.
         */
        public final LongSparseArray<ReviewBackend> reviews;

        public Item(List<Vintage> vintages, LongSparseArray<ReviewBackend> reviews) {
            this.vintages = vintages;
            this.reviews = reviews;
        }
    }
}

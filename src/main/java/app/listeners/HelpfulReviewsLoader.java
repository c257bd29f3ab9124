/*
 * Sorts the article adapter's four item lists by type into the matching lists of the activity's
 * BandLists, skipping items of any other type. It then hands that same BandLists to the four
 * ExploreLoader fetches, in order. The local variable refers to the activity's own object, not a
 * copy, so everything added here stays on the activity.
 */
package app.listeners;

import com.soltator.activities.WinerySponsorshipActivity;
import com.soltator.models.Explore;
import com.soltator.models.ExploreBand;
import com.soltator.models.OneVintage;
import com.soltator.models.TopListBand;

import adventure.logic.ExploreLoader;

/**
 * Loads the bands of a winery sponsorship article off the main thread: records the explores, single
 * vintages, top lists and explore bands the article holds in the activity's reviewTracker, then
 * fetches them; their helpful-review jobs report back through EventBus.
 */
public class HelpfulReviewsLoader implements Runnable {

    public final WinerySponsorshipActivity activity;

    public HelpfulReviewsLoader(WinerySponsorshipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The lists are appended to without being cleared, so each run adds its items again.
        ExploreLoader.BandLists bands = activity.reviewTracker;
        for (Object item : activity.articleAdapter.exploreItem.items) {
            // instanceof is false for null, so null entries are skipped as well.
            if (item instanceof Explore) {
                bands.explores.add((Explore) item);
            }
        }
        for (Object item : activity.articleAdapter.oneVintageItem.items) {
            if (item instanceof OneVintage) {
                bands.oneVintages.add((OneVintage) item);
            }
        }
        for (Object item : activity.articleAdapter.topListBandItem.items) {
            if (item instanceof TopListBand) {
                bands.topListBands.add((TopListBand) item);
            }
        }
        for (Object item : activity.articleAdapter.exploreBandItem.items) {
            if (item instanceof ExploreBand) {
                bands.exploreBands.add((ExploreBand) item);
            }
        }
        // The fetches start only after all four lists are filled, so each fetch is given complete
        // lists.
        ExploreLoader.fetchExplores(activity, activity.articleAdapter, bands);
        ExploreLoader.fetchOneVintages(activity, activity.articleAdapter, bands);
        ExploreLoader.fetchTopLists(activity, activity.articleAdapter, bands);
        ExploreLoader.loadExploreBands(activity, activity.articleAdapter, bands);
    }
}

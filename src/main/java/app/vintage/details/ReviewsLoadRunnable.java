/*
 * A background job that refreshes the cached community reviews for one vintage. It fetches up to
 * five helpful and five latest reviews through blocking Retrofit execute() calls, saves each
 * successful response for the current user, loads friend images, and then posts a ReviewsLoader to
 * the UI thread. The whole job holds the section's monitor, so two runs on the same section never
 * overlap. Because execute() blocks, the job must run off the main thread.
 */
package app.vintage.details;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import d.v.reviews.cache.ReviewHelper;
import app.vintage.VintageHelper;

import retrofit2.Response;

import java.io.IOException;
import java.util.List;

public final class ReviewsLoadRunnable implements Runnable {
    public final ReviewTabsSection adapter;
    public final CarouselSectionAdapter.SectionHolder callback;

    public ReviewsLoadRunnable(ReviewTabsSection adapter, CarouselSectionAdapter.SectionHolder callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ReviewTabsSection adapter = this.adapter;
        CarouselSectionAdapter.SectionHolder callback = this.callback;
        synchronized (adapter) {
            Vintage vintage = WineDatabaseHelper.getVintageDao().load(adapter.ids.userId);
            try {
                Response response = ApiClient.getInstance().getService()
                        .getHelpfulCommunityWineReviews(adapter.ids.vintageId, VintageHelper.parseYear(vintage), 5)
                        .execute();
                // A non-successful HTTP status is dropped without logging; only an IOException is
                // logged. Each request fails on its own, so the latest reviews are still fetched
                // after a failure of the helpful-reviews request.
                if (response.isSuccessful()) {
                    ReviewHelper.saveHelpfulReviews(adapter.ids.vintageId, (List) response.body(),
                            CoreApplication.getCurrentUserId());
                }
            } catch (IOException e) {
                Log.e(ReviewTabsSection.TAG, "IOException: " + e);
            }
            try {
                Response response = ApiClient.getInstance().getService()
                        .getLatestCommunityWineReviews(adapter.ids.vintageId, VintageHelper.parseYear(vintage), 0, 5)
                        .execute();
                if (response.isSuccessful()) {
                    ReviewHelper.saveLatestReviews(adapter.ids.vintageId, (List) response.body(),
                            CoreApplication.getCurrentUserId());
                }
            } catch (IOException e) {
                Log.e(ReviewTabsSection.TAG, "IOException: " + e);
            }
            // Friend images are loaded and the callback is posted even when both requests failed.
            adapter.loadFriendImages(adapter.ids.vintageId);
            // runOnUiThread is called inside the synchronized block, but from a background thread
            // the posted ReviewsLoader runs later on the main thread, outside this lock.
            adapter.activity.runOnUiThread(new ReviewsLoader(adapter, callback));
        }
    }
}

/*
 * Compares the signed-in user's local counts of vintages, ratings and wishlist entries with the
 * statistics the server returns. It logs one audit analytics event for each count that differs,
 * and saves the server profile along the way. The job needs the network and is not persisted.
 */
package app.jobs;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.analytics.Analytics.Event;
import app.api.ApiClient;
import app.core.UserVintageQueries;
import app.vintage.UserVintageUtils;

import retrofit2.Response;

public class AuditStatisticsJob extends BaseSoltatorJob {
    public static final String TAG = AuditStatisticsJob.class.getSimpleName();

    public AuditStatisticsJob() {
        super(2, AuditStatisticsJob.class.getSimpleName());
    }

    @Override
    public void onRun() throws Throwable {
        Response response = ApiClient.getInstance().getApi().getUser(null).execute(); // get own stats

        if (response.isSuccessful()) {
            UserBackend userBackend = (UserBackend) response.body();
            ApiClient.saveUserProfile(userBackend);
            UserStatistics statistics = userBackend.statistics;

            // Each payload string glues the number to its label, so a local count of 12 against a
            // server count of 14 logs "12user_vintages_count-local" and
            // "14user_vintages_count-server".
            int localVintageCount = UserVintageUtils.countForUser(CoreApplication.getCurrentUserId());
            int localRatingCount = UserVintageQueries.getReviewCount();
            int localWishlistCount = UserVintageQueries.getWishlistCount();

            // Any exception while comparing or logging is swallowed, so the audit never fails the
            // job.
            try {
                if (localVintageCount != statistics.getUser_vintages_count()) {
                    CoreApplication.instance.logEventWithPayload(Event.APP_AUDIT_REPORT, localVintageCount + "user_vintages_count-local", statistics.getUser_vintages_count() + "user_vintages_count-server");
                }
                if (localRatingCount != statistics.getRatings_count()) {
                    CoreApplication.instance.logEventWithPayload(Event.APP_AUDIT_REPORT, localRatingCount + "ratings_count-local", statistics.getRatings_count() + "ratings_count-server");
                }
                if (localWishlistCount != statistics.getWishlist_count()) {
                    CoreApplication.instance.logEventWithPayload(Event.APP_AUDIT_REPORT, localWishlistCount + "wishlist_count-local", statistics.getWishlist_count() + "wishlist_count-server");
                }
            } catch (Exception ignore) {

            }
        }
    }
}

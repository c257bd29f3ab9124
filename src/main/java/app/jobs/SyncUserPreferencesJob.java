/*
 * Refreshes a user's taste data from the server: rated styles, regions and grapes, plus the wine
 * preference profile when the user is the current one. Each result is saved locally, and a
 * PreferencesSyncedEvent is posted at the end. Each of the first three requests sits in its own
 * try block, so one failure is logged and does not stop the others.
 */
package app.jobs;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.events.PreferencesSyncedEvent;
import app.vintage.WinePreferenceSaver;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import retrofit2.Response;

import java.util.List;

public class SyncUserPreferencesJob extends BaseSoltatorJob {
    public static final String TAG = SyncUserPreferencesJob.class.getSimpleName();

    public final long userId;
    public SyncUserPreferencesJob(long userId) {
        // Priority 10 in the "queue2" group.
        super(10, "queue2");
        this.userId = userId;
    }

    @Override
    public void onRun() throws Throwable {
        QueryBuilder reviewQueryBuilder = WineDatabaseHelper.getReviewDao().queryBuilder();
        // Limits the query to reviews by this user; the result of count() is passed to the server as
        // maxAgeInDays.
        reviewQueryBuilder.where(ReviewDao.Properties.UserId.eq(userId));
        // With 12 local reviews by this user, each request below sends 12.
        long maxAgeInDays = reviewQueryBuilder.count();
        try {
            // This block catches Throwable, while the next two catch only Exception.
            Response userStylesResponse = ApiClient.getInstance().getApi().getUserStyles(userId, maxAgeInDays).execute();
            if (userStylesResponse.isSuccessful()) {
                CheckoutUtils.saveUserWineStyles(userId, (List) userStylesResponse.body());
            }
        } catch (Throwable t) {
            Log.e(TAG, "Throwable", t);
        }

        try {
            Response userRegionsResponse = ApiClient.getInstance().getApi().getUserRatedRegions(userId, maxAgeInDays).execute();

            if (userRegionsResponse.isSuccessful()) {
                CheckoutUtils.saveUserRatedRegions(userId, (List) userRegionsResponse.body());
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }

        try {
            Response ratedGrapesResponse = ApiClient.getInstance().getApi().getUserRatedGrapes(userId, maxAgeInDays).execute();
            if (ratedGrapesResponse.isSuccessful()) {
                CheckoutUtils.saveUserRatedGrapes(userId, (List) ratedGrapesResponse.body());
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }

        // Fetch the wine preference profile of the current user
        if (userId == CoreApplication.getCurrentUserId()) {
            Response<WinePreferenceProfileBackend> wineProfileResponse = ApiClient.getInstance().getApi().getWinePreferenceProfile(userId).execute();
            if (wineProfileResponse.isSuccessful()) {
                try {
                    WinePreferenceSaver.savePreferenceProfile(userId, wineProfileResponse.body());
                } catch (Exception e) {
                    Log.e(TAG, "Exception", e);
                }
            }
        }

        // Posted even when earlier steps failed and were logged.
        EventBus.getDefault().post(new PreferencesSyncedEvent());
    }
}

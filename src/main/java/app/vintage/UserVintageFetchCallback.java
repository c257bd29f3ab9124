/*
 * Handles the server reply for a user vintage looked up by its server Id, then opens it. A
 * successful body is merged with the matching local row, or saved as a new row when none exists.
 * ensureLabelScan then makes sure a label scan is attached before opening. Failed calls,
 * unsuccessful responses or empty bodies fall back to opening by vintage id. Each callback does
 * nothing once the activity is finishing.
 */
package app.vintage;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.DrinkingWindowSaveJob;
import app.ui.adapters.NotificationsAdapter.NotificationListener;

import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import org.greenrobot.greendao.query.QueryBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
public final class UserVintageFetchCallback implements Callback<UserVintageBackend> {
    public final FragmentActivity activity;
    public final long vintageId;
    public final NotificationListener listener;
    public final View view;

    public UserVintageFetchCallback(final FragmentActivity fragmentActivity, long vintageId, final View view, final NotificationListener notificationListener) {
        this.activity = fragmentActivity;
        this.vintageId = vintageId;
        this.view = view;
        this.listener = notificationListener;
    }

    /**
     * If the body already has a label scan, the local row is opened directly. Otherwise a second
     * request fetches the label by label_id, and the vintage is opened by id once that request
     * resolves.
     */
    public final void ensureLabelScan(final UserVintageBackend body, final UserVintage userVintage) {
        if (body.getLabelScan() == null) {
            ApiClient.getInstance().getApi().getLabel(body.label_id).enqueue(new Callback<LabelScanBackend>() {
                @Override
                public void onFailure(final Call<LabelScanBackend> call, final Throwable t) {
                    if (UserVintageFetchCallback.this.activity.isFinishing()) {
                        return;
                    }

                    // A failed label fetch still opens the vintage by id, and the error goes to
                    // Crashlytics.
                    NotificationHelper.openVintageFromId(UserVintageFetchCallback.this.vintageId, UserVintageFetchCallback.this.activity, view, listener);
                    FirebaseCrashlytics.getInstance().recordException(t);
                }

                @Override
                public void onResponse(final Call<LabelScanBackend> call, final Response<LabelScanBackend> response) {
                    if (UserVintageFetchCallback.this.activity.isFinishing()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        // saveLabelScan returns the local id, which links the stored scan to the
                        // body.
                        long local_label_id = CheckoutUtils.saveLabelScan(response.body());
                        body.setLocal_label_id(local_label_id);
                    } else {
                        // For an unsuccessful label response, a scan for the current user with
                        // MatchStatus.None is attached instead.
                        LabelScan labelScan = CheckoutUtils.createLabelScan(CoreApplication.getCurrentUserId(), null, null, MatchStatus.None);
                        body.setLabelScan(labelScan);
                    }
                    // After writing, the entity is detached from the DAO session so later loads by
                    // id read the stored row, not this in-memory object.
                    body.update();
                    WineDatabaseHelper.getUserVintageDao().detach(body);
                    NotificationHelper.openVintageFromId(UserVintageFetchCallback.this.vintageId, UserVintageFetchCallback.this.activity, view, listener);
                }
            });
        } else {
            NotificationHelper.openUserVintage(userVintage, UserVintageFetchCallback.this.activity, view, listener);
        }
    }

    @Override
    public void onFailure(final Call<UserVintageBackend> call, final Throwable t) {
        if (this.activity.isFinishing()) {
            return;
        }
        NotificationHelper.openVintageFromId(this.vintageId, UserVintageFetchCallback.this.activity, this.view, this.listener);
        FirebaseCrashlytics.getInstance().recordException(t);
    }

    @Override
    public void onResponse(final Call<UserVintageBackend> call, final Response<UserVintageBackend> response) {
        if (UserVintageFetchCallback.this.activity.isFinishing()) {
            return;
        }
        if (response.isSuccessful()) {
            UserVintageBackend body = response.body();
            if (body != null) {
                final QueryBuilder<UserVintage> queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                // The match is on the server Id field, not on local_id.
                queryBuilder.where(UserVintageDao.Properties.Id.eq(this.vintageId));
                UserVintage userVintage = queryBuilder.unique();
                if (userVintage != null) {
                    // Local-only fields are copied onto the fetched copy before it is saved: local
                    // id, personal note, local price, local review and drinking window. The save
                    // therefore keeps them rather than dropping them.
                    body.setLocal_id(userVintage.getLocal_id());
                    body.setPersonal_note(userVintage.getPersonal_note());
                    body.setLocal_price(userVintage.getLocal_price());
                    body.setLocal_review(userVintage.getLocal_review());
                    body.setDrinkingWindow(userVintage.getDrinkingWindow());
                    DrinkingWindowSaveJob.syncDrinkingWindow(userVintage, body);
                    UserVintageUtils.saveForCurrentUserWithFlag(body, true);
                    // Reloads the saved merged row, then takes the place from the fetched copy
                    // before update.
                    userVintage.refresh();
                    userVintage.setPlace(body.getPlace());
                    userVintage.update();
                    // The row is reloaded once more so userVintage reflects the place just
                    // written.
                    userVintage.refresh();
                    ensureLabelScan(body, userVintage);
                } else {
                    // A new vintage is saved first and then queried again by Id to obtain the
                    // stored entity.
                    UserVintageUtils.saveForCurrentUser(body);
                    final QueryBuilder<UserVintage> queryBuilder2 = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                    queryBuilder2.where(UserVintageDao.Properties.Id.eq(this.vintageId));
                    userVintage = queryBuilder2.unique();
                    ensureLabelScan(body, userVintage);
                }
                // Returning here skips the open-by-id fallback below.
                return;
            }
        }
        // This is reached for an unsuccessful response or a null body.
        NotificationHelper.openVintageFromId(this.vintageId, UserVintageFetchCallback.this.activity, this.view, this.listener);
    }
}

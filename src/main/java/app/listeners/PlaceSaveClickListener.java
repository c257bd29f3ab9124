/*
 * Handles the choice of a place for a scanned wine. When the screen was opened from the add-price
 * screen, the place's local id is returned as the result and nothing is stored. Otherwise the
 * screen's user vintage is created when missing and seeded from stored wishlist and cellar data
 * for the same vintage. It is then given the place as scan location, saved, announced on the event
 * bus and queued for upload in the background. Finally its local id is returned to the caller.
 */
package app.listeners;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.AddPriceActivity;
import com.soltator.activities.ScannedAtOfflineActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.analytics.Analytics;
import app.analytics2.EventTracker;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.EditLabelJob;
import app.jobs.UpdateUserVintageJob;
import app.jobs.events.UserVintageUpdatedEvent;
import app.util.AppUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

public class PlaceSaveClickListener implements View.OnClickListener {
    public final ScannedAtOfflineActivity.PlaceViewHolder scannedActivityRef;
    public final Place place;

    public PlaceSaveClickListener(ScannedAtOfflineActivity.PlaceViewHolder scannedActivityRef, Place place) {
        this.scannedActivityRef = scannedActivityRef;
        this.place = place;
    }

    @Override
    public void onClick(View view) {
        // The row's view was inflated in the activity, so its context is the activity.
        ScannedAtOfflineActivity activity = (ScannedAtOfflineActivity) scannedActivityRef.itemView.getContext();

        // The comparison ignores case and uses the add-price activity's simple class name, so the
        // source must carry that name for this branch.
        if (AddPriceActivity.class.getSimpleName().equalsIgnoreCase(activity.source)) {
            Intent data = new Intent();
            data.putExtra("localLocationId", place.getLocal_id());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();

        } else {

            // The flag is taken before the record is created below, since afterwards the user
            // vintage is never null and a new record could not be told apart.
            boolean isNewUserVinatge = false;
            if (activity.userVintage == null) {
                isNewUserVinatge = true;
            }
            if (activity.userVintage == null) {
                activity.userVintage = new UserVintage();
                activity.userVintage.setUser_id(CoreApplication.getCurrentUserId());
                activity.userVintage.setLocal_vintage(activity.vintage);
                activity.userVintage.setCreated_at(new Date());

                // Each new user vintage gets a label id: the screen's scan when it has one,
                // otherwise a fresh label scan made for the current user with null arguments.
                if (activity.labelScan != null) {
                    activity.userVintage.setLocal_label_id(activity.labelScan.getLocal_id());
                } else {
                    LabelScan labelScan = CheckoutUtils.createLabelScan(CoreApplication.getCurrentUserId(), null, null, null);
                    activity.userVintage.setLocal_label_id(labelScan.getLocal_id());
                }

                if (activity.vintage != null) {
                    activity.userVintage.setVintage_id(activity.vintage.getId());

                    // Carries over the wishlist time from a stored record of the same user and
                    // vintage that has one, so choosing a place does not drop an earlier
                    // wishlisting.
                    QueryBuilder<UserVintage> qbUserVintageExists = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                    qbUserVintageExists.where(
                            AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                            AppUtils.resolveVintage(activity.vintage, UserVintageDao.Properties.Vintage_id),
                            UserVintageDao.Properties.Wishlisted_at.isNotNull());
                    if (qbUserVintageExists.count() > 0) {
                        activity.userVintage.setWishlisted_at(qbUserVintageExists.limit(1).unique().getWishlisted_at());
                    }

                    // A stored record of the same vintage with a positive cellar count, when
                    // found, supplies the cellar count for the new record.
                    QueryBuilder<UserVintage> qbUserVintageWithCellar = WineDatabaseHelper
                            .getUserVintageDao()
                            .queryBuilder();
                    qbUserVintageWithCellar.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                            AppUtils.resolveVintage(activity.vintage, UserVintageDao.Properties.Vintage_id),
                            UserVintageDao.Properties.Cellar_count.gt(0));
                    UserVintage preexistingVintage = (UserVintage) AppUtils.callWithArgs(qbUserVintageWithCellar, " DESC", new Property[]{UserVintageDao.Properties.Cellar_count}, 1);

                    if (preexistingVintage != null) {
                        activity.userVintage.setCellar_count(preexistingVintage.getCellar_count());
                    }
                }
               // The new record is stored here so that update() below writes to an existing,
               // attached entity.
               WineDatabaseHelper.getUserVintageDao().insertOrReplace(activity.userVintage);

            }
            // New and existing user vintages alike get the place's local id as scan location.
            activity.userVintage.setScan_location_id(place.getLocal_id());
            activity.userVintage.update();
            EventBus.getDefault().post(new UserVintageUpdatedEvent(activity.userVintage.getLocal_id()));
            // A new record still without a vintage id also queues a label edit job with both flags
            // set to true.
            if (isNewUserVinatge && activity.userVintage.getVintage_id() == null) {
                MainApplication.sessionManager.addJobInBackground(new EditLabelJob(activity.userVintage, Boolean.TRUE, Boolean.TRUE));
            }


            // The update job is queued on every path through this branch, after the local save and
            // the update event.
            UpdateUserVintageJob updateJob = new UpdateUserVintageJob(activity.userVintage);
            Objects.requireNonNull(activity);
            MainApplication.sessionManager.addJobInBackground(updateJob);

            Analytics.Event event = Analytics.Event.WINE_ACTIVATION_ADDED_PLACE;
            // The payload is a flat array of key and value pairs; the occurrence count is
            // incremented before it is logged.
            CoreApplication.instance.logEventWithPayload(event, new Serializable[]{"selection", "added new", "name", "locationName", "eventOccurences", EventTracker.incrementEventCount(event)});

            // Return the local user vintage id as the result.
            Intent data = new Intent();
            data.putExtra("LOCAL_USER_VINTAGE_ID", activity.userVintage.getLocal_id());
            activity.setResult(Activity.RESULT_OK, data);

            activity.finish();
        }
    }
}

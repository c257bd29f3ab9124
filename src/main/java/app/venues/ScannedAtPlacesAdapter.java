/*
 * Extends the place picker with offline places, show-all rows and online shops, and handles the
 * chosen place. sectionForPosition derives each row's section from the live counts of the OFFLINE,
 * NEARBY and ONLINE sections, plus the offline collapsed flag and the online showAll flag, so any
 * change to those must be followed by a matching adapter notification. The constructor registers
 * the eight sections that sectionForPosition reads. onPlaceSelected either returns the place's
 * local id to the caller, or creates or updates the user vintage with that place, queues save
 * jobs, logs an event and finishes the activity with the ids.
 */
package app.venues;

import android.app.Activity;
import android.content.Intent;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.ScannedAtActivity;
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
import app.jobs.SaveUserVintageJob2;
import app.jobs.events.IdHolder2;
import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Date;

import soltator.web.app.R;

/**
 * Adapter for choosing the place where a wine was scanned, with sections for:
 * - offline places ({@link NearbyPlacesSection})
 * - nearby places
 * - online shops ({@link PlacesAdapter})
 * - rows for adding a place or an online shop
 */
public class ScannedAtPlacesAdapter extends ScannedAtAdapter implements ShowAllSection.ShowAllListener, AddOnlineShopAdapter.AddOnlineShopListener, AddPlaceAdapter.AddPlaceListener, NearbyPlacesSection.PlaceSelectListener {

    /**
     * Let P be the offline rows, N the nearby rows and L the online rows; o is 1 when offline
     * collapsed is false, and s is 1 when P > 0. The layout is then: header at 0, offline at 1..P,
     * show-all at P+1 when o is 1, header at P+1+o, nearby up to s+P+o+N, then add-place, header,
     * online rows, an optional show-all, add-shop and footer.
     */
    @Override
    public Section sectionForPosition(int position) {
        Section section = Section.SHOW_ALL;
        Section placeSeparatorSection = Section.HEADER;
        Section previousCheckInSection = Section.OFFLINE;
        // The checks run in order, and the nearby range would also match the show-all and header
        // positions. The SHOW_ALL and header tests must therefore stay before the nearby test.
        int previousCheckInCount = sections.get(previousCheckInSection).getItemCount();
        boolean offlineCollapsed = ((NearbyPlacesSection) sections.get(Section.OFFLINE)).collapsed;
        Section nearbyPlacesSection = Section.NEARBY;
        int nearbyPlacesCount = sections.get(nearbyPlacesSection).getItemCount();
        Section onlinePlacesSection = Section.ONLINE;
        int linkedSourcePlacesCount = sections.get(onlinePlacesSection).getItemCount();
        // True once the online list is expanded. While it is false, a show-all row follows the
        // online rows and the add-shop and footer rows each move down by one.
        boolean onlineCollapsed = ((PlacesAdapter) sections.get(Section.ONLINE)).showAll;

        int p = 0;
        int pos = position;

        // Example with P = 3, collapsed false, N = 2, L = 3 and showAll false: 0 header, 1-3
        // offline, 4 show-all, 5 header, 6-7 nearby, 8 add-place, 9 header, 10-12 online, 13
        // show-all, 14 add-shop, 15 footer, and 16 throws.
        if (pos == p) {
            return placeSeparatorSection;

        } else if (pos > p && pos <= p + previousCheckInCount) {
            return previousCheckInSection;

        } else if (previousCheckInCount != 0 && pos == p + 1 + previousCheckInCount && !offlineCollapsed) {
            return section;

        } else if (previousCheckInCount != 0 && pos == p + previousCheckInCount + 1 + (offlineCollapsed ? 0 : 1)) {
            return placeSeparatorSection;

        } else if (pos > p + previousCheckInCount && pos <= (previousCheckInCount == 0 ? p : p + 1) + previousCheckInCount + (offlineCollapsed ? 0 : 1) + nearbyPlacesCount) {
            return nearbyPlacesSection;

        } else if (pos == p + previousCheckInCount + nearbyPlacesCount + (previousCheckInCount == 0 ? 0 : 1) + (offlineCollapsed ? 0 : 1) + 1) {
            return Section.OFFLINE_ADD;

        } else if (pos == p + (previousCheckInCount == 0 ? 0 : 1) + previousCheckInCount + nearbyPlacesCount + (offlineCollapsed ? 0 : 1) + 2) {
            return placeSeparatorSection;

        } else if (pos > p + (previousCheckInCount == 0 ? 0 : 1) + previousCheckInCount + nearbyPlacesCount + (offlineCollapsed ? 0 : 1) + 2 && pos <= p + (previousCheckInCount == 0 ? 0 : 1) + previousCheckInCount + nearbyPlacesCount + (offlineCollapsed ? 0 : 1) + 2 + linkedSourcePlacesCount) {
            return onlinePlacesSection;

        } else if (pos == p + (previousCheckInCount == 0 ? 0 : 1) + previousCheckInCount + (offlineCollapsed ? 0 : 1) + nearbyPlacesCount + 2 + linkedSourcePlacesCount + 1 && !onlineCollapsed) {
            return section;
        } else if (pos == p + previousCheckInCount + (previousCheckInCount == 0 ? 0 : 1) + nearbyPlacesCount + (offlineCollapsed ? 0 : 1) + 2 + linkedSourcePlacesCount + 1 + (onlineCollapsed ? 0 : 1)) {
            return Section.ONLINE_ADD;

        } else if (pos == p + nearbyPlacesCount + previousCheckInCount + (previousCheckInCount == 0 ? 0 : 1) + (offlineCollapsed ? 0 : 1) + 2 + linkedSourcePlacesCount + 1 + (onlineCollapsed ? 0 : 1) + 1) {
            return Section.FOUR_SQUARE;

        } else throw new IllegalArgumentException("position " + position + " not handled");
    }

    /**
     * The superclass constructor used here registers nothing, so every section that
     * sectionForPosition casts or counts is put here. OFFLINE must be a NearbyPlacesSection and
     * ONLINE a PlacesAdapter for those casts to hold.
     */
    public ScannedAtPlacesAdapter(ScannedAtActivity activity, boolean returnsResult, double latitude, double longitude, UserVintage userVintage, LabelScan labelScan, Vintage vintage, Long logHisUserId) {
        super(activity, returnsResult, latitude, longitude, userVintage, labelScan, vintage, logHisUserId);

        Section key = Section.HEADER;
        PlaceSeparatorAdapter headerSection = new PlaceSeparatorAdapter(this);
        sections.put(key, headerSection);

        key = Section.OFFLINE;
        // Passes this as the PlaceSelectListener, which NearbyPlacesSection's click handler needs
        // because it casts the listener back to this class.
        NearbyPlacesSection offlineSection = new NearbyPlacesSection(this, this, latitude, longitude);
        sections.put(key, offlineSection);

        key = Section.OFFLINE_ADD;
        AddPlaceAdapter addPlaceSection = new AddPlaceAdapter(this, this);
        sections.put(key, addPlaceSection);

        key = Section.SHOW_ALL;
        ShowAllSection showAllSection = new ShowAllSection(this, this);
        sections.put(key, showAllSection);

        key = Section.NEARBY;
        NearbyPlacesAdapter nearbySection = new NearbyPlacesAdapter(this, this, latitude, longitude);
        sections.put(key, nearbySection);

        key = Section.ONLINE;
        PlacesAdapter onlineSection = new PlacesAdapter(this, this);
        sections.put(key, onlineSection);

        key = Section.ONLINE_ADD;
        AddOnlineShopAdapter addOnlineShopSection = new AddOnlineShopAdapter(this, this);
        sections.put(key, addOnlineShopSection);

        key = Section.FOUR_SQUARE;
        PoweredByAdapter poweredBySection = new PoweredByAdapter(this);
        sections.put(key, poweredBySection);

        ((PlaceSeparatorAdapter)sections.get(Section.HEADER)).insertItem(0, R.string.nearby);
        ((PlaceSeparatorAdapter)sections.get(Section.HEADER)).insertItem(1, R.string.online_shops_selling_similar_wine);
    }

    public void onPlaceSelected(Place place) {
        // In picker mode, only the place's local id goes back and nothing is stored.
        if(returnsResult) {
        Intent result = new Intent();
            result.putExtra("localLocationId", place.getLocal_id());
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        } else {
            // Records whether the record is new, because userVintage is never null after the block
            // below.
            boolean insert =  userVintage == null;
            if(userVintage == null) {
                userVintage = new UserVintage();
                userVintage.setUser_id(CoreApplication.getCurrentUserId());
                userVintage.setVintage_id(vintage != null ? Long.valueOf(vintage.getId()) : null);
                userVintage.setCreated_at(new Date());
                // With no label scan, one is created for the vintage; otherwise it is fetched or
                // recreated by its local id. The new record then links to that scan.
                if (null == labelScan) labelScan = CheckoutUtils.createLabelScanForVintage(vintage);
                else labelScan = CheckoutUtils.getOrCreateLabelScan(labelScan.getLocal_id());
                userVintage.setLocal_label_id(labelScan.getLocal_id());
                if (null != vintage) {
                    // Copies the wish-list time from a stored user vintage that matches the
                    // user-id and vintage-id conditions and has one, so the new record keeps that
                    // state.
                    QueryBuilder<UserVintage> qb = WineDatabaseHelper.getUserVintageDao().queryBuilder()
                            .where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), AppUtils.resolveVintage(vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Wishlisted_at.isNotNull());
                    // Checking count() first means unique() only runs when a row exists, and
                    // limit(1) keeps it to one result when several rows match.
                    if (qb.count() > 0) {
                        userVintage.setWishlisted_at(qb.limit(1).unique().getWishlisted_at());
                    }
                    QueryBuilder cellarQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder()
                            .where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), AppUtils.resolveVintage(vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Cellar_count.gt(0));
                    // Descending order with limit 1 picks the record with the largest cellar
                    // count; unique() gives null when no record has a count above 0.
                    cellarQuery.orderDesc(UserVintageDao.Properties.Cellar_count);
                    cellarQuery.limit(1);
                    UserVintage cellarUserVintage = (UserVintage) cellarQuery.unique();
                    if (cellarUserVintage != null) {
                        userVintage.setCellar_count(cellarUserVintage.getCellar_count());
                    }
                }
                // The record is stored first so that update() below has a stored row to change.
                WineDatabaseHelper.getUserVintageDao().insertOrReplace(userVintage);
            }
            userVintage.setScan_location_id(place.getLocal_id());
            userVintage.update();
            // Posts the record's local id on the default EventBus for any subscriber of IdHolder2.
            EventBus.getDefault().post(new IdHolder2(userVintage.getLocal_id()));


            Intent result = new Intent();
            // A new record without a vintage id also gets an EditLabelJob, which is queued before
            // the save job.
            if (insert && userVintage.getVintage_id() == null) {
              MainApplication.sessionManager.addJob(new EditLabelJob(userVintage, Boolean.TRUE, Boolean.TRUE));
            }
            if(insert) result.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());

            // Every non-picker path queues the save job and logs the added-place event with an
            // incremented occurrence count.
            MainApplication.sessionManager.addJob(new SaveUserVintageJob2(userVintage));
          CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_ACTIVATION_ADDED_PLACE, "selection", "added new", "name", "locationName", "eventOccurences", EventTracker.incrementEventCount(Analytics.Event.WINE_ACTIVATION_ADDED_PLACE));
            // Both extras go back with RESULT_OK; LOCAL_USER_VINTAGE_ID is set for existing
            // records too.
            result.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
            result.putExtra("localLocationId", place.getLocal_id());
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }
    }
}

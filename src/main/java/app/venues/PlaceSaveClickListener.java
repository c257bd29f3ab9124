/*
 * Turns a tap on a nearby-place row into a saved scan location. If the row has only a venue, a
 * Place is built from it, inserted locally and queued for upload with AddPlaceJob. The local place
 * id then takes one of two paths. In result mode it goes straight back to the calling activity.
 * Otherwise it is set on a user vintage, which is created on demand, then updated, announced on
 * the EventBus and queued for saving. Both paths set RESULT_OK with "localLocationId" and finish
 * the activity. All shared state is read and written on the listener, cast to ScannedAtAdapter.
 */
package app.venues;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.View;

import app.analytics.Analytics;
import app.analytics2.EventTracker;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.AddPlaceJob;
import app.jobs.EditLabelJob;
import app.jobs.SaveUserVintageJob2;
import app.jobs.events.IdHolder2;
import app.util.AppUtils;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.CompactVenue;
import com.soltator.requestbodies.AddPlaceBody;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import java.io.Serializable;
import java.util.Date;

public class PlaceSaveClickListener implements View.OnClickListener
{
   public final NearbyPlacesAdapter.NearbyPlaceViewHolder holder;
   /**
    * Holds a Place as first or, when first is null, a CompactVenue as second, as
    * NearbyPlacesAdapter builds it.
    */
   public final Pair pair;

    public PlaceSaveClickListener(NearbyPlacesAdapter.NearbyPlaceViewHolder holder, Pair pair)
    {
        this.holder = holder;
        this.pair = pair;
    }

    @Override
    public void onClick(View v)
    {
        NearbyPlacesAdapter.NearbyPlacesListener listener = holder.adapter.listener;
        Pair<Place, CompactVenue> place = pair;
        Place tempPlace;
        long placeId;

        if (place.first == null)
        {
            //Create place based on Venue

            tempPlace = new Place();
            tempPlace.setName(place.second.name);

            // Only the first primary category is copied; with none, the category is left unset.
            if (place.second.categories != null && !place.second.categories.isEmpty())
            {
                for (CompactVenue.VenueCategory cat : place.second.categories)
                {
                    if (cat.primary)
                    {
                        tempPlace.setCategory(cat.name);
                        break;
                    }
                }
            }

            // A venue without a location leaves the coordinates and address unknown.
            CompactVenue.Location location = place.second.location != null ? place.second.location : new CompactVenue.Location();
            tempPlace.setLat(location.lat);
            tempPlace.setLng(location.lng);

            // Country and street come from the location, so both stay null when the venue has no
            // location.
            Address address = new Address();
            address.country = location.country;
            address.street = location.address;

            tempPlace.setFoursquare(place.second.id);
            tempPlace.setAddress(address);

            // The insert assigns the local id read below; detach then removes the entity from the
            // DAO's identity scope, so later loads give a new instance.
            WineDatabaseHelper.getPlaceDao().insert(tempPlace);
            WineDatabaseHelper.getPlaceDao().detach(tempPlace);
            placeId = tempPlace.getLocal_id();

            // The background upload refers to the place by its local id, so it has to follow the
            // insert.
            MainApplication.sessionManager.addJobInBackground(new AddPlaceJob(placeId, AddPlaceBody.Type.location));
        }
        else
        {
            tempPlace = place.first;
            placeId = tempPlace.getLocal_id();
        }

        // In result mode the caller only receives the chosen place id, and no user vintage is
        // touched.
        if (((ScannedAtAdapter)listener).returnsResult)
        {
            Intent intent = new Intent();
            intent.putExtra("localLocationId", placeId);
            ((ScannedAtAdapter)listener).activity.setResult(Activity.RESULT_OK, intent);
            ((ScannedAtAdapter)listener).activity.finish();
        }
        else
        {
            // Captured before userVintage is assigned below, because the label-edit job and the
            // returned id later depend on whether this click created the entry.
            boolean addedNewUserVintage = ((ScannedAtAdapter)listener).userVintage == null;

            if (((ScannedAtAdapter)listener).userVintage == null) {
                ((ScannedAtAdapter)listener).userVintage = new UserVintage();
                ((ScannedAtAdapter)listener).userVintage.setUser_id(CoreApplication.getCurrentUserId());
                ((ScannedAtAdapter)listener).userVintage.setVintage_id(((ScannedAtAdapter)listener).vintage != null ? ((ScannedAtAdapter)listener).vintage.getId() : null);
                ((ScannedAtAdapter)listener).userVintage.setCreated_at(new Date());

                // Without a label scan one is created for the vintage; otherwise one is fetched or
                // created by its local id. Either way userVintage gets a label id.
                if (((ScannedAtAdapter)listener).labelScan == null) {
                    ((ScannedAtAdapter)listener).labelScan = CheckoutUtils.createLabelScanForVintage(((ScannedAtAdapter)listener).vintage);
                }
                else
                {
                    ((ScannedAtAdapter)listener).labelScan = CheckoutUtils.getOrCreateLabelScan(((ScannedAtAdapter)listener).labelScan.getLocal_id());
                }

                ((ScannedAtAdapter)listener).userVintage.setLocal_label_id(((ScannedAtAdapter)listener).labelScan.getLocal_id());


                // For a known vintage, copies the wishlist date and cellar count from the user's
                // existing records of that vintage into the new entry.
                if (((ScannedAtAdapter)listener).vintage != null)
                {
                    QueryBuilder qb = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                    qb.where(
                            AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                            AppUtils.resolveVintage(((ScannedAtAdapter)listener).vintage, UserVintageDao.Properties.Vintage_id),
                            UserVintageDao.Properties.Wishlisted_at.isNotNull()
                    );

                    // count() runs before the limit, so any number of wishlisted matches leads
                    // here; limit(1) then has unique() load just one of them.
                    if(qb.count() > 0)
                    {
                        qb.limit(1);
                        ((ScannedAtAdapter)listener).userVintage.setWishlisted_at(((UserVintage) qb.unique()).getWishlisted_at());
                    }

                    QueryBuilder cellarQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                    cellarQuery.where(
                            AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                            AppUtils.resolveVintage(((ScannedAtAdapter)listener).vintage, UserVintageDao.Properties.Vintage_id),
                            UserVintageDao.Properties.Cellar_count.gt(0)
                    );

                    // Sorting by cellar count in descending order and taking one row picks the
                    // largest; e.g. records with 2 and 5 bottles give 5.
                    cellarQuery.orderDesc(UserVintageDao.Properties.Cellar_count);
                    cellarQuery.limit(1);
                    UserVintage cellarVintage = (UserVintage) cellarQuery.unique();

                    if(cellarVintage != null)
                    {
                        ((ScannedAtAdapter)listener).userVintage.setCellar_count(cellarVintage.getCellar_count());
                    }
                }

                // The insert assigns the local id that the event, extras and jobs below use.
                WineDatabaseHelper.getUserVintageDao().insert(((ScannedAtAdapter)listener).userVintage);
            }

            Intent intent = new Intent();
            intent.putExtra("localLocationId", placeId);
            ((ScannedAtAdapter)listener).userVintage.setScan_location_id(placeId);
            ((ScannedAtAdapter)listener).userVintage.update();
            // Posted after the update, so subscribers that load this id see the new scan location.
            EventBus.getDefault().post(new IdHolder2(((ScannedAtAdapter)listener).userVintage.getLocal_id()));

            // Only an entry created by this click and lacking a vintage id gets a label edit job.
            if (addedNewUserVintage && ((ScannedAtAdapter)listener).userVintage.getVintage_id() == null)
            {
                MainApplication.sessionManager.addJobInBackground(new EditLabelJob(((ScannedAtAdapter)listener).userVintage, true, true));
            }

            // The caller receives "LOCAL_USER_VINTAGE_ID" only when this click created the entry.
            if (addedNewUserVintage)
            {
                intent.putExtra("LOCAL_USER_VINTAGE_ID", ((ScannedAtAdapter)listener).userVintage.getLocal_id());
            }

            // Queued after the local update, so the job's entry already carries the scan location
            // set above.
            MainApplication.sessionManager.addJobInBackground(new SaveUserVintageJob2(((ScannedAtAdapter)listener).userVintage));

            // The occurrence count is incremented on each pass through this path and sent with the
            // payload.
            CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_ACTIVATION_ADDED_PLACE, new Serializable[]{
                    "selection", "added new",
                    "name", "locationName",
                    "eventOccurences", EventTracker.incrementEventCount(Analytics.Event.WINE_ACTIVATION_ADDED_PLACE)
            });

            ((ScannedAtAdapter)listener).activity.setResult(Activity.RESULT_OK, intent);
            ((ScannedAtAdapter)listener).activity.finish();

        }
    }
}

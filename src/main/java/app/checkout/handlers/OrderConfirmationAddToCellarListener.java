/*
 * Adds each wine of a confirmed order to the user's cellar when the add button is tapped. It first
 * finds or creates a local place for the merchant. It then maps each vintage id to its bottle
 * count. For each vintage it finds or creates the user's vintage record, links it to the place,
 * inserts a cellar add entry, queues a sync job and starts a background price refresh. All
 * database work runs on the calling thread.
 */
package app.checkout.handlers;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.checkout.activities.OrderConfirmationActivity;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.AddToCellarJob;
import app.jobs.events.IdHolder2;
import app.util.AppUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class OrderConfirmationAddToCellarListener
        implements View.OnClickListener {
    public final OrderConfirmationActivity activity;

    public OrderConfirmationAddToCellarListener(OrderConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OrderConfirmationActivity activity = this.activity;
        // The place is matched by exact merchant name, and limit(1) keeps unique() to at most one
        // row even when names repeat.
        String name = activity.cart.merchant.getName();
        QueryBuilder placeQuery = WineDatabaseHelper.getPlaceDao().queryBuilder();
        WhereCondition nameCondition = PlaceDao.Properties.Name.eq(name);
        placeQuery.where(nameCondition);
        placeQuery.limit(1);
        Place place = (Place) placeQuery.unique();
        if (place == null) {
            // Unknown merchant: store it as a place, linking to a web search when it has no terms URL.
            String tosUrl = activity.cart.merchant.tos_url;
            // createPlace returns the new row id, which load() turns back into the entity.
            long placeId = CheckoutUtils.createPlace(name,
                    tosUrl == null ? AppUtils.concat("https://www.google.com/search?", name) : tosUrl);
            place = WineDatabaseHelper.getPlaceDao().load(placeId);
        }
        // Keyed by vintage id, so two cart items of the same vintage with 2 and 3 bottles keep
        // only the later count, 3; items without a vintage are skipped.
        HashMap bottleCounts = new HashMap<>();
        for (CartItemBackend item : activity.cart.items) {
            Vintage vintage = item.vintage;
            if (vintage != null) {
                bottleCounts.put(vintage.getId(), item.bottle_count);
            }
        }
        for (Long id : (Set<Long>) bottleCounts.keySet()) {
            long vintageId = id;
            UserVintage userVintage = null;
            QueryBuilder userVintageQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();
            WhereCondition userCondition = AppUtils.currentUserCondition(UserVintageDao.Properties.User_id);
            WhereCondition[] vintageConditions = {UserVintageDao.Properties.Vintage_id.eq(vintageId)};
            userVintageQuery.where(userCondition, vintageConditions);
            // When several records match the current user and vintage, the first in the list is
            // used.
            List list = userVintageQuery.list();
            if (list != null && !list.isEmpty()) {
                userVintage = (UserVintage) list.get(0);
            }
            // A new record gets the current user, the vintage, a creation time and a local label,
            // and an event with its local id is posted on the default EventBus.
            if (userVintage == null) {
                userVintage = new UserVintage();
                userVintage.setUser_id(CoreApplication.getCurrentUserId());
                userVintage.setVintage_id(vintageId);
                userVintage.setCreated_at(new Date());
                userVintage.setLocal_label_id(CheckoutUtils.getOrCreateLabel(WineDatabaseHelper.getVintageDao().load(vintageId)).getLocal_id());
                WineDatabaseHelper.getUserVintageDao().insertOrReplace(userVintage);
                EventBus.getDefault().post(new IdHolder2(userVintage.getLocal_id()));
            }
            // place is null only if load() found no row for the new id; the scan location then
            // stays as it was.
            if (place != null) {
                userVintage.setScan_location_id(place.getLocal_id());
                // update() writes the new location, and refresh() reloads the entity from the
                // database.
                userVintage.update();
                userVintage.refresh();
            }
            UserCellar cellar = new UserCellar();
            cellar.setLocal_cellar_id(userVintage.getVintage_id());
            cellar.setType(CellarHistoryType.add);
            cellar.setCreated_at(new Date());
            // The count is read back with the same vintage id used as the map key.
            cellar.setCount((Integer) bottleCounts.get(vintageId));
            WineDatabaseHelper.getUserCellarDao().insert(cellar);
            MainApplication.sessionManager.addJob(new AddToCellarJob(cellar, userVintage, false));
            // Each vintage gets its own new single-thread executor, so the price and availability
            // fetch runs off the calling thread.
            Executors.newSingleThreadExecutor().execute(new OrderConfirmationRunnable(vintageId));
        }
        activity.addedCellarView.setVisibility(View.VISIBLE);
        // INVISIBLE, so the button keeps its space while the "added" view shows.
        activity.addCellarButton.setVisibility(View.INVISIBLE);
    }
}

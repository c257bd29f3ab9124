/*
 * Handles the popup menu of a cellar wine row: it loads the row's UserVintage, then acts on the
 * chosen menu item id. Removing all bottles records a consume entry in cellar history and queues a
 * cellar job. Removing from my wines deletes at once, or asks first when sort and filter are on
 * and several entries share the vintage id. Removing from the wishlist or removing a rating queues
 * the matching job. Most branches then request a delayed list refresh.
 */
package app.ui.adapters;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.jobs.AddToCellarJob;
import app.jobs.DeleteReviewJob;
import app.jobs.DeleteVintageLocallyJob;
import app.jobs.WishlistVintageJob;
import app.vintage.UserVintageUtils;
import app.util.AppUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import soltator.web.app.R;

public final class VintageMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final CellarWineList owner;
    public final FeedItemViewHolder holder;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        CellarWineList cellarWineList = this.owner;
        FeedItemViewHolder cellarWineHolder = this.holder;
        // May be null; branches check it before use, except the direct remove, which works from
        // the row's item id instead.
        UserVintage userVintage = cellarWineList.loadVintage(cellarWineHolder);
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_remove_all_bottles_from_cellar) {
            if (!(userVintage == null || userVintage.getVintage_id() == null)) {
                // Records a consume entry for the full cellar count, keyed by the vintage id and
                // stamped now. The entry is inserted locally before AddToCellarJob is queued with
                // it.
                UserCellar userCellar = new UserCellar();
                userCellar.setLocal_cellar_id(userVintage.getVintage_id());
                userCellar.setType(CellarHistoryType.consume);
                userCellar.setCreated_at(new Date());
                userCellar.setCount(userVintage.getCellar_count());
                WineDatabaseHelper.getUserCellarDao().insert(userCellar);
                MainApplication.sessionManager.addJob(new AddToCellarJob(userCellar, userVintage, false));
                cellarWineList.postDelayedUpdate();
            }
        } else if (itemId == R.id.action_remove_from_my_wines) {
            // The row's item id serves as the vintage id both for the count query and for loading
            // the vintage to delete.
            long vintageId = cellarWineHolder.getItemId();
            QueryBuilder<UserVintage> queryBuilder = UserVintageUtils.queryByVintageId(vintageId);
            long count;
            // A null query counts as zero entries, which leads to the direct-remove path.
            if (queryBuilder != null) {
                count = queryBuilder.count();
            } else {
                count = 0L;
            }
            FragmentActivity fragmentActivity = cellarWineList.activity;
            // Removes at once unless the host is a BaseWineListActivity with sort and filter on
            // and more than one entry. E.g. a count of 3 with filtering on shows the dialog, while
            // a count of 1 removes immediately.
            if (!(fragmentActivity instanceof BaseWineListActivity) || !((BaseWineListActivity) fragmentActivity).isSortAndFilterEnabled() || count <= 1) {
                Analytics.Event event = Analytics.Event.WINE_LIST_BUTTON_PRESS;
                Serializable[] payload = {"List", cellarWineList.listId, "Button", "Remove"};
                CoreApplication.instance.logEventWithPayload(event, payload);
                MainApplication.sessionManager.addJob(new DeleteVintageLocallyJob(WineDatabaseHelper.getUserVintageDao().load(vintageId)));
                cellarWineList.postDelayedUpdate();
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(cellarWineList.activity, R.style.MyAlertDialogStyle);
                // Falls back to the generic vintage label when the vintage or its name is missing
                // or empty; otherwise it reloads the vintage to read its name.
                String vintageName = (userVintage == null || userVintage.getLocal_vintage() == null || TextUtils.isEmpty(userVintage.getLocal_vintage().getName())) ? cellarWineList.activity.getString(R.string.filter_vintage) : cellarWineList.loadVintage(cellarWineHolder).getLocal_vintage().getName();
                // The message is filled with the entry count and the name; e.g. a count of 3
                // yields a prompt about removing 3 entries of that vintage.
                String message = cellarWineList.activity.getString(R.string.remove_multiple_vintages, new Object[]{Long.valueOf(count), vintageName});
                alertDialogBuilder.setMessage(message);
                // Deletion waits for the positive button; no negative button is set, so dismissing
                // the dialog removes nothing.
                RemoveVintagesDialogListener removeVintagesDialogListener = new RemoveVintagesDialogListener(cellarWineList, vintageId);
                alertDialogBuilder.setPositiveButton(R.string.remove, removeVintagesDialogListener);
                alertDialogBuilder.show();
            }
        } else if (itemId == R.id.action_remove_from_wishlist) {
            if (!(userVintage == null || userVintage.getVintage_id() == null)) {
                QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                WhereCondition userCondition = AppUtils.resolveApplication(UserVintageDao.Properties.User_id);
                // Matches this user's entries for the vintage that have a wishlist date. The job
                // is queued only if at least one such entry exists.
                WhereCondition[] conditions = {UserVintageDao.Properties.Vintage_id.eq(userVintage.getVintage_id()), UserVintageDao.Properties.Wishlisted_at.isNotNull()};
                queryBuilder.where(userCondition, conditions);
                List list = queryBuilder.list();
                if (list != null && !list.isEmpty()) {
                    MainApplication.sessionManager.addJob(new WishlistVintageJob(userVintage));
                }
            }
            // The list refreshes here even when nothing was queued.
            cellarWineList.postDelayedUpdate();
        } else if (itemId == R.id.action_remove_my_rating) {
            if (userVintage != null) {
                Review local_review = userVintage.getLocal_review();
                // Only a vintage with a stored review queues a delete and refreshes; otherwise
                // nothing happens.
                if (local_review != null) {
                    MainApplication.sessionManager.addJob(new DeleteReviewJob(local_review));
                    cellarWineList.postDelayedUpdate();
                }
            }
        }
        // Returns true for every item, including unrecognized ids, so the click always counts as
        // handled.
        return true;
    }

    public VintageMenuItemListener(CellarWineList cellarWineList, FeedItemViewHolder cellarWineHolder) {
        this.owner = cellarWineList;
        this.holder = cellarWineHolder;
    }
}

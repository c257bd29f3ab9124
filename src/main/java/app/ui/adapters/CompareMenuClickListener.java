/*
 * Shows a popup menu for one quick-compare row and acts on the chosen item. The menu resource
 * depends on the label scan's upload status and match status. Both are read once in onClick and
 * captured by the menu listener, so the item handler sees the statuses as they were when the menu
 * opened. Retake either posts the compare for a new capture when the scan failed, or makes sure a
 * user vintage exists for the label, queues an edit-label job and posts its local id. Remove
 * deletes the compare, drops it from the adapter's list and notifies the removal.
 */
package app.ui.adapters;

import androidx.appcompat.widget.PopupMenu;
import org.greenrobot.eventbus.EventBus;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.jobs.EditLabelJob;
import app.jobs.events.IdHolder2;
import app.jobs.events.QuickCompareHolder;
import app.util.AppUtils;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import soltator.web.app.R;

public class CompareMenuClickListener implements View.OnClickListener {
    public final CompareWinesAdapter adapter;
    public final View anchor;
    public final QuickCompare compare;
    public final RecyclerView.ViewHolder viewHolder;

    public CompareMenuClickListener(CompareWinesAdapter compareWinesAdapter, View view, QuickCompare quickCompare, RecyclerView.ViewHolder holder) {
        this.adapter = compareWinesAdapter;
        this.anchor = view;
        this.compare = quickCompare;
        this.viewHolder = holder;
    }

    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(this.adapter.context, this.anchor, 0);
        QuickCompare quickCompare = this.compare;
        // A null compare or label scan gives null statuses; with both statuses null, the final
        // else below shows the in-progress menu.
        final MatchStatus match_status = (quickCompare == null || quickCompare.getLabelScan() == null) ? null : this.compare.getLabelScan().getMatch_status();
        QuickCompare quickCompare2 = this.compare;
        final UploadStatus upload_status = (quickCompare2 == null || quickCompare2.getLabelScan() == null) ? null : this.compare.getLabelScan().getUpload_status();
        // With the upload completed, match ordinals 1, 2, 3, 5, 6 and 7 show in-progress actions
        // and ordinal 9 shows failed actions. Any other ordinal, or a null match status, shows
        // unidentified actions.
        if (upload_status == UploadStatus.Completed) {
            if (match_status != null) {
                switch (match_status.ordinal()) {
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                        popupMenu.getMenuInflater().inflate(R.menu.compare_inprogress_actions, popupMenu.getMenu());
                        break;
                    case 9:
                        popupMenu.getMenuInflater().inflate(R.menu.compare_failed_actions, popupMenu.getMenu());
                        break;
                    default:
                        popupMenu.getMenuInflater().inflate(R.menu.compare_unidentified_actions, popupMenu.getMenu());
                        break;
                }
            } else {
                popupMenu.getMenuInflater().inflate(R.menu.compare_unidentified_actions, popupMenu.getMenu());
            }
        } else if (match_status == MatchStatus.RetryFailedUpload) {
            popupMenu.getMenuInflater().inflate(R.menu.compare_inprogress_actions, popupMenu.getMenu());
        } else if (upload_status == UploadStatus.Failed || match_status == MatchStatus.Failed) {
            popupMenu.getMenuInflater().inflate(R.menu.compare_failed_actions, popupMenu.getMenu());
        } else {
            popupMenu.getMenuInflater().inflate(R.menu.compare_inprogress_actions, popupMenu.getMenu());
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                String tag = CompareWinesAdapter.TAG;
                AppUtils.newBuilderWith("onMenuItemClick: ").append((Object) menuItem.getTitle()).toString();
                int itemId = menuItem.getItemId();
                // Any item other than remove and retake returns false, which leaves the click
                // unhandled.
                if (itemId != R.id.action_remove) {
                    if (itemId != R.id.action_retake) {
                        return false;
                    }
                    Analytics.Event event = Analytics.Event.COMPARE_CAMERA_FLOW_COMPARE_RETRY;
                    Serializable[] payload = new Serializable[0];
                    CoreApplication.instance.logEventWithPayload(event, payload);
                    // A failed match or failed upload sends the compare itself on the EventBus
                    // instead of touching the database.
                    if (MatchStatus.Failed == match_status || UploadStatus.Failed == upload_status) {
                        EventBus.getDefault().post(new QuickCompareHolder(CompareMenuClickListener.this.compare));
                    } else {
                        // Nothing is queried or posted when the compare or its label id is null,
                        // but the row is still refreshed below.
                        if (!(CompareMenuClickListener.this.compare == null || CompareMenuClickListener.this.compare.getLabel_id() == null)) {
                            // Looks up the current user's user vintage whose local label id equals
                            // the compare's label id; greenDAO's unique() expects at most one
                            // match.
                            QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                            WhereCondition propertyCondition = AppUtils.propertyCondition(UserVintageDao.Properties.User_id);
                            queryBuilder.where(propertyCondition, UserVintageDao.Properties.Local_label_id.eq(CompareMenuClickListener.this.compare.getLabel_id()));
                            UserVintage userVintage = (UserVintage) queryBuilder.unique();
                            // Create the user vintage for this label when none exists yet
                            if (userVintage == null) {
                                userVintage = new UserVintage();
                                userVintage.setUser_id(CoreApplication.getCurrentUserId());
                                userVintage.setCreated_at(new Date());
                                // The new user vintage is linked to the scan's local id. It is
                                // then attached to the compare, which is saved with update().
                                userVintage.setLocal_label_id(CompareMenuClickListener.this.compare.getLabelScan().getLocal_id());
                                WineDatabaseHelper.getUserVintageDao().insert(userVintage);
                                CompareMenuClickListener.this.compare.setUserVintage(userVintage);
                                CompareMenuClickListener.this.compare.update();
                            }
                            // The job receives the scan, the found or new user vintage and two
                            // TRUE flags, and runs in the background. The user vintage's local id
                            // is then posted on the EventBus.
                            MainApplication.sessionManager.addJobInBackground(new EditLabelJob(CompareMenuClickListener.this.compare.getLabelScan(), userVintage, Boolean.TRUE, Boolean.TRUE, null));
                            EventBus.getDefault().post(new IdHolder2(userVintage.getLocal_id()));
                        }
                    }
                    CompareMenuClickListener compareMenuClickListener = CompareMenuClickListener.this;
                    // Refreshes the row at its layout position after either retake branch.
                    compareMenuClickListener.adapter.notifyItemChanged(compareMenuClickListener.viewHolder.getLayoutPosition());
                    return true;
                }
                Analytics.Event event = Analytics.Event.COMPARE_CAMERA_FLOW_COMPARE_REMOVE;
                Serializable[] payload = new Serializable[0];
                CoreApplication.instance.logEventWithPayload(event, payload);
                CompareMenuClickListener compareMenuClickListener = CompareMenuClickListener.this;
                CompareWinesAdapter compareWinesAdapter = compareMenuClickListener.adapter;
                // The remove branch reads the row's layout position at click time, not at the time
                // the menu opened.
                Integer position = Integer.valueOf(compareMenuClickListener.viewHolder.getLayoutPosition());
                Objects.requireNonNull(compareWinesAdapter);
                // NO_POSITION means the row is no longer laid out; deleting then would hit the wrong index.
                if (position.intValue() != RecyclerView.NO_POSITION) {
                    // Deleting from storage, removing from quickCompares and notifying must all
                    // use the same index in this order, so the adapter's count matches its list
                    // when RecyclerView rechecks it.
                    compareWinesAdapter.getCompare(position.intValue()).delete();
                    compareWinesAdapter.quickCompares.remove(position.intValue());
                    compareWinesAdapter.notifyItemRemoved(position.intValue());
                }
                return true;
            }
        });
        popupMenu.show();
    }
}

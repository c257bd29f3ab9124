/*
 * Shows a per-row action menu for one quick-compare entry in CompareWinesAdapter and carries out
 * the chosen action. onClick inflates the menu and sets which items are visible from the label
 * scan's match and upload status and from whether a user vintage is linked. It then installs a
 * click handler. Retry posts the compare on the EventBus, and remove deletes the record and drops
 * the row. Edit opens a change dialog or an error notice depending on connectivity. Add creates a
 * user vintage, stores its local id on the compare and queues an EditLabelJob.
 */
package app.ui.adapters;

import org.greenrobot.eventbus.EventBus;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.ChangeWineOrYearDialogFragment;
import com.soltator.dialogfragments.NotificationDialogFragment;

import app.checkout.util.CheckoutUtils;
import app.analytics.Analytics;
import app.jobs.EditLabelJob;
import app.jobs.events.QuickCompareHolder;
import app.vintage.UserVintageUtils;
import app.util.AppUtils;

import java.io.Serializable;

import soltator.web.app.R;

public class CompareMenuListener implements View.OnClickListener {
    /**
     * Supplies the context for the menu and dialogs, and owns the quickCompares list that the
     * remove action edits.
     */
    public final CompareWinesAdapter adapter;
    public final View anchor;
    public final QuickCompare compare;
    /**
     * Held so the row's current position can be read when an action runs, rather than when the
     * listener was built.
     */
    public final RecyclerView.ViewHolder holder;

    public CompareMenuListener(CompareWinesAdapter adapter, View anchor, QuickCompare compare, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.anchor = anchor;
        this.compare = compare;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The menu is anchored to the stored anchor view, which may differ from the clicked view
        // v.
        PopupMenu popupMenu = new PopupMenu(adapter.context, anchor, 0);
        popupMenu.getMenuInflater().inflate(R.menu.compare_actions, popupMenu.getMenu());
        MatchStatus matchStatus = compare.getLabelScan().getMatch_status();
        UploadStatus uploadStatus = compare.getLabelScan().getUpload_status();
        // When the scan is unmatched (None), failed to match or failed to upload, Retry is shown
        // and Add and Edit are hidden.
        if (MatchStatus.None == matchStatus || MatchStatus.Failed == matchStatus || UploadStatus.Failed == uploadStatus) {
            popupMenu.getMenu().findItem(R.id.action_retry).setVisible(true);
            popupMenu.getMenu().findItem(R.id.action_add).setVisible(false);
            popupMenu.getMenu().findItem(R.id.action_edit).setVisible(false);
        }

        // Runs after the status block, so its choice for Add overrides the hide above. Add appears
        // whenever neither the compare nor its label scan links a user vintage, even for a failed
        // scan, and is hidden otherwise.
        if (compare.getUser_vintage_id() == null && compare.getLabelScan().getUser_vintage_id() == null) {
            popupMenu.getMenu().findItem(R.id.action_add).setVisible(true);
        } else {
            popupMenu.getMenu().findItem(R.id.action_add).setVisible(false);
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                AppUtils.newBuilderWith("onMenuItemClick: ").append(item.getTitle()).toString();
                final UserVintage userVintage;
                final FragmentTransaction fragmentTransaction;
                switch (item.getItemId()) {
                    case R.id.action_retry:
                        // Retry only publishes the compare wrapped in a QuickCompareHolder for
                        // EventBus subscribers; returning true consumes the click.
                        EventBus.getDefault().post(new QuickCompareHolder(compare));
                        return true;

                    case R.id.action_remove:
                        CoreApplication.instance.logEventWithPayload(Analytics.Event.COMPARE_CAMERA_FLOW_COMPARE_REMOVE, new Serializable[0]);
                        // The position is read at click time, because earlier removals may have
                        // shifted this row. NO_POSITION means the row is already gone, and then
                        // nothing is deleted.
                        int layoutPosition = holder.getLayoutPosition();
                        if (layoutPosition != RecyclerView.NO_POSITION) {
                            // The stored record is deleted first. The same index is then removed
                            // from the backing list, and the removal is announced so RecyclerView
                            // animates it and renumbers the later rows.
                            adapter.getCompare(layoutPosition).delete();
                            adapter.quickCompares.remove(layoutPosition);
                            adapter.notifyItemRemoved(layoutPosition);
                        }
                        return true;

                    case R.id.action_edit:
                        CoreApplication.instance.logEventWithPayload(Analytics.Event.COMPARE_CAMERA_FLOW_COMPARE_EDIT, new Serializable[0]);
                        if (CheckoutUtils.isOnline()) {
                            // The adapter's context is cast to AppCompatActivity, so the adapter
                            // must be built with such an activity or the cast fails.
                            FragmentManager supportFragmentManager = ((AppCompatActivity) adapter.context).getSupportFragmentManager();
                            fragmentTransaction = supportFragmentManager.beginTransaction();
                            Fragment fragment = ((AppCompatActivity) adapter.context).getSupportFragmentManager()
                                    .findFragmentByTag("ChangeWineOrYearDialog");
                            // Any fragment still registered under the shared tag is removed in the
                            // same transaction, so only one is shown. addToBackStack lets Back
                            // undo the show.
                            if (fragment != null) {
                                fragmentTransaction.remove(fragment);
                            }
                            fragmentTransaction.addToBackStack(null);
                            // The compare's own id is what goes under the "wine" argument key for
                            // the dialog.
                            long wineId = compare.getId();
                            Bundle bundle = new Bundle();
                            bundle.putLong("wine", wineId);
                            ChangeWineOrYearDialogFragment dialog = new ChangeWineOrYearDialogFragment();
                            dialog.setArguments(bundle);
                            dialog.show(fragmentTransaction, "ChangeWineOrYearDialog");
                        } else {
                            // Offline, the same tag is reused for the error notification, so a
                            // later edit attempt removes it before showing its own dialog.
                            FragmentManager supportFragmentManager = ((AppCompatActivity) adapter.context).getSupportFragmentManager();
                            fragmentTransaction = supportFragmentManager.beginTransaction();
                            Fragment fragment = ((AppCompatActivity) adapter.context).getSupportFragmentManager()
                                    .findFragmentByTag("ChangeWineOrYearDialog");
                            if (fragment != null) {
                                fragmentTransaction.remove(fragment);
                            }
                            fragmentTransaction.addToBackStack(null);
                            NotificationDialogFragment.newInstance(adapter.context.getString(R.string.error),
                                    adapter.context.getString(R.string.paused_label_heading), 0)
                                    .show(fragmentTransaction, "ChangeWineOrYearDialog");
                        }
                        return true;

                    case R.id.action_add:
                        CoreApplication.instance.logEventWithPayload(Analytics.Event.COMPARE_CAMERA_FLOW_COMPARE_ADD, new Serializable[0]);
                        LabelScan labelScan = compare.getLabelScan();
                        // The new user vintage is built from the scan and its vintage id. Its
                        // local id is saved on the compare and persisted, so the compare now
                        // counts as linked and the next menu hides Add.
                        userVintage = UserVintageUtils.createForScan(labelScan, labelScan.getVintage_id());
                        compare.setUser_vintage_id(userVintage.getLocal_id());
                        compare.update();
                        MainApplication.sessionManager.addJob(new EditLabelJob(userVintage, Boolean.TRUE, Boolean.FALSE));
                        // Rebinds the row at its current position so it reflects the new link.
                        adapter.notifyItemChanged(holder.getLayoutPosition());
                        return true;
                }

                // Unhandled item ids return false, so the click is not consumed.
                return false;
            }
        });
        popupMenu.show();
    }
}

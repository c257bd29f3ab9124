/*
 * Toggles whether the shown wine is in the user's cellar. If a user vintage exists, it only shows
 * a confirmation question tagged notificationDialog, and the removal is left to whoever receives
 * the answer. Otherwise it builds a row from the vintage, copying any stored wishlist date and the
 * highest stored cellar count, and queues an AddWineJob. With only a label scan, it finds or
 * inserts a row tied to that scan and queues an EditLabelJob for a new row. Any chosen row is then
 * updated and passed to the fragment's actionsListener.
 */
package app.labelscan;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.dialogfragments.QuestionDialogFragmentSupport;
import com.soltator.winedetails.WineActionsFragment;

import app.database.WineDatabaseHelper;
import app.jobs.AddWineJob;
import app.jobs.EditLabelJob;
import app.util.AppUtils;
import app.vintage.UserVintageUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.Date;

import soltator.web.app.R;

public final class CellarToggleClickListener implements View.OnClickListener {
    public final WineActionsFragment fragment;

    @Override
    public final void onClick(View view) {
        WineActionsFragment wineActionsFragment = this.fragment;
        UserVintage userVintage = wineActionsFragment.userVintage;
        UserVintage selectedUserVintage = null;
        if (userVintage != null) {
            FragmentManager fragmentManager = wineActionsFragment.getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // An earlier dialog with the same tag is removed in this same transaction, so a repeat
            // tap replaces it and no second dialog is stacked.
            Fragment previous = wineActionsFragment.getFragmentManager().findFragmentByTag("notificationDialog");
            if (previous != null) {
                transaction.remove(previous);
            }
            transaction.addToBackStack(null);
            String title = wineActionsFragment.getString(R.string.remove_from_my_wines_confirm_text);
            String yesText = wineActionsFragment.getString(R.string.remove);
            String noText = wineActionsFragment.getString(R.string.cancel);
            QuestionDialogFragmentSupport dialog = new QuestionDialogFragmentSupport();
            Bundle bundleOfPairs = AppUtils.bundleOfPairs("arg_title", title, "arg_yes_text", yesText);
            bundleOfPairs.putString("arg_no_text", noText);
            // Calling code 3 is stored in the dialog's arguments so that whoever receives its
            // answer can tell this removal question apart from others.
            bundleOfPairs.putInt("arg_calling_code", 3);
            dialog.setArguments(bundleOfPairs);
            dialog.show(transaction, "notificationDialog");
        } else {
            Vintage vintage = wineActionsFragment.vintage;
            if (vintage != null) {
                LabelScan labelScan = wineActionsFragment.labelScan;
                Long vintageId = Long.valueOf(vintage.getId());
                // With a label scan, the new row is built from both the scan and the vintage id;
                // otherwise it is built from the vintage id alone.
                if (labelScan != null) {
                    selectedUserVintage = UserVintageUtils.createForScan(labelScan, vintageId);
                } else {
                    selectedUserVintage = UserVintageUtils.createForVintage(vintageId.longValue());
                }
                QueryBuilder wishlistQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                wishlistQuery.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), new WhereCondition[]{AppUtils.resolveVintage(wineActionsFragment.vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Wishlisted_at.isNotNull()});
                // If this user already has a wishlisted row for the vintage, the new row takes
                // over its Wishlisted_at. limit(1) keeps unique() to a single result when several
                // rows match.
                if (wishlistQuery.count() > 0) {
                    wishlistQuery.limit(1);
                    selectedUserVintage.setWishlisted_at(((UserVintage) wishlistQuery.unique()).getWishlisted_at());
                }
                QueryBuilder cellarQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                Property property = UserVintageDao.Properties.Cellar_count;
                cellarQuery.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), new WhereCondition[]{AppUtils.resolveVintage(wineActionsFragment.vintage, UserVintageDao.Properties.Vintage_id), property.gt(0)});
                // Takes the user vintage with the highest cellar count
                cellarQuery.orderDesc(property);
                cellarQuery.limit(1);
                // Null when no stored row for this user and vintage has a cellar count above 0. In
                // that case the new row keeps the count it was created with.
                UserVintage topCellarUserVintage = (UserVintage) cellarQuery.unique();
                if (topCellarUserVintage != null) {
                    selectedUserVintage.setCellar_count(topCellarUserVintage.getCellar_count());
                }
                // The job receives the built row, and the same row is updated and handed to the
                // listener further down.
                MainApplication.sessionManager.addJob(new AddWineJob(selectedUserVintage));
            } else if (wineActionsFragment.labelScan != null) {
                LabelScan labelScan = wineActionsFragment.labelScan;
                QueryBuilder compareQuery = WineDatabaseHelper.getQuickCompareDao().queryBuilder();
                WhereCondition condition = QuickCompareDao.Properties.Label_id.eq(labelScan.getLocal_id());
                compareQuery.where(condition);
                QuickCompare quickCompare = (QuickCompare) compareQuery.unique();
                // The scan-only path needs three things: a quick compare linked to the scan's
                // local id, a match status other than Failed and an upload status other than
                // Failed. If any is missing, nothing is selected and the sheet is only dismissed.
                if (quickCompare != null && labelScan.getMatch_status() != MatchStatus.Failed && labelScan.getUpload_status() != UploadStatus.Failed) {
                    QueryBuilder scanQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                    scanQuery.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), new WhereCondition[]{UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id())});
                    selectedUserVintage = (UserVintage) scanQuery.unique();
                    // A row already linked to this scan is reused as it is, with no job queued.
                    // Only a newly inserted row is attached to the quick compare and gets an
                    // EditLabelJob.
                    if (selectedUserVintage == null) {
                        selectedUserVintage = new UserVintage();
                        selectedUserVintage.setUser_id(CoreApplication.getCurrentUserId());
                        selectedUserVintage.setCreated_at(new Date());
                        selectedUserVintage.setLocal_label_id(labelScan.getLocal_id());
                        // Inserted before it is attached, so the row already has its local key
                        // when the quick compare is set to point at it and updated.
                        WineDatabaseHelper.getUserVintageDao().insert(selectedUserVintage);
                        quickCompare.setUserVintage(selectedUserVintage);
                        quickCompare.update();
                        MainApplication.sessionManager.addJob(new EditLabelJob(selectedUserVintage, Boolean.TRUE, Boolean.TRUE));
                    }
                }
            } else {
                // With neither a vintage nor a label scan, only a crash-reporting log line is
                // written and nothing is selected.
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("No vintage nor labelscan!");
            }
            // Covers both the vintage path and the scan path. The row is updated before the
            // listener sees it.
            if (selectedUserVintage != null) {
                selectedUserVintage.update();
                wineActionsFragment.actionsListener.onUserVintageSelected(selectedUserVintage);
            }
            wineActionsFragment.dismiss();
        }
        // Reached on both branches, including right after the confirmation dialog is shown. On the
        // non-confirmation path dismiss() has already been called once.
        wineActionsFragment.dismiss();
    }

    public CellarToggleClickListener(WineActionsFragment fragment) {
        this.fragment = fragment;
    }
}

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

/**
 * Adds the shown wine to the user's wines, or asks to confirm removal when it is already stored.
 */
public final class CellarToggleClickListener implements View.OnClickListener {
    public final WineActionsFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WineActionsFragment fragment2 = this.fragment;
        UserVintage userVintage = fragment2.userVintage;
        UserVintage userVintage2 = null;
        // An existing user vintage means removal; only a dialog is shown and its answer returns
        // under calling code 3.
        if (userVintage != null) {
            FragmentManager fragmentManager = fragment2.getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment previous = fragment2.getFragmentManager().findFragmentByTag("notificationDialog");
            if (previous != null) {
                transaction.remove(previous);
            }
            transaction.addToBackStack(null);
            String string = fragment2.getString(R.string.remove_from_my_wines_confirm_text);
            String string2 = fragment2.getString(R.string.remove);
            String string3 = fragment2.getString(R.string.cancel);
            QuestionDialogFragmentSupport questionDialogFragmentSupport = new QuestionDialogFragmentSupport();
            Bundle bundleOfPairs = AppUtils.bundleOfPairs("arg_title", string, "arg_yes_text", string2);
            bundleOfPairs.putString("arg_no_text", string3);
            bundleOfPairs.putInt("arg_calling_code", 3);
            questionDialogFragmentSupport.setArguments(bundleOfPairs);
            questionDialogFragmentSupport.show(transaction, "notificationDialog");
        } else {
            Vintage vintage = fragment2.vintage;
            if (vintage != null) {
                LabelScan labelScan = fragment2.labelScan;
                Long valueOf = Long.valueOf(vintage.getId());
                if (labelScan != null) {
                    // A new user vintage is built from the scan when one exists, so the scan stays
                    // linked; otherwise from the vintage id alone.
                    userVintage2 = UserVintageUtils.createForScan(labelScan, valueOf);
                } else {
                    userVintage2 = UserVintageUtils.createForVintage(valueOf.longValue());
                }
                QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                queryBuilder.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), new WhereCondition[]{AppUtils.resolveVintage(fragment2.vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Wishlisted_at.isNotNull()});
                // A wishlist time already stored for this vintage is copied so adding the wine
                // keeps the wishlist state.
                if (queryBuilder.count() > 0) {
                    queryBuilder.limit(1);
                    userVintage2.setWishlisted_at(((UserVintage) queryBuilder.unique()).getWishlisted_at());
                }
                QueryBuilder queryBuilder2 = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                Property property = UserVintageDao.Properties.Cellar_count;
                // Only rows whose cellar count matches the condition on 0 are considered; the top
                // one by count below gives the new row its count.
                queryBuilder2.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), new WhereCondition[]{AppUtils.resolveVintage(fragment2.vintage, UserVintageDao.Properties.Vintage_id), property.gt(0)});
                // Takes the user vintage with the highest cellar count
                queryBuilder2.orderDesc(property);
                queryBuilder2.limit(1);
                UserVintage userVintage3 = (UserVintage) queryBuilder2.unique();
                if (userVintage3 != null) {
                    userVintage2.setCellar_count(userVintage3.getCellar_count());
                }
                // The new row is handed to a job; it is saved with update() further down in this
                // branch.
                MainApplication.sessionManager.addJob(new AddWineJob(userVintage2));
            } else if (fragment2.labelScan != null) {
                LabelScan labelScan2 = fragment2.labelScan;
                QueryBuilder queryBuilder3 = WineDatabaseHelper.getQuickCompareDao().queryBuilder();
                WhereCondition condition = QuickCompareDao.Properties.Label_id.eq(labelScan2.getLocal_id());
                WhereCondition[] whereConditionArr = new WhereCondition[0];
                queryBuilder3.where(condition, whereConditionArr);
                QuickCompare quickCompare = (QuickCompare) queryBuilder3.unique();
                // Failed matching or upload means the scan has no usable wine, so nothing is added
                // for it.
                if (quickCompare != null && labelScan2.getMatch_status() != MatchStatus.Failed && labelScan2.getUpload_status() != UploadStatus.Failed) {
                    QueryBuilder queryBuilder4 = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                    queryBuilder4.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), new WhereCondition[]{UserVintageDao.Properties.Local_label_id.eq(labelScan2.getLocal_id())});
                    userVintage2 = (UserVintage) queryBuilder4.unique();
                    // A row already linked to this scan is reused; only when none exists is one
                    // inserted, linked to the comparison and sent for label edit.
                    if (userVintage2 == null) {
                        userVintage2 = new UserVintage();
                        userVintage2.setUser_id(CoreApplication.getCurrentUserId());
                        userVintage2.setCreated_at(new Date());
                        userVintage2.setLocal_label_id(labelScan2.getLocal_id());
                        WineDatabaseHelper.getUserVintageDao().insert(userVintage2);
                        quickCompare.setUserVintage(userVintage2);
                        quickCompare.update();
                        MainApplication.sessionManager.addJob(new EditLabelJob(userVintage2, Boolean.TRUE, Boolean.TRUE));
                    }
                }
            } else {
                // Neither a vintage nor a scan: only an error is logged and the sheet closes.
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("No vintage nor labelscan!");
            }
            // The listener is only told when a row was created or found, after it is saved.
            if (userVintage2 != null) {
                userVintage2.update();
                fragment2.actionsListener.onUserVintageSelected(userVintage2);
            }
            fragment2.dismiss();
        }
        fragment2.dismiss();
    }

    public CellarToggleClickListener(WineActionsFragment fragment2) {
        this.fragment = fragment2;
    }
}

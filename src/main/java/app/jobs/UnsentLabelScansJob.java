/*
 * Re-queues photo uploads for label scans still marked Offline. The constructor keeps only the
 * scans' local ids, and onRun reloads each scan, skipping any no longer Offline. For each
 * remaining scan it finds the user vintage linked to it, works out the image path, and queues a
 * SINGLE-mode PhotoUploadJob keyed to that vintage.
 */
package app.jobs;

import android.net.Uri;

import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.database.WineDatabaseHelper;
import app.capture.ScanMode;
import app.util.AppUtils;
import app.vintage.PhotoStorage;
import app.vintage.VintageHelper;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnsentLabelScansJob extends AbstractQueueJob {

    /**
     * Pins the serialized form's version for this job.
     */
    private static final long serialVersionUID = -2585109930499288497L;

    /**
     * Stays the shared empty list for null or empty input, so onRun does nothing.
     */
    public List<Long> localIds = Collections.emptyList();

    public UnsentLabelScansJob(List<LabelScan> labelScanList) {
        super(UnsentLabelScansJob.class.getSimpleName(), 2);

        if (labelScanList != null && !labelScanList.isEmpty()) {
            // Only ids are kept; entities are reloaded in onRun so their state is current when the
            // job runs.
            localIds = new ArrayList<>(labelScanList.size());

            for (LabelScan labelScan : labelScanList) {
                localIds.add(labelScan.getLocal_id());
            }
        }
    }

    @Override
    public void onRun() throws Throwable {
        for (long localId : localIds) {
            LabelScan labelScan = WineDatabaseHelper.getLabelScanDao().load(localId);
            // Scans deleted or no longer Offline since construction are skipped.
            if (labelScan != null && MatchStatus.Offline == labelScan.getMatch_status()) {
                QueryBuilder userVintageQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                // The AppUtils.resolveApplication condition on User_id is combined with the label
                // link, and the limit of 1 keeps unique() to a single row.
                WhereCondition userCondition = AppUtils.resolveApplication(UserVintageDao.Properties.User_id);
                WhereCondition[] moreConditions = {UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id())};
                userVintageQuery.where(userCondition, moreConditions);
                userVintageQuery.limit(1);
                UserVintage userVintage = (UserVintage) userVintageQuery.unique();
                Uri labelUri = null;
                // The wine image's local URI is preferred; otherwise the path is built from the
                // large image cache directory and the scan's image id.
                if (labelScan.getWineImage() != null) {
                    labelUri = VintageHelper.getLocalImageUri(labelScan.getWineImage());
                } else {
                    labelUri = Uri.parse(PhotoStorage.getLargeImageCacheDir() + labelScan.getImage_id());
                }
                if (labelUri != null && userVintage != null) {
                    // The upload is keyed to the user vintage's local id in SINGLE mode, so the
                    // scan must have such a vintage; scans without one are skipped.
                    PhotoUploadJob photoUploadJob = new PhotoUploadJob(new File(labelUri.getPath()), userVintage.getLocal_id(), ScanMode.SINGLE, null);

                    MainApplication.sessionManager.addJob( photoUploadJob );
                }
            }
        }
    }


}

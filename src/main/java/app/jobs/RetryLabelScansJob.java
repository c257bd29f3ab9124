/*
 * Re-queues label scans by local id. Each scan whose match or upload failed and that has an image
 * is marked RetryFailedUpload, announced with an IdHolder4 event and given a fresh
 * LabelScanUploadJob. Scans still Created or InProgress are gathered into a single ScanRefreshJob.
 * The job needs network, and any throwable cancels it instead of retrying.
 */
package app.jobs;

import org.greenrobot.eventbus.EventBus;

import android.util.Log;

import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;

import app.database.WineDatabaseHelper;
import app.jobs.events.IdHolder4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RetryLabelScansJob extends NamedJob {
    private static final long serialVersionUID = -2585109930499288497L;
    public static final String logTag = RetryLabelScansJob.class.getSimpleName();

    /**
     * Holds only local ids. It defaults to an empty immutable list, so a null or empty input makes
     * onRun do nothing.
     */
    public List<Long> labelScanIds = Collections.emptyList();


    /**
     * Null entries are skipped; for example, the list [scanA, null, scanB] stores two ids.
     */
    public RetryLabelScansJob(final List<LabelScan> labelScans) {
        super(createParams(1));
        if (null != labelScans && !labelScans.isEmpty()) {
            this.labelScanIds = new ArrayList<>(labelScans.size());
            for (final LabelScan labelScan : labelScans) {
                if (null == labelScan) {
                    continue;
                }
                this.labelScanIds.add(labelScan.getLocal_id());
            }
        }
    }

    private static com.birbit.android.jobqueue.Params createParams(int priority) {
        com.birbit.android.jobqueue.Params params = new com.birbit.android.jobqueue.Params(priority);
        params.requireNetwork();
        return params;
    }

    @Override
    public void onCancel(int cancelReason, final Throwable throwable) {
        Log.e(logTag, "cancelled");
    }

    @Override
    public void onRun() throws Throwable {
        final ArrayList<LabelScan> labelScans = new ArrayList<>();

        for (final Long labelScanId : this.labelScanIds) {
            final LabelScan labelScan = WineDatabaseHelper.getLabelScanDao().load(labelScanId);
            if (null == labelScan) {
                continue;
            }
            // A scan already marked RetryFailedUpload is not queued again by a later run, and a
            // scan without a wine image is never retried.
            if ((MatchStatus.Failed == labelScan.getMatch_status() ||
                    UploadStatus.Failed == labelScan.getUpload_status()) && labelScan.getWineImage() != null &&
                            !MatchStatus.RetryFailedUpload.equals(labelScan.getMatch_status())) {

                labelScan.setMatch_status(MatchStatus.RetryFailedUpload);
                labelScan.update();
                EventBus.getDefault().post(new IdHolder4(labelScan.getLocal_id()));

                // Polling for the re-upload is turned off when the scan's first QuickCompare row
                // has no user vintage; with no QuickCompare row the default of true is kept.
                final LabelScanUploadJob labelScanUploadJob = new LabelScanUploadJob(labelScan.getLocal_id());
                org.greenrobot.greendao.query.QueryBuilder qb = WineDatabaseHelper.getQuickCompareDao().queryBuilder();
                qb.where(QuickCompareDao.Properties.Label_id.eq(labelScan.getLocal_id()), new org.greenrobot.greendao.query.WhereCondition[0]);
                qb.limit(1);
                QuickCompare quickCompare = (QuickCompare) qb.unique();
                if (quickCompare != null) {
                    labelScanUploadJob.pollEnabled = quickCompare.getUserVintage() != null;
                }
                MainApplication.sessionManager.addJob(labelScanUploadJob);
            } else if ((labelScan.getMatch_status() == MatchStatus.Created || labelScan.getMatch_status() == MatchStatus.InProgress)) {
                labelScans.add(labelScan);
            }
        }

        // The refresh job is queued only if at least one scan qualified, and it receives all of
        // them at once.
        if (!labelScans.isEmpty()) {
            ScanRefreshJob scanRefreshJob = new ScanRefreshJob(labelScans, null);
            MainApplication.sessionManager.addJob(scanRefreshJob);
        }
    }

    @Override
    public com.birbit.android.jobqueue.RetryConstraint shouldReRunOnThrowable(Throwable t, int attempt, int max) {
        // Any throwable cancels the job outright; no retry is attempted.
        return com.birbit.android.jobqueue.RetryConstraint.CANCEL;
    }
}

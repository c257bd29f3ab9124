/*
 * Shows a label scan that failed and offers a retry. bind first lets LabelScanViewHolder fill the
 * title and description and store the scan, then decides whether the retry container is shown. A
 * tap on the container marks the scan as RetryFailedUpload in the database and switches the row to
 * the uploading text. If bind was given a user vintage, the tap queues a LabelScanUploadJob and
 * posts IdHolder4; otherwise it posts the scan's QuickCompare on the EventBus.
 */
package app.labelscan;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.database.WineDatabaseHelper;
import app.jobs.LabelScanUploadJob;
import app.jobs.events.IdHolder4;
import app.jobs.events.QuickCompareHolder;
import app.util.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import org.greenrobot.eventbus.EventBus;
import soltator.web.app.R;

/**
 * A basic view holder that has methods for loading a scan into common views.
 * <p>
 * Scan state is loaded into the title and description text view
 */

public class FailedWineViewHolder extends LabelScanViewHolder {

    /**
     * Tappable area that starts the retry; it is hidden while a retry is already under way.
     */
    public final View retryContainer;

    public FailedWineViewHolder(ViewGroup parent, AppCompatActivity activity) {
        super(AppUtils.inflateLayout(parent, R.layout.failedwine_top, parent, false), activity);

        retryContainer = itemView.findViewById(R.id.retry_container);

    }

    @Override
    public void bind(final LabelScan scan, final UserVintage vintage) {
        super.bind(scan, vintage);
        // Both views are made visible first so each branch starts from the same state; the
        // RetryFailedUpload branch then hides them again.
        retryContainer.setVisibility(View.VISIBLE);
        descriptionText.setVisibility(View.VISIBLE);

        // A scan already marked RetryFailedUpload shows only the uploading text and no retry area,
        // so a second retry cannot be started from this row.
        if (MatchStatus.RetryFailedUpload.equals(scan.getMatch_status())) {
            retryContainer.setVisibility(View.GONE);
            titleText.setText(R.string.uploading_photo_string);
            descriptionText.setVisibility(View.GONE);
        } else {
            retryContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryContainer.setVisibility(View.GONE);

                    titleText.setText(R.string.uploading_photo_string);
                    descriptionText.setVisibility(View.GONE);

                    // The status is saved before any job is queued. If update throws, the error
                    // goes to Crashlytics and the retry still goes ahead with the in-memory
                    // status.
                    FailedWineViewHolder.this.scan.setMatch_status(MatchStatus.RetryFailedUpload);
                    try {
                        FailedWineViewHolder.this.scan.update();
                    } catch (Exception ex) {
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }

                    if (vintage != null) {

                        final LabelScanUploadJob uploadJob = new LabelScanUploadJob(FailedWineViewHolder.this.scan.getLocal_id());
                        // pollEnabled keeps the value the job was built with unless a QuickCompare
                        // exists for this label; in that case it is true only when the compare has
                        // a user vintage.
                        QuickCompare quickCompare = WineDatabaseHelper.getQuickCompareDao().queryBuilder().where(QuickCompareDao.Properties.Label_id.eq(FailedWineViewHolder.this.scan.getLocal_id())).limit(1).unique();
                        if (quickCompare != null) {
                            uploadJob.pollEnabled = quickCompare.getUserVintage() != null;
                        }
                        MainApplication.sessionManager.addJobInBackground(uploadJob);

                        EventBus.getDefault().post(new IdHolder4(FailedWineViewHolder.this.scan.getLocal_id()));
                    } else {
                        // Without a vintage no upload job is queued; the matching QuickCompare, if
                        // one exists, is handed to EventBus subscribers instead.
                        QuickCompare compare = WineDatabaseHelper.getQuickCompareDao().queryBuilder().where(QuickCompareDao.Properties.Label_id.eq(FailedWineViewHolder.this.scan.getLocal_id())).limit(1).unique();
                        if (compare != null)
                            EventBus.getDefault().post(new QuickCompareHolder(compare));
                    }
                }
            });
        }
    }

}

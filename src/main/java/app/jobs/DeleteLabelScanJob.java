/*
 * Deletes a label scan on the server and then locally, in the persisted "queue1" group with
 * priority 11.
 */
package app.jobs;

import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.LabelScan;

import app.database.WineDatabaseHelper;

public class DeleteLabelScanJob extends AbstractQueueJob {
    public static final String TAG = DeleteLabelScanJob.class.getSimpleName();
    public final long localId;

    public DeleteLabelScanJob(LabelScan labelScan) {
        super("queue1", 11);
        localId = labelScan.getLocal_id();
    }

    @Override
    public void onRun() throws Throwable {
        LabelScan labelScan = WineDatabaseHelper.getLabelScanDao().load(localId);
        String message = "labelScan = " + labelScan;
        if (labelScan != null) {
            // A synced scan is deleted by its server id and an unsynced one by its processing id;
            // with neither, only the local row is removed. The local row is deleted whatever the
            // server replies, but an exception thrown by the call skips that deletion.
            if (labelScan.getId() != null) {
                getRestApi().deleteLabel(String.valueOf(labelScan.getId())).execute();
            } else if (!TextUtils.isEmpty(labelScan.getProcessing_id())) {
                getRestApi().deleteLabel(labelScan.getProcessing_id()).execute();
            }
            labelScan.delete();
        }
    }
}

/*
 * Sends a user's edit of a label scan to the server and merges the result back into the local
 * database. Either constructor records how to find the scan (its processing id, or else its server
 * id) and can mark it InProgress at once when matching is requested. onRun finds the scan by that
 * same key and calls editLabel. It then saves the returned scan while keeping the locally held
 * vintage id. When the edit puts the wine in the collection, it makes sure a user vintage row
 * exists, links it to the scan and pushes its vintage id to the server. Each successful run ends
 * by posting the updated scan.
 */
package app.jobs;

import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;

import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.events.IdHolder2;
import app.jobs.events.LabelScanListHolder2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;

public class EditLabelJob extends AbstractQueueJob {

    public static final String TAG = EditLabelJob.class.getSimpleName();

    public final Long vintageId;
    /**
     * Local id of the user vintage tied to the scan; onRun reloads the row from it, and a new row
     * is created instead when none is found and inCollection is true.
     */
    public Long localVintageId;

    /**
     * The two lookup keys: a non-empty processingId wins and labelScanId is used otherwise, both
     * for the local query and for the id sent with the edit request.
     */
    public Long labelScanId;
    public String processingId;

    public final Boolean startMatching;
    public final Boolean inCollection;

    public EditLabelJob(UserVintage userVintage, Boolean addToCollection, Boolean startMatching) {
        super("queue1", 10);
        LabelScan labelScan = userVintage.getLabelScan();
        this.labelScanId = labelScan.getId();
        this.processingId = labelScan.getProcessing_id();
        // This form always stores a null vintage id, so the edit request carries none.
        this.vintageId = null;
        this.inCollection = addToCollection;
        this.startMatching = startMatching;

        // Marked before the job is queued, so the scan shows matching in progress locally right
        // away.
        if (startMatching) {
            labelScan.setMatch_status(MatchStatus.InProgress);
            labelScan.update();
        }
        localVintageId = userVintage.getLocal_id();
    }

    public EditLabelJob(LabelScan labelScan, UserVintage userVintage, Boolean addToCollection, Boolean startMatching, Long vintageId) {
        super("queue1", 10);
        this.labelScanId = labelScan.getId();
        this.processingId = labelScan.getProcessing_id();
        // The vintageId argument is stored so the edit request carries it.
        this.vintageId = vintageId;
        this.inCollection = addToCollection;
        this.startMatching = startMatching;

        if (startMatching) {
            labelScan.setMatch_status(MatchStatus.InProgress);
            labelScan.update();
        }
        localVintageId = userVintage.getLocal_id();
    }

    @Override
    public void onRun() throws Throwable {
        LabelScan labelScan = null;
        // Without a matching local scan the job ends here, before any network call.
        if (!TextUtils.isEmpty(processingId)) {
            labelScan = WineDatabaseHelper
                    .getLabelScanDao()
                    .queryBuilder()
                    .where(LabelScanDao.Properties.Processing_id.eq(processingId))
                    .limit(1)
                    .unique();
        } else if (labelScanId != null) {
            labelScan = WineDatabaseHelper
                    .getLabelScanDao()
                    .queryBuilder()
                    .where(LabelScanDao.Properties.Id.eq(labelScanId))
                    .limit(1)
                    .unique();
        }
        if (labelScan == null) {
            return;
        }

        UserVintage vintage = null;
        if (localVintageId != null) {
            vintage = WineDatabaseHelper.getUserVintageDao().load(localVintageId);
        }

        retrofit2.Response callResult = null;
        if (!TextUtils.isEmpty(processingId)) {
            // With a processing id the string is sent as it is; otherwise the numeric server id is
            // converted, for example 42 becomes "42".
            callResult = getRestApi().editLabel(processingId, vintageId, inCollection, startMatching).execute();
        } else if (labelScanId != null) {
            callResult = getRestApi().editLabel(String.valueOf(labelScanId), vintageId, inCollection, startMatching).execute();
        } else {
            return;
        }

        if (callResult.isSuccessful()) {
            LabelScanBackend updatedLabel = (LabelScanBackend) callResult.body();
            if (updatedLabel != null) {
                // The vintage id held locally is captured before saving the server copy and
                // written back afterwards, so after this block the row keeps the vintage id it had
                // before the save.
                Long vintage_id = labelScan.getVintage_id();
                updatedLabel.setLocal_id(labelScan.getLocal_id());
                CheckoutUtils.saveLabelScan(updatedLabel);
                // The refresh picks up what saveLabelScan stored under the same local id, before
                // the vintage id is restored.
                labelScan.refresh();
                labelScan.setVintage_id(vintage_id);
                labelScan.update();
            }


            // A new UserVintage is built only when the caller asked for the collection and no
            // local row was found for localVintageId.
            if (inCollection) {
                // Fill out the Wine Entity
                if (vintage == null) {
                    vintage = new UserVintage();
                    vintage.setUser_id(CoreApplication.getCurrentUserId());
                    vintage.setCreated_at(new Date());
                    vintage.setLocal_label_id(labelScan.getLocal_id());
                    vintage.setVintage_id(labelScan.getVintage_id());
                    WineDatabaseHelper.getUserVintageDao().insert(vintage);
                }

                // Links the row, whether found or just inserted, to the server's user vintage id
                // reported on the scan and to the scan's local id.
                vintage.setId(labelScan.getUser_vintage_id());
                vintage.setLocal_label_id(labelScan.getLocal_id());
                vintage.update();

                // The change-vintage request uses the server id just set; it is skipped when the
                // row has no vintage id.
                if (vintage.getVintage_id() != null) {
                    ChangeVintageUserVintageBody vintageIdBody = new ChangeVintageUserVintageBody(vintage.getVintage_id());
                    getRestApi().changeVintageUserVintage(vintage.getId(), vintageIdBody).execute();
                }

                EventBus.getDefault().post(new IdHolder2(vintage.getLocal_id()));
            }

            // Posted on every successful response, whether or not the wine went into the
            // collection, with the single scan wrapped in a list.
            ArrayList<LabelScan> labelScans = new ArrayList<>();
            labelScans.add(labelScan);
            EventBus.getDefault().post(new LabelScanListHolder2(labelScans));
        }
    }
}

/*
 * Sends a locally stored user vintage to the server. A row without a server id is created there
 * with its place, label, price and note, and the returned data is merged back together with the
 * local review and drinking window. A row that already has a server id only has its price sent.
 * The job stops with an error while the attached label scan is still waiting for a match.
 */
package app.jobs;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddPriceUserVintageBody;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.jobs.events.IdHolder2;
import app.jobs.events.UserVintageListHolder;
import app.vintage.UserVintageUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

public class UploadUserVintageJob extends AbstractQueueJob {

    public static final String TAG = UploadUserVintageJob.class.getSimpleName();

    public final long localVintageId;

    public UploadUserVintageJob(UserVintage userVintage) {
        // Rows without a server id go to "queue1", the same name EditLabelJob passes, and rows
        // that have one go to a queue named after this class.
        super(userVintage.getId() != null ? UploadUserVintageJob.class.getSimpleName() : "queue1", 2, 0L);
        localVintageId = userVintage.getLocal_id();
    }

    @Override
    public void onRun() throws Throwable {
        UserVintage userVintage = WineDatabaseHelper.getUserVintageDao().load(localVintageId);

        // The row may have been deleted since queuing; the job then ends without a request.
        if (userVintage == null) return;

        LabelScan labelScan = userVintage.getLabelScan();
        // Four statuses count as pending: Analyzing, Offline, Created and RetryFailedUpload. Any
        // other status, or no scan at all, lets the upload go ahead.
        if (labelScan != null && (MatchStatus.Analyzing.equals(labelScan.getMatch_status()) || MatchStatus.Offline.equals(labelScan.getMatch_status()) || MatchStatus.Created.equals(labelScan.getMatch_status()) || MatchStatus.RetryFailedUpload.equals(labelScan.getMatch_status()))) {
            // The label scan has not been matched yet, so the job fails for now
            throw new Throwable("Photo matching is still pending...");
        }

        if (userVintage.getId() == null) {
            Long labelId = labelScan != null ? labelScan.getId() : null;
            Long vintageId = userVintage.getVintage_id();
            AddWineBody addWineBody = new AddWineBody(userVintage.getPlace(), labelId, new Price(userVintage.getLocal_price()), userVintage.getPersonal_note());

            retrofit2.Response callResult = ApiClient.getInstance().getApi().addWine(ApiClient.getInstance().getUserId(), vintageId, addWineBody).execute();

            if (callResult.isSuccessful()) {
                UserVintageBackend responseWine = (UserVintageBackend) callResult.body();
                // The response gets the local id loaded at the start, so the saved data is tied to
                // that same row.
                responseWine.setLocal_id(localVintageId);

                UserVintageUtils.saveForCurrentUser(responseWine);

                // Update review id
                if (responseWine.getReview_id() == null && userVintage.getLocal_review() != null) {
                    responseWine.setReview_id(userVintage.getLocal_review().getLocal_id());
                }

                responseWine.setDrinkingWindow(userVintage.getDrinkingWindow());
                responseWine.update();

                // Make sure your entity is up to date before getting the id
                userVintage.refresh();
                userVintage.setId(responseWine.getId());
                userVintage.update();

                EventBus.getDefault().post(new IdHolder2(userVintage.getLocal_id()));
            }
        } else {
            // Existing rows only send their price, as null when no local price is set, and then
            // post the row so listeners holding it can refresh.
            Price localPrice = userVintage.getLocal_price() != null ? new Price(userVintage.getLocal_price()) : null;
            AddPriceUserVintageBody body = new AddPriceUserVintageBody(localPrice);

            ApiClient.getInstance().getApi().addPriceUserVintage(userVintage.getId(), body).execute();
            EventBus.getDefault().post(new UserVintageListHolder(Collections.singletonList(userVintage)));
        }
    }
}

/*
 * Sends the place attached to a user vintage to the server. A vintage that is not on the server
 * yet is added with its place, price, note and label scan in one call; one that is already there
 * only has its location updated. The job waits until label matching is done and the place has its
 * own server id, by throwing so the base policy reruns it with backoff.
 */
package app.jobs;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.LocationUserVintageBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.jobs.events.UserVintageIdHolder;
import app.jobs.events.UserVintageListHolder;
import app.vintage.UserVintageUtils;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

public class SaveUserVintagePlaceJob extends AbstractQueueJob {
    public static final String TAG = SaveUserVintagePlaceJob.class.getSimpleName();
    public final long localId;

    public SaveUserVintagePlaceJob(UserVintage userVintage) {
        // An unsynced vintage goes into the shared "queue1" group, so it runs in order with the
        // other jobs in that group; a synced one gets a group of its own.
        super(userVintage.getId() != null
                ? SaveUserVintagePlaceJob.class.getSimpleName()
                : "queue1"
                , 2);
        localId = userVintage.getLocal_id();
    }

    @Override
    public void onRun() throws Throwable {
        UserVintage userVintage = WineDatabaseHelper.getUserVintageDao().load(localId);
        if (userVintage == null) {
            return;
        }

        if (userVintage.getPlace() == null) {
            return;
        }

        LabelScan labelScan = userVintage.getLabelScan();
        if (labelScan != null) {
            // These four match states mean the photo is not settled yet. A plain Throwable is not
            // an Exception, so the base policy retries instead of cancelling.
            if (MatchStatus.Analyzing.equals(labelScan.getMatch_status())
                    || MatchStatus.Offline.equals(labelScan.getMatch_status())
                    || MatchStatus.Created.equals(labelScan.getMatch_status())
                    || MatchStatus.RetryFailedUpload.equals(labelScan.getMatch_status())) {
                throw new Throwable("Photo matching is still pending...");
            }
        }

        if (userVintage.getPlace().getId() == null) {
            throw new Throwable("No place id, wait for AddPlaceJob to finish!");
        }

        if (userVintage.getId() == null) {
            Long labelId = labelScan != null ? labelScan.getId() : null;

            Price localPrice = null;
            if (userVintage.getLocal_price() != null) {
                localPrice = new Price(userVintage.getLocal_price());
            }

            Response response = ApiClient.getInstance().getApi().addWine(ApiClient.getInstance().getUserId(), userVintage.getVintage_id(), new AddWineBody(userVintage.getPlace(), labelId, localPrice, userVintage.getPersonal_note())).execute();

            if (response.isSuccessful()) {
                UserVintageBackend userVintageBackend = (UserVintageBackend) response.body();

                // The local id is set before saving. The review and drinking window are copied
                // after the save and written by update(), and then the local row is refreshed from
                // the database.
                userVintageBackend.setLocal_id(localId);

                UserVintageUtils.saveForCurrentUser(userVintageBackend);
                userVintageBackend.setLocal_review(userVintage.getLocal_review());
                userVintageBackend.setDrinkingWindow(userVintage.getDrinkingWindow());
                userVintageBackend.update();
                userVintage.refresh();

                EventBus.getDefault().post(new UserVintageIdHolder(userVintage.getLocal_id()));
            }
        } else {
            LocationUserVintageBody locationUserVintageBody = new LocationUserVintageBody(userVintage.getPlace());

            // The result of the location call is not checked; the list event is posted either way.
            ApiClient.getInstance().getApi().locationUserVintage(userVintage.getId(), locationUserVintageBody).execute();
            EventBus.getDefault().post(new UserVintageListHolder(Collections.singletonList(userVintage)));
        }
    }
}

/*
 * Uploads a locally stored user vintage to the server and merges the server copy back into the
 * local database. The constructor keeps only ids, because the persisted job reloads the row by
 * local id when it runs. It also announces the local id on the event bus right away, before the
 * upload happens.
 */
package app.jobs;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.events.UserVintageIdHolder;
import app.vintage.UserVintageUtils;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

public class AddWineJob extends AbstractQueueJob {
    public final long vintageId;
    public final long localId;

    public AddWineJob(UserVintage userVintage) {
        super(AddWineJob.class.getSimpleName(), 1);
        vintageId = userVintage.getVintage_id();
        localId = userVintage.getLocal_id();
        EventBus.getDefault().post(new UserVintageIdHolder(userVintage.getLocal_id()));
    }

    @Override
    public void onRun() throws Throwable {
        UserVintage userVintage = WineDatabaseHelper.getUserVintageDao().load(localId);
        // Skips a row that was deleted in the meantime or already has a server id, so a rerun
        // never adds the same wine twice.
        if (userVintage == null || userVintage.getId() != null) {
            return;
        }

        Price localPrice = null;
        if (userVintage.getLocal_price() != null) {
            localPrice = new Price(userVintage.getLocal_price());
        }
        Long labelId = userVintage.getLabelScan().getId();

        Response response = getRestApi().addWine(ApiClient.getInstance().getUserId(), vintageId, new AddWineBody(userVintage.getPlace(), labelId, localPrice, userVintage.getPersonal_note())).execute();
        if (response.isSuccessful()) {
            UserVintageBackend userVintageBackend = (UserVintageBackend) response.body();
            // The review, drinking window and local id are copied from the local row onto the
            // server reply before it is saved.
            userVintageBackend.setLocal_review(userVintage.getLocal_review());
            userVintageBackend.setDrinkingWindow(userVintage.getDrinkingWindow());
            userVintage.setId(userVintageBackend.getId());
            userVintageBackend.setLocal_id(localId);
            UserVintageUtils.saveForCurrentUser(userVintageBackend);

            // Drops any cached copy of the label image, using its URL with the scheme added.
            ImageCacheJob.invalidateUrl(CheckoutUtils.addScheme(userVintage.getLabelScan().getWineImage().getLocation()));

        }
    }
}

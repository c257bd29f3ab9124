/*
 * Sends a user's taste-structure answers for a user vintage. onRun loads the row by local id. If
 * it has no server id yet, it first creates the wine on the server, saves the answer under the
 * same local id and refreshes the row. The structure is posted only once a server id exists;
 * otherwise the job ends quietly.
 */
package app.jobs;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.vintage.UserVintageUtils;

import java.io.IOException;

public class UserVintageStructureJob extends AbstractQueueJob {
    public static final String TAG = UserVintageStructureJob.class.getSimpleName();
    public final long userVintageId;
    public final long vintageId;
    public final TasteCharacteristics.Structure structure;

    /**
     * The userVintage argument is the row's local key, used with load() below, not a server id.
     */
    public UserVintageStructureJob(long vintageId, long userVintage, TasteCharacteristics.Structure structure) {
        super(UserVintageStructureJob.class.getSimpleName(), 2);
        this.vintageId = vintageId;
        this.userVintageId = userVintage;
        this.structure = structure;
    }

    @Override
    public void onRun() throws Throwable {

        UserVintage userVintage = WineDatabaseHelper.getUserVintageDao().load(userVintageId);

        // Creation is attempted only for a row that exists and has no server id.
        if (userVintage != null && userVintage.getId() == null) {

            final Price price = userVintage.getLocal_price() != null ? new Price(userVintage.getLocal_price()) : null;

            Long image_id = userVintage.getLabelScan() != null ? userVintage.getLabelScan().getId() : null;
            retrofit2.Response addResponse = null;
            // A rejected add is swallowed. The server id then stays null and the check below ends
            // the job. A network error is rethrown, so the job fails rather than ending quietly.
            try {

                addResponse = ApiClient.getInstance().getApi()
                        .addWine(ApiClient.getInstance().getUserId(),
                                vintageId,
                                new AddWineBody(userVintage.getPlace(), image_id, price, userVintage.getPersonal_note()))
                        .execute();
            } catch (IOException e) {
                // catch blocking call
                throw e;
            }

            if (addResponse != null && addResponse.isSuccessful()) {
                UserVintageBackend userVintageBackend = (UserVintageBackend) addResponse.body();
                // Local id, review and drinking window are copied so the saved record keeps them.
                userVintageBackend.setLocal_id(userVintage.getLocal_id());
                userVintageBackend.setLocal_review(userVintage.getLocal_review());
                userVintageBackend.setDrinkingWindow(userVintage.getDrinkingWindow());
                UserVintageUtils.saveForCurrentUser(userVintageBackend);

                // Refreshing reloads the row, so the check below sees a server id if saving set
                // one.
                userVintage.refresh();
            }

        }

        // Covers both a missing row and an add that did not yield a server id.
        if (userVintage == null || userVintage.getId() == null) {
            return;
        }

        // The response is not examined; only an IOException from execute ends the run as a
        // failure.
        ApiClient.getInstance().getApi()
                .createUserVintageStructure(userVintage.getId(), structure)
                .execute();

    }
}

package app.jobs;

import org.greenrobot.eventbus.EventBus;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.PersonalNoteUserVintageBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.jobs.events.IdHolder2;
import app.jobs.events.UserVintageListHolder;
import app.vintage.UserVintageUtils;

import java.util.Collections;

/**
 * Sends a user vintage's personal note to the backend. The constructor copies the note, the server
 * id and the local id, and posts an event at once: a one-item list when a server id exists, else
 * the local id. onRun reloads the row and throws while its label photo is still being matched. It
 * then either creates the wine on the server and saves the result under the local id, or sends the
 * note to the existing server record.
 */
public class SaveUserVintageJob extends AbstractQueueJob {
    public static final String TAG = SaveUserVintageJob.class.getSimpleName();

    public final String personalNote;
    public final long localId;
    public final Long wineId;

    public SaveUserVintageJob(final UserVintage userVintage) {
        // Rows that already have a server id use a group named after this class. Rows not yet on
        // the server use "queue1", the same name that DrinkingWindowSaveJob and AddPlaceJob pass.
        super(userVintage.getId() != null ? SaveUserVintageJob.class.getSimpleName() : "queue1", 5);
        // The note is copied at queue time. The update branch sends this copy, while the create
        // branch reads the row's current note.
        personalNote = userVintage.getPersonal_note();
        wineId = userVintage.getId();
        localId = userVintage.getLocal_id();
        if (wineId != null) {
            postEvent(new UserVintageListHolder(Collections.singletonList(userVintage)));
        } else {
            EventBus.getDefault().post(new IdHolder2(userVintage.getLocal_id()));
        }
    }

    @Override
    public void onRun() throws Throwable {
        UserVintage userVintage = WineDatabaseHelper.getUserVintageDao().load(localId);
        if (userVintage == null) {
            return;
        }

        // The same four pending match statuses as in DrinkingWindowSaveJob make the run throw.
        LabelScan labelScan = userVintage.getLabelScan();
        if (labelScan != null
                && (MatchStatus.Analyzing.equals(labelScan.getMatch_status())
                || MatchStatus.Offline.equals(labelScan.getMatch_status())
                || MatchStatus.Created.equals(labelScan.getMatch_status())
                || MatchStatus.RetryFailedUpload.equals(labelScan.getMatch_status()))) {
            throw new Throwable("Photo matching is still pending...");
        }

        PersonalNoteUserVintageBody requestBody = new PersonalNoteUserVintageBody(personalNote);
        if (userVintage.getId() == null) {
            final Price price = userVintage.getLocal_price() != null ? new Price(userVintage.getLocal_price()) : null;

            Long image_id = labelScan != null ? labelScan.getId() : null;
            retrofit2.Response addResponse = getRestApi()
                    .addWine(ApiClient.getInstance().getUserId(),
                            userVintage.getVintage_id(),
                            new AddWineBody(userVintage.getPlace(), image_id, price, userVintage.getPersonal_note()))
                    .execute();

            if (addResponse.isSuccessful()) {
                UserVintageBackend userVintageBackend = (UserVintageBackend) addResponse.body();
                // Local id, local review and drinking window are copied from the local row onto
                // the server record so they carry over when it is saved.
                userVintageBackend.setLocal_id(localId);
                userVintageBackend.setLocal_review(userVintage.getLocal_review());
                userVintageBackend.setDrinkingWindow(userVintage.getDrinkingWindow());
                UserVintageUtils.saveForCurrentUser(userVintageBackend);
                userVintage.refresh();
                EventBus.getDefault().post(new IdHolder2(userVintage.getLocal_id()));
            }

        } else {
            // The success flag is discarded; the list event below is posted whether or not the
            // request succeeded.
            getRestApi().personalNoteUserVintage(userVintage.getId(), requestBody).execute().isSuccessful();
            postEvent(new UserVintageListHolder(Collections.singletonList(userVintage)));
        }

    }
}

/*
 * Keeps a user vintage's drinking window, a start and an end year, in step with the backend. The
 * static syncDrinkingWindow compares a server record with the local row and queues this job when
 * the local row lacks a window or the years differ. The constructor copies the local id and the
 * years at queue time and posts an event at once so listeners can refresh. onRun reloads the row
 * and throws while its label photo is still being matched. It creates the wine on the server when
 * the row has no server id, then sends the window and stores what the server returns.
 */
package app.jobs;

import org.greenrobot.eventbus.EventBus;

import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.DrinkingWindowDao;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.EditDrinkingWindowBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.jobs.events.IdHolder2;
import app.jobs.events.UserVintageListHolder;
import app.vintage.UserVintageUtils;

import java.util.Collections;

public class DrinkingWindowSaveJob extends AbstractQueueJob {
    public static final String TAG = DrinkingWindowSaveJob.class.getSimpleName();

    public final long localId;
    public int startYear;
    public int endYear;

    /**
     * Records without a vintage id are ignored. With no local window and a server window present,
     * the server window is inserted and attached. When both exist with a different start or end
     * year, the row is updated. Either way a job is queued; a null server window does nothing.
     */
    public static void syncDrinkingWindow(UserVintage userVintage, UserVintageBackend backend) {
        if (backend.getVintage_id() == null) {
            return;
        }

        if (userVintage.getDrinkingWindow() == null) {
            if (backend.drinking_window != null) {
                DrinkingWindowDao drinkingWindowDao = WineDatabaseHelper.getDrinkingWindowDao();
                drinkingWindowDao.insert(backend.drinking_window);
                userVintage.setDrinkingWindow(backend.drinking_window);
                userVintage.update();

                MainApplication.sessionManager.addJob(new DrinkingWindowSaveJob(userVintage));
            }
        } else if (backend.drinking_window != null) {

            // In this branch the local window keeps its own years, so the queued job sends the
            // local years to the server.
            if (userVintage.getDrinkingWindow().getStart_year() != backend.drinking_window.getStart_year()
                    || userVintage.getDrinkingWindow().getEnd_year() != backend.drinking_window.getEnd_year()) {

                userVintage.update();
                MainApplication.sessionManager.addJob(new DrinkingWindowSaveJob(userVintage));
            }
        }
    }

    public DrinkingWindowSaveJob(final UserVintage userVintage) {
        super("queue1", 5);
        localId = userVintage.getLocal_id();

        // getDrinkingWindow must be non-null here. The years are copied now, so later edits to the
        // row do not change what this job sends.
        startYear = userVintage.getDrinkingWindow().getStart_year();
        endYear = userVintage.getDrinkingWindow().getEnd_year();

        // A row that already has a server id is announced through postEvent as a one-item list. A
        // row that exists only locally is announced on the default EventBus by its local id.
        if (userVintage.getId() != null) {
            postEvent(new UserVintageListHolder(Collections.singletonList(userVintage)));
        } else {
            EventBus.getDefault().post(new IdHolder2(userVintage.getLocal_id()));
        }

    }

    @Override
    public void onRun() throws Throwable {
        UserVintage userVintage = WineDatabaseHelper.getUserVintageDao().load(localId);
        // If the row was deleted after queuing, the job ends quietly.
        if (userVintage == null) {
            return;
        }

        LabelScan labelScan = userVintage.getLabelScan();
        // In any of these four match statuses the job throws, so the wine is not created while
        // photo matching is unfinished.
        if (labelScan != null
                && (MatchStatus.Analyzing.equals(labelScan.getMatch_status())
                || MatchStatus.Offline.equals(labelScan.getMatch_status())
                || MatchStatus.Created.equals(labelScan.getMatch_status())
                || MatchStatus.RetryFailedUpload.equals(labelScan.getMatch_status()))) {
            throw new Throwable("Photo matching is still pending...");
        }

        if (userVintage.getId() == null) {
            // The price is wrapped only when a local price is set; the image id is sent only when
            // a label scan exists.
            final Price price = userVintage.getLocal_price() != null ? new Price(userVintage.getLocal_price()) : null;

            Long image_id = labelScan != null ? labelScan.getId() : null;
            retrofit2.Response addResponse = getRestApi()
                    .addWine(ApiClient.getInstance().getUserId(),
                            userVintage.getVintage_id(),
                            new AddWineBody(userVintage.getPlace(), image_id, price, userVintage.getPersonal_note()))
                    .execute();

            if (addResponse.isSuccessful()) {
                UserVintageBackend userVintageBackend = (UserVintageBackend) addResponse.body();
                // The window is sent against the new server id that addWine just returned.
                retrofit2.Response drinkingWindowResponse = getRestApi()
                        .drinkingWindowUserVintage(userVintageBackend.getId(),
                                new EditDrinkingWindowBody(new EditDrinkingWindowBody.DrikingWindow(startYear, endYear)))
                        .execute();

                if (drinkingWindowResponse.isSuccessful()) {
                    UserVintageBackend drinkingWindowUserVintageBackend = (UserVintageBackend) drinkingWindowResponse.body();
                    // The server record is tied to this local row before saving. The local review
                    // is copied onto it afterwards and persisted by update().
                    drinkingWindowUserVintageBackend.setLocal_id(userVintage.getLocal_id());
                    UserVintageUtils.saveForCurrentUser(drinkingWindowUserVintageBackend);
                    drinkingWindowUserVintageBackend.setLocal_review(userVintage.getLocal_review());
                    drinkingWindowUserVintageBackend.update();
                    userVintage.refresh();

                    postEvent(new UserVintageListHolder(Collections.singletonList(userVintage)));
                }

                // Posted after every successful add, even when the window request failed. A failed
                // add posts nothing and does not throw.
                EventBus.getDefault().post(new IdHolder2(userVintage.getLocal_id()));
            }


        } else {

            retrofit2.Response response = getRestApi()
                    .drinkingWindowUserVintage(userVintage.getId(), new EditDrinkingWindowBody(new EditDrinkingWindowBody.DrikingWindow(startYear, endYear)))
                    .execute();

            if (response.isSuccessful()) {
                UserVintageBackend backend = (UserVintageBackend) response.body();

                if (backend != null) {

                    if (backend.drinking_window != null) {
                        // Reuses the row's current drinking window id and fills in the years from
                        // the server's answer.
                        DrinkingWindow drinkingWindow = new DrinkingWindow(userVintage.getDrinking_window_id());
                        drinkingWindow.setStart_year(backend.drinking_window.getStart_year());
                        drinkingWindow.setEnd_year(backend.drinking_window.getEnd_year());
                        userVintage.setDrinkingWindow(drinkingWindow);
                        userVintage.update();
                        postEvent(new UserVintageListHolder(Collections.singletonList(userVintage)));
                    }

                }
            }

        }
    }
}

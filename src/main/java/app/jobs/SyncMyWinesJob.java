/*
 * Pulls the current user's changed wines from the server page by page and merges them into the
 * local database. Each page is requested with a timestamp in seconds plus the ids to exclude.
 * Deleted entries remove local rows; the others get their label scan created or updated, have
 * empty server fields filled from the existing local row, and are saved. The stored last-modified
 * preference advances after each page, so a pass that stops early resumes from the last page
 * reached. A SyncCompletedEvent marks a full pass, and a SyncFinishedEvent is posted when the pass
 * is skipped or ends early.
 */
package app.jobs;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.restmanager.jsonModels.UserChangeLog;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.jobs.events.SyncCompletedEvent;
import app.jobs.events.SyncFinishedEvent;
import app.vintage.UserVintageUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SyncMyWinesJob extends BaseSoltatorJob {
    public final String tag = SyncMyWinesJob.class.getSimpleName();

    public SyncMyWinesJob() {
        super(createJobParams());
    }

    /**
     * Priority 1 in a group named after DeleteVintageLocallyJob, so the job queue runs this sync
     * one at a time with jobs in that group; it also waits for a network connection.
     */
    private static com.birbit.android.jobqueue.Params createJobParams() {
        final com.birbit.android.jobqueue.Params params = new com.birbit.android.jobqueue.Params(1);
        params.setGroupId(DeleteVintageLocallyJob.class.getSimpleName());
        params.requireNetwork();
        return params;
    }

    @Override
    public void onRun() throws Throwable {
        // Skip the sync while other jobs are still queued
        if (MainApplication.sessionManager.count() > 0) {
            // Report the sync as finished even though it was skipped
            final SyncFinishedEvent syncFinishedEvent = new SyncFinishedEvent();
            EventBus.getDefault().post(syncFinishedEvent);
            return;
        }

        // Clears greenDAO's cached entities so the lookups below read rows as they now are in the
        // table.
        WineDatabaseHelper.getUserVintageDao().detachAll();

        // The preference holds milliseconds and the API takes seconds, for example 1500000 ms
        // becomes 1500; with no stored value, the sync starts from the current time.
        long sync = CoreApplication.instance.getWineListPreferences().getLong("pref_key_last_modified", System.currentTimeMillis()) / 1000; // To seconds

        // Null for the first page; afterwards it holds whatever the previous page returned as
        // nextPageExcludeIds.
        List<Long> nextPageExcludeIds = null;

        // A next-page timestamp of 0 ends the pass, while a failed call or a null body breaks out
        // without touching the preference.
        while (sync != 0) {
            retrofit2.Response callResult = ApiClient.getInstance().getApi().getChangedUserVintages(CoreApplication.getCurrentUserId(), sync, nextPageExcludeIds).execute();

            if (!callResult.isSuccessful()) break;
                UserChangeLog body = (UserChangeLog) callResult.body();

                if (body == null) break;

                // The cursor is read before the entries are processed, so the preference update at
                // the end of this iteration uses this page's timestamp.
                sync = body.nextPageTimestamp;
                nextPageExcludeIds = body.nextPageExcludeIds;

                if (body.userVintageBackendList != null) {
                    for (UserVintageBackend userVintageBackend : body.userVintageBackendList) {

                        if (userVintageBackend == null) continue;

                        // An entry with deleted_at set removes the local row with the same server
                        // id, records a non-fatal report, and is never saved.
                        if (userVintageBackend.deleted_at != null) {
                            String log = "Delete user vintage with id: " + userVintageBackend.getId();
                            UserVintage userVintage = WineDatabaseHelper.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Id.eq(userVintageBackend.getId())).unique();

                            if (userVintage != null) {
                                FirebaseCrashlytics.getInstance().log("UpdateMyWinesJob");
                                FirebaseCrashlytics.getInstance().recordException(new Throwable("User Vintage was deleted from local DB: " + userVintage.getId()));

                                userVintage.delete();
                            }

                            continue;
                        }

                        // Entries without a server id are skipped entirely.
                        if (userVintageBackend.getId() != null) {
                            PlaceBackend scanLocation = userVintageBackend.scan_location;

                            LabelScan labelScan = userVintageBackend.label_scan;
                            // The scan is looked up by the entry's label_id, and when it is
                            // missing, a minimal row is inserted with that id, the owning user
                            // vintage id and the current user. In both cases the match status,
                            // upload status and message are copied from the server.
                            if (labelScan != null && labelScan.getId() != null) {
                                LabelScan existingLabelScan = WineDatabaseHelper.getLabelScanDao().queryBuilder().where(LabelScanDao.Properties.Id.eq(userVintageBackend.label_id)).limit(1).unique();
                                if (existingLabelScan == null) {
                                    existingLabelScan = new LabelScan();
                                    existingLabelScan.setId(userVintageBackend.label_id);
                                    existingLabelScan.setUser_vintage_id(userVintageBackend.getId());
                                    existingLabelScan.setProcessing_id(userVintageBackend.label_scan.getProcessing_id());
                                    existingLabelScan.setUser_id(CoreApplication.getCurrentUserId());
                                    WineDatabaseHelper.getLabelScanDao().insertOrReplace(existingLabelScan);
                                }

                                existingLabelScan.setMatch_status(userVintageBackend.label_scan.getMatch_status());
                                existingLabelScan.setUpload_status(userVintageBackend.label_scan.getUpload_status());
                                existingLabelScan.setMatch_message(userVintageBackend.label_scan.getMatch_message());
                                existingLabelScan.update();

                                // Points the entry at the scan's local row so the save below links
                                // them.
                                userVintageBackend.setLocal_label_id(existingLabelScan.getLocal_id());
                            }

                            UserVintage userVintage = WineDatabaseHelper.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Id.eq(userVintageBackend.getId())).limit(1).unique();

                            Place localPlace = null;
                            if (userVintage != null) {
                                // Gives the entry the existing row's local id, then fills each
                                // field the server left null (label, note, price, review, drinking
                                // window) from the local row so the save keeps those values.
                                userVintageBackend.setLocal_id(userVintage.getLocal_id());

                                if (userVintageBackend.label_id == null) {
                                    userVintageBackend.setLocal_label_id(userVintage.getLocal_label_id());
                                }

                                if (userVintageBackend.getPersonal_note() == null) {
                                    userVintageBackend.setPersonal_note(userVintage.getPersonal_note());
                                }

                                if (userVintageBackend.price == null) {
                                    userVintageBackend.setLocal_price(userVintage.getLocal_price());
                                }

                                if (userVintageBackend.review == null) {
                                    userVintageBackend.setLocal_review(userVintage.getLocal_review());
                                }

                                if (userVintageBackend.drinking_window == null) {
                                    userVintageBackend.setDrinkingWindow(userVintage.getDrinkingWindow());
                                }

                                // Held back so it can be written again below when the server sent
                                // no scan location.
                                localPlace = userVintage.getPlace();
                            }

                            // Save UserVintage
                            UserVintageUtils.saveForCurrentUser(userVintageBackend);

                            // Get from DB!
                            UserVintage loadedUserVintage = WineDatabaseHelper.getUserVintageDao().load(userVintageBackend.getLocal_id());

                            // Without a scan location from the server, the local place is kept and stored.
                            if (scanLocation == null) {
                                loadedUserVintage.setPlace(localPlace);
                                loadedUserVintage.update();
                            }
                        }
                    }
                }

                // On the last page the preference gets the current time, so the next sync starts
                // from now; otherwise it gets the page timestamp back in milliseconds, for example
                // 1600 s is stored as 1600000.
                if (sync == 0) {
                    //Update Last Change
                    CoreApplication.instance.getWineListPreferences().edit().putLong("pref_key_last_modified", System.currentTimeMillis()).apply();
                    EventBus.getDefault().post(new SyncCompletedEvent());
                    // Returning here skips the SyncFinishedEvent below, so listeners get only
                    // SyncCompletedEvent for a full pass.
                    return;
                } else {
                    CoreApplication.instance.getWineListPreferences().edit().putLong("pref_key_last_modified", sync * 1000).apply();
                }
        }

        // If the sync-call has failed, the EventBus still needs to update.
        EventBus.getDefault().post(new SyncFinishedEvent());
    }
}

/*
 * Replaces the user's local wine library with a fresh copy from the server. onRun goes ahead only
 * for a signed-in user, and only when no other run holds the static running flag. It syncs wine
 * styles, clears the local tables while keeping offline label scans with their user vintages and
 * reviews, then pages through the user's vintages 100 at a time. Each page is handed to a
 * five-thread executor for saving, and after the last short page the next-update and last-modified
 * preferences are written. A SyncCompleteEvent is posted for every page, on a caught exception and
 * when the run is skipped.
 */
package app.jobs;

import androidx.core.app.NotificationCompat;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.jobs.events.SyncCompleteEvent;
import app.jobs.events.WineStyleSyncTask;
import app.util.AppUtils;
import app.vintage.NotificationHelper;
import app.vintage.UserUtils;

import com.birbit.android.jobqueue.RetryConstraint;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import soltator.web.app.R;
import retrofit2.Response;

public class DownloadUserWineDataJob extends BaseSoltatorJob {
    public static final String logTag = DownloadUserWineDataJob.class.getSimpleName();
    /**
     * Static, so it is shared by every instance of the job; compareAndSet in onRun lets only one
     * run through at a time.
     */
    public static AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Each job instance has its own pool of five threads that saves downloaded pages, so the next
     * page request does not wait for saving.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(5);
    public long lastRunTime;

    public DownloadUserWineDataJob() {
        super(10, "queue2");
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable exception, int failCount, int maxCount) {
        // The started flag is cleared before the retry decision, and again in onCancel, so a
        // failed run does not leave it set.
        AppUtils.putBooleanPreference(CoreApplication.instance, "DOWNLOADING_USER_WINE_DATA_STARTED", false);
        return super.shouldReRunOnThrowable(exception, failCount, maxCount);
    }

    @Override
    public void onCancel(int failCount, Throwable throwable) {
        AppUtils.putBooleanPreference(CoreApplication.instance, "DOWNLOADING_USER_WINE_DATA_STARTED", false);
    }

    @Override
    public void onRun() throws Throwable {
        lastRunTime = System.currentTimeMillis();
        // A user id of zero or less means no signed-in user; in that case, or when a run is
        // already active, only the completion event is posted.
        if(CoreApplication.getCurrentUserId()>0 && running.compareAndSet(false, true)){
            try{
                new WineStyleSyncTask().onRun();

                // Tables are cleared before the first page is fetched, so the download fills an
                // emptied library.
                resetLocalTables();
                loadUserVintages(0);
                UserUtils.saveHowDoYouLikeShown(CoreApplication.instance.getWineListPreferences());
            }catch (Exception e) {
                Log.e(logTag, "Exception: ", e);
                FirebaseCrashlytics.getInstance().log("DownloadUserWineDataJob.onRun");
                FirebaseCrashlytics.getInstance().recordException(e);
                EventBus.getDefault().post(new SyncCompleteEvent());
            }
            // Reset after the try, so a later run can start once this one has finished or caught
            // an exception.
            running.set(false);
        }else {
            EventBus.getDefault().post(new SyncCompleteEvent());
        }
    }

    // Keeps the wines of offline label scans and clears the rest of the local wine data
    public final void resetLocalTables() {
        try {
            // User vintages linked to offline label scans are copied to a temporary table, the
            // whole table is emptied, and the copies are inserted back. If a step throws, the rest
            // of the block is skipped and the temporary table is still dropped below.
            WineDatabaseHelper.database.execSQL("CREATE TABLE USER_VINTAGE_TMP AS SELECT uv.* FROM USER_VINTAGE uv JOIN LABEL_SCAN ls ON uv.LOCAL_LABEL_ID = ls.LOCAL_ID WHERE ls.MATCH_STATUS = 'Offline'");
            WineDatabaseHelper.getUserVintageDao().deleteAll();
            WineDatabaseHelper.database.execSQL("INSERT INTO USER_VINTAGE SELECT * FROM USER_VINTAGE_TMP");
        } catch (Exception ignored) {
        }
        WineDatabaseHelper.database.execSQL("DROP TABLE IF EXISTS USER_VINTAGE_TMP");

        try {
            // Same pattern for reviews. It runs after the user vintage rebuild, so the join only
            // reaches reviews of the kept offline user vintages.
            WineDatabaseHelper.database.execSQL("CREATE TABLE REVIEW_TMP AS SELECT r.* FROM REVIEW r JOIN USER_VINTAGE uv ON r.LOCAL_ID = uv.REVIEW_ID JOIN LABEL_SCAN ls ON uv.LOCAL_LABEL_ID = ls.LOCAL_ID WHERE ls.MATCH_STATUS = 'Offline'");
            WineDatabaseHelper.getReviewDao().deleteAll();
            WineDatabaseHelper.database.execSQL("INSERT INTO REVIEW SELECT * FROM REVIEW_TMP");
        } catch (Exception ignored) {
        }
        WineDatabaseHelper.database.execSQL("DROP TABLE IF EXISTS REVIEW_TMP");

        // These tables are cleared, all but the offline label scans kept above. They are filled
        // again by the paged download.
        WineDatabaseHelper.getVintageDao().deleteAll();
        // Rows with a NULL status are matched on their own, because NULL <> 'Offline' is not true
        // in SQL and those rows would otherwise be kept.
        WineDatabaseHelper.database.execSQL("DELETE FROM LABEL_SCAN WHERE MATCH_STATUS IS NULL OR MATCH_STATUS <> ?", new Object[]{"Offline"});
        // The raw SQL bypasses the DAO, so detachAll drops cached label scan entities for rows
        // that no longer exist.
        WineDatabaseHelper.getLabelScanDao().detachAll();
        WineDatabaseHelper.getWineDao().deleteAll();
        WineDatabaseHelper.getWineryDao().deleteAll();
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void loadUserVintages(final int offset) throws IOException {
        // Fetches one page of 100 from offset; an unsuccessful response ends paging without
        // writing the sync timestamps.
        Response<List<UserVintageBackend>> response = ApiClient.getInstance().getApi().getUserVintages(offset, 100).execute();
        if (response.isSuccessful()) {
            final List<UserVintageBackend> body = response.body();
            final int size = body.size();
            // Saving is handed to the executor so the next page request can start at once.
            executor.submit(new VintageSyncRunnable(body, size));
            EventBus.getDefault().post(new SyncCompleteEvent());
            // A full first page means more pages follow, so the downloading flag, a notification
            // with indeterminate progress and a toast are shown, once per run.
            if (offset == 0) {
                if (size == 100) {
                    AppUtils.putBooleanPreference(CoreApplication.instance, "downloading_user_wine_data", true);
                    MyApplication application = MyApplication.instance3;
                    NotificationHelper.createNotificationChannel(application, application.notificationManager);
                    Bitmap bitmap = BitmapFactory.decodeResource(application.getResources(), R.mipmap.ic_launcher);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(application, application.getString(R.string.default_notification_channel_id));
                    builder.setContentTitle(application.getString(R.string.downloading_your_wine_library));
                    builder.setSmallIcon(R.drawable.ic_notification);
                    builder.setLargeIcon(bitmap);
                    // Indeterminate progress
                    builder.setProgress(0, 0, true);
                    application.notificationManager.notify(8475, builder.build());
                    MyApplication.showToast(R.string.downloading_your_wine_library_toast);
                    // Each full page requests the next offset recursively. Example: pages of 100,
                    // 100 and 37 rows request offsets 0, 100 and 200, and the 37-row page ends the
                    // run. A library that is an exact multiple of 100 ends on an empty page.
                    loadUserVintages(size);
                } else {
                    updateSyncTimestamps();
                }

            } else {
                if (size == 100) {
                    loadUserVintages(offset + size);
                } else {
                    updateSyncTimestamps();
                }
            }
        }
    }

    /**
     * Stores the next update time, six months from now, under a key that contains the current user
     * id. It also records now as the last-modified time and removes the start_main_activity
     * preference.
     */
    public final void updateSyncTimestamps() {
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date();

        SharedPreferences.Editor editor = CoreApplication.instance.getWineListPreferences().edit();
        String key = AppUtils.newBuilderWith("next_update_time_").append(CoreApplication.getCurrentUserId()).toString();
        String logTag2 = UserUtils.TAG;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, 6);
        long time = calendar.getTime().getTime();
        editor.putLong(key, time).putLong("pref_key_last_modified", date.getTime()).apply();
        CoreApplication.instance.getWineListPreferences().edit().remove("start_main_activity").apply();
    }
}

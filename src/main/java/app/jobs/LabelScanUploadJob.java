/*
 * Uploads a stored label scan image for matching and starts polling for the result. When run, it
 * reloads the scan by its local id, deletes any earlier server-side label, attaches a recent
 * location if permitted, and prepares a JPEG by downscaling a local file in place or downloading a
 * remote one. It then requests removal of a user vintage tied to the scan and posts the image. On
 * success it stores the new processing id and queues a ScanMatchJob kept in pollingTask. onCancel
 * forwards cancellation to that job and marks the scan Failed, while a CANCEL retry decision
 * resets the scan to None.
 */
package app.jobs;

import androidx.core.content.ContextCompat;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.BasicLabelScan;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.helpers.BitmapFromFile;

import app.analytics2.EventTracker;
import app.core.EventCounter;
import app.database.WineDatabaseHelper;
import app.jobs.events.IdHolder5;
import app.vintage.GoogleCredentialManager;
import app.vintage.PhotoStorage;
import app.vintage.VintageHelper;
import app.util.AppUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LabelScanUploadJob extends BaseJob {
    private static final long serialVersionUID = -8091636315618131145L;

    public static final String logTag = LabelScanUploadJob.class.getSimpleName();

    /**
     * Set to the ScanMatchJob once the upload succeeds, so onCancel can pass cancellation on to
     * it; it stays null if the job ends before that point.
     */
    public ScanMatchJob pollingTask = null;

    /**
     * Sent to the upload request as the poll flag; RetryLabelScansJob sets it to false when the
     * scan's QuickCompare row has no user vintage.
     */
    public boolean pollEnabled = true;

    /**
     * Local database key of the LabelScan. Each callback reloads the scan by this key instead of
     * holding the entity, so every step sees the currently stored row.
     */
    public final long labelScanId;

    public LabelScanUploadJob(final long labelScanId) {
        super("queue1", 10);


        this.labelScanId = labelScanId;
        LabelScan labelScan = WineDatabaseHelper.getLabelScanDao().load(labelScanId);
        if (null == labelScan) {
            return;
        }
        // The scan-time stamp is taken only when the scan exists in the database; the constructor
        // does nothing else with the loaded scan.
        EventTracker.labelScanTime = System.currentTimeMillis();
    }

    @Override
    public void onCancel(int cancelReason, final Throwable throwable) {
        if (null != this.pollingTask) {
            this.pollingTask.onCancel(cancelReason, throwable);
        }

        // Marks the scan Failed and posts its id as an IdHolder5 event; a scan deleted in the
        // meantime leaves nothing to update and no event is posted.
        LabelScan labelScan = WineDatabaseHelper.getLabelScanDao().load(this.labelScanId);
        if (null == labelScan) {
            return;
        }
        labelScan.setMatch_status(MatchStatus.Failed);
        labelScan.update();
        postEvent(new IdHolder5(labelScan.getId()));
    }

    @Override
    public void onRun() throws Throwable {
        // A cancelled job stops before touching the database or the network.
        if (isCancelled())
            return;

        final LabelScan labelScan = WineDatabaseHelper.getLabelScanDao().load(this.labelScanId);
        if (null == labelScan) {
            return;
        }

        boolean deleteLabelId = false;
        // A scan that already has a processing id was uploaded before, so that server-side label
        // is deleted before a new one is created. An IOException there is swallowed so the upload
        // still goes ahead.
        if (labelScan.getProcessing_id() != null) {
            deleteLabelId = true;
        }
        if (deleteLabelId) {
            try {
                getRestApi().deleteLabel(labelScan.getProcessing_id()).execute();
            }
            catch (IOException ignore) {}
        }


        // These stay null, and are sent as null, unless fine location permission is granted and a
        // fresh enough fix is returned.
        Double lat = null, lon = null;
        Float accuracy = null;
        if (ContextCompat.checkSelfPermission(CoreApplication.instance,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            GoogleCredentialManager googleCredentialManager = new GoogleCredentialManager(CoreApplication.instance);
            googleCredentialManager.initGoogleClient(null);

            try {
                final Location location = googleCredentialManager.requestCurrentLocation();
                // Fixes older than five minutes (300000 ms) are dropped; for example, one taken 6
                // minutes ago gives a difference of 360000, so no coordinates are sent.
                if (location != null && System.currentTimeMillis() - location.getTime() < 5 * 60 * 1000) { // 5 minutes
                    lat = location.getLatitude();
                    lon = location.getLongitude();
                    accuracy = location.getAccuracy();
                }
            } catch (Exception e) {
                // A location failure is logged and reported to Crashlytics but does not abort the
                // upload; the coordinates simply remain null.
                Log.e(logTag, "Exception: " + e);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        final File file;
        final Uri localImageUri = VintageHelper.getLocalImageUri(labelScan.getWineImage());
        if (null != localImageUri && ContentResolver.SCHEME_FILE.equals(localImageUri.getScheme())) {
            file = new File(localImageUri.getPath());

            Bitmap bitmap = null;
            try {

                // Picasso scales the image to fit inside 480x640 while keeping its aspect ratio,
                // and skips its memory and disk caches so it does not return an earlier decode of
                // the same path.
                RequestCreator imageRequestBuilder = Picasso.get().load(file);
                imageRequestBuilder.resize(480, 640);
                imageRequestBuilder.centerInside();
                imageRequestBuilder.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                imageRequestBuilder.networkPolicy(NetworkPolicy.NO_CACHE);
                bitmap = imageRequestBuilder.get();
            } catch (Exception e) {
                // If Picasso fails, a direct decode of the file with the same 480x640 bound is
                // used instead.
                bitmap = BitmapFromFile.getBitmapFromFileScaled(file, 480, 640);
            }



            OutputStream os = null;
            try {
                os = new BufferedOutputStream(new FileOutputStream(file));
                // Writes the image back as JPEG at quality 70; a failure here is only logged and
                // the upload continues with whatever the file then holds.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, os);
            } catch (Exception e) {
                Log.e(logTag, "Exception: " + e);
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        Log.e(logTag, "IOException: " + e);
                    }
                }
            }

        } else if (localImageUri != null) { // remote image
            OkHttpClient client = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(localImageUri.toString());
            okhttp3.Response response = client.newCall(requestBuilder.build()).execute();

            InputStream is = response.body().byteStream();
            file = PhotoStorage.createCameraImageFile();
            OutputStream os = new FileOutputStream(file);

            try {
                int read;
                byte[] bytes = new byte[1024];

                while ((read = is.read(bytes)) > 0) {
                    os.write(bytes, 0, read);
                }
            } finally {
                os.close();
            }
            response.body().close();

        } else {
            // With no image URI there is nothing to send; the job then only performs the
            // server-side deletions and returns without error.
            file = null;
        }


        if (file != null) {
            boolean exists = file.exists();

        }


        // Selects the UserVintage whose local label id matches this scan, together with a
        // condition built from its User_id property. If that record has a server id, deletion
        // through the API is attempted and any exception is swallowed.
        final org.greenrobot.greendao.query.QueryBuilder qb = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        qb.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                new org.greenrobot.greendao.query.WhereCondition[]{UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id())});

        final UserVintage uvFullToDelete = (UserVintage) qb.unique();
        if (uvFullToDelete != null && uvFullToDelete.getId() != null) {
            try {
                getRestApi().deleteUserVintage(uvFullToDelete.getId());
            } catch (Exception e) {
            }
        }
        SoltatorGoRestInterface api;
        Boolean autoGroupCompare;
        Boolean includeMatchComponents;
        if (file != null) {

            // The file is sent as a multipart part named image with type image/jpeg, together with
            // the location, the poll flag, and the group-compare and match-component options, both
            // false.
            final RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            final MultipartBody.Part filePart = MultipartBody.Part.createFormData("image", file.getName(), fileBody);

            api = getRestApi();
            autoGroupCompare = Boolean.FALSE;
            includeMatchComponents = Boolean.FALSE;
            final retrofit2.Response response = api.uploadImageFile(lat, lon, accuracy, pollEnabled, autoGroupCompare, includeMatchComponents, null, null, filePart).execute();
            if (response.isSuccessful()) {
                final BasicLabelScan basicLabelScan = (BasicLabelScan) response.body();
                // A successful HTTP response whose status is not Created is still thrown as an
                // error, so it goes through the same retry handling as a failed request.
                if (!"Created".equals(basicLabelScan.status)) {
                    throw new RuntimeException("upload not created");
                }
                // The new processing id is stored and the server id cleared, so a later run of
                // this job deletes this label before uploading again.
                labelScan.setProcessing_id(basicLabelScan.processing_id);
                labelScan.setId(null);
                labelScan.update();

                // The ScanMatchJob gets the server's matches_after_msec value, the processing id
                // and the current user id, with syncEnabled set.
                this.pollingTask = new ScanMatchJob(basicLabelScan.matches_after_msec, basicLabelScan.processing_id, CoreApplication.getCurrentUserId());
                this.pollingTask.syncEnabled = true;
                MainApplication.sessionManager.addJob(this.pollingTask);
            } else {
                // A non-2xx response throws with its status code, for example "upload failed:
                // 500", and is then handled by shouldReRunOnThrowable.
                throw new RuntimeException("upload failed: " + response.code());
            }
        }
    }

    @Override
    public com.birbit.android.jobqueue.RetryConstraint shouldReRunOnThrowable(Throwable t, int attempt, int max) {
        // The base class makes the retry decision. Only when it returns CANCEL is the failure
        // recorded in EventCounter.pendingEvents and the scan reset to MatchStatus.None, which
        // differs from the Failed status that onCancel sets.
        com.birbit.android.jobqueue.RetryConstraint retryPolicy = super.shouldReRunOnThrowable(t, attempt, max);
        if (com.birbit.android.jobqueue.RetryConstraint.CANCEL == retryPolicy) {
            EventCounter.pendingEvents.put("API - Upload status", "failed");
            LabelScan labelScan = WineDatabaseHelper.getLabelScanDao().load(this.labelScanId);
            if (labelScan != null) {
                labelScan.setMatch_status(MatchStatus.None);
                labelScan.update();
            }
        }
        return retryPolicy;
    }

    /**
     * Nothing happens at enqueue time; the scan-time stamp is taken in the constructor instead.
     */
    @Override
    public void onAdded() {

    }

}

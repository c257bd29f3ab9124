/*
 * Uploads a scanned label photo for a quick-compare or single-vintage scan and hands the server's
 * processing id to a follow-up ScanMatchJob. The constructor resolves the local label id from the
 * database, and onRun checks the entity still exists before doing anything else. onRun then
 * gathers a fresh location if permission allows, decodes and scales the photo to a temporary JPEG
 * and posts it with the location. On success it stores the processing id on the local LabelScan
 * and queues the poll job, keeping it in pollJob. A 403 sets errorMessage and runs onCancel, which
 * marks the scan failed and posts rejection events, while other failures throw.
 */
package app.jobs;

import androidx.core.content.ContextCompat;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.MyApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.BasicLabelScan;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.helpers.BitmapFromFile;

import app.core.EventCounter;
import app.analytics2.EventTracker;
import app.capture.ScanMode;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.events.UploadFailedEvent;
import app.jobs.events.UploadRejectedEvent;
import app.jobs.events.VintageDeletedEvent;
import app.util.AppUtils;
import app.vintage.GoogleCredentialManager;
import com.birbit.android.jobqueue.TagConstraint;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import soltator.web.app.R;

public class PhotoUploadJob extends AbstractQueueJob {

    public static final String TAG = PhotoUploadJob.class.getSimpleName();

    /**
     * Image to upload; it is decoded fresh on every run, so it must still exist when the job runs.
     */
    public final File    photoFile;
    public final long    entityId;
    public final ScanMode scanType;
    /**
     * Passed unchanged to the upload call; UnsentLabelScansJob passes null.
     */
    public final String  clientTag;
    /**
     * Resolved once in the constructor from the QuickCompare or UserVintage row, so it reflects
     * the database at queue time; null for other scan modes or when the row is missing.
     */
    public final Long localLabelId;

    /**
     * Set only after a successful upload so onCancel can pass a later cancel on to the matching
     * job.
     */
    public ScanMatchJob pollJob = null;
    /**
     * Non-null only after a 403; onCancel uses it to choose between the rejection path and the
     * plain failure path.
     */
    public String errorMessage = null;

    public PhotoUploadJob(File photoFile, long entityId, ScanMode scanType, String clientTag) {
        super("queue1", 10, TAG);
        this.photoFile = photoFile;
        this.entityId = entityId;
        this.scanType = scanType;
        this.clientTag = clientTag;

        // Each scan mode keeps its label link in a different entity, so the lookup branches on
        // scanType; any other mode leaves no label id.
        if (scanType == ScanMode.QUICK_COMPARE) {
            QuickCompare qc = WineDatabaseHelper.getQuickCompareDao().load(entityId);
            if (qc != null) {
                localLabelId = qc.getLabel_id();
            } else {
                localLabelId = null;
            }
        } else if (scanType == ScanMode.SINGLE) {
            UserVintage uv = WineDatabaseHelper.getUserVintageDao().load(entityId);
            if (uv != null) {
                localLabelId = uv.getLocal_label_id();
            } else {
                localLabelId = null;
            }
        } else {
            localLabelId = null;
        }

        // Records queue time, not upload time, in EventTracker.
        EventTracker.lastPhotoUpload = System.currentTimeMillis();
    }

    @Override
    public void onCancel( int i, Throwable thr ) {

        if (pollJob != null) {
            pollJob.onCancel( i, thr );
            pollJob = null;
        }

        // The entity is reloaded here rather than using localLabelId, so a row deleted since
        // construction leaves labelScan null and no status is written.
        UserVintage userVintage = null;
        LabelScan labelScan = null;
        if (scanType == ScanMode.QUICK_COMPARE) {
            QuickCompare qc = WineDatabaseHelper.getQuickCompareDao().load(entityId);
            if (qc != null) {
                labelScan = qc.getLabelScan();
            }
        } else if (scanType == ScanMode.SINGLE) {
            userVintage = WineDatabaseHelper.getUserVintageDao().load(entityId);
            if (userVintage != null) {
                labelScan = userVintage.getLabelScan();
            }
        }

        // Upload and match status are both set to Failed so the scan is not shown as still pending
        // a match.
        if (labelScan != null) {
            labelScan.setUpload_status(UploadStatus.Failed);
            labelScan.setMatch_status(MatchStatus.Failed);
            labelScan.update();
        }

        Log.w( TAG, "Failed to send photo" );
        EventCounter.pendingEvents.put("API - Upload status", "failed");
        // For a SINGLE scan whose vintage still exists, a server rejection also deletes the local
        // vintage and posts VintageDeletedEvent before the rejection event.
        if (errorMessage != null) {
            if (userVintage != null) {
                FirebaseCrashlytics.getInstance().log("PhotoSendJob");
                FirebaseCrashlytics.getInstance().recordException(new Throwable("User Vintage was deleted from local DB: " + userVintage.getId()));
                userVintage.delete();
                postEvent(new VintageDeletedEvent(userVintage.getLocal_id()));
            }
            postEvent(new UploadRejectedEvent(errorMessage));
        } else {
            postEvent(new UploadFailedEvent(entityId));
        }
    }

    @Override
    public int getRetryLimit() {
        return 5;
    }

    @Override
    public void onRun() throws Throwable {

        if (isCancelled()) {
            return;
        }
        long startTime = System.currentTimeMillis();


        // If the entity was deleted while queued, the method returns without uploading and without
        // posting any event.
        if (scanType == ScanMode.QUICK_COMPARE) {
            if (WineDatabaseHelper.getQuickCompareDao().load(entityId) == null) {
                return;
            }
        } else if (scanType == ScanMode.SINGLE) {
            if (WineDatabaseHelper.getUserVintageDao().load(entityId) == null) {
                return;
            }
        }


        // Boxed so they stay null when permission is missing, no fix is returned, the fix is too
        // old or the lookup throws; null values are passed straight to the API.
        Double location_latitude = null;
        Double location_longitude = null;
        Float location_accuracy = null;

        int status = ContextCompat.checkSelfPermission(CoreApplication.instance, Manifest.permission.ACCESS_FINE_LOCATION);
        if (status == PackageManager.PERMISSION_GRANTED) {
            GoogleCredentialManager googleApiHelper = new GoogleCredentialManager(CoreApplication.instance);
            googleApiHelper.initGoogleClient(null);

            try {
                Location currentLocation = googleApiHelper.requestCurrentLocation();
                if (currentLocation != null) {
                    // For example, a fix taken 240000 ms ago is under the 300000 ms limit and is
                    // sent; one taken 360000 ms ago is dropped.
                    long age = System.currentTimeMillis() - currentLocation.getTime();
                    //location no older than 5 minutes
                    if (age < 1000l * 60 * 5) {
                        location_latitude = currentLocation.getLatitude();
                        location_longitude = currentLocation.getLongitude();
                        location_accuracy = currentLocation.getAccuracy();
                    }
                }
            } catch ( Exception exc ) {
                AppUtils.logError("Exception: ", exc, TAG);
            }
        }

        Bitmap wineImage;
        try {
            // Picasso decodes within 480 by 640 and skips its caches so an earlier decode of the
            // same file is not reused. Any exception falls back to BitmapFromFile with the same
            // bounds.
            RequestCreator requestCreator = Picasso.get().load(photoFile);
            requestCreator.resize(480, 640);
            requestCreator.centerInside();
            requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
            requestCreator.networkPolicy(NetworkPolicy.NO_CACHE);
            wineImage = requestCreator.get();
        } catch ( Exception exc ) {
            wineImage = BitmapFromFile.getBitmapFromFileScaled(photoFile, 480, 640);
        }

        // With no bitmap the method returns normally, so nothing is uploaded or retried.
        if (wineImage == null) {
            Log.w(TAG, "Decoded data stream was null !");
            return;
        }


        final File scaledFile = File.createTempFile("temp", "jpg", MyApplication.appInstance.getCacheDir());
        final FileOutputStream outputFile = new FileOutputStream(scaledFile);

        // A bitmap wider than 480 is rescaled to exactly 480 by 640 on each axis; for example 960
        // by 1280 gets factors 0.5 and 0.5. A bitmap 480 wide or narrower is written at its
        // decoded size.
        if (wineImage.getWidth() > 480) {
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.postScale(480f / wineImage.getWidth(), 640f / wineImage.getHeight());
            Bitmap resizedBitmap = Bitmap.createBitmap(wineImage, 0, 0, wineImage.getWidth(), wineImage.getHeight(), scaleMatrix, true);

            try {
                // JPEG quality 70 is used on both branches; compress errors are only logged, so
                // the upload still proceeds with whatever was written.
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputFile);
                outputFile.flush();
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e);
            } finally {
                try {
                    outputFile.close();
                } catch ( IOException e) {
                    Log.e(TAG, "IOException: " + e);
                }
            }

            resizedBitmap.recycle();
        } else {
            try {
                wineImage.compress(Bitmap.CompressFormat.JPEG, 70, outputFile);
                outputFile.flush();
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e);
            } finally {
                try {
                    outputFile.close();
                } catch ( IOException e) {
                    Log.e(TAG, "IOException: " + e);
                }
            }

            wineImage.recycle();
        }

        // Starts after scaling, so "API - POST time" covers only the network request.
        final long matchStartTime = System.currentTimeMillis();

        RequestBody file = RequestBody.create(MediaType.parse("image/jpeg"), scaledFile);

        MultipartBody.Part body = MultipartBody.Part.createFormData("image", scaledFile.getName(), file);

        SoltatorGoRestInterface api = getRestApi();
        // Runs synchronously on the job thread. The first boolean is true for every mode except
        // QUICK_COMPARE.
        final Response labelScanResponse = api.uploadImageFile(location_latitude, location_longitude, location_accuracy, scanType != ScanMode.QUICK_COMPARE, false, false, clientTag, "android_firebase-ml-vision_24.0.3", body).execute();
        if (labelScanResponse.isSuccessful()) {
            // The temp file is removed only on a successful response.
            BasicLabelScan basicLabelScan = (BasicLabelScan) labelScanResponse.body();
            // this returns false if scaledFile is a directory or could not delete,
            // currently we don't care if we couldn't delete this file
            //noinspection ResultOfMethodCallIgnored
            scaledFile.delete();

            long matchTime = System.currentTimeMillis() - matchStartTime;
            EventCounter.pendingEvents.put("API - POST time", String.valueOf(matchTime));
            // Any status other than "Created" throws, which hands the failure to the job queue's
            // retry handling.
            if ("Created".equals(basicLabelScan.status)) {
                EventCounter.pendingEvents.put("API - Upload status", "uploaded");
                // An empty processing id is reported and posts UploadFailedEvent but returns
                // normally, so no match polling starts.
                if (TextUtils.isEmpty(basicLabelScan.processing_id)) {
                    FirebaseCrashlytics.getInstance().recordException(new Throwable("Upload was a success but we didn't get a processing id!"));
                    Log.e(TAG, "Upload was a success but we didn't get a processing id!");
                    postEvent(new UploadFailedEvent(entityId));
                } else {
                    Log.e(TAG, "Processing id received!");
                    // The processing id is written to the LabelScan found at construction time, if
                    // it still exists.
                    if (localLabelId != null) {
                        LabelScan labelScan = WineDatabaseHelper.getLabelScanDao().load(localLabelId);
                        if (labelScan != null){
                            labelScan.setProcessing_id(basicLabelScan.processing_id);
                            labelScan.update();
                        }
                    }

                    EventCounter.pendingEvents.put("Image processing time", String.valueOf(System.currentTimeMillis() - startTime));
                    // The poll job receives the server's match delay, the processing id and the
                    // current user id. It is kept in pollJob so a later cancel reaches it.
                    pollJob = new ScanMatchJob(basicLabelScan.matches_after_msec, basicLabelScan.processing_id, CoreApplication.getCurrentUserId());

                    MainApplication.sessionManager.addJob( pollJob );
                }
            } else {
                throw new RuntimeException("upload not created");
            }


        } else {
            // A 403 is treated as final: every queued PhotoUploadJob is cancelled and onCancel
            // runs with the server's message or a generic fallback. Every other error status is
            // thrown so the job is retried.
            if (labelScanResponse.code() == 403) {
                // Uses the server's error message when the body parses, otherwise the generic oops
                // string.
                ErrorResponse parsedError = CheckoutUtils.parseErrorResponse(labelScanResponse);
                if (parsedError != null && parsedError.getError() != null) {
                    errorMessage = parsedError.getError().getMessage();
                } else {
                    errorMessage = CoreApplication.instance.getString(R.string.oops_error);
                }
                // Cancel every queued job carrying this job's tag
                MainApplication.sessionManager.cancelJobsInBackground(null, TagConstraint.ANY, TAG);
                // Called directly with errorMessage already set, so the scan is marked failed and
                // the rejection events are posted at once.
                onCancel(3, new Throwable());
            } else {
                FirebaseCrashlytics.getInstance().log(TAG);
                throw new Throwable("Try again");
            }
        }


    }

}

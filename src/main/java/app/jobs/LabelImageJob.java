/*
 * Handles a captured label photo. The constructor records it in the local database right away, and
 * onRun later writes the image and a thumbnail to disk and then requests an upload through events.
 * Creation inserts a wine image, a label scan that points to it and a user vintage that points to
 * the scan, and keeps the user vintage key in vintageLocalId. Any throwable cancels the job
 * without a retry, and cancelling deletes that user vintage row and posts its id.
 */
package app.jobs;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;

import app.capture.ScanMode;
import app.database.WineDatabaseHelper;
import app.jobs.events.CancelledIdHolder;
import app.jobs.events.ErrorHolder;
import app.jobs.events.IdFileHolder;
import app.jobs.events.UploadHolder;
import app.jobs.events.UserVintageIdHolder;
import app.util.AppUtils;
import app.vintage.PhotoStorage;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.Mode;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class LabelImageJob extends Job {
    private static final long serialVersionUID = -7592986816939910193L;
    public static final String TAG = LabelImageJob.class.getSimpleName();
    public final Bitmap bitmap;
    public final File imageFile;
    public final String label;
    /**
     * Key returned when the user vintage row is inserted; onRun and onCancel use it to name that
     * row in events and deletes.
     */
    public long vintageLocalId;

    public LabelImageJob(Bitmap bitmap, File imageFile, String label) {
        // Priority 1 for the job queue.
        super(new Params(1));

        // The job keeps its own immutable copy, so the caller can recycle its bitmap without
        // affecting onRun.
        this.bitmap = bitmap.copy(bitmap.getConfig(), false);
        this.imageFile = imageFile;
        this.label = label;

        WineImage wineImage = new WineImage();
        // Both image URIs use the file scheme; the large variation points into the large image
        // cache under the same file name as imageFile.
        wineImage.setLocation(AppUtils.newBuilderWith("file://").append(imageFile.getAbsolutePath()).toString());
        wineImage.setVariation_large(Uri.parse("file://" + PhotoStorage.getLargeImageCacheDir() + imageFile.getName()));
        WineDatabaseHelper.getWineImageDao().insert(wineImage);

        LabelScan labelScan = new LabelScan();
        labelScan.setUser_id(CoreApplication.getCurrentUserId());
        labelScan.setWineImage(wineImage);
        WineDatabaseHelper.getLabelScanDao().insertOrReplace(labelScan);

        UserVintage userVintage = new UserVintage();
        userVintage.setUser_id(CoreApplication.getCurrentUserId());
        userVintage.setCreated_at(new Date());
        // Relies on the insertOrReplace above having set the scan's local id on the entity.
        userVintage.setLocal_label_id(labelScan.getLocal_id());
        vintageLocalId = WineDatabaseHelper.getUserVintageDao().insert(userVintage);

        // Posted from the constructor, so listeners learn the new row's id before any file is
        // written.
        EventBus.getDefault().post(new UserVintageIdHolder(userVintage.getLocal_id()));
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        Log.e(TAG, "cancelled");
        // The DAO is touched only while the database is set; the cancel event is posted either
        // way.
        if (WineDatabaseHelper.database != null) {
            WineDatabaseHelper.getUserVintageDao().deleteByKey(vintageLocalId);
        }
        EventBus.getDefault().post(new CancelledIdHolder(vintageLocalId));
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        imageFile.getAbsolutePath();

        File largeImageDir = new File(PhotoStorage.getLargeImageCacheDir());
        if (!largeImageDir.exists()) {
            largeImageDir.mkdirs();
        }

        // A failed write of the full image is only logged, and the thumbnail is still produced.
        try {
            PhotoStorage.writeBitmapToFile(bitmap, imageFile);
        } catch (Exception e) {
            AppUtils.logError("Exception: ", e, TAG);
        }

        Bitmap smallBitmap;

        Matrix matrix = new Matrix();
        // Width and height are each scaled to exactly 300 pixels, so the aspect ratio is not kept.
        // A 1200 by 900 bitmap gets factors 0.25 and 0.333 and becomes 300 by 300.
        float scaleWidth = 300f / bitmap.getWidth();
        float scaleHeight = 300f / bitmap.getHeight();

        matrix.postScale(scaleWidth, scaleHeight);
        smallBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        File thumbFileDir = new File(CoreApplication.instance.getCacheDir() + "/Wines/Thumbs/");
        if (!thumbFileDir.exists()) {
            thumbFileDir.mkdirs();
        }

        // The thumbnail reuses the image file's name, so each image name maps to one file in the
        // Thumbs cache directory.
        File thumbFile = new File(thumbFileDir, imageFile.getName());
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(thumbFile);
            smallBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
            fileOutputStream.flush();
            long thumbFileSize = thumbFile.length() / 1024;
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e);
        } finally {
            // The stream is closed in finally, so a failed compress does not leave the file open.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "IOException: " + e);
                }
            }
        }

        // Posted even if writing the thumbnail failed, since errors above are only logged.
        EventBus.getDefault().post(new IdFileHolder(vintageLocalId, thumbFile));

        // Both bitmaps are recycled after their last use; the upload request below carries only
        // the file.
        smallBitmap.recycle();
        bitmap.recycle();

        EventBus.getDefault().post(new UploadHolder(imageFile, vintageLocalId, Mode.LISTED, ScanMode.SINGLE, label));
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int attempts, int max) {
        EventBus.getDefault().post(new ErrorHolder(throwable));
        // Every throwable cancels at once instead of retrying, so onCancel removes the user
        // vintage row created in the constructor.
        return RetryConstraint.CANCEL;
    }
}

/*
 * Saves a captured photo and announces it for upload. saveScan stores a WineImage pointing at the
 * file and a LabelScan for the current user, then a QuickCompare or a UserVintage linked to that
 * scan, depending on the mode. It then tries on-device text recognition on the photo and posts an
 * UploadHolder with the recognised text or null. Last it posts an IdFileHolder with the new record
 * id and the file; all events go through the default EventBus.
 */
package app.capture;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.SparseArray;
import android.util.Log;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.Mode;

import app.database.WineDatabaseHelper;
import app.jobs.events.IdFileHolder;
import app.jobs.events.IdHolder2;
import app.jobs.events.UploadHolder;
import app.vintage.FeatureFlag;
import app.vintage.PhotoStorage;
import app.vintage.RemoteConfigManager;

import java.io.File;
import java.util.Date;

public class ScanSaver {

    public void saveScan(File file, ScanMode scadnMode, Mode mode) {
        WineImage image = new WineImage();
        // Both values are file uris: the photo's own path, and a large-variation path in the cache
        // dir with the same file name. The location string also serves as the scan's image id.
        image.setLocation("file://" + file.getAbsolutePath());
        image.setVariation_large(Uri.parse("file://" + PhotoStorage.getLargeImageCacheDir() + file.getName()));
        WineDatabaseHelper.getWineImageDao().insert(image);

        LabelScan scan = new LabelScan();
        scan.setUser_id(CoreApplication.getCurrentUserId());
        scan.setImage_id(image.getLocation());
        // The scan's local id is read after this insert, so the records below rely on the insert
        // having assigned it.
        WineDatabaseHelper.getLabelScanDao().insertOrReplace(scan);

        // Row id returned by the mode-specific insert; it travels in both events posted at the
        // end.
        final long id;

        if (ScanMode.QUICK_COMPARE == scadnMode) {
            QuickCompare quickCompare = new QuickCompare(null, new Date(), scan.getLocal_id(), null);
            id = WineDatabaseHelper.getQuickCompareDao().insert(quickCompare);
        }else if(ScanMode.SINGLE == scadnMode){
            UserVintage vintage = new UserVintage();
            vintage.setUser_id(CoreApplication.getCurrentUserId());
            vintage.setCreated_at(new Date());
            vintage.setLocal_label_id(scan.getLocal_id());
            id = WineDatabaseHelper.getUserVintageDao().insert(vintage);
            // SINGLE mode also posts the vintage's local id at once, before recognition starts.
            org.greenrobot.eventbus.EventBus.getDefault().post(new IdHolder2(vintage.getLocal_id()));
        }else {
            // Any other mode, WINE_LIST or null, leaves the image and scan saved but posts no
            // events.
            return;
        }

        // Runs on-device text recognition when available; the upload event is posted in every case.
        try {
            final CoreApplication app = CoreApplication.instance;
            TextRecognizer recognizer = new TextRecognizer.Builder(app).build();
            try {
            // Recognition runs only when the recognizer is operational and the remote config value
            // for client_ocr_source is a non-empty string.
            if (recognizer.isOperational() && !"".equals(RemoteConfigManager.getInstance().getStringFor(FeatureFlag.client_ocr_source))) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("GoogleVisionHelper");
                String resultVisionTag = null;
                try {
                    // Blocks are joined with newlines in the SparseArray's ascending key order, so
                    // blocks "A" and "B" give "A\nB". A failure here is recorded, leaves the text
                    // null, and the upload is still posted.
                    Frame frame = new Frame.Builder().setBitmap(BitmapFactory.decodeFile(file.getAbsolutePath())).build();
                    SparseArray<TextBlock> blocks = recognizer.detect(frame);
                    StringBuilder text = new StringBuilder();
                    for (int i = 0; i < blocks.size(); i++) {
                        if (i > 0) {
                            text.append('\n');
                        }
                        text.append(blocks.valueAt(i).getValue());
                    }
                    resultVisionTag = text.toString();
                } catch (Exception e) {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new UploadHolder(file, id, mode, scadnMode, resultVisionTag));
            } else {
                // Records that recognition was skipped, then posts the upload with no text.
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Throwable("Google Vision not operational or tweak is off"));
                org.greenrobot.eventbus.EventBus.getDefault().post(new UploadHolder(file, id, mode, scadnMode, null));
            }
            } finally {
                // In a finally block, so the recognizer is released whichever branch ran.
                recognizer.release();
            }
        } catch (Exception e) {
            // Covers failures in building the recognizer or in the checks; the upload is still
            // posted, with no text.
            Log.e("ImageSaver", "Exception: " + e);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            org.greenrobot.eventbus.EventBus.getDefault().post(new UploadHolder(file, id, mode, scadnMode, null));
        }


        // Posted last, after the upload event, for each mode that reaches this point.
        org.greenrobot.eventbus.EventBus.getDefault().post(new IdFileHolder(id,file));

    }
}

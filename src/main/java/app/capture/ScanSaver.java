package app.capture;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.internal.vision.zzah;
import com.google.android.gms.internal.vision.zzai;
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

/**
 * Stores a captured photo as an image and a label scan, then a mode-specific row, and posts upload
 * events.
 */
public class ScanSaver {

    public void saveScan(File file, ScanMode scadnMode, Mode mode) {
        WineImage image = new WineImage();
        // The image location also serves as the scan's image id, linking the two rows.
        image.setLocation("file://" + file.getAbsolutePath());
        image.setVariation_large(Uri.parse("file://" + PhotoStorage.getLargeImageCacheDir() + file.getName()));
        WineDatabaseHelper.getWineImageDao().insert(image);

        LabelScan scan = new LabelScan();
        scan.setUser_id(CoreApplication.getUserId());
        scan.setImage_id(image.getLocation());
        // Writing the scan first gives it the local id needed by the rows created next.
        WineDatabaseHelper.getLabelScanDao().insertOrReplace(scan);

        final long id;

        if (ScanMode.QUICK_COMPARE == scadnMode) {
            QuickCompare quickCompare = new QuickCompare(null, null, scan.getLocal_id(), new Date());
            id = WineDatabaseHelper.getQuickCompareDao().insert(quickCompare);
        }else if(ScanMode.SINGLE == scadnMode){
            UserVintage vintage = new UserVintage();
            vintage.setUser_id(CoreApplication.getUserId());
            vintage.setCreated_at(new Date());
            vintage.setLocal_label_id(scan.getLocal_id());
            id = WineDatabaseHelper.getUserVintageDao().insert(vintage);
            // Only SINGLE scans announce the new user vintage's local id.
            org.greenrobot.eventbus.EventBus.getDefault().post(new IdHolder2(vintage.getLocal_id()));
        }else {
            // WINE_LIST stops here: no upload or id event is posted.
            return;
        }

        // Runs on-device text recognition when available; the upload event is posted in every case.
        try {
            final CoreApplication app = CoreApplication.instance;
            zzai recognizer = new zzai(app, new zzah());
            // Recognition runs only when the recognizer is operational and the config value is
            // non-empty; otherwise the upload is sent without text.
            if (recognizer.isOperational() && !"".equals(RemoteConfigManager.getInstance().getStringFor(FeatureFlag.client_ocr_source))) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("GoogleVisionHelper");
                d.i.c.b0.b.a_2.a().b().a(d.i.c.b0.b.e.a_2.a(app, Uri.fromFile(file))).h(new d.i.a.e.v.h_2() {
                    @Override
                    public void onSuccess(Object result) {
                        d.i.c.b0.b.i.b visionText = (d.i.c.b0.b.i.b) result;
                        String resultVisionTag = null;
                        try {
                            resultVisionTag = visionText.b;
                        } catch (Exception e) {
                            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        // Recognized text is optional; a failure reading it still posts the upload
                        // with a null text.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new UploadHolder(file, id, mode, scadnMode, resultVisionTag));
                    }
                }).e(new d.i.a.e.v.g() {
                    @Override
                    public void onFailure(Exception e) {
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                        // Every path posts exactly one UploadHolder. The async callbacks may run
                        // after the IdFileHolder below.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new UploadHolder(file, id, mode, scadnMode, null));
                    }
                });
            } else {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Throwable("Google Vision not operational or tweak is off"));
                org.greenrobot.eventbus.EventBus.getDefault().post(new UploadHolder(file, id, mode, scadnMode, null));
            }
        } catch (Exception e) {
            Log.e("ImageSaver", "Exception: " + e);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            org.greenrobot.eventbus.EventBus.getDefault().post(new UploadHolder(file, id, mode, scadnMode, null));
        }


        // Posted right after the upload is started or queued, without waiting for text
        // recognition.
        org.greenrobot.eventbus.EventBus.getDefault().post(new IdFileHolder(id,file));

    }
}

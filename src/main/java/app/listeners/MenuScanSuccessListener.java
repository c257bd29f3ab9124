/*
 * Receives Firebase on-device text recognition results for a scanned wine list image and sends the
 * activity a menu scan event when text is found. Only the first text block is checked, and only
 * for whether it has any lines; the recognized text itself is not read here.
 */
package app.listeners;

import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.restmanager.jsonModels.MenuScanFull;

import app.jobs.events.MenuScanHolder;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.text.FirebaseVisionText;

import java.util.List;

public class MenuScanSuccessListener implements OnSuccessListener {
    public final ScanningWineListImageActivity activity;

    public MenuScanSuccessListener(ScanningWineListImageActivity scanningWineListImageActivity) {
        this.activity = scanningWineListImageActivity;
    }

    @Override
    public void onSuccess(Object detection) {
        FirebaseVisionText detectionResult = (FirebaseVisionText) detection;
        if (!detectionResult.getTextBlocks().isEmpty()) {
            FirebaseVisionText.TextBlock detectionBlock = detectionResult.getTextBlocks().get(0);
            List<FirebaseVisionText.Line> lines;
            synchronized (detectionBlock) {
                lines = detectionBlock.getLines();
            }
            if (!lines.isEmpty()) {
                MenuScanFull menuScanFull = new MenuScanFull();
                // The event carries a new MenuScanFull with id -1; when there are no text blocks,
                // or the first block has no lines, no event is sent.
                menuScanFull.setId(-1);
                this.activity.onEventMainThread(new MenuScanHolder(menuScanFull));
            }
        }
    }
}

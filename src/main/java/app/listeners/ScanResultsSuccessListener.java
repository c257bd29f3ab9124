/*
 * Receives the text recognised in a wine-list photo and collects each multi-element line with its
 * bounding box. All collected lines are then sent to the server in one multiFindVintages request.
 * MenuScanCallback is handed the same lists and the bitmap.
 */
package app.listeners;

import android.graphics.Bitmap;

import com.soltator.activities.ScanningWineListImageActivity;

import java.util.List;

import app.api.ApiClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.text.FirebaseVisionText;

public final class ScanResultsSuccessListener implements OnSuccessListener {
    public final ScanningWineListImageActivity activity;
    /**
     * Appended to and never cleared here, so any entries already present are sent as well.
     */
    public final List texts;
    public final List lineItems;
    public final Bitmap bitmap;

    public ScanResultsSuccessListener(ScanningWineListImageActivity scanningWineListImageActivity, List texts, List lineItems, Bitmap bitmap) {
        this.activity = scanningWineListImageActivity;
        this.texts = texts;
        this.lineItems = lineItems;
        this.bitmap = bitmap;
    }

    @Override
    public final void onSuccess(Object detection) {
        ScanningWineListImageActivity scanningWineListImageActivity = this.activity;
        List texts = this.texts;
        List lineItems = this.lineItems;
        Bitmap bitmap = this.bitmap;
        FirebaseVisionText result = (FirebaseVisionText) detection;
        for (FirebaseVisionText.TextBlock block : result.getTextBlocks()) {
            List<FirebaseVisionText.Line> lines;
            // Lines and elements are read while holding a lock on the object that owns them.
            synchronized (block) {
                lines = block.getLines();
            }
            for (FirebaseVisionText.Line line : lines) {
                line.getText();
                List<FirebaseVisionText.Element> elements;
                synchronized (line) {
                    elements = line.getElements();
                }
                // only lines made of more than one element are looked up
                if (elements.size() > 1) {
                    // Text and box are appended together, so index i in texts always matches index
                    // i in lineItems. For example, "Merlot 2015" adds both, while "Merlot" alone
                    // adds neither.
                    texts.add(line.getText());
                    lineItems.add(line.getBoundingBox());
                }
            }
        }
        // The request is sent even when no line qualified, in which case the list is empty.
        ApiClient.getInstance().getApi().multiFindVintages(texts).enqueue(new MenuScanCallback(scanningWineListImageActivity, lineItems, texts, bitmap));
    }
}

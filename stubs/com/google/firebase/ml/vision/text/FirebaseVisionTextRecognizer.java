// Stand-in for ML Kit's FirebaseVisionTextRecognizer: processImage runs Mobile Vision's
// TextRecognizer on a background thread; the Task fails when the recognizer is not operational
// (no Google Play services or its text model not downloaded yet).
package com.google.firebase.ml.vision.text;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.Closeable;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseVisionTextRecognizer implements Closeable {

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;

    public FirebaseVisionTextRecognizer(Context context) {
        this.context = context;
    }

    public Task<FirebaseVisionText> processImage(final FirebaseVisionImage image) {
        return Tasks.call(EXECUTOR, new Callable<FirebaseVisionText>() {
            @Override
            public FirebaseVisionText call() throws Exception {
                TextRecognizer recognizer = new TextRecognizer.Builder(context).build();
                try {
                    if (!recognizer.isOperational()) {
                        throw new IllegalStateException("On-device text recognition is not available");
                    }
                    Frame frame = new Frame.Builder().setBitmap(image.getBitmap()).build();
                    SparseArray<com.google.android.gms.vision.text.TextBlock> blocks = recognizer.detect(frame);
                    return FirebaseVisionText.from(blocks);
                } finally {
                    recognizer.release();
                }
            }
        });
    }

    /**
     * close does nothing here because each processImage call builds and releases its own
     * recognizer, whereas the real ML Kit recognizer frees its detector when closed.
     */
    @Override
    public void close() {
    }
}

// Stand-in for Firebase ML Kit's FirebaseVision (com.google.firebase:firebase-ml-vision), which no
// registry serves here: gives the on-device text recognizer, backed by Mobile Vision's
// TextRecognizer (play-services-vision).
package com.google.firebase.ml.vision;

import com.google.firebase.FirebaseApp;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

public class FirebaseVision {

    private static FirebaseVision instance;

    private final FirebaseApp app;

    private FirebaseVision(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseVision getInstance() {
        if (instance == null) {
            instance = new FirebaseVision(FirebaseApp.getInstance());
        }
        return instance;
    }

    public FirebaseVisionTextRecognizer getOnDeviceTextRecognizer() {
        return new FirebaseVisionTextRecognizer(app.getApplicationContext());
    }
}

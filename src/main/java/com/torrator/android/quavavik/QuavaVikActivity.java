/*
 * The app's card scanner: the scanning screen. Scanning a card needs the camera, a device this build does not drive, so the screen ends at once as cancelled: the app goes on to typing the card in.
 */
package com.torrator.android.quavavik;

import android.app.Activity;
import android.os.Bundle;

public class QuavaVikActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller's onActivityResult receives RESULT_CANCELED with no data intent.
        setResult(RESULT_CANCELED);
        finish();
    }
}

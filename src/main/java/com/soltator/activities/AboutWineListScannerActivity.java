/*
 * Offers two ways into the wine-list scanner, each on its own button.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

import app.capture.ScanMode;
import app.ui.wine.ActivityLauncher;
import soltator.web.app.R;

/**
 * Explains the wine-list scanner: scan a restaurant's wine list, or try it on a sample list.
 */
public class AboutWineListScannerActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_wine_list_scanner);
        // Opens the camera in WINE_LIST mode and finishes this screen, so going back from the
        // camera skips it.
        findViewById(R.id.scan_button).setOnClickListener(v -> {
            ActivityLauncher.openCaptureCamera(this, ScanMode.WINE_LIST);
            finish();
        });
        findViewById(R.id.sample_button).setOnClickListener(v -> {
            // The "from" extra carries this class's simple name; this screen stays on the back
            // stack under the sample.
            Intent intent = new Intent(this, ScanningWineListImageActivity.class);
            intent.putExtra("from", AboutWineListScannerActivity.class.getSimpleName());
            startActivity(intent);
        });
    }
}

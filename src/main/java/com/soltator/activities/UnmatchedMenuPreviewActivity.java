/*
 * Shows the photo of a wine-list scan that found no match and lets the user retake it, read more
 * about the scanner, or discard it. onCreate wires the buttons and reads the scan's server id from
 * the intent into menuId. It also holds the window's fade enter transition until the photo is in
 * the image view. Retake, back and cancel all call discardMenuScan, which asks the server to
 * delete that scan, before the screen closes. Retake and back also reopen capture unless the
 * screen was opened with the fromsendto extra.
 */
package com.soltator.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.transition.Fade;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.camera.ImportPictureActivity;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.views.helpers.BitmapFromFile;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.analytics.Analytics;
import app.ui.wine.ActivityLauncher;
import app.capture.ScanMode;
import app.api.ApiClient;
import app.analytics2.EventOccurrences;

import androidx.core.content.ContextCompat;

import soltator.web.app.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.io.File;
import java.io.Serializable;

public class UnmatchedMenuPreviewActivity extends BaseActivity {
    public static final String TAG = UnmatchedMenuPreviewActivity.class.getSimpleName();

    /**
     * Server id of the scan shown. It is 0 when the intent has no menu_id extra, and 0 means
     * discardMenuScan sends no delete request.
     */
    public int menuId;

    public ImageView userImage;
    public TextView oopsNotWineLabel;
    public ImageView retakeButton;
    public ImageView cancelButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unmatchedmenu_preview_layout);

        userImage = (ImageView) findViewById(R.id.userImage);
        oopsNotWineLabel = (TextView) findViewById(R.id.oopsNotWineLabel_txt);

        retakeButton = (ImageView) findViewById(R.id.cameraRetakeImg);
        cancelButton = (ImageView) findViewById(R.id.cameraCancelButton);

        retakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retakePicture();
            }
        });

        oopsNotWineLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent learnMore = new Intent(UnmatchedMenuPreviewActivity.this, AboutWineListScannerActivity.class);
                startActivity(learnMore);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The discard event is logged with the count EventOccurrences returns for it. A
                // failure while logging is only written to the log, so discarding and closing
                // still happen.
                Analytics.Event event = Analytics.Event.CAMERA_FLOW__BUTTON_DISCARD;
                Integer occurrences = EventOccurrences.count(event);
                try {
                    Serializable[] properties = {"Event occurences", occurrences};
                    CoreApplication.instance.logEventWithPayload(event, properties);
                } catch (Exception e) {
                    Log.e(TAG, "error", e);
                }
                discardMenuScan();
                supportFinishAfterTransition();
            }
        });

        // The window content fades, but the status and navigation bar backgrounds are excluded so
        // the system bars do not fade with it.
        Fade fade = new Fade();
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(android.R.id.navigationBarBackground, true);

        getWindow().setEnterTransition(fade);
        getWindow().setReturnTransition(fade);
        // The transition name lets the shared-element transition pair this view with a view of the
        // same name on the launching screen. The enter transition is then held until the photo is
        // set.
        userImage.setTransitionName("EXTRA_IMAGE");
        supportPostponeEnterTransition();

        menuId = getIntent().getIntExtra("menu_id", 0);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The image extra is read as a File. Each branch below releases the postponed
            // transition, because otherwise the screen would stay held in its postponed state.
            final File imageFile = (File) extras.getSerializable("image");
            if (imageFile.exists()) {
                RequestCreator request = Picasso.get().load(imageFile);
                // noFade turns off Picasso's own fade, so only the window transition animates the
                // photo.
                request.noFade();
                request.into(userImage, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        supportStartPostponedEnterTransition();
                    }

                    @Override
                    public void onError(Exception e) {
                        // If Picasso fails, the file is decoded directly as a fallback, and the
                        // held transition is still released.
                        userImage.setImageBitmap(BitmapFromFile.getBitmapFromFile(imageFile));
                        supportStartPostponedEnterTransition();
                    }
                });
            }
            else {
                supportStartPostponedEnterTransition();
            }

        }
    }

    @Override
    public void onBackPressed() {
        retakePicture();
    }

    /**
     * Deletes the server scan before leaving. With the fromsendto extra the screen only closes.
     * Otherwise the next capture opens in wine-list mode, and it goes through the picture importer
     * when camera permission is not granted.
     */
    public final void retakePicture() {
        ScanMode mode = ScanMode.WINE_LIST;
        discardMenuScan();
        if (getIntent().getBooleanExtra("fromsendto", false)) {
            supportFinishAfterTransition();
        } else {
            // without camera permission, import a picture instead
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, ImportPictureActivity.class);
                intent.putExtra("mode", mode);
                startActivity(intent);
            } else {
                ActivityLauncher.openCaptureCamera(this, mode);
            }
            supportFinishAfterTransition();
        }
    }

    /**
     * The delete request is enqueued asynchronously and both callbacks are empty, so its success
     * or failure has no effect here.
     */
    public void discardMenuScan() {
        if (menuId != 0) {
            ApiClient.getInstance().getApi().deleteMenuScan(menuId).enqueue(new Callback<MenuScanFull>() {
                @Override
                public void onResponse(Call<MenuScanFull> call, Response<MenuScanFull> response) {
                }

                @Override
                public void onFailure(Call<MenuScanFull> call, Throwable t) {

                }
            });
        }
    }
}

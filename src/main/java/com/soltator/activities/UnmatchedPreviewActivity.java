/*
 * Shows a wine label scan that was not matched and offers search, manual matching, help, retake or
 * discard. onCreate loads the stored UserVintage named by the intent and picks the layout and
 * status texts from the ordinal of the scan's MatchStatus. It hands each button to a listener
 * class that receives this activity. A wine chosen in search comes back through onActivityResult
 * and is saved with VintageSaver. Retake, back and the delete choice from
 * ConfirmScanDialogFragment all end in retakeWine, which deletes the vintage and its label scan
 * before reopening capture.
 */
package com.soltator.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Fade;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.camera.ImportPictureActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.ConfirmScanDialogFragment;

import app.core.EventCounter;
import app.analytics.Analytics;
import app.ui.wine.ActivityLauncher;
import app.ui.wine.VintageSaver;
import app.vintage.VintageHelper;
import app.jobs.DeleteLabelScanJob;
import app.jobs.DeleteUserVintageJob2;
import app.jobs.events.VintageDeletedEvent;
import app.listeners.UnmatchedPreviewClickListener2;
import app.listeners.ChangeWineClickListener;
import app.listeners.NonMatchHelpClickListener;
import app.listeners.UnmatchedPreviewClickListener3;
import app.listeners.UnmatchedPreviewClickListener;
import app.listeners.UnmatchedPreviewConfirmListener;
import app.listeners.UnmatchedPreviewDiscardListener;
import app.listeners.UnmatchedPreviewImageLoader;
import app.capture.ScanMode;
import app.database.WineDatabaseHelper;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;

import soltator.web.app.R;

import java.io.Serializable;

public class UnmatchedPreviewActivity extends BaseActivity implements ConfirmScanDialogFragment.ScanChoiceCallbacks {
    public static final String TAG = UnmatchedPreviewActivity.class.getSimpleName();
    public ImageButton captureButton;
    /**
     * Locally stored vintage loaded in onCreate. retakeWine deletes it, and onActivityResult
     * passes it with its label scan to VintageSaver.
     */
    public UserVintage userVintage;
    public ImageView userImage;
    public View helpView;
    public TextView manualMatchingText;
    public View searchView;
    public View manualMatching;
    public Button cancelButton;
    public Button retakeButton;
    public View retakeLongView;
    public TextView suggestionText;
    public TextView statusText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupSharedElementTransitions();

        if (getIntent().getExtras() != null) {
            // The intent carries the local database id, and the lookup uses -1 when that extra is
            // absent. If the vintage cannot be loaded, the problem is reported to Crashlytics and
            // the screen closes before any layout is set.
            userVintage = WineDatabaseHelper.getUserVintageDao().load(getIntent().getExtras().getLong("LOCAL_USER_VINTAGE_ID", -1));
            if (userVintage == null) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Throwable("UnmatchedPreviewActivity unable to resolve user vintage"));
                finish();
                return;
            }
            // A scan with no match status is treated as None, so the ordinal switches below always
            // have a value.
            MatchStatus status = MatchStatus.None;
            if (userVintage.getLabelScan().getMatch_status() != null) {
                status = userVintage.getLabelScan().getMatch_status();
            }

            if (userVintage != null) {

                // statuses are told apart by their position in MatchStatus
                switch (status.ordinal()) {
                    // Ordinal 7 inflates the unmatched_preview_layout_no_camera variant, and every
                    // other status uses the standard layout.
                    case 7:
                        setContentView(R.layout.unmatched_preview_layout_no_camera);
                        break;

                    default:
                        setContentView(R.layout.unmatched_preview_layout);
                        break;
                }

                userImage = (ImageView) findViewById(R.id.user_image);
                captureButton = (ImageButton) findViewById(R.id.capture);
                searchView = findViewById(R.id.search);
                manualMatching = findViewById(R.id.manual_matching);
                manualMatchingText = (TextView) findViewById(R.id.manual_matching_text);
                cancelButton = (Button) findViewById(R.id.cancel);
                retakeButton = (Button) findViewById(R.id.retake);
                retakeLongView = findViewById(R.id.retake_long);
                statusText = (TextView) findViewById(R.id.status);
                suggestionText = (TextView) findViewById(R.id.suggestion);
                helpView = findViewById(R.id.help);

                // Each listener is given the activity itself, so the actions it starts work on
                // this screen's userVintage and views.
                searchView.setOnClickListener(new ChangeWineClickListener(this));

                cancelButton.setOnClickListener(new UnmatchedPreviewDiscardListener(this));

                helpView.setOnClickListener(new NonMatchHelpClickListener(this, 2000L));

                manualMatching.setOnClickListener(new UnmatchedPreviewConfirmListener(this));

                captureButton.setOnClickListener(new UnmatchedPreviewClickListener2(this));

                retakeButton.setOnClickListener(new UnmatchedPreviewClickListener3(this));

                retakeLongView.setOnClickListener(new UnmatchedPreviewClickListener(this));

                userImage.setTransitionName("EXTRA_IMAGE");
                supportPostponeEnterTransition();
                // Without a local image the held transition is released at once. Otherwise the
                // loader is posted to the image view's queue, so it runs later on the main thread,
                // after onCreate returns.
                Uri localImage = VintageHelper.getLocalImageUri(userVintage.getLabelScan().getWineImage());
                if (localImage == null) {
                    supportStartPostponedEnterTransition();
                } else {
                    userImage.post(new UnmatchedPreviewImageLoader(this, localImage));
                }
                // Ordinals 2 and 3 report a blurry or a dark photo and hide manual matching.
                // Ordinal 7 hides the capture button and shows the retake button. Ordinals 1 and 4
                // keep both buttons, and any other ordinal leaves the layout's own texts.
                switch (status.ordinal()) {
                    case 1:
                        statusText.setText(R.string.we_are_not_sure);
                        break;

                    case 2:
                        statusText.setText(R.string.photo_too_blurry);
                        suggestionText.setText(R.string.photo_too_blurry_suggestion);
                        manualMatching.setVisibility(View.GONE);
                        break;

                    case 3:
                        statusText.setText(R.string.photo_too_dark);
                        suggestionText.setText(R.string.photo_too_dark_suggestion);
                        manualMatching.setVisibility(View.GONE);
                        break;

                    case 4:
                        statusText.setText(R.string.we_are_not_sure);
                        suggestionText.setText(R.string.try_retaking);
                        break;

                    case 7:
                        statusText.setText(R.string.we_couldnt_match_auto);
                        suggestionText.setText(R.string.we_can_match_it);
                        captureButton.setVisibility(View.GONE);
                        retakeButton.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }


                // findViewById returns null when the inflated layout lacks the view, so this
                // relabelling only runs when a capture button exists. It then shows a retry icon
                // and changes the manual matching label to send to experts.
                if (captureButton != null) {
                    captureButton.setImageResource(R.drawable.icon_retry);
                    manualMatchingText.setText(R.string.send_to_experts);
                }

            } else {
                supportFinishAfterTransition();
            }

        } else {
            supportFinishAfterTransition();
        }
    }


    /**
     * Fades the window content on entry and return, excluding the status and navigation bar
     * backgrounds so the system bars do not fade.
     */
    private void setupSharedElementTransitions() {
        Fade fade = new Fade();
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(android.R.id.navigationBarBackground, true);

        getWindow().setEnterTransition(fade);
        getWindow().setReturnTransition(fade);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled search leaves the scan unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // result of the wine search
                case 5:
                    if (data != null) {
                        // The success event carries the value already held under the match status
                        // key in EventCounter.pendingEvents.
                        Serializable[] properties = {"API - Match status", EventCounter.pendingEvents.get("API - Match status")};
                        CoreApplication.instance.logEventWithPayload(Analytics.Event.CAMERA_FLOW_SEARCH_SUCCESS, properties);
                        // Get the chosen wine from result
                        boolean lightWine = data.getBooleanExtra("light_wine", false);
                        String selectedVintage = data.getStringExtra("vintage_year");
                        // A missing wine_id arrives as -1 and a missing vintage_year as null. Both
                        // are passed to VintageSaver unchanged, together with the current vintage
                        // and its label scan.
                        long wineId = data.getLongExtra("wine_id", -1);

                        VintageSaver.saveVintage(this, lightWine, userVintage, userVintage.getLabelScan(), selectedVintage, wineId);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        retakeWine();
    }

    /** The preview's action asks whether to keep the scan or delete it and retake. */
    public final void onPreviewActionClicked() {
        new ConfirmScanDialogFragment().show(getSupportFragmentManager(), ConfirmScanDialogFragment.TAG);
    }

    /**
     * Choosing delete in the dialog behaves like back: the scan is removed and capture reopens.
     */
    @Override
    public void onDeleteScan() {
        retakeWine();
    }

    /** The scan stays as it is stored; the preview closes. */
    @Override
    public void onSaveScan() {
        supportFinishAfterTransition();
    }

    /**
     * Deletes the scan everywhere, then navigates. The Retake marker is stored in
     * EventCounter.pendingEvents first. refresh reloads the vintage from the database, so the
     * label scan handed to the delete job is the stored one. The server-side deletes run as
     * background jobs for the label scan and for the vintage id. The local row is then removed,
     * and a VintageDeletedEvent carrying the local id is posted for subscribers.
     */
    public final void retakeWine() {
        EventCounter.pendingEvents.put("Retake", "true");
        // check if data needs to be deleted and delete
        UserVintage vintage = userVintage;
        if (vintage != null) {
            try {
                vintage.refresh();
                if (vintage.getLabelScan() != null) {
                    MainApplication.sessionManager.addJobInBackground(new DeleteLabelScanJob(vintage.getLabelScan()));
                }
                MainApplication.sessionManager.addJobInBackground(new DeleteUserVintageJob2(vintage.getId()));
                vintage.delete();
                EventBus.getDefault().post(new VintageDeletedEvent(vintage.getLocal_id()));
            } catch (org.greenrobot.greendao.DaoException ex) {
                Log.e(VintageSaver.TAG, "deleteWine: " + ex.toString());
            }
        }
        // prepare for camera
        if (getIntent().getBooleanExtra("fromsendto", false)) {
            finish();
        } else {
            // without camera permission, import a picture instead
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, ImportPictureActivity.class);
                intent.putExtra("mode", ScanMode.SINGLE);
                startActivity(intent);
            } else {
                ActivityLauncher.openCamera(this);
            }
            supportFinishAfterTransition();
        }
    }
}

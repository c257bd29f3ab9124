/*
 * Shows a captured wine label, lets the user accept, retake or discard it, and then runs the
 * scanning progress screen. The hosting activity must implement ScanHost, which supplies the image
 * file and receives retakes. One UserVintage, loaded in onCreate from the fragment arguments, is
 * shared by every step. startScan runs from the use button, or at once for an already accepted
 * image, and branches on connectivity and on the label scan's match and upload status. The
 * branches are an offline hand-off, opening the label scan, or an animated wait driven by
 * countdown timers. Results leave through EventBus posts and finishScan, and EventBus events
 * received between onStart and onStop call back into refreshState, finishScan or openLabelScan.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.android.camera.R;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.util.AppUtils;
import app.core.EventCounter;
import app.database.WineDatabaseHelper;
import app.jobs.DeleteLabelScanJob;
import app.jobs.events.IdFlagHolder;
import app.jobs.events.IntentHolder;
import app.jobs.events.LabelScanHolder;
import app.vintage.VintageDetailsIntentBuilder;
import app.core.jobs.events.ScanStartedEvent;
import app.core.jobs.events.ShowLabelScanEvent;
import app.jobs.events.UserVintageHolder;
import app.jobs.events.VintageDeletedEvent;
import app.fragment.listeners.ScanImageLoader;
import app.fragment.listeners.ScanningClickListener;
import app.fragment.listeners.ScanningCountdownTimer;
import app.fragment.listeners.ScanningImageCallback;
import app.checkout.util.CheckoutUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.greendao.DaoException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import androidx.core.util.Pair;
import androidx.core.app.ActivityOptionsCompat;
import static app.analytics.Analytics.Event.CAMERA_FLOW_ANALYZING_FEEDBACK_RETAKE;
import static app.analytics.Analytics.Event.CAMERA_FLOW__BUTTON_CONTINUE;
import static app.analytics.Analytics.Event.CAMERA_FLOW__BUTTON_DISCARD;
import static app.analytics.Analytics.Event.CAMERA_FLOW__BUTTON_RETAKE;

public class ScanningFragment extends Fragment {

    public static final String TAG = ScanningFragment.class.getSimpleName();
    public ProgressBar uploadProgressBar;
    /**
     * True from the moment startScan begins until a retake. startUploadTimer, startMatchTimer and
     * refreshState do nothing while it is false, so clearing it on retake stops further timer
     * steps and state-driven navigation.
     */
    public boolean scanActive;
    public ImageView previewImage;
    public RelativeLayout previewLayout;
    public ImageView stepIndicator;
    /**
     * Kept so onStop can cancel the running step timer; startCountdown replaces it on each step.
     */
    public CountDownTimer countDownTimer;
    public ViewFlipper previewTextFlipper;
    public ViewFlipper scanningViewFlipper;
    public ViewAnimator cameraButtonFlipper;
    public ImageView useButton;
    public View retakeButton;
    public long startTime;
    public ImageView cancelButton;
    public ViewAnimator rightActionAnimator;
    public Animation outAnimation;
    public Animation inAnimation;
    /**
     * Target scale for both axes of the preview image when the scan animation starts, so the image
     * ends at 55% of its size.
     */
    public float shrinkScale = .55f;
    /**
     * Counts timer steps and is shared by startUploadTimer and startMatchTimer. startScan resets
     * it to 0, and each timer call advances it by one.
     */
    public int stepIndex = 0;

    /**
     * Read from the "upload" argument. It only matters on the offline path of startScan, where it
     * decides whether the label page is opened.
     */
    public boolean uploadRequested;

    /**
     * Null when no row matched the argument id, and set back to null by discardVintage. Every
     * entry point that uses it checks for null first.
     */
    public UserVintage userVintage;

    /**
     * The vintage's local id is stored under "wine_id" and reloaded from the database in onCreate,
     * so the object itself is never put in the bundle. "accepted" makes onViewCreated start the
     * scan at once and keeps the root view opaque.
     */
    public static ScanningFragment newInstance(UserVintage userVintage, boolean showFlow, boolean uploadImage) {
        final ScanningFragment f = new ScanningFragment();
        Bundle args = new Bundle();
        args.putLong("wine_id", userVintage.getLocal_id());
        args.putBoolean("accepted", showFlow);
        args.putBoolean("upload", uploadImage);
        f.setArguments(args);
        return f;
    }

    public final void startCountdown(int microSec, int currentStep) {
        // Both the duration and the interval get the same value, so for example
        // startCountdown(3000, 2) builds a timer of 3000 ms that ticks once per 3000 ms for step
        // 2. The result of start() is stored so the timer can be cancelled later.
        countDownTimer = new ScanningCountdownTimer(this, microSec, microSec, currentStep).start();
    }

    public void discardVintage() {
        if (userVintage != null) {
            try {
                // Refreshes first so the label scan checked below matches the database and not a
                // stale in-memory copy.
                userVintage.refresh();
                if (userVintage.getLabelScan() != null) {
                    MainApplication.sessionManager.addJob(new DeleteLabelScanJob(userVintage.getLabelScan()));
                }
                // Both delete jobs are queued before the local row is removed, so the ids they
                // need are still read from a live entity.
                MainApplication.sessionManager.addJob(new app.jobs.DeleteUserVintageJob2(userVintage.getId()));
                userVintage.delete();
                EventBus.getDefault().post(new VintageDeletedEvent(userVintage.getLocal_id()));
            } catch (Exception e) {

            }
            // Cleared even when a step above threw, so a second call does nothing.
            userVintage = null;
        }
    }

    public void refreshState() {

        // Acts only during an active scan whose label scan already has a match status. Matched
        // goes to the success screen, and any other status opens the label scan.
        if (userVintage != null && scanActive && userVintage.getLabelScan() != null && userVintage.getLabelScan().getMatch_status() != null) {
            if (userVintage.getLabelScan().getMatch_status() == MatchStatus.Matched) {
                showVoila();
            } else {
                openLabelScan();
            }
        }
    }

    public final void showVoila() {

        // The animations are set before showPrevious so the flip back slides in from the right.
        scanningViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.right_in));
        scanningViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.left_out));
        if (scanningViewFlipper != null) {
            scanningViewFlipper.showPrevious();
        }

        // Uses getView(), so this must run while the fragment's view exists.
        TextView noconnectionIndicatorTxt = (TextView) getView().findViewById(R.id.noconnection_indicator_txt);
        noconnectionIndicatorTxt.setText(getString(R.string.voila));
        noconnectionIndicatorTxt.setVisibility(View.VISIBLE);
        final TextView noconnectionTxt = (TextView) getView().findViewById(R.id.noconnection_txt);
        noconnectionTxt.setText("");

        stepIndicator.setVisibility(View.VISIBLE);
        stepIndicator.setImageResource(R.drawable.checkmark);
        // Leaves the checkmark on screen for 1000 ms before finishScan moves on and closes the
        // activity.
        stepIndicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishScan();
            }
        }, 1000);
    }

    public final void openLabelScan() {
        // The intent has no target component. It travels inside an IntentHolder together with the
        // transition bundle and the label scan, and whoever receives that event starts it.
        Intent intent = new Intent();
        // Needs a label scan. refreshState checks for one, and startScan only reaches this call
        // with a status that it reads from an existing label scan.
        intent.putExtra("local_label_id", userVintage.getLabelScan().getLocal_id());
        intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        intent.putExtra("fromsendto", getActivity().getIntent().getBooleanExtra("fromsendto", false));

        int startingXPoint = previewImage.getMeasuredWidth();
        List<Pair<View, String>> list = new ArrayList<>();
        list.add(new Pair<View, String>(previewImage, "EXTRA_IMAGE"));
        // The preview image is the only shared element, under the name "EXTRA_IMAGE".
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), list.toArray(new Pair[list.size()]));
        EventBus.getDefault().post(new IntentHolder(intent, options.toBundle(), userVintage.getLabelScan()));
    }

    public void finishScan() {
        try {
            if (userVintage != null) {
                userVintage.refresh();
                // When the vintage has both a server id and a vintage id, the details screen opens
                // here. Otherwise a LabelScanHolder event is posted and the next screen is left to
                // its receiver.
                if (userVintage.getId() != null && userVintage.getVintage_id() != null) {
                    // Opens the details screen directly; the preview image is the shared element.
                    VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(getActivity())
                            .setUserVintage(userVintage)
                            .setLabelScan(userVintage.getLabelScan())
                            .setVintageId(userVintage.getVintage_id());
                    builder.sharedView = previewImage;
                    builder.launch();
                }
                else {
                    EventBus.getDefault().post(new LabelScanHolder(userVintage.getLabelScan(), userVintage, previewImage, null));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: ", e);
        }

        // The fragment may already be detached when the delayed call from showVoila runs.
        if (getActivity() == null) {
            return;
        }

        getActivity().supportFinishAfterTransition();
    }

    public final void startUploadTimer(boolean start) {
        if (!scanActive) {
            return;
        }
        // Upload-phase steps are numbered 5 through 11. For example, with stepIndex 1 this starts
        // a 3000 ms timer for step 6 and leaves stepIndex at 2. From stepIndex 7 on, no timer
        // starts but the index still grows.
        if (start) {
            if (stepIndex == 0) {
                startCountdown(1000, 5);
            } else if (stepIndex == 1) {
                startCountdown(3000, 6);
            } else if (stepIndex == 2) {
                startCountdown(5000, 7);
            } else if (stepIndex == 3) {
                startCountdown(5000, 8);
            } else if (stepIndex == 4) {
                startCountdown(5000, 9);
            } else if (stepIndex == 5) {
                startCountdown(5000, 10);
            } else if (stepIndex == 6) {
                startCountdown(5000, 11);
            }
            stepIndex += 1;
        }
    }

    public final void startMatchTimer(boolean start) {
        if (!scanActive) {
            return;
        }
        // Match-phase steps are numbered 1 through 4, with 1000, 3000, 5000 and 5000 ms. For
        // example, stepIndex 0 starts step 1 for 1000 ms. At stepIndex 4 and above, no timer
        // starts.
        if (start) {
            if (stepIndex == 0) {
                startCountdown(1000, 1);
            } else if (stepIndex == 1) {
                startCountdown(3000, 2);
            } else if (stepIndex == 2) {
                startCountdown(5000, 3);
            } else if (stepIndex == 3) {
                startCountdown(5000, 4);
            }
            stepIndex += 1;
        }
    }

    public final void startScan() {

        if (userVintage == null) {
            return;
        }

        // Sets the "first_scan" preference to true the first time; later calls find it already
        // set.
        if (CoreApplication.instance.getPreferences().getBoolean("first_scan", false) == false)
            AppUtils.putBooleanPreference(CoreApplication.instance, "first_scan", true);

        // The use button is disabled and detached, and the preview stops taking clicks, so a
        // second tap cannot start another scan.
        useButton.setEnabled(false);
        useButton.setOnClickListener(null);
        scanActive = true;

        if (previewImage != null) {
            previewImage.setEnabled(false);
            previewImage.setClickable(false);
        }

        try {
            // If the row can't be refreshed, the scan stops here while scanActive stays true and
            // the controls stay disabled.
            userVintage.refresh();
        } catch (DaoException e) {
            Log.e(TAG, "DaoException: " + e);
            return;
        }

        MatchStatus matchStatus = null;
        UploadStatus uploadStatus = null;
        // Both statuses stay null when there is no label scan. A null match status with no failed
        // upload falls through to the animated wait branch.
        if (userVintage.getLabelScan() != null) {
            userVintage.getLabelScan().refresh();
            matchStatus = userVintage.getLabelScan().getMatch_status();
            uploadStatus = userVintage.getLabelScan().getUpload_status();
        }

        // Without a connection the label scan is stored as Offline and, if an upload was
        // requested, the label page is opened before the scan screen closes; its upload waits in the queue for the network.
        if (!CheckoutUtils.isOnline()) {
            if (userVintage.getLabelScan() != null) {
                // Saves Offline to the database and queues a one-element UnsentLabelScansJob for
                // this label scan.
                userVintage.getLabelScan().setMatch_status(MatchStatus.Offline);
                userVintage.getLabelScan().update();
                MainApplication.sessionManager.addJob(new app.jobs.UnsentLabelScansJob(java.util.Collections.singletonList(userVintage.getLabelScan())));
            }
            if (uploadRequested) {
                List<Pair<View, String>> list = new ArrayList<>();
                if (getActivity() != null) {
                    if (getActivity().findViewById(R.id.fab) != null) {
                        View fab = getActivity().findViewById(R.id.fab);
                        list.add(new Pair<View, String>(fab, "FAB"));
                    }
                    if (previewImage != null) {
                        list.add(new Pair<View, String>(previewImage, "SHARED_ELEMENT"));
                    }

                    Intent intent = new Intent();
                    // Started by class name. The label id extra is added only when a label scan
                    // exists.
                    intent.setClassName(getActivity(), "com.soltator.winedetails.NonVintageLabelActivity");
                    ActivityOptionsCompat options = null;
                    // The transition is used only when both the floating button and the preview
                    // image were found, which makes the list size 2. In that case
                    // "arg_has_shared_element" is also set.
                    if (list.size() > 1) {
                        options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), list.toArray(new Pair[list.size()]));
                    }

                    if (userVintage.getLabelScan() != null) {
                        intent.putExtra("local_label_id", userVintage.getLabelScan().getLocal_id());
                    }
                    if (userVintage != null) {
                        intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                    }

                    if (options != null) {
                        intent.putExtra("arg_has_shared_element", true);
                        getActivity().startActivity(intent, options.toBundle());
                    } else {
                        getActivity().startActivity(intent);
                    }
                }
            }
            // Finishes the scan on the offline path whether or not the label page was opened.
            finishScan();
        }
        else if (MatchStatus.NotFound.equals(matchStatus)
                || MatchStatus.InProgress.equals(matchStatus)
                || MatchStatus.NotWine.equals(matchStatus)
                || MatchStatus.Unusable.equals(matchStatus)
                || MatchStatus.Analyzing.equals(matchStatus)
                || MatchStatus.None.equals(matchStatus)
                || MatchStatus.Failed.equals(matchStatus)
                || MatchStatus.UnusableBlurry.equals(matchStatus)
                || MatchStatus.UnusableDark.equals(matchStatus)
                || UploadStatus.Failed.equals(uploadStatus)) {

            // Every non-final or unsuccessful match status, and a failed upload, goes straight to
            // the label scan screen without the progress animation.
            openLabelScan();
        }
        else {
            CoreApplication.instance.logEventWithPayload(CAMERA_FLOW__BUTTON_CONTINUE,
                    new Serializable[]{"Event occurences", EventCounter.incrementEventCount(CAMERA_FLOW__BUTTON_CONTINUE)});

            // The pivot x is half the screen width, and the pivot y is a quarter of the image
            // height. For a 1080 px wide screen and an 800 px tall image, it shrinks toward (540,
            // 200) to 0.55 while moving up 80 px.
            int maxSize = getResources().getDisplayMetrics().widthPixels;
            int startingXPoint = previewImage.getMeasuredHeight();
            final ScaleAnimation shrinkAnim = new ScaleAnimation(1.0f, shrinkScale, 1.0f, shrinkScale, maxSize / 2f, (int) (startingXPoint / 4f));
            shrinkAnim.setDuration(350);

            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -80);

            // The set shares one interpolator across its animations. setFillAfter keeps the image
            // at its shrunk, raised position after the animation ends.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(shrinkAnim);
            animationSet.addAnimation(translateAnimation);
            animationSet.setFillAfter(true);

            previewImage.startAnimation(animationSet);

            startingXPoint = previewImage.getMeasuredWidth();

            useButton.setEnabled(false);
            retakeButton.setEnabled(false);

            if (userVintage != null) {

                // Refreshed again so the status checks below see the newest match and upload
                // state.
                userVintage.refresh();

                // Resets the shared counter so the chosen timer chain starts at its first step.
                stepIndex = 0;

                stepIndicator.setVisibility(View.GONE);
                previewTextFlipper.setVisibility(View.VISIBLE);
                uploadProgressBar.setVisibility(android.view.View.VISIBLE);
                useButton.setVisibility(View.VISIBLE);

                if (inAnimation == null) {
                    inAnimation = com.soltator.views.AnimationUtils.createInAnimation(350, new LinearInterpolator());
                    inAnimation.setFillAfter(true);
                }

                // Start done timer
                if (userVintage.getLabelScan() != null) {
                    // Matched goes straight to the success screen. A completed upload starts the
                    // upload-phase timers, and any other state starts the match-phase timers. When
                    // there is no label scan, no timer starts.
                    if (MatchStatus.Matched == userVintage.getLabelScan().getMatch_status()) {
                        showVoila();
                    } else if (UploadStatus.Completed == userVintage.getLabelScan().getUpload_status()) {
                        startUploadTimer(true);
                    } else {
                        startMatchTimer(true);
                    }

                }

                EventBus.getDefault().post(new ScanStartedEvent(userVintage.getLocal_id()));
            }
            EventBus.getDefault().post(new UserVintageHolder(userVintage));
        }

        // Posted on every path that gets past the refresh, including the offline one.
        EventBus.getDefault().post(new ScanStartedEvent(userVintage.getLocal_id()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // greenDAO's load returns null when no row has this id, and that leaves userVintage null.
        // A missing argument reads as 0.
        userVintage = WineDatabaseHelper.getUserVintageDao().load(args.getLong("wine_id"));
        uploadRequested = args.getBoolean("upload");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Picks the layout by aspect ratio. At 1080×2340 the ratio is about 2.17, so the tall
        // layout is used. At 768×1024 the ratio is exactly 4/3, which is not greater, so the 4:3
        // layout is used.
        boolean isTallScreen = metrics.heightPixels / (float) metrics.widthPixels > (4.0 / 3.0);
        View root = inflater.inflate(isTallScreen ? R.layout.scanning_activity : R.layout.scanning_activity43, container, false);
        rightActionAnimator = (ViewAnimator) root.findViewById(R.id.right_action_animator);
        previewLayout = (RelativeLayout) root.findViewById(R.id.previewLayout);
        previewImage = (ImageView) previewLayout.findViewById(R.id.scanningframeImage);
        scanningViewFlipper = (ViewFlipper) previewLayout.findViewById(R.id.scanningview_flipper);
        previewTextFlipper = (ViewFlipper) previewLayout.findViewById(R.id.previewtxt_viewFlipper);
        stepIndicator = (ImageView) previewLayout.findViewById(R.id.scanStep_img_indicator);
        uploadProgressBar = (ProgressBar) previewLayout.findViewById(R.id.imageUploadingBar);
        RelativeLayout bottomBar = (RelativeLayout) root.findViewById(R.id.bottom_bar);

        cameraButtonFlipper = (ViewAnimator) root.findViewById(R.id.camerabtn_view_flipper);
        retakeButton = cameraButtonFlipper.findViewById(R.id.cameraRetakeBtn);
        retakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreApplication.instance.logEventWithPayload(CAMERA_FLOW__BUTTON_RETAKE,
                        new Serializable[]{"Event occurences", EventCounter.incrementEventCount(CAMERA_FLOW__BUTTON_RETAKE)});
                CoreApplication.instance.logEventWithPayload(CAMERA_FLOW_ANALYZING_FEEDBACK_RETAKE,
                        new Serializable[]{"API - Match status", EventCounter.pendingEvents.get("API - Match status")});
                EventCounter.pendingEvents.put("Retake", "true");
                // The button disables itself and clears scanActive before discarding. After that,
                // pending timers and events no longer drive navigation, and a second tap has no
                // effect.
                retakeButton.setEnabled(false);
                retakeButton.setOnClickListener(null);
                scanActive = false;
                discardVintage();
                ((ScanHost) getActivity()).onRetake();
            }
        });

        useButton = (ImageView) root.findViewById(R.id.cameraUseButton);
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });

        cancelButton = (ImageView) root.findViewById(R.id.cameraCancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Serializable[] payload = {"Event occurences", EventCounter.incrementEventCount(CAMERA_FLOW__BUTTON_RETAKE)};
                CoreApplication.instance.logEventWithPayload(CAMERA_FLOW__BUTTON_DISCARD, payload);
                // Deletes the vintage and its label scan, then closes the activity with any
                // pending transition.
                discardVintage();
                getActivity().supportFinishAfterTransition();
            }
        });

        // When the image has not been accepted yet, the root view starts fully transparent.
        if (!getArguments().getBoolean("accepted", false)) {
            root.setAlpha(0);
        }

        // Selects the initial children of the two button animators by index, before any scan has
        // started.
        rightActionAnimator.setDisplayedChild(2);
        cameraButtonFlipper.setDisplayedChild(1);

        return root;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdFlagHolder holder) {
        // A true flag hands the vintage on through a UserVintageHolder and ends the scan. A false
        // flag re-checks the state, which only acts during an active scan.
        boolean startUploading = holder.enabled;

        if (startUploading) {
            EventBus.getDefault().post(new UserVintageHolder(userVintage));
            finishScan();
        } else {
            refreshState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Catches status changes that happened while the fragment was not resumed.
        refreshState();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.startTime = System.currentTimeMillis();

        // Registered here and unregistered in onStop, so both subscriber methods only receive
        // events while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        // Cancelled so a step timer cannot fire on a stopped fragment. A new scan step creates a
        // fresh timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Stores the time the screen was shown as a string of milliseconds. For example, a stop
        // 4200 ms after onStart records "4200".
        long delta = System.currentTimeMillis() - startTime;
        EventCounter.pendingEvents.put("Progress screen shown time", String.valueOf(delta));

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ScanHost scanHost = (ScanHost) getActivity();
        File file = scanHost.getImageFile();

        // A captured file is loaded by ScanImageLoader, posted to the preview view's queue.
        // Without a file, the large variation of the stored wine image is loaded with Picasso.
        // fit() makes Picasso wait for the view's measured size, and noFade skips the fade-in.
        if (file != null) {
            previewImage.post(new ScanImageLoader(this, file, scanHost));
        } else {
            if (userVintage != null) {
                Uri imagePath = (userVintage.getLabelScan() != null && userVintage.getLabelScan().getWineImage() != null)
                        ? userVintage.getLabelScan().getWineImage().getVariation_large() : null;

                if (imagePath != null) {
                    RequestCreator request = Picasso.get().load(imagePath);
                    request.noFade();
                    request.fit();
                    request.into(previewImage, new ScanningImageCallback(this, scanHost));
                }
            }
        }

        retakeButton.setEnabled(true);
        previewImage.setOnClickListener(new ScanningClickListener(this));

        // Animations are created once and reused. startScan applies the same null check to the
        // in-animation.
        if (inAnimation == null) {
            inAnimation = com.soltator.views.AnimationUtils.createInAnimation(350, new LinearInterpolator());
            inAnimation.setFillAfter(true);
        }

        if (outAnimation == null) {
            outAnimation = com.soltator.views.AnimationUtils.createOutAnimation(350, new LinearInterpolator());
            outAnimation.setInterpolator(new LinearInterpolator());
            outAnimation.setDuration(350);
        }

        previewTextFlipper.setInAnimation(inAnimation);
        previewTextFlipper.setOutAnimation(outAnimation);

        // An already accepted image starts scanning right away
        if (getArguments().getBoolean("accepted", false)) {
            startScan();
        }

    }

    /**
     * Contract the hosting activity must fulfil. The fragment casts getActivity() to it to get the
     * captured image file and to report a retake.
     */
    public interface ScanHost {
        File getImageFile();

        void onRetake();

        void onScanComplete();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowLabelScanEvent event) {
        // Does not check for a label scan before opening it.
        openLabelScan();
    }
}

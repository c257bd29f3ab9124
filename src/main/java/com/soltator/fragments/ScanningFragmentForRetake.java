/*
 * Shows a wine label photo with retake, use and cancel buttons, and hands each choice to the
 * hosting activity through ScanningHost. onCreate loads the UserVintage named by the "wine_id"
 * argument. onCreateView picks a layout by screen shape and wires the buttons. onViewCreated fills
 * scanFrame from the host's captured file, or else from the vintage's stored label image. While
 * started, the fragment listens on EventBus; an IdFlagHolder event either opens vintage details or
 * posts a LabelScanHolder, then finishes the activity with RESULT_OK.
 */
package com.soltator.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import soltator.web.app.R;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.fragment.listeners.ImageLoadTask;
import app.fragment.listeners.RetakeCallback;
import app.fragment.listeners.RetakeClickListener;
import app.vintage.VintageDetailsIntentBuilder;
import app.vintage.TrackingSource;
import app.jobs.events.LabelScanHolder;
import app.jobs.events.IdFlagHolder;
import app.database.WineDatabaseHelper;

import java.io.File;
import java.util.Date;

import org.greenrobot.eventbus.ThreadMode;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
public class ScanningFragmentForRetake extends Fragment {

    public static final String TAG = ScanningFragmentForRetake.class.getSimpleName();

    public ScanningFragmentForRetake() {

    }

    /**
     * Contract the hosting activity must implement; every host lookup here casts getActivity() to
     * it, so another activity type throws ClassCastException.
     */
    public interface ScanningHost {
        void onRetakeRequested();
        void onUseRequested();
        void onCameraClosed();
        File getCapturedFile();
    }

    public UserVintage wine;
    public ViewAnimator buttonFlipper;
    public ImageView cancelButton, useButton;
    public RelativeLayout previewContainer;
    public ImageView scanFrame;
    public View retakeButton;
    public ImageButton galleryButton;

    /**
     * Shared by the use and gallery buttons, so both send the same onUseRequested call to the
     * host.
     */
    public static void requestUse(ScanningFragmentForRetake scanningFragment) {

        ScanningHost host = (ScanningHost) scanningFragment.getActivity();
        host.onUseRequested();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Date d = new Date();
        long timestamp = d.getTime();
        timestamp = timestamp / 1000;

        Bundle bundle = this.getArguments();

        // Arguments must be present, or getArguments() returns null; a missing "wine_id" key reads
        // as 0.
        long wineId = bundle.getLong("wine_id");

        // The DAO may return null for an unknown id, which is why later code checks wine before
        // using it.
        wine = WineDatabaseHelper.getUserVintageDao().load(wineId);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();

        // Height over width picks the layout: 1920x1080 gives 1.78, above 4/3, so
        // scanning_activity is used; 1024x768 gives exactly 1.333, not above, so
        // scanning_activity43 is used, as is any landscape screen.
        float ratio = (float) displaymetrics.heightPixels / (float) displaymetrics.widthPixels;

        View view;
        RelativeLayout cameraPreview;

        view = inflater.inflate(ratio > (double) 4 / (double) 3 ? R.layout.scanning_activity : R.layout.scanning_activity43, container, false);
        previewContainer = cameraPreview = (RelativeLayout) view.findViewById(R.id.previewLayout);
        scanFrame = (ImageView) cameraPreview.findViewById(R.id.scanningframeImage);
        RelativeLayout bottomBar = (RelativeLayout) view.findViewById(R.id.bottom_bar);
        buttonFlipper = (ViewAnimator) view.findViewById(R.id.camerabtn_view_flipper);
        retakeButton = buttonFlipper.findViewById(R.id.cameraRetakeBtn);

        //set up retake button
        retakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button and dropping its listener stops repeated taps from sending
                // several retake requests from the same view.
                retakeButton.setEnabled(false);
                retakeButton.setOnClickListener(null);
                ScanningHost host = (ScanningHost) getActivity();
                host.onRetakeRequested();
            }
        });

        //set up usebutton
        useButton = (ImageView) view.findViewById(R.id.cameraUseButton);
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUse(ScanningFragmentForRetake.this);

            }
        });

        //set up gallery button
        galleryButton = (ImageButton) view.findViewById(R.id.cameraGalleryButton);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUse(ScanningFragmentForRetake.this);
            }
        });

        //set up cancel.
        cancelButton = (ImageView) view.findViewById(R.id.cameraCancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().supportFinishAfterTransition();
            }
        });


        // Uses the same id as galleryButton, so this only swaps the gallery button's icon to the
        // continue drawable.
        ImageView continueButton = (ImageView) view.findViewById(R.id.cameraGalleryButton);
        continueButton.setImageResource(R.drawable.tabbar_btn_continue_state);


        //keep the view hidden unless it was already accepted
        if(!getArguments().getBoolean("accepted", false)) {
            view.setAlpha(0);
        }

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdFlagHolder holder) {

        try {
            if(wine != null) {
                // Re-reads the entity from the database, so a vintage id stored after onCreate is
                // seen by the check below.
                wine.refresh();
                // Details open only when the event is enabled and the wine has both a row id and a
                // vintage id; otherwise the current label scan is broadcast instead.
                if (holder.enabled && wine.getId() != null && wine.getVintage_id() != null) {
                    VintageDetailsIntentBuilder intentBuilder = new VintageDetailsIntentBuilder(getActivity());
                    intentBuilder.setUserVintage(wine);
                    intentBuilder.setVintageId(wine.getVintage_id());
                    intentBuilder.setLabelScan(WineDatabaseHelper.getLabelScanDao().load(holder.id));
                    intentBuilder.sharedView = scanFrame;
                    intentBuilder.requestCode = null;
                    intentBuilder.fromScreen = TrackingSource.SCAN_RETAKE;
                    intentBuilder.launch();
                } else {
                    EventBus.getDefault().post(new LabelScanHolder(wine.getLabelScan(), wine, scanFrame, null));
                }
            }
        } catch (Exception e) {
            // Errors are only logged, so the activity below is still finished.
            Log.e(TAG, "Exception: ", e);
        }
        // A detached fragment has no activity to finish, so the event ends here.
        if (getActivity() == null) {
            return;
        }
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().supportFinishAfterTransition();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so events posted while the fragment is stopped are
        // not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ScanningHost host = (ScanningHost) getActivity();

        File wineScanImage = host.getCapturedFile();

        if(wineScanImage != null) {
            // Posting defers the load until scanFrame's queue runs, after the view has been
            // attached.
            scanFrame.post(new ImageLoadTask(this, wineScanImage, host));
        } else if(wine != null) {
            // With no fresh capture, the stored large label image is shown instead; a null URI
            // leaves scanFrame empty.
            Uri imageUri = wine.getLabelScan().getWineImage().getVariation_large();
            if(imageUri != null) {
                RequestCreator request = Picasso.get().load(imageUri);
                request.noFade();
                // fit() sizes the image to scanFrame's measured bounds, and noFade() shows it
                // without a fade-in.
                request.fit();
                request.into(scanFrame, new RetakeCallback(this, host));
            }
        }
        // Switches the flipper to its second child and re-enables retake, which a retake click
        // disables.
        buttonFlipper.setDisplayedChild(1);

        retakeButton.setEnabled(true);
        scanFrame.setOnClickListener(new RetakeClickListener(this));
    }
}

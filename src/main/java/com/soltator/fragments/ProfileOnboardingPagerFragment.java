/*
 * Builds one page of the onboarding pager. newInstance packs a task type, resource ids and an
 * auto-expanded flag into arguments, and onViewCreated reads them back to fill the image, texts,
 * button and curve. The button gets a ProfileOnboardingClickListener for the task. openCamera
 * launches capture at once if camera permission is held; otherwise it stores the ScanMode and
 * requests permission with code 1, and onRequestPermissionsResult finishes that launch.
 * OnboardingUpdateRunnable runs on a new single-thread executor after the view is built and on
 * each resume, and it gets this fragment.
 */
package com.soltator.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.capture.ScanMode;
import app.fragment.listeners.OnboardingUpdateRunnable;
import app.fragment.listeners.ProfileOnboardingClickListener;
import app.ui.wine.ActivityLauncher;
import app.vintage.OnboardingProgress;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import soltator.web.app.R;

public class ProfileOnboardingPagerFragment extends Fragment {

    public Button actionButton;
    public OnboardingProgress.OnboardingTask actionType;
    public TextView completeText;
    public boolean autoExpanded;
    private ScanMode pendingScanMode;

    public ProfileOnboardingPagerFragment() {
        super(R.layout.fragment_profile_onboarding_pager);
    }

    /**
     * These argument keys must match the ones onViewCreated reads. The int values are resource ids
     * passed straight to setImageResource and setText.
     */
    public static ProfileOnboardingPagerFragment newInstance(
            OnboardingProgress.OnboardingTask actionType,
            int imageDrawable,
            int titleText,
            int subtitleText,
            int buttonText,
            int curveDrawable,
            boolean autoExpanded
    ) {
        ProfileOnboardingPagerFragment fragment = new ProfileOnboardingPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable("action type", actionType);
        args.putInt("image drawable", imageDrawable);
        args.putInt("title text", titleText);
        args.putInt("subtitle text", subtitleText);
        args.putInt("button text", buttonText);
        args.putInt("curve drawable", curveDrawable);
        args.putBoolean("auto expanded", autoExpanded);
        fragment.setArguments(args);
        return fragment;
    }

    public final void openCamera(ScanMode scanMode) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            ActivityLauncher.openCaptureCamera(getActivity(), scanMode);
        } else {
            // The mode is kept in a field so the permission callback can open capture in the same
            // mode after a grant.
            pendingScanMode = scanMode;
            // Fragment.requestPermissions sends the result back to this fragment, where request
            // code 1 is matched.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked because only CAMERA was requested. A denial or an empty
        // result array, as when the request is cancelled, does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(getActivity(),  Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // After a grant, this opens openCaptureCamera with the ScanMode given to openCamera.
                if (pendingScanMode != null) {
                    ActivityLauncher.openCaptureCamera(getActivity(), pendingScanMode);
                } else {
                    // pendingScanMode is not saved with the fragment's state, so after recreation
                    // it is null and the plain camera is opened.
                    ActivityLauncher.openCamera(getActivity());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On first display the runnable is submitted twice, once from onViewCreated and once here.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new OnboardingUpdateRunnable(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments, the views keep their layout defaults and actionButton, completeText
        // and actionType stay null.
        if (getArguments() == null) return;

        // Set views
        ImageView imageView = view.findViewById(R.id.action_image_view);
        TextView titleView = view.findViewById(R.id.title);
        TextView subtitleView = view.findViewById(R.id.subtitle);
        actionButton = view.findViewById(R.id.button);
        completeText = view.findViewById(R.id.action_complete);
        ImageView curveImageView = view.findViewById(R.id.curve_image_view);

        // Set values on views
        imageView.setImageResource(getArguments().getInt("image drawable"));
        titleView.setText(getArguments().getInt("title text"));
        subtitleView.setText(getArguments().getInt("subtitle text"));
        actionButton.setText(getArguments().getInt("button text"));
        curveImageView.setImageResource(getArguments().getInt("curve drawable"));

        // actionType is read before the listener is made, so the listener gets the task from the
        // arguments.
        actionType = (OnboardingProgress.OnboardingTask) getArguments().getSerializable("action type");
        autoExpanded = getArguments().getBoolean("auto expanded");

        actionButton.setOnClickListener(new ProfileOnboardingClickListener(this, actionType));

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new OnboardingUpdateRunnable(this));
    }
}

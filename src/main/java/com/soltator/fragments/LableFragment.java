/*
 * Runs a three-page label guide inside a camera flow, held in a ViewAnimator. Two boolean
 * preferences, "show_start_direct_guide" and "label_guide_dismissed", pick the page shown. The
 * parent fragment is cast to CameraActions in onAttach, and it gets retake, showProgress,
 * hideProgress and reset calls as pages change, so onAttach must run before onCreateView uses
 * cameraCallback. The buttons write those preferences, which decides the first page on later
 * views. isActive counts child 1 as the active page, and onReset goes back to child 0 and logs a
 * help event.
 */
package com.soltator.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import app.util.AppUtils;
import app.analytics.Analytics.Event;
import d.v.callbacks.StateListener;
import app.capture.CameraActions;

import com.soltator.CoreApplication;
import com.soltator.android.camera.R;

import java.io.Serializable;

public final class LableFragment extends Fragment implements StateListener {

    public static final String TAG = LableFragment.class.getSimpleName();

    public ViewAnimator guideContainer;
    public View okButton;
    public View readyToScanOkButton;

    public View gotoSettingsButton;

    public CameraActions cameraCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.lable_title_fragment_layout, container, false);
        
        guideContainer = (ViewAnimator) view.findViewById(R.id.guide_container);
        okButton = view.findViewById(R.id.ok);
        gotoSettingsButton = view.findViewById(R.id.goto_settings);
        readyToScanOkButton = view.findViewById(R.id.ready_to_scan_ok);

        gotoSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClassName(CoreApplication.instance.getPackageName(),
                        "com.soltator.settings.SettingsActivity");
                startActivity(intent);
                // Finishing the host activity right after starting settings takes it off the back
                // stack, so leaving settings does not return to this guide.
                getActivity().finish();
            }
        });
        readyToScanOkButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Until okButton has stored the dismissed flag, this shows child 0. After that it
                // shows child 1 and hides the progress that the direct-guide branch in
                // onCreateView started.
                if (!CoreApplication.instance.getWineListPreferences().getBoolean("label_guide_dismissed", false)) {
                    guideContainer.setDisplayedChild(0);
                } else {
                    guideContainer.setDisplayedChild(1);
                    cameraCallback.hideProgress();
                }

                // Clearing this flag means the next onCreateView skips the direct-guide branch and
                // its child 2.
                AppUtils.putBooleanPreference(CoreApplication.instance, "show_start_direct_guide", false);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                guideContainer.setDisplayedChild(1);

                cameraCallback.hideProgress();

                // Storing this makes later onCreateView calls open on child 1, and makes
                // setUserVisibleHint call reset instead of retake and showProgress.
                AppUtils.putBooleanPreference(CoreApplication.instance, "label_guide_dismissed", true);
            }
        });

        // The direct-guide flag is checked first, so if both flags are true the view still shows
        // child 2, with retake and progress started.
        if (CoreApplication.instance.getWineListPreferences().getBoolean("show_start_direct_guide", false)) {

            cameraCallback.retake();
            cameraCallback.showProgress();
            guideContainer.setDisplayedChild(2);

        } else if (CoreApplication.instance.getWineListPreferences().getBoolean("label_guide_dismissed", false)) {

            guideContainer.setDisplayedChild(1);

        } else {

            // With neither flag set, the animator stays on its default child 0 and the camera is
            // reset.
            cameraCallback.reset();
        }

        return view;
    }

    @Override
    public boolean isActive() {

        // guideContainer is null before onCreateView, so the fragment reports active when no view
        // exists yet.
        return guideContainer == null ||
                guideContainer.getDisplayedChild() == 1;
    }

    @Override
    public void onReset() {

        // The null guard means an onReset that arrives before inflation does nothing and logs
        // nothing.
        if (guideContainer != null) {

            guideContainer.setDisplayedChild(0);
            CoreApplication.instance.logEventWithPayload(Event.CAMERA_FLOW__BUTTON_HELP, new Serializable[0]);
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        try {
            
            // Casting a null parent succeeds, so this throws only when a parent exists that does
            // not implement CameraActions.
            cameraCallback = (CameraActions) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement CameraFragmentCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


        // cameraCallback is null until onAttach, so visibility hints that arrive earlier are
        // ignored.
        if (isVisibleToUser && cameraCallback != null) {

            // An undismissed guide restarts capture with progress shown, and a dismissed one just
            // resets the camera.
            if (!CoreApplication.instance.getWineListPreferences().getBoolean("label_guide_dismissed", false)) {

                cameraCallback.retake();
                cameraCallback.showProgress();

            } else {

                cameraCallback.reset();
            }
        }
    }
}

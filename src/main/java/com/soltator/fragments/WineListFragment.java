/*
 * Shows a one-time guide over the wine-list camera flow, using a ViewAnimator whose child 0 is the
 * guide and whose child 1 is the dismissed state. Dismissal is stored in the
 * wine_list_guide_dismissed preference. That preference is checked when the view is created and
 * whenever the page becomes visible; at those points the parent fragment's CameraActions callback
 * is asked to retake, reset, or show and hide progress. Users whose stored roles include employee
 * or admin also get a toggle that flips the use_mlkit preference.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.android.camera.R;
import com.soltator.camera.CameraFragment;
import com.soltator.jsonModels.UserRole;
import com.soltator.views.WhitneyToggleButton;

import app.util.AppUtils;
import app.analytics.Analytics;
import d.v.callbacks.StateListener;
import app.capture.CameraActions;
import app.jobs.events.ActivityHolder;

import java.io.Serializable;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class WineListFragment extends Fragment implements StateListener {
    public static final String TAG = WineListFragment.class.getSimpleName();
    
    public ViewAnimator guideContainer;
    public View okButton;
    public CameraActions callback;
    public WhitneyToggleButton mlkitToggle;
    public View needMoreHelpButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {

            // The parent fragment, not the activity, must implement CameraActions; a mismatch
            // fails as soon as the fragment is attached.
            callback = (CameraActions) getParentFragment();

        } catch (ClassCastException e) {

            throw new ClassCastException(getActivity().toString() + " must implement CameraFragmentCallback");
        }
    }

    @Override
    public boolean isActive() {
        // Counts as active before the view exists and once the guide has been dismissed to child
        // 1.
        return guideContainer == null || guideContainer.getDisplayedChild() == 1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the page becomes visible while the guide is still pending, the camera is
        // retaken and progress is shown.
        if (isVisibleToUser) {
            CameraFragment.markInfoGuideShown();

            if (!CoreApplication.instance.getWineListPreferences().getBoolean("wine_list_guide_dismissed", false) && callback != null) {
                callback.retake();
                callback.showProgress();
            }


        }

    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wine_list_title_fragment_layout, container, false);
        guideContainer = (ViewAnimator) view.findViewById(R.id.guide_container);
        mlkitToggle = (WhitneyToggleButton) view.findViewById(R.id.mlkit_toggle);
        okButton = view.findViewById(R.id.ok);
        needMoreHelpButton = view.findViewById(R.id.need_more_help);

        if (MainApplication.getCurrentUser() != null) {

            // Roles come from stored preferences; the toggle is made visible only for EMPLOYEE or
            // ADMIN and otherwise keeps the visibility from the layout.
            Set<String> roles = CoreApplication.instance.getWineListPreferences().getStringSet("prefs_user_roles", null);

            if (roles != null && (roles.contains(UserRole.Role.EMPLOYEE.name()) || roles.contains(UserRole.Role.ADMIN.name()))) {
                mlkitToggle.setVisibility(View.VISIBLE);
            }
        }



        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing switches to child 1, hides the progress shown while the guide was up,
                // and stores the flag so the guide is skipped next time.
                guideContainer.setDisplayedChild(1);
                callback.hideProgress();
                AppUtils.putBooleanPreference(CoreApplication.instance, "wine_list_guide_dismissed", true);
            }
        });

        needMoreHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreApplication.instance.logEventWithPayload(Analytics.Event.WLS_CAMERA_FLOW_BUTTON_NEED_MORE_HELP, new Serializable[0]);
                // The current activity is posted on EventBus for a subscriber to act on.
                EventBus.getDefault().post(new ActivityHolder(getActivity()));
            }
        });

        mlkitToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle on click
                CoreApplication.instance.getWineListPreferences().edit()
                        .putBoolean("use_mlkit", !CoreApplication.instance.getWineListPreferences().getBoolean("use_mlkit", false))
                        .apply();
            }
        });

        mlkitToggle.setChecked(CoreApplication.instance.getWineListPreferences().getBoolean("use_mlkit", false));

        // With the guide already dismissed, child 1 shows at once; otherwise the flow is reset
        // through the callback set in onAttach, which runs before onCreateView.
        if (CoreApplication.instance.getWineListPreferences().getBoolean("wine_list_guide_dismissed", false)) {
            guideContainer.setDisplayedChild(1);
        } else {
            callback.reset();
        }

        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReset() {
        // Does nothing before the view exists; otherwise it shows the guide again and logs the
        // help event.
        if (guideContainer != null) {
            guideContainer.setDisplayedChild(0);
            CoreApplication.instance.logEventWithPayload(Analytics.Event.WLS_CAMERA_FLOW_BUTTON_HELP, new Serializable[0]);
        }
    }
}

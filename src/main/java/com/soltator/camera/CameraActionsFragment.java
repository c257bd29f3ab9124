/*
 * Fragment that holds the capture button and reports its clicks to the host activity. onAttach
 * casts the activity to Callback, and each click calls onComplete on it. A host that does not
 * implement Callback fails at attach time, with an exception message that names the activity.
 */
package com.soltator.camera;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.soltator.android.camera.R;

import app.capture.Callback;

/**
 * Shows the capture button and forwards clicks to the hosting activity.
 */
public class CameraActionsFragment extends Fragment {

    public Callback actionsListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host activity is cast rather than the context argument, so the activity itself
            // must be the Callback.
            actionsListener = (Callback) getActivity();
        }
        catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()  + " must implement CameraActions");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_camera_actions, container, false);

        Button capture = (Button) v.findViewById(R.id.capture);
        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               actionsListener.onComplete();
            }
        });
        return v;
    }

}

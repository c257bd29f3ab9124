/*
 * Closes the story capture screen on tap by finishing its activity through
 * supportFinishAfterTransition, which plays any return transition before the activity goes away.
 */
package app.fragment.listeners;

import android.view.View;

import com.soltator.fragments.StoryCaptureCameraFragment;

public final class StoryCaptureBackClickListener implements View.OnClickListener {
    public final StoryCaptureCameraFragment fragment;

    @Override
    public final void onClick(final View view) {
        this.fragment.getActivity().supportFinishAfterTransition();
    }

    public StoryCaptureBackClickListener(final StoryCaptureCameraFragment fragment) {
        this.fragment = fragment;
    }
}

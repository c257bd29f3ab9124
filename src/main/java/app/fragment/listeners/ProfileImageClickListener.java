/*
 * Reaches the activity through holder.adapter.fragment and starts UserPreferenceActivity with a
 * scene transition that pairs the header's profile image under the name shared_profile_image.
 */
package app.fragment.listeners;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.elbevik.activities.UserPreferenceActivity;

/**
 * Opens the preference screen from the profile header, with a shared element transition on the
 * profile image.
 */
public final class ProfileImageClickListener implements View.OnClickListener {
    public final ProfileAdapter.ProfileViewHolder holder;

    public ProfileImageClickListener(ProfileAdapter.ProfileViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        FragmentActivity activity = holder.adapter.fragment.getActivity();
        // A fragment not attached to an activity yields null, and the click then does nothing.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, UserPreferenceActivity.class);
        // The shared element only animates if the opened screen gives its image the same
        // transition name.
        activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, holder.profileImage, "shared_profile_image").toBundle());
    }
}

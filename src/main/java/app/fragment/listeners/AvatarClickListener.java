/*
 * Handles taps on a profile avatar held by a ProfileAdapter view holder. When the adapter shows
 * the signed-in user's own profile and the stardust view is visible, it logs an analytics event
 * and opens the taste preference screen. Otherwise it opens a full-screen view of the profile
 * fragment's display logo, if there is one. Both paths animate the holder's profileImage as a
 * shared element into the new activity.
 */
package app.fragment.listeners;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.ShowProfileImageActivity;
import com.soltator.fragments.ProfileFragment;
import com.soltator.elbevik.activities.UserPreferenceActivity;

import app.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * @class AvatarClickListener
 * @purpose Opens the taste profile for the current user, otherwise the profile image, with a shared element transition
 */
public final class AvatarClickListener implements View.OnClickListener {
    /**
     * View holder whose adapter, fragment and profileImage are read on every click; the listener
     * keeps no state of its own.
     */
    public final ProfileAdapter.ProfileViewHolder owner;

    public AvatarClickListener(final ProfileAdapter.ProfileViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // All three checks must pass for the taste-profile path; a null adapter user, another
        // user's id or a hidden stardust view falls through to the image path.
        if(this.owner.adapter.user != null && CoreApplication.getCurrentUserId() == this.owner.adapter.user.getId()
                && this.owner.stardustView.getVisibility() == View.VISIBLE) {
            CoreApplication.instance.logEventWithPayload(
                    Analytics.Event.PROFILE_BAND_ACTION,
                    "Band type", "Taste Profile",
                    "Entry point", "Avatar",
                    "Action", "Open Taste Profile");
            Intent intent = new Intent(this.owner.adapter.fragment.getActivity(), UserPreferenceActivity.class);
            // The target activity needs a view with the same transition name for the shared image
            // animation to run.
            ActivityOptions transition = ActivityOptions.makeSceneTransitionAnimation(this.owner.adapter.fragment.getActivity(), this.owner.profileImage, "shared_profile_image");
            this.owner.adapter.fragment.startActivity(intent, transition.toBundle());
        } else {
            // The cast requires the adapter's callbacks to be a ProfileFragment; a null or empty
            // logo makes the click do nothing.
            String displayLogo = ((ProfileFragment) this.owner.adapter.callbacks).getDisplayLogo();
            if(!TextUtils.isEmpty(displayLogo)) {
                Intent intent = new Intent(this.owner.adapter.fragment.getActivity(), ShowProfileImageActivity.class);
                intent.putExtra("image_url", displayLogo);
                List imageTransition = new ArrayList();
                // The image view is shared under the name EXTRA_IMAGE, which the image screen must
                // use for its own view.
                imageTransition.add(new Pair(this.owner.profileImage, "EXTRA_IMAGE"));
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this.owner.adapter.fragment.getActivity(), (Pair[]) imageTransition.toArray(new Pair[imageTransition.size()]));
                Context activity = this.owner.adapter.fragment.getActivity();
                activity.startActivity(intent, options.toBundle());
            }
        }
    }
}

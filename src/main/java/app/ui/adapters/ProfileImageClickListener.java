/*
 * Click handler that opens UserPreferenceActivity from a profile header, animating the holder's
 * profile image as a shared element named shared_profile_image; the receiving screen needs a view
 * with that transition name for the animation to match.
 */
package app.ui.adapters;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.UserPreferenceActivity;

public final class ProfileImageClickListener implements View.OnClickListener {
	public ProfileImageClickListener(ProfileHeaderAdapter adapter, ProfileHeaderAdapter.ProfileViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		ProfileHeaderAdapter headerAdapter = this.adapter;
		ProfileHeaderAdapter.ProfileViewHolder viewHolder = this.holder;
		Intent intent = new Intent(headerAdapter.activity, UserPreferenceActivity.class);
		headerAdapter.activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(headerAdapter.activity, viewHolder.profileImage, "shared_profile_image").toBundle());
	}

	public final ProfileHeaderAdapter adapter;
	public final ProfileHeaderAdapter.ProfileViewHolder holder;
}

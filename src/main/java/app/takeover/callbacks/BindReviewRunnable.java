/*
 * Binds one review into an existing container on the UI thread: the quoted note, the user's name
 * and badge, and a pluralized follower count, then reveals the container. LoadReviewRunnable posts
 * it through runOnUiThread after fetching the review.
 */
package app.takeover.callbacks;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ReviewViewHelper;

import soltator.web.app.R;

public final class BindReviewRunnable implements Runnable {
	public final WinePromoFragment fragment;
	public final LinearLayout container;
	public final ReviewBackend review;

	public BindReviewRunnable(WinePromoFragment fragment, LinearLayout container, ReviewBackend review) {
		this.fragment = fragment;
		this.container = container;
		this.review = review;
	}

	@Override
	public final void run() {
		// The container must hold all five ids, since the setText calls below use these views
		// directly.
		TextView tv = (TextView) container.findViewById(R.id.review);
		ImageView profile_image = (ImageView) container.findViewById(R.id.profile_image);
		ImageView featured_image_view = (ImageView) container.findViewById(R.id.featured_image_view);
		TextView alias = (TextView) container.findViewById(R.id.alias);
		TextView followers = (TextView) container.findViewById(R.id.followers);
		// A fragment not added to its activity cannot supply strings or resources, so nothing is bound.
		if (fragment.isAdded()) {
			tv.setText(fragment.getString(R.string.quoted, review.getNote()));
			ReviewViewHelper.setUserNameAndBadge(review, alias, profile_image, featured_image_view);
			// Followers fall back to 0 when the user has no statistics; the count both picks the
			// plural form and fills its placeholder, e.g. 1 selects the singular form and shows 1.
			followers.setText(fragment.getResources().getQuantityString(R.plurals.reviews_follower, (review.user.statistics != null ? review.user.statistics.getFollowers_count() : 0), (review.user.statistics != null ? review.user.statistics.getFollowers_count() : 0)));
			AnimationUtils.showView(container);
		}
	}
}

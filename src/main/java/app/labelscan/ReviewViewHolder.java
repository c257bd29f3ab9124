/*
 * Shows one review card in a RecyclerView and wires up its actions. The constructor inflates
 * review_item_card and caches its child views. bind reloads the review from the local database and
 * fills in the text, rating, like and comment counts and the other-vintage label. It then sets
 * click handlers that open comments, open the author's profile, run likes through a login check
 * with ReviewLikeCallback, and open a translation popup. bind must set the like checkbox's tag to
 * the current like count, because ReviewLikeCallback reads and changes it on each like click.
 */
package app.labelscan;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.ui.wine.ActivityLauncher;
import app.util.AppUtils;
import app.vintage.ReviewUtils;
import app.vintage.UserMentionManager;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.TranslationActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.ReviewViewHelper;

import java.io.Serializable;

import soltator.web.app.R;

public class ReviewViewHolder extends RecyclerView.ViewHolder {

	@NonNull
	public final FragmentActivity activity;

	public static final String TAG = "a0";
	@NonNull
	public final TextView reviewText;
	@NonNull
	public final TextView otherVintage;
	@NonNull
	public final TextView translateButton;
	@NonNull
	public final RatingBar ratingBar;
	@NonNull
	public final ImageView profileImage;
	@NonNull
	public final ImageView featuredImage;
	@NonNull
	public final TextView aliasText;
	@NonNull
	public final TextView extraText;
	@NonNull
	public final CheckBox likesCheckBox;
	@NonNull
	public final TextView commentsText;
	@NonNull
	public final View dividerView;

	/**
	 * The child views are looked up once here, so bind, which runs on every recycle, does no view
	 * searches.
	 */
	public ReviewViewHolder(@NonNull final AppCompatActivity activity, @NonNull final ViewGroup parent) {
		super(AppUtils.inflateLayout(parent, R.layout.review_item_card, parent, false));
		this.activity = activity;
		reviewText = itemView.findViewById(R.id.review);
		otherVintage = itemView.findViewById(R.id.other_vintage);
		translateButton = itemView.findViewById(R.id.translate);
		ratingBar = itemView.findViewById(R.id.rating);
		profileImage = itemView.findViewById(R.id.profile_image);
		featuredImage = itemView.findViewById(R.id.featured_image_view);
		aliasText = itemView.findViewById(R.id.alias);
		extraText = itemView.findViewById(R.id.extra);
		likesCheckBox = itemView.findViewById(R.id.likes);
		commentsText = itemView.findViewById(R.id.comments);
		dividerView = itemView.findViewById(R.id.divider);
	}

	public void bind(final Review review, final boolean isLast, final Vintage vintage) {

		// Reloads by local id to get the latest stored state; if the row is gone, the Crashlytics
		// keys record the vintage and review ids and binding goes on with the review that was
		// passed in.
		Review r = WineDatabaseHelper.getReviewDao().load(review.getLocal_id());
		if (r == null) {
			com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("vintageId", Long.toString(vintage.getId()));
			com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("reviewId", Long.toString(review.getId()));
			com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("reviewLocalId", Long.toString(review.getLocal_id()));
			com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Throwable("Review is null on trying to reload"));
			r = review;
		}

		// Hidden first because holders are recycled; it is shown only when the review belongs to a
		// different, real year.
		otherVintage.setVisibility(View.GONE);
		if (r.getReview_vintage() != null) {
			String reviewVintageYear = r.getReview_vintage().getYear();
			// Example: a card on the 2015 vintage for a review of the 2017 vintage shows the
			// label, while a review year of 2015, an empty year, or U.V. or N.V. in any case
			// leaves it hidden.
			if (!vintage.getYear().equals(reviewVintageYear) && !TextUtils.isEmpty(reviewVintageYear) && !"U.V.".equalsIgnoreCase(reviewVintageYear) && !"N.V.".equalsIgnoreCase(reviewVintageYear)) {
				otherVintage.setVisibility(View.VISIBLE);
				otherVintage.setText(activity.getString(R.string.other_vintage, r.getReview_vintage().getYear()));
			}
		}

		reviewText.setText(r.getNote());
		UserMentionManager.getInstance().setFormattedText(reviewText, false);
		ratingBar.setRating(r.getRating());

		// A review counts as liked only when its activity has a user context with a like id; each
		// step in that chain may be null.
		boolean isLiked = (r.getReview_activity() != null) && (r.getReview_activity().getUserContext() != null) && (r.getReview_activity().getUserContext().getLike_id() != null);
		likesCheckBox.setChecked(isLiked);
		// The tag and the texts are reset to zero first, so a recycled holder never shows the
		// numbers of an earlier review.
		likesCheckBox.setTag(0);

		likesCheckBox.setText("0");
		commentsText.setText("0");

		// Both counts stay hidden unless the activity has statistics; when it does, the tag
		// receives the server's like count, which ReviewLikeCallback later moves up or down.
		likesCheckBox.setVisibility(View.GONE);
		commentsText.setVisibility(View.GONE);
		if (r.getReview_activity() != null) {
			if (r.getReview_activity().getActivityStatistics() != null) {
				likesCheckBox.setVisibility(View.VISIBLE);
				commentsText.setVisibility(View.VISIBLE);
				ActivityStatistics activityStats = r.getReview_activity().getActivityStatistics();
				likesCheckBox.setText(String.format(MainApplication.defaultLocale, "%d", activityStats.getLikes_count()));
				likesCheckBox.setTag(activityStats.getLikes_count());
				commentsText.setText(String.valueOf(activityStats.getComments_count()));
				likesCheckBox.setChecked(isLiked);
			}
		}

		extraText.setText(com.soltator.views.TextUtils.getLogManagerReviewsDaysPassed(activity, r.getCreated_at()));
		// Opening comments is wired only when the review has an activity id; otherwise both
		// listeners are cleared so a recycled row does not keep an earlier review's handler.
		if (r.getActivityId() != null) {
			final Review currentReview = r;
			OpenReviewCommentsListener l = new OpenReviewCommentsListener(this, currentReview);
			reviewText.setMovementMethod(null);
			reviewText.setKeyListener(null);
			commentsText.setOnClickListener(l);
			itemView.setOnClickListener(l);
		} else {
			commentsText.setOnClickListener(null);
			itemView.setOnClickListener(null);
		}

		ReviewViewHelper.setUserNameAndBadge(review.getLocal_id(), aliasText, profileImage, featuredImage);

		likesCheckBox.isChecked();
		final Review currentReview = r;
		// A CheckBox toggles before its click listener runs, so ReviewLikeCallback sees the new
		// checked state; v is the checkbox itself, whose tag holds the count.
		likesCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				likesCheckBox.isChecked();
				CheckoutUtils.requireLogin(activity, new ReviewLikeCallback(ReviewViewHolder.this, v, currentReview));
			}
		});

		// One listener is shared by the alias and the profile image, and both open the review
		// author's profile.
		View.OnClickListener v = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityLauncher.openUserProfile(activity, currentReview.getUserId());
			}
		};

		aliasText.setOnClickListener(v);
		profileImage.setOnClickListener(v);

		// Hidden first; shown only when the review's language is among the supported ones and both
		// the language and the note are non-empty.
		translateButton.setVisibility(View.GONE);
		if (ReviewUtils.isTranslatable(ReviewUtils.getSupportedLanguages(), r) && !TextUtils.isEmpty(r.getLanguage()) && !TextUtils.isEmpty(r.getNote())) {
			translateButton.setVisibility(View.VISIBLE);
			translateButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Analytics failures are caught and logged, so the translation popup still
					// opens.
					try {
						if (activity instanceof VintageDetailsActivity) {
							Serializable[] payload = {"Wine - Button - Translate"};
							CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_BUTTON_TRANSLATE, payload);
						} else {
							Serializable[] payload = {"Reviews - Button - Translate"};
							CoreApplication.instance.logEventWithPayload(Analytics.Event.REVIEW_BUTTON_TRANSLATE, payload);
						}
					} catch (Exception exception) {
						Log.e("ReviewItemViewHolder", "Exception : ", exception);
					}

					// Anchor the translation popup to the button's position on screen
					int[] keyNum = new int[2];
					v.getLocationInWindow(keyNum);
					Intent popupIntent = new Intent(activity, TranslationActivity.class);
					popupIntent.putExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE", currentReview.getNote());
					popupIntent.putExtra("BUNDLE_KEY_FROM", currentReview.getLanguage());
					// Horizontal centre of the button in window coordinates; for example, x 300,
					// left padding 16 and width 120 give 300 - 16 + 60 = 344, and height 48 with
					// top padding 8 gives an anchor height of 56.
					popupIntent.putExtra("BUNDLE_KEY_ANCHOR_LEFT", keyNum[0] - v.getPaddingLeft() + (v.getWidth() / 2));
					popupIntent.putExtra("BUNDLE_KEY_ANCHOR_TOP", keyNum[1]);
					popupIntent.putExtra("BUNDLE_KEY_ANCHOR_HEIGHT", v.getHeight() + (v.getPaddingTop()));
					activity.startActivity(popupIntent);
				}
			});
		}

		// INVISIBLE keeps the divider's space in the layout; every row except the last shows it.
		dividerView.setVisibility(View.INVISIBLE);
		if (!isLast) {
			dividerView.setVisibility(View.VISIBLE);
		}
	}
}

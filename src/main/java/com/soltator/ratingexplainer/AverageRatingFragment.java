/*
 * Explains a wine's average rating in text and places a coloured bubble beside a vertical rating
 * bar. onCreate reads a Statistics object and a percentage from the fragment arguments.
 * onCreateView picks a title and body text from the status, the rating count and the average.
 * onViewCreated then moves and tints the bubble; the framework calls it after onCreateView has
 * stored ratingWrapper and ratingBubble. All three steps share the value, percentage and
 * statistics fields set in onCreate.
 */
package com.soltator.ratingexplainer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.views.WhitneyTextView;

import app.analytics.Analytics;

import java.io.Serializable;

import soltator.web.app.R;

public class AverageRatingFragment extends Fragment {

	/**
	 * Average rating copied from statistics; it selects the text band, the bubble's vertical
	 * offset and its colour.
	 */
	public float value;

	public RelativeLayout ratingWrapper;

	/**
	 * Percentage from the arguments, shown in the body texts; the below-average text shows 100
	 * minus it instead.
	 */
	public int percentage;
	public ImageView ratingBubble;
	public WhitneyTextView ratingText;

	public Statistics statistics;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs arguments holding a Statistics under "statistics"; a missing bundle or entry fails
		// with a NullPointerException here or on the next line.
		statistics = (Statistics) getArguments().getSerializable("statistics");
		value = statistics.ratingsAverage;
		// Bundle.getInt gives 0 when "percent" is absent, which hides the body text in most bands
		// below.
		percentage = getArguments().getInt("percent");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		int resId = R.layout.average_rating_bar_view;

		View mainView = inflater.inflate(resId, container, false);

		ratingWrapper = (RelativeLayout) mainView
				.findViewById(R.id.rating_wrapper);

		ratingBubble = (ImageView) mainView.findViewById(R.id.rating_bubble);

		TextView explainTitle = (WhitneyTextView) mainView
				.findViewById(R.id.explain_title);
		TextView explainTxt = (WhitneyTextView) mainView
				.findViewById(R.id.explain_text);

		StatisticsStatus status = statistics.status;
		// The status check comes first, so a below-threshold result shows only the notice title,
		// whatever the count or average.
		if (StatisticsStatus.BELOW_THRESHOLD.equals(status)) {
			explainTitle.setText(R.string.not_enough_ratings_notice);
		} else if(statistics.ratingsCount > 0 && statistics.ratingsCount <= 10) {
			// Counts from 1 to 10 get the few-ratings explainer, and the same 10 is passed into
			// the body text as the threshold.
			CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_FEW_RATINGS_ACTIVATED, new Serializable[]{"Action", "Few Ratings Explainer"});
			explainTitle.setText(getResources().getQuantityString(R.plurals.explain_title_low_rating_count, statistics.ratingsCount, statistics.ratingsCount));
			explainTxt.setText(getResources().getString(R.string.explain_low_rating_text, 10));
			explainTxt.setVisibility(View.VISIBLE);
		} else {
			if (value <= 3.0f) {
				explainTitle.setText(getResources().getString(
						R.string.explain_title_below_average));
				explainTxt.setText(getResources().getString(
						R.string.explain_below_average_text, 100 - percentage));
			} else if (value >= 3.1f && value <= 3.7f) {
				explainTitle.setText(getResources().getString(
						R.string.explain_title_just_above_average));
				explainTxt.setText(getResources().getString(
						R.string.explain_just_above_average_text));
			} else if (value >= 3.8f && value <= 4.1f) {
				explainTitle.setText(getResources().getString(
						R.string.explain_title_pretty_good));
				explainTxt.setText(getResources().getString(
						R.string.explain_pretty_good_text,
						percentage));
			} else {
				explainTitle.setText(getResources().getString(
						R.string.explain_title_very_rare));
				explainTxt.setText(getResources().getString(
						R.string.explain_very_rare_text, percentage));
			}
			// The body shows when a percentage exists, or in the 3.1–3.7 band, whose text takes no
			// percentage; INVISIBLE keeps its space in the layout.
			if (percentage != 0 || (value >= 3.1f && value <= 3.7f)) {
				explainTxt.setVisibility(View.VISIBLE);
			} else {
				explainTxt.setVisibility(View.INVISIBLE);
			}
		}
		return mainView;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Averages below 3 take the else branch, which removes the bubble from the layout.
		if (value >= 3) {

			ratingText = (WhitneyTextView) view.findViewById(R.id.rating_text);
			ratingText.setText(String.valueOf(value));

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ratingWrapper
					.getLayoutParams();
			int positionY = 0;
			int barHeight = view.findViewById(R.id.bar).getLayoutParams().height;
			// Offsets are fractions of the bar height out of 165: a 165px bar gives topOffset 14,
			// topOffsetRating -19 and oneSegment (165-14)/5 = 30.
			int topOffset = barHeight * 14 / 165;
			int topOffsetRating = -barHeight * 19 / 165;
			int oneSegment = (barHeight - topOffset) / 5;

			// Each higher band starts one segment further up and rises a fraction of a segment per
			// tenth; with the numbers above, 3.5 gives 3*30+14-(30/5*5) = 74.
			if (value >= 3.0f && value <= 3.5f) {
				positionY = 3 * oneSegment
						+ topOffset
						- (oneSegment / 5 * ((int) ((value - 3.0f) * 10)));
			} else if (value >= 3.6f && value <= 3.7f) {
				positionY = 2 * oneSegment
						+ topOffset
						- (oneSegment / 2 * ((int) ((value - 3.6f) * 10)));
			} else if (value >= 3.8f && value <= 4.1f) {
				positionY = oneSegment
						+ topOffset
						- (oneSegment / 3 * ((int) ((value - 3.8f) * 10)));
			} else if (value >= 4.2f && value <= 4.9f) {
				positionY = topOffset
						- (oneSegment / 7 * ((int) ((value - 4.2f) * 10)));
			} else if (value == 5.0f) {
				// For 5.0 the larger of the two margins wins: with a 165px bar, -15-14 = -29 is
				// not greater than -19, so the margin is -19.
				if (-oneSegment / 2 - topOffset > topOffsetRating) {
					positionY = -oneSegment / 2 - topOffset;
				} else {
					positionY = topOffsetRating;
				}
			}
			params.setMargins(0, positionY, 0, 0);
			ratingWrapper.setLayoutParams(params);

			ImageView rating = ratingBubble;

			// Render the vertical gradient and sample the bubble colour at the rating's position
			Context activity = getActivity();
			Drawable gradient = activity.getDrawable(R.drawable.rank_color_gradient_vertical);
			// The gradient is drawn into a bitmap at its intrinsic size so that single pixels can
			// be read back from it.
			Canvas canvas = new Canvas();
			Bitmap bitmap = Bitmap.createBitmap(gradient.getIntrinsicWidth(), gradient.getIntrinsicHeight(),
					Bitmap.Config.ARGB_8888);
			canvas.setBitmap(bitmap);
			gradient.setBounds(0, 0, gradient.getIntrinsicWidth(), gradient.getIntrinsicHeight());
			gradient.draw(canvas);
			int gradientHeight = bitmap.getHeight();
			int gradientSegment = gradientHeight / 5;
			// The same 14/165 proportion as the bar keeps the colour rows in step with the bubble
			// positions.
			int gradientTopOffset = gradientHeight * 14 / 165;
			int colorPositionY = 0;

			// Colour bands sit one tenth higher and one segment lower than the position bands; for
			// a 165px gradient (segment 33, offset 14), 4.3 samples row 47 and 3.0 samples row
			// 132.
			if (value >= 3.1f && value <= 3.6f) {
				colorPositionY = 4 * gradientSegment
						+ gradientTopOffset
						- (gradientSegment / 5 * ((int) ((value - 3.1f) * 10)));
			} else if (value >= 3.7f && value <= 3.8f) {
				colorPositionY = 3 * gradientSegment
						+ gradientTopOffset
						- (gradientSegment / 2 * ((int) ((value - 3.7f) * 10)));
			} else if (value >= 3.9f && value <= 4.2f) {
				colorPositionY = 2 * gradientSegment
						+ gradientTopOffset
						- (gradientSegment / 3 * ((int) ((value - 3.9f) * 10)));
			} else if (value >= 4.3f && value <= 5.0f) {
				colorPositionY = gradientSegment
						+ gradientTopOffset
						- (gradientSegment / 7 * ((int) ((value - 4.3f) * 10)));
			} else if (value == 3.0f) {
				colorPositionY = gradientHeight - gradientSegment;
			}

			// Tints the bubble with the pixel in column 0 at the chosen row; an average that
			// matches no band samples row 0.
			rating.setColorFilter(bitmap.getPixel(0, colorPositionY));
			// The wrapper fades in over 700 ms while sliding 20px left over 600 ms.
			AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
			alpha.setDuration(700);
			ratingWrapper.startAnimation(alpha);
			ratingWrapper.animate().translationXBy(-20).setDuration(600);


		} else {
			ratingWrapper.setVisibility(View.GONE);

		}
	}
}

/*
 * Shows how a vintage's ratings split over the five star values, as counts and percentage bars,
 * and opens a star-filtered screen on tap. onCreate loads the Vintage, and a UserVintage when one
 * is given, from the local database using ids in the arguments. onCreateView binds the rows,
 * labels and bars, then calls updateRatingsDistribution. That method fills them from the vintage's
 * distribution, or else from the user vintage's local vintage. Fields are paired in reverse: the
 * "one" row, bar and "five" label show five-star ratings, down to the "five" row, bar and "one"
 * label showing one-star ratings.
 */
package com.soltator.ratingexplainer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.activities.LatestActivity;
import com.soltator.databasemanager.othermodels.RatingsDistribution;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.database.WineDatabaseHelper;

import soltator.web.app.R;

public class RatingsBreakDownFragment extends Fragment {

	/**
	 * Per-row click handler that keeps the row's star value and the vintage objects whose ids go
	 * into the launched Intent.
	 */
	public static class RatingClickListener implements View.OnClickListener {

		public final int rating;
		public final UserVintage userVintage;
		public final Vintage vintage;

		public RatingClickListener(int starNumber, UserVintage theUserVintage, Vintage theVintage) {
			rating = starNumber;
			userVintage = theUserVintage;
			vintage = theVintage;
		}

		@Override
		public void onClick(View v) {
			// VINTAGE_ID is always sent and USER_VINTAGE_ID only when a user vintage exists;
			// "rate" carries the star value, and the result returns under request code 20011. The
			// cast requires the view's context to be an Activity.
			final Intent intent = new Intent(v.getContext(), LatestActivity.class);
			intent.putExtra("VINTAGE_ID", vintage.getId());
			if (userVintage != null) {
				intent.putExtra("USER_VINTAGE_ID", userVintage.getId());
			}
			intent.putExtra("rate", rating);
			((Activity) v.getContext()).startActivityForResult(intent, 20011);
		}


	}

	/**
	 * Row containers, clickable only while their count is above zero; rows run in reverse star
	 * order (oneStarLayout holds five stars).
	 */
	public View oneStarLayout;
	public View twoStarLayout;
	public View threeStarLayout;
	public View fourStarLayout;
	public View fiveStarLayout;

	/**
	 * Count labels, each showing the star value matching its own name.
	 */
	public TextView fiveRatingLabel;
	public TextView oneRatingLabel;
	public TextView twoRatingLabel;
	public TextView threeRatingLabel;
	public TextView fourRatingLabel;

	/**
	 * Bars take a whole-number percent of all ratings, from 0 to 100.
	 */
	public ProgressBar oneStarBar;
	public ProgressBar twoStarBar;
	public ProgressBar threeStarBar;
	public ProgressBar fourStarBar;
	public ProgressBar fiveStarBar;

	public Vintage vintage;
	public UserVintage userVintage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// updateRatingsDistribution reads this vintage without a check, so the id must exist in
		// the local database.
		final long vintageId = getArguments().getLong("VINTAGE_ID");
		vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
		// getLong gives 0 when the key is absent, so without a positive id userVintage stays null.
		final long userVintageId = getArguments().getLong("LOCAL_USER_VINTAGE_ID");
		if (userVintageId > 0) {
			userVintage = WineDatabaseHelper.getUserVintageDao().load(userVintageId);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View mainView = inflater.inflate(R.layout.rating_breakdown, container, false);

		// Each block binds the row and bar of one position together with the label for the
		// opposite star value.
		oneStarLayout = mainView.findViewById(R.id.starLayoutOne);
		oneStarBar = (ProgressBar) mainView.findViewById(R.id.progressBar1);
		fiveRatingLabel = (TextView) mainView.findViewById(R.id.txtRatingFive);


		twoStarLayout = mainView.findViewById(R.id.starLayoutTwo);
		twoStarBar = (ProgressBar) mainView.findViewById(R.id.progressBar2);
		fourRatingLabel = (TextView) mainView.findViewById(R.id.txtRatingFour);

		threeStarLayout = mainView.findViewById(R.id.starLayoutThree);
		threeStarBar = (ProgressBar) mainView.findViewById(R.id.progressBar3);
		threeRatingLabel = (TextView) mainView.findViewById(R.id.txtRatingThree);

		fourStarLayout = mainView.findViewById(R.id.starLayoutFour);
		fourStarBar = (ProgressBar) mainView.findViewById(R.id.progressBar4);
		twoRatingLabel = (TextView) mainView.findViewById(R.id.txtRatingTwo);

		fiveStarLayout = mainView.findViewById(R.id.starLayoutFive);
		fiveStarBar = (ProgressBar) mainView.findViewById(R.id.progressBar5);
		oneRatingLabel = (TextView) mainView.findViewById(R.id.txtRatingOne);

		// Called only after every field above is bound, since it writes into all of them.
		updateRatingsDistribution();

		return mainView;
	}

	public final void updateRatingsDistribution() {
		// The vintage's own distribution wins; the user vintage's local copy is used only when the
		// vintage has none.
		RatingsDistribution ratingsDistribution = vintage.getRatings_distribution();
		if (ratingsDistribution == null
				&& userVintage != null
				&& userVintage.getLocal_vintage() != null
				&& userVintage.getLocal_vintage().getRatings_distribution() != null) {
			ratingsDistribution = userVintage.getLocal_vintage().getRatings_distribution();
		}
		// With no distribution at all, the views keep their layout defaults and no row gets a
		// listener.
		if (ratingsDistribution == null) {
			Log.e(this.getClass().getSimpleName(), "no rating distribution");
			return;
		}
		// Sum of all five counts; a zero total sets every bar to 0 rather than dividing.
		final int totalCount = ratingsDistribution.one + ratingsDistribution.two + ratingsDistribution.three + ratingsDistribution.four + ratingsDistribution.five;

		fiveRatingLabel.setText(String.valueOf(ratingsDistribution.five));
		if (totalCount != 0) {
			// Integer division truncates: 3 five-star ratings out of 8 give 300/8 = 37.
			int percentage = ratingsDistribution.five == 0 ? 0 : 100 * ratingsDistribution.five / totalCount;
			oneStarBar.setProgress(percentage);
		} else {
			oneStarBar.setProgress(0);
		}

		// Rows with no ratings lose their listener and are disabled, so they cannot open the
		// filtered screen.
		if (ratingsDistribution.five > 0) {
			oneStarLayout.setOnClickListener(new RatingClickListener(5, userVintage, vintage));
			oneStarLayout.setEnabled(true);
		} else {
			oneStarLayout.setOnClickListener(null);
			oneStarLayout.setEnabled(false);
		}

		// Four-star count goes to the second row and bar, with the same percentage and click
		// rules.
		fourRatingLabel.setText(String.valueOf(ratingsDistribution.four));
		if (totalCount != 0) {
			int percentage = ratingsDistribution.four == 0 ? 0 : 100 * ratingsDistribution.four / totalCount;
			twoStarBar.setProgress(percentage);
		} else {
			twoStarBar.setProgress(0);
		}

		if (ratingsDistribution.four > 0) {
			twoStarLayout.setOnClickListener(new RatingClickListener(4, userVintage, vintage));
			twoStarLayout.setEnabled(true);
		} else {
			twoStarLayout.setOnClickListener(null);
			twoStarLayout.setEnabled(false);
		}

		// Three-star ratings use the middle row, whose field names match their content.
		threeRatingLabel.setText(String.valueOf(ratingsDistribution.three));
		if (totalCount != 0) {
			int percentage = ratingsDistribution.three == 0 ? 0 : 100 * ratingsDistribution.three / totalCount;
			threeStarBar.setProgress(percentage);
		} else {
			threeStarBar.setProgress(0);
		}

		if (ratingsDistribution.three > 0) {
			threeStarLayout.setOnClickListener(new RatingClickListener(3, userVintage, vintage));
			threeStarLayout.setEnabled(true);
		} else {
			threeStarLayout.setOnClickListener(null);
			threeStarLayout.setEnabled(false);
		}

		// Two-star count fills the fourStar row and bar.
		twoRatingLabel.setText(String.valueOf(ratingsDistribution.two));
		if (totalCount != 0) {
			int percentage = ratingsDistribution.two == 0 ? 0 : 100 * ratingsDistribution.two / totalCount;
			fourStarBar.setProgress(percentage);
		} else {
			fourStarBar.setProgress(0);
		}

		if (ratingsDistribution.two > 0) {
			fourStarLayout.setOnClickListener(new RatingClickListener(2, userVintage, vintage));
			fourStarLayout.setEnabled(true);
		} else {
			fourStarLayout.setOnClickListener(null);
			fourStarLayout.setEnabled(false);
		}

		// One-star count fills the fiveStar row and bar, the last in reverse order.
		oneRatingLabel.setText(String.valueOf(ratingsDistribution.one));
		if (totalCount != 0) {
			int percentage = ratingsDistribution.one == 0 ? 0 : 100 * ratingsDistribution.one / totalCount;
			fiveStarBar.setProgress(percentage);
		} else {
			fiveStarBar.setProgress(0);
		}

		// A tap here opens the screen with rate 1.
		if (ratingsDistribution.one > 0) {
			fiveStarLayout.setOnClickListener(new RatingClickListener(1, userVintage, vintage));
			fiveStarLayout.setEnabled(true);
		} else {
			fiveStarLayout.setOnClickListener(null);
			fiveStarLayout.setEnabled(false);
		}


	}
}

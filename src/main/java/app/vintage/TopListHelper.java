/*
 * Fills one top list row with who rated a wine and how. The only method picks a localized sentence
 * from three inputs: the rater, the current user's id, and the review's vintage year compared with
 * the year the row stands for. It also shows or hides the rating bar. Nothing is kept between
 * calls, so each row can be bound on its own.
 */
package app.vintage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.SpannableTextView;

import soltator.web.app.R;

/**
 * Kept by the top list screens while they match wines to a top list.
 */
public class TopListHelper {

    /**
     * Writes who rated the wine, and which year, into the name line, and the rating into the bar,
     * the way the top list rows do: "You" for the current user, "rated it" when the review is of
     * the shown year, "rated the <year> edition" for another year. No rating hides the bar.
     */
    public void bindUserReview(Context context, SpannableTextView nameView, ReviewBackend review, RatingBar ratingBar,
                               long currentUserId, String vintageYear) {
        // Made visible first, so the bar stays shown unless the check at the end hides it; a
        // review with no user returns early and keeps it shown.
        ratingBar.setVisibility(View.VISIBLE);
        User ratingUser = review.user;
        if (ratingUser == null) {
            nameView.setText(String.format(context.getString(R.string.user_name), ""));
            return;
        }
        // Only a non-null user id can match: with currentUserId 42 and a rater id of 42 the "You"
        // strings are chosen, and a rater with no id never gets them.
        boolean self = ratingUser.getId() != null && currentUserId == ratingUser.getId();
        nameView.setText(self ? context.getString(R.string.you_big_name)
                : String.format(context.getString(R.string.user_name),
                !TextUtils.isEmpty(ratingUser.getAlias()) ? ratingUser.getAlias() : ""));
        String reviewYear = review.vintage != null ? review.vintage.getYear() : null;
        String ratingText = self ? context.getString(R.string.you_rated_this_wine)
                : String.format(context.getString(R.string.user_name_rated_this_wine), ratingUser.getAlias());
        // With vintageYear "2015", a review of 2015 gets the rated it form and one of 2012 gets
        // the edition form with "2012"; a review with no vintage or an empty year keeps the rated
        // this wine form.
        if (!TextUtils.isEmpty(reviewYear)) {
            if (reviewYear.equals(vintageYear)) {
                ratingText = self ? context.getString(R.string.you_rated_it)
                        : String.format(context.getString(R.string.user_name_rated_it), ratingUser.getAlias());
            } else {
                ratingText = self ? String.format(context.getString(R.string.you_rated_the_year_edition), reviewYear)
                        : String.format(context.getString(R.string.user_name_rated_the_year_edition),
                        ratingUser.getAlias(), reviewYear);
            }
        }
        ratingText = ratingText.replace("U.V. ", "").replace("U.V.", "");
        double rating = review.getRating();
        // A rating of zero or less hides the bar; only a positive rating adds a trailing space to
        // the text and fills the bar, cast to float.
        if (rating > 0.0) {
            ratingText = ratingText + " ";
            ratingBar.setRating((float) rating);
        } else {
            ratingBar.setVisibility(View.GONE);
        }
        nameView.setText(ratingText);
    }
}

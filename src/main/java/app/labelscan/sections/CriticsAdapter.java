/*
 * Renders an expandable list that mixes critic reviews and competition awards. Each one is wrapped
 * as a CriticItem, and the list is sorted by rank once when the adapter is built. Each bind first
 * hides all optional views and then shows only the ones the item fills, so a reused row never
 * keeps another item's content. A review shows the critic name, the review date when present, and
 * a score drawn as points text, stars or glasses by score type. An award shows medal and trophy,
 * score and year, and competition name and edition.
 */
package app.labelscan.sections;

import app.recycler.binding.AdapterConfig;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.Award;
import com.soltator.databasemanager.vivinomodels.WineCriticReview;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.TextUtils;
import com.soltator.views.WhitneyTextView;

import app.util.AppUtils;
import app.vintage.StringUtils;
import app.vintage.details.CriticReviewsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import soltator.web.app.R;

public class CriticsAdapter extends ExpandableSection {
    public final FragmentActivity activity;
    /**
     * The constructor sorts this list in place, so the list passed in is reordered and must be
     * mutable.
     */
    public List<CriticItem> items;

    /**
     * Common view of a review or an award. isReview decides which getter holds the data, and
     * getRank orders the items.
     */
    public interface CriticItem {
        Award getAward();

        int getRank();

        WineCriticReview getReview();

        boolean isReview();
    }

    public class CriticViewHolder extends RecyclerView.ViewHolder {
        public final View divider;
        public final WhitneyTextView competition;
        public final WhitneyTextView points;
        public final IndicatorRatingBar ratingGlasses;
        public final IndicatorRatingBar ratingStars;
        public final WhitneyTextView reviewer;

        public CriticViewHolder(View view) {
            super(view);
            this.ratingStars = (IndicatorRatingBar) view.findViewById(R.id.critic_rating_stars);
            this.ratingGlasses = (IndicatorRatingBar) view.findViewById(R.id.critic_rating_glasses);
            this.points = (WhitneyTextView) view.findViewById(R.id.critic_points);
            this.reviewer = (WhitneyTextView) view.findViewById(R.id.critic_reviewer);
            this.competition = (WhitneyTextView) view.findViewById(R.id.critic_competition);
            this.divider = view.findViewById(R.id.divider);
        }
    }

    public CriticsAdapter(AdapterConfig config, FragmentActivity activity, List<CriticItem> items) {
        super(config);
        this.activity = activity;
        this.items = items;
        // Lower ranks come first: ranks 3, 1, 2 sort to 1, 2, 3. Items added to the list later are
        // not re-sorted.
        Collections.sort(items, RankComparator.BY_RANK);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CriticViewHolder(AppUtils.inflateLayout(parent, R.layout.critics_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CriticViewHolder holder = (CriticViewHolder) viewHolder;
        holder.points.setVisibility(View.GONE);
        holder.ratingStars.setVisibility(View.GONE);
        holder.ratingGlasses.setVisibility(View.GONE);
        holder.reviewer.setVisibility(View.GONE);
        holder.competition.setVisibility(View.GONE);
        // The first row has no divider, so dividers appear only between rows.
        holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        CriticItem item = this.items.get(position);
        String text;
        if (item.isReview()) {
            WineCriticReview review = item.getReview();
            // A review without a critic leaves every view hidden except the divider.
            if (review.getWineCritic() != null) {
                text = this.activity.getString(R.string.wine_facts_critic, review.getWineCritic().getName());
                if (!(review.getReviewed_at() == null || review.getReviewed_at() == null)) {
                    List<String> infos = new ArrayList();
                    infos.add(text);
                    // The review date is formatted with the app's default locale, then joined with
                    // the critic line into one reviewer text.
                    infos.add(TextUtils.getTime(review.getReviewed_at(), MainApplication.defaultLocale2, CoreApplication.instance));
                    text = StringUtils.joinWithoutNulls(infos);
                }
                holder.reviewer.setText(text);
                holder.reviewer.setVisibility(View.VISIBLE);
                // Score type picks the widget: 0 shows points text, 1 shows stars and 2 shows
                // glasses; any other type shows only the reviewer line. Every case returns, so the
                // award code below never runs for a review.
                switch (review.getWineCritic().getScore_type()) {
                    case 0:
                        // The critic's max score fills the second placeholder of the
                        // critic_score_max_score string, after the review's score.
                        holder.points.setText(this.activity.getString(R.string.critic_score_max_score, review.getScore(), Integer.valueOf(review.getWineCritic().getScore_max())));
                        holder.points.setVisibility(View.VISIBLE);
                        return;
                    case 1:
                        if (review.getWineCritic().getScore_max() != null) {
                            // The star count follows the critic's max only when one is set;
                            // otherwise the bar keeps the count it already had.
                            holder.ratingStars.setNumStars(review.getWineCritic().getScore_max());
                        }
                        // The score is turned into a string and passed to parseRating to get the
                        // bar value.
                        holder.ratingStars.setRating(CriticReviewsAdapter.parseRating(String.valueOf(review.getScore())));
                        holder.ratingStars.setVisibility(View.VISIBLE);
                        return;
                    case 2:
                        if (review.getWineCritic().getScore_max() != null) {
                            holder.ratingGlasses.setNumStars(review.getWineCritic().getScore_max());
                        }
                        holder.ratingGlasses.setRating(CriticReviewsAdapter.parseRating(String.valueOf(review.getScore())));
                        holder.ratingGlasses.setVisibility(View.VISIBLE);
                        return;
                    default:
                        return;
                }
            }
            return;
        }
        Award award = item.getAward();
        List<String> list = new ArrayList();
        // Medal and trophy share the points line. A missing part is skipped, and with neither the
        // line is still made visible with the joined result of an empty list.
        if (award.getMedal() != null) {
            list.add(this.activity.getString(R.string.wine_facts_medal, award.getMedal()));
        }
        if (award.getTrophy() != null) {
            list.add(award.getTrophy());
        }
        holder.points.setText(StringUtils.joinWithoutNulls(list));
        holder.points.setVisibility(View.VISIBLE);
        List<String> parts = new ArrayList();
        if (award.getScore() != null) {
            parts.add(this.activity.getString(R.string.wine_facts_score, award.getScore()));
        }
        // A year of 0 is treated as no year and left out.
        if (award.getYear() != 0) {
            parts.add(this.activity.getString(R.string.wine_facts_year, String.valueOf(award.getYear())));
        }
        holder.reviewer.setText(StringUtils.joinWithoutNulls(parts));
        holder.reviewer.setVisibility(View.VISIBLE);
        // A new list for the competition line; the score and year text has already been set from
        // the previous list.
        parts = new ArrayList();
        if (award.getCompetition() != null) {
            parts.add(award.getCompetition().getName());
        }
        if (award.getEdition() != null) {
            parts.add(award.getEdition());
        }
        holder.competition.setText(StringUtils.joinWithoutNulls(parts));
        holder.competition.setVisibility(View.VISIBLE);
    }

    /**
     * @return count of all elements in the section
     */
    @Override
    public int countItems() {
        return this.items.size();
    }
}

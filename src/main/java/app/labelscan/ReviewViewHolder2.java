/*
 * Holds the views of one winery review card. The constructor inflates winery_review_item_card for
 * the given parent and then looks up its child views by id once. Binding code and click listeners
 * such as ReviewUserClickListener and OpenReviewCommentsListener reach these views through the
 * public fields. The activity is kept so that taps on the card can start other screens.
 */
package app.labelscan;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.IndicatorRatingBar;

import app.util.AppUtils;

import soltator.web.app.R;

public class ReviewViewHolder2 extends RecyclerView.ViewHolder {
    public final FragmentActivity activity;
    public final ImageView featuredImage;
    public final CheckBox likesCheckBox;
    public final TextView alias;
    public final TextView commentsText;
    public final TextView daysAgo;
    public final ImageView profileImage;
    public final IndicatorRatingBar ratingBar;
    public final TextView reviewText;
    public final TextView translateText;
    public final TextView wineName;

    /**
     * Only the int argument is stored, as score.
     */
    public static class ScoreHolder {
        public int score;

        public ScoreHolder(long j, int i) {
            this.score = i;
        }
    }

    public ReviewViewHolder2(AppCompatActivity appCompatActivity, ViewGroup viewGroup) {
        super(AppUtils.inflateLayout(viewGroup, R.layout.winery_review_item_card, viewGroup, false));
        // Kept as a FragmentActivity so that listeners on this card can start screens and open
        // profiles from it.
        this.activity = appCompatActivity;
        this.wineName = (TextView) this.itemView.findViewById(R.id.wine_name);
        this.alias = (TextView) this.itemView.findViewById(R.id.alias);
        this.profileImage = (ImageView) this.itemView.findViewById(R.id.profile_image);
        this.featuredImage = (ImageView) this.itemView.findViewById(R.id.featured_image_view);
        this.reviewText = (TextView) this.itemView.findViewById(R.id.review);
        this.commentsText = (TextView) this.itemView.findViewById(R.id.comments);
        this.translateText = (TextView) this.itemView.findViewById(R.id.translate);
        this.likesCheckBox = (CheckBox) this.itemView.findViewById(R.id.likes);
        this.daysAgo = (TextView) this.itemView.findViewById(R.id.days_ago);
        this.ratingBar = (IndicatorRatingBar) this.itemView.findViewById(R.id.rating);
    }
}

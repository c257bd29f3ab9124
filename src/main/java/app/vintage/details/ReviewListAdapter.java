/*
 * Binds review rows for a vintage page as one section of a sectioned list. onCreateViewHolder
 * inflates a row and attaches the row-click listener once. onBindViewHolder then fills the row
 * from the Review at that position, looking up purchase, user-context and activity statistics
 * through the database helpers, and resets most views first because rows are recycled. The like
 * checkbox's tag carries a ReviewLikeTag whose count ReviewItemClickListener later forwards to the
 * comment feed. getSectionCount and getReviewAt share the adapter's lock over the reviews list.
 */
package app.vintage.details;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.ReviewViewHelper;

import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.util.AppUtils;
import app.vintage.UserMentionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import soltator.web.app.R;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.recycler.binding.AdapterConfig;
public class ReviewListAdapter extends BaseSectionAdapter {
    /**
     * Rows in display order; getSectionCount reports its size, and bind positions index straight
     * into it.
     */
    public final List<Review> reviews = new ArrayList<>();
    /**
     * Kept so a holder's adapter position can be translated into a position within this section
     * when a row is clicked.
     */
    public final AdapterConfig context;
    /**
     * Used for string formatting and as the host that starts the comment feed for a result.
     */
    public final FragmentActivity activity;
    /**
     * The vintage the page is showing; when null, the other-vintage label stays hidden.
     */
    public final Vintage vintage;

    /**
     * Mutable tag kept on each row's like checkbox. Bind first stores 0 and then overwrites likes
     * with the statistics count, and ReviewItemClickListener reads it to pass total_likes.
     */
    public static class ReviewLikeTag {
        public int likes;

        public ReviewLikeTag(long reviewLocalId, int likes) {
            this.likes = likes;
        }
    }

    /**
     * Field initializers run after super(view), so itemView is already set when each view is
     * looked up once per holder.
     */
    public static class ReviewViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateLocationView = itemView.findViewById(R.id.date_place);
        public final TextView otherVintageView = itemView.findViewById(R.id.other_vintage);
        public final TextView editCommentView = itemView.findViewById(R.id.edit_comment_txt);
        public final ImageView profileImage = itemView.findViewById(R.id.profile_image);
        public final ImageView featuredImage = itemView.findViewById(R.id.featured_image_view);
        public final TextView reviewText = itemView.findViewById(R.id.review);
        public final TextView commentsCount = itemView.findViewById(R.id.comments);
        public final CheckBox likesCheckBox = itemView.findViewById(R.id.likes);
        public final TextView daysAgo = itemView.findViewById(R.id.days_ago);
        public final IndicatorRatingBar ratingBar = itemView.findViewById(R.id.rating);

        public ReviewViewHolder(View view) {
            super(view);
            view.findViewById(R.id.divider);
        }
    }

    public ReviewListAdapter(AdapterConfig adapterConfig, FragmentActivity activity, Vintage vintage) {
        super(adapterConfig);
        this.context = adapterConfig;
        this.activity = activity;
        this.vintage = vintage;
    }

    /**
     * Position is used directly as an index into reviews. Listeners are attached anew and most
     * views are first hidden or zeroed, because a recycled holder still carries the previous
     * review's state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericViewHolder, int position) {
        ReviewViewHolder viewHolder = (ReviewViewHolder) genericViewHolder;
        Review review = getReviewAt(position);
        viewHolder.profileImage.setOnClickListener(new ReviewClickListener2(viewHolder));
        ReviewViewHelper.setUserNameAndBadge(review.getLocal_id(), null, viewHolder.profileImage, viewHolder.featuredImage);
        float rating = review.getRating();
        // INVISIBLE keeps the space so rows stay aligned. A rating of 0 is
        // treated as no rating.
        viewHolder.ratingBar.setVisibility(View.INVISIBLE);
        if (rating != 0.0F) {
            viewHolder.ratingBar.setRating(review.getRating());
            viewHolder.ratingBar.setVisibility(View.VISIBLE);
        }
        // Shown only for a non-empty note, which is trimmed before display.
        viewHolder.reviewText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(review.getNote())) {
            String text = review.getNote().trim();
            viewHolder.reviewText.setText(text);
            // Receives only the view, so it formats the text just set on it; the setText above
            // must come first.
            UserMentionManager.getInstance().setFormattedText(viewHolder.reviewText, true);
            viewHolder.reviewText.setVisibility(View.VISIBLE);
        }
        // Cleared so that a review without a creation date does not show the previous row's age.
        viewHolder.daysAgo.setText("");
        if (review.getCreated_at() != null) {
            viewHolder.daysAgo.setText(com.soltator.views.TextUtils.getLogManagerReviewsDaysPassed(viewHolder.itemView.getContext(), review.getCreated_at()));
            Long purchaseId = review.getUser_vintage_id();
            Date created_at = review.getCreated_at();
            String formattedDate = com.soltator.views.TextUtils.getTimeWithShortMonth(created_at, MainApplication.currentLocale, CoreApplication.instance);
            // Date-only text is the default; the purchase lookup below replaces it with a richer
            // format when one applies.
            viewHolder.dateLocationView.setText(activity.getString(R.string.date_location_price_placeholder_for_log_1_light, new Object[]{formattedDate}));
            // The user-vintage id links the review to a purchase record. unique() gives null when
            // no row has that id, which leaves the date-only text.
            if (purchaseId != null) {
                QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                WhereCondition condition = UserVintageDao.Properties.Id.eq(purchaseId);
                queryBuilder.where(condition);
                UserVintage userVintage = (UserVintage) queryBuilder.unique();
                if (userVintage != null) {
                    // Formats are tried in order: the location from the local price with a price,
                    // then the place with a price, then the place alone, then the price alone. For
                    // example, a purchase with a price but no named location or place gets the
                    // date-and-price format; with neither, the date-only text stays.
                    if (userVintage.getLocal_price() != null && userVintage.getLocal_price().getLocal_location() != null && !TextUtils.isEmpty(userVintage.getLocal_price().getLocal_location().getName())) {
                        viewHolder.dateLocationView.setText(activity.getString(R.string.date_location_price_placeholder_for_log_4_light, new Object[]{formattedDate, userVintage.getLocal_price().getLocal_location().getName(), CheckoutUtils.formatAveragePrice(userVintage)}));
                    } else if (userVintage.getLocal_price() != null && userVintage.getPlace() != null && !TextUtils.isEmpty(userVintage.getPlace().getName())) {
                        viewHolder.dateLocationView.setText(activity.getString(R.string.date_location_price_placeholder_for_log_4_light, new Object[]{formattedDate, userVintage.getPlace().getName(), CheckoutUtils.formatAveragePrice(userVintage)}));
                    } else if (userVintage.getPlace() != null && !TextUtils.isEmpty(userVintage.getPlace().getName())) {
                        viewHolder.dateLocationView.setText(activity.getString(R.string.date_location_price_placeholder_for_log_2_light, new Object[]{formattedDate, userVintage.getPlace().getName()}));
                    } else if (userVintage.getLocal_price() != null) {
                        viewHolder.dateLocationView.setText(activity.getString(R.string.date_location_price_placeholder_for_log_3_light, new Object[]{formattedDate, CheckoutUtils.formatAveragePrice(userVintage)}));
                    }
                }
            }
        }
        // Marks reviews written for another year of the same wine. With a page year of 2015, a
        // review for 2012 shows the other-vintage text with 2012. A 2015, U.V. or N.V. review
        // shows nothing, and an empty year shows the unspecified-vintage text.
        viewHolder.otherVintageView.setVisibility(View.GONE);
        if (vintage != null) {
            String reviewYear = review.getReview_vintage().getYear();
            if (!vintage.getYear().equals(reviewYear) &&
                    !"U.V.".equalsIgnoreCase(reviewYear) &&
                    !"N.V.".equalsIgnoreCase(reviewYear)) {
                viewHolder.otherVintageView.setVisibility(View.VISIBLE);
                if ("".equals(reviewYear)) {
                    viewHolder.otherVintageView.setText(activity.getString(R.string.unspecified_vintage));
                } else {
                    viewHolder.otherVintageView.setText(viewHolder.itemView.getContext().getString(R.string.other_vintage, review.getReview_vintage().getYear()));
                }
            }
        }
        // Refresh reloads the activity and its statistics so the counts are current.
        // getReview_activity() may be null (it is checked below), so that exception, like any
        // other here, is swallowed and the stored values are used.
        try {
            review.getReview_activity().refresh();
            review.getReview_activity().getActivityStatistics().refresh();
        } catch (Exception e) {
            // no-op
        }
        UserContext userContext = null;
        if (review.getReview_activity() != null) {
            userContext = review.getReview_activity().getUserContext();
        }
        // Liked is decided by the stored copy of the user context: it is reloaded by id, and a
        // non-null like id means liked. A missing context or id leaves the box unchecked.
        boolean liked = false;
        if (userContext != null && userContext.getId() != null) {
            userContext = WineDatabaseHelper.getUserContextDao().load(userContext.getId());
            if (userContext != null && userContext.getLike_id() != null) {
                liked = true;
            }
        }
        // Defaults for a row without statistics. The tag must exist here because the branch below
        // reads it back and updates it.
        viewHolder.likesCheckBox.setChecked(liked);
        viewHolder.likesCheckBox.setTag(new ReviewLikeTag(review.getLocal_id(), 0));
        viewHolder.likesCheckBox.setText("0");
        viewHolder.commentsCount.setText("0");

        // With statistics, both counters are shown and the like listener is bound to this review.
        if (review.getReview_activity() != null && review.getReview_activity().getActivityStatistics() != null) {
            viewHolder.likesCheckBox.setVisibility(View.VISIBLE);
            viewHolder.commentsCount.setVisibility(View.VISIBLE);
            ReviewLikeTag reviewLikeTag = (ReviewLikeTag) viewHolder.likesCheckBox.getTag();
            reviewLikeTag.likes = review.getReview_activity().getActivityStatistics().getLikes_count();
            viewHolder.likesCheckBox.setTag(reviewLikeTag);
            viewHolder.likesCheckBox.setText(String.format(MainApplication.currentLocale, "%d", new Object[]{Integer.valueOf(review.getReview_activity().getActivityStatistics().getLikes_count())}));
            viewHolder.likesCheckBox.setOnClickListener(new ReviewClickListener(this, viewHolder, review));
            // The comment count is written only when positive; otherwise the "0" set above stays.
            if (review.getReview_activity().getActivityStatistics().getComments_count() > 0) {
                viewHolder.commentsCount.setText(String.format(MainApplication.currentLocale, "%d", new Object[]{Integer.valueOf(review.getReview_activity().getActivityStatistics().getComments_count())}));
            }
        } else {
            // Without statistics, the counters are hidden but keep their space, and the like
            // listener is removed so a recycled row cannot act on an old review.
            viewHolder.likesCheckBox.setOnClickListener(null);
            viewHolder.likesCheckBox.setVisibility(View.INVISIBLE);
            viewHolder.commentsCount.setVisibility(View.INVISIBLE);
        }
        // Tapping the comment count opens comments only for a review that has an activity id and a
        // rating above 0. Every other case clears the listener left by a previous bind.
        if (review.getActivityId() != null) {
            ReviewCommentClickListener commentClickListener = new ReviewCommentClickListener(this, review, viewHolder);
            if (review.getRating() > 0.0F) {
                viewHolder.commentsCount.setOnClickListener(commentClickListener);
            } else {
                viewHolder.commentsCount.setOnClickListener(null);
            }
        } else {
            viewHolder.commentsCount.setOnClickListener(null);
        }
        // The edit action is bound for every review, whatever its rating or statistics.
        viewHolder.editCommentView.setOnClickListener(new ReviewRatingClickListener(this, review));
    }

    /**
     * Synchronized like getReviewAt, so both take the adapter's lock when reading reviews.
     */
    @Override
    public synchronized int getSectionCount() {
        return reviews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row-click listener is attached once here instead of at bind, which is why it looks
        // up the review from the holder's current position when clicked.
        ReviewViewHolder viewHolder = new ReviewViewHolder(AppUtils.inflateLayout(parent, R.layout.current_user_review_item, parent, false));
        viewHolder.itemView.setOnClickListener(new ReviewItemClickListener(this, viewHolder));
        return viewHolder;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside reviews, so callers must pass a
     * position already within this section.
     */
    public synchronized Review getReviewAt(int position) {
        return reviews.get(position);
    }
}

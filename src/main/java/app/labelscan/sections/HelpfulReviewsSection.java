/*
 * Renders a section row of reviews for a vintage and supplies the shared bindReviews routine,
 * which FriendsReviewsSection also calls. The host stores ids and reviews through setReviews.
 * onBindViewHolder either shows an empty-state text or passes up to four reviews to bindReviews.
 * bindReviews reloads each review from the local greenDAO store and inflates a row for it. It
 * fills in the text, rating, likes, comments, author and translate controls, and attaches handlers
 * that open the comment feed, the user profile and translation from the host activity. After
 * adding the rows it fixes the container's height once layout has been measured.
 */
package app.labelscan.sections;

import org.greenrobot.greendao.query.WhereCondition;

import org.greenrobot.greendao.query.QueryBuilder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.TranslationActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.views.ReviewViewHelper;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.ui.wine.ActivityLauncher;
import app.util.AppUtils;
import app.vintage.ReviewUtils;
import app.vintage.UserMentionManager;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import soltator.web.app.R;

public class HelpfulReviewsSection extends ToggleableSectionAdapter implements SectionTitleProvider {

    public final static String LOG_TAG = "o";

    public Long userVintageLocalId;
    /**
     * Local id used at bind time to find the user's saved vintage; setVintage and setReviews both
     * overwrite it, so whichever runs later wins.
     */
    public Long vintageLocalId;
    public Long vintageId;
    public List<Review> reviews;
    /**
     * Click handlers in bindReviews cast this to VintageDetailsActivity, so the host must be that
     * activity for those clicks to work.
     */
    public final DetailsHost host;

    public HelpfulReviewsSection(app.recycler.binding.AdapterConfig config, DetailsHost host) {
        super(config);

        this.host = host;
    }

    /**
     * Keeps only the vintage's local id; a null vintage clears it, so binding skips the add-review
     * lookup.
     */
    public void setVintage(UserVintage vintage) {
        vintageLocalId = vintage != null ? vintage.getLocal_id() : null;
    }

    /**
     * Shows these reviews of the vintage with the given id; the local ids may be null.
     */
    public void setReviews(Long vintageId, Long userVintageLocalId, Long vintageLocalId, List<Review> reviews) {
        this.vintageId = vintageId;
        this.userVintageLocalId = userVintageLocalId;
        this.vintageLocalId = vintageLocalId;
        this.reviews = reviews;
    }

    /** The section is a single row once expanded (its reviews loaded). */
    @Override public int itemCount() {
        return 1;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HelpfulViewHolder viewHolder = ((HelpfulViewHolder)holder);
        // Unboxes the stored id, so setReviews must have supplied a non-null vintageId, and the
        // reviews list must be non-null, before binding.
        final long vintageId = this.vintageId;
        final List<Review> reviews = this.reviews;

        // The holder may be recycled, so old review rows are removed and the rare-wine text is
        // reset before anything else is decided.
        viewHolder.reviewItems.removeAllViews();
        viewHolder.rareWineText.setVisibility(View.GONE);

        // With no reviews, the rare-wine text is shown and its message depends on connectivity and
        // on the local review count.
        if(reviews.size() == 0) {
            viewHolder.rareWineText.setVisibility(View.VISIBLE);
            // Counts stored reviews of this vintage that have a user id; where(first, more...)
            // joins the conditions with AND.
            final QueryBuilder queryBuilder = WineDatabaseHelper.getReviewDao().queryBuilder();
            queryBuilder.where(ReviewDao.Properties.UserId.isNotNull(),
                    new WhereCondition[]{ReviewDao.Properties.VintageId.eq(vintageId)});
            final long reviewCount = queryBuilder.count();
            // Being offline takes priority. When online, a count of exactly one shows the
            // first-to-rate message. Any other count leaves the text the layout or an earlier bind
            // gave it.
            if (!CheckoutUtils.isOnline()) {
                viewHolder.rareWineText.setText(R.string.we_could_not_load_the_reviews_seems_like_you_dont_have_internet_connection);
            } else if (reviewCount == 1) {
                viewHolder.rareWineText.setText(R.string.youre_the_first_one_to_rate_this_wine);
            }
        } else {
            int size = reviews.size();
            // With five or more reviews, the first four are bound and show-all is revealed; for
            // example, 7 reviews give 4 rows.
            if (size >= 5) {
                viewHolder.rareWineText.setVisibility(View.GONE);
                bindReviews(host, viewHolder.reviewItems, reviews.subList(0, 4), vintageId);
                viewHolder.showAll.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rareWineText.setVisibility(View.GONE);
                bindReviews(host, viewHolder.reviewItems, reviews, vintageId);
            }
        }

        // The listeners hold this section, so RecentReviewsSection rows reach their own section
        // through them.
        viewHolder.showAll.setOnClickListener(new AllReviewsClickListener(this));
        viewHolder.addReview.setOnClickListener(new ReviewAddClickListener(this));

        // If the saved user vintage already has a local review, add-review is hidden; a missing
        // row leaves it as it was.
        if (vintageLocalId != null) {
            final QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
            queryBuilder.where(UserVintageDao.Properties.Local_id.eq(vintageLocalId));
            final UserVintage userVintage = (UserVintage) queryBuilder.unique();
            if (userVintage != null) {
                if (userVintage.getLocal_review() != null) {
                    viewHolder.addReview.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = AppUtils.inflateLayout(parent, R.layout.helpful_reviews_layout, parent, false);
        final HelpfulViewHolder holder = new HelpfulViewHolder(view);
        return holder;
    }

    /**
     * Subclasses override this to change only the title; RecentReviewsSection does.
     */
    @Override public int getTitleRes(Integer numberOfReviews) {
        return R.string.helpful;
    }

    /**
     * Finds the row's child views once, at creation, so each bind reuses them.
     */
    public class HelpfulViewHolder extends RecyclerView.ViewHolder {

        public TextView rareWineText;
        public ViewGroup reviewItems;
        public ViewGroup showAll;
        public TextView addReview;

        public HelpfulViewHolder(View itemView) {
            super(itemView);

            rareWineText = (TextView)itemView.findViewById(R.id.rare_wine);
            reviewItems = (ViewGroup)itemView.findViewById(R.id.review_items);
            showAll = (ViewGroup)itemView.findViewById(R.id.show_all);
            addReview = (TextView)itemView.findViewById(R.id.add_review);
        }

    }

    /**
     * Adds one inflated review row to parent for each non-null review, in list order, stopping
     * early if a review cannot be reloaded. It then hides the last row's divider and fixes the
     * height of parent's own parent after the next layout. vintageId must name a vintage in the
     * local store, because its year is read without a null check.
     */
    public static void bindReviews(final DetailsHost host, ViewGroup parent, List<Review> reviewList, final Long vintageId) {
        // Insertion index, raised by one per added row, so rows appear in list order.
        int position = 0;
        View divider = null;
        // Read once per call and reused for every review's translate check.
        final Set<String> languagePreference = ReviewUtils.getSupportedLanguages();
        // Year of the vintage being viewed; any review of a different year gets an 'other vintage'
        // label.
        final String wineVintage = WineDatabaseHelper.getVintageDao().load(vintageId).getYear();
        for (Review reviewTemp : reviewList) {
            // Null entries are skipped without adding a row.
            if (reviewTemp == null) {
                continue;
            }
            // Detaching drops the passed instance from the DAO's identity scope, so the load below
            // reads a fresh copy from the database instead of returning the same cached object.
            WineDatabaseHelper.getReviewDao().detach(reviewTemp);
            final Review review = WineDatabaseHelper.getReviewDao().load(reviewTemp.getLocal_id());
            // A review missing from the local store is logged and sent to Crashlytics, and the
            // method returns at once. Later reviews are not added, and the divider and height
            // steps are skipped.
            if (review == null) {
                Log.w(LOG_TAG, "Review was null");
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Throwable("Review was null"));
                return;
            } else {

                final ViewGroup reviewView = (ViewGroup)AppUtils.inflateLayout(parent, R.layout.review_new, parent, false);

                final TextView review_txt = (TextView)reviewView.findViewById(R.id.review);
                final TextView otherVintage = (TextView)reviewView.findViewById(R.id.other_vintage);
                final TextView translateBtn = (TextView)reviewView.findViewById(R.id.translate);
                final RatingBar rating = (RatingBar)reviewView.findViewById(R.id.rating);
                final ImageView picture = (ImageView)reviewView.findViewById(R.id.profile_image);
                final ImageView badge = (ImageView)reviewView.findViewById(R.id.featured_image_view);
                final TextView nick = (TextView)reviewView.findViewById(R.id.alias);
                final TextView time = (TextView)reviewView.findViewById(R.id.extra);
                final CheckBox likes = (CheckBox)reviewView.findViewById(R.id.likes);
                final TextView comments = (TextView)reviewView.findViewById(R.id.comments);
                // Overwritten on every row, so after the loop it refers to the last added row's
                // divider.
                divider = reviewView.findViewById(R.id.divider);

                if (review.getReview_vintage() != null) {
                    String vintageYear = review.getReview_vintage().getYear();
                    // The label shows only when the review's year is non-empty, differs from the
                    // viewed year, and is neither 'U.V.' nor 'N.V.' (ignoring case). For example,
                    // viewing 2015 with a 2016 review shows it, while viewing 2015 with 'n.v.'
                    // does not.
                    if (!wineVintage.equals(vintageYear) && !TextUtils.isEmpty(vintageYear)
                            && !"U.V.".equalsIgnoreCase(vintageYear) && !"N.V.".equalsIgnoreCase(vintageYear)) {
                        otherVintage.setVisibility(View.VISIBLE);
                        otherVintage.setText(CoreApplication.instance.getString(R.string.other_vintage, review.getReview_vintage().getYear()));
                    }
                }

                review_txt.setText(review.getNote());
                // Runs after setText, so it works on the note that was just placed in the view.
                UserMentionManager.getInstance().setFormattedText(review_txt, false);

                rating.setRating(review.getRating());


                // Like and comment counts appear only when the review's activity has statistics;
                // otherwise both controls are hidden and the like tag is set to 0.
                if (review.getReview_activity() != null && review.getReview_activity().getActivityStatistics() != null) {
                    ActivityStatistics statistics = review.getReview_activity().getActivityStatistics();
                    int likes_count = statistics.getLikes_count();
                    likes.setText(String.format(MainApplication.defaultLocale2,"%d", likes_count));
                    // The like count is also stored as the checkbox tag, an Integer, which is 0
                    // when there are no statistics.
                    likes.setTag(likes_count);
                    comments.setText(String.valueOf(statistics.getComments_count()));
                    if (review.getReview_activity().getUserContext() != null) {
                        // The user context is reloaded by id from the local store, and the
                        // checkbox is checked only when that stored context has a like id.
                        final UserContext userContext = WineDatabaseHelper.getUserContextDao().load(review.getReview_activity().getUserContext().getId());
                        if (userContext != null && userContext.getLike_id() != null) {
                            new StringBuilder("like id:").append(userContext.getLike_id()).toString();
                            likes.setChecked(true);
                        } else {
                            likes.setChecked(false);
                        }
                    } else {
                        likes.setChecked(false);
                    }
                } else {
                    likes.setTag(0);
                    likes.setVisibility(View.GONE);
                    comments.setVisibility(View.GONE);
                }

                time.setText(com.soltator.views.TextUtils.getLogManagerReviewsDaysPassed(CoreApplication.instance, review.getCreated_at()));
                // Name and badge are looked up by the local id of the review as passed in, not of
                // the reloaded copy.
                ReviewViewHelper.setUserNameAndBadge(reviewTemp.getLocal_id(), nick, picture, badge);

                // With an activity id, tapping the comments count or the whole row opens the
                // comment feed for that activity with request code 2004. Without one, both taps do
                // nothing.
                if (review.getActivityId() != null) {
                    final View.OnClickListener commentListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Bundle data = new Bundle();
                            data.putLong("activity_id", review.getActivityId());
                            ((VintageDetailsActivity) host).startActivityForResultWithBundle(CommentFeedActivity.class, data, 2004);
                        }
                    };
                    comments.setOnClickListener(commentListener);
                    reviewView.setOnClickListener(commentListener);
                } else {
                    comments.setOnClickListener(null);
                    reviewView.setOnClickListener(null);
                }

                likes.isChecked();
                // Tapping like first passes through requireLogin, with a LikeToggleCallback that
                // holds the checkbox, the tapped view and the review.
                likes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckoutUtils.requireLogin(v.getContext(), new LikeToggleCallback(likes, v, review));
                    }
                });

                // One listener is shared by the name and the avatar, and both open the review
                // author's profile.
                final View.OnClickListener profileClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityLauncher.openUserProfile((VintageDetailsActivity)host, review.getUserId());
                    }
                };

                nick.setOnClickListener(profileClick);
                picture.setOnClickListener(profileClick);

                // Translate appears only when ReviewUtils accepts the review for the supported
                // languages and both its language and note are non-empty.
                if (ReviewUtils.isTranslatable(languagePreference, review) && !TextUtils.isEmpty(review.getLanguage()) && !TextUtils.isEmpty(review.getNote())) {
                    translateBtn.setVisibility(View.VISIBLE);

                    translateBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_BUTTON_TRANSLATE, new Serializable[]{"Wine - Button - Translate"});
                            int[] viewCoordinates = new int[2];
                            v.getLocationInWindow(viewCoordinates);
                            int viewLeft = viewCoordinates[0];
                            int viewTop = viewCoordinates[1];
                            // The anchor x is the button's horizontal centre in window
                            // coordinates, less its left padding. For example, left 100, padding 8
                            // and width 60 give 100 - 8 + 30 = 122.
                            int horizontalCenter = viewLeft - v.getPaddingLeft() + v.getWidth() / 2;
                            Bundle extras = new Bundle();
                            extras.putString("BUNDLE_KEY_TEXT_TO_TRANSLATE", review.getNote());
                            extras.putString("BUNDLE_KEY_FROM", review.getLanguage());
                            extras.putInt("BUNDLE_KEY_ANCHOR_LEFT", horizontalCenter);
                            extras.putInt("BUNDLE_KEY_ANCHOR_TOP", viewTop);
                            // The anchor height is the top padding plus the view height.
                            extras.putInt("BUNDLE_KEY_ANCHOR_HEIGHT", v.getPaddingTop() + v.getHeight());

                            android.app.Activity activity = (VintageDetailsActivity)host;
                            Intent intent = new Intent(activity, TranslationActivity.class);
                            intent.putExtras(extras);
                            activity.startActivity(intent);
                        }
                    });

                }

                // Rows are added only after every field and listener has been set.
                parent.addView(reviewView, position++);
            }
        }

        // Null when no row was added, in which case there is nothing to hide.
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }

        // Pin the container's height once its layout has been measured
        final ViewGroup finalParent = (ViewGroup) parent.getParent();
        // The listener removes itself before acting, so the height is fixed only once per call, on
        // the first layout pass after the rows were added. Setting an explicit height keeps later
        // row changes from resizing that view. parent must already have a parent.
        finalParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                finalParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams params = finalParent.getLayoutParams();
                params.height = finalParent.getMeasuredHeight();
                finalParent.requestLayout();
            }
        });
    }

}

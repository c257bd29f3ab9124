/*
 * Binds the single row that lists friends' reviews of a vintage. The host first stores the vintage
 * id, the user-vintage local id and the review list through setReviews, and may later change the
 * local id through setVintage. onBindViewHolder reads those fields and does one of two things: it
 * picks an empty-state message, or it hands up to four reviews to
 * HelpfulReviewsSection.bindReviews. It then wires the show-all, find-friends and add-review
 * buttons to listeners that hold this section. A local database lookup on the user vintage decides
 * whether add-review is hidden.
 */
package app.labelscan.sections;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.util.AppUtils;
import soltator.web.app.R;

public class FriendsReviewsSection extends ToggleableSectionAdapter implements SectionTitleProvider {

    public static final int VIEW_TYPE = 0;

    /**
     * Local id of the user's saved vintage; binding reads it to decide whether add-review stays
     * visible.
     */
    public Long userVintageLocalId;
    public Long vintageId;
    /**
     * Must be set before binding, since bind calls isEmpty and size on it without a null check.
     */
    public List<Review> friendReviews;
    public final DetailsHost host;

    public FriendsReviewsSection(app.recycler.binding.AdapterConfig config, DetailsHost host) {
        super(config);
        this.host = host;
    }

    /**
     * Shows these friends' reviews of the vintage with the given id; the local ids may be null.
     */
    public void setReviews(Long vintageId, Long userVintageLocalId, Long vintageLocalId, List<Review> reviews) {
        this.vintageId = vintageId;
        this.userVintageLocalId = userVintageLocalId;
        this.friendReviews = reviews;
    }

    /** A null vintage clears the local id, which turns off the add-review check. */
    public void setVintage(UserVintage vintage) {
        userVintageLocalId = vintage != null ? vintage.getLocal_id() : null;
    }

    /** The section is a single row once expanded (its reviews loaded). */
    @Override
    public int itemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FriendsViewHolder viewHolder = ((FriendsViewHolder)holder);
        // Unboxes the stored id, so setReviews must have supplied a non-null vintageId before the
        // row is bound.
        final long vintageId = this.vintageId;
        final List<Review> reviews = this.friendReviews;

        // Holders are recycled, so review views from a previous bind and every empty-state view
        // are cleared first; otherwise rows would stack up or a stale message would remain.
        viewHolder.reviewItems.removeAllViews();
        viewHolder.findFriends.setVisibility(View.GONE);
        viewHolder.noneRatedText.setVisibility(View.GONE);
        viewHolder.notConnectedText.setVisibility(View.GONE);

        final User user = CheckoutUtils.buildCurrentUser();
        if (user.getUserStatistics() != null) {
            user.getUserStatistics().getFollowings_count();
        }
        // An empty list shows 'none have rated' when the current user follows at least one person,
        // and 'not connected' otherwise; both cases offer find-friends.
        if (reviews.isEmpty() && user.getUserStatistics() != null && user.getUserStatistics().getFollowings_count() > 0) {
            viewHolder.noneRatedText.setVisibility(View.VISIBLE);
            viewHolder.findFriends.setVisibility(View.VISIBLE);
        } else if (reviews.isEmpty()) {
            viewHolder.notConnectedText.setVisibility(View.VISIBLE);
            viewHolder.findFriends.setVisibility(View.VISIBLE);
        } else if (reviews.size() < 5) {
            HelpfulReviewsSection.bindReviews(host, viewHolder.reviewItems, reviews, vintageId);
        } else if (reviews.size() >= 5) {
            viewHolder.showAll.setVisibility(View.VISIBLE);
            HelpfulReviewsSection.bindReviews(host, viewHolder.reviewItems, reviews.subList(0, 4), vintageId);

        }

        // When the list is empty and the device is offline, both empty-state texts say loading
        // failed, so whichever one is visible carries that message.
        if (reviews.isEmpty() && !CheckoutUtils.isOnline()) {
            viewHolder.noneRatedText.setText(R.string.we_could_not_load_the_reviews_seems_like_you_dont_have_internet_connection);
            viewHolder.notConnectedText.setText(R.string.we_could_not_load_the_reviews_seems_like_you_dont_have_internet_connection);
        } else {
            viewHolder.noneRatedText.setText(R.string.none_have_rated);
            viewHolder.notConnectedText.setText(R.string.you_are_not_connected);
        }

        // Each listener is given this section, so a click acts on whatever the section holds at
        // that moment.
        viewHolder.showAll.setOnClickListener(new FriendsReviewClickListener(this));
        viewHolder.findFriends.setOnClickListener(new AddFriendsClickListener(this));
        viewHolder.addReview.setOnClickListener(new RefreshClickListener(this));

        // The greenDAO query matches by local id; when no row matches, add-review keeps its
        // current visibility.
        if (userVintageLocalId != null) {
            final QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
            queryBuilder.where(UserVintageDao.Properties.Local_id.eq(userVintageLocalId));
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
        final View view = AppUtils.inflateLayout(parent, R.layout.friends_reviews_layout, parent, false);
        final FriendsViewHolder holder = new FriendsViewHolder(view);
        return holder;
    }

    /**
     * The title is fixed and does not depend on the count.
     */
    @Override public int getTitleRes(Integer numberOfReviews) {
        return R.string.friends;
    }

    /**
     * Looks up the row's child views once, at creation, so every later bind reuses them.
     */
    public class FriendsViewHolder extends RecyclerView.ViewHolder {

        public ViewGroup reviewItems;
        public ViewGroup showAll;
        public TextView addReview;
        public ViewGroup findFriends;
        public TextView notConnectedText;
        public TextView noneRatedText;

        public FriendsViewHolder(View itemView) {
            super(itemView);
            reviewItems = (ViewGroup)itemView.findViewById(R.id.review_items);
            showAll = (ViewGroup)itemView.findViewById(R.id.show_all);
            addReview = (TextView)itemView.findViewById(R.id.add_review);
            findFriends = (ViewGroup)itemView.findViewById(R.id.find_friends);
            notConnectedText = (TextView)itemView.findViewById(R.id.you_are_not_connected);
            noneRatedText = (TextView)itemView.findViewById(R.id.none_have_rated);
        }
    }

}

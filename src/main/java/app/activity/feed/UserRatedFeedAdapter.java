/*
 * Binds grouped rows in which one user rated several wines. Each row shows up to three rated wines
 * from a GroupedActivities object, a header naming the rater or "you", the first wine's review
 * note and rating line, and an optional milestone context line. An optional story photo replaces
 * the note text and header wording. onBindViewHolder drives the flow: it hides the shared feed
 * controls and reads users, places and stories through WineDatabaseHelper DAOs. It hands each wine
 * slot to bindVintageItem, which returns the matched UserVintage so the first slot can feed the
 * header. createHolder wires the story, see-all and note clicks once per holder, while per-item
 * listeners are rebuilt on every bind.
 */
package app.activity.feed;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import soltator.web.app.R;
import com.soltator.databasemanager.othermodels.ActivityContextType;
import com.soltator.databasemanager.othermodels.Context;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.GroupedActivities;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;

import app.vintage.PriceAvailabilityHelper;
import app.vintage.UserMentionManager;
import app.ui.adapters.ViewHolderCallback;
import app.database.WineDatabaseHelper;
import app.checkout.util.CheckoutUtils;
import app.recycler.binding.AdapterConfig;


import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.Date;
import java.util.List;

public class UserRatedFeedAdapter extends ActivityFeedAdapter<UserRatedFeedAdapter.UserRatedViewHolder> {
    public final ViewHolderCallback feedSource;

    /**
     * Finds the grouped layout's views once, when the holder is created, so binding a recycled row
     * does not repeat findViewById for the header, the three wine slots, the note and meta lines,
     * the context views and the story image.
     */
    public static class UserRatedViewHolder extends FeedViewHolder {
        public final ImageView userImage;
        public final View featured;
        public final SpannableTextView userRated;
        public final View itemOne;
        public final View itemTwo;
        public final View itemThree;
        public final TextView seeAllRatings;
        public final SpannableTextView meta;
        public final TextView note;
        public final View triangleDown;
        public final ImageView contextImage;
        public final TextView contextMessage;
        public final View contextDivider;
        public final ImageView story;

        public UserRatedViewHolder(View itemView) {
            super(itemView);

            userImage = (ImageView) itemView.findViewById(R.id.user_image);
            featured = itemView.findViewById(R.id.featured);
            userRated = (SpannableTextView) itemView.findViewById(R.id.user_rated);
            itemOne = itemView.findViewById(R.id.item_one);
            itemTwo = itemView.findViewById(R.id.item_two);
            itemThree = itemView.findViewById(R.id.item_three);
            seeAllRatings = (TextView) itemView.findViewById(R.id.see_all_ratings);
            meta = (SpannableTextView) itemView.findViewById(R.id.meta);
            note = (TextView) itemView.findViewById(R.id.note);
            triangleDown = itemView.findViewById(R.id.triangle_down);
            contextImage = (ImageView) itemView.findViewById(R.id.context_img);
            contextMessage = (TextView) itemView.findViewById(R.id.context_message);
            contextDivider = itemView.findViewById(R.id.context_divider);
            story = (ImageView) itemView.findViewById(R.id.story);
        }
    }

    public UserRatedFeedAdapter(AdapterConfig adapterConfig, ViewHolderCallback feedSource, FragmentActivity activity) {
        super(adapterConfig, activity);
        this.feedSource = feedSource;
    }

    @Override
    public UserRatedViewHolder createHolder(ViewGroup parent, View itemView) {
        LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_user_rated_group, parent, true);

        UserRatedViewHolder holder = new UserRatedViewHolder(itemView);
        // These listeners receive the holder rather than an item, because the same holder is
        // rebound to other positions over its lifetime.
        holder.story.setOnClickListener(new StoryClickListener(this, holder));
        holder.seeAllRatings.setOnClickListener(new GroupedActivitiesClickListener(this, holder));
        holder.note.setOnClickListener(new ActivityStoryClickListener(this, holder));

        return holder;
    }

    @Override
    public void onBindViewHolder(final UserRatedViewHolder holder, final int position) {
        // super runs first so the hides below win over anything the base binding set on the shared
        // controls.
        super.onBindViewHolder(holder, position);

        final ActivityItem item = getItem(position);

        // Grouped rows never show like, comment, share or count controls. The context views start
        // hidden so that only a milestone found below shows them again.
        holder.likeButton.setVisibility(View.GONE);
        holder.commentView.setVisibility(View.GONE);
        holder.shareView.setVisibility(View.GONE);
        holder.commentsCountView.setVisibility(View.GONE);
        holder.likesCountView.setVisibility(View.GONE);
        holder.contextDivider.setVisibility(View.GONE);
        holder.contextImage.setVisibility(View.GONE);
        holder.contextMessage.setVisibility(View.GONE);

        // The cast assumes every item bound here carries a GroupedActivities object; any other
        // type throws ClassCastException.
        GroupedActivities object = (GroupedActivities) item.getObject();
        final List<ActivityItem> activityItems = object.activityItems;
        final ActivityItemBase story = object.story;

        // Assumes the grouped object holds a non-null item list; item 0 is read below only when
        // size is at least 1.
        activityItems.size();
        int size = activityItems.size();
        // Only the first item whose context is a milestone is bound, and items without a context
        // are skipped. For example, items [no context, milestone A, milestone B] bind only A.
        for (ActivityItem activityItem : activityItems) {
            final Context context = activityItem.context;
            if (context == null) {
                continue;
            }
            if (ActivityContextType.milestone.equals(context.type)) {
                final User user = WineDatabaseHelper.getUserDao().load(activityItem.subject_id);
                // If the milestone's subject user is not in the local database, an empty alias is
                // passed.
                UserRatedFeedAdapter2.bindContextMessage(activity, activityItem, user != null ? user.getAlias() : "", holder.contextDivider, holder.contextImage, holder.contextMessage);
                break;
            }
        }

        // The first item's subject is taken as the user for the whole group; an empty group gives
        // null.
        final User user = 1 <= size ? WineDatabaseHelper.getUserDao().load(activityItems.get(0).subject_id) : null;

        String note = null;
        // Item 0 fills slot one and supplies the header's UserVintage. If that vintage is not
        // stored locally, bindVintageItem returns null and the else branch below resets the
        // header.
        final UserVintage userVintage = 1 <= size ? bindVintageItem(holder.itemOne, activityItems.get(0)) : null;
        if (userVintage != null) {
            if (user != null) {
                // The vintage owner's id, not the loaded user's, is compared with the signed-in
                // user to choose between the "you" and alias wording.
                final boolean isPrimaryUser = userVintage.getUser_id() == CoreApplication.getCurrentUserId();

                bindUserAvatar(activity, user, userVintage, holder.featured, holder.userImage);

                // The count is the group size, not the number of slots shown. For example, a group
                // of five uses 5 in the text even though only three slots are filled.
                String userRatedText = !isPrimaryUser
                        ? holder.itemView.getContext().getString(R.string.user_rated_x_wines, user.getAlias(), size)
                        : holder.itemView.getContext().getString(R.string.you_rated_x_wines, size);

                // The clickable flag and text listener are set on both branches because a recycled
                // holder may still carry another user's listener.
                if (!isPrimaryUser) {
                    holder.userRated.setClickable(true);
                    holder.userRated.setOnTextClickedListener(new FeedUserClickListener(this, user));
                } else {
                    holder.userRated.setClickable(false);
                    holder.userRated.setOnTextClickedListener(null);
                }
                holder.userRated.setText(userRatedText);
                holder.userRated.setVisibility(View.VISIBLE);
            } else {
                // With no stored user, the header becomes invisible rather than gone, so it keeps
                // its space in the layout.
                holder.userImage.setImageResource(R.drawable.ic_user_placeholder_round);
                holder.userImage.setOnClickListener(null);
                holder.userRated.setClickable(false);
                holder.userRated.setOnTextClickedListener(null);
                holder.userRated.setVisibility(View.INVISIBLE);
            }

            final Review review = userVintage.getLocal_review();
            // note keeps the review text so it can be handed to the see-all long-click listener
            // below; it stays null when there is no review.
            if (review != null) {
                note = review.getNote();
                if (!TextUtils.isEmpty(note)) {
                    holder.triangleDown.setVisibility(View.VISIBLE);
                    holder.note.setVisibility(View.VISIBLE);
                    holder.note.setText(note);
                    // Mention spans are applied after setText, because they style the text
                    // currently in the view.
                    UserMentionManager.getInstance().applySpans(holder.note.getEditableText());
                } else {
                    holder.note.setVisibility(View.GONE);
                }
                float rating = review.getRating();
                Date timeStamp = review.getCreated_at();
                // The meta line needs both a positive rating and a creation time. A rating of 0 or
                // a missing date hides it but keeps its space.
                if (!(rating > 0.0f) || timeStamp == null) {
                    holder.meta.setVisibility(View.INVISIBLE);
                } else {
                    String time = com.soltator.views.TextUtils.getTime(userVintage.getLocal_review().getCreated_at(), MainApplication.defaultLocale2, CoreApplication.instance);

                    // A stored scan location adds the place name to the meta text. Float.toString
                    // renders the rating, so 4.0f becomes "4.0" and 3.5f becomes "3.5".
                    Place place = userVintage.getScan_location_id() != null ? WineDatabaseHelper.getPlaceDao().load(userVintage.getScan_location_id()) : null;
                    if (place != null) {
                        holder.meta.setText(activity.getString(R.string.feed_user_rated_meta_location, Float.toString(rating), time, place.getName()));
                    } else {
                        holder.meta.setText(activity.getString(R.string.feed_user_rated_meta, Float.toString(rating), time));
                    }

                    holder.meta.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Empty group or no local user vintage for the first item: reset every header field
            // so recycled content does not leak into this row.
            holder.itemOne.setVisibility(View.GONE);
            holder.userImage.setImageResource(R.drawable.ic_user_placeholder_round);
            holder.userImage.setOnClickListener(null);
            holder.userRated.setClickable(false);
            holder.userRated.setOnTextClickedListener(null);
            holder.userRated.setVisibility(View.INVISIBLE);
            holder.meta.setVisibility(View.INVISIBLE);
            holder.triangleDown.setVisibility(View.GONE);
            holder.note.setVisibility(View.GONE);
        }

        // Slots two and three are filled only when the group is large enough. For example, a size
        // of 2 fills slot two and hides slot three.
        if (2 <= size) {
            final ActivityItem activityItem = activityItems.get(1);
            bindVintageItem(holder.itemTwo, activityItem);
        } else {
            holder.itemTwo.setVisibility(View.GONE);
        }

        if (3 <= size) {
            final ActivityItem activityItem = activityItems.get(2);
            bindVintageItem(holder.itemThree, activityItem);
        } else {
            holder.itemThree.setVisibility(View.GONE);
        }

        holder.seeAllRatings.setText(holder.itemView.getContext().getString(R.string.see_all_x_ratings, size));
        // Rebuilt on every bind because the size, note and item it captures change with the
        // position.
        holder.seeAllRatings.setOnLongClickListener(new ExpandGroupLongClickListener(this, size, note, item));

        // A story found by the story's object id takes over the row. Its text replaces the review
        // note, the triangle is hidden, and the header is reworded as a shared-photo line.
        if (story != null) {
            Story storyEntity = WineDatabaseHelper.getStoryDao().load(story.object_id);
            if (storyEntity != null) {
                WineImage wineImage = storyEntity.getWineImage();
                boolean isLocal = wineImage.getLocation().contains("file://");
                String storyLocation = wineImage.getLocation();
                if (!isLocal) {
                    storyLocation = CheckoutUtils.addScheme(storyLocation);
                }
                PicassoHelper.loadBlurredImage(storyEntity.getWineImage().getPlaceholder().toString(), storyLocation, holder.story, null);
                holder.story.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(storyEntity.getText())) {
                    holder.note.setText(storyEntity.getText());
                    holder.note.setVisibility(View.VISIBLE);
                } else {
                    holder.note.setVisibility(View.GONE);
                }

                // When the user is null, neither shared-photo line applies, and the header keeps
                // the state set earlier in this bind.
                if (user != null && CoreApplication.getCurrentUserId() == user.getId()) {
                    holder.userRated.setText(holder.itemView.getContext().getString(R.string.you_shared_a_photo_and_rated_x_wines, size));
                } else if (user != null) {
                    holder.userRated.setText(holder.itemView.getContext().getString(R.string.user_shared_a_photo_and_rated_x_wines, user.getAlias(), size));
                }

                holder.triangleDown.setVisibility(View.GONE);
            } else {
                holder.story.setVisibility(View.GONE);
            }
        } else {
            holder.story.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the UserVintage whose id equals the activity's object_id. When one is found, it
     * shows the slot with the wine image, rating stars and buy marker, attaches an
     * ActivityItemClickListener, and returns that vintage. When none is found, it returns null
     * without touching the view, so the caller decides whether to hide the slot.
     */
    public final UserVintage bindVintageItem(View view, ActivityItem activityItem) {
        // look up the user's vintage rated in this activity
        QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        WhereCondition condition = UserVintageDao.Properties.Id.eq(activityItem.object_id);
        queryBuilder.where(condition);
        final UserVintage userVintage = (UserVintage) queryBuilder.unique();

        if (userVintage == null) {
            return null;
        }

        view.setVisibility(View.VISIBLE);

        final ImageView wineImageView = (ImageView) view.findViewById(R.id.image);
        final View vc_buy = view.findViewById(R.id.vc_buy);
        IndicatorRatingBar rating = (IndicatorRatingBar) view.findViewById(R.id.indicator_rating_bar);

        final LabelScan labelScan = userVintage.getLabelScan();
        // A label scan image wins over the vintage image; without either, no image is used.
        final WineImage wineImage = (labelScan != null && labelScan.getWineImage() != null) ? labelScan.getWineImage() : (userVintage.getLocal_vintage() != null ? userVintage.getLocal_vintage().getWineImage() : null);
        // Only the large variation is used. The fallback still goes through Picasso with the same
        // corner, fit and crop settings, so any earlier request on this recycled view is replaced
        // rather than left to finish.
        if (wineImage != null && wineImage.getVariation_large() != null) {
            RequestCreator request = Picasso.get().load(wineImage.getVariation_large());
            request.placeholder(R.drawable.thumbnail_placeholder_square);
            request.transform(PicassoHelper.transformationCornerRadiusFive);
            request.fit();
            request.centerCrop();
            request.into(wineImageView, null);
        } else {
            RequestCreator request = Picasso.get().load(R.drawable.thumbnail_placeholder_square);
            request.transform(PicassoHelper.transformationCornerRadiusFive);
            request.fit();
            request.centerCrop();
            request.into(wineImageView, null);
        }


        // The stars are hidden rather than left stale when the vintage has no local review.
        if (userVintage.getLocal_review() != null) {
            rating.setVisibility(View.VISIBLE);
            rating.setRating(userVintage.getLocal_review().getRating());
        } else {
            rating.setVisibility(View.GONE);
        }

        boolean showBuyButton = false;
        final Vintage localVintage = userVintage.getLocal_vintage();
        final PriceAvailability priceAvailability = (localVintage != null) ? localVintage.getPriceAvailability() : null;
        // The buy marker needs all of these: shop markets enabled, a local vintage with price
        // availability, a market price, and a price type listed in marketPriceTypes. Any missing
        // one hides it.
        if (MainApplication.isInShopMarkets() && priceAvailability != null && priceAvailability.getMarketPrice() != null &&
                PriceAvailabilityHelper.marketPriceTypes.contains(priceAvailability.getMarketPrice().getType())) {
            showBuyButton = true;
        }

        vc_buy.setVisibility(showBuyButton ? View.VISIBLE : View.GONE);

        // A new listener on every bind keeps the slot tied to the activity currently bound to it.
        view.setOnClickListener(new ActivityItemClickListener(this, activityItem));

        return userVintage;
    }
}

/*
 * Binds one top-story row once an asynchronous lookup delivers a UserVintage, or null, to call.
 * The header always comes from the first activity item's user. The label image and rating come
 * from the delivered vintage. The ordinal of the story type then chooses the badge, title, extra
 * views and click listener. Every optional view's visibility is reset before the type branch, so a
 * recycled holder does not keep the layout of the story it showed before.
 */
package app.ui.adapters;

import android.view.View;
import androidx.appcompat.content.res.AppCompatResources;

import rx.functions.Action1;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import soltator.web.app.R;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.TopStory;
import com.soltator.views.PicassoHelper;

import app.vintage.StringUtils;

import java.util.Objects;



/**
 * Holds the adapter, story and holder captured when the lookup was started; call reads all three
 * and keeps no other state.
 */
public final class ActivityItemBinder implements Action1 {
    public final TopStoryAdapter owner;
    public final TopStory topStory;
    public final TopStoryAdapter.TopStoryViewHolder holder;

    public ActivityItemBinder(TopStoryAdapter topStoryAdapter, TopStory topStory, TopStoryAdapter.TopStoryViewHolder topStoryViewHolder) {
        this.owner = topStoryAdapter;
        this.topStory = topStory;
        this.holder = topStoryViewHolder;
    }

    @Override
    public final void call(Object result) {
        WineImage wineImage;
        TopStoryAdapter topStoryAdapter = this.owner;
        TopStory topStory = this.topStory;
        TopStoryAdapter.TopStoryViewHolder topStoryViewHolder = this.holder;
        // The result is cast without a type check, so the delivered value must be a UserVintage or
        // null; null skips the label image and the rating.
        UserVintage userVintage = (UserVintage) result;
        Objects.requireNonNull(topStoryAdapter);
        // Requires activityItems to be non-empty; the first item's user supplies the alias and
        // profile image for every story type.
        User user = topStory.activityItems.get(0).getUser();
        topStoryViewHolder.aliasText.setText(user.getAlias());
        WineImage profileImage = user.getWineImage();
        // The profile image is only loaded when the user has one; label image and rating are bound regardless.
        if (profileImage != null) {
            RequestCreator request = Picasso.get().load(profileImage.getVariation_large());
            request.fit();
            request.centerCrop();
            request.transform(PicassoHelper.borderedProfileImageTransformation);
            request.into(topStoryViewHolder.userImage, null);
        }
            if (userVintage != null) {
                LabelScan labelScan = userVintage.getLabelScan();
                Vintage local_vintage = userVintage.getLocal_vintage();
                // A label scan image wins over the vintage's own image; with neither, wineImage is
                // null and no label request is made.
                if (labelScan != null && labelScan.getWineImage() != null) {
                    wineImage = labelScan.getWineImage();
                } else if (local_vintage != null) {
                    wineImage = local_vintage.getWineImage();
                } else {
                    wineImage = null;
                }
                if (wineImage != null && wineImage.getVariation_large() != null) {
                    RequestCreator labelRequest = Picasso.get().load(wineImage.getVariation_large());
                    labelRequest.fit();
                    labelRequest.centerCrop();
                    labelRequest.into(topStoryViewHolder.labelImage, null);
                }
                // The rating comes from the local review, which must be present whenever
                // userVintage is; the bar itself is hidden below unless the story type ordinal is
                // 0.
                topStoryViewHolder.ratingBar.setRating(userVintage.getLocal_review().getRating());
            }
        // These are defaults shared by most types, and the branches below change only what
        // differs; an ordinal above 4 keeps these defaults and gets no new click listener.
        topStoryViewHolder.aliasText.setVisibility(View.VISIBLE);
        topStoryViewHolder.ratingBar.setVisibility(View.GONE);
        topStoryViewHolder.friendsView.setVisibility(View.GONE);
        topStoryViewHolder.badgeImage.setVisibility(View.VISIBLE);
        topStoryViewHolder.userImage.setVisibility(View.VISIBLE);
        int ordinal = topStory.type.ordinal();
        if (ordinal == 0) {
            topStoryViewHolder.badgeImage.setImageDrawable(AppCompatResources.getDrawable(topStoryAdapter.activity, R.drawable.ic_friend_20dp));
            topStoryViewHolder.titleText.setText(R.string.drank_an_amazing_wine);
            topStoryViewHolder.ratingBar.setVisibility(View.VISIBLE);
            topStoryViewHolder.itemView.setOnClickListener(new TopStoryOpenListener(topStoryAdapter, topStory));
        } else if (ordinal == 1) {
            topStoryViewHolder.badgeImage.setImageDrawable(AppCompatResources.getDrawable(topStoryAdapter.activity, R.drawable.ic_badge_rate_20dp));
            Activity activity = topStory.activityItems.get(0);
            // The value of the story's context parameter is turned into an ordinal suffix and
            // combined with the user's alias in the title.
            String ordinalSuffix = StringUtils.getOrdinalSuffix(activity.getContext().parameters.value);
            topStoryViewHolder.titleText.setText(topStoryAdapter.activity.getString(R.string.celebrate_x_rating, activity.getUser().getAlias(), ordinalSuffix));
            topStoryViewHolder.itemView.setOnClickListener(new TopStoryClickListener(topStoryAdapter, topStory));
        } else if (ordinal == 2) {
            topStoryViewHolder.aliasText.setVisibility(View.INVISIBLE);
            topStoryViewHolder.friendsView.setVisibility(View.VISIBLE);
            topStoryViewHolder.badgeImage.setVisibility(View.GONE);
            topStoryViewHolder.userImage.setVisibility(View.INVISIBLE);
            // The title counts every activity item, including friends whose image is skipped
            // below.
            topStoryViewHolder.titleText.setText(topStoryAdapter.activity.getString(R.string.x_friends_rated_the_same_wine, Integer.valueOf(topStory.activityItems.size())));
            topStoryViewHolder.friendsView.enableNewMoreCount();
            topStoryViewHolder.friendsView.clear();
            // show at most three friend images, the rest goes into the "more" count
            int shown = 0;
            for (Activity friendActivity : topStory.activityItems) {
                // Friends without a profile image are skipped, like the null check used for the
                // main user.
                WineImage friendImage = friendActivity.getUser().getWineImage();
                if (friendImage == null) {
                    continue;
                }
                topStoryViewHolder.friendsView.addFriendImage(friendImage.getVariation_large());
                if (++shown == 3) {
                    break;
                }
            }
            // Example: take five items where the second user has no image. shown reaches 3 after
            // four items are visited, and the more count is 5 - 3 = 2. With two items that both
            // have images, no more count is set.
            if (topStory.activityItems.size() - shown > 0) {
                topStoryViewHolder.friendsView.setMoreCount(topStory.activityItems.size() - shown);
            }
            // Only this type passes the delivered vintage on to its listener.
            topStoryViewHolder.itemView.setOnClickListener(new VintageTopStoryListener(topStoryAdapter, topStory, userVintage));
        } else if (ordinal == 3) {
            topStoryViewHolder.badgeImage.setImageDrawable(AppCompatResources.getDrawable(topStoryAdapter.activity, R.drawable.ic_badge_comment_20dp));
            topStoryViewHolder.titleText.setText(R.string.wrote_popular_review);
            topStoryViewHolder.itemView.setOnClickListener(new TopStoryTrackingListener(topStoryAdapter, topStory));
        } else if (ordinal == 4) {
            topStoryViewHolder.badgeImage.setImageDrawable(AppCompatResources.getDrawable(topStoryAdapter.activity, R.drawable.ic_badge_rate_20dp));
            topStoryViewHolder.titleText.setText(R.string.went_scan_crazy);
            topStoryViewHolder.itemView.setOnClickListener(new TopStoryClickListener2(topStoryAdapter, topStory));
        }
    }
}

/*
 * Base adapter for feed rows that carry like, comment and share controls. onCreateViewHolder
 * inflates a common row frame and lets the subclass build its holder around the inner content
 * frame through createHolder. It then attaches listener objects, each given this adapter and the
 * holder, to the like toggle, the two count labels, and the comment and share views.
 * onBindViewHolder reads the like state and like/comment statistics for the row's activity from
 * the local database, stores them on the item, and shows or hides the count labels. Items sit in
 * one list read under the adapter's monitor.
 */
package app.activity.feed;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.views.PicassoHelper;

import app.database.WineDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the concrete holder type produced by createHolder. The comment and like subclasses below
 * override onCreateViewHolder and both bind overloads with their own layouts instead of using this
 * path.
 */
public abstract class ActivityFeedAdapter<T extends ActivityFeedAdapter.FeedViewHolder> extends ListItem<T> {
    public static final String TAG = "q0";
    public final FragmentActivity activity;
    public final AdapterConfig config;
    /**
     * When either flag is set, onBindViewHolder hides both count labels whatever the statistics
     * hold.
     */
    public boolean countsHidden = false;
    public boolean actionsHidden = false;

    public interface FeedCallback {
    }

    public interface FeedListener {
    }

    /**
     * Backing list, preallocated for 50 entries. getItems hands out this same list object, not a
     * copy, while getItem and getItemCount read it under the adapter's lock.
     */
    public final List<ActivityItem> items = new ArrayList(50);
    public FeedListener listener;
    public FeedCallback callback;
    /**
     * The comment subclass passes this flag to the mention formatter each time it sets comment
     * text.
     */
    public boolean highlightEnabled;

    /**
     * parent is the content frame found inside the inflated base row, and view is that whole row.
     */
    public abstract T createHolder(ViewGroup parent, View view);

    public synchronized List<ActivityItem> getItems() {
        return this.items;
    }

    /**
     * Maps an adapter position to its position within the config's band. It returns 0 when the
     * config reports no items, so with an empty config any position gives 0. It also returns 0
     * when the lookup throws; the exception is logged and reported to the application instead of
     * propagating.
     */
    public synchronized int getSafeItemPosition(int position) {
        try {
            if (config.getItemCount() == 0) {
                return 0;
            }
            return config.getPositionInBand(position);
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
            CoreApplication.instance.reportError(e);
            return 0;
        }
    }

    /**
     * The config goes to the base list item and is also kept here for the band position lookup.
     */
    public ActivityFeedAdapter(AdapterConfig config, FragmentActivity activity) {
        super(config);
        this.config = config;
        this.activity = activity;
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the recycler attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_base, parent, false);
        final T holder = createHolder((ViewGroup) view.findViewById(R.id.content), view);
        // Listeners are attached once per created holder, not on each bind, so the same instances
        // stay with the row as it is recycled.
        holder.likeButton.setOnCheckedChangeListener(new LikeToggleListener(this, holder));
        // One listener instance serves both count labels, so a tap on either goes to the same
        // handling.
        ActivityDetailClickListener activityDetailClickListener = new ActivityDetailClickListener(this, holder);
        holder.likesCountView.setOnClickListener(activityDetailClickListener);
        holder.commentsCountView.setOnClickListener(activityDetailClickListener);
        holder.commentView.setOnClickListener(new CommentClickListener(this, holder));
        holder.shareView.setOnClickListener(new ShareClickListener(this, holder));
        return holder;
    }

    /**
     * Resolves a user id, with 0 meaning unknown. For a known id, the badge view is shown only for
     * a featured user, and the image opens a context listener unless the id is the current user's.
     * For id 0, the badge is hidden and the listener cleared. The user's large image variation is
     * loaded with the profile transformation, fit and center crop; when there is none, the round
     * placeholder is drawn.
     */
    public void bindUserAvatar(Context context, User user, UserVintage userVintage, View view, ImageView imageView) {
        Uri uri;
        long userId = 0;
        // Example: a vintage with user id 42 wins over the user. A null vintage, or one with id 0,
        // falls back to user.getId(), and a null user or null id leaves 0.
        if (userVintage == null || userVintage.getUser_id() == 0) {
            if (user != null && user.getId() != null) {
                userId = user.getId().longValue();
            }
        } else {
            userId = userVintage.getUser_id();
        }
        boolean isOwnUser = userId == CoreApplication.getCurrentUserId();
        if (userId != 0) {
            Uri uri2 = null;
            if (!(user == null || user.getWineImage() == null || user.getWineImage().getVariation_large() == null)) {
                uri2 = user.getWineImage().getVariation_large();
            }
            // A null user hides the badge view even when the id came from the vintage.
            if (user == null || !user.getIs_featured()) {
                view.setVisibility(View.GONE);
                uri = uri2;
            } else {
                view.setVisibility(View.VISIBLE);
                uri = uri2;
            }
            if (!isOwnUser) {
                imageView.setOnClickListener(new ActivityContextClickListener(this, context, userId));
            } else {
                // Clearing matters because the image view may be recycled from a row bound to
                // another user.
                imageView.setOnClickListener(null);
            }
        } else {
            view.setVisibility(View.GONE);
            imageView.setOnClickListener(null);
            uri = null;
        }
        if (uri != null) {
            // Picasso loads asynchronously into the view, and fit waits for the view's laid-out
            // size before resizing.
            RequestCreator request = Picasso.get().load(uri);
            request.transform(PicassoHelper.profileImageTransformation);
            request.fit();
            request.centerCrop();
            request.into(imageView, null);
            return;
        }
        imageView.setImageResource(R.drawable.ic_user_placeholder_round);
    }

    /**
     * Shows the offline notice about liking and commenting under a fixed tag. Any fragment already
     * under that tag is removed in the same transaction, so only one copy is shown. The
     * transaction goes on the back stack, so pressing back reverses it.
     */
    public final void showNoInternetDialog() {
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction2 = supportFragmentManager.beginTransaction();
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag("commonnotificationDialog");
        if (fragment != null) {
            fragmentTransaction2.remove(fragment);
        }
        fragmentTransaction2.addToBackStack(null);
        NotificationDialogFragment.newInstance(this.activity.getString(R.string.no_internet_connection), this.activity.getString(R.string.you_cannot_like_and_comment_offline), 1000).show(fragmentTransaction2, "commonnotificationDialog");
    }

    /**
     * Starts the comment screen by class name, resolved in the given context's package, with the
     * id under the activity_id extra.
     */
    public void openComments(Context context, long activityId) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.activities.CommentFeedActivity");
        intent.putExtra("activity_id", activityId);
        context.startActivity(intent);
    }

    /**
     * Same pattern for the profile screen, with the id under arg_user_id. CommentUserClickListener
     * and LikeTagClickListener open profiles through here.
     */
    public void openUserProfile(Context context, long userId) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.profile.UserProfileActivity");
        intent.putExtra("arg_user_id", userId);
        context.startActivity(intent);
    }

    /**
     * The comment and like subclasses override this to count their own lists instead.
     */
    @Override
    public synchronized int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        ActivityItemBase activityItem = getItem(position);
        ToggleButton toggleButton = holder.likeButton;
        if (toggleButton != null) {
            // Each bind reloads like state and statistics from the database by the item's id and
            // overwrites the item's fields. Later readers of user_context and statistics therefore
            // see the state from the most recent bind.
            UserContext userContext = WineDatabaseHelper.getUserContextDao().load(activityItem.id);
            activityItem.user_context = userContext;
            // Checked only when a cached user context exists and has a like id.
            toggleButton.setChecked((userContext == null || userContext.getLike_id() == null) ? false : true);
        }
        TextView textView = holder.likesCountView;
        // Statistics are read only when the holder has both count labels.
        if (textView != null && holder.commentsCountView != null) {
            ActivityStatistics statistics = WineDatabaseHelper.getActivityStatisticsDao().load(activityItem.id);
            activityItem.statistics = statistics;
            // Both labels hide together when counts or actions are hidden, no statistics row
            // exists, or both counts are zero or less. Example: 0 likes and 2 comments keeps both
            // labels visible, showing 0 and 2.
            if (this.countsHidden || this.actionsHidden || statistics == null || (statistics.getLikes_count() <= 0 && activityItem.statistics.getComments_count() <= 0)) {
                holder.likesCountView.setVisibility(View.GONE);
                holder.commentsCountView.setVisibility(View.GONE);
                return;
            }
            textView.setVisibility(View.VISIBLE);
            holder.commentsCountView.setVisibility(View.VISIBLE);
            Resources resources = this.activity.getResources();
            holder.likesCountView.setText(String.valueOf(activityItem.statistics.getLikes_count()));
            holder.commentsCountView.setText(String.valueOf(activityItem.statistics.getComments_count()));
        }
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException, as List.get does.
     */
    public synchronized ActivityItem getItem(int index) {
        return this.items.get(index);
    }

    /**
     * Looks up the shared controls by id in the row. Any id the layout lacks leaves that field
     * null; onBindViewHolder checks for null on the like toggle and the count labels.
     */
    public static class FeedViewHolder extends RecyclerView.ViewHolder {
        public final TextView commentView;
        public final TextView commentsCountView;
        public final TextView likesCountView;
        public final ToggleButton likeButton;
        public final TextView shareView;
        public final ToggleButton wishlistButton;

        public FeedViewHolder(View view) {
            super(view);
            this.commentView = (TextView) view.findViewById(R.id.comment);
            this.shareView = (TextView) view.findViewById(R.id.share);
            FrameLayout content = (FrameLayout) view.findViewById(R.id.content);
            this.likeButton = (ToggleButton) view.findViewById(R.id.like);
            this.wishlistButton = (ToggleButton) view.findViewById(R.id.wishlist);
            this.commentsCountView = (TextView) view.findViewById(R.id.comments);
            this.likesCountView = (TextView) view.findViewById(R.id.likes);
        }
    }
}

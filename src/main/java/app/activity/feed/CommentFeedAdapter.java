/*
 * Comment list for one activity, built on the feed adapter but with its own row layout and its own
 * comments list in place of the base items. bindComment fills each row from the comment at that
 * position: author name or a "you" label with an edit link, mention-formatted text, relative time,
 * featured badge and avatar. It then turns off every action button, the long press and swipe. It
 * turns them back on only for other users' comments, offering delete when the current user is the
 * activity's subject, or report when the remote flag equals 1.
 */
package app.activity.feed;

import app.recycler.binding.AdapterConfig;
import androidx.appcompat.widget.PopupMenu;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import soltator.web.app.R;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;

import app.analytics.Analytics;
import app.vintage.FeatureFlag;
import app.vintage.RemoteConfigManager;
import app.vintage.UserMentionManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentFeedAdapter extends ActivityFeedAdapter {
    public static final String TAG = "r0";
    public ActivityItem activityItem;
    public List<Long> commentIds = new ArrayList<>();
    public List<CommentBasic> comments = new ArrayList<>();
    public CommentFeedListener commentFeedListener;
    /**
     * Read once when the adapter is created. bindComment offers report only when this value equals
     * 1.
     */
    public long ugcReportingMode = RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.ugc_reporting);

    public interface CommentFeedListener {
    }

    /**
     * comment.user must be non-null, because its id is read before any check.
     */
    public void bindComment(final CommentViewHolder holder, int position) {
        boolean isOwnComment;
        final CommentBasic comment = this.comments.get(position);
        // A comment counts as own only for a positive user id equal to the current user id, so an
        // id of 0 never matches.
        if (comment.user.getId().longValue() > 0 && comment.user.getId().longValue() == CoreApplication.getCurrentUserId()) {
            isOwnComment = true;
        } else {
            isOwnComment = false;
        }
        if (isOwnComment) {
            holder.userNameView.setText(this.activity.getString(R.string.you_big_name));
            holder.editCommentText.setVisibility(View.VISIBLE);
            // The edit listener is replaced on each bind with one bound to this comment.
            holder.editCommentText.setOnClickListener(new CommentEditDialogClickListener(this, comment));
        } else {
            holder.userNameView.setText(String.format(this.activity.getString(R.string.user_name), comment.user.getAlias()));
            holder.editCommentText.setVisibility(View.GONE);
        }
        // Own comments get no profile listeners, and listeners from a recycled row are cleared.
        if (!isOwnComment) {
            holder.avatar.setOnClickListener(new CommentUserClickListener(this, comment));
            holder.userNameView.setOnClickListener(new CommentUserClickListener2(this, comment));
        } else {
            holder.avatar.setOnClickListener(null);
            holder.userNameView.setOnClickListener(null);
        }
        String text = comment.text;
        if (!TextUtils.isEmpty(text)) {
            holder.commentText.setText(text);
            UserMentionManager.getInstance().setFormattedText(holder.commentText, this.highlightEnabled);
            holder.commentText.setVisibility(View.VISIBLE);
        } else {
            holder.commentText.setVisibility(View.GONE);
        }
        // A NumberFormatException while formatting created_at is logged. The date view then keeps
        // whatever text and visibility the recycled row had.
        try {
            String message = "created at: " + comment.created_at;
            holder.dateTimeView.setText(com.soltator.views.TextUtils.getTime(comment.created_at, MainApplication.defaultLocale2, this.activity));
            holder.dateTimeView.setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
            Log.e(TAG, "Exception: ", e);
        }
        // Hidden first, so a row recycled from a featured author does not keep the badge.
        holder.userTypeIcon.setVisibility(View.GONE);
        if (comment.user.getIs_featured()) {
            holder.userTypeIcon.setVisibility(View.VISIBLE);
            holder.userTypeIcon.setBackgroundResource(R.drawable.badge_small_featured);
        }
        UserBackend userBackend = comment.user;
        // Falls back to the placeholder when the user, image or variations are missing, or when
        // small_square is null.
        Uri uri = (userBackend == null || userBackend.image == null || userBackend.image.variations == null) ? null : comment.user.image.variations.small_square;
        if (uri != null) {
            RequestCreator request = Picasso.get().load(uri);
            request.placeholder(PicassoHelper.getUserPlaceholderImage());
            request.fit();
            request.centerCrop();
            request.transform(PicassoHelper.profileImageTransformation);
            request.into(holder.avatar, null);
        } else {
            holder.avatar.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        }
        // All four action listeners are replaced on every bind so they point at this row's comment
        // or holder. All four buttons, the long press and swipe are then switched off; only the
        // block for other users' comments turns parts of them back on.
        holder.replyButton.setOnClickListener(new CommentActionClickListener(this, comment));
        holder.copyTextButton.setOnClickListener(new CommentSubmitClickListener(this, holder));
        holder.reportButton.setOnClickListener(new CommentClickListener2(this, comment));
        holder.deleteButton.setOnClickListener(new CommentOptionClickListener(this, comment));
        holder.clickableSection.setOnLongClickListener(null);
        holder.replyButton.setVisibility(View.GONE);
        holder.copyTextButton.setVisibility(View.GONE);
        holder.reportButton.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
        holder.swipeLayout.setSwipeEnabled(false);
        // Only onOpen does any work; the other swipe callbacks are empty.
        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {

            @Override
            public void onClose(SwipeLayout layout) {
            }

            @Override
            public void onHandRelease(SwipeLayout swipeLayout, float xvel, float yvel) {
            }

            // reports the swipe that reveals the comment actions
            @Override
            public void onOpen(SwipeLayout layout) {
                Analytics.Event event = Analytics.Event.APP_CONTENT_REPORT;
                // The payload is a flat sequence of key, value pairs.
                Serializable[] payload = {"Action", "Swipe", "Entity",
                        UGCReportObjectType.COMMENT.getEntityNameForTracking(), "ID", comment.id};
                CoreApplication.instance.logEventWithPayload(event, payload);
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onStartOpen(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }
        });
        if (!isOwnComment) {
            holder.replyButton.setVisibility(View.VISIBLE);
            holder.copyTextButton.setVisibility(View.VISIBLE);
            holder.swipeLayout.setSwipeEnabled(true);
            // The popup is anchored to the row with gravity 17, which is Gravity.CENTER. Menu item
            // ids and orders are 1 reply, 2 copy text, 3 delete and 4 report, and at most one of
            // delete or report is added.
            PopupMenu popupMenuHelper = new PopupMenu(this.activity, holder.itemView, 17);
            popupMenuHelper.getMenu().add(0, 1, 1, this.activity.getString(R.string.reply));
            popupMenuHelper.getMenu().add(0, 2, 2, this.activity.getString(R.string.copy_text));
            // Example: when the current user is the activity's subject, the delete button and menu
            // entry appear. Otherwise report appears only when the flag is 1, so flag 0 on someone
            // else's activity leaves only reply and copy.
            if (this.activityItem.subject_id == CoreApplication.getCurrentUserId()) {
                holder.deleteButton.setVisibility(View.VISIBLE);
                popupMenuHelper.getMenu().add(0, 3, 3, this.activity.getString(R.string.delete));
            } else if (this.ugcReportingMode == 1) {
                holder.reportButton.setVisibility(View.VISIBLE);
                popupMenuHelper.getMenu().add(0, 4, 4, this.activity.getString(R.string.report));
            }
            // The long-press handler receives the prepared popup and the holder. Own comments keep
            // the null handler set above, so a long press does nothing on them.
            holder.clickableSection.setOnLongClickListener(new CommentReportLongClickListener(this, comment, popupMenuHelper, holder));
        }
    }

    /**
     * activityItem2 must be non-null before any other user's comment is bound, because its
     * subject_id is read there.
     */
    public CommentFeedAdapter(AdapterConfig adapterConfig, FragmentActivity fragmentActivity, ActivityItem activityItem2, CommentFeedListener commentFeedListener) {
        super(adapterConfig, fragmentActivity);
        this.activityItem = activityItem2;
        this.commentFeedListener = commentFeedListener;
    }

    /**
     * Looks up the comment layout's own views; the base constructor runs its id lookups on the
     * same row first.
     */
    public static class CommentViewHolder extends FeedViewHolder {
        public final ImageView avatar;
        public final View clickableSection;
        public final TextView commentText;
        public final View copyTextButton;
        public final TextView dateTimeView;
        public final View deleteButton;
        public final TextView editCommentText;
        public final View replyButton;
        public final View reportButton;
        public final SwipeLayout swipeLayout;
        public final SpannableTextView userNameView;
        public final ImageView userTypeIcon;

        public CommentViewHolder(View view) {
            super(view);
            this.avatar = (ImageView) view.findViewById(R.id.userImg);
            this.userTypeIcon = (ImageView) view.findViewById(R.id.userType_icon_img);
            this.userNameView = (SpannableTextView) view.findViewById(R.id.userNameAndRatings);
            this.commentText = (TextView) view.findViewById(R.id.comment_txt);
            this.dateTimeView = (TextView) view.findViewById(R.id.datetime_txt);
            this.editCommentText = (TextView) view.findViewById(R.id.edit_comment_txt);
            View viewById = view.findViewById(R.id.comment_clickable_section);
            this.clickableSection = viewById;
            this.swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_reveal_layout);
            this.replyButton = view.findViewById(R.id.reply);
            this.copyTextButton = view.findViewById(R.id.copy_text);
            this.reportButton = view.findViewById(R.id.report);
            this.deleteButton = view.findViewById(R.id.delete);
        }
    }

    /**
     * Inflates the comment layout directly instead of the base row frame, so this path never calls
     * createHolder.
     */
    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new CommentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feed_item_comment, viewGroup, false));
    }

    /**
     * Both bind overloads cast the holder and route to bindComment, so they must receive
     * CommentViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindComment((CommentViewHolder) viewHolder, position);
    }

    /**
     * The row count comes from the comments list, not the base items.
     */
    @Override
    public int getItemCount() {
        return this.comments.size();
    }

    @Override
    public void onBindViewHolder(FeedViewHolder feedViewHolder, int position) {
        bindComment((CommentViewHolder) feedViewHolder, position);
    }

    @Override
    public FeedViewHolder createHolder(ViewGroup viewGroup, View view) {
        return null;
    }
}

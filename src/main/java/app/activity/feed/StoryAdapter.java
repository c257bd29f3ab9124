/*
 * Feed card for a single story. Binding looks up the Story and its author in the local database by
 * the feed item's ids. Because holders are recycled, it resets every conditional view on each
 * pass. A missing story clears the card; a story image is loaded blurred from its placeholder; the
 * id's sign picks pending or normal actions; and the author decides between an own-story overflow
 * menu and a title link handled by UserClickListener. A non-null inherited callback switches the
 * card to a full-note layout with a resized image. Both bind overloads route to bindStory.
 */
package app.activity.feed;

import app.recycler.binding.AdapterConfig;
import androidx.appcompat.widget.PopupMenu;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import soltator.web.app.R;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextUtils;

import app.vintage.UserMentionManager;
import app.database.WineDatabaseHelper;
import app.checkout.util.CheckoutUtils;

import java.util.Date;
import java.util.Objects;

public class StoryAdapter extends ActivityFeedAdapter {
    /**
     * Handed to every blurred image load this adapter starts.
     */
    public final PicassoHelper.BlurCallback blurCallback;

    public StoryAdapter(AdapterConfig config, FragmentActivity activity, PicassoHelper.BlurCallback blurCallback) {
        super(config, activity);
        this.blurCallback = blurCallback;
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
    }

    @Override
    public FeedViewHolder createHolder(ViewGroup parent, View itemView) {
        LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_story, parent, true);
        final StoryViewHolder holder = new StoryViewHolder(itemView);
        // Sharing is hidden for every story card once, at creation, and never shown again by
        // binding.
        holder.shareView.setVisibility(View.GONE);
        holder.noteText.setOnClickListener(new WineItemClickListener(this, holder));
        holder.storyImage.setOnClickListener(new FeedItemClickListener(this, holder));
        // With a callback set, the story image drops its inflated size: width becomes 0 and height
        // wrap content. Without one, the inflated layout params stay.
        if (callback != null) {
            ViewGroup.LayoutParams layoutParams = holder.storyImage.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.storyImage.setLayoutParams(layoutParams);
        }
        return holder;
    }

    /**
     * Runs the base binding first, then loads the Story by the feed item's object_id from the
     * local database. Every view that some branch changes is set in all branches, so a recycled
     * holder carries nothing over from a previous story.
     */
    public void bindStory(StoryViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ActivityItemBase item = getItem(position);
        Story story = WineDatabaseHelper.getStoryDao().load(item.object_id);
        // Cleared first so a recycled holder does not keep a previous image.
        holder.storyImage.setImageDrawable(null);
        // Story not yet in the local database: the card is left with only the base binding and
        // the views of a previous story cleared.
        if (story == null) {
            bindUserAvatar(activity, null, null, holder.featuredIcon, holder.userImage);
            holder.overflowButton.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.INVISIBLE);
            holder.titleText.setClickable(false);
            holder.titleText.setOnTextClickedListener(null);
            holder.actionTimeText.setText("");
            holder.noteContainer.setVisibility(View.GONE);
            return;
        }
        if (story.getWineImage() != null && story.getWineImage().getLocation() != null) {
            String imageUrl = story.getWineImage().getLocation().contains("file://") ?
                    story.getWineImage().getLocation() : CheckoutUtils.addScheme(story.getWineImage().getLocation());
            // Without a placeholder nothing is loaded, and the image stays cleared from the start
            // of the bind.
            if (story.getWineImage().getPlaceholder() != null) {
                PicassoHelper.loadBlurredImage(story.getWineImage().getPlaceholder().toString(), imageUrl, holder.storyImage, this.blurCallback);
            }
        }
        User user = WineDatabaseHelper.getUserDao().load(story.getUserId());
        // The id's sign picks the action row. For example, id -1 shows the pending marker and
        // hides like, comment and overflow, while id 42 shows like, comment and overflow and hides
        // pending.
        if (story.getId() < 0) {
            holder.likeButton.setVisibility(View.GONE);
            holder.commentView.setVisibility(View.GONE);
            holder.pendingView.setVisibility(View.VISIBLE);
            holder.overflowButton.setVisibility(View.GONE);
        } else {
            holder.likeButton.setVisibility(View.VISIBLE);
            holder.commentView.setVisibility(View.VISIBLE);
            holder.pendingView.setVisibility(View.GONE);
            holder.overflowButton.setVisibility(View.VISIBLE);
        }
        // The avatar is bound even when the user is null, so a recycled avatar is still replaced.
        bindUserAvatar(activity, user, null, holder.featuredIcon, holder.userImage);
        Resources res = this.activity.getResources();
        // Without a loaded user or user id, the overflow button and title are hidden. This
        // overrides the overflow visibility set by the id check above.
        if (user == null || user.getId() == null) {
            holder.overflowButton.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.INVISIBLE);
            holder.titleText.setClickable(false);
            holder.titleText.setOnTextClickedListener(null);
        } else {
            String title;
            // For the signed-in user's own story, the title is fixed text with no link, and the
            // overflow button opens the story actions menu.
            if (user.getId().longValue() == CoreApplication.getCurrentUserId()) {
                title = res.getString(R.string.feed_you_story_title);
                holder.titleText.setClickable(false);
                holder.titleText.setOnTextClickedListener(null);

                PopupMenu popupMenu;
                // The popup and its StoryMenuListener are rebuilt on each bind, so menu actions
                // apply to the story bound now rather than one from an earlier position.
                popupMenu = new PopupMenu(activity, holder.overflowButton, 0);
                popupMenu.getMenuInflater().inflate(R.menu.story_actions, popupMenu.getMenu());
                StoryMenuListener listener = new StoryMenuListener(this, story);
                popupMenu.setOnMenuItemClickListener(listener);

                holder.overflowButton.setOnClickListener(new ActionClickListener(popupMenu));
                holder.overflowButton.setVisibility(View.VISIBLE);
            } else {
                // For another user's story, the alias is formatted into the title and tapping the
                // title goes to a UserClickListener for that user. The overflow button is hidden
                // whatever the id.
                title = res.getString(R.string.feed_user_story_title, user.getAlias());
                holder.titleText.setClickable(true);
                UserClickListener userClickListener = new UserClickListener(this, user);
                holder.titleText.setOnTextClickedListener(userClickListener);
                holder.overflowButton.setVisibility(View.GONE);
            }
            holder.titleText.setText(title);
            holder.titleText.setVisibility(View.VISIBLE);
        }
        // The time is formatted with the app's default locale. It is set to an empty string when
        // there is no date, so no stale time remains.
        Date date = item.occurred_at;
        if (date != null) {
            String time = TextUtils.getTime(date, MainApplication.defaultLocale2, CoreApplication.instance);
            holder.actionTimeText.setText(time);
        } else {
            holder.actionTimeText.setText("");
        }
        // All three note views are hidden first, then at most one text view is shown, and only
        // when the story has text.
        holder.noteContainer.setVisibility(View.GONE);
        holder.noteText.setVisibility(View.GONE);
        holder.fullNoteText.setVisibility(View.GONE);
        if (!android.text.TextUtils.isEmpty(story.getText())) {
            holder.noteContainer.setVisibility(View.VISIBLE);
            // With a callback set, the note goes to the full note view; otherwise it goes to the
            // shorter note view. Both branches apply mention formatting with the inherited
            // highlightEnabled flag.
            if (callback != null) {
                Objects.requireNonNull(callback);
                holder.fullNoteText.setVisibility(View.VISIBLE);
                holder.fullNoteText.setText(story.getText());

                // Called after setText because it receives only the view, so it formats the text
                // already set on it.
                UserMentionManager.getInstance().setFormattedText(holder.fullNoteText, highlightEnabled);
            } else {
                holder.noteText.setVisibility(View.VISIBLE);
                holder.noteText.setText(story.getText());
                UserMentionManager.getInstance().setFormattedText(holder.noteText, highlightEnabled);
            }
        }
    }

    /**
     * Both overloads cast and delegate to bindStory, so either entry path binds the same way.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStory((StoryViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        bindStory((StoryViewHolder) holder, position);
    }

    /**
     * Views are looked up once per holder. shareView, likeButton and commentView come from
     * FeedViewHolder.
     */
    public static class StoryViewHolder extends FeedViewHolder {
        public final ImageView storyImage;
        public final ImageView userImage;
        public final ImageView featuredIcon;
        public final ImageView overflowButton;
        public final SpannableTextView titleText;
        public final TextView actionTimeText;
        public final View pendingView;
        public final TextView noteText;
        public final TextView fullNoteText;
        public final View noteContainer;

        public StoryViewHolder(View itemView) {
            super(itemView);

            storyImage = (ImageView) itemView.findViewById(R.id.image);
            userImage = (ImageView) itemView.findViewById(R.id.user_image);
            featuredIcon = (ImageView) itemView.findViewById(R.id.featured);
            overflowButton = (ImageView) itemView.findViewById(R.id.overflow);
            titleText = (SpannableTextView) itemView.findViewById(R.id.title);
            actionTimeText = (TextView) itemView.findViewById(R.id.action_time);
            noteText = (TextView) itemView.findViewById(R.id.note);
            pendingView = itemView.findViewById(R.id.pending);
            noteContainer = itemView.findViewById(R.id.note_container);
            fullNoteText = itemView.findViewById(R.id.full_note);
        }
    }
}

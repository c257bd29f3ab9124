/*
 * Shows one summary row listing who liked an activity. bindLikes turns the likes list into a
 * tagged string of user names, with the current user shown as "you", joined by commas and a final
 * ampersand. With more than four likes, the list stops after four names and ends with an "others"
 * tag whose count comes from the activity statistics. The tagged text goes into a spannable view
 * whose tag clicks LikeTagClickListener handles.
 */
package app.activity.feed;

import app.recycler.binding.AdapterConfig;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.views.SpannableTextView;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LikeFeedAdapter extends ActivityFeedAdapter {
    public ActivityItem activityItem;
    public List<LikeBasic> likes = new ArrayList<>();

    public void bindLikes(LikeViewHolder likeViewHolder) {
        likeViewHolder.likesTextView.setClickable(true);
        likeViewHolder.likesTextView.setOnTextClickedListener(new LikeTagClickListener(this));
        // Traced joins: 2 likes give "A & B", 3 give "A, B & C", 4 give "A, B, C & D". For 6
        // loaded likes with statistics of 10, the loop builds "A, B, C, D", then at index 4
        // appends "& 6 others" and breaks.
        String likedBy = "";
        for (int i = 0; i < this.likes.size(); i++) {
            LikeBasic likeBasic = this.likes.get(i);
            // The untagged "you" entry is used only when the like id is non-zero and the user is
            // the current user. Every other entry carries its user id in the tag for the click
            // listener.
            String userTag = (likeBasic.id == 0 || likeBasic.user.getId().longValue() != CoreApplication.getCurrentUserId()) ? AppUtils.newBuilderWith("<big-name user_id='").append(likeBasic.user.getId()).append("'>").append(likeBasic.user.getAlias()).append("</big-name>").toString() : AppUtils.newBuilderWith("<big-name>").append(this.activity.getString(R.string.you)).append("</big-name>").toString();
            if (i == 0 || this.likes.size() == 1) {
                likedBy = AppUtils.concatStrings(likedBy, userTag);
            } else if (i == 1 && this.likes.size() == 2) {
                likedBy = AppUtils.joinThree(likedBy, "<book-light-13> & </book-light-13>", userTag);
            } else if (i == 2 && this.likes.size() == 3) {
                likedBy = AppUtils.joinThree(likedBy, "<book-light-13> & </book-light-13>", userTag);
            } else if (i != 3 || this.likes.size() != 4) {
                if (i <= 3) {
                    likedBy = AppUtils.joinThree(likedBy, ", ", userTag);
                } else if (this.likes.size() > 4) {
                    ActivityStatistics activityStatistics = this.activityItem.statistics;
                    // Statistics may report fewer likes than were loaded, so the larger of the two
                    // counts is used before subtracting the four names shown.
                    int likes_count = activityStatistics != null ? activityStatistics.getLikes_count() : this.likes.size();
                    if (likes_count <= this.likes.size()) {
                        likes_count = this.likes.size();
                    }
                    likedBy = AppUtils.concatTwo(likedBy, "<book-light-13> & </book-light-13><big-name user_id='others'>").append(likes_count - 4).append(" ").append(this.activity.getString(R.string.others)).append(" </big-name>").toString();
                    break;
                }
            } else {
                likedBy = AppUtils.joinThree(likedBy, "<book-light-13> & </book-light-13>", userTag);
            }
        }
        // The whole tagged list is the format argument of R.string.liked_it.
        likeViewHolder.likesTextView.setText(this.activity.getString(R.string.liked_it, likedBy));
    }

    public static class LikeViewHolder extends FeedViewHolder {
        public final SpannableTextView likesTextView;

        public LikeViewHolder(View view) {
            super(view);
            this.likesTextView = (SpannableTextView) view.findViewById(R.id.likes_text_view);
        }
    }

    @Override
    public LikeViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new LikeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feed_item_comment_like_info, viewGroup, false));
    }

    /**
     * Both bind overloads ignore position because there is at most one row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindLikes((LikeViewHolder) viewHolder);
    }

    /**
     * The whole like list renders in a single summary row, or no row when the list is empty.
     */
    @Override
    public int getItemCount() {
        return this.likes.size() > 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(FeedViewHolder feedViewHolder, int position) {
        bindLikes((LikeViewHolder) feedViewHolder);
    }

    @Override
    public FeedViewHolder createHolder(ViewGroup viewGroup, View view) {
        return null;
    }

    /**
     * activityItem2's statistics supply the others count; they are read only when more than four
     * likes are loaded.
     */
    public LikeFeedAdapter(AdapterConfig adapterConfig, FragmentActivity fragmentActivity, ActivityItem activityItem2) {
        super(adapterConfig, fragmentActivity);
        this.activityItem = activityItem2;
    }
}

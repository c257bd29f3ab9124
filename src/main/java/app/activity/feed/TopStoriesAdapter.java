/*
 * Feed card that shows friends' top stories in a nested list, with a badge for how many are new.
 * On the first bind, countNewStories compares each story's first activity time with the saved
 * last-viewed time. The result is cached in visibleCount, and the last-viewed time is moved to
 * now. Later binds reuse the cached count, so the badge does not drop to zero when the card is
 * rebound.
 */
package app.activity.feed;

import app.recycler.binding.AdapterConfig;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.TopStory;

import app.vintage.BadgeUtils;
import app.ui.adapters.TopStoryAdapter2;

import java.util.ArrayList;
import java.util.List;

public class TopStoriesAdapter extends ActivityFeedAdapter {
    /**
     * Null until the first bind, then kept for the adapter's lifetime, since nothing here resets
     * it.
     */
    public Integer visibleCount;

    public TopStoriesAdapter(AdapterConfig config, FragmentActivity activity) {
        super(config, activity);
    }

    /**
     * Counts stories whose first activity item is strictly newer than the saved time. For example,
     * with a saved time of 1000 ms and stories first created at 900, 1000 and 2000, the result is
     * 1. When no time is stored (the default is 0), every story counts as new. A story with an
     * empty activityItems list throws IndexOutOfBoundsException.
     */
    public static int countNewStories(List<TopStory> topStories) {
        long lastViewed = CoreApplication.instance.getWineListPreferences().getLong("pref_viewed_friends_section", 0);
        if (lastViewed > 0) {
            int result = 0;
            for (TopStory story : topStories) {
                long topStoryTime = story.activityItems.get(0).getCreated_at().getTime();
                if (topStoryTime > lastViewed) {
                    result++;
                }
            }
            return result;
        } else {
            return topStories.size();
        }
    }

    @Override
    public TopStoriesViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_top_story, parent, false);
        TopStoriesViewHolder holder = new TopStoriesViewHolder(itemView);
        // The touch listener on the nested list gets both this adapter and the holder.
        holder.topStoriesList.setOnTouchListener(new FeedTouchListener(this, holder));
        return holder;
    }

    public void bindTopStories(TopStoriesViewHolder holder, int position) {
        ActivityItem topStoriesItem = getItem(position);
        // The item's object must be an ArrayList; its elements are taken to be TopStory without a
        // check.
        List<TopStory> topStories = (ArrayList<TopStory>) topStoriesItem.getObject();
        // The count and the timestamp update run together, once, so the stories seen in this visit
        // are not counted as new on the next visit.
        if (visibleCount == null) {
            visibleCount = countNewStories(topStories);
            CoreApplication.instance.getWineListPreferences().edit()
                    .putLong("pref_viewed_friends_section", System.currentTimeMillis())
                    .apply();
        }
        topStories.size();
        BadgeUtils.updateBadge(visibleCount.intValue(), holder.itemView, false);
        // A new nested adapter is created on every bind. Its VintageRatingCallback keeps both this
        // adapter and the holder.
        TopStoryAdapter2 adapter2 = new TopStoryAdapter2(this.activity, topStories, new VintageRatingCallback(this, holder));
        holder.topStoriesList.setAdapter(adapter2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTopStories((TopStoriesViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        bindTopStories((TopStoriesViewHolder) holder, position);
    }

    @Override
    public FeedViewHolder createHolder(ViewGroup parent, View itemView) {
        return null;
    }

    public static class TopStoriesViewHolder extends FeedViewHolder {
        public final RecyclerView topStoriesList;

        public TopStoriesViewHolder(View itemView) {
            super(itemView);
            // The nested list that receives a fresh adapter on each bind.
            this.topStoriesList = (RecyclerView) itemView.findViewById(R.id.top_stories);
            TextView badge = itemView.findViewById(R.id.badge);
            CardView cardView = itemView.findViewById(R.id.card_view);
        }
    }
}

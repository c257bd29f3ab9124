/*
 * Builds a composite adapter for one activity item: a primary delegate chosen from the item's
 * object type, then a like delegate and a comment delegate, all added to the group's adapters list
 * in that order. The primary delegate is created in the constructor's switch and is then given
 * shared settings. When the type is not handled, only the like and comment delegates are added, so
 * the group still shows those two.
 */
package app.ui.adapters;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.activity.feed.ActivityFeedAdapter;
import app.activity.feed.CommentFeedAdapter;
import app.activity.feed.LikeFeedAdapter;
import app.activity.feed.StoryAdapter;
import app.activity.feed.TopStoriesAdapter;
import app.activity.feed.UserRatedFeedAdapter2;
import app.activity.feed.WebContentFeedAdapter;
import app.recycler.sections.AdapterGroup;
import app.util.AppUtils;

import com.soltator.jsonModels.ActivityItem;
import com.soltator.views.PicassoHelper;

public class ActivityFeedAdapter2 extends AdapterGroup {
    
    public static final String TAG = "t1";
    
    public final ActivityFeedAdapter activeDelegate;
    public LikeFeedAdapter actionsDelegate;
    public CommentFeedAdapter commentDelegate;

    public ActivityFeedAdapter2(FragmentActivity activity, final ActivityItem activityItem, final ActivityFeedAdapter.FeedListener feedListener, CommentFeedAdapter.CommentFeedListener commentFeedListener, boolean hideMetadata) {
        // Shared by the user-rated and story delegates; its author-change hook does nothing.
        ActivityFeedAdapter.FeedCallback feedCallback = new ActivityFeedAdapter.FeedCallback() {
            public final void onIsAuthorChanged() {
            }
        };
        switch (activityItem.object_type.ordinal()) {
        case 0:
            UserRatedFeedAdapter2 userRated = new UserRatedFeedAdapter2(this, activity);
            activeDelegate = userRated;
            userRated.callback = feedCallback;
            userRated.hideMetadata = hideMetadata;
            break;

        case 1:
            activeDelegate = new WebContentFeedAdapter(this, activity);
            break;

        case 7:
            // The activity is cast to PicassoHelper.BlurCallback, so story items need an activity
            // that implements it or the cast throws ClassCastException.
            StoryAdapter story = new StoryAdapter(this, activity, (PicassoHelper.BlurCallback) activity);
            activeDelegate = story;
            story.callback = feedCallback;
            break;

        case 10:
            activeDelegate = new TopStoriesAdapter(this, activity);
            break;

        default:
            // Unhandled ordinals leave activeDelegate null, which the check below relies on to
            // skip configuration and skip adding a primary delegate.
            Log.w(TAG, AppUtils.newBuilderWith("Unhandled type...: ").append(activityItem.object_type).toString());
            activeDelegate = null;
            break;
        }
        if (activeDelegate != null) {
        	activeDelegate.highlightEnabled = true;
            activeDelegate.listener = feedListener;
            // Counts and actions are hidden on the primary delegate, while the like delegate is
            // added as its own adapter right after it.
            activeDelegate.countsHidden = true;
            activeDelegate.actionsHidden = true;
            adapters.add(activeDelegate);
        }
        actionsDelegate = new LikeFeedAdapter(this, activity, activityItem);
        adapters.add(actionsDelegate);
        commentDelegate = new CommentFeedAdapter(this, activity, activityItem, commentFeedListener);
        commentDelegate.highlightEnabled = true;
        adapters.add(commentDelegate);
    }
    
}

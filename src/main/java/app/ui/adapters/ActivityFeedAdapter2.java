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

/**
 * Groups one item's adapters in order: content by object type, then likes, then comments.
 */
public class ActivityFeedAdapter2 extends AdapterGroup {
    
    public static final String TAG = "t1";
    
    public final ActivityFeedAdapter activeDelegate;
    public LikeFeedAdapter actionsDelegate;
    public CommentFeedAdapter commentDelegate;

    public ActivityFeedAdapter2(FragmentActivity activitytype, final ActivityItem activityitem, final ActivityFeedAdapter.FeedListener feedlistener, CommentFeedAdapter.CommentFeedListener commentfeedlistener, boolean flag) {
        // Callback is empty; author changes need no reaction here.
        ActivityFeedAdapter.FeedCallback feedcallback = new ActivityFeedAdapter.FeedCallback() {
            public final void onIsAuthorChanged() {
            }
        };
        // Chosen by enum ordinal, so reordering the object_type constants changes which adapter
        // each type gets.
        switch (activityitem.object_type.ordinal()) {
        case 0:
            UserRatedFeedAdapter2 userRated = new UserRatedFeedAdapter2(this, activitytype);
            activeDelegate = userRated;
            userRated.callback = feedcallback;
            userRated.hideMetadata = flag;
            break;

        case 1:
            activeDelegate = new WebContentFeedAdapter(this, activitytype);
            break;

        case 7:
            StoryAdapter story = new StoryAdapter(this, activitytype, (PicassoHelper.BlurCallback) activitytype);
            activeDelegate = story;
            story.callback = feedcallback;
            break;

        case 10:
            activeDelegate = new TopStoriesAdapter(this, activitytype);
            break;

        // Unknown types log a warning and show only the like and comment sections.
        default:
            Log.w(TAG, AppUtils.newBuilderWith("Unhandled type...: ").append(activityitem.object_type).toString());
            activeDelegate = null;
            break;
        }
        if (activeDelegate != null) {
        	// Counts and actions are hidden in the content adapter because the like adapter below
        	// shows them.
        	activeDelegate.highlightEnabled = true;
            activeDelegate.listener = feedlistener;
            activeDelegate.countsHidden = true;
            activeDelegate.actionsHidden = true;
            adapters.add(activeDelegate);
        }
        // Likes and comments are always added, even when no content adapter matched.
        actionsDelegate = new LikeFeedAdapter(this, activitytype, activityitem);
        adapters.add(actionsDelegate);
        commentDelegate = new CommentFeedAdapter(this, activitytype, activityitem, commentfeedlistener);
        commentDelegate.highlightEnabled = true;
        adapters.add(commentDelegate);
    }
    
}

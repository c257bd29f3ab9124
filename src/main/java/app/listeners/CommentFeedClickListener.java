/*
 * Opens the comment feed for one review when its view is clicked. It reads the id and like count
 * of the review's activity record and passes them as extras to a new CommentFeedActivity, started
 * from the wine-list result screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

public class CommentFeedClickListener implements View.OnClickListener
{
    public final WineListResultActivity activity;
    public final ReviewBackend backend;

    public CommentFeedClickListener(WineListResultActivity activity, ReviewBackend review)
    {
        this.activity = activity;
        this.backend = review;
    }

    @Override
    public void onClick(View view)
    {
        WineListResultActivity activity = this.activity;

        long activityId = backend.activity.id;
        // A review whose activity has no statistics object is shown with 0 likes rather than
        // failing.
        int likesCount;
        if(backend.activity.statistics != null)
        {
            likesCount = backend.activity.statistics.getLikes_count();
        }
        else
        {
            likesCount = 0;
        }

        Intent intent = new Intent(activity, CommentFeedActivity.class);
        // The id is put as a long under "activity_id" and the count as an int under "total_likes",
        // so the receiving screen must read them with those keys and types.
        intent.putExtra("activity_id", activityId);
        intent.putExtra("total_likes", likesCount);
        activity.startActivity(intent);
    }
}

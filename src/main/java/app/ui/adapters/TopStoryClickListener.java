/*
 * Opens a top story's comments. It notifies the adapter's listener, logs a top-stories open event
 * with the story type's tracking name, then asks the adapter to open the comments. The adapter's
 * listener must be a VintageRatingCallback, or the cast throws before anything is logged.
 */
package app.ui.adapters;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.TopStory;

import app.analytics.Analytics;
import app.activity.feed.VintageRatingCallback;

import java.io.Serializable;

public final class TopStoryClickListener implements View.OnClickListener
{
    public final TopStoryAdapter adapter;
    public final TopStory story;
    
    @Override
    public final void onClick(final View view) {
        ((VintageRatingCallback) adapter.listener).onTopStoryOpened();
        Analytics.Event event = Analytics.Event.FEED_TOP_STORIES_OPEN;
        Serializable[] params = {"type", story.type.getTrackingTypeName()};
        CoreApplication.instance.logEventWithPayload(event, params);
        adapter.openComments(story);
    }

    public TopStoryClickListener(TopStoryAdapter adapter, TopStory story) {
        this.adapter = adapter;
        this.story = story;
    }
}

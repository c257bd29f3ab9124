/*
 * Opens a top story's comments on a tap in three steps, in order. It tells the adapter's listener
 * a story was opened, logs the top stories open event with the story type's tracking name, and
 * then asks the adapter to open comments for that story.
 */
package app.ui.adapters;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.TopStory;

import java.io.Serializable;

import app.analytics.Analytics;

public final class TopStoryOpenListener implements View.OnClickListener {
    public final TopStoryAdapter adapter;
    public final TopStory topStory;

    public TopStoryOpenListener(TopStoryAdapter topStoryAdapter, TopStory topStory) {
        this.adapter = topStoryAdapter;
        this.topStory = topStory;
    }

    public final void onClick(View view) {
        TopStoryAdapter topStoryAdapter = this.adapter;
        TopStory topStory = this.topStory;
        topStoryAdapter.listener.onTopStoryOpened();
        Analytics.Event event = Analytics.Event.FEED_TOP_STORIES_OPEN;
        Serializable[] payload = new Serializable[]{"type", topStory.type.getTrackingTypeName()};
        CoreApplication.instance.logEventWithPayload(event, payload);
        topStoryAdapter.openComments(topStory);
    }
}

/*
 * Responds to a tap on a top story by notifying the adapter's listener first. It then records the
 * top stories open analytics event, keyed "type" with the story type's tracking name, and finally
 * has the adapter open the story's comments.
 */
package app.ui.adapters;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.TopStory;

import java.io.Serializable;

import app.analytics.Analytics;

public final class TopStoryTrackingListener implements View.OnClickListener {
    public final TopStoryAdapter adapter;
    public final TopStory topStory;

    public TopStoryTrackingListener(TopStoryAdapter topStoryAdapter, TopStory topStory) {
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

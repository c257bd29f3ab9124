/*
 * Opens a feed top story. It tells the adapter's listener the story was opened and logs an
 * analytics event tagged with the story's tracking type. When the story has activity items, it
 * starts the activities screen with their ids and a fixed subtitle.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.jsonModels.TopStory;

import app.analytics.Analytics;
import app.activity.feed.VintageRatingCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public final class TopStoryClickListener2 implements View.OnClickListener {
    public final TopStoryAdapter presenter;
    public final TopStory topStory;

    @Override
    public final void onClick(View view) {
        TopStoryAdapter topStoryAdapter = this.presenter;
        TopStory topStory = this.topStory;
        ((VintageRatingCallback) topStoryAdapter.listener).onTopStoryOpened();
        Analytics.Event event = Analytics.Event.FEED_TOP_STORIES_OPEN;
        // Payload is key/value pairs: the key "type", then the story type's tracking name.
        Serializable[] payload = {"type", topStory.type.getTrackingTypeName()};
        CoreApplication.instance.logEventWithPayload(event, payload);
        // Stories without activity items are still reported and logged but open nothing.
        if (topStory.activityItems != null && !topStory.activityItems.isEmpty()) {
            ArrayList activityIds = new ArrayList();
            Iterator<Activity> it = topStory.activityItems.iterator();
            while (it.hasNext()) {
                activityIds.add(it.next().getId());
            }
            Intent intent = new Intent();
            // The screen is addressed by class name within the package of the adapter's activity.
            intent.setClassName(topStoryAdapter.activity, "com.soltator.activities.ActivitiesActivity");
            // ArrayList is Serializable, so the ids travel as one serializable extra in story
            // order.
            intent.putExtra("activity_item_ids", activityIds);
            intent.putExtra("subtitle", topStoryAdapter.activity.getString(R.string.went_scan_crazy));
            topStoryAdapter.activity.startActivity(intent);
        }
    }

    public TopStoryClickListener2(TopStoryAdapter topStoryAdapter, TopStory topStory) {
        this.presenter = topStoryAdapter;
        this.topStory = topStory;
    }
}

/*
 * Click handler for a web content card. When the content has a URL, it logs an analytics event
 * describing the activity and the content. It then opens the URL in a custom tab through the
 * launcher obtained from the adapter's activity. An empty or null URL makes the click do nothing.
 */
package app.activity.feed;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.WebContent;

import app.analytics.Analytics;
import d.v.callbacks.RatingSource;
import app.vintage.CustomTabLauncher;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public final class WebContentClickListener implements View.OnClickListener {
    public final WebContentFeedAdapter feedController;
    public final ActivityItem activityItem;
    public final WebContent webContent;

    @Override
    public final void onClick(View v) {
        WebContentFeedAdapter webContentFeedAdapter = this.feedController;
        WebContent webContent2 = this.webContent;
        ActivityItemBase activityItemBase = this.activityItem;
        Objects.requireNonNull(webContentFeedAdapter);
        if (!TextUtils.isEmpty(webContent2.getUrl())) {
            // Any exception while building or logging the event is logged and swallowed, including
            // a null verb or missing statistics, so the link still opens.
            try {
                Analytics.Event event = Analytics.Event.HOME_BUTTON_WEB_CONTENT;
                // Fourteen slots hold seven key, value pairs.
                Serializable[] payload = new Serializable[14];
                payload[0] = "Activity id";
                payload[1] = activityItemBase.id;
                payload[2] = "Activity verb";
                payload[3] = activityItemBase.verb.toString();
                payload[4] = "Activity like count";
                payload[5] = activityItemBase.statistics.getLikes_count();
                payload[6] = "Activity comment count";
                payload[7] = activityItemBase.statistics.getComments_count();
                // Elapsed milliseconds since occurred_at are divided by 86400000, the milliseconds
                // in a day, with truncation, so 36 hours gives 1. A missing occurred_at gives 0.
                payload[8] = "Activity age";
                // age in whole days
                payload[9] = activityItemBase.occurred_at != null ? Integer.valueOf((int) ((new Date().getTime() - activityItemBase.occurred_at.getTime()) / 86400000L)) : 0;
                payload[10] = "Web content headline";
                payload[11] = webContent2.getHeadline();
                payload[12] = "Web content title";
                payload[13] = webContent2.getTitle();
                CoreApplication.instance.logEventWithPayload(event, payload);
            } catch (Exception e) {
                Log.e(WebContentFeedAdapter.TAG, "Exception : ", e);
            }
            String url = webContent2.getUrl();
            // The adapter's activity must implement RatingSource, or the cast throws
            // ClassCastException. The launcher receives the URL, the title, the literal "Article",
            // two nulls and the adapter's TAG before launching.
            CustomTabLauncher filter = ((RatingSource) webContentFeedAdapter.activity).getFilter();
            filter.setUrl(url, webContent2.getTitle(), "Article", null, null, WebContentFeedAdapter.TAG);
            filter.launchCustomTab();
        }
    }

    public WebContentClickListener(WebContentFeedAdapter feedController, WebContent webContent, ActivityItem activityItem) {
        this.feedController = feedController;
        this.webContent = webContent;
        this.activityItem = activityItem;
    }
}

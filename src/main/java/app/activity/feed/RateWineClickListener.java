/*
 * Click handler for the welcome header's rate-a-wine button. It logs a FRIENDS_STORIES_NEW
 * analytics event with a Type and Rate payload, then starts the wine list activity by class name
 * from the header adapter's hosting activity.
 */
package app.activity.feed;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;

import app.analytics.Analytics;

import java.io.Serializable;
import java.util.Objects;

public final class RateWineClickListener implements View.OnClickListener {
    public final WelcomeHeaderAdapter header;

    @Override
    public final void onClick(View view) {
        ActivityFeedAdapter adapter = this.header;
        // Throws NullPointerException at click time if the listener was built without a header.
        Objects.requireNonNull(adapter);
        Analytics.Event event = Analytics.Event.FRIENDS_STORIES_NEW;
        Serializable[] payload = new Serializable[]{"Type", "Rate"};
        CoreApplication.instance.logEventWithPayload(event, payload);
        Intent intent = new Intent();
        intent.setClassName(adapter.activity, "com.soltator.activities.MyWineListActivity");
        adapter.activity.startActivity(intent);
    }

    public RateWineClickListener(WelcomeHeaderAdapter header) {
        this.header = header;
    }
}

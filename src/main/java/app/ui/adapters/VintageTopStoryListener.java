/*
 * Opens the vintage details screen for the vintage behind a top story when tapped. It notifies the
 * adapter's listener and logs the top stories open event with the story type's tracking name. It
 * then builds a details intent from the adapter's activity, tagged with the news feed as its
 * source, and launches it.
 */
package app.ui.adapters;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.TopStory;

import java.io.Serializable;

import app.analytics.Analytics;
import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;

public final class VintageTopStoryListener implements View.OnClickListener {
    public final TopStoryAdapter adapter;
    public final TopStory topStory;
    public final UserVintage userVintage;

    public VintageTopStoryListener(TopStoryAdapter topStoryAdapter, TopStory topStory, UserVintage userVintage) {
        this.adapter = topStoryAdapter;
        this.topStory = topStory;
        this.userVintage = userVintage;
    }

    public final void onClick(View view) {
        TopStoryAdapter topStoryAdapter = this.adapter;
        TopStory topStory = this.topStory;
        UserVintage userVintage = this.userVintage;
        topStoryAdapter.listener.onTopStoryOpened();
        Analytics.Event event = Analytics.Event.FEED_TOP_STORIES_OPEN;
        Serializable[] payload = new Serializable[]{"type", topStory.type.getTrackingTypeName()};
        CoreApplication.instance.logEventWithPayload(event, payload);
        FragmentActivity fragmentActivity = topStoryAdapter.activity;
        VintageDetailsIntentBuilder vintageDetailsIntentBuilder = new VintageDetailsIntentBuilder(fragmentActivity);
        // Only the vintage id is taken from the UserVintage; the rest of it is not passed on.
        vintageDetailsIntentBuilder.setVintageId(userVintage.getVintage_id());
        vintageDetailsIntentBuilder.fromScreen = TrackingSource.NEWSFEED;
        vintageDetailsIntentBuilder.launch();
    }
}

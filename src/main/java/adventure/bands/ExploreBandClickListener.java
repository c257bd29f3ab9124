/*
 * Handles the show-all tap on an explore band. It logs a MARKET_ACTION_BAND analytics event, then
 * opens ExploreResultsActivity with a data URI built from the band's explore query.
 */
package adventure.bands;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.models.ExploreBand;

import app.analytics.Analytics;
import app.vintage.SearchIntents;

import java.io.Serializable;

public final class ExploreBandClickListener implements View.OnClickListener {

    public final ExploreBandBinder owner;
    public final ExploreBand band;

    public ExploreBandClickListener(ExploreBandBinder owner, ExploreBand band) {
        this.owner = owner;
        this.band = band;
    }

    @Override
    public final void onClick(View v) {
        ExploreBandBinder owner = this.owner;
        ExploreBand band = this.band;
        Analytics.Event event = Analytics.Event.MARKET_ACTION_BAND;
        // The payload alternates keys and values: three pairs, for band type, article ID and
        // action.
        Serializable[] payload = new Serializable[6];
        payload[0] = "Band type";
        String articleId = owner.articleId;
        // A non-null articleId picks the editorial label and null picks the explore-band one; the
        // ID itself is logged even when it is null.
        payload[1] = articleId != null ? "Today-editorial" : "Evdazo explore band";
        payload[2] = "Article ID";
        payload[3] = articleId;
        payload[4] = "Action";
        payload[5] = "Show all wines";
        CoreApplication.instance.logEventWithPayload(event, payload);
        Intent intent = new Intent();
        // The target is named by a string, so the class is only resolved when the activity starts.
        intent.setClassName(owner.context, "com.soltator.activities.ExploreResultsActivity");
        intent.setData(Uri.parse(SearchIntents.toSearchUri(band.exploreQuery)));
        owner.context.startActivity(intent);
    }
}

/*
 * Opens the winery sponsorship screen with a shared-element transition from the tapped card, then
 * logs the open event with the winery and vintage ids.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.soltator.CoreApplication;
import com.soltator.activities.WinerySponsorshipActivity;

import app.analytics.Analytics;

import java.io.Serializable;

import soltator.web.app.R;

public final class WinerySponsorshipClickListener implements View.OnClickListener {
  public final WinerySponsorshipAdapter host;
  public final WinerySponsorshipAdapter.SponsorshipViewHolder sponsorship;

  public WinerySponsorshipClickListener(WinerySponsorshipAdapter host, WinerySponsorshipAdapter.SponsorshipViewHolder sponsorship) {
    this.host = host;
    this.sponsorship = sponsorship;
  }

  @Override
  public final void onClick(View ignore) {
    WinerySponsorshipAdapter host = this.host;
    WinerySponsorshipAdapter.SponsorshipViewHolder sponsorship = this.sponsorship;
    Intent intent = new Intent(host.activity, WinerySponsorshipActivity.class);
    // The sponsorship comes from the adapter, not the holder; the holder only provides the views
    // for the transition.
    intent.putExtra("ARG_WINERY_SPONSORSHIP_BACKEND", host.sponsorship);

    // Two views are shared: the whole card and the winery image. Each is tagged with a transition
    // name from string resources, which the target screen must also use for the animation to
    // match.
    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(host.activity, 
      new Pair<>(sponsorship.itemView, host.activity.getString(R.string.shared_element_sponsorship_card)), 
      new Pair<>(sponsorship.wineryImage, host.activity.getString(R.string.shared_element_winery_image)));
      
    host.activity.startActivity(intent, options.toBundle());
    Analytics.Event event = Analytics.Event.WINE_MEET_WINERY_OPEN;
    // Pairs of key and value, giving the winery id and vintage id held on the adapter.
    Serializable[] payload = {
      "winery_id", host.wineryId,
      "vintage_id", host.vintageId
    };
    // Logged after the start call, so the event is recorded even while the transition is running.
    CoreApplication.instance.logEventWithPayload(event, payload);
  }
}

/*
 * Opens the wine club screen when the banner's learn-more view is tapped, after logging an open
 * action with the club id.
 */
package app.market.band2;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.WineClub;
import soltator.web.app.R;
import com.soltator.elbevik.activities.WineClubMainActivity;

import app.analytics.Analytics;

import java.io.Serializable;

public final class WineClubBannerClickListener implements View.OnClickListener {
    public final WineClubBannerSection section;

    public WineClubBannerClickListener(WineClubBannerSection wineClubBannerSection) {
        this.section = wineClubBannerSection;
    }

    @Override
    public final void onClick(View view) {
        WineClubBannerSection wineClubBannerSection = this.section;
        // The band's first item is cast to WineClub; it is the club that loadData passed to
        // onLoaded.
        WineClub wineClub = (WineClub) wineClubBannerSection.getItem(0);
        CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_ACTION_BAND, new Serializable[]{"Band type", "Wine club banner", "Club ID", wineClub.id, "Action", "Open"});
        Intent intent = new Intent(wineClubBannerSection.activity, WineClubMainActivity.class);
        intent.putExtra("wine club id", wineClub.id);
        // Started for a result with request code 7653, passing the club id under the "wine club
        // id" extra.
        wineClubBannerSection.activity.startActivityForResult(intent, 7653);
        // The same zoom_enter animation is used for both the entering and the leaving screen.
        wineClubBannerSection.activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_enter);
    }
}

/*
 * Market band promoting the first wine club returned for the user's state code, shown only when
 * the user holds no non-inactive subscription to it. loadData checks remote flags and
 * connectivity, then makes blocking calls for the clubs, the user's subscriptions and the status
 * of the first subscription to that club. It calls onLoaded with the club or onError otherwise,
 * and stores WineClubUtils.hasActiveSubscription's answer in preferences. The view holder plays a
 * banner video through BannerVideoListener and opens the club through WineClubBannerClickListener.
 */
package app.market.band2;

import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscription;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import soltator.web.app.R;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.bands.MarketBandType;
import app.callbacks.BandCallback;
import app.market.band.BandAdapter;
import app.checkout3.WineClubUtils;
import app.vintage.FeatureFlag;
import app.vintage.RemoteConfigManager;
import app.checkout.util.CheckoutUtils;
import app.sections.BandContext;

import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class WineClubBannerSection extends BandAdapter {
    /**
     * Log tag used by BannerVideoListener.
     */
    public static String TAG = "e2";
    /**
     * Shared with BannerVideoListener, which creates and releases it, and with
     * VideoPreparedListener, which starts it; it is null before the first surface and after each
     * release.
     */
    public MediaPlayer player;
    /**
     * Set to true on every loadData call, before any check.
     */
    public boolean requested;
    public FragmentActivity activity;

    public WineClubBannerSection(BandContext bandContext, FragmentActivity fragmentActivity) {
        super(bandContext);
        this.activity = fragmentActivity;
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.WINE_CLUB_BANNER;
    }

    @Override
    public String getTitle() {
        return "Wine club banner";
    }

    @Override
    public synchronized void loadData(BandCallback bandCallback) throws IOException {
        this.requested = true;
        // The band needs the entry-points flag at exactly 1, a shop position of 0 or more and a
        // connection; otherwise it ends in onError.
        if (RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.wine_club_entry_points) == 1 && RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.wine_club_shop_position) >= 0 && CheckoutUtils.isOnline()) {
            retrofit2.Response clubsResponse = ApiClient.getInstance().getApi().getWineClubs(ApiClient.getStateCode()).execute();
            if (clubsResponse.isSuccessful()) {
                List clubs = (List) clubsResponse.body();
                if (clubs != null && !clubs.isEmpty()) {
                    // Only the first club in the list is offered.
                    WineClub wineClub = (WineClub) clubs.get(0);
                    retrofit2.Response subscriptionsResponse = ApiClient.getInstance().getApi().getWineClubUserSubscriptions().execute();
                    if (subscriptionsResponse.isSuccessful()) {
                        List<WineClubSubscription> subscriptions = (List) subscriptionsResponse.body();
                        // The stored flag is computed from the whole subscription list and written
                        // before this club is checked.
                        CoreApplication.instance.getWineListPreferences().edit().putBoolean("WINE_CLUB_SUBSCRIBED", WineClubUtils.hasActiveSubscription(subscriptions)).apply();
                        boolean isSubscribed = false;
                        if (subscriptions != null && !subscriptions.isEmpty()) {
                            Iterator iterator = subscriptions.iterator();
                            while (true) {
                                if (iterator.hasNext()) {
                                    WineClubSubscription wineClubSubscription = (WineClubSubscription) iterator.next();
                                    if (wineClub.id == wineClubSubscription.wineClubId) {
                                        // Only the first subscription to this club is checked
                                        retrofit2.Response infoResponse = ApiClient.getInstance().getApi().getSubscriptionInfo(wineClub.id, wineClubSubscription.id).execute();
                                        if (infoResponse.isSuccessful()) {
                                            // Any status other than INACTIVE counts as subscribed;
                                            // an unsuccessful info call leaves isSubscribed false,
                                            // so the banner is still shown.
                                            if (!SubscriptionStatus.INACTIVE.equals(((WineClubSubscriptionInfo) infoResponse.body()).status)) {
                                                isSubscribed = true;
                                            }
                                        }
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                        // No matching subscription, or an inactive one, shows the banner and logs
                        // the band as shown.
                        if (!isSubscribed) {
                            CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_SHOW_BAND, new Serializable[]{"Band type", "Wine club banner", "Club ID", wineClub.id});
                            bandCallback.onLoaded(wineClub);
                            return;
                        }
                    }
                } else {
                    // A null or empty club list stores the user as not subscribed and ends in
                    // onError.
                    CoreApplication.instance.getWineListPreferences().edit().putBoolean("WINE_CLUB_SUBSCRIBED", false).apply();
                }
            }
        }
        // Reached after a failed flag or connectivity check, an unsuccessful clubs or
        // subscriptions response, an empty club list or a subscription found not inactive.
        bandCallback.onError();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        BannerViewHolder bannerViewHolder = new BannerViewHolder(inflateView(R.layout.wine_club_banner, viewGroup));
        // Each new holder gets its own video listener, so playback follows that holder's surface.
        bannerViewHolder.videoView.setSurfaceTextureListener(new BannerVideoListener(this, bannerViewHolder));
        bannerViewHolder.learnMoreView.setOnClickListener(new WineClubBannerClickListener(this));
        return bannerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Nothing is bound per position; the holder is fully wired in onCreateViewHolder.
        BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public View learnMoreView;
        public TextureView videoView;

        public BannerViewHolder(View view) {
            super(view);
            this.videoView = (TextureView) view.findViewById(R.id.video);
            this.learnMoreView = view.findViewById(R.id.learn_more);
        }
    }
}

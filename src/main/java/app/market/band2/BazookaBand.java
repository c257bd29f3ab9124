/*
 * Shows each campaign as a card with a background image, a foreground image, an optional HTML
 * headline and, when the campaign has a deeplink, a click handler. Items come from the band by
 * position, and each bind logs the band as shown together with the headline.
 */
package app.market.band2;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bands.MarketBandType;
import app.market.band.BandAdapter;
import app.sections.BandContext;

import com.squareup.picasso.Picasso;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.EvdazoCampaign;

public class BazookaBand extends BandAdapter<EvdazoCampaign, RecyclerView.ViewHolder> {


    public final Context context;

    public BazookaBand(BandContext baseActionSection, Context context) {
        super(baseActionSection);
        this.context = context;
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.BAZOOKA;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final BazookaViewHolder mHolder = (BazookaViewHolder) holder;
        final EvdazoCampaign campaign = getItem(position);
        // Picasso loads each image asynchronously into the recycled holder's views.
        Picasso.get().load(campaign.cardBackgroundImage).into(mHolder.backgroundView, null);
        Picasso.get().load(campaign.cardForegroundImage).into(mHolder.foregroundView, null);
        if (TextUtils.isEmpty(campaign.headline)) {
            // The message view is hidden for an empty headline and made visible again otherwise.
            // A recycled holder that was hidden is shown again when a later campaign has a
            // headline.
            mHolder.messageView.setVisibility(View.GONE);
        } else {
            mHolder.messageView.setVisibility(View.VISIBLE);
            // Html.fromHtml renders the tags in the headline as styled text.
            mHolder.messageView.setText(Html.fromHtml(campaign.headline));
        }
        if (campaign.deeplink != null) {
            // Cleared when there is no deeplink, so a recycled card does not keep the previous
            // campaign's handler.
            mHolder.itemView.setOnClickListener(new EvdazoBandClickListener(BazookaBand.this, campaign, position));
        } else {
            mHolder.itemView.setOnClickListener(null);
        }
        // Logged on every bind, so a card scrolled back into view is counted again.
        trackBandShown(position, "Message", campaign.headline);
    }

    /**
     * Holds the three views looked up from the market_bazooka_intro layout.
     */
    public static class BazookaViewHolder extends RecyclerView.ViewHolder {
        public final ImageView backgroundView;
        public final ImageView foregroundView;
        public final TextView messageView;

        public BazookaViewHolder(View itemView) {
            super(itemView);
            backgroundView = (ImageView)itemView.findViewById(R.id.background);
            foregroundView = (ImageView)itemView.findViewById(R.id.foreground);
            messageView = (TextView)itemView.findViewById(R.id.message);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BazookaViewHolder(inflateView(R.layout.market_bazooka_intro, parent));
    }


    @Override
    public String getBandTitle() {
        return "Bazooka";
    }


}

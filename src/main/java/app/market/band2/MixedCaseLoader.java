/*
 * Market band that fetches one mixed case for the current user and renders it as a card. loadData
 * builds a campaign with fixed case filters, fetches the first matching case synchronously and
 * hands the campaign to the callback even when no case was found. onBindViewHolder clears the
 * recycled card, then either fills it with price, texts, images and click handling or hides it
 * when the campaign holds no case.
 */
package app.market.band2;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.CaseParameters;
import com.soltator.restmanager.jsonModels.EvdazoCampaign;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.views.FancyPriceView;
import com.soltator.views.PicassoHelper;

import app.api.ApiClient;
import app.bands.MarketBandType;
import app.callbacks.BandCallback;
import app.market.actions.MixedCaseHelper;
import app.market.band.BandAdapter;
import app.sections.BandContext;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.MemoryPolicy;
import app.util.AppUtils;

import java.io.IOException;

/**
 * Band showing one evdazo mixed case: a price, six bottle images and a shipping note.
 */
public class MixedCaseLoader extends BandAdapter {
    public FragmentActivity activity;

    public MixedCaseLoader(BandContext bandContext, FragmentActivity fragmentActivity) {
        super(bandContext);
        this.activity = fragmentActivity;
    }

    /**
     * Returns the first of the user's mixed cases filtered by the given parameters, or null when
     * the parameters are null, the response is unsuccessful or the call throws IOException; other
     * exceptions propagate to the caller.
     */
    public static MixedCase fetchMixedCase(CaseParameters caseParameters) {
        if (caseParameters != null) {
            try {
                // Blocking call carrying the current user id, every filter from caseParameters and
                // the state code from ApiClient.
                retrofit2.Response response = ApiClient.getInstance().getApi().getUserMixedCases(CoreApplication.getCurrentUserId(), caseParameters.wineStyleId, null, null, caseParameters.maxCasePrice, caseParameters.minBottlePrice, null, caseParameters.offersOnly, caseParameters.minRating, caseParameters.merchantId, caseParameters.wineTypeIds, caseParameters.countryCodes, caseParameters.grapeIds, caseParameters.grapeFilter, caseParameters.regionIds, ApiClient.getStateCode()).execute();
                if (response.isSuccessful()) {
                    return MixedCaseHelper.getFirstCase((MixedCases) response.body());
                }
            } catch (IOException unused) {
            }
        }
        return null;
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.EVDAZO_MIXED_CASE;
    }

    @Override
    public String getTitle() {
        return "Evdazo mixed case";
    }

    @Override
    public void loadData(BandCallback bandCallback) {
        // Only the case filters and an empty background image are set on this new campaign, so no
        // background is loaded and the texts stay as the new object left them.
        EvdazoCampaign evdazoCampaign = new EvdazoCampaign();
        evdazoCampaign.caseParameters = new CaseParameters();
        // Fixed filters: style id 47, bottles priced from 0 and a case price of at most 1000.
        evdazoCampaign.caseParameters.wineStyleId = 47L;
        evdazoCampaign.caseParameters.minBottlePrice = Float.valueOf(0.0f);
        evdazoCampaign.caseParameters.maxCasePrice = Float.valueOf(1000.0f);
        evdazoCampaign.cardBackgroundImage = "";
        StringBuilder b = AppUtils.newBuilderWith("styleId: ");
        b.append(evdazoCampaign.caseParameters.wineStyleId);
        b.toString();
        // The fetch can yield null; the campaign is still passed on, and onBindViewHolder then
        // hides its card.
        evdazoCampaign.loadedMixedCase = fetchMixedCase(evdazoCampaign.caseParameters);
        bandCallback.onLoaded(evdazoCampaign);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Each new holder finds its views once, so binding does no lookups.
        return new MixedCaseViewHolder(inflateView(R.layout.market_evdazo_mixed_case, viewGroup));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MixedCaseViewHolder mixedCaseViewHolder = (MixedCaseViewHolder) viewHolder;
        EvdazoCampaign evdazoCampaign = (EvdazoCampaign) getItem(position);
        // View holders are recycled, so the price, texts and shipping note of an earlier campaign
        // are cleared before anything new is bound.
        mixedCaseViewHolder.price.reset();
        mixedCaseViewHolder.whatsInCaseButton.setText((CharSequence) null);
        mixedCaseViewHolder.heading.setText((CharSequence) null);
        mixedCaseViewHolder.subHeading.setText((CharSequence) null);
        // It is set visible again only when the case qualifies for free shipping.
        mixedCaseViewHolder.shippingIncludedGroup.setVisibility(View.GONE);
        if (evdazoCampaign.loadedMixedCase != null) {
            // Visibility is set back to VISIBLE because the same holder may have been hidden for a
            // campaign without a case.
            mixedCaseViewHolder.itemView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(evdazoCampaign.cardBackgroundImage)) {
                RequestCreator backgroundRequest = Picasso.get().load(evdazoCampaign.cardBackgroundImage);
                // Both memory policies skip reading from and writing to Picasso's memory cache;
                // fit() resizes to the ImageView's measured size, and no callback is given.
                backgroundRequest.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                backgroundRequest.fit();
                backgroundRequest.into(mixedCaseViewHolder.background, null);
            }
            if (!TextUtils.isEmpty(evdazoCampaign.cardForegroundImage)) {
                RequestCreator foregroundRequest = Picasso.get().load(evdazoCampaign.cardForegroundImage);
                foregroundRequest.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                foregroundRequest.fit();
                foregroundRequest.into(mixedCaseViewHolder.foreground, null);
            }
            // The total is rounded up to a whole amount, so 89.20 becomes 90.0, and it is shown in
            // the currency of the first item; an empty contents list throws here.
            mixedCaseViewHolder.price.setPrice((float) Math.ceil((double) evdazoCampaign.loadedMixedCase.totalPrice), evdazoCampaign.loadedMixedCase.contents.get(0).item.price.currency);
            mixedCaseViewHolder.whatsInCaseButton.setText(evdazoCampaign.actionButton);
            mixedCaseViewHolder.heading.setText(evdazoCampaign.headline);
            mixedCaseViewHolder.subHeading.setText(evdazoCampaign.subheader);
            // Each of the first three items fills two bottle views, so the six bottles show items
            // 0, 0, 1, 1, 2, 2; a case with fewer than three items throws.
            loadBottleImage(0, mixedCaseViewHolder.bottle1, evdazoCampaign.loadedMixedCase);
            loadBottleImage(0, mixedCaseViewHolder.bottle2, evdazoCampaign.loadedMixedCase);
            loadBottleImage(1, mixedCaseViewHolder.bottle3, evdazoCampaign.loadedMixedCase);
            loadBottleImage(1, mixedCaseViewHolder.bottle4, evdazoCampaign.loadedMixedCase);
            loadBottleImage(2, mixedCaseViewHolder.bottle5, evdazoCampaign.loadedMixedCase);
            loadBottleImage(2, mixedCaseViewHolder.bottle6, evdazoCampaign.loadedMixedCase);
            // caseBackgroundImage is not drawn on this card; it is only passed to
            // PicassoHelper.fetch when present.
            if (evdazoCampaign.caseBackgroundImage != null) {
                PicassoHelper.fetch(Uri.parse(evdazoCampaign.caseBackgroundImage));
            }
            // One listener serves both the button and the whole card, so both taps are handled the
            // same way.
            MixedCaseClickListener mixedCaseClickListener = new MixedCaseClickListener(this, evdazoCampaign);
            mixedCaseViewHolder.whatsInCaseButton.setOnClickListener(mixedCaseClickListener);
            mixedCaseViewHolder.itemView.setOnClickListener(mixedCaseClickListener);
            if (evdazoCampaign.loadedMixedCase.qualifyFreeShipping) {
                // Country code "us" gets the shipping-included text, and any other country gets
                // the free-shipping text.
                mixedCaseViewHolder.shippingIncludedText.setText("us".equals(ApiClient.getCountryCode()) ? R.string.shipping_included : R.string.free_shipping);
                mixedCaseViewHolder.shippingIncludedGroup.setVisibility(View.VISIBLE);
            }
        } else {
            // A card without a case is hidden and does nothing when clicked.
            mixedCaseViewHolder.itemView.setVisibility(View.GONE);
            // Listeners are cleared as well, because a recycled holder may still carry the
            // listener of a campaign that had a case.
            mixedCaseViewHolder.whatsInCaseButton.setOnClickListener(null);
            mixedCaseViewHolder.itemView.setOnClickListener(null);
        }
        // Tracked on every bind with the campaign id, hidden cards included.
        trackBandShown(position, "Id", evdazoCampaign.config.campaignId);
    }

    /**
     * Loads the large bottle image of item itemIndex into the view, skipping the memory cache.
     */
    public final void loadBottleImage(int itemIndex, ImageView imageView, MixedCase mixedCase) {
        // Every link of this chain must be non-null and itemIndex must fall within contents, or
        // the call throws.
        RequestCreator request = Picasso.get().load(mixedCase.contents.get(itemIndex).item.vintage.image.variations.bottle_large);
        request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        request.fit();
        request.into(imageView, null);
    }

    public static class MixedCaseViewHolder extends RecyclerView.ViewHolder {
        public final ImageView background;
        public final ImageView bottle1;
        public final ImageView bottle2;
        public final ImageView bottle3;
        public final ImageView bottle4;
        public final ImageView bottle5;
        public final ImageView bottle6;
        public final TextView heading;
        public final ImageView foreground;
        public final FancyPriceView price;
        public final TextView shippingIncludedText;
        public final Group shippingIncludedGroup;
        public final TextView subHeading;
        public final Button whatsInCaseButton;

        public MixedCaseViewHolder(View view) {
            super(view);
            this.whatsInCaseButton = (Button) view.findViewById(R.id.whats_in_the_case);
            this.heading = (TextView) view.findViewById(R.id.heading);
            this.subHeading = (TextView) view.findViewById(R.id.sub_heading);
            this.background = (ImageView) view.findViewById(R.id.background);
            this.foreground = (ImageView) view.findViewById(R.id.foreground);
            this.bottle1 = (ImageView) view.findViewById(R.id.bottle_1);
            this.bottle2 = (ImageView) view.findViewById(R.id.bottle_2);
            this.bottle3 = (ImageView) view.findViewById(R.id.bottle_3);
            this.bottle4 = (ImageView) view.findViewById(R.id.bottle_4);
            this.bottle5 = (ImageView) view.findViewById(R.id.bottle_5);
            this.bottle6 = (ImageView) view.findViewById(R.id.bottle_6);
            this.price = (FancyPriceView) view.findViewById(R.id.price);
            this.shippingIncludedText = (TextView) view.findViewById(R.id.shipping_included_text);
            this.shippingIncludedGroup = (Group) view.findViewById(R.id.shipping_included_group);
        }
    }
}

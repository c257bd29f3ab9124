/*
 * Builds a full-screen takeover that promotes one vintage taken from the first card of the server
 * banner passed in the arguments. onCreateView checks in turn for the banner, the card, the
 * vintage and a positive price for that vintage, and finishes the host activity as soon as one is
 * missing. Otherwise it fills the header, the messages, the rating, the bottle image, the price
 * and the struck-through old price, and starts a background thread that loads either country text
 * or reviews, depending on the card type. The vintage, userVintage and bottleView fields set there
 * are what onBannerAccepted later uses to open the vintage details screen with a shared bottle
 * transition.
 */
package com.soltator.fragments.takeover;

import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.Card;
import com.soltator.models.BannerType;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.SpannableTextView;

import app.checkout.util.CheckoutUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.ui.adapters.PerfectBottleAdapter;
import app.database.WineDatabaseHelper;
import app.takeover.callbacks.LoadCountryRunnable;
import app.takeover.callbacks.LoadReviewRunnable;
import app.takeover.callbacks.WinePromoClickListener;
import app.vintage.PriceBadgeHelper;
import app.vintage.RichTextRenderer;
import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;
import app.vintage.VintageHelper;

import java.util.List;

import soltator.web.app.R;

public class WinePromoFragment extends BaseFragment {
    /**
     * Assigned in onCreateView and handed to the details intent as the shared view, so it must be
     * the same ImageView that shows the bottle image.
     */
    public ImageView bottleView;

    /**
     * Set during onCreateView from the card, and left unset when an early check fails; the click
     * listener and the runnables created there all receive this fragment.
     */
    public Vintage vintage;
    public UserVintage userVintage;
    public Banner serverBanner;

    @Override
    public BannerType getBannerType() {
        return BannerType.WINE_PROMO;
    }

    @Override
    public String getTrackingName() {
        return "Open wine";
    }

    @Override
    public void onBannerAccepted() {
        // Dereferences vintage, so it depends on onCreateView having got past the vintage check;
        // userVintage may still be null when the card carried none.
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(getActivity());
        builder.setUserVintage(userVintage);
        builder.setVintageId(vintage.getId());
        builder.sharedView = bottleView;
        builder.perfectBottleShot = true;
        builder.fromScreen = TrackingSource.TAKEOVER;
        builder.launch();
        // Finishes the takeover after the shared-element transition, so the takeover does not stay
        // behind the details screen that was just launched.
        getActivity().supportFinishAfterTransition();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wine_promo, container, false);

        TextView headerMessage = rootView.findViewById(R.id.header_message);
        TextView message = rootView.findViewById(R.id.message);
        TextView conditionsMessage = rootView.findViewById(R.id.conditions_message);
        TextView ratingTextView = rootView.findViewById(R.id.rating);
        bottleView = rootView.findViewById(R.id.bottle);
        ViewGroup badge = rootView.findViewById(R.id.discount_badge_container);
        IndicatorRatingBar ratingIndicatorBar = rootView.findViewById(R.id.star_rating_with_note);

        TextView wineHeading = rootView.findViewById(R.id.wine_heading);
        TextView wineSubHeading = rootView.findViewById(R.id.wine_sub_heading);
        FancyPriceView price = rootView.findViewById(R.id.price);
        TextView discountFrom = rootView.findViewById(R.id.discount_from);
        final TextView note = rootView.findViewById(R.id.note);
        SpannableTextView manager = rootView.findViewById(R.id.manager);
        View tapOverlay = rootView.findViewById(R.id.view2);

        LinearLayout reviewContainer = rootView.findViewById(R.id.review_container);
        View reviewProgress = rootView.findViewById(R.id.review_progress);

        // Both values come from the fragment arguments under the keys "takeover_banner" and
        // "server_banner".
        TakeoverBanner bannerToShow = (TakeoverBanner) getArguments().getSerializable("takeover_banner");
        serverBanner = (Banner) getArguments().getSerializable("server_banner");
        // Each failed check from here to the price check closes the activity and returns the
        // inflated but unfilled view, so nothing below runs on missing data.
        if (serverBanner == null) {
            getActivity().supportFinishAfterTransition();
            return rootView;
        }
        Card card = CheckoutUtils.getFirstCard(serverBanner);
        if (card == null) {
            getActivity().supportFinishAfterTransition();
            return rootView;
        }

        // Banner content
        UserVintageBackend userVintageBackend = card.user_vintage;
        // Only overwrites userVintage when the card has one, so the field otherwise keeps its
        // earlier value.
        if (userVintageBackend != null) {
            userVintage = userVintageBackend;
        }
        vintage = CheckoutUtils.getCardVintage(card);
        if (vintage == null) {
            getActivity().supportFinishAfterTransition();
            return rootView;
        }

        final PriceAvailabilityResponse priceResponse = card.price;
        // The price map is keyed by vintage id, and this card's vintage must be one of its keys.
        if (priceResponse == null || priceResponse.vintages == null || !priceResponse.vintages.containsKey(vintage.getId())) {
            getActivity().supportFinishAfterTransition();
            return rootView;
        }
        PriceAvailabilityBackend priceBackend = card.price.vintages.get(this.vintage.getId());
        // A zero or negative amount counts as no price; for example, amount 0 closes the takeover.
        if (priceBackend == null || priceBackend.price == null || priceBackend.price.amount <= 0) {
            getActivity().supportFinishAfterTransition();
            return rootView;
        }

        bindButtons(rootView, bannerToShow, serverBanner);

        if (!TextUtils.isEmpty(card.message)) {
            RichTextRenderer.setMarkdownText(headerMessage, card.message);
        }

        // Takes the first takeover message whose type equals the card's card_type_text; an empty
        // card type matches none, which hides both message views below.
        TakeoverMessage takeoverMessage = null;
        List<TakeoverMessage> takeoverMessages = bannerToShow.messages;
        if (takeoverMessages != null && !takeoverMessages.isEmpty()) {
            for (TakeoverMessage tempTakeoverMessage : takeoverMessages) {
                if (!TextUtils.isEmpty(card.card_type_text) && card.card_type_text.equals(tempTakeoverMessage.type)) {
                    takeoverMessage = tempTakeoverMessage;
                    break;
                }
            }
        }

        String textToShow;
        // The subheader goes to message and the kicker to conditionsMessage, and each view is
        // hidden when its text is empty.
        if (takeoverMessage != null) {
            if (!TextUtils.isEmpty(takeoverMessage.subheader)) {
                textToShow = takeoverMessage.subheader;
                RichTextRenderer.setMarkdownText(message, textToShow);
            } else {
                message.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(takeoverMessage.kicker)) {
                textToShow = takeoverMessage.kicker;
                RichTextRenderer.setMarkdownText(conditionsMessage, textToShow);
            } else {
                conditionsMessage.setVisibility(View.GONE);
            }
        } else {
            message.setVisibility(View.GONE);
            conditionsMessage.setVisibility(View.GONE);
        }
        // A BEST_SOLTATOR_DEAL card shows the deal's offer title in note and loads text into
        // manager on a new thread, but only when the whole metadata chain down to offer_title is
        // non-null. Any other card type shows the review spinner and loads reviews on a new thread
        // instead.
        if ("BEST_SOLTATOR_DEAL".equals(card.card_type_text)) {
            //BEST SOLTATOR Banner
            if (card.metadata != null && card.metadata.checkout_price != null&&
                    card.metadata.checkout_price.deal != null && card.metadata.checkout_price.deal.promo_page_information != null
                    && card.metadata.checkout_price.deal.promo_page_information.offer_title != null) {
                note.setText(card.metadata.checkout_price.deal.promo_page_information.offer_title);
                note.setVisibility(View.VISIBLE);
                Thread thread = new Thread(new LoadCountryRunnable(this, manager));
                thread.start();
            }
        } else {

            reviewProgress.setVisibility(View.VISIBLE);
            Thread t = new Thread(new LoadReviewRunnable(this, reviewContainer, reviewProgress));
            t.start();
        }

        // The rating is shown only when the average exists and is non-zero; for example, 4.2 sets
        // the text to "4.2" and the bar to 4.2.
        if (vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_average() != null && vintage.getLocal_statistics().getRatings_average() != 0.0f) {
            String rating = String.valueOf(vintage.getLocal_statistics().getRatings_average());
            ratingTextView.setText(rating);
            ratingIndicatorBar.setRating(vintage.getLocal_statistics().getRatings_average());
        }

        wineHeading.setText(VintageHelper.getWineryName(vintage));
        wineSubHeading.setText(VintageHelper.getWineNameWithYear(vintage));
        Uri bottleImageUri = VintageHelper.getBottleImageUri(vintage);
        // Picasso shows the placeholder while it loads the bottle image, and a missing URI gets
        // the placeholder straight away.
        if (bottleImageUri != null) {
            RequestCreator imageRequestBuilder = Picasso.get().load(bottleImageUri);
            imageRequestBuilder.placeholder(PerfectBottleAdapter.placeholderImage());
            imageRequestBuilder.into(bottleView, null);
        } else {
            bottleView.setImageDrawable(PerfectBottleAdapter.placeholderImage());
        }

        float priceValue;
        float discountedFrom;
        priceValue = priceBackend.price.amount;
        discountedFrom = priceBackend.price.discounted_from;

        // The currency is null when the response has no market; the same expression feeds the
        // old-price formatter below.
        price.setPrice(priceValue, priceResponse.market != null ? priceResponse.market.currency : null);

        tapOverlay.setOnClickListener(new WinePromoClickListener(this));

        // The badge is driven by the price availability stored locally for this vintage id, not by
        // the card's price.
        PriceBadgeHelper.applyAvailability(WineDatabaseHelper.getPriceAvailabilityDao()
                .load(vintage.getId()), badge);
        // A positive discounted_from shows the old price struck through; for example, amount 12.5
        // with discounted_from 20 shows 12.5 and a struck 20.
        if (discountedFrom > 0.0f) {
            discountFrom.setText(com.soltator.views.TextUtils.avgPriceFormatter(discountedFrom, priceResponse.market != null ? priceResponse.market.currency : null, MainApplication.defaultLocale2));
            discountFrom.setPaintFlags(discountFrom.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        return rootView;
    }

}

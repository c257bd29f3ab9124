/*
 * Shows one engagement card chosen by an id from the launching intent, and fills its image, title,
 * text and action view from the matching EngagementCard entry, an adventure promotion or checkout
 * extras. onCreate first reads every optional extra and logs the show event. It then records in
 * the wine list preferences that the card was seen, and builds each view in turn. The same
 * three-way split decides the image, the second text line and whether a button or a price view is
 * shown: a card whose kind equals NINETEEN's, an adventure promotion, or a plain card. For plain
 * cards, the button maps the card's enum ordinal to a destination, logs the action and finishes.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.Promotion;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.WhitneyButton;

import app.core.ThrottledClickListener;
import app.core.UserVintageQueries;
import adventure.logic.AdventureManager;
import app.analytics.Analytics;
import app.engagement.EngagementCard;
import app.listeners.EngagementBuyClickListener;
import app.listeners.EngagementDismissClickListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import soltator.web.app.R;

/**
 * Fields are filled once in onCreate, and the button listener reads engagementCard, wineStyleId,
 * mAdventureId and mEngagementId again when it fires.
 */
public class EngagementActivity extends BaseActivity {

    /** The intent extra that carries this value. */
    public static final String ARG_ENGAGEMENT_ID = "engagement_id";

    public static final String TAG = EngagementActivity.class.getSimpleName();

    public EngagementCard engagementCard;
    /**
     * Stays 0 when the intent has no "engagement_id" extra, so the card at index 0 is then used
     * everywhere below.
     */
    public int mEngagementId;
    public String wineStyle;
    /**
     * Style id from the intent, 0 if absent; the button listener sends it as "object_id" for
     * ordinals 3 to 5.
     */
    public long wineStyleId;
    public Promotion promotion;
    /**
     * Holds the result of UserVintageQueries.getReviewCount() and is used only as the format
     * argument of FAQ card titles.
     */
    public int currentYear;

    public Set<Integer> rankEngagementIds = new HashSet<>(Arrays.asList(6, 7, 8, 13, 14, 15)); // Rank-related EngagementCard ids
    /**
     * Ids in this set get their title formatted with currentYear instead of wineStyle.
     */
    public Set<Integer> faqEngagementIds = new HashSet<>(Arrays.asList(10, 11, 12));
    public Uri perfectLabelUri;
    public Uri fallbackImageUri;
    /**
     * Besides the promotion lookup, this id is sent as "ARG_ADVENTURE_ID" when the card at ordinal
     * 20 is clicked.
     */
    public long mAdventureId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engagement);

        if (getIntent().hasExtra("engagement_id")) {
            mEngagementId = getIntent().getIntExtra("engagement_id", 0);
        }

        if (getIntent().hasExtra("engagement_wine_style")) {
            wineStyle = getIntent().getStringExtra("engagement_wine_style");
        }

        if (getIntent().hasExtra("engagement_wine_style_id")) {
            wineStyleId = getIntent().getLongExtra("engagement_wine_style_id", 0);
        }

        if (getIntent().hasExtra("engagement_perfect_label")) {
            perfectLabelUri = getIntent().getParcelableExtra("engagement_perfect_label");
        }

        if (getIntent().hasExtra("engagement_fallback_image")) {
            fallbackImageUri = getIntent().getParcelableExtra("engagement_fallback_image");
        }

        if (getIntent().hasExtra("engagement_wine_adventure_id")) {
            mAdventureId = getIntent().getLongExtra("engagement_wine_adventure_id", 0);
            // Only the first promotion of type ENGAGEMENT_CARD is kept; with no adventure, no
            // promotions or none of that type, promotion stays null and the card uses its own
            // resources.
            Adventure adventure = AdventureManager.getInstance().findAdventureById(mAdventureId);

            if (adventure != null && adventure.promotions != null) {
                for (Promotion promo : adventure.promotions) {
                    if (Promotion.PromotionType.ENGAGEMENT_CARD.equals(promo.type)) {
                        promotion = promo;
                        break;
                    }
                }
            }
        }

        // Logged before the card is resolved, so the event carries whatever id arrived, including
        // the default 0.
        CoreApplication.instance.logEventWithPayload(Analytics.Event.ENGAGEMENT_CARD_SCREEN_SHOW, new Serializable[]{"Card id", mEngagementId});

        engagementCard = EngagementCard.fromId(this.mEngagementId);

        // used for faq engagement card text item
        currentYear = UserVintageQueries.getReviewCount();

        // update the EngagementCard-" + engagementId preference to indicate that the user has seen the card
        SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();
        // The key joins the prefix, the card id and the current user id with no separator; card 7
        // for user 42 gives "EngagementCard-742". It is written on every open, whatever the
        // display mode.
        preferences.edit().putBoolean(new StringBuilder("EngagementCard-").append(mEngagementId).append(CoreApplication.getCurrentUserId()).toString(), true).apply();

        // update the EngagementCardDisplayed-" + engagementId preference keeping track of the number of times an engagementId card has been displayed
        if (engagementCard.info.displayMode == 3) {
            String key = new StringBuilder("EngagementCardDisplayed-").append(mEngagementId).toString();
            preferences = CoreApplication.instance.getWineListPreferences();
            // Reads the stored count with default 0 and writes it back plus one, so a card shown
            // twice before now stores 3; only cards with displayMode 3 are counted, and the key
            // holds no user id.
            preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply();
        }

        final ImageView thumbnail = (ImageView) findViewById(R.id.imageView);
        // Both image containers start hidden; each branch below shows one of them, except a
        // NINETEEN-kind card with neither URI, which leaves both hidden.
        thumbnail.setVisibility(View.GONE);
        final View scaledImageViewContainer = findViewById(R.id.scaled_rotated_image_view_container);
        scaledImageViewContainer.setVisibility(View.GONE);

        // This kind check against NINETEEN picks the wine-label layout and is repeated for the
        // text and the buttons below, so all three sections follow the same branch.
        if (EngagementCard.values()[mEngagementId].info.kind == EngagementCard.NINETEEN.info.kind) {
            if (perfectLabelUri != null) {
                scaledImageViewContainer.setVisibility(View.VISIBLE);
                final ImageView scaledImageDrawable = (ImageView) findViewById(R.id.scaled_rotated_image_view);
                // Picasso loads in the background with no callback; fit() sizes the image to the
                // view and noFade() skips the fade-in.
                RequestCreator request = Picasso.get().load(perfectLabelUri);
                request.noFade();
                request.fit();
                request.into(scaledImageDrawable, null);
            } else if (fallbackImageUri != null) {
                thumbnail.setVisibility(View.VISIBLE);
                RequestCreator request = Picasso.get().load(fallbackImageUri);
                request.noFade();
                request.fit();
                request.into(thumbnail, null);
            }
        } else if (promotion != null) {
            thumbnail.setVisibility(View.VISIBLE);
            RequestCreator request = Picasso.get().load(promotion.backgroundImage);
            request.noFade();
            request.fit();
            request.into(thumbnail, null);
        } else {
            thumbnail.setVisibility(View.VISIBLE);
            // Plain cards show a bundled drawable animated with engagement_anim instead of a
            // loaded image.
            Animation engagement_anim = AnimationUtils.loadAnimation(this, R.anim.engagement_anim);
            thumbnail.setImageResource(EngagementCard.values()[mEngagementId].info.imageRes);
            thumbnail.startAnimation(engagement_anim);
        }

        final TextView title = (TextView) findViewById(R.id.title);
        // The title uses the first of these that applies: promotion header, FAQ ids formatted with
        // currentYear, the wine style name, then the bare resource string. For id 11 with a wine
        // style, the FAQ branch wins and wineStyle is ignored.
        if (promotion != null) {  // Check for Adventure Promotions
            title.setText(promotion.header);
        } else if (faqEngagementIds.contains(mEngagementId)) {
            title.setText(getResources().getString(engagementCard.info.titleRes, currentYear));
        } else if (wineStyle != null) {
            title.setText(getResources().getString(engagementCard.info.titleRes, wineStyle));
        } else {
            title.setText(getResources().getString(engagementCard.info.titleRes));
        }

        final TextView secondTextView = (TextView) findViewById(R.id.text);
        TextView alternateVintageView = (TextView) findViewById(R.id.vc_alternate_vintage);

        if (EngagementCard.values()[mEngagementId].info.kind == EngagementCard.NINETEEN.info.kind) {
            // Missing merchant or shipping extras become empty strings, so each piece is appended
            // only when present; with both, the text is the formatted merchant line, a space, then
            // the estimate.
            String merchantName = getIntent().hasExtra("arg_merchant_name") ? getIntent().getStringExtra("arg_merchant_name") : "";
            String shippingEstimate = getIntent().hasExtra("arg_shipping_estimate") ? getIntent().getStringExtra("arg_shipping_estimate") : "";

            secondTextView.setText("");
            if (!TextUtils.isEmpty(merchantName)) {
                secondTextView.append(getString(R.string.buy_today_from_x, merchantName));
            }

            if (!TextUtils.isEmpty(shippingEstimate)) {
                secondTextView.append(" " + shippingEstimate);
            }

            // The alternate vintage line is shown only when its extra exists; otherwise it keeps
            // its layout visibility.
            if (getIntent().hasExtra("arg_alternate_vintage_year")) {
                alternateVintageView.setVisibility(View.VISIBLE);
                alternateVintageView.setText(getIntent().getStringExtra("arg_alternate_vintage_year"));
            }

        } else if (promotion != null) { // Check for Adventure Promotions
            secondTextView.setText(promotion.subheader);
        } else {
            // wineStyle is the format argument for every plain card's text, even when the title
            // above used currentYear.
            secondTextView.setText(getResources().getString(engagementCard.info.textRes, wineStyle));
        }

        // MARK: close button.
        final ImageView closeButton = (ImageView) findViewById(R.id.close);
        if (closeButton != null) {
            closeButton.setOnClickListener(new EngagementDismissClickListener(this));
        }

        final Button button = (WhitneyButton) findViewById(R.id.button);
        final FancyPriceView priceView = (FancyPriceView) findViewById(R.id.vc_buy_button);

        if (EngagementCard.values()[mEngagementId].info.kind == EngagementCard.NINETEEN.info.kind) {
            button.setVisibility(View.GONE);
            priceView.setVisibility(View.VISIBLE);

            // An explicit single checkout price wins, and the list is consulted only when that
            // extra is absent.
            CheckoutPriceBackend checkoutPrice = getIntent().hasExtra("arg_checkout_price") ? (CheckoutPriceBackend) getIntent().getSerializableExtra("arg_checkout_price") : null;

            List<CheckoutPriceBackend> checkoutPrices = getIntent().hasExtra("arg_checkout_prices") ? (ArrayList<CheckoutPriceBackend>) getIntent().getSerializableExtra("arg_checkout_prices") : null;

            CheckoutPriceBackend cheapestCheckoutPrice = null;
            double priceToBeat = Double.MAX_VALUE;

            // Linear scan for the lowest amount; strict less-than keeps the first of equal prices,
            // so amounts 12.5, 9.9, 9.9 select the second entry.
            if (checkoutPrices != null) {
                for (CheckoutPriceBackend price : checkoutPrices) {
                    if (price.amount < priceToBeat) {
                        cheapestCheckoutPrice = price;
                        priceToBeat = price.amount;
                    }
                }
            }

            if (checkoutPrice == null) {
                checkoutPrice = cheapestCheckoutPrice;
            }

            // If neither extra was supplied, checkoutPrice is still null here and is handed as
            // null to both the view and the buy listener.
            priceView.setPrice(checkoutPrice);
            priceView.setOnClickListener(new EngagementBuyClickListener(this, checkoutPrice));
        } else {
            button.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.GONE);
        }

        // Only non-NINETEEN cards reach this block, since the NINETEEN branch hid the button.
        if (button.getVisibility() == View.VISIBLE) {
            if (promotion != null) { // Check for Adventure Promotions
                button.setText(promotion.action_button);
            } else if (rankEngagementIds.contains(mEngagementId)) {
                // get country part of user's locale
                String country = new Locale(MainApplication.defaultLocale.getLanguage(), CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us")).getDisplayCountry();
                // The Locale pairs the app language with the stored country code, defaulting to
                // "us", only to get a display name; language "en" with "fr" gives "France".
                button.setText(getResources().getString(engagementCard.info.buttonTextRes, country));
            } else if (engagementCard.info.buttonTextRes > 0) {
                // A buttonTextRes of 0 or less leaves the button with its layout text.
                button.setText(engagementCard.info.buttonTextRes);
            }

            button.setOnClickListener(new ThrottledClickListener(2000) {
                @Override
                public void onThrottledClick(View v) {
                    EngagementCard card = engagementCard;
                    // This local holds the wine style id despite its name; it becomes "object_id"
                    // for the style page.
                    long currentYear = EngagementActivity.this.wineStyleId;
                    long userId = CoreApplication.getCurrentUserId();
                    Intent navIntent = new Intent();
                    // The switch is on the enum ordinal, not on mEngagementId. The case numbers
                    // therefore depend on the order of the EngagementCard constants, and
                    // reordering them changes where each button leads.
                    switch (card.ordinal()) {
                        case 0:
                        case 1:
                            // Ordinals 0 and 1 have no destination, so the click only logs and
                            // finishes.
                            navIntent = null;
                            break;
                        case 2: {
                            navIntent.setClassName(EngagementActivity.this, "com.soltator.activities.CommunityTipsActivity");
                            break;
                        }
                        case 3:
                        case 4:
                        case 5:
                            navIntent.setClassName(EngagementActivity.this, "com.soltator.elbevik.activities.StylePageDetailActivity");
                            navIntent.putExtra("object_id", currentYear);
                            navIntent.putExtra("from", EngagementCard.class.getSimpleName() + " CARD ID : " + card.ordinal());
                            break;
                        case 6:
                        case 7:
                        case 8:
                        case 13:
                        case 14:
                        case 15:
                            navIntent.setClassName(EngagementActivity.this, "com.soltator.activities.RankActivity");
                            navIntent.putExtra("userId", userId);
                            break;
                        case 12:
                            navIntent.setClassName(EngagementActivity.this, "com.soltator.activities.MainActivity");
                            navIntent.putExtra("show_tab", 1);
                            break;
                        case 9:
                            // The "profile_modified" preference chooses friend search when true
                            // and registration otherwise, with card NINE's text resource passed as
                            // "from".
                            if (CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false)) {
                                navIntent.setClassName(EngagementActivity.this, "com.soltator.activities.FindFriendsActivity");
                            } else {
                                navIntent.setClassName(EngagementActivity.this, "com.soltator.activities.RegisterActivity");
                                navIntent.putExtra("from", EngagementCard.NINE.info.textRes);
                            }
                            break;
                        case 20: {
                            navIntent.setClassName(EngagementActivity.this, "com.soltator.wine_adventure.activities.SelneNiaActivity");
                            navIntent.putExtra("ARG_ADVENTURE_ID", mAdventureId);
                            break;
                        }
                        case 10: {
                            // FAQ cards hand the system an ACTION_VIEW intent with a custom-scheme
                            // URI instead of naming a class.
                            navIntent.setAction(Intent.ACTION_VIEW);
                            navIntent.setData(Uri.parse("vivinocustomerservice://faq?article=WINELIST_SCANNER"));
                            break;
                        }

                        case 11: {
                            navIntent.setAction(Intent.ACTION_VIEW);
                            navIntent.setData(Uri.parse("vivinocustomerservice://faq?article=QUICK_COMPARE"));
                            break;
                        }

                        default:
                            break;
                    }
                    // The intent is null only for ordinals 0 and 1.
                    if (navIntent != null) {
                        startActivity(navIntent);
                    }

                    // Logged after navigation starts; action button id 0 marks this main button.
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.ENGAGEMENT_CARD_BUTTON_ACTION,
                            new Serializable[]{
                                    "Card id", EngagementActivity.this.mEngagementId,
                                    "Action Button ID", 0,
                            });
                    // Finishing after every click, including ordinals with no destination, takes
                    // the card off the back stack.
                    supportFinishAfterTransition();
                }
            });
        }
    }


    /**
     * Adds nothing beyond the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

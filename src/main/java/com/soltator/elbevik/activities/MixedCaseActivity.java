/*
 * Shows a mixed case of wines as a swipeable pager, with one fragment per entry in the case's
 * contents and a footer holding the total price and two checkout buttons. onCreate reads the case,
 * a page source and a source string from the launching intent. It then fills the price footer,
 * picks which shipping label to show, and loads an optional background image into the pager's
 * parallax layer. A Google Pay readiness check stores its result in googlePayAvailable, and
 * onResume combines that flag with whether a cart already exists for the case's merchant to set
 * the checkout label and the Google Pay button's visibility. loadAvailability posts a loader start
 * and runs the add-to-cart task on a new single-thread executor.
 */
package com.soltator.elbevik.activities;

import static android.text.TextUtils.isEmpty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.Country;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.elbevik.ParallaxViewPager;
import soltator.web.app.R;
import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.views.TextUtils;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.checkout2.PaymentMethod2;
import app.checkout3.GooglePayHelper;
import app.market.listeners.AddToCartTask;
import app.market.listeners.HideViewRunnable;
import app.market.listeners.MixedCaseCloseListener;
import app.market.listeners.MixedCaseCreditCardListener;
import app.market.listeners.MixedCaseGooglePayListener;
import app.market.listeners.MixedCaseHideViewTask;
import app.market.listeners.StartLoaderRunnable;
import app.vintage.CartManager;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

import androidx.fragment.app.FragmentPagerAdapter;

public class MixedCaseActivity extends BaseActivity {

    public static final String TAG = MixedCaseActivity.class.getSimpleName();
    /**
     * Entries are added only in onCreate and are kept for the life of the activity.
     */
    public List<Target> bitmapTargets = new ArrayList<>();
    public ParallaxViewPager contentPager;
    public Toolbar toolbar;
    public View paymentFooter;
    public View googlePayButton;
    public Button checkoutButton;
    public ContentLoadingProgressBar loadingBar;
    /**
     * Case read from the intent. It stays null when the extras lack "mixed_case"; in that case
     * loadAvailability returns at once and onResume blanks the checkout button and hides Google
     * Pay.
     */
    public MixedCase mixedCase;
    /**
     * Value of the "source" extra, handed to every page fragment through ContentsPagerAdapter; it
     * may be null.
     */
    public String intentSource;
    public TextView shippingInfoView;
    public TextView freeShippingView;
    public TextView leftSymbolView;
    public TextView priceView;
    public TextView rightSymbolView;
    /**
     * Taken from "mixed_case_source", or "Mixed-case" when that key is absent.
     */
    public String pageSource;
    /**
     * Set only by the Google Pay readiness callback, so it stays false until that callback reports
     * success; onResume shows the Google Pay button only when it is true.
     */
    public boolean googlePayAvailable;

    /**
     * Formats the price in the app locale and moves the currency symbol into one of the two side
     * views. If the formatted text starts with a digit, the symbol goes to the right view;
     * otherwise it goes to the left one. The middle view gets the text with both the currency code
     * and the symbol removed. For example, a formatted text "€12.50" starts with a non-digit, so
     * "€" goes left and "12.50" goes in the middle. With a null currency no view is touched.
     * Neither side view is cleared here.
     */
    public static void applyPriceText(TextView currencyViewLeft, TextView priceView, TextView currencyViewRight, double price, Currency currency) {
        String priceText = TextUtils.avgPriceFormatter(price, currency, MainApplication.defaultLocale2);

        if (currency != null) {
            if (priceText.length() > 0 && Character.isDigit(priceText.charAt(0))) {
                currencyViewRight.setText(currency.getSymbol(MainApplication.defaultLocale2));
            } else {
                currencyViewLeft.setText(currency.getSymbol(MainApplication.defaultLocale2));
            }
            priceView.setText(priceText.replace(currency.getCurrencyCode(), "")
                    .replace(currency.getSymbol(MainApplication.defaultLocale2), ""));

        }
    }

    // set region, country and type of the item
    public static void setOriginText(TextView originTextView, String countryCode, String region, WineType type) {

        // Branches are tried in order. Country, region and a known type give
        // flag_type_region_country. Country and a known type without a region give
        // flag_type_country. Country without a region gives flag_country, and country with a
        // region (type UNKNOWN) gives flag_region_country. With no country, a known type alone
        // gives just the type label. With no country and an UNKNOWN type, the view keeps its old
        // text. Country names come from a Locale built from the code and shown in the app locale.
        // type must be non-null because equals is called on it.
        Context context = CoreApplication.instance;
        if (!isEmpty(countryCode) && !isEmpty(region) && !type.equals(WineType.UNKNOWN)) {
            originTextView.setText(context.getResources().getString(R.string.flag_type_region_country, countryCode, CheckoutUtils.getWineTypeLabel(type, context), region, new Locale("", countryCode).getDisplayCountry(MainApplication.defaultLocale2)));
        } else if (!isEmpty(countryCode) && isEmpty(region) && !type.equals(WineType.UNKNOWN)) {
            originTextView.setText(context.getResources().getString(R.string.flag_type_country, countryCode, CheckoutUtils.getWineTypeLabel(type, context), new Locale("", countryCode).getDisplayCountry(MainApplication.defaultLocale2)));
        } else if (!isEmpty(countryCode) && isEmpty(region)) {
            originTextView.setText(context.getResources().getString(R.string.flag_country, countryCode, new Locale("", countryCode).getDisplayCountry(MainApplication.defaultLocale2)));
        } else if (!isEmpty(countryCode) && !isEmpty(region)) {
            originTextView.setText(context.getResources().getString(R.string.flag_region_country, countryCode, region, new Locale("", countryCode).getDisplayCountry(MainApplication.defaultLocale2)));
        } else if (!type.equals(WineType.UNKNOWN)) {
            originTextView.setText(CheckoutUtils.getWineTypeLabel(type, context));
        }
    }

    /**
     * Returns without a case. Otherwise it posts the loader start to the loading bar, so it runs
     * on the UI thread. It then runs AddToCartTask off the main thread on a new single-thread
     * executor, passing the payment method and whether to go on to checkout.
     */
    public final void loadAvailability(PaymentMethod2 paymentMethod, boolean shouldCheckout) {

        if (mixedCase == null) {
            return;
        }

        loadingBar.post(new StartLoaderRunnable(this));
        Executors.newSingleThreadExecutor().execute(new AddToCartTask(MixedCaseActivity.this, shouldCheckout, paymentMethod));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mixed_case);

        shippingInfoView = (TextView) findViewById(R.id.shipping_info);
        freeShippingView = (TextView) findViewById(R.id.free_shipping);
        contentPager = (ParallaxViewPager) findViewById(R.id.mixed_case_content);
        googlePayButton = findViewById(R.id.google_pay);
        checkoutButton = (Button) findViewById(R.id.checkout);
        leftSymbolView = findViewById(R.id.symbol_left);
        priceView = findViewById(R.id.price);
        rightSymbolView = findViewById(R.id.symbol_right);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        loadingBar = (ContentLoadingProgressBar) findViewById(R.id.loading);
        paymentFooter = findViewById(R.id.payment_footer);

        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        toolbar.setNavigationOnClickListener(new MixedCaseCloseListener(this));

        Bundle bundle = getIntent().getExtras();
        // Without extras there is nothing to show, so the activity finishes with its transition
        // and skips the rest of setup, including the Google Pay check.
        if (bundle == null) {
            supportFinishAfterTransition();
            return;
        }

        // analytics
        pageSource = bundle.containsKey("mixed_case_source")?bundle.getString("mixed_case_source"):"Mixed-case";

        intentSource = getIntent().getStringExtra("source");

        if (bundle.containsKey("mixed_case")) {
            mixedCase = (MixedCase) getIntent().getSerializableExtra("mixed_case");

            // The footer is shown and priced only for a positive total. The currency comes from
            // the price of the first entry's item.
            if (mixedCase.totalPrice > 0) {
                paymentFooter.setVisibility(View.VISIBLE);
                applyPriceText(leftSymbolView, priceView, rightSymbolView, mixedCase.totalPrice, mixedCase.contents.get(0).item.price.currency);
            }

            contentPager.setAdapter(new ContentsPagerAdapter(getSupportFragmentManager(), mixedCase, intentSource));
            // If the case qualifies for free shipping, the shipping-info line is hidden and the
            // free-shipping line stays visible. Its text changes to shipping_included only when
            // the API country code is the US one. Otherwise the free-shipping line is hidden.
            // Either branch also posts a task that receives this activity 200 ms later.
            if (mixedCase.qualifyFreeShipping) {
                shippingInfoView.setVisibility(View.GONE);
                shippingInfoView.postDelayed(new MixedCaseHideViewTask(this), 200);
                if (Country.US.countryCode.equals(ApiClient.getCountryCode())) {
                    freeShippingView.setText(R.string.shipping_included);
                }
            } else {
                freeShippingView.setVisibility(View.GONE);
                freeShippingView.postDelayed(new HideViewRunnable(this), 200);
            }
        }

        if (bundle.containsKey("mixed_case_background")) {
            String background = bundle.getString("mixed_case_background");
            Target target;

            // Cleared first, so the pager has no parallax layer until the bitmap arrives. A failed
            // load leaves it cleared, because onBitmapFailed does nothing.
            contentPager.setParallax(null);
            target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap resource, Picasso.LoadedFrom loadedFrom) {
                    contentPager.setParallax(resource);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }

            };
            // keep a strong reference so the target is not collected before the load finishes
            bitmapTargets.add(target);
            Picasso.get().load(background).into(target);
        }

        checkoutButton.setOnClickListener(new MixedCaseCreditCardListener(this));
        googlePayButton.setOnClickListener(new MixedCaseGooglePayListener(this));

        // On success, Google Pay is shown only when no cart exists yet for the case's merchant,
        // the same rule onResume applies. On failure the button is hidden.
        GooglePayHelper.getInstance().checkReadyToPay(this, new GooglePayHelper.GooglePayCallback() {
            @Override
            public void onSuccess() {
                googlePayAvailable = true;

                if (CartManager.getCartByMerchantId(mixedCase.merchantId) != null){
                    googlePayButton.setVisibility(View.GONE);
                } else {
                    googlePayButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure() {
                googlePayAvailable = false;
                googlePayButton.setVisibility(View.GONE);
            }
        });

        // This uses contents.get(0) without a check. It is skipped when the extras
        // lack "mixed_case".
        if (mixedCase != null) {
            CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_SHOW_BAND,
                    "Band type", "Mixed case page",
                    "style_id", mixedCase.contents.get(0).item.vintage.wine.getStyle_id(),
                    "merchant_id", mixedCase.merchantId,
                    "total_price", mixedCase.totalPrice,
                    "average_rating", mixedCase.averageRating,
                    "qualify_free_shipping", mixedCase.qualifyFreeShipping);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        addOverlayDelayed(50);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recomputed on every resume so the buttons follow the current cart state. With a cart for
        // this merchant, the main button reads add_to_cart and Google Pay is hidden. Without one,
        // it reads checkout, and Google Pay is shown only if the readiness check succeeded.
        if (mixedCase != null) {

            if (CartManager.getCartByMerchantId(mixedCase.merchantId) != null){
                checkoutButton.setText(R.string.add_to_cart);
                googlePayButton.setVisibility(View.GONE);
            } else {
                checkoutButton.setText(R.string.checkout);

                if (googlePayAvailable) {
                    googlePayButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With no case there is nothing to buy, so the label is blanked and Google Pay is
            // hidden.
            checkoutButton.setText("");
            googlePayButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one MixedCaseFragment per entry in the case's contents. Each fragment receives the
     * whole case, its page position and the source as arguments. fragments maps positions to the
     * instances currently attached: instantiateItem stores whatever the base class returns, which
     * can be a reused fragment rather than a new getItem result, and destroyItem removes the entry
     * before the base class detaches it.
     */
    public static class ContentsPagerAdapter extends FragmentPagerAdapter {

        public final MixedCase mixedCase;
        public final String source;
        public SparseArray<Fragment> fragments = new SparseArray<>();

        public ContentsPagerAdapter(FragmentManager fm, MixedCase mixedCase, String source) {
            super(fm);
            this.mixedCase = mixedCase;
            this.source = source;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("mixed_case", mixedCase);
            bundle.putInt("position", position);
            bundle.putString("source", source);
            Fragment fragment = new MixedCaseFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return mixedCase.contents.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

    }

}

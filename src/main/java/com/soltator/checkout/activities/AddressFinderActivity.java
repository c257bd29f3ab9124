/*
 * Drives the address search screen. onCreate takes the cart, the country code and the autocomplete
 * settings from the intent, then wires the views and three ways to get an address. Typed queries
 * go through search to app.vintage.AddressFinder, whose answers reach AddressResultsListener. The
 * location row goes through app.checkout3.AddressFinder to AddressFieldsCallback. The manual
 * button's listener holds this activity. The form's OK answer under request code 1003 is passed
 * back to the caller through finishSelection. Answers from other threads are moved onto the UI
 * thread before any view changes.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.AddressWSPayload;
import com.soltator.jsonModels.address.AutocompleteFinder;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.Analytics;
import app.checkout.handlers.AddressListUpdateRunnable;
import app.checkout.handlers.AddressQueryRunnable;
import app.checkout.handlers.AddressResultsRunnable;
import app.checkout.handlers.AddressSuggestionAdapter;
import app.checkout.handlers.EnterAddressManuallyClickListener;
import app.checkout.handlers.UseMyLocationClickListener;
import app.checkout3.AddressFinder;
import app.checkout3.AddressFormController;
import app.vintage.CartManager;
import soltator.web.app.R;

/**
 * Finds the delivery address: as the user types, the address service suggests addresses; the
 * device's location can fill one in; or the user enters it by hand. The chosen address opens the
 * address form, filled in.
 */
public class AddressFinderActivity extends BaseActivity {
    /**
     * Passed to the address form as one of its arguments in openAddressForm.
     */
    public static final String TAG = AddressFinderActivity.class.getSimpleName();

    public CartBackend cart;
    public String countryCode;
    public String shippingCountry;
    /**
     * Set to the same object as cart in onCreate.
     */
    public CartBackend currentAddress;
    public String addressType;
    public AutocompleteFinder autocompleteFinder;
    /**
     * Set to the same object as autocompleteFinder in onCreate.
     */
    public AutocompleteFinder addressProvider;
    public app.vintage.AddressFinder addressLookup;
    public AddressFinder locationHelper;
    public AddressSuggestionAdapter addressAdapter;
    public boolean geocoderAvailable;
    public boolean locationPermissionPending;
    public boolean locationHidden;

    public SearchView searchView;
    public RecyclerView addressesList;
    public ContentLoadingProgressBar loadingBar;
    public View loadingBackground;
    public View loadingOverlay;
    public View loadingView;
    public ImageView providerLogo;
    public ImageView serviceLogoImage;
    public TextView providerInfo;
    public View providerInfoGroup;
    public View moreResultsInfo;
    public View dropShadow;
    public View locationGroup;
    public View informationGroup;
    public ImageView informationIcon;
    public TextView informationTitle;
    public TextView informationSubtitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_finder);
        long cartId = getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L);
        // Id 0 means no cart and skips the lookup; CartManager may still return null for other
        // ids.
        cart = cartId == 0 ? null : CartManager.getCartById(cartId);
        currentAddress = cart;
        countryCode = getIntent().getStringExtra("countryCode");
        // The "countryCode" extra wins, and the cart's shipping country is only the fallback. With
        // neither, the country code is null.
        if (countryCode == null && cart != null) {
            countryCode = cart.shipping_country;
        }
        shippingCountry = countryCode;
        // A missing format extra gives a default AutocompleteFinder, whose autocomplete_ws
        // configures the service lookup below.
        autocompleteFinder = (AutocompleteFinder) getIntent().getSerializableExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE");
        if (autocompleteFinder == null) {
            autocompleteFinder = new AutocompleteFinder();
        }
        addressProvider = autocompleteFinder;

        searchView = findViewById(R.id.address_search);
        addressesList = findViewById(R.id.addresses);
        loadingBar = findViewById(R.id.loading_spinner);
        loadingBackground = findViewById(R.id.loading_background);
        loadingOverlay = findViewById(R.id.loading_container);
        loadingView = findViewById(R.id.loading);
        providerLogo = findViewById(R.id.provider_logo);
        // Refers to the same view as providerLogo.
        serviceLogoImage = providerLogo;
        providerInfo = findViewById(R.id.provider_info);
        providerInfoGroup = findViewById(R.id.provider_info_group);
        moreResultsInfo = findViewById(R.id.more_results_info);
        dropShadow = findViewById(R.id.drop_shadow);
        locationGroup = findViewById(R.id.location_group);
        informationGroup = findViewById(R.id.information_group);
        informationIcon = findViewById(R.id.icon);
        informationTitle = findViewById(R.id.title);
        informationSubtitle = findViewById(R.id.subtitle);

        AddressResultsListener resultsListener = new AddressResultsListener(this);
        addressLookup = new app.vintage.AddressFinder(autocompleteFinder.autocomplete_ws, resultsListener);
        locationHelper = new AddressFinder(new AddressFieldsCallback(this));
        // Without a Geocoder backend the location row is hidden, so only search and manual entry
        // are offered.
        geocoderAvailable = Geocoder.isPresent();
        locationGroup.setVisibility(geocoderAvailable ? View.VISIBLE : View.GONE);
        findViewById(R.id.use_location).setOnClickListener(new UseMyLocationClickListener(this));
        findViewById(R.id.enter_address).setOnClickListener(new EnterAddressManuallyClickListener(this));

        addressAdapter = new AddressSuggestionAdapter(new SelectionHandler(this));
        addressesList.setLayoutManager(new LinearLayoutManager(this));
        addressesList.setAdapter(addressAdapter);
        // Both submitting and every change of text call search, so each keystroke starts a lookup.
        // Returning true marks the event as handled by this listener.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                search(query);
                return true;
            }
        });
        // Before any query the screen shows the empty-state picture and texts.
        showMessage(R.drawable.ic_home_48, R.string.address_finder_empty_title, R.string.address_finder_empty_subtitle);
    }

    /** Asks the address service for addresses matching what was typed. */
    public void search(String query) {
        // An empty query makes no service call; instead AddressQueryRunnable runs on the UI thread
        // with a new listener and that query.
        if (TextUtils.isEmpty(query)) {
            runOnUiThread(new AddressQueryRunnable(new AddressResultsListener(this), query));
            return;
        }
        // The spinner shown here is hidden again by hideLoading once the listener gets results or
        // an error.
        loadingBar.setVisibility(View.VISIBLE);
        loadingBar.show();
        // addressType is passed as it stands; onCreate never sets it.
        addressLookup.findAddress(query, addressType, null);
    }

    /** Shows the picture and texts that stand in for an empty list. */
    public void showMessage(int iconRes, int titleRes, int subtitleRes) {
        // showMessage hides the list but does not show it again; other code has to make the list
        // visible.
        addressesList.setVisibility(View.GONE);
        informationGroup.setVisibility(View.VISIBLE);
        informationIcon.setImageResource(iconRes);
        informationTitle.setText(titleRes);
        informationSubtitle.setText(subtitleRes);
    }

    public void hideProgress() {
        // ContentLoadingProgressBar.hide can wait for the bar's minimum display time, so setting
        // GONE as well makes it vanish at once.
        loadingBar.hide();
        loadingBar.setVisibility(View.GONE);
    }

    public static void hideProgress(AddressFinderActivity activity) {
        activity.hideProgress();
    }

    /**
     * Besides the spinner, this also hides the loading background, the overlay and the loading
     * view.
     */
    public static void hideLoading(AddressFinderActivity activity) {
        activity.hideProgress();
        activity.loadingBackground.setVisibility(View.GONE);
        activity.loadingOverlay.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.GONE);
    }

    public static void showError(AddressFinderActivity activity) {
        activity.showMessage(R.drawable.ic_home_48, R.string.address_finder_error_title, R.string.address_finder_error_subtitle);
    }

    /** The chosen address's fields are known: open the form with them. */
    public void trackEvent(Map<String, String> fields, boolean fromLocation) {
        // The analytics event tells a location fill from a picked suggestion and is recorded
        // against the cart before the form opens.
        AddressFormController.trackEvent(cart, fromLocation
                ? Analytics.Event.SOLTATOR_CHECKOUT_ADDRESS_FINDER_USE_MY_LOCATION
                : Analytics.Event.SOLTATOR_CHECKOUT_ADDRESS_FINDER_SELECT);
        openAddressForm(fields, fromLocation);
    }

    /** Opens the delivery address form, filled with the fields when there are some; its answer comes back in onActivityResult. */
    public void openAddressForm(Map<String, String> fields, boolean fromFinder) {
        // The currency code and cart id are passed only when there is a cart, and null otherwise.
        // The two nulls and the TAG fill the other arguments.
        AddressFormController.startDeliveryAddressActivity(this, countryCode, cart != null && cart.currency != null
                        ? cart.currency.getCurrencyCode() : null, cart != null ? cart.id : null, null, null,
                fields, TAG, fromFinder);
    }

    /** Hands the address form's answer (the address and the order body) to the screen that opened the finder, and closes. */
    public static void finishSelection(AddressFinderActivity activity, Intent formResult) {
        // The form's whole result intent is passed on unchanged as this activity's result.
        activity.setResult(RESULT_OK, formResult);
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK answer under request code 1003 closes the finder; a cancelled form or any
        // other code leaves it open.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            finishSelection(this, data);
        }
    }

    /** Hands the device's location, turned into an address, to the address form. */
    public static class AddressFieldsCallback implements AddressFinder.AddressFinderHost {
        public final AddressFinderActivity activity;

        public AddressFieldsCallback(AddressFinderActivity activity) {
            this.activity = activity;
        }

        /**
         * Builds form fields from a geocoder address. For example, thoroughfare "Main St" with
         * sub-thoroughfare "12" gives "Main St 12". Without a thoroughfare, the first full address
         * line is used instead.
         */
        public void onAddressFound(android.location.Address address) {
            Map<String, String> fields = new HashMap<>();
            putIfSet(fields, "country_code", address.getCountryCode());
            putIfSet(fields, "state", address.getAdminArea());
            putIfSet(fields, "city", address.getLocality());
            putIfSet(fields, "zip", address.getPostalCode());
            putIfSet(fields, "address", address.getThoroughfare() == null ? address.getAddressLine(0)
                    : address.getThoroughfare() + (address.getSubThoroughfare() == null ? "" : " " + address.getSubThoroughfare()));
            // runOnUiThread runs the runnable at once when already on the UI thread and posts it
            // otherwise, so the form work always happens on the main thread.
            activity.runOnUiThread(new AddressResultsRunnable(this, fields));
        }

        private static void putIfSet(Map<String, String> fields, String key, String value) {
            // Null or empty values are left out, so the form sees missing keys rather than empty
            // strings.
            if (!TextUtils.isEmpty(value)) {
                fields.put(key, value);
            }
        }
    }

    /** Told of the addresses the address service suggests. */
    public interface AddressResultListener extends app.vintage.AddressFinder.AddressListener {
        /**
         * The suggested addresses, which may be null or empty.
         */
        void onAddresses(List<AddressWSPayload> addresses);

        /**
         * The error text is not shown to the user by the listener below.
         */
        void onError(String error);
    }

    /** Shows the suggested addresses, or what went wrong. */
    public static class AddressResultsListener implements AddressResultListener {
        public final AddressFinderActivity activity;

        public AddressResultsListener(AddressFinderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAddresses(List<AddressWSPayload> addresses) {
            // The service answers off the UI thread, so the listener switches threads and clears
            // every loading view before it changes the list.
            activity.runOnUiThread(() -> {
                hideLoading(activity);
                if (addresses == null || addresses.isEmpty()) {
                    // With no suggestions, AddressQueryRunnable runs again with the search view's
                    // current text.
                    new AddressQueryRunnable(this, activity.searchView.getQuery().toString()).run();
                } else {
                    new AddressListUpdateRunnable(this, addresses).run();
                }
            });
        }

        @Override
        public void onError(String error) {
            activity.runOnUiThread(() -> {
                // Every failure shows the same generic error message in place of the list,
                // whatever the error text says.
                hideLoading(activity);
                showError(activity);
            });
        }
    }

    /** Told which suggested address the user picked. */
    public static class SelectionHandler implements AddressSuggestionAdapter.OnAddressSelectedListener {
        /**
         * Set once in onCreate, where this handler is given to the suggestion adapter.
         */
        public final AddressFinderActivity activity;

        public SelectionHandler(AddressFinderActivity activity) {
            this.activity = activity;
        }
    }
}

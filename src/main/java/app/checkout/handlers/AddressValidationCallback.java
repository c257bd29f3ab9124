/*
 * Handles the server's list of valid shipping locations for an address picked in the address
 * finder. On a successful response it checks that the address's country, and the admin area where
 * states are listed, appear in the list. If they do, the cart is updated on a new thread with the
 * country, state code and postal code. Otherwise a not-supported snackbar shows, and network
 * failures or error responses hide the loading state and show a message.
 */
package app.checkout.handlers;

import android.location.Address;
import android.text.TextUtils;

import soltator.web.app.R;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.AddressFinderActivity.AddressFieldsCallback;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.checkout.util.CheckoutUtils;
import app.vintage.CartManager;
import app.vintage.CartUpdateTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class AddressValidationCallback implements retrofit2.Callback<ValidShippingLocations> {
    /**
     * Gives access to the address finder activity; every UI step in this class goes through its
     * activity field.
     */
    public final AddressFieldsCallback activityHolder;
    /**
     * The address being validated; its country code, admin area and postal code drive both the
     * check and the cart update.
     */
    public final Address address;

    public AddressValidationCallback(AddressFieldsCallback addressFieldsCallback, Address address) {
        this.activityHolder = addressFieldsCallback;
        this.address = address;
    }

    @Override
    public void onFailure(retrofit2.Call<ValidShippingLocations> call, Throwable error) {
        // A finishing activity gets no UI updates; otherwise the loading view is hidden and a
        // generic error snackbar is shown.
        if (!this.activityHolder.activity.isFinishing()) {
            AddressFinderActivity.hideLoading(this.activityHolder.activity);
            CheckoutUtils.showSnackbar(this.activityHolder.activity, this.activityHolder.activity.getString(R.string.error));
        }
    }

    @Override
    public void onResponse(retrofit2.Call<ValidShippingLocations> call, retrofit2.Response<ValidShippingLocations> apiResponse) {
        if (!this.activityHolder.activity.isFinishing()) {
            if (apiResponse.isSuccessful()) {
                // Starts false, so a null body, a missing country list or no matching country all
                // end in the not-supported snackbar.
                boolean isSupported = false;
                ValidShippingLocations validShippingLocations = apiResponse.body();
                if (!(validShippingLocations == null || validShippingLocations.country == null)) {
                    // The address's country code is lowercased with Locale.ROOT and looked up as a
                    // key in each entry, so "US" matches the key "us" whatever the device language
                    // is.
                    Iterator<HashMap<String, String>> countryIterator = validShippingLocations.country.entries.iterator();
                    while (true) {
                        if (!countryIterator.hasNext()) {
                            break;
                        }
                        Map<String, String> countryEntry = countryIterator.next();
                        if (countryEntry != null && countryEntry.containsKey(this.address.getCountryCode().toLowerCase(Locale.ROOT))) {
                            isSupported = true;
                            break;
                        }
                    }
                    // When states are listed, the address's admin area must be one of them
                    if (isSupported && !TextUtils.isEmpty(this.address.getAdminArea()) && validShippingLocations.state != null && validShippingLocations.state.entries != null && !validShippingLocations.state.entries.isEmpty()) {
                        String adminArea = this.address.getAdminArea();
                        // Succeeds as soon as one state entry holds a value equal to the admin
                        // area, ignoring case; running out of entries sets isSupported to false.
                        // For example, the admin area "california" matches a value "California",
                        // but a key "California" alone does not match.
                        Iterator<HashMap<String, String>> stateIterator = validShippingLocations.state.entries.iterator();
                        while (true) {
                            if (!stateIterator.hasNext()) {
                                isSupported = false;
                                break;
                            }
                            Map<String, String> stateEntry = stateIterator.next();
                            boolean found = false;
                            // Null or empty state entries are skipped and count as no match.
                            if (!(stateEntry == null || stateEntry.isEmpty())) {
                                Iterator<Map.Entry<String, String>> valueIterator = stateEntry.entrySet().iterator();
                                while (true) {
                                    if (!valueIterator.hasNext()) {
                                        break;
                                    }
                                    Map.Entry<String, String> entry = valueIterator.next();
                                    // Only map values are compared; the keys of a state entry play
                                    // no part in the match.
                                    if (!TextUtils.isEmpty(entry.getValue()) && adminArea.equalsIgnoreCase(entry.getValue())) {
                                        found = true;
                                        break;
                                    }
                                }
                            }
                            // The inner break only ends the value scan, and this flag is what ends
                            // the outer loop over state entries.
                            if (found) {
                                break;
                            }
                        }
                    }
                }
                if (isSupported) {
                    AddressFinderActivity addressFinderActivity = this.activityHolder.activity;
                    CartBackend cartBackend = addressFinderActivity.cart;
                    String countryCode = this.address.getCountryCode();
                    // The cart update gets the state code that getStateCode returns for the admin
                    // area and country code, not the raw admin area name.
                    String stateCode = com.soltator.databasemanager.othermodels.Address.getStateCode(this.address.getAdminArea(), this.address.getCountryCode(), this.activityHolder.activity);
                    String postalCode = this.address.getPostalCode();
                    // On failure this marker hides the loading view and shows the server message,
                    // or the generic error string when the message is empty.
                    CartManager.CartCallbackMarker callbackMarker = new ResultHandler(this) {

                        @Override
                        public void onError(String message, String detail) {
                            AddressFinderActivity.hideLoading(AddressValidationCallback.this.activityHolder.activity);
                            CheckoutUtils.showSnackbar(AddressValidationCallback.this.activityHolder.activity, TextUtils.isEmpty(message) ? AddressValidationCallback.this.activityHolder.activity.getString(R.string.error) : message);
                        }
                    };
                    ArrayList<CartBackend> arrayList = CartManager.carts;
                    // The cart update runs on its own thread instead of the callback's thread; the
                    // return skips the not-supported snackbar and leaves the loading view shown.
                    new Thread(new CartUpdateTask(cartBackend, countryCode, stateCode, postalCode, addressFinderActivity, callbackMarker)).start();
                    return;
                }
                // Reached when the country is not listed or the state check failed.
                AddressFinderActivity.hideLoading(this.activityHolder.activity);
                CheckoutUtils.showSnackbar(this.activityHolder.activity, this.activityHolder.activity.getString(R.string.cart_country_not_supported));
            } else {
                // The error body is parsed for a server message; when there is none, the
                // oops_error string is shown.
                ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(apiResponse);
                AddressFinderActivity.hideLoading(this.activityHolder.activity);
                CheckoutUtils.showSnackbar(this.activityHolder.activity, errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : this.activityHolder.activity.getString(R.string.oops_error));
            }
        }
    }

    /** Told how the cart update for the validated address ended; the validation holds the address. */
    public static class ResultHandler implements CartManager.CartCallbackMarker {
        public final AddressValidationCallback validation;

        public ResultHandler(AddressValidationCallback validation) {
            this.validation = validation;
        }
    }
}

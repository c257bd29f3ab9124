/*
 * Loads the address format for the order summary and fills the activity's checkout state from it.
 * On success it stores the format on the activity with the given prefill attached. It copies
 * stored delivery instructions and a billing customer into the form input, hands the format to the
 * payment method adapter, and rebuilds the views and the cart. The success path and the failure
 * path both call onCartRefreshFailed first and onAddressChanged last, so the activity gets the
 * same pair of calls whatever the outcome.
 */
package app.checkout.handlers;

import android.text.TextUtils;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.restmanager.vivinomodels.OptionBackend;

import app.checkout.model.CheckoutFormData;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class AddressCallback implements Callback<AddressFormat> {

    public final OrderSummaryBaseActivity activity;
    /**
     * Attached to the fetched format on success; it is the only source of the prefilled addresses
     * and billing customer used below.
     */
    public final Prefill prefill;

    public AddressCallback(OrderSummaryBaseActivity activity, Prefill prefill) {
        this.activity = activity;
        this.prefill = prefill;
    }

    @Override
    public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
        activity.onCartRefreshFailed();

        if (response.isSuccessful()) {
            // The body can be null on a successful response without content, so every later use
            // checks addressFormat first.
            activity.addressFormat = response.body();
            if (activity.addressFormat != null) {
                activity.addressFormat.prefill = prefill;
            }

            if (activity.getCartBackend() != null && activity.getCartBackend().supportsDeliveryInstructions()) {
                OptionBackend storedInstructions = activity.getCartBackend().getPreviouslyStoredDeliveryInstructions();
                // A missing or empty name leaves the current form input untouched.
                if (storedInstructions != null && !TextUtils.isEmpty(storedInstructions.name)) {
                    activity.addressInput.phone = storedInstructions.name;
                }
            }

            // The customer is copied only when it has non-empty last4 text.
            if (activity.addressFormat != null && activity.addressFormat.prefill != null
                    && activity.addressFormat.prefill.billing != null && activity.addressFormat.prefill.billing.customer != null
                    && !TextUtils.isEmpty(activity.addressFormat.prefill.billing.customer.last4)) {
                activity.addressInput.customer = activity.addressFormat.prefill.billing.customer;
            }

            activity.addressFetched = true;
            activity.refreshCart();
            // Once selectedAddress is set, tapping a payment method in that adapter starts
            // processPayment with this format.
            activity.paymentMethodAdapter.selectedAddress = activity.addressFormat;
            activity.paymentMethodsList.post(new OrderSummaryRefreshRunnable(this));

            // Copy the prefilled shipping and billing addresses into the form data (the delivery
            // address goes in billingFields, as the checkout's screens read it)
            CheckoutFormData formData = activity.addressInput;
            AddressFormat addressFormat = activity.addressFormat;
            if (formData != null && addressFormat != null && addressFormat.prefill != null
                    && addressFormat.prefill.shipping != null) {
                formData.billingFields = addressFormat.prefill.shipping.address;
            }
            if (formData != null && addressFormat != null && addressFormat.prefill != null
                    && addressFormat.prefill.billing != null) {
                formData.shippingFields = addressFormat.prefill.billing.address;
            }
            activity.initViews();
            activity.refreshCart();
        }
        activity.onAddressChanged();
    }

    @Override
    public void onFailure(Call<AddressFormat> call, Throwable t) {
        activity.onCartRefreshFailed();
        activity.onAddressChanged();
    }
}

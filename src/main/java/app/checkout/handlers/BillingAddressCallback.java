/*
 * Handles the reply to a billing address-format request. It hides the loading view, builds an
 * AddressFormController into the activity's billingContainer and attaches a BillingAddressHolder
 * as its listener. It then decides whether to offer and pre-set the "same as delivery" switch.
 * That decision has two stages that share one billing values map: first every enabled required
 * billing field must have a value, then the billing values are compared with the delivery fields
 * or, when there are none, with the payment fields. The switch listener is removed before the
 * switch is reset and is reattached only once the offer is shown, so neither programmatic
 * setChecked call reaches it.
 */
package app.checkout.handlers;

import android.text.TextUtils;
import android.view.View;

import app.checkout.util.CheckoutUtils;
import app.checkout3.AddressFormController;

import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.Group;
import com.soltator.jsonModels.address.Prefill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillingAddressCallback implements Callback<AddressFormat> {

    public final BillingAddressActivity activity;
    /**
     * Set as the response body's prefill before the form controller is built from that body.
     */
    public final Prefill prefill;

    public BillingAddressCallback(BillingAddressActivity activity, Prefill prefill) {
        this.activity = activity;
        this.prefill = prefill;
    }

    @Override
    public void onFailure(Call<AddressFormat> call, Throwable t) {
        // On a network or parse failure the loading view is hidden and a snackbar shown; no form
        // is built and continueContainer is left as it was.
        activity.loadingContainer.setVisibility(View.GONE);
        CheckoutUtils.showSnackbar(activity, "Failure! ... in onFailure");
    }

    @Override
    public void onResponse(Call<AddressFormat> call, Response<AddressFormat> apiResponse) {
        activity.loadingContainer.setVisibility(View.GONE);
        // A non-2xx status ends here the same way, so the activity keeps its previous
        // checkoutTracker and form.
        if (!apiResponse.isSuccessful()) {
            CheckoutUtils.showSnackbar(activity, "Failure! ... in onResponse");
            return;
        }

        AddressFormat response = apiResponse.body();
        // The body can be null even on success; the controller then receives null and the prefill
        // is dropped.
        if (response != null) {
            response.prefill = prefill;
        }

        // Saved address data is reused only when the last country equals the selected one,
        // ignoring case. For example, "US" and "us" pass activity.addressData, while "US" and "DE"
        // pass null, so the form starts from the format alone. lastCountry must not be null here.
        activity.checkoutTracker = new AddressFormController(activity, activity.selectedCountry, response, activity.billingContainer, false, (activity.lastCountry.equalsIgnoreCase(activity.selectedCountry)) ? activity.addressData : null);
        activity.checkoutTracker.applyFieldRules();

        activity.checkoutTracker.listener = new BillingAddressHolder(this);

        activity.continueContainer.setVisibility(View.VISIBLE);

        // Checks if delivery and billing address data are the same and shows or hides the billing container accordingly
        activity.sameAsDeliveryContainer.setVisibility(View.GONE);
        // The listener is detached first so that this reset and the setChecked at the end do not
        // fire BillingSameAsShippingListener. If billing turns out incomplete, the switch stays
        // unchecked, hidden and without a listener.
        activity.sameAsDeliverySwitch.setOnCheckedChangeListener(null);
        activity.billingContainer.setVisibility(View.VISIBLE);
        activity.sameAsDeliverySwitch.setChecked(false);

        AddressFormat addressFormat = activity.checkoutTracker.addressFormat;
        // When any part of this chain is null, the completeness check is skipped and
        // billingComplete stays true, so the switch is still offered.
        boolean hasValidAddressFormat = addressFormat != null && addressFormat.fields != null
                && addressFormat.display_fields != null && addressFormat.display_fields.billing != null
                && addressFormat.display_fields.billing.groups != null;

        // Billing values fall back to contactFields when billingFields is null. Both stages below
        // read this one map, which stays null when there is no address data.
        HashMap<String, String> billingFieldValues = null;
        if (activity.checkoutTracker.addressData != null) {
            billingFieldValues = (activity.checkoutTracker.addressData.billingFields != null) ? activity.checkoutTracker.addressData.billingFields : activity.checkoutTracker.addressData.contactFields;
        }

        // The "same as delivery" option is only offered when every enabled required billing field has a value
        boolean billingComplete = true;
        if (hasValidAddressFormat) {
            // The label lets the first empty required field leave both loops at once.
            groupLoop:
            for (Group group : addressFormat.display_fields.billing.groups) {
                for (String fieldName : group.fields) {
                    // Names listed in a group but missing from the field map, and optional fields,
                    // never block the switch.
                    if (!addressFormat.fields.containsKey(fieldName)) {
                        continue;
                    }
                    Field field = addressFormat.fields.get(fieldName);
                    if (field == null || !field.required) {
                        continue;
                    }

                    boolean enableField = true;
                    // A conditional field counts only when every one of its enabling conditions
                    // holds: the controlling field has a selected option, and its billing value,
                    // lower-cased, is among the allowed values. For example, controlling value
                    // "CA" with values ["ca","ny"] enables the field, while ["ny"] alone skips it.
                    // An empty condition list means the field is always enabled.
                    if (field.enable_by_fields_and_values != null && !field.enable_by_fields_and_values.isEmpty()) {
                        for (Field.FieldValue enablingValue : field.enable_by_fields_and_values) {
                            if (!(activity.checkoutTracker.getSelectedOptionKey(enablingValue.field) != null
                                    && billingFieldValues != null
                                    && billingFieldValues.containsKey(enablingValue.field)
                                    && enablingValue.values != null
                                    && !enablingValue.values.isEmpty()
                                    && (new ArrayList<>(enablingValue.values)).contains(billingFieldValues.get(enablingValue.field).toLowerCase()))) {
                                enableField = false;
                                break;
                            }
                        }
                    }

                    if (!enableField) {
                        continue;
                    }

                    String billingValue = null;
                    if (billingFieldValues != null && billingFieldValues.containsKey(fieldName)) {
                        billingValue = billingFieldValues.get(fieldName);
                    }
                    // Null and empty strings both count as missing.
                    if (TextUtils.isEmpty(billingValue)) {
                        billingComplete = false;
                        break groupLoop;
                    }
                }
            }
        }

        // Otherwise the container stays hidden and the billing form stays visible with the switch
        // off.
        if (billingComplete) {
            activity.sameAsDeliveryContainer.setVisibility(View.VISIBLE);
            // Starts true, so with no address data, or with delivery fields but no billing values,
            // the addresses count as the same.
            boolean equalAddresses = true;
            if (activity.checkoutTracker.addressData != null) {
                if (activity.checkoutTracker.addressData.shippingFields != null) {
                    if (billingFieldValues != null) {
                        Set<String> deliveryKeys = activity.checkoutTracker.addressData.shippingFields.keySet();
                        // Only non-empty delivery values are compared, billing-only keys are
                        // ignored, and the loop stops at the first mismatch. For example, delivery
                        // {city: "Lyon", zip: ""} against billing {city: "Lyon"} gives true
                        // because the empty zip is skipped.
                        for (String deliveryKey : deliveryKeys) {
                            String deliveryValue = activity.checkoutTracker.addressData.shippingFields.get(deliveryKey);
                            if (!TextUtils.isEmpty(deliveryValue)) {
                                String billingValue = null;
                                if (billingFieldValues.containsKey(deliveryKey)) {
                                    billingValue = billingFieldValues.get(deliveryKey);
                                }
                                equalAddresses = deliveryValue.equals(billingValue);
                                if (equalAddresses) {
                                    continue;
                                }
                                break;
                            }
                        }
                    }
                } else if (activity.checkoutTracker.addressData.paymentFields != null) {
                    // There are no delivery address fields, so we need to check payment and billing fields
                    boolean missingPaymentValue = false;
                    boolean missingBillingValue = false;
                    // This pass repeats the completeness rules above but runs through every field
                    // without stopping. It records separately whether billing or payment is
                    // missing a required value.
                    if (hasValidAddressFormat) {
                        for (Group group : activity.checkoutTracker.addressFormat.display_fields.billing.groups) {
                            // Iterates over the group fields and determines if any of the values are empty
                            for (String fieldName : group.fields) {

                                if (activity.checkoutTracker.addressFormat.fields.containsKey(fieldName)) {

                                    Field field = activity.checkoutTracker.addressFormat.fields.get(fieldName);
                                    if (field != null && field.required) {

                                        boolean enableField = true;
                                        if (field.enable_by_fields_and_values != null && !field.enable_by_fields_and_values.isEmpty()) {

                                            // Same enabling test as the first stage, written with
                                            // an empty if-branch; the enabling values are read
                                            // from the billing map for the payment check too.
                                            for (final Field.FieldValue fieldValue : field.enable_by_fields_and_values) {
                                                if (activity.checkoutTracker.getSelectedOptionKey(fieldValue.field) != null
                                                        && billingFieldValues != null
                                                        && billingFieldValues.containsKey(fieldValue.field)
                                                        && fieldValue.values != null
                                                        && !fieldValue.values.isEmpty()
                                                        && (new ArrayList<>(fieldValue.values)).contains(billingFieldValues.get(fieldValue.field).toLowerCase())) {

                                                } else {
                                                    enableField = false;
                                                    break;
                                                }
                                            }
                                        }

                                        if (!enableField) {
                                            continue;
                                        }

                                        String fieldValue = null;
                                        if (billingFieldValues != null && billingFieldValues.containsKey(fieldName)) {
                                            fieldValue = billingFieldValues.get(fieldName);
                                        }

                                        if (TextUtils.isEmpty(fieldValue)) {
                                            missingBillingValue = true;
                                        }

                                        // Reset before the payment lookup so that a billing value
                                        // cannot stand in for a missing payment value.
                                        fieldValue = null;
                                        if (activity.checkoutTracker.addressData.paymentFields.containsKey(fieldName)) {
                                            fieldValue = activity.checkoutTracker.addressData.paymentFields.get(fieldName);
                                        }

                                        if (TextUtils.isEmpty(fieldValue)) {
                                            missingPaymentValue = true;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Only counts as the same address when the payment data is incomplete but the billing data is complete
                    equalAddresses = missingPaymentValue && !missingBillingValue;
                }
            }
            // A matching address hides the billing form and turns the switch on; the listener is
            // attached after this setChecked, so it does not fire here.
            activity.billingContainer.setVisibility(equalAddresses ? View.GONE : View.VISIBLE);
            activity.sameAsDeliverySwitch.setChecked(equalAddresses);
            activity.sameAsDeliverySwitch.setOnCheckedChangeListener(new BillingSameAsShippingListener(activity));
        }
    }
}

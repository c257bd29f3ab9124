/*
 * Builds Stripe payment method billing details from the checkout form's shipping field values. It
 * also holds a Stripe client created from the application and the publishable key string resource.
 * Field keys are not fixed: each billing property is looked up through
 * AddressFormController.findFieldKeyForAppStripe for the given address format, and that key then
 * indexes the form's shippingFields map. The billing details are therefore always taken from what
 * was entered as the shipping address.
 */
package app.checkout3;

import android.app.Activity;
import android.app.Application;

import com.stripe.android.Stripe;
import com.stripe.android.model.Address;
import com.stripe.android.model.PaymentMethod;
import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;

import app.checkout.model.CheckoutFormData;

public class StripeBillingHelper {
    public Activity activity;
    public final Stripe stripe;

    public StripeBillingHelper(Activity activity) {
        this.activity = activity;
        Application application = CoreApplication.instance;
        // The client is built from CoreApplication.instance, so the application object must
        // already exist when this helper is created.
        this.stripe = new Stripe(application, application.getString(R.string.STRIPE_PUBLISHABLE_KEY));
    }

    public PaymentMethod.BillingDetails buildBillingDetails(AddressFormat addressFormat, CheckoutFormData checkoutFormData) {
        PaymentMethod.BillingDetails.Builder detailsBuilder = new PaymentMethod.BillingDetails.Builder();
        Address.Builder addressBuilder = new Address.Builder();
        // Each line resolves the form key for one address role and then reads the value stored
        // under that key. A role with no matching field or no entered value gets whatever the map
        // returns for that key.
        addressBuilder.setState(checkoutFormData.shippingFields.get(AddressFormController.findFieldKeyForAppStripe(addressFormat, AddressMappingField.STATE)));
        addressBuilder.setCity(checkoutFormData.shippingFields.get(AddressFormController.findFieldKeyForAppStripe(addressFormat, AddressMappingField.CITY)));
        addressBuilder.setCountry(checkoutFormData.shippingFields.get(AddressFormController.findFieldKeyForAppStripe(addressFormat, AddressMappingField.COUNTRY_CODE)));
        addressBuilder.setPostalCode(checkoutFormData.shippingFields.get(AddressFormController.findFieldKeyForAppStripe(addressFormat, AddressMappingField.POSTAL_CODE)));
        addressBuilder.setLine1(checkoutFormData.shippingFields.get(AddressFormController.findFieldKeyForAppStripe(addressFormat, AddressMappingField.STREET)));
        addressBuilder.setLine2(checkoutFormData.shippingFields.get(AddressFormController.findFieldKeyForAppStripe(addressFormat, AddressMappingField.STREET2)));
        // setAddress returns the builder, so email, name and phone are set on the same builder
        // that already holds the address.
        PaymentMethod.BillingDetails.Builder billingBuilder = detailsBuilder.setAddress(addressBuilder.build());
        billingBuilder.setEmail(checkoutFormData.shippingFields.get(AddressFormController.findFieldKeyForAppStripe(addressFormat, AddressMappingField.EMAIL_ADDRESS)));
        billingBuilder.setName(checkoutFormData.shippingFields.get(AddressFormController.findFieldKeyForAppStripe(addressFormat, AddressMappingField.NAME)));
        billingBuilder.setPhone(checkoutFormData.shippingFields.get(AddressFormController.findFieldKeyForAppStripe(addressFormat, AddressMappingField.PHONE_NUMBER)));
        return billingBuilder.build();
    }
}

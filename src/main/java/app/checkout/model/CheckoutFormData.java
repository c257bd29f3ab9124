/*
 * Serializable bag of checkout form input: email, phone, customer and payment preferences, plus
 * string-to-string maps of shipping, billing, contact and payment field values.
 */
package app.checkout.model;

import com.soltator.jsonModels.address.Customer;

import app.checkout.controller.PaymentFlow;

import java.io.Serializable;
import java.util.HashMap;

public class CheckoutFormData implements Serializable {

    public String email;
    public String phone;
    public Customer customer;
    public PaymentFlow preferences;

    public HashMap<String,String> shippingFields;
    public HashMap<String,String> billingFields;
    public HashMap<String,String> contactFields;
    public HashMap<String,String> paymentFields;
}

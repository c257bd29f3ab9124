/*
 * Serializable tree of the Google Pay result. The top level holds the shipping address and e-mail.
 * The payment data holds the method type and description, the card info with network, details and
 * billing address, and the tokenization data with its token. Every nested class is Serializable so
 * the whole tree can travel together.
 */
package com.soltator.checkout.jsonModels.google;

import java.io.Serializable;

/**
 * The payment data Google Pay returns: the card with its billing address, and the shipping
 * address and e-mail the payer chose.
 */
public class GooglePaymentMethod implements Serializable {
    public PaymentMethodData paymentMethodData;
    public Address shippingAddress;
    public String email;

    public static class PaymentMethodData implements Serializable {
        public String type;
        public String description;
        public Info info;
        public TokenizationData tokenizationData;
    }

    public static class Info implements Serializable {
        public String cardNetwork;
        public String cardDetails;
        public Address billingAddress;
    }

    public static class TokenizationData implements Serializable {
        public String type;
        public String token;
    }
}

// Stand-in for the Stripe Android SDK, which no registry serves. Payments are not made: every
// source and setup intent fails as unpaid, unless a test's own call sets
// Stripe.setSucceedForTesting(true).
package com.stripe.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * What a payment method is made from: a card and its payer, or Google Pay's payment data.
 */
public class PaymentMethodCreateParams {
    public final Card card;
    public final PaymentMethod.BillingDetails billingDetails;
    public final JSONObject googlePayData;

    private PaymentMethodCreateParams(Card card, PaymentMethod.BillingDetails billingDetails, JSONObject googlePayData) {
        this.card = card;
        this.billingDetails = billingDetails;
        this.googlePayData = googlePayData;
    }

    public static PaymentMethodCreateParams create(Card card, PaymentMethod.BillingDetails billingDetails) {
        return new PaymentMethodCreateParams(card, billingDetails, null);
    }

    public static PaymentMethodCreateParams createFromGooglePay(JSONObject paymentData) {
        return new PaymentMethodCreateParams(null, null, paymentData);
    }

    /** Card details as a payment method takes them. */
    public static class Card implements Parcelable {
        public final String number;
        public final Integer expiryMonth;
        public final Integer expiryYear;
        public final String cvc;

        public Card(String number, Integer expiryMonth, Integer expiryYear, String cvc) {
            this.number = number;
            this.expiryMonth = expiryMonth;
            this.expiryYear = expiryYear;
            this.cvc = cvc;
        }

        public static final Creator<Card> CREATOR = new Creator<Card>() {
            @Override
            public Card createFromParcel(Parcel in) {
                return new Card(in.readString(), (Integer) in.readValue(null), (Integer) in.readValue(null), in.readString());
            }

            @Override
            public Card[] newArray(int size) {
                return new Card[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(number);
            out.writeValue(expiryMonth);
            out.writeValue(expiryYear);
            out.writeString(cvc);
        }
    }
}

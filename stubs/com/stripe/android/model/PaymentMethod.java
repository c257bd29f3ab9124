// Stand-in for the Stripe Android SDK, which no registry serves. Payments are not made: every
// source and setup intent fails as unpaid, unless a test's own call sets
// Stripe.setSucceedForTesting(true).
package com.stripe.android.model;

/**
 * A means of payment and who pays with it.
 */
public class PaymentMethod extends StripeModel {
    /** The payer's name and contact details. */
    public static class BillingDetails {
        public final Address address;
        public final String email;
        public final String name;
        public final String phone;

        public BillingDetails(Address address, String email, String name, String phone) {
            this.address = address;
            this.email = email;
            this.name = name;
            this.phone = phone;
        }

        public static class Builder {
            private Address address;
            private String email;
            private String name;
            private String phone;

            public Builder setAddress(Address address) {
                this.address = address;
                return this;
            }

            public Builder setEmail(String email) {
                this.email = email;
                return this;
            }

            public Builder setName(String name) {
                this.name = name;
                return this;
            }

            public Builder setPhone(String phone) {
                this.phone = phone;
                return this;
            }

            public BillingDetails build() {
                return new BillingDetails(address, email, name, phone);
            }
        }
    }
}

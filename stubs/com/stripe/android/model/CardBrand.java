// Stand-in for the Stripe Android SDK, which no registry serves. Payments are not made: every
// source and setup intent fails as unpaid, unless a test's own call sets
// Stripe.setSucceedForTesting(true).
package com.stripe.android.model;

/**
 * Card networks, told apart by the first digits of the number.
 */
public enum CardBrand {
    AmericanExpress("American Express", "34", "37"),
    Discover("Discover", "6011", "644", "645", "646", "647", "648", "649", "65"),
    JCB("JCB", "35"),
    DinersClub("Diners Club", "300", "301", "302", "303", "304", "305", "309", "36", "38", "39"),
    Visa("Visa", "4"),
    MasterCard("MasterCard", "51", "52", "53", "54", "55", "22", "23", "24", "25", "26", "27"),
    UnionPay("UnionPay", "62"),
    Unknown("Unknown");

    private final String displayName;
    private final String[] prefixes;

    CardBrand(String displayName, String... prefixes) {
        this.displayName = displayName;
        this.prefixes = prefixes;
    }

    public String getDisplayName() {
        return displayName;
    }

    public static CardBrand fromCardNumber(String number) {
        if (number != null) {
            for (CardBrand brand : values()) {
                for (String prefix : brand.prefixes) {
                    if (number.startsWith(prefix)) {
                        return brand;
                    }
                }
            }
        }
        return Unknown;
    }
}

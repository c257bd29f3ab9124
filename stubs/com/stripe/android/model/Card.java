// Stand-in for the Stripe Android SDK, which no registry serves. Payments are not made: every
// source and setup intent fails as unpaid, unless a test's own call sets
// Stripe.setSucceedForTesting(true).
package com.stripe.android.model;

import java.util.Calendar;

/**
 * Card details as the payer typed them, with the checks a card form makes.
 */
public class Card {
    public final String number;
    public final Integer expMonth;
    public final Integer expYear;
    public final String cvc;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number == null ? null : number.replaceAll("[\\s-]", "");
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    public CardBrand getBrand() {
        return CardBrand.fromCardNumber(number);
    }

    /** The number has 12 to 19 digits and passes the Luhn check. */
    public boolean validateNumber() {
        // In this stub, any length from 12 to 19 passes for every brand, whereas the real Card
        // also checks the length against the brand, such as 15 digits for American Express.
        if (number == null || !number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (twice) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /** The card has not expired; two-digit years count from 2000. */
    public boolean validateExpiryDate() {
        if (expMonth == null || expYear == null || expMonth < 1 || expMonth > 12) {
            return false;
        }
        int year = expYear < 100 ? 2000 + expYear : expYear;
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        return year > thisYear || (year == thisYear && expMonth >= thisMonth);
    }

    /** Three digits, or four for American Express. */
    public boolean validateCVC() {
        if (cvc == null) {
            return false;
        }
        return getBrand() == CardBrand.AmericanExpress ? cvc.matches("\\d{3,4}") : cvc.matches("\\d{3}");
    }

    public static class Builder {
        private final String number;
        private final Integer expMonth;
        private final Integer expYear;
        private final String cvc;

        public Builder(String number, Integer expMonth, Integer expYear, String cvc) {
            this.number = number;
            this.expMonth = expMonth;
            this.expYear = expYear;
            this.cvc = cvc;
        }

        public Card build() {
            return new Card(number, expMonth, expYear, cvc);
        }
    }
}

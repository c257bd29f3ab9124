package app.checkout2;

/**
 * Payment method kinds; IDEAL and GIROPAY share type 3.
 */
public enum PaymentMethod2 {
    GOOGLE_PAY(1),
    CREDIT_CARD(2),
    IDEAL(3),
    GIROPAY(3),
    PAYPAL(4);

    // The numeric type is accepted but not kept.
    PaymentMethod2(int type) {
    }
}

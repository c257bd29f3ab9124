/*
 * Lists the support topics in a fixed order, each with a string resource for its label and a fixed
 * English value.
 */
package app.supportoptions;

import soltator.web.app.R;

/**
 * What a support chat is about; the first topic is the one preselected.
 */
public enum SupportTopic {
    ORDER(R.string.support_topic_order, "Order"),
    DELIVERY(R.string.support_topic_delivery, "Delivery"),
    PAYMENT(R.string.support_topic_payment, "Payment"),
    ACCOUNT(R.string.support_topic_account, "Account"),
    APP(R.string.support_topic_app, "App"),
    OTHER(R.string.support_topic_other, "Other");

    public final int labelResId;
    /**
     * Fixed English text, separate from the label that labelResId resolves to.
     */
    public final String value;

    SupportTopic(int labelResId, String value) {
        this.labelResId = labelResId;
        this.value = value;
    }
}
;

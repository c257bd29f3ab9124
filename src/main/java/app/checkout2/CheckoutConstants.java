/*
 * Holds the checkout start fragment index, 0, alongside the members it inherits from Analytics.
 */
package app.checkout2;

import app.analytics.Analytics;

public class CheckoutConstants extends Analytics {

    public static final int CHECKOUT_START_FRAGMENT = 0;

}

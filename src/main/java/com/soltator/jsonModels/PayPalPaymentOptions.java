/*
 * Wraps the PayPal redirect URLs that a Payment carries in its paypal field.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class PayPalPaymentOptions implements Serializable {

    public PayPalRedirectUrls redirect_urls;

}

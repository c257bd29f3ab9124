/*
 * Return and cancel URLs for a PayPal flow, with snake_case field names that match JSON keys
 * directly.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class PayPalRedirectUrls implements Serializable {

    public String return_url;
    public String cancel_url;

}

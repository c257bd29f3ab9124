/*
 * Holds the shipping and billing layouts that the address form displays.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;

public class DisplayFields implements Serializable {
    public Shipping shipping;
    public Billing billing;
}

/*
 * Shipping and billing pair, also the base class that PurchaseOrderFull extends.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class PurchaseOrderPreFill implements Serializable {

    public Shipping shipping;
    public Billing billing;

}

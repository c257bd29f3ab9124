/*
 * Separate prefill data for the billing address and for the shipping address.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;

public class Prefill implements Serializable {
    public PrefillBase billing;
    public PrefillBase shipping;
}

/*
 * Serializable two-line text for a vintage, together with a hidden flag.
 */
package com.soltator.models;

import java.io.Serializable;

public class MarketEditorialVintage implements Serializable {

    public String line1;
    public String line2;
    public boolean hidden;
}

/*
 * A country string and its percent as a float, both public and unchecked.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * A country and the share of use it has.
 */
public class TopCountriesOfUse implements Serializable {

    public String country;
    public float percent;
}

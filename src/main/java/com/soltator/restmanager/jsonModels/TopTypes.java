/*
 * A name and its percent as a float, public and unchecked.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * A wine type and the share of use it has.
 */
public class TopTypes implements Serializable {

    public String name;
    public float percent;
}

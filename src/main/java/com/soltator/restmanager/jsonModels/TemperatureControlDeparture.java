/*
 * Holds only a boxed merchant_id, which can be null.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * When a merchant next ships temperature-controlled.
 */
public class TemperatureControlDeparture implements Serializable {

    public Long merchant_id;
}

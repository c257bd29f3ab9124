/*
 * Gson model with a processing id, a status string and an integer millisecond value.
 */
package com.soltator.jsonModels;

public class BasicLabelScan {

    public String processing_id;

    public String status;

    public int matches_after_msec;

}

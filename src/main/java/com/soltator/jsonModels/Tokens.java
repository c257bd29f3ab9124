/*
 * Two strings, read from the JSON keys New and Cancelled.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class Tokens implements Serializable {

    public String New;

    public String Cancelled;
}

/*
 * Holds a low resolution and a high resolution image reference as strings, and is serializable.
 */
package com.soltator.models;

import java.io.Serializable;

public class Image implements Serializable {

    public String low_res;
    public String hi_res;
}

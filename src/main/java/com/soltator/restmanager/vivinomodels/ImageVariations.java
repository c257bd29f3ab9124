/*
 * Groups the URIs of one image at each size it is served in; a size the server doesn't send stays
 * null.
 */
package com.soltator.restmanager.vivinomodels;

import android.net.Uri;
import java.io.Serializable;

/**
 * The sizes an image is served in.
 */
public class ImageVariations implements Serializable {

    /**
     * Bottle, label and square crops are separate fields, so a caller picks the one its layout
     * needs and must handle null.
     */
    public Uri bottle_large;
    public Uri bottle_medium;
    public Uri bottle_small;
    public Uri placeholder;
    public Uri large;
    public Uri medium;
    public Uri small;
    public Uri medium_square;
    public Uri small_square;
    public Uri label_large;
    public Uri label_medium;
}

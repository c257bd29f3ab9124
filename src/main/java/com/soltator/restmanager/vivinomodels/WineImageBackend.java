/*
 * Adds the size variations to the stored WineImage; callers pick a URI from them.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.WineImage;
import java.io.Serializable;

/**
 * WineImage as the REST API sends it, with its variations.
 */
public class WineImageBackend extends WineImage implements Serializable {

    /**
     * Null when the image is sent without variations.
     */
    public ImageVariations variations;
}

/*
 * Extends LabelScan with the scanned image as the API nests it.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import java.io.Serializable;

/**
 * LabelScan as the REST API sends it.
 */
public class LabelScanBackend extends LabelScan implements Serializable {

    /**
     * Carries the image together with its size variations.
     */
    public WineImageBackend image;
}

/*
 * Public serializable fields: the winery id, an extract and the full content as strings, and an
 * image.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.WineImageBackend;
import java.io.Serializable;

/**
 * An article a winery sponsors.
 */
public class WinerySponsorshipBackend implements Serializable {

    public long wineryId;
    public String extract;
    public String content;
    public WineImageBackend image;
}

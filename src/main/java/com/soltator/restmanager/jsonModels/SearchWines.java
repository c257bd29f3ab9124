/*
 * Plain serializable fields; wine_type is a boxed Integer, so it can be null, and the label is an
 * Android Uri.
 */
package com.soltator.restmanager.jsonModels;

import android.net.Uri;
import java.io.Serializable;

/**
 * One wine found by a wine name search.
 */
public class SearchWines implements Serializable {

    public long wine_id;
    public String wine_name;
    public String winery_name;
    public Integer wine_type;
    public Uri wine_label;
}

/*
 * Image references for a product in four sizes: tiny, thumbnail, standard and zoom.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class ProductImage implements Serializable {

    public String tiny;
    public String thumbnail;
    public String standard;
    public String zoom;

}

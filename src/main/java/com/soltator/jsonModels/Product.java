/*
 * Product record grouping inventory, a set of images, a name and a url.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class Product implements Serializable {

    public Inventory inventory;
    public ProductImage image;
    public String name;
    public String url;

}

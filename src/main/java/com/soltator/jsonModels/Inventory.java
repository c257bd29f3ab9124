/*
 * Serializable stock count together with the total number sold.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class Inventory implements Serializable {

    public int count;
    public int total_sold;
}

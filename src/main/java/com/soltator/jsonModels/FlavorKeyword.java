/*
 * Serializable keyword with its name, numeric id and a count.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class FlavorKeyword implements Serializable {
    public String name;
    public int id;
    public int count;
}

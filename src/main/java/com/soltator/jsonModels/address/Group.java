/*
 * A group of form fields: its type, field names and size ratios; Type.FIELDS holds one type
 * string.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.ArrayList;

public class Group implements Serializable {
    public String type;
    public ArrayList<String> fields;
    public ArrayList<Float> size_ratios;

    public static class Type {
        public static final String FIELDS = "fields";
    }
}

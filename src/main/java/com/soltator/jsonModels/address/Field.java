/*
 * Serializable definition of one form field: required flag, title, input Type, optional length
 * limit, choice list, mask, and validation and prefill settings. enable_by_fields_and_values holds
 * FieldValue pairs of a field name and its values; Key holds string constants for field keys.
 * max_length is a boxed Integer, so a missing limit stays null.
 */
package com.soltator.jsonModels.address;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Field implements Serializable {
    public boolean required;
    public String title;
    public Type type;
    public Integer max_length;
    public FieldListEntry list;
    public String mask;
    public String validate_request_path;
    public boolean must_validate;
    public ArrayList<String> prefill_fields;
    public String prefill_request_path;
    public ExternalPrefills external_prefills;
    public ArrayList<FieldValue> enable_by_fields_and_values;

    public enum Type {
        @SerializedName("list")
        LIST,
        @SerializedName("phone")
        PHONE,
        @SerializedName("numerical")
        NUMERICAL
    }

    public static class Key {
        public static final String ZIP = "zip";
        public static final String COUNTRY = "country";
        public static final String STATE = "state";
    }

    public static class FieldValue implements Serializable {
        public String field;
        public ArrayList<String> values;
    }
}

/*
 * Signal payload pairing a SignalType.Name, written as its lowercase serialized name, with any
 * value and optional metadata.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * Model to describe a signal
 */
public class SignalInput implements Serializable {

    @SerializedName("type_name")
    public SignalType.Name type_name;

    @SerializedName("value")
    public Object value;

    @SerializedName("metadata")
    public Map<String,Object> metadata;

    /**
     * The two-argument form leaves metadata null, which Gson omits from its output by default.
     */
    public SignalInput(SignalType.Name type_name, Object value) {
        this(type_name, value, null);
    }

    public SignalInput(SignalType.Name type_name, Object value, Map<String,Object> metadata) {
        this.type_name = type_name;
        this.value = value;
        this.metadata = metadata;
    }
}

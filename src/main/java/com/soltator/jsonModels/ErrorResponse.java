/*
 * Wraps the error object read from the JSON key error.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorResponse implements Serializable {

    private static final long serialVersionUID = -575367892779732049L;
    @SerializedName("error")
    private com.soltator.restmanager.jsonModels.Error error;

    /**
     * @return The error
     */
    public com.soltator.restmanager.jsonModels.Error getError() {
        // Creates an empty Error when the key was absent, so callers never get null. The
        // placeholder is stored, so later calls return the same instance.
        if (error == null) {
            error = new com.soltator.restmanager.jsonModels.Error();
        }
        return error;
    }

    /**
     * @param error
     *            The error
     */
    public void setError(com.soltator.restmanager.jsonModels.Error error) {
        this.error = error;
    }
}

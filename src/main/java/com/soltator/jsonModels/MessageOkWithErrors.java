package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Generic ok response; the sucess spelling matches the JSON key.
 */
public class MessageOkWithErrors implements Serializable {

    private static final long serialVersionUID = 8262252950181821969L;
    @SerializedName("servertime")
    private String servertime;
    /**
     * Typed Object because the value's JSON type may vary.
     */
    @SerializedName("sucess")
    private Object sucess;
    @SerializedName("errors")
    private List<Object> errors;
    @SerializedName("message")
    private String message;

    /**
     * Gets the errors.
     *
     * @return The errors
     */
    public List<Object> getErrors() {
        // Lazily creates the list, so getErrors never returns null.
        if (errors == null) {
            errors = new ArrayList<Object>();
        }
        return errors;
    }

    /**
     * Gets the message.
     *
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Gets the server time.
     *
     * @return The servertime
     */
    public String getServertime() {
        return servertime;
    }

    /**
     * Gets the sucess.
     *
     * @return The sucess
     */
    public Object getSucess() {
        return sucess;
    }

}

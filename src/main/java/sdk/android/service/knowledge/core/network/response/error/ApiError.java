/*
 * Gson fills both private fields from the JSON keys named in SerializedName, and there are no
 * setters. isSessionExpired compares with the constant first, so a missing errorCode gives false
 * rather than a NullPointerException.
 */
package sdk.android.service.knowledge.core.network.response.error;

import com.google.gson.annotations.SerializedName;

/**
 * One error that the knowledge service answered with, e.g. {"errorCode":"INVALID_SESSION_ID",
 * "message":"Session expired or invalid"}.
 */
public class ApiError {
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("message")
    private String message;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSessionExpired() {
        return "INVALID_SESSION_ID".equals(errorCode);
    }
}

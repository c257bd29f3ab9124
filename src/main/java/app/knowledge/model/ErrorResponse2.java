package app.knowledge.model;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse2 {
    /**
     * These initializers apply only when the key is absent. An explicit JSON null sets the field
     * to null, which the constant-first equals calls below still handle.
     */
    @SerializedName("errorCode")
    private String errorCode = "";

    @SerializedName("message")
    private String message = "";

    /**
     * Check if error code indicates an invalid query.
     * @return true if invalid query
     */
    public boolean isInvalidSearch() {
        return "INVALID_SEARCH".equals(errorCode);
    }

    /**
     * Check if error code indicates an invalid filter, or other bad
     * parameter in the query string.
     * @return true if invalid filter
     */
    public boolean isInvalidFilter() {
        // Both codes trigger the language retry in RetryingCallback, so a bad non-language query
        // parameter is also retried once with the fallback language.
        return "INVALID_FILTER_LANGUAGE".equals(errorCode)
                || "ILLEGAL_QUERY_PARAMETER_VALUE".equals(errorCode);
    }
}

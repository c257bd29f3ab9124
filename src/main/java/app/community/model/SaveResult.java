/*
 * Reports a save result: the record id, a list of error strings, and success and created flags
 * that stay false unless the JSON sets them.
 */
package app.community.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class SaveResult {
    @SerializedName("id")
    private String id;
    @SerializedName("errors")
    private List<String> errors;
    @SerializedName("success")
    private boolean success;
    @SerializedName("created")
    private boolean created;

    public List<String> getErrors() {
        // A missing "errors" key also gives an empty list, so an empty list alone does not show
        // success; isSuccess() is false by default as well.
        if (errors == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(errors);
    }

    public String getId() {
        return id;
    }

    public boolean isCreated() {
        return created;
    }

    public boolean isSuccess() {
        return success;
    }
}

/*
 * Gson-filled answer to a posted case comment; createdDate keeps the server's text and is not
 * parsed.
 */
package app.sdk.service.cases.core.offline.remote.response;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to posting a case comment: the feed element that was created.
 */
public class CommentResponse {

    @SerializedName("id")
    public String id;

    @SerializedName("createdDate")
    public String createdDate;
}

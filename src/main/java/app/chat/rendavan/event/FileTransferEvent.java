/*
 * Gson fills the four strings by their JSON keys, and any key absent from the message leaves its
 * field null; the type string is the only one that tells a request apart from a cancellation.
 */
package app.chat.rendavan.event;

import com.google.gson.annotations.SerializedName;

/**
 * The "FileTransfer" message: the agent asks for a file ("Requested") or cancels the request ("Canceled"); the upload goes to uploadServletUrl with fileToken.
 */
public class FileTransferEvent {
    @SerializedName("type")
    public String type;

    @SerializedName("uploadServletUrl")
    public String uploadServletUrl;

    @SerializedName("fileToken")
    public String fileToken;

    @SerializedName("cdmServletUrl")
    public String cdmServletUrl;
}

/*
 * Search reply: request id, status, result payload and an error string.
 */
package com.soltator.jsonModels;

public class WebSocketSearchResponse {
    public String request_id;
    public int status;
    public WebSocketSearchResponsePayload payload;
    public String error;
}

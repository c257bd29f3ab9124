/*
 * Search request sent over a WebSocket, pairing an id with its payload.
 */
package com.soltator.jsonModels;

public class WebSocketSearchRequest {
    public String id;
    public WebSocketSearchRequestPayload payload;
}

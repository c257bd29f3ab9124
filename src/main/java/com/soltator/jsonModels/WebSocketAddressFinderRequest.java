/*
 * Address finder request sent over a WebSocket: an id and its payload.
 */
package com.soltator.jsonModels;

public class WebSocketAddressFinderRequest {
    public String id;
    public WebSocketAddressFinderRequestPayload payload;
}

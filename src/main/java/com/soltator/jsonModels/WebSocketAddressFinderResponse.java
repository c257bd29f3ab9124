/*
 * Address finder reply: request id, status code, payload list and error string.
 */
package com.soltator.jsonModels;

import java.util.List;

public class WebSocketAddressFinderResponse {
    public String request_id;
    public int status;
    public List<AddressWSPayload> payload;
    public String error;
}

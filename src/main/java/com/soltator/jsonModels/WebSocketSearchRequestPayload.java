/*
 * Search query text with limit and offset for paging results.
 */
package com.soltator.jsonModels;

public class WebSocketSearchRequestPayload {
    public String search;
    public int limit;
    public int offset;
}

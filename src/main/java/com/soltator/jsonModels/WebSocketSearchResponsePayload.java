/*
 * Search results: a results count, an offset and a list of BasicUser entries.
 */
package com.soltator.jsonModels;

import java.util.List;

public class WebSocketSearchResponsePayload {
    public int results;
    public int offset;
    public List<BasicUser> users;
}

package chat.rest;

import app.net.wrap.RequestHolder;
import com.google.gson.Gson;


import okhttp3.MediaType;

/**
 * Definition of the basic endpoints supported as part of a session.
 */
public interface ChatRequest {
    /**
     * Shared by every request type.
     */
    MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * ReconnectSessionRequest treats url as a host name and builds the full https URL from it.
     */
    String buildUrl(String url);

    /**
     * Construct a new {@link RequestHolder} from a POJO object.
     *
     * @return a new {@link RequestHolder}
     */
    RequestHolder buildRequest(String url, Gson gson, int sequence);

    /**
     * Represent this POJO in JSON
     *
     * @return the JSON format
     */
    String toJson(Gson gson);
}

package chat.rest;

import com.google.gson.Gson;

import app.checkout.util.HttpRequest;

import s.c0;

/**
 * Definition of the basic endpoints supported as part of a session.
 */
public interface ChatRequest {
    /**
     * Shared by every request type.
     */
    c0 JSON_MEDIA_TYPE = c0.c("application/json; charset=utf-8");

    /**
     * ReconnectSessionRequest treats url as a host name and builds the full https URL from it.
     */
    String buildUrl(String url);

    /**
     * Construct a new {@link HttpRequest} from a POJO object.
     *
     * @return a new {@link HttpRequest}
     */
    HttpRequest buildRequest(String url, Gson gson, int sequence);

    /**
     * Represent this POJO in JSON
     *
     * @return the JSON format
     */
    String toJsonBody(Gson gson);
}

package app.cache.json;

import s.c0;

/**
 * Holds the shared media type constant for JSON request bodies.
 */
public final class MediaTypes {

    /**
     * Parsed once when the class loads and reused afterwards.
     */
    public final static c0 JSON_MEDIA_TYPE = c0.c("application/json; charset=utf-8");
}

/*
 * Shared OkHttp MediaType for JSON bodies encoded as UTF-8.
 */
package app.cache.json;

import okhttp3.MediaType;

public final class MediaTypes {

    public final static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
}

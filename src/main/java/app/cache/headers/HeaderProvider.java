/*
 * Supplies the request headers to send for a given image URI.
 */
package app.cache.headers;

import java.util.Map;

public interface HeaderProvider {
    Map<String, String> getHeaders(String imageUri);
}

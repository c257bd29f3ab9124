/*
 * A HeaderProvider that returns a fresh, empty mutable map for every image URI.
 */
package app.cache.headers;

import java.util.HashMap;
import java.util.Map;

public class EmptyHeaderProvider implements HeaderProvider {

    @Override
    public Map<String, String> getHeaders(String imageUri) {
        return new HashMap<>();
    }
}

/*
 * Cache storage contract mapping a URL key to a CacheEntry.
 */
package app.cache.store;

import app.cache.CacheEntry;

public interface Store {
    CacheEntry get(String url);
    void put(String url, CacheEntry entry);
}

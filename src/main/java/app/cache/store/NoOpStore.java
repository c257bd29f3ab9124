/*
 * A Store that caches nothing: get always returns null and put discards the entry.
 */
package app.cache.store;

import app.cache.CacheEntry;

public class NoOpStore implements Store {

    @Override
    public CacheEntry get(String key) {
        return null;
    }

    @Override
    public void put(String key, CacheEntry value) {
        // nothing to do
    }
}

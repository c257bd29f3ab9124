package app.cache;

/**
 * One response kept by a cache store under its URL.
 */
public class CacheEntry {
}

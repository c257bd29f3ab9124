package app.cache.disk;

/**
 * Common base of the disk caches.
 */
public abstract class BaseCache {
}

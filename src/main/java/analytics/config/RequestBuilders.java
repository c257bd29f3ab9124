package analytics.config;

/**
 * Base of the request definitions: where a request reads its data from and whether the network
 * result is saved to the cache (see analytics.request.BaseRequest).
 */
public abstract class RequestBuilders {

    /** Whether the cache is read at all. */
    public boolean useCache = true;

    /** Whether the cache is read before the network. */
    public boolean cacheFirst;

    /** Whether a network result is saved to the cache. */
    public boolean saveToCache = true;
}

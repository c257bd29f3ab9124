package app.cache.disk;

public class MaxSizeCache extends BaseCache {

    public final long maxSize;

    /**
     * Creates a cache limited to the given maximum size.
     * @param maxSize maximum size, must be positive
     */
    public MaxSizeCache(long maxSize) {
        // Zero is rejected as well as negative sizes.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

}

package app.images.loader;

/**
 * How an image request may use the memory cache: NO_CACHE skips reading it, NO_STORE skips
 * writing the result into it.
 */
public enum CacheControl {
    NO_CACHE,
    NO_STORE
}

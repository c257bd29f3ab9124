package app.config;

/**
 * What a cached knowledge request asks for; each kind of request reads its own kind.
 */
public interface RequestConfig {
}

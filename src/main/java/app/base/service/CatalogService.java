package app.base.service;

/**
 * A listener of the shop catalogue; app.core.DefaultListener is its shared no-op one.
 */
public interface CatalogService {
}

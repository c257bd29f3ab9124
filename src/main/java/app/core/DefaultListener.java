/*
 * One shared CatalogService instance that adds no members of its own.
 */
package app.core;

import app.base.service.CatalogService;

public final class DefaultListener implements CatalogService {
    public static final DefaultListener INSTANCE = new DefaultListener();
}

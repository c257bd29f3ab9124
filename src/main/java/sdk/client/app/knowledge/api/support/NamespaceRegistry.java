/*
 * Holds a single namespace name, given at construction and never changed.
 */
package sdk.client.app.knowledge.api.support;

/**
 * The namespace (the community) that the knowledge cache keeps data for.
 */
public class NamespaceRegistry {
    public final String name;

    public NamespaceRegistry(String name) {
        this.name = name;
    }
}

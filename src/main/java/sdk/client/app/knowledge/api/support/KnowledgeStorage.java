/*
 * Holds a folder name, which is a fixed default when the object is built with no arguments.
 */
package sdk.client.app.knowledge.api.support;

/**
 * Where the knowledge database keeps the articles it caches: under the app's cache directory,
 * in a folder of this name.
 */
public class KnowledgeStorage {
    public final String folder;

    public KnowledgeStorage() {
        this("salesforce_kb");
    }

    public KnowledgeStorage(String folder) {
        this.folder = folder;
    }
}

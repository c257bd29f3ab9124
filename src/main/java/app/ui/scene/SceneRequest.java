/*
 * Holds the owning config, the key and the label of a scene request; only the key can be
 * reassigned after construction.
 */
package app.ui.scene;

import app.knowledge.api.KnowledgeConfig;

public class SceneRequest {
    public SceneRequest(
            final KnowledgeConfig owner,
            final String key,
            final String label
    ) {
        this.owner = owner;
        this.key = key;
        this.label = label;
    }

    public String key;
    public final String label;
    public final KnowledgeConfig owner;
}

package app.ui.scene;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the scene request and its transitions.
 */
public class SceneHost {
    public final Set<SceneTransition> transitions;
    public final SceneRequest request;

    public SceneHost(SceneRequest request) {
        // A set, so the same transition added twice is held once.
        this.transitions = new HashSet<>();
        this.request = request;
    }
}

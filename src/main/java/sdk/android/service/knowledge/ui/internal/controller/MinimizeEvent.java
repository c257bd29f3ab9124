/*
 * Carries the article controller whose knowledge screens were minimized, for the listeners of its
 * event bus.
 */
package sdk.android.service.knowledge.ui.internal.controller;

/**
 * Posted on the controller's event bus when the knowledge screens are minimized or closed.
 */
public class MinimizeEvent {
    public final ArticleController controller;

    public MinimizeEvent(ArticleController controller) {
        this.controller = controller;
    }
}

/*
 * Turns a resolved knowledge service into an article controller, pairing it with the request and
 * the transition set of a shared SceneHost.
 */
package app.ui.scene;

import app.future.function.ResultMapper;
import app.knowledge.api.KnowledgeService;
import sdk.android.service.knowledge.ui.internal.controller.ArticleController;
import app.ui.scene.presenter.article.ArticleHelper;

/**
 * Maps a knowledge service to an article controller.
 */
public class SceneMapper implements ResultMapper<KnowledgeService, ArticleController> {
    public final SceneHost parent;

    public SceneMapper(SceneHost parent) {
        this.parent = parent;
    }

    @Override
    public ArticleController apply(KnowledgeService in) {
        // A new helper is made on each call, so no two controllers built here share one.
        final ArticleHelper articleHelper = new ArticleHelper();

        final ArticleController controller = new ArticleController(
                parent.request,
                in,
                parent.transitions,
                articleHelper
        );

        return controller;
    }
}

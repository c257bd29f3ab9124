/*
 * Bundles the knowledge service, the title and subtitle resolvers and the web client for scenes. A
 * mutable Builder's public fields are set first, and the constructor then copies them into final
 * fields.
 */
package app.ui.scene;

import app.knowledge.api.KnowledgeService;
import app.ui.scene.presenter.SubtitleResolver;
import app.ui.scene.presenter.TitleResolver;

import com.salesforce.android.knowledge.ui.ArticleWebView;

/**
 * Configuration for scenes.
 */
public class SceneConfig {
    public final KnowledgeService settings;
    public final TitleResolver titleResolver;
    public final SubtitleResolver subtitleResolver;
    public final ArticleWebView.WebClient webClient;

    public SceneConfig(Builder builder) {
        settings = builder.settings;

        titleResolver = builder.titleResolver;
        subtitleResolver = builder.subtitleResolver;

        webClient = builder.webClient;
    }

    public static class Builder {
        public KnowledgeService settings;

        public TitleResolver titleResolver;
        public SubtitleResolver subtitleResolver;

        public ArticleWebView.WebClient webClient;

        /**
         * Only the service is given here; the resolvers and the web client stay null unless
         * assigned.
         */
        public Builder(KnowledgeService settings) {
            this.settings = settings;
        }
    }
}

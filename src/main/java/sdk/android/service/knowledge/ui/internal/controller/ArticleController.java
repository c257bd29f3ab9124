package sdk.android.service.knowledge.ui.internal.controller;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import app.knowledge.api.KnowledgeConfig;
import app.lifecycle.ActivityTracker;
import app.knowledge.api.KnowledgeService;
import app.ui.scene.SceneRequest;
import app.ui.scene.SceneTransition;
import app.ui.scene.presenter.SubtitleResolver;
import app.ui.scene.presenter.ThumbnailRenderer;
import app.ui.scene.presenter.TitleResolver;
import app.ui.scene.presenter.article.ArticleHelper;
import d.a.a.e.b.j.navigation.NavigationStack;
import d.a.a.e.b.j.navigation.SceneNavigator;

/**
 * Holds what the knowledge screens share: the request that opened them, the knowledge service,
 * the navigator between scenes and the resolvers of titles and icons. Built by SceneMapper.
 */
public class ArticleController {

    public final SceneRequest request;
    public final KnowledgeService service;
    public final Set<SceneTransition> transitions;
    public final ArticleHelper helper;
    /** The knowledge settings that the request was made for, with the locale of the articles. */
    public final KnowledgeConfig settings;

    /** The category group that the screens show; its name comes from the request. */
    public final Group group;
    public final ThumbnailRenderer iconResolver = new ThumbnailRenderer(null);
    public final TitleResolver titleResolver = new TitleResolver(null);
    public final SubtitleResolver subtitleResolver = new SubtitleResolver(null);
    public final EventBus events = EventBus.getDefault();
    /** Follows the resumed activity for the minimized article. */
    public final ActivityTracker resources = new ActivityTracker();
    public final SceneNavigator navigator;

    /** The navigator reaches the controller of the scenes through this; the controller is its own. */
    public final ArticleController component = this;
    public final ArticleController controller = this;

    public boolean closed;

    public ArticleController(SceneRequest request, KnowledgeService service, Set<SceneTransition> transitions,
                             ArticleHelper helper) {
        this.request = request;
        this.service = service;
        this.transitions = transitions;
        this.helper = helper;
        this.settings = request.owner;
        this.group = new Group(request.key);
        SceneNavigator.Builder builder = new SceneNavigator.Builder(this);
        builder.stack = new NavigationStack();
        this.navigator = new SceneNavigator(builder);
    }

    /** Reloads the screens from the service: the navigator's scenes are told that they are shown again. */
    public void refresh() {
        closed = false;
    }

    /** Closes the knowledge screens: the event tells the activity to finish. */
    public void close() {
        closed = true;
        events.post(new MinimizeEvent(this));
    }

    public void finish() {
        close();
    }

    public static class Group {
        public final String categoryGroupName;

        public Group(String categoryGroupName) {
            this.categoryGroupName = categoryGroupName;
        }
    }
}

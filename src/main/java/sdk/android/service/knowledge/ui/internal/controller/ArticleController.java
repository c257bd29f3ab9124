/*
 * Builds, at construction, a SceneNavigator over a new NavigationStack and adds to it a
 * KnowledgeSceneNavigator that places scene fragments. On the first call only, showScene registers
 * application-wide activity listeners. It then puts the article or the home category scene on the
 * stack and starts KnowledgeActivity. When that activity is created, the listeners give it this
 * controller and show the top scene's fragment; when it starts, they add the transitions' overlay
 * views. close sets closed and finishes the activity through a weak reference. refresh re-runs the
 * top scene's presenter.
 */
package sdk.android.service.knowledge.ui.internal.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.salesforce.android.knowledge.ui.internal.activity.KnowledgeActivity;
import com.salesforce.android.knowledge.ui.internal.activity.KnowledgeFragment;

import java.lang.ref.WeakReference;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import app.knowledge.api.KnowledgeConfig;
import app.lifecycle.ActivityTracker;
import app.lifecycle.EmptyActivityHolder;
import app.knowledge.api.KnowledgeService;
import app.knowledge.model.Article;
import app.ui.scene.CaseFormBuilder;
import app.ui.scene.Scene;
import app.ui.scene.SceneRequest;
import app.ui.scene.SceneTransition;
import app.ui.scene.presenter.SubtitleResolver;
import app.ui.scene.presenter.ThumbnailRenderer;
import app.ui.scene.presenter.TitleResolver;
import app.ui.scene.presenter.article.ArticleHelper;
import app.ui.scene.presenter.transition.KnowledgeSceneNavigator;
import d.a.a.e.b.j.navigation.NavigationStack;
import d.a.a.e.b.j.navigation.SceneNavigator;
import knowledge.ui.category.CategoryPresenter;
import knowledge.ui.category.GradientColorProvider;
import soltator.web.app.R;

/**
 * Holds what the knowledge screens share: the request that opened them, the knowledge service,
 * the navigator between scenes and the resolvers of titles and icons. Built by SceneMapper; it
 * shows the knowledge screens when asked to.
 */
public class ArticleController implements CaseFormBuilder {

    public final SceneRequest request;
    public final KnowledgeService service;
    /**
     * Read each time a KnowledgeActivity starts; only the transitions that support the scene then
     * on top of the stack get a view.
     */
    public final Set<SceneTransition> transitions;
    public final ArticleHelper helper;
    /** The knowledge settings that the request was made for, with the locale of the articles. */
    public final KnowledgeConfig settings;

    /** The category group that the screens show; its name is the request's label. */
    public final Group group;
    public final ThumbnailRenderer iconResolver = new ThumbnailRenderer(null);
    public final TitleResolver titleResolver = new TitleResolver(null);
    public final SubtitleResolver subtitleResolver = new SubtitleResolver(null);
    /**
     * The process-wide default bus, shared with every other caller of EventBus.getDefault().
     */
    public final EventBus events = EventBus.getDefault();
    /** Follows the resumed activity for the minimized article. */
    public final ActivityTracker resources = new ActivityTracker();
    public final SceneNavigator navigator;
    /** Places the fragment of the current scene in the knowledge activity. */
    public final KnowledgeSceneNavigator scenes;

    /** The navigator reaches the controller of the scenes through this; the controller is its own. */
    public final ArticleController component = this;
    public final ArticleController controller = this;

    /**
     * True after close, until the next showScene clears it.
     */
    public boolean closed;
    /**
     * Starts empty. Because the reference is weak, a finished activity can be collected, so get()
     * may return null.
     */
    public WeakReference<Activity> knowledgeActivity = new WeakReference<>(null);

    public ArticleController(SceneRequest request, KnowledgeService service, Set<SceneTransition> transitions,
                             ArticleHelper helper) {
        this.request = request;
        this.service = service;
        this.transitions = transitions;
        this.helper = helper;
        this.settings = request.owner;
        this.group = new Group(request.label);
        // The builder gets this controller and a new empty stack, and the scene navigator is added
        // as a listener, so scene changes made through the navigator reach the fragment placer.
        SceneNavigator.Builder builder = new SceneNavigator.Builder(this);
        builder.stack = new NavigationStack();
        KnowledgeSceneNavigator.Config scenesConfig = new KnowledgeSceneNavigator.Config();
        scenesConfig.closeListener = new KnowledgeFragment.EmptyHolder();
        this.scenes = new KnowledgeSceneNavigator(scenesConfig);
        builder.listeners.add(scenes);
        this.navigator = new SceneNavigator(builder);
    }

    /** Shows the current scene again, so it reloads from the service. */
    public void refresh() {
        // An empty stack gives null from peek, and then nothing is refreshed.
        NavigationStack.SceneEntry entry = navigator.stack.peek() == null ? null : (NavigationStack.SceneEntry) navigator.stack.peek();
        if (entry != null) {
            entry.presenter.onShown();
        }
    }

    /** Closes the knowledge screens: the knowledge activity, if one is open, finishes. */
    public void close() {
        closed = true;
        // The activity may never have been created or may already have been collected; then only
        // the flag changes.
        Activity activity = knowledgeActivity.get();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Same as close.
     */
    public void finish() {
        close();
    }

    /**
     * Opens the knowledge screens over the requester, on the given article if there is one, else
     * on the home (the categories). The knowledge activity is handed this controller when it is created.
     */
    @Override
    public void showScene(Activity requester, Article article) {
        // application is null only before the first showScene, so the lifecycle callbacks and both
        // listeners are registered once per controller, however often the screens are opened.
        if (resources.application == null) {
            resources.application = requester.getApplication();
            // Registered on the Application, so the callbacks see every activity the app creates,
            // not only the knowledge one.
            resources.application.registerActivityLifecycleCallbacks(resources.callbacks);
            // When a KnowledgeActivity is created, it gets a weak reference to this controller, is
            // remembered for close, is given to the scene navigator, and has the current scene's
            // fragment shown, with false passed through to showFragment.
            resources.createdListeners.add(activity -> {
                if (activity instanceof KnowledgeActivity) {
                    ((KnowledgeActivity) activity).presenterRef = new WeakReference<>(this);
                    // Replaces any earlier reference, so close finishes the most recently created
                    // knowledge activity.
                    knowledgeActivity = new WeakReference<>(activity);
                    scenes.activityRef = new EmptyActivityHolder<>((AppCompatActivity) activity);
                    scenes.showFragment((AppCompatActivity) activity, false);
                }
            });
            // The transitions' views (the chat and case buttons) go over the knowledge activity's content.
            resources.startedListeners.add(activity -> {
                // The id check keeps a second overlay from being added when the same activity
                // starts again, for example after the user comes back from another app.
                if (activity instanceof KnowledgeActivity && activity.findViewById(R.id.knowledge_transitions) == null) {
                    ViewGroup content = activity.findViewById(android.R.id.content);
                    FrameLayout overlay = new FrameLayout(activity);
                    overlay.setId(R.id.knowledge_transitions);
                    // Full width of the content, its own height, pinned to the bottom.
                    content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                    for (SceneTransition transition : transitions) {
                        // Each transition is checked against the scene on top of the stack at the
                        // moment the activity starts.
                        if (transition.supportsScene(((NavigationStack.SceneEntry) navigator.stack.peek()).scene)) {
                            View view = transition.createView(overlay, activity);
                            overlay.addView(view);
                            // Each added view is made visible at once and its enter animation
                            // started.
                            transition.setViewVisible(view, true);
                            transition.createEnterAnimator(view).start();
                        }
                    }
                }
            });
        }
        closed = false;
        // An article is opened through the navigator. Without one, the home is put on the stack
        // only when the stack is empty, so reopening keeps the scenes the user already had.
        if (article != null) {
            navigator.openArticle(article);
        } else if (navigator.stack.isEmpty()) {
            // The home: the top categories under the root category (the request's key) of the group.
            CategoryPresenter.Builder home = new CategoryPresenter.Builder(this, request.key);
            // The gradient starts from the app's primary colour, resolved against the requester;
            // 16 and 8 are passed to GradientColorProvider unchanged.
            home.gradient = new GradientColorProvider(ContextCompat.getColor(requester, R.color.colorPrimary), 16, 8);
            navigator.enterScene(Scene.SCENE_HOME, new CategoryPresenter(home));
        }
        // Started last, after the navigator has its scene, so when the created listener calls
        // showFragment a scene is already on the stack.
        requester.startActivity(new Intent(requester, KnowledgeActivity.class));
    }

    @Override
    public void hideScene(Activity requester) {
        // Hiding is the same as closing: the activity finishes, but the navigation stack is left
        // as it was for the next showScene.
        close();
    }

    /**
     * A name holder for the category group; the controller fills it from the request's label.
     */
    public static class Group {
        public final String categoryGroupName;

        public Group(String categoryGroupName) {
            this.categoryGroupName = categoryGroupName;
        }
    }
}

package app.ui.scene.presenter.article;

/**
 * Per-controller helper that SceneMapper hands to each ArticleController it builds; a fresh one
 * each time, so controllers never share state.
 */
public class ArticleHelper {
}

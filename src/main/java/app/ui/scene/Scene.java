/*
 * Names the scenes a knowledge UI moves between, with SCENE_NONE meaning no scene.
 */
package app.ui.scene;

public enum Scene {
    SCENE_NONE,
    SCENE_HOME,
    SCENE_ARTICLE_LIST,
    SCENE_CATEGORY_DETAIL,
    SCENE_ARTICLE_DETAIL,
    SCENE_SEARCH,
}

package app.ui.scene;

import android.app.Activity;

import app.knowledge.model.Article;

/**
 * Def for creating case forms from an Article detail
 */
public interface CaseFormBuilder {
    interface CloseListener {
        void onClose();
    }

    /**
     * Both methods take the activity that hosts the case form.
     */
    void showScene(Activity requester, Article createCaseFormFor);

    void hideScene(Activity requester);
}

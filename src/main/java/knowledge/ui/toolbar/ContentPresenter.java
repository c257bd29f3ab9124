/*
 * Presenter that receives the back and search actions from the toolbar.
 */
package knowledge.ui.toolbar;

import app.ui.scene.presenter.mvp.Presenter;

public interface ContentPresenter<T> extends Presenter<T> {

    void onBackClicked();
    void onSearchClicked();
}

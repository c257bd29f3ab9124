package app.ui.scene.presenter.mvp;

import d.a.a.e.b.j.mvp.PresenterView;

/**
 * A knowledge screen's presenter: views attach and detach, and the scene stack reports showing
 * and hiding (the contract PresenterView spells out).
 */
public interface Presenter<T> extends PresenterView<T> {
}

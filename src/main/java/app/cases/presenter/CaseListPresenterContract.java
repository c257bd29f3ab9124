/*
 * Presenter contract that takes a model and a view, with start and destroy hooks.
 */
package app.cases.presenter;

public interface CaseListPresenterContract<T, V extends PresenterView> {
    void onStart();
    void setModel(final T model);
    void attachView(final V view);
    void destroy();
}

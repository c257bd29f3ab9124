/*
 * canCreate tells whether this factory handles a presenter class; create builds that presenter
 * from the model wrapper.
 */
package app.cases.presenter.factory;

import app.cases.model.ModelWrapper;
import app.cases.presenter.CaseListPresenterContract;

/**
 * Makes the presenters of the classes it supports.
 */
public interface PresenterFactory {

    boolean canCreate(Class<?> presenterClass);

    CaseListPresenterContract create(ModelWrapper model);
}

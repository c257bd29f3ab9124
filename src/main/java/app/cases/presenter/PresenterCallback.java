/*
 * Resolves the presenter for an ActivityPresenter once its screen model loads. It takes the
 * registry from the model and stores it on the host. It then reuses the presenter cached under the
 * host's presenter-class hash, or builds one with the first accepting factory and caches it.
 * Finally it assigns the presenter to the host and notifies it.
 */
package app.cases.presenter;

import java.util.Iterator;

import app.cases.ScreenModel;
import app.cases.model.ModelWrapper;
import app.cases.presenter.factory.PresenterFactory;
import app.cases.presenter.registry.PresenterRegistry;
import app.future.Promise;
import app.util.AppUtils;

public class PresenterCallback implements Promise.ResultListener {

    public final ActivityPresenter host;

    public PresenterCallback(ActivityPresenter host) {
        this.host = host;
    }

    @Override
    public void onResult(Promise promise, Object data) {
        ScreenModel model = (ScreenModel) data;
        ActivityPresenter host = this.host;

        // The loaded model must be a ModelWrapper; any other type fails this cast.
        ModelWrapper wrapper = (ModelWrapper) model;
        PresenterRegistry registry = wrapper.presenterRegistry;
        // The registry is stored on the host before the lookup so that destroyPresenter can later
        // evict the entry.
        host.presenterRegistry = registry;
        Class presenterClass = host.presenterClass;

        // Reuse the cached presenter, or create one with the first factory that supports the class
        CaseListPresenterContract presenter = registry.presenters.get(presenterClass.hashCode(), null);
        if (presenter == null) {
            Iterator<PresenterFactory> iterator = registry.factories.iterator();
            while (iterator.hasNext()) {
                PresenterFactory factory = iterator.next();
                if (factory.canCreate(presenterClass)) {
                    presenter = factory.create(wrapper);
                    registry.presenters.put(presenterClass.hashCode(), presenter);
                    break;
                }
            }
        }
        // Reached with null when no factory accepts the class, for example when the factory list
        // is empty.
        if (presenter == null) {
            throw new IllegalStateException(AppUtils.newBuilderWith("Could not create a presenter for the class ").append(presenterClass.getCanonicalName()).append(".").toString());
        }
        host.presenter = presenter;
        host.onPresenterLoaded(presenter);
    }
}

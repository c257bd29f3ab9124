/*
 * Base for an activity-bound presenter holder. loadPresenter requests the screen model
 * asynchronously, and a PresenterCallback fills presenterRegistry and presenter, then calls
 * onPresenterLoaded. start forwards to the presenter once it is set. destroyPresenter destroys and
 * evicts the registry entry keyed by the presenter class hash.
 */
package app.cases.presenter;

import androidx.appcompat.app.AppCompatActivity;

import app.cases.ComponentFactory;
import app.cases.ScreenModel;
import app.cases.presenter.registry.PresenterRegistry;
import app.future.Promise;
import app.future.SettablePromise;

public abstract class ActivityPresenter<A extends AppCompatActivity, P extends CaseListPresenterContract> {

    public final A activity;

    public final Class<P> presenterClass;
    public P presenter;
    public PresenterRegistry presenterRegistry;

    public ActivityPresenter(A activity, Class<P> presenterClass){
        this.activity = activity;
        this.presenterClass = presenterClass;
    }

    public void destroyPresenter() {
        PresenterRegistry registry = presenterRegistry;
        if (registry != null) {
            // The registry key is the presenter class hash, the same key PresenterCallback uses.
            CaseListPresenterContract cached = registry.presenters.get(presenterClass.hashCode());
            if (cached != null) {
                cached.destroy();
            }
            registry.presenters.remove(presenterClass.hashCode());
        }
    }

    public void loadPresenter() {
        final Promise<ScreenModel> screenModel = ComponentFactory.get(activity).loadScreenModel();
        PresenterCallback callback = new PresenterCallback(this);
        ((SettablePromise) screenModel).addResultListener(callback);
    }

    public void start() {
        // Does nothing until the asynchronous load has assigned presenter.
        if (presenter != null) {
            presenter.onStart();
        }
    }

    public abstract void onPresenterLoaded(P presenter);
}

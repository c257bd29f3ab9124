/*
 * A lazily made singleton: get builds the factory on its first call and returns that same one
 * afterwards. loadScreenModel hands out its single ModelWrapper in an already completed promise.
 */
package app.cases;

import android.content.Context;

import app.cases.model.ModelWrapper;
import app.cases.presenter.registry.PresenterRegistry;
import app.future.Promise;
import app.future.SettablePromise;

/**
 * Holds the screen model of the case screens for the application, so every case activity shares
 * one presenter registry.
 */
public class ComponentFactory {
    public static ComponentFactory instance;

    public final ModelWrapper model = new ModelWrapper(new PresenterRegistry());

    /**
     * Synchronized, so two first calls at once still make one instance; the context is not read.
     */
    public static synchronized ComponentFactory get(Context context) {
        if (instance == null) {
            instance = new ComponentFactory();
        }
        return instance;
    }

    public Promise<ScreenModel> loadScreenModel() {
        return SettablePromise.completedWith(model);
    }
}

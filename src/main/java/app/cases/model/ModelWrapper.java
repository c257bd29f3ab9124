/*
 * Wraps one registry as the ScreenModel. Since ComponentFactory keeps a single wrapper, every
 * screen that loads it reaches the same registry.
 */
package app.cases.model;

import app.cases.ScreenModel;
import app.cases.presenter.registry.PresenterRegistry;

/**
 * The screen model of the case screens: the registry that makes and keeps their presenters.
 */
public class ModelWrapper implements ScreenModel {
    public final PresenterRegistry presenterRegistry;

    public ModelWrapper(PresenterRegistry presenterRegistry) {
        this.presenterRegistry = presenterRegistry;
    }
}

/*
 * Fires one fixed analytics event each time a case form builder result arrives from a promise,
 * without inspecting the result.
 */
package app.ui.scene;

import analytics.dispatch.AnalyticsTracker;
import app.future.Promise;

/**
 * Tracks an analytics event when the result arrives.
 */
public class SceneEventListener implements Promise.ResultListener<CaseFormBuilder> {

    public SceneEventListener(SceneHost parent) {
    }

    @Override
    public void onResult(Promise<?> sender, CaseFormBuilder result) {
        AnalyticsTracker.track("KNOWLEDGE_UI_RESPONSE_INITIALIZED_CLIENT");
    }
}

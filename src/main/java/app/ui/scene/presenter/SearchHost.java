package app.ui.scene.presenter;

import android.content.Context;

/**
 * Host that supplies a Context.
 */
public interface SearchHost {
    /**
     * Implementers supply the Context used by search code.
     */
    Context getContext();
}

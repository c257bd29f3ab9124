/*
 * Listener that updates the evdazo fragment's bottom sheet state once the signal type manager
 * reports it is ready.
 */
package app.evdazo;

import com.soltator.elbevik.EvdazoFragment;

import app.market.actions.SignalTypeManager;

public final class RetryCallback implements SignalTypeManager.ReadyListener {
    public final EvdazoFragment fragment;

    public RetryCallback(EvdazoFragment evdazoFragment) {
        this.fragment = evdazoFragment;
    }

    @Override
    public final void onReady() {
        fragment.updateBottomSheetState();
    }
}

package app.evdazo;

import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltator.elbevik.EvdazoFragment;

/**
 * Swipe-to-refresh handler for the evdazo screen.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final EvdazoFragment fragment;

    public RefreshListener(EvdazoFragment evdazoFragment) {
        this.fragment = evdazoFragment;
    }

    @Override
    public final void onRefresh() {
        // Keep focus out of the content while it reloads
        fragment.swipeRefreshLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Focus stays blocked here; nothing in this listener restores it.
        fragment.scrollToTop();
    }
}

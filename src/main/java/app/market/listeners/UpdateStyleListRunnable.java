/*
 * UI thread step that hands a list of top lists to the page's grape binder and tells it to render
 * them.
 */
package app.market.listeners;

import app.elbevik.binders.TopListBinder;
import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.elbevik.activities.StylePageDetailActivity;

import java.util.List;

public final class UpdateStyleListRunnable implements Runnable {
    public final StylePageDetailActivity.TopListsCallback host;
    public final List styles;

    public UpdateStyleListRunnable(StylePageDetailActivity.TopListsCallback host, List styles) {
        this.host = host;
        this.styles = styles;
    }

    @Override
    public void run() {
        PageDetailBaseActivity activity = host.activity;
        TopListBinder grapeDelegate = activity.grapeDelegate;
        // Context and list are assigned before showContent because rendering reads them; the new
        // list replaces the binder's previous one rather than being merged into it.
        grapeDelegate.context = activity;
        grapeDelegate.topLists = styles;
        grapeDelegate.showContent();
    }
}

/*
 * Closes the style browser from its menu item, reporting RESULT_OK to the caller before finishing
 * and running the exit transition. Returning true tells the menu the click was handled.
 */
package app.market.listeners;

import android.app.Activity;
import android.view.MenuItem;

import com.soltator.elbevik.activities.StyleBrowserActivity;

public final class StyleBrowserCloseListener implements MenuItem.OnMenuItemClickListener {
    public final StyleBrowserActivity activity;

    public StyleBrowserCloseListener(StyleBrowserActivity styleBrowserActivity) {
        this.activity = styleBrowserActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        StyleBrowserActivity styleBrowserActivity = this.activity;
        styleBrowserActivity.setResult(Activity.RESULT_OK);
        styleBrowserActivity.finish();
        styleBrowserActivity.supportFinishAfterTransition();
        return true;
    }
}

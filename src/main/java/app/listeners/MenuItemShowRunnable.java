/*
 * Runnable that makes a stored menu item visible when it runs.
 */
package app.listeners;

import android.view.MenuItem;


public final class MenuItemShowRunnable implements Runnable {
    public final MenuItem item;

    public MenuItemShowRunnable(MenuItem menuItem) {
        this.item = menuItem;
    }

    @Override
    public final void run() {
        MenuItem menuItem = this.item;
        // A null item is allowed, and running then does nothing.
        if (menuItem != null) {
            menuItem.setVisible(true);
        }
    }
}

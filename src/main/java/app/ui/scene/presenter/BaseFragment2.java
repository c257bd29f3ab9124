/*
 * Base for a full-page host in which subclasses must build the view and release resources in
 * onTearDown. The other hooks default to a white background, no toolbar, no menu items, no saved
 * state and no handled menu selections.
 */
package app.ui.scene.presenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

/**
 * A full page UI host.
 */
public abstract class BaseFragment2 {

    public int getBackgroundColor() {
        return android.R.color.white;
    }

    public boolean hasToolbar() {
        return false;
    }

    public Toolbar getToolbar() {
        return null;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void onRestoreState(Bundle savedInstanceState) {
    }

    public void onSaveState(Bundle outState) {
    }

    public void createMenu(Menu menu, MenuInflater menuInflater) {
    }

    /**
     * Returning false reports the item as not handled here.
     */
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    public abstract void onTearDown();
}

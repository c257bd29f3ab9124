/*
 * Gives fragments default toolbar behavior: it always reports having a toolbar, inflates a shared
 * menu with a search action, switches the navigation icon between home and back, and sends search
 * and home selections to the presenter passed to the constructor.
 */
package knowledge.ui.toolbar;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.salesforce.android.knowledge.ui.R$drawable;
import soltator.web.app.R;

import app.ui.scene.presenter.BaseFragment2;

/**
 * Abstract fragment which handles default toolbar behavior.
 */
public abstract class BaseFragment extends BaseFragment2 implements ToolbarIconListener {
    public final ContentPresenter actions;

    public BaseFragment(ContentPresenter presenter) {
        actions = presenter;
    }

    @Override
    public void showHomeIcon(boolean showHomeIcon) {
        // True shows the home icon and false shows the back arrow.
        Toolbar toolbar = getToolbar();
        if (showHomeIcon) {
            toolbar.setNavigationIcon(R$drawable.knowledge_ic_home);
        } else {
            toolbar.setNavigationIcon(R$drawable.knowledge_ic_nav_back_icon);
        }
    }

    @Override
    public void createMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.knowledge_menu, menu);
    }

    /**
     * Returns true only for the search and home items, after forwarding them to the presenter; any
     * other item returns false and is left unhandled here.
     */
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        boolean handled;
        int itemId = item.getItemId();
        if (itemId == R.id.knowledge_action_search) {
            handled = true;
            actions.onSearchClicked();
        } else if (itemId == android.R.id.home) {
            handled = true;
            actions.onBackClicked();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

}

package com.soltator.activities;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.soltator.elbevik.activities.ShoppingCartActivity;

import app.vintage.CartManager;
import app.vintage.TrackingPage;
import soltator.web.app.R;

/**
 * Screens that show the shopping cart in the action bar while the user has a cart; the icon
 * opens the cart.
 */
public class BaseShoppingCartIconFragmentActivity extends BaseFragmentActivity {

    public MenuItem cartMenuItem;

    /**
     * The page the screen shows, for the analytics of the cart icon; the screens name it
     * differently, and the cart click asks each name.
     */
    public TrackingPage getTrackingPage() {
        return null;
    }

    public TrackingPage getScreenName() {
        return getTrackingPage();
    }

    public TrackingPage getAnalyticsScreen() {
        return getScreenName();
    }

    public TrackingPage getCurrentPageType() {
        return getAnalyticsScreen();
    }

    public TrackingPage getSearchType() {
        return getCurrentPageType();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        int count = CartManager.getCartCount();
        cartMenuItem = menu.add(Menu.NONE, R.id.action_shopping_cart, Menu.CATEGORY_SECONDARY,
                getResources().getQuantityString(R.plurals.shopping_cart_count, count, count));
        cartMenuItem.setIcon(R.drawable.ic_shopping_cart);
        cartMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        cartMenuItem.setVisible(count > 0);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_shopping_cart) {
            TrackingPage page = getSearchType();
            Intent intent = new Intent(this, ShoppingCartActivity.class);
            if (page != null) {
                intent.putExtra("from", page.name());
            }
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

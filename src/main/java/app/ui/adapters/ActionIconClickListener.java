/*
 * Builds a PopupMenu for the tapped row from the vintage that list.loadVintage returns for the
 * holder. All four removal items are added, and "remove from my wines" is always visible. The
 * other three are passed to list.showMenuItem only when the vintage has cellar bottles, a wishlist
 * date or a local review. The menu's clicks go to a VintageMenuItemListener built with the same
 * list and holder.
 */
package app.ui.adapters;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import soltator.web.app.R;

/**
 * Shows the row's overflow menu: the removals that apply to the wine, handled by
 * VintageMenuItemListener.
 */
public final class ActionIconClickListener implements View.OnClickListener
{
    public final CellarWineList list;
    public final FeedItemViewHolder holder;

    public ActionIconClickListener(CellarWineList list, FeedItemViewHolder holder)
    {
        this.list = list;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view)
    {
        UserVintage vintage = list.loadVintage(holder);
        // No vintage for the holder means no menu at all.
        if (vintage == null) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(list.activity, view);
        Menu menu = popupMenu.getMenu();
        // The conditional items are added hidden up front, which keeps the menu order fixed
        // whatever subset is shown.
        menu.add(Menu.NONE, R.id.action_remove_all_bottles_from_cellar, Menu.NONE, R.string.remove_all_bottles_from_cellar).setVisible(false);
        menu.add(Menu.NONE, R.id.action_remove_from_wishlist, Menu.NONE, R.string.remove_from_wishlist).setVisible(false);
        menu.add(Menu.NONE, R.id.action_remove_my_rating, Menu.NONE, R.string.remove_my_rating).setVisible(false);
        menu.add(Menu.NONE, R.id.action_remove_from_my_wines, Menu.NONE, R.string.remove_from_my_wines);
        // The cellar count is a boxed value that may be null; both null and zero leave the cellar
        // item hidden.
        if (vintage.getCellar_count() != null && vintage.getCellar_count() > 0) {
            list.showMenuItem(menu, R.id.action_remove_all_bottles_from_cellar);
        }
        if (vintage.getWishlisted_at() != null) {
            list.showMenuItem(menu, R.id.action_remove_from_wishlist);
        }
        if (vintage.getLocal_review() != null) {
            list.showMenuItem(menu, R.id.action_remove_my_rating);
        }
        popupMenu.setOnMenuItemClickListener(new VintageMenuItemListener(list, holder));
        popupMenu.show();
    }
}

/*
 * Shows the taste card's popup menu anchored to the tapped view. It hands the chosen item,
 * together with the structure pairs drawn on the card, to a separate menu item listener. Besides
 * edit and delete, the menu offers either show-average or show-my-input, depending on the shared
 * state's showUserInput flag.
 */
package app.vintage.details;

import android.view.View;

import java.util.List;

import soltator.web.app.R;

import androidx.appcompat.widget.PopupMenu;
import android.view.Menu;
public final class TasteMenuClickListener implements View.OnClickListener {
    public final TasteCharacteristicsAdapter adapter;
    public final List items;

    @Override
    public final void onClick(View v) {
        TasteCharacteristicsAdapter adapter = this.adapter;
        List items = this.items;
        PopupMenu popupMenu = new PopupMenu(adapter.context, v, 0);
        Menu menu = popupMenu.getMenu();
        popupMenu.getMenuInflater().inflate(R.menu.taste_characteristics_actions, menu);
        // While the user's input is shown, only the switch to the average is offered, and the
        // reverse otherwise.
        if (adapter.state.showUserInput) {
            adapter.setMenuItemVisible(menu, R.id.show_average);
        } else {
            adapter.setMenuItemVisible(menu, R.id.show_my_input);
        }
        adapter.setMenuItemVisible(menu, R.id.edit);
        adapter.setMenuItemVisible(menu, R.id.delete);
        popupMenu.setOnMenuItemClickListener(new VintageMenuItemClickListener(adapter, items));
        popupMenu.show();
    }

    public TasteMenuClickListener(TasteCharacteristicsAdapter adapter, List list) {
        this.adapter = adapter;
        this.items = list;
    }
}

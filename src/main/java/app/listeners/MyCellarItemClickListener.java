/*
 * Opens the transaction screen that matches the type of a tapped cellar history entry. Additions
 * open the add-wine transactions and consumptions open the drink-wine transactions, both with the
 * flag set to true.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.MyCellarActivity;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.UserCellar;

public final class MyCellarItemClickListener implements AdapterView.OnItemClickListener {
    public final MyCellarActivity activity;
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        MyCellarActivity myCellarActivity = this.activity;
        // The adapter's items must be UserCellar; anything else fails this cast.
        UserCellar userCellar = (UserCellar) adapterView.getAdapter().getItem(position);
        userCellar.toString();
        // Any other type, including null, throws IllegalArgumentException, so a new history type
        // needs a branch here before it appears in the list.
        if (CellarHistoryType.add.equals(userCellar.getType())) {
            myCellarActivity.openAddWineTransactions(userCellar, true);
        } else if (CellarHistoryType.consume.equals(userCellar.getType())) {
            myCellarActivity.openDrinkWineTransactions(userCellar, true);
        } else {
            throw new IllegalArgumentException("no cellar history type");
        }
    }

    public MyCellarItemClickListener(MyCellarActivity myCellarActivity) {
        this.activity = myCellarActivity;
    }
}

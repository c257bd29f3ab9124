/*
 * Shows the drinking-window dialog and logs the button tap. The dialog is preloaded with the user
 * vintage's stored start and end years, or with a default range when no drinking window exists.
 * Any dialog already showing under the same tag is removed in the same back-stacked transaction,
 * so a repeat tap replaces it. Unlike the sibling listeners, this one leaves the action sheet
 * open.
 */
package app.labelscan;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.DrinkingWindowDialogFragment;
import com.soltator.winedetails.WineActionsFragment;

import app.analytics.Analytics;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import java.io.Serializable;
import java.util.Calendar;

public final class DrinkingWindowClickListener implements View.OnClickListener {
    public final WineActionsFragment fragment;

    @Override
    public final void onClick(View view) {
        WineActionsFragment wineActionsFragment = this.fragment;
        FragmentManager supportFragmentManager = wineActionsFragment.getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Fragment previous = wineActionsFragment.getActivity().getSupportFragmentManager().findFragmentByTag("DrinkingWindowDialogFragment");
        if (previous != null) {
            transaction.remove(previous);
        }
        transaction.addToBackStack(null);
        UserVintage userVintage = wineActionsFragment.userVintage;
        int startYear;
        int endYear;
        // Both a user vintage and its drinking window must be present; if either is null, the
        // default range is used.
        if (userVintage != null && userVintage.getDrinkingWindow() != null) {
            startYear = wineActionsFragment.userVintage.getDrinkingWindow().getStart_year();
            endYear = wineActionsFragment.userVintage.getDrinkingWindow().getEnd_year();
        } else {
            // With the current year as Y, the default runs from Y − 2 to Y − 1, covering the two
            // previous calendar years.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            startYear = year - 2;
            endYear = year - 1;
        }
        DrinkingWindowDialogFragment.newInstance(startYear, endYear).show(transaction, "DrinkingWindowDialogFragment");
        Analytics.Event event = Analytics.Event.WINE_BUTTON_ADD_DRINKING_WINDOW;
        CoreApplication.instance.logEventWithPayload(event, new Serializable[0]);
    }

    public DrinkingWindowClickListener(WineActionsFragment fragment) {
        this.fragment = fragment;
    }
}

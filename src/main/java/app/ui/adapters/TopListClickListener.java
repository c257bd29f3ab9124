/*
 * Opens the vintage details screen for a tapped top list entry. The click checks that the entry at
 * the stored position has a vintage, saves the constructor's vintage locally when it cannot be
 * loaded from the database, then launches details with the wine image as the shared view and the
 * list's type as the origin screen.
 */
package app.ui.adapters;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.database.WineDatabaseHelper;
import app.util.AppUtils;
import app.vintage.VintageDetailsIntentBuilder;
import app.vintage.VintageHelper;

public class TopListClickListener implements View.OnClickListener
{
    public final TopListAdapter adapter;
    public final VintageBackend vintage;
    public final TopListAdapter.TopListViewHolder viewHolder;
    public final int position;

    public TopListClickListener(TopListAdapter adapter, int position, VintageBackend vintage, TopListAdapter.TopListViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.vintage = vintage;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed when the listener is created, so it indexes adapter.items as they
        // were at that bind.
        TopListItem topListItem = adapter.items.get(position);
        if (topListItem.getVintage() == null) {
            return;
        }
        onTopListVintageSelected(topListItem);
    }

    private void onTopListVintageSelected(TopListItem topListItem) {
        VintageDao vintageDao = WineDatabaseHelper.getVintageDao();
        VintageBackend ourVintage = vintage;

        // Saving first lets the details screen, which is opened by id alone, find a vintage that
        // was never stored.
        if (AppUtils.loadVintage(ourVintage, vintageDao) == null) {
            VintageHelper.saveVintage(ourVintage, false);
        }

        FragmentActivity activity = adapter.activity;
        VintageDetailsIntentBuilder intentBuilder = new VintageDetailsIntentBuilder(activity);
        intentBuilder.setVintageId(ourVintage.getId());
        intentBuilder.sharedView = viewHolder.wineImage;
        // The origin screen is derived from the top list id of the tapped entry rather than from
        // the vintage.
        intentBuilder.fromScreen = adapter.getTopListType(topListItem.getTopListId());
        intentBuilder.launch();
    }

}

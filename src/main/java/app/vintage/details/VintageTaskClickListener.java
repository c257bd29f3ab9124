/*
 * Starts a share task for the presenter's vintage and user vintage, using the activity its host
 * returns from getActivity2.
 */
package app.vintage.details;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.labelscan.ShareVintageTask;

public final class VintageTaskClickListener implements View.OnClickListener {
    public final BuyItemAdapter presenter;

    @Override
    public final void onClick(View v) {
        BuyItemAdapter buyItemAdapter = this.presenter;
        UserVintage tmp = buyItemAdapter.userVintage;
        if (tmp != null) {
            tmp.getId();
        }
        // The user vintage is passed as it stands when the view is tapped and may be null; the
        // task runs with an empty argument array.
        new ShareVintageTask(buyItemAdapter.host.getActivity2(), buyItemAdapter.userVintage, buyItemAdapter.vintage).execute(new Void[0]);
    }

    public VintageTaskClickListener(BuyItemAdapter buyItemAdapter) {
        this.presenter = buyItemAdapter;
    }
}

/*
 * Opens the vintage details screen for a tapped user vintage tile. The UserVintage is taken from
 * the adapter's list at the holder's current position. The tile image is handed to the intent
 * builder as the shared view before launch.
 */
package app.market.adapters;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.vintage.VintageDetailsIntentBuilder;

public final class VintageClickListener2 implements View.OnClickListener {

    public final UserVintageAdapter adapter;
    public final UserVintageAdapter.VintageViewHolder holder;

    public VintageClickListener2( UserVintageAdapter adapter, UserVintageAdapter.VintageViewHolder holder ) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick( View v ) {
        UserVintage vintageBackend = this.adapter.vintages.get( holder.getAdapterPosition() );
        FragmentActivity activity = this.adapter.activity;
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder( activity );
        builder.setUserVintage( vintageBackend );
        builder.sharedView = this.holder.image;
        builder.launch();
    }
}

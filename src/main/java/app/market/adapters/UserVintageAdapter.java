/*
 * Shows the user's vintages as image tiles with a rating bar, one row per list entry, and opens
 * the vintage details when a tile is tapped. VintageClickListener2 reads the same list and
 * activity through the public fields and uses the holder's current position. Each click listener
 * is attached once, when the holder is created rather than on bind, so it stays with the holder
 * through recycling.
 */
package app.market.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import soltator.web.app.R;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.PicassoHelper;

import app.vintage.UserVintageUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

/**
 * Adapter for user vintage items.
 */
public class UserVintageAdapter extends RecyclerView.Adapter {

    public final List<UserVintage> vintages;
    public final FragmentActivity activity;

    public UserVintageAdapter( List<UserVintage> vintages, FragmentActivity activity ) {
        this.vintages = vintages;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.vintages.size();
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
        // The rating is cleared when no local review exists, so a recycled row does not keep a
        // previous rating.
        VintageViewHolder vintageHolder = (VintageViewHolder) holder;
        UserVintage vintage = this.vintages.get( position );
        // A null entry leaves the holder as it was, including a recycled image and rating.
        if ( vintage != null ) {
            // Picasso replaces any pending load for the same ImageView, so a recycled tile does
            // not end up with an image loaded for an earlier row.
            RequestCreator builder = Picasso.get().load( UserVintageUtils.getImageUri( vintage ) );
            builder.placeholder( R.drawable.thumbnail_placeholder_square );
            builder.fit();
            builder.centerCrop();
            builder.transform(PicassoHelper.transformationCornerRadiusFourteen);
            builder.into( vintageHolder.image, null );
            if ( vintage.getLocal_review() != null ) {
                vintageHolder.ratingBar.setRating( vintage.getLocal_review().getRating() );
            } else {
                vintageHolder.ratingBar.setRating( 0 );
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        LayoutInflater inflater = LayoutInflater.from( parent.getContext() );
        View itemView = inflater.inflate( R.layout.item_upp_part4_detail, parent, false );
        VintageViewHolder vintageViewHolder = new VintageViewHolder( itemView );
        // The listener is set once per holder and looks up the row only on click, so it needs no
        // rebinding.
        vintageViewHolder.selectableView.setOnClickListener( new VintageClickListener2( this, vintageViewHolder ) );
        return vintageViewHolder;
    }

    /**
     * Static, so it holds no reference to the adapter; the click listener gets the adapter
     * separately.
     */
    public static class VintageViewHolder extends RecyclerView.ViewHolder {

        public final ImageView             image;
        public final IndicatorRatingBar    ratingBar;
        public final View                  selectableView;

        public VintageViewHolder( View itemView ) {
            super( itemView );
            image = itemView.findViewById( R.id.wine_image );
            ratingBar = itemView.findViewById( R.id.indicator_rating_bar );
            selectableView = itemView.findViewById( R.id.selectable_view );
        }
    }
}

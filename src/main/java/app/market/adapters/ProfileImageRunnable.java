/*
 * Fills a review row's author area from the user held by a CountryManager. It sets the alias text,
 * loads the profile image when an image variation URI exists, and then reveals the author group.
 * It reads countryManager.user only when run is called, so the user must be set by then.
 */
package app.market.adapters;

import android.view.View;

import com.soltator.jsonModels.CountryManager;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.AnimationUtils;
import com.soltator.views.PicassoHelper;

import app.util.AppUtils;
import app.vintage.VintageHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import d.v.m0.viewholders.ReviewViewHolder;

public final class ProfileImageRunnable implements Runnable {

    public final ReviewViewHolder holder;
    public final CountryManager    countryManager;

    public ProfileImageRunnable( ReviewViewHolder holder, CountryManager countryManager ) {
        this.holder = holder;
        this.countryManager = countryManager;
    }

    @Override
    public final void run() {
        holder.wineEditor.setText( this.countryManager.user.getAlias() );

        WineImageBackend image = this.countryManager.user.image;
        // The variation URI is computed twice, once for this check and once for the load. The
        // profile image is made visible only when a load starts, so a user without an image leaves
        // its visibility as it was.
        if ( image != null && VintageHelper.getVariationUri( image.variations ) != null ) {
            RequestCreator builder = Picasso.get().load( VintageHelper.getVariationUri( this.countryManager.user.image.variations ) );
            builder.fit();
            AppUtils.applyUserPlaceholder( builder );
            builder.transform(PicassoHelper.profileImageTransformation);
            builder.error( PicassoHelper.getUserPlaceholderImage() );
            builder.into( holder.profileImage, null );
            holder.profileImage.setVisibility( View.VISIBLE );
        }
        // The author group is shown whether or not an image was loaded.
        AnimationUtils.showView( holder.wineEditorGroup );
    }
}

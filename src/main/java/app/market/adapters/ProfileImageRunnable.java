package app.market.adapters;

import android.view.View;

import com.soltator.jsonModels.CountryManager;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.AnimationUtils;
import com.soltator.views.PicassoHelper;

import app.util.AppUtils;
import app.vintage.VintageHelper;
import d.q.a.g0;
import d.q.a.v_2;
import d.q.a.z_2;
import d.v.m0.viewholders.ReviewViewHolder;

/**
 * Fills the editor name and profile image on a review holder, then shows that group.
 */
public final class ProfileImageRunnable implements Runnable {

    public final ReviewViewHolder holder;
    public final CountryManager    countryManager;

    public ProfileImageRunnable( ReviewViewHolder holder, CountryManager countryManager ) {
        this.holder = holder;
        this.countryManager = countryManager;
    }

    @Override
    public final void run() {
        // The country manager's user must be non-null; it is dereferenced without a check.
        holder.wineEditor.setText( this.countryManager.user.getAlias() );

        WineImageBackend image = this.countryManager.user.image;
        // The variation URI is computed twice, once to test and once to load.
        if ( image != null && VintageHelper.getVariationUri( image.variations ) != null ) {
            z_2 builder = v_2.d().f( VintageHelper.getVariationUri( this.countryManager.user.image.variations ) );
            builder.d_5 = true;
            AppUtils.applyUserPlaceholder( builder );
            g0 profileImageTransformation = PicassoHelper.profileImageTransformation;
            builder.b.c( profileImageTransformation );
            // The user placeholder also serves as error image if loading fails.
            builder.e( PicassoHelper.getUserPlaceholderImage() );
            builder.j( holder.profileImage, null );
            holder.profileImage.setVisibility( View.VISIBLE );
        }
        // The group is shown even when no image could be loaded.
        AnimationUtils.showView( holder.wineEditorGroup );
    }
}

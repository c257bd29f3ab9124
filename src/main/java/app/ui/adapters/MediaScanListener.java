/*
 * Holds a vintage and the card holder it is drawn on. In onLabelScanLoaded it picks the image URI,
 * loads it into the card with Picasso and sets the winery and wine name texts.
 */
package app.ui.adapters;

import android.net.Uri;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.PicassoHelper;
import com.squareup.picasso.Picasso;

import app.vintage.VintageHelper;

/**
 * Fills a recently scanned wine's card once its label scan is loaded: the scanned label image
 * (the vintage's label when the scan has none), the winery and the wine name.
 */
public final class MediaScanListener {
    public final UserVintage vintage;
    public final RecentScansSection.RecentScansAdapter.RecentScanHolder holder;

    public MediaScanListener(UserVintage vintage, RecentScansSection.RecentScansAdapter.RecentScanHolder holder) {
        this.vintage = vintage;
        this.holder = holder;
    }

    public void onLabelScanLoaded(LabelScan labelScan) {
        Vintage local = vintage.getLocal_vintage();
        // The scan's image is used only when both the scan and its wine image exist, and it goes
        // through the URI's density variation.
        Uri image = labelScan != null && labelScan.getWineImage() != null ? VintageHelper.getVariationUriForDensity(labelScan.getWineImage()) : null;
        // With no local vintage and no scan image, image stays null.
        if (image == null && local != null) {
            image = VintageHelper.getLabelImageUri(local);
        }
        Picasso.get().load(image).transform(PicassoHelper.wineImageTransformation).into(holder.wineImage);
        // A missing local vintage sets null text, which empties the fields instead of leaving a
        // recycled card's old names.
        holder.wineryName.setText(local != null ? VintageHelper.getWineryName(local) : null);
        holder.wineName.setText(local != null ? VintageHelper.getWineNameWithYear(local) : null);
    }
}

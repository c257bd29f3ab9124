/*
 * Taste-preference band for a region: it looks up the region by objectId to get its display name
 * and keeps it for the background image.
 */
package app.market.band2;

import app.sections.BandContext;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.database.WineDatabaseHelper;

import com.soltator.databasemanager.vivinomodels.Region;

public class RegionFilterItem extends TastePreferenceBand {

    public Region selectedRegion;

    public RegionFilterItem(BandContext bandContext, FragmentActivity activity) {
        super(bandContext, activity, PreferenceType.REGION);
    }

    @Override
    public String getPreferenceName() {
        // Loading here also caches selectedRegion, so getBackgroundImageUri returns null until
        // this method has run at least once.
        selectedRegion= WineDatabaseHelper.getRegionDao().load(objectId);
        if(selectedRegion!=null) {
            return selectedRegion.getName();
        }else{
            return "";
        }
    }
    @Override
    public Uri getBackgroundImageUri() {
        // Each link of the image chain is null-checked; addScheme is applied to the stored
        // location before it is parsed as a Uri.
        if(selectedRegion != null && selectedRegion.getWineImage() != null && selectedRegion.getWineImage().getLocation()!= null) {
            return Uri.parse(app.checkout.util.CheckoutUtils.addScheme(selectedRegion.getWineImage().getLocation()));
        }
        return null;
    }
}

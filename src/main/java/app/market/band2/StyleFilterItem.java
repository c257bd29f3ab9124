/*
 * Taste-preference band for a wine style: it loads the style by objectId for its name and picks a
 * background image from the style or its region.
 */
package app.market.band2;

import app.sections.BandContext;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.database.WineDatabaseHelper;

import com.soltator.databasemanager.vivinomodels.WineStyle;

public class StyleFilterItem extends TastePreferenceBand {

    public WineStyle selectedStyle;

    public StyleFilterItem(BandContext bandContext, FragmentActivity activity) {
        super(bandContext, activity, PreferenceType.STYLE);
    }

    @Override
    public String getPreferenceName() {
        // Loading here also caches selectedStyle, so the background image stays null until the
        // name has been requested.
        selectedStyle= WineDatabaseHelper.getWineStyleDao().load(objectId);
        if(selectedStyle!=null) {
            return selectedStyle.getName();
        }else{
            return "";
        }
    }
    @Override
    public Uri getBackgroundImageUri() {
        if(selectedStyle!=null) {
            String location = null;
            // The style's own background image wins; the local region's wine image is the
            // fallback, and its location may itself be null, giving a null Uri.
            if(selectedStyle.getBackgroundImage() != null && selectedStyle.getBackgroundImage().getLocation() != null) {
                location = selectedStyle.getBackgroundImage().getLocation();
            } else if (selectedStyle.getLocal_region() != null && selectedStyle.getLocal_region().getWineImage() != null) {
                location = selectedStyle.getLocal_region().getWineImage().getLocation();
            }
            if(location != null) {
                return Uri.parse(app.checkout.util.CheckoutUtils.addScheme(location));
            }
        }
        return null;
    }
}

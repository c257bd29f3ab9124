/*
 * Wine colours, each linking a fixed English label, a string resource and a WineType.
 */
package market.settings;

import com.soltator.databasemanager.othermodels.WineType;
import soltator.web.app.R;

public enum WineColor {
    RED("Red", R.string.red, WineType.RED),
    WHITE("White", R.string.white, WineType.WHITE),
    SPARKLING("Sparkling", R.string.sparkling, WineType.SPARKLING);

    public final String label;
    /**
     * Resource id for the localized name, while label stays fixed English text.
     */
    public final int nameRes;
    public final WineType wineType;

    WineColor(String label, int nameRes, WineType wineType) {
        this.label = label;
        this.nameRes = nameRes;
        this.wineType = wineType;
    }
}

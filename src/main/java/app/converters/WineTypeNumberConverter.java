/*
 * Stores a WineType as its number() and rebuilds it by having Gson parse that number's text. Null
 * input or a null Gson result gives WineType.UNKNOWN, and encode needs a non-null value.
 */
package app.converters;

import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.WineType;

public class WineTypeNumberConverter {
    public Integer encode(WineType theClass) {
        return theClass.number();
    }

    public WineType decode(Integer theClass) {
        if (theClass != null) {
            WineType wineRegion = new Gson().fromJson(theClass.toString(), WineType.class);
            if (wineRegion == null) {
                wineRegion = WineType.UNKNOWN;
            }
            return wineRegion;
        } else {
            return WineType.UNKNOWN;
        }
    }
}

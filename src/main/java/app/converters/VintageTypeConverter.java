/*
 * Turns a stored integer into a VintageType by having Gson parse the number's text; null input
 * returns null.
 */
package app.converters;

import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.VintageType;

public class VintageTypeConverter {
    public VintageType decode(Integer code) {
        if (code != null) {
            return new Gson().fromJson(code.toString(), VintageType.class);
        } else {
            return null;
        }
    }
}

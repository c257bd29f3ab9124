/*
 * Stores a list of WineType as sorted, comma-separated type numbers and parses that text back.
 * parseWineTypes reads each token as a number where it can and falls back to a constant name. join
 * turns each WineType into a number before the base class sorts and joins them.
 */
package app.converters;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.WineType;

import app.util.AppUtils;

import java.util.ArrayList;

public class WineTypeListConverter extends ListConverter {

    public static String TAG = "i";

    /**
     * Null or empty text gives an empty list. A token that is neither a number nor a constant name
     * is logged and skipped, so the list can be shorter than the token count.
     */
    public ArrayList<WineType> parseWineTypes(String data) {
        ArrayList<WineType> list = new ArrayList<>();

        if (!TextUtils.isEmpty(data)) {
            // Take string as stored in the database and turn it into a List<WineType>
            String[] parsed = data.split(",");

            if (parsed.length > 0){

                for (String t : parsed) {
                    try {
                        WineType wineType;
                        Integer typeNumber = Integer.parseInt(t, 10);

                        if (typeNumber != null) {
                            // Gson maps the number's text to a WineType, and UNKNOWN is used
                            // whenever Gson yields null.
                            wineType = new Gson().fromJson(typeNumber.toString(), WineType.class);
                            if (wineType == null) {
                                wineType = WineType.UNKNOWN;
                            }
                        } else {
                            wineType = WineType.UNKNOWN;
                        }


                        list.add(wineType);
                    } catch(NumberFormatException e) {
                        Log.w(TAG, "NumberFormatException: " + e);
                        try {
                            list.add(WineType.valueOf(t));
                        } catch (Exception e2) {
                            Log.w(TAG, "Exception: " + e2);
                        }
                    }
                }

            }
        }

        return list;
    }

    @Override
    public String join(ArrayList list) {
        // Empty input leaves typeNumbers null, which the base join turns into an empty string.
        ArrayList<Integer> typeNumbers = null;

        // The list must be non-null here, unlike in the base join, which accepts null.
        if (!list.isEmpty()) {
            typeNumbers = new ArrayList<>();

            for (WineType wineType : (ArrayList<WineType>) list) {
                // Each WineType goes to AppUtils.addWineTypeNumber to fill typeNumbers. If
                // typeNumbers ends up holding 3 and 1, the stored text is "1,3".
                AppUtils.addWineTypeNumber(wineType, typeNumbers);
            }
        }


        return super.join(typeNumbers);
    }
}

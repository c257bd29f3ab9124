/*
 * Stores an ArrayList of Promotion as JSON with a shared, default Gson. It follows
 * GsonListConverter's pattern but names its type explicitly and implements no interface.
 */
package app.converters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.soltator.databasemanager.othermodels.Promotion;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PromotionListConverter {
    public static Gson gson = new GsonBuilder().create();
    /**
     * The anonymous TypeToken subclass keeps the full ArrayList<Promotion> type, which a plain
     * class literal would erase.
     */
    public final Type promotionListType = new TypeToken<ArrayList<Promotion>>(){}.getType();

    public ArrayList<Promotion> convertToEntityProperty(String json) {
        return gson.fromJson(json, promotionListType);
    }

    public String convertToDatabaseValue(ArrayList<Promotion> promotions) {
        return gson.toJson(promotions);
    }
}

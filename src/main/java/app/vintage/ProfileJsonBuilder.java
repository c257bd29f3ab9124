/*
 * Assembles the profile JSON for a user from locally stored preferences, or returns null when it
 * should not be sent. Empty first and last names fall back to the stored Facebook names. A
 * separate wine-list store tells whether the profile was edited. The result nests country, state
 * and zip under address, alongside identity, language, visibility and profile text fields.
 */
package app.vintage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.api.ApiClient;
import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;

/**
 * Builds the user profile json from the stored preferences.
 */
public class ProfileJsonBuilder {

    public static JsonObject buildProfileJson(Context context, long userId) {
        SharedPreferences wineListSettings = context.getSharedPreferences("wine_list", Context.MODE_PRIVATE);

        // Read from the wine_list preference file, not the main application preferences used for
        // every other value here.
        boolean profileModified =  wineListSettings.getBoolean("profile_modified", false);
        SharedPreferences sharedPreferences = CoreApplication.instance.getPreferences();

        // Read preferences
        String firstName = sharedPreferences.getString("pref_key_first_name", null);
        String lastName = sharedPreferences.getString("pref_key_last_name", null);
        String country = sharedPreferences.getString("pref_key_country", null);
        String alias = sharedPreferences.getString("pref_key_alias", null);
        String email = sharedPreferences.getString("prefs_email", null);
        String language = ApiClient.getLanguageCode();


        // Fall back to the facebook names when blank.
        if(TextUtils.isEmpty(firstName)){
            firstName = sharedPreferences.getString("facebook_user_name", null);
        }

        if(TextUtils.isEmpty(lastName)){
            lastName = sharedPreferences.getString("facebook_user_lastname", null);
        }

        // Only build the json if the required fields are present or the profile was not modified
        if (!(TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)
                || TextUtils.isEmpty(country) || TextUtils.isEmpty(alias))
                || !profileModified) {
            // Reached when all four required fields are present or profileModified is false. A
            // modified profile with an empty alias returns null, while an unmodified one is built
            // even with empty fields.
            JsonObject req = new JsonObject();
            req.addProperty("id", userId);
            req.addProperty("first_name", firstName);
            req.addProperty("last_name", lastName);

            JsonObject address = new JsonObject();
            address.addProperty("country", country);
            String state = sharedPreferences.getString("pref_key_state", null);
            // State and zip fall back to empty strings, while other missing strings are added by
            // Gson as JSON null.
            address.addProperty("state", TextUtils.isEmpty(state) ? "" : state);
            String zip = MainApplication.getUserZip();
            address.addProperty("zip", !TextUtils.isEmpty(zip) ? zip : "");
            req.add("address", address);

            req.addProperty("alias", alias);
            req.addProperty("email", email);
            req.addProperty("language", language);

            UserVisibility[] v = UserVisibility.values();
            // The stored int is used as an ordinal into UserVisibility. An unset value reads as 1,
            // the second constant, and a value outside the enum's range throws.
            UserVisibility current = v[sharedPreferences.getInt("pref_key_activity_visibility", 1)];
            req.addProperty("visibility", current.toString());

            req.addProperty("fb_autofollow", sharedPreferences.getBoolean("prefs_fb_autofollow_friends", false));
            req.addProperty("bio", sharedPreferences.getString("pref_key_bio", null));
            req.addProperty("website", sharedPreferences.getString("pref_key_website", null));
            return req;
        }
        return null;
    }
}

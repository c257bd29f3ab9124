/*
 * Summarises a user from JSON: names, title, company, photo URLs, active and community flags and a
 * type string. Two getters return a fallback value instead of a single field.
 */
package app.community.model;

import com.google.gson.annotations.SerializedName;

public class UserSummary {

    /**
     * Stored as userId but read from "id"; no getter returns it alone, only through getIdOrName().
     */
    @SerializedName("id")
    private String userId;

    @SerializedName("name")
    private String name;

    @SerializedName("displayName")
    private String displayName;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("title")
    private String title;

    @SerializedName("companyName")
    private String companyName;

    @SerializedName("photo")
    private PhotoUrls photo;

    @SerializedName("isActive")
    private boolean active;

    @SerializedName("isInThisCommunity")
    private boolean inCommunity;

    @SerializedName("type")
    private String userType;

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Falls back only on null: an empty displayName is returned as is, and if both are null the
     * result is null; with displayName null and name "a" it returns "a".
     */
    public String getDisplayOrName() {
        return displayName == null ? name : displayName;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * The result may be an id or a name, so callers can't tell which; a JSON object with only
     * "name" yields that name.
     */
    public String getIdOrName() {
        return userId == null ? name : userId;
    }

    public String getLastName() {
        return lastName;
    }

    public PhotoUrls getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isInCommunity() {
        return inCommunity;
    }
}

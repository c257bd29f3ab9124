/*
 * Gson model exposing one JSON name field through a getter.
 */
package chat.menu.model.item;

import com.google.gson.annotations.SerializedName;

public class MenuItemName {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}

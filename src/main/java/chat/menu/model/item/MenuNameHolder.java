/*
 * Gson model holding one JSON name field behind a getter.
 */
package chat.menu.model.item;

import com.google.gson.annotations.SerializedName;

public class MenuNameHolder {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}

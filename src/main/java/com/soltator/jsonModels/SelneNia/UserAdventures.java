/*
 * Wrapper whose adventures list Gson fills from the JSON key "adventures".
 */
package com.soltator.jsonModels.SelneNia;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserAdventures {

    @SerializedName("adventures")
    public List<UserAdventureBackend> adventures;

}

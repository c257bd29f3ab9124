/*
 * Gson model of a contact entry whose JSON keys first_name, last_name and emails map to camel-case
 * fields.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddressBook {
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("emails")
    public ArrayList<String> emails;

}

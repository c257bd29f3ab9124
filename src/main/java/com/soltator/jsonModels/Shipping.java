/*
 * Shipping details: a structured address, a contact email, and the full address as a string map
 * read from full_address.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.othermodels.Address;

import java.io.Serializable;
import java.util.Map;

public class Shipping implements Serializable {

    public Address           address;
    public String            email;

    @SerializedName("full_address")
    public Map<String,String> fullAddress;
}

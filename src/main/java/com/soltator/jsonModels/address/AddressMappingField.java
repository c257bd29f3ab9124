/*
 * Address parts listed in ExternalPrefills; each constant's SerializedName is the JSON string Gson
 * reads and writes, so "street_2" maps to STREET2.
 */
package com.soltator.jsonModels.address;

import com.google.gson.annotations.SerializedName;

public enum AddressMappingField {
    @SerializedName("email_address")
    EMAIL_ADDRESS,
    @SerializedName("name")
    NAME,
    @SerializedName("phone_number")
    PHONE_NUMBER,
    @SerializedName("street")
    STREET,
    @SerializedName("street_2")
    STREET2,
    @SerializedName("city")
    CITY,
    @SerializedName("state")
    STATE,
    @SerializedName("postal_code")
    POSTAL_CODE,
    @SerializedName("country_code")
    COUNTRY_CODE
}

/*
 * User role with a display name and an id parsed into the Role enum.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

public class UserRole {

    public UserRole.Role id;
    public String name;

    /**
     * Mapping of roles to IDs in the backend database.
     */
    public enum Role {
        /**
         * An id of 15 parses to BETA; an id matching no constant parses as null.
         */
        @SerializedName("15")
        BETA,

        @SerializedName("17")
        ADMIN,

        @SerializedName("39")
        EMPLOYEE,

        @SerializedName("42")
        GHOST,

        @SerializedName("43")
        CUSTOMER_SUPPORT
    }
}

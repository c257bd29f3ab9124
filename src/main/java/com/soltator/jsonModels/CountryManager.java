/*
 * Gson model pairing short and long description texts with a user.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;

public class CountryManager {

    public String short_description;
    public String long_description;
    public UserBackend user;
}

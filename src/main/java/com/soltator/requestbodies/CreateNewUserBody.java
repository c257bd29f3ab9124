/*
 * Request payload for user sign-up. The constructor takes flat state and country strings, nests
 * them into a freshly created Address, and fixes visibility to all for every new user.
 */
package com.soltator.requestbodies;

import com.soltator.databasemanager.othermodels.Address;

public class CreateNewUserBody {
    private final String visibility;
    private final String email;
    private final String password;
    private final String first_name;
    private final String last_name;
    private final Address address;
    private final String image;
    private final String language;

    /**
     * Parameter order differs from field order: imgUrl comes before state and country and is
     * stored in image.
     */
    public CreateNewUserBody(String email, String password, String first_name, String last_name, String imgUrl, String state, String country, String language) {
        this.visibility = "all";
        this.email = email;
        this.password = password;
        this.first_name = first_name;
        this.last_name = last_name;
        this.address = new Address();
        this.address.setCountry(country);
        this.address.setState(state);
        this.image = imgUrl;
        this.language = language;
    }
}

/*
 * Gson model of a venue with id, name, url, contact details, a location and a category list, each
 * nested block mirroring its JSON object.
 */
package com.soltator.jsonModels;

import java.util.List;

public class CompactVenue {

    public String id;
    public String name;
    public Contact contact;
    public Location location;
    public List<VenueCategory> categories;
    public String url;


    public static class Contact {
        public String phone;
        public String formattedPhone;
        public String twitter;
    }

    public static class Location {
        public String address;
        public String crossStreet;
        /**
         * Boxed Double, so a missing coordinate stays null instead of becoming 0.0.
         */
        public Double lat;
        public Double lng;
        public Float distance;
        public String postalCode;
        public String state;
        public String country;
        /**
         * This is a primitive boolean, so it reads false when the key is absent.
         */
        public boolean isFuzzed;
    }

    public static class VenueCategory {
        public String id;
        public String name;
        public boolean primary;
    }
}

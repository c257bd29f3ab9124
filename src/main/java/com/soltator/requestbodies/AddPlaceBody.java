/*
 * Request payload describing a new place, either a physical location or an online shop. Because
 * the constructor is private, instances come only from the two static factories, and the type
 * field records which factory built it. The external reference fields stay mutable and remain null
 * unless set afterwards.
 */
package com.soltator.requestbodies;

public class AddPlaceBody {
    public enum Type {
        location,
        onlineshop;
    }

    public final AddPlaceBody.Type type;
    public final Double lat;
    public final Double lng;
    public final String category;
    public final String address;
    public final String country;
    public final String url;
    public final String name;

    public String external_reference_id;
    public String external_reference_type;

    private AddPlaceBody(Double lat, Double lng, String category, String address, String country, String url, String name, AddPlaceBody.Type type) {
        this.type = type;
        this.lat = lat;
        this.lng = lng;
        this.category = category;
        this.address = address;
        this.country = country;
        this.url = url;
        this.name = name;
    }

    public static AddPlaceBody newLocation(Double lat, Double lng, String category, String address, String country, String url, String name) {
        return new AddPlaceBody(lat, lng, category, address, country, url, name, Type.location);
    }

    public static AddPlaceBody newOnlineShop(Double lat, Double lng, String category, String url, String name) {
        // Online shops carry no address or country, so both are passed as null.
        return new AddPlaceBody(lat, lng, category, null, null, url, name, Type.onlineshop);
    }


}

/*
 * Mutable request payload that updates a cart's coupon, shipping destination, ice-pack choice and
 * carrier service id.
 */
package com.soltator.requestbodies;

public class PutCartBody {
    public String coupon_code;
    public String shipping_country;
    public String shipping_state;
    public boolean ice_pack;
    public String shipping_zip;
    public String carrier_service_system_id;

    /**
     * The ice parameter becomes the ice_pack field; every other argument keeps its own name.
     */
    public PutCartBody(String coupon_code, String shipping_country, String shipping_state, boolean ice, String shipping_zip, String carrier_service_system_id){
        this.coupon_code = coupon_code;
        this.shipping_country = shipping_country;
        this.shipping_state = shipping_state;
        this.ice_pack = ice;
        this.shipping_zip = shipping_zip;
        this.carrier_service_system_id = carrier_service_system_id;
    }

}

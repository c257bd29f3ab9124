/*
 * One shipment's tracking data: carrier, tracking link and number, external and provider ids, and
 * its dispatch, scheduled and delivery dates.
 */
package com.soltator.jsonModels;

import java.util.Date;

public class Shipment {

    public long id;
    public String carrier;
    public String tracking_url;
    public String tracking_number;
    public String external_id;
    public Integer provider_id;
    public Date scheduled_delivery_date;
    public Date dispatched_at;
    public Date delivered_at;
    public String signed_by;
    public String tracking_provider_id;
}

/*
 * Holds a response's list of Shipment entries under the key shipments.
 */
package com.soltator.jsonModels;

import java.util.List;

public class Shipments {

    public List<Shipment> shipments;
}

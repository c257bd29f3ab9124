/*
 * Serializable address form description: validation path, prefill data, field definitions in a
 * string-keyed map, display layout, autocomplete source and ship-to data.
 */
package com.soltator.jsonModels.address;

import com.soltator.jsonModels.ShipTo;

import java.io.Serializable;
import java.util.HashMap;

public class AddressFormat implements Serializable {
    public String validate_path;
    public Prefill prefill;
    public HashMap<String, Field> fields;
    public DisplayFields display_fields;
    public AutocompleteFinder autocomplete_finder;
    public ShipTo ship_to;
}

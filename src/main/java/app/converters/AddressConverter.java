/*
 * Serialises an Address to JSON with a fresh Gson on each call and parses it back. decode returns
 * null for null input, while encode of null produces the JSON text null.
 */
package app.converters;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.soltator.databasemanager.othermodels.Address;

public class AddressConverter {
    public String encode(Address address) {
        Gson gson = new Gson();
        return gson.toJson(address);
    }

    public Address decode(String json) {
        if (json != null) {
            Gson gson = new Gson();
            return Primitives.wrap(Address.class).cast(gson.fromJson(json, Address.class));
        } else {
            return null;
        }
    }
}

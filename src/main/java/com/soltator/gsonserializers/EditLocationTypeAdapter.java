/*
 * Binds CustomNullsTypeAdapterFactory to LocationUserVintageBody by passing that class to the
 * superclass constructor.
 */
package com.soltator.gsonserializers;

import com.soltator.requestbodies.LocationUserVintageBody;
import com.soltator.retrofit.CustomNullsTypeAdapterFactory;

public class EditLocationTypeAdapter extends CustomNullsTypeAdapterFactory<LocationUserVintageBody> {
    public EditLocationTypeAdapter() {
        super(LocationUserVintageBody.class);
    }
}

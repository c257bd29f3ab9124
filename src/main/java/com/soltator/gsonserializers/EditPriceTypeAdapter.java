/*
 * Binds CustomNullsTypeAdapterFactory to AddPriceUserVintageBody by passing that class to the
 * superclass constructor.
 */
package com.soltator.gsonserializers;

import com.soltator.requestbodies.AddPriceUserVintageBody;
import com.soltator.retrofit.CustomNullsTypeAdapterFactory;

public class EditPriceTypeAdapter extends CustomNullsTypeAdapterFactory<AddPriceUserVintageBody> {
    public EditPriceTypeAdapter() {
        super(AddPriceUserVintageBody.class);
    }
}

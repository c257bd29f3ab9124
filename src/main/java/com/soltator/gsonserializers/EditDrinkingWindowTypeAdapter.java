/*
 * Binds CustomNullsTypeAdapterFactory to EditDrinkingWindowBody by passing that class to the
 * superclass constructor.
 */
package com.soltator.gsonserializers;

import com.soltator.requestbodies.EditDrinkingWindowBody;
import com.soltator.retrofit.CustomNullsTypeAdapterFactory;

public class EditDrinkingWindowTypeAdapter extends CustomNullsTypeAdapterFactory<EditDrinkingWindowBody> {

    public EditDrinkingWindowTypeAdapter() {
        super(EditDrinkingWindowBody.class);
    }

}

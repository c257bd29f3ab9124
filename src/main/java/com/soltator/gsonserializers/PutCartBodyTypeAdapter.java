/*
 * Binds CustomNullsTypeAdapterFactory to PutCartBody by passing that class to the superclass
 * constructor.
 */
package com.soltator.gsonserializers;

import com.soltator.requestbodies.PutCartBody;
import com.soltator.retrofit.CustomNullsTypeAdapterFactory;

public class PutCartBodyTypeAdapter extends CustomNullsTypeAdapterFactory<PutCartBody> {
    public PutCartBodyTypeAdapter() {
        super(PutCartBody.class);
    }
}

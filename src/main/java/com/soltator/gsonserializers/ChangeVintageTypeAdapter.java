/*
 * Binds CustomNullsTypeAdapterFactory to ChangeVintageUserVintageBody by passing that class to the
 * superclass constructor.
 */
package com.soltator.gsonserializers;

import com.soltator.requestbodies.ChangeVintageUserVintageBody;
import com.soltator.retrofit.CustomNullsTypeAdapterFactory;

public class ChangeVintageTypeAdapter extends CustomNullsTypeAdapterFactory<ChangeVintageUserVintageBody> {
    public ChangeVintageTypeAdapter() {
        super(ChangeVintageUserVintageBody.class);
    }
}

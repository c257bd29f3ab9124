/*
 * Binds CustomNullsTypeAdapterFactory to PersonalNoteUserVintageBody by passing that class to the
 * superclass constructor.
 */
package com.soltator.gsonserializers;

import com.soltator.requestbodies.PersonalNoteUserVintageBody;
import com.soltator.retrofit.CustomNullsTypeAdapterFactory;

public class EditPersonalNoteTypeAdapter extends CustomNullsTypeAdapterFactory<PersonalNoteUserVintageBody> {

    public EditPersonalNoteTypeAdapter() {
        super(PersonalNoteUserVintageBody.class);
    }
}

/*
 * Maps ObjectTypeId to and from a text column for greenDAO, by constant name in both directions.
 */
package app.core.data.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

/**
 * Stores a ObjectTypeId in the database as the constant's name; an unknown name reads as null.
 */
public class ObjectTypeIdConverter implements PropertyConverter<ObjectTypeId, String> {

    @Override
    public ObjectTypeId convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        try {
            // valueOf is case-sensitive, so a stored name with no matching constant, including one
            // in a different case, reads back as null instead of throwing.
            return ObjectTypeId.valueOf(databaseValue);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(ObjectTypeId entityProperty) {
        // A null property is stored as a null column.
        return entityProperty == null ? null : entityProperty.name();
    }
}

/*
 * Maps WinePreferenceGroup to and from a text column for greenDAO, by constant name in both
 * directions.
 */
package app.core.data.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;

/**
 * Stores a WinePreferenceGroup in the database as the constant's name; an unknown name reads as null.
 */
public class WinePreferenceGroupConverter implements PropertyConverter<WinePreferenceGroup, String> {

    @Override
    public WinePreferenceGroup convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        try {
            // valueOf is case-sensitive, so a stored name with no matching constant, including one
            // in a different case, reads back as null instead of throwing.
            return WinePreferenceGroup.valueOf(databaseValue);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(WinePreferenceGroup entityProperty) {
        // A null property is stored as a null column.
        return entityProperty == null ? null : entityProperty.name();
    }
}

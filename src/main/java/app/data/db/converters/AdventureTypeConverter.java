/*
 * greenDAO property converter that maps an Adventure.Type to its constant name with name and back
 * with valueOf.
 */
package app.data.db.converters;

import com.soltator.databasemanager.vivinomodels.Adventure;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores an adventure type as its constant's name; null stays null.
 */
public class AdventureTypeConverter implements PropertyConverter<Adventure.Type, String> {

    @Override
    public Adventure.Type convertToEntityProperty(String databaseValue) {
        // valueOf throws IllegalArgumentException for text that names no constant, such as a
        // constant name that no longer exists.
        return databaseValue != null ? Adventure.Type.valueOf(databaseValue) : null;
    }

    @Override
    public String convertToDatabaseValue(Adventure.Type entityProperty) {
        return entityProperty != null ? entityProperty.name() : null;
    }
}

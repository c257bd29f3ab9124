/*
 * greenDAO property converter that maps a FollowersListType to and from its constant name, so
 * renaming a constant makes rows stored under the old name unreadable.
 */
package app.data.db.converters;

import com.soltator.databasemanager.othermodels.FollowersListType;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores the kind of a followers list as its constant's name; null stays null.
 */
public class FollowersListTypeConverter implements PropertyConverter<FollowersListType, String> {

    @Override
    public FollowersListType convertToEntityProperty(String databaseValue) {
        // valueOf throws IllegalArgumentException on a name with no matching constant.
        return databaseValue != null ? FollowersListType.valueOf(databaseValue) : null;
    }

    @Override
    public String convertToDatabaseValue(FollowersListType entityProperty) {
        return entityProperty != null ? entityProperty.name() : null;
    }
}

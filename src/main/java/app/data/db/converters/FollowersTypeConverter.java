/*
 * greenDAO property converter that writes a FollowersType with name() and reads it back with
 * valueOf, so the stored text must match a constant exactly, case included.
 */
package app.data.db.converters;

import com.soltator.databasemanager.othermodels.FollowersType;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores the kind of a follower relation as its constant's name; null stays null.
 */
public class FollowersTypeConverter implements PropertyConverter<FollowersType, String> {

    @Override
    public FollowersType convertToEntityProperty(String databaseValue) {
        // An unknown name throws IllegalArgumentException rather than giving null.
        return databaseValue != null ? FollowersType.valueOf(databaseValue) : null;
    }

    @Override
    public String convertToDatabaseValue(FollowersType entityProperty) {
        return entityProperty != null ? entityProperty.name() : null;
    }
}

/*
 * greenDAO property converter between a ViewToActivity.ViewType and an integer column. Writing
 * stores number(), and reading indexes values() with the stored integer.
 */
package app.data.db.converters;

import com.soltator.databasemanager.vivinomodels.ViewToActivity;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores where an activity was shown as the view's number.
 */
public class ViewConverter implements PropertyConverter<ViewToActivity.ViewType, Integer> {

    @Override
    public ViewToActivity.ViewType convertToEntityProperty(Integer databaseValue) {
        // A stored integer outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException.
        return databaseValue != null ? ViewToActivity.ViewType.values()[databaseValue] : null;
    }

    @Override
    public Integer convertToDatabaseValue(ViewToActivity.ViewType entityProperty) {
        return entityProperty != null ? entityProperty.number() : null;
    }
}

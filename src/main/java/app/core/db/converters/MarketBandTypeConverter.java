/*
 * Maps MarketBandType to and from a text column for greenDAO, by constant name in both directions.
 */
package app.core.db.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import app.bands.MarketBandType;

/**
 * Stores a MarketBandType in the database as the constant's name; an unknown name reads as null.
 */
public class MarketBandTypeConverter implements PropertyConverter<MarketBandType, String> {

    @Override
    public MarketBandType convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        try {
            // valueOf is case-sensitive, so a stored name with no matching constant reads back as
            // null instead of throwing.
            return MarketBandType.valueOf(databaseValue);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(MarketBandType entityProperty) {
        // A null property is stored as a null column.
        return entityProperty == null ? null : entityProperty.name();
    }
}

package app.converters;

import com.soltator.databasemanager.vivinomodels.TypeOf;

public class TypeOfConverter {

    /**
     * Throws IllegalArgumentException on an unknown name; null stays null.
     */
    public TypeOf decode(String data) {
        if (data != null) {
            return TypeOf.valueOf(data);
        } else {
            return null;
        }
    }

    /**
     * Stored as the constant's name, which decode reads back; null stays null.
     */
    public String encode(TypeOf value) {
        return value != null ? value.name() : null;
    }
}

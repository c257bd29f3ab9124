package app.api;

import com.google.gson.annotations.SerializedName;

import retrofit2.Converter;

/**
 * Converts an enum constant to the value of its {@link SerializedName} annotation, falling back to toString().
 */
public final class EnumSerializedNameConverter implements Converter<Object, String> {

    public static final EnumSerializedNameConverter INSTANCE = new EnumSerializedNameConverter();

    @Override
    public final String convert(Object o) {
        // The cast fails with ClassCastException for a non-enum argument; only null values and
        // missing fields or annotations are caught below.
        Enum value = (Enum) o;
        try {
            // A constant without @SerializedName makes getAnnotation return null, so the
            // NullPointerException path falls back to toString().
            return value.getClass().getField(value.name()).getAnnotation(SerializedName.class).value();
        } catch (NoSuchFieldException | NullPointerException e) {
            try {
                return value.toString();
            } catch (NullPointerException nullPointerException) {
                return null;
            }
        }
    }
}

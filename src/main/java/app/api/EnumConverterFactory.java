/*
 * Gives Retrofit a string converter for enum types only, so that enum parameters are written
 * through EnumSerializedNameConverter.
 */
package app.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Supplies {@link EnumSerializedNameConverter} as the string converter for enum types.
 */
public class EnumConverterFactory extends Converter.Factory {

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type instanceof Class) {
            Class typeClass = (Class) type;
            if (typeClass.isEnum()) {
                return EnumSerializedNameConverter.INSTANCE;
            }
        }
        // Returning null lets Retrofit try the next factory, so non-enum classes and parameterized
        // types fall through.
        return null;
    }
}

package app.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import w.b0;
import w.h_2;

/**
 * Supplies {@link EnumSerializedNameConverter} as the string converter for enum types.
 */
public class EnumConverterFactory extends h_2.a_2 {

    /**
     * Retrofit calls this for parameter types that become strings, such as query values.
     */
    @Override
    public h_2<?, String> c(Type type, Annotation[] annotations, b0 retrofit) {
        // Only raw enum classes match; a parameterized or other Type returns null so other
        // factories are tried.
        if (type instanceof Class) {
            Class typeClass = (Class) type;
            if (typeClass.isEnum()) {
                return EnumSerializedNameConverter.INSTANCE;
            }
        }
        return null;
    }
}

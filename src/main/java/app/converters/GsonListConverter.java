/*
 * A greenDAO PropertyConverter base that stores a value as JSON text with a shared, default Gson.
 * The target type is read from the subclass's generic argument, so subclasses only need to declare
 * T. Both interface methods delegate to toJson and fromJson.
 */
package app.converters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Only a direct subclass that fills in T works. Instantiating this class itself gives no
 * ParameterizedType superclass, and the type initialiser then throws a ClassCastException.
 */
public class GsonListConverter<T> implements PropertyConverter<T, String> {
    public static Gson gson = new GsonBuilder().create();
    /** The T a subclass names, e.g. List<Chapter> for ChapterListConverter. */
    public final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    public String toJson(T list) {
        return gson.toJson(list);
    }

    public T fromJson(String json) {


        // Gson returns null for null input rather than throwing.
        return gson.fromJson(json, type);
    }

    @Override
    public T convertToEntityProperty(String databaseValue) {
        return fromJson(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(T entityProperty) {
        return toJson(entityProperty);
    }
}

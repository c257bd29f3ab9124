package app.converters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GsonListConverter<T> {
    public static Gson gson = new GsonBuilder().create();
    public final Type type = new TypeToken<T>(){}.b;

    /**
     * Serialises with the shared Gson instance.
     */
    public String toJson(T list) {
        return gson.toJson(list);
    }

    /**
     * Parses using the type captured in the type field.
     */
    public T fromJson(String json) {


        return gson.fromJson(json, type);
    }

}

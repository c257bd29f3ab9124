/*
 * Holds one shared Gson with default settings in a mutable static field.
 */
package app.converters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHolder {
    public static Gson gson = new GsonBuilder().create();
}

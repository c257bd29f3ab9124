/*
 * Stores a List of String as a JSON array through GsonListConverter.
 */
package app.converters;

import java.util.List;

public class StringListConverterGeneric extends GsonListConverter<List<String>> {
}

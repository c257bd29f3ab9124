/*
 * Converts java.util.Date values to and from JSON for Gson. Serialization always writes an ISO
 * 8601 string. Deserialization accepts text in the JVM default locale's medium date-time style,
 * the US medium style or ISO 8601, tried in that order, and then converts the result to the
 * requested Date, Timestamp or java.sql.Date type. Parsing holds the lock on defaultDateFormat
 * while it uses the two shared DateFormat instances, which are not thread-safe.
 */
package com.soltator.gsonserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;

public class SoltatorDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * Medium date and medium time pinned to the US locale; it is tried only after the
     * default-locale parse fails.
     */
    public final DateFormat usDateFormat;

    /**
     * Medium date and time in the JVM default locale; its monitor also guards usDateFormat during
     * parsing.
     */
    public final DateFormat defaultDateFormat;

    public SoltatorDateAdapter() {

        this.usDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US);
        this.defaultDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return formatDate(src);
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseDate(json, typeOfT);
    }

    public Date parseDate(JsonElement json, Type typeOfT) throws JsonParseException {
        // Only primitives pass this check, so a JSON object, array or null is rejected; a number
        // primitive is read as text by the parsers.
        if (!(json instanceof JsonPrimitive)) {
            throw new JsonParseException("The date should be a string value");
        } else {
            Date date = null;
            synchronized (defaultDateFormat) {

                // Try the default locale first, then US, then ISO 8601
                try {
                    date = defaultDateFormat.parse(json.getAsString());
                } catch (ParseException exception) {

                    try {
                        date = usDateFormat.parse(json.getAsString());
                    } catch (ParseException exception2) {
                        try {
                            date = ISO8601Utils.parse(json.getAsString(), new ParsePosition(0));
                        } catch (ParseException e) {
                            // When all three formats fail, date stays null, so a Date.class
                            // request returns null instead of throwing.
                            date = null;
                        }
                    }
                }
            }

            // Types are compared by identity, so any other Date subclass falls through to the
            // exception.
            if (typeOfT == Date.class) {
                return date;
            } else if (typeOfT == Timestamp.class) {
                return new Timestamp(date.getTime());
            } else if (typeOfT == java.sql.Date.class) {
                return new java.sql.Date(date.getTime());
            } else {
                throw new IllegalArgumentException(getClass() + " cannot deserialize to " + typeOfT);
            }
        }
    }

    public JsonElement formatDate(Date date) {
        synchronized (defaultDateFormat) {

            // Output does not follow the locale, so on input these strings match only the ISO 8601
            // branch, after both DateFormat attempts have failed.
            return new JsonPrimitive(ISO8601Utils.format(date));
        }
    }
}

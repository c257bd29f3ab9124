/*
 * Gson adapter that writes a Currency as its code string and rebuilds it from that string, giving
 * null for any string it cannot use.
 */
package app.gson.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Currency;

public class CurrencyTypeAdapter extends TypeAdapter<Currency> {
	@Override
	public void write(JsonWriter out, Currency value) throws IOException {
		out.value(value.getCurrencyCode());
	}

	@Override
	public Currency read(JsonReader in) throws IOException {
		Currency currency = null;
		try {
			// Currency.getInstance turns a known code such as "EUR" into its Currency; an unknown
			// code such as "XYZ" throws, so currency stays null.
			currency = Currency.getInstance(in.nextString());
		} catch (Exception ignored) {
			// Unreadable or unknown codes become null
		}

		return currency;
	}
}

package app.converters;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

public class StringListConverter extends ListConverter {
    /**
     * "a,b" gives ["a", "b"]; null or "" gives an empty list. Values containing commas do not
     * survive a round trip.
     */
    public ArrayList<String> decode(String data) {
        ArrayList<String> list = new ArrayList<>();

        if (!TextUtils.isEmpty(data)) {
            // Take string as stored in the database and turn it into a List<String>
            String[] parsed = data.split(",");

            if (parsed.length > 0){
                Collections.addAll(list, parsed);
            }
        }
        return list;
    }
}

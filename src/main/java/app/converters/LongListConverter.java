package app.converters;

import android.text.TextUtils;

import java.util.ArrayList;

public class LongListConverter extends ListConverter {

    /**
     * "10,20" gives [10, 20]; null or "" gives an empty list, never null.
     */
    public ArrayList<Long> decode(String data) {
        ArrayList<Long> list = new ArrayList<>();
        if (!TextUtils.isEmpty(data)) {
            // Take string as stored in the database and turn it into a List<Long>
            String[] parsed = data.split(",");

            if (parsed.length > 0){
                for (String entry: parsed) {
                    // An empty or non-numeric entry throws NumberFormatException.
                    long item = Long.parseLong(entry, 10);
                    list.add(item);
                }
            }
        }
        return list;
    }
}

package app.converters;

import android.text.TextUtils;

import java.util.ArrayList;

public class IntegerListConverter extends ListConverter {
    /**
     * "3,1,2" gives [3, 1, 2]; null or "" gives an empty list, never null.
     */
    public ArrayList<Integer> decode(String data) {
        ArrayList<Integer> list = new ArrayList<>();
        if (!TextUtils.isEmpty(data)) {
            // Take string as stored in the database and turn it into a List<Integer>
            String[] parsed = data.split(",");
            if (parsed.length > 0) {
                for (String entry: parsed) {
                    // An empty or non-numeric entry, e.g. from "1,,2", throws
                    // NumberFormatException.
                    int item = Integer.parseInt(entry, 10);
                    list.add(item);
                }
            }
        }
        return list;
    }
}

/*
 * An abstract base that turns a list into sorted, comma-separated text for storage; subclasses
 * supply the matching decode.
 */
package app.converters;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

public abstract class ListConverter {

    public String join(ArrayList list) {
        if (list == null || list.isEmpty()) {
            return "";
        } else {

            // Sorts the caller's list in place, so the passed list is reordered, and its elements
            // must be mutually comparable.
            Collections.sort(list);
            String join = TextUtils.join(",", list);
            return join;
        }
    }



}

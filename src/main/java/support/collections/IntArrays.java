/*
 * Converts int arrays to boxed lists, treating null like an empty array.
 */
package support.collections;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for int arrays.
 */
public final class IntArrays {
    /**
     * No instances; only the static helper is used.
     */
    private IntArrays() {
    }

    /** The values as a list; null gives an empty list. */
    public static List<Integer> toList(int[] values) {
        // Sized to the input so the list never grows while filling; a null array gives capacity 0.
        List<Integer> list = new ArrayList<>(values == null ? 0 : values.length);
        if (values != null) {
            for (int value : values) {
                list.add(value);
            }
        }
        return list;
    }
}

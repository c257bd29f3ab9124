/*
 * Raw comparator that orders Integer values from largest to smallest by swapping the arguments to
 * Integer.compare; non-Integer elements fail the cast.
 */
package app.listeners;


import java.util.Comparator;

public final class IntegerDescComparator implements Comparator {
    public static final IntegerDescComparator INSTANCE = new IntegerDescComparator();

    @Override
    public final int compare(Object left, Object right) {
        Integer first = (Integer) left;
        Integer second = (Integer) right;
        // Example: compare(3, 7) returns Integer.compare(7, 3), which is positive, so 7 sorts
        // before 3.
        return Integer.compare(second, first);
    }
}

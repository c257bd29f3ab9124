package app.listeners;


import java.util.Comparator;

/**
 * Orders Integers from largest to smallest; null values throw on unboxing.
 */
public final class IntegerDescComparator implements Comparator {
    public static final IntegerDescComparator INSTANCE = new IntegerDescComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        Integer first = (Integer) obj;
        Integer second = (Integer) obj2;
        return Integer.compare(second, first);
    }
}

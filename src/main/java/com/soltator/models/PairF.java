package com.soltator.models;

import java.io.Serializable;
import java.util.Objects;

/**
 * Immutable pair of boxed floats, either of which may be null.
 */
public class PairF implements Serializable {
    public final Float first;
    public final Float second;

    private PairF(final Float first, final Float second) {
        this.first = first;
        this.second = second;
    }

    public static PairF create(final Float first, final Float second) {
        return new PairF(first, second);
    }

    /**
     * equals compares values null-safely, and hashCode is consistent with it, so equal pairs
     * hash alike in sets and map keys.
     */
    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof PairF)) {
            return false;
        }

        PairF p = (PairF) o;
        return Objects.equals(p.first, first) && Objects.equals(p.second, second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }
}

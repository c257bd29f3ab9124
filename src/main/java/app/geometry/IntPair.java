/*
 * Immutable, serializable pair of ints compared by value: equals and hashCode both use first and
 * second, so equal pairs act as the same HashMap or HashSet key, and toString prints them as
 * [first,second].
 */
package app.geometry;

import app.util.AppUtils;

import java.io.Serializable;

public class IntPair implements Serializable {

    public final int first;
    public final int second;

    public IntPair(final int first, final int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (other instanceof IntPair) {
            final IntPair item = (IntPair)other;
            return this.first == item.first && this.second == item.second;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Example: first 2 and second 3 give 31*2+3 = 65.
        int result = this.first;
        result = 31 * result + this.second;
        return result;
    }

    @Override
    public String toString() {
        return AppUtils.appendAndBuild(AppUtils.newBuilderWith("[")
                .append(this.first)
                .append(","), this.second, "]");
    }
}

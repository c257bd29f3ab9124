/*
 * Immutable, serializable row and column coordinate compared by value; equals and hashCode use
 * both fields, so equal positions match in hash collections, and toString prints [row,column].
 */
package app.geometry;

import app.util.AppUtils;

import java.io.Serializable;

public class Position implements Serializable {

    public final int row;
    public final int column;

    public Position(final int row, final int column) {
        this.row = row;
        this.column = column;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (other instanceof Position) {
            final Position item = (Position)other;
            return this.row == item.row && this.column == item.column;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Order matters: row 1, column 4 hashes to 31*1+4 = 35, while row 4, column 1 gives 31*4+1
        // = 125.
        int result = this.row;
        result = 31 * result + this.column;
        return result;
    }

    @Override
    public String toString() {
        return AppUtils.appendAndBuild(AppUtils.newBuilderWith("[")
                .append(this.row)
                .append(","), this.column, "]");
    }
}

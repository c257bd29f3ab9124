/*
 * Angle in whole degrees with value equality, plus shared instances for the four right angles and
 * two aliases, where DEFAULT is 0 and LANDSCAPE is 90.
 */
package app.geometry;

import app.util.AppUtils;

public class Rotation {

    /**
     * equals compares degrees only, so new Rotation(90) equals DEGREES_90 and either works as a
     * map key; no range is applied, so 360 and 0 are unequal.
     */
    public static Rotation DEGREES_0 = new Rotation(0);
    public static Rotation DEGREES_90 = new Rotation(90);
    public static Rotation DEGREES_180 = new Rotation(180);
    public static Rotation DEGREES_270 = new Rotation(270);

    public static Rotation DEFAULT = DEGREES_0;

    public static Rotation LANDSCAPE = DEGREES_90;

    public final int degrees;

    public Rotation(final int degrees) {
        this.degrees = degrees;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (other instanceof Rotation) {
            final Rotation item = (Rotation)other;
            return this.degrees == item.degrees;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Integer.valueOf(this.degrees).hashCode();
    }

    @Override
    public String toString() {
        return AppUtils.appendAndBuild(AppUtils.newBuilderWith("["), this.degrees, "]");
    }
}

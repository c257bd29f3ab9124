/*
 * Holds one shared constant, a default index of zero.
 */
package app.market.actions;

public class MarketDefaults {

    public final static int DEFAULT_INDEX = 0;

}

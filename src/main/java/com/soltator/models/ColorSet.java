/*
 * Bundles six related color resource ids so that a palette can be passed around as one value. Each
 * field holds an id from the generated R.color class rather than a resolved color int, so callers
 * still have to resolve it against resources before they draw with it. The static constants are
 * the predefined palettes, and each one is built through the single constructor from one family of
 * resources. These constants are shared instances with public, non-final fields, so a write to one
 * of them is seen by every holder of that constant.
 */
package com.soltator.models;

import soltator.web.app.R;

public class ColorSet {

    /**
     * Every field is a plain int, so the compiler cannot tell a resource id from a color value or
     * from another shade.
     */
    public int base;
    public int bright;
    public int light;
    public int light_70;
    public int backdrop;
    public int bold;

    /**
     * Each palette passes its family's six resources in constructor order: base, bright, light,
     * light_70, backdrop, bold.
     */
    public static final ColorSet RUBY = new ColorSet(  R.color.ruby
                                                     , R.color.ruby_bright
                                                     , R.color.ruby_light
                                                     , R.color.ruby_light_70
                                                     , R.color.ruby_backdrop
                                                     , R.color.ruby_bold);
    public static final ColorSet GOLDEN = new ColorSet( R.color.golden
                                                      , R.color.golden_bright
                                                      , R.color.golden_light
                                                      , R.color.golden_light_70
                                                      , R.color.golden_backdrop
                                                      , R.color.golden_bold);
    public static final ColorSet CASETTA = new ColorSet(R.color.casetta
                                                      , R.color.casetta_bright
                                                      , R.color.casetta_light
                                                      , R.color.casetta_light_70
                                                      , R.color.casetta_backdrop
                                                      , R.color.casetta_bold);
    public static final ColorSet GRAPEVINE = new ColorSet( R.color.grapevine
                                                             , R.color.grapevine_bright
                                                             , R.color.grapevine_light
                                                             , R.color.grapevine_light_70
                                                             , R.color.grapevine_backdrop
                                                             , R.color.grapevine_bold);
    public static final ColorSet CASH = new ColorSet( R.color.cash
                                                    , R.color.cash_bright
                                                    , R.color.cash_light
                                                    , R.color.cash_light_70
                                                    , R.color.cash_backdrop
                                                    , R.color.cash_bold);
    public static final ColorSet CORK = new ColorSet( R.color.cork
                                                    , R.color.cork_bright
                                                    , R.color.cork_light
                                                    , R.color.cork_light_70
                                                    , R.color.cork_backdrop
                                                    , R.color.cork_bold);
    public static final ColorSet BARREL = new ColorSet(   R.color.barrel
                                                        , R.color.barrel_bright
                                                        , R.color.barrel_light
                                                        , R.color.barrel_light_70
                                                        , R.color.barrel_backdrop
                                                        , R.color.barrel_bold);
    /**
     * All six slots point at the same transparent resource, so every shade a caller picks resolves
     * to the same color.
     */
    public static final ColorSet TRANSPARENT = new ColorSet   ( R.color.transparent
                                                              , R.color.transparent
                                                              , R.color.transparent
                                                              , R.color.transparent
                                                              , R.color.transparent
                                                              , R.color.transparent);

    /**
     * Stores the ids in argument order. Because all six parameters are ints, swapping two
     * arguments still compiles and silently mixes up the shades, so any new palette must follow
     * the same order as the constants above.
     */
    public ColorSet(final int base, final int bright, final int light, final int light_70, final int backdrop, final int bold) {
        this.base = base;
        this.bright = bright;
        this.light = light;
        this.light_70 = light_70;
        this.backdrop = backdrop;
        this.bold = bold;
    }
}

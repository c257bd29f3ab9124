/*
 * Maps numeric food pairing ids to constants that each carry three icon drawables: a default
 * 20-size icon and white 20 and 48 ones. A static map, built once when the enum class initializes,
 * indexes every constant by its id. get looks ids up in that map and returns null for unknown
 * ones. The ids are sparse rather than ordinal positions, so ordinal() must not stand in for them.
 */
package com.soltator.databasemanager.othermodels;

import soltator.web.app.R;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum FoodPairing {
    /**
     * Ids must stay unique, because the map keeps the last constant put for a repeated id and a
     * duplicate would hide the earlier one from get.
     */
    BEEF(4L, R.drawable.ic_beef_20, R.drawable.ic_beef_white_20, R.drawable.ic_beef_white_48),
    PASTA(5L, R.drawable.ic_pasta_20, R.drawable.ic_pasta_white_20, R.drawable.ic_pasta_white_48),
    LAMB(8L, R.drawable.ic_lamb_20, R.drawable.ic_lamb_white_20, R.drawable.ic_lamb_white_48),
    VEAL(9L, R.drawable.ic_veal_20, R.drawable.ic_veal_white_20, R.drawable.ic_veal_white_48),
    PORK(10L, R.drawable.ic_pork_20, R.drawable.ic_pork_white_20, R.drawable.ic_pork_white_48),
    GAME_DEER_VENISON(11L, R.drawable.ic_venison_20, R.drawable.ic_venison_white_20, R.drawable.ic_venison_white_48),
    RICH_FISH_SALMON_TUNA(12L, R.drawable.ic_richfish_20, R.drawable.ic_richfish_white_20, R.drawable.ic_richfish_white_48),
    SHELLFISH(13L, R.drawable.ic_shellfish_20, R.drawable.ic_shellfish_white_20, R.drawable.ic_shellfish_white_48),
    SPICY_FOOD(15L, R.drawable.ic_spicy_20, R.drawable.ic_spicy_white_20, R.drawable.ic_spicy_white_48),
    SWEET_DESSERTS(16L, R.drawable.ic_sweet_20, R.drawable.ic_sweet_white_20, R.drawable.ic_sweet_white_48),
    MATURE_AND_HARD_CHEESE(17L, R.drawable.ic_hardcheese_20, R.drawable.ic_hardcheese_white_20, R.drawable.ic_hardcheese_white_48),
    VEGETARIAN(19L, R.drawable.ic_vegetarian_20, R.drawable.ic_vegetarian_white_20, R.drawable.ic_vegetarian_white_48),
    POULTRY(20L, R.drawable.ic_poultry_20, R.drawable.ic_poultry_white_20, R.drawable.ic_poultry_white_48),
    ANY_JUNK_FOOD_WILL_DO(21L, R.drawable.ic_junkfood_20, R.drawable.ic_junkfood_white_20, R.drawable.ic_junkfood_white_48),
    APPETIZERS_AND_SNACKS(27L, R.drawable.ic_snacks_20, R.drawable.ic_snacks_white_20, R.drawable.ic_snacks_white_48),
    LEAN_FISH(28L, R.drawable.ic_leanfish_20, R.drawable.ic_leanfish_white_20, R.drawable.ic_leanfish_white_48),
    MUSHROOMS(34L, R.drawable.ic_mushrooms_20, R.drawable.ic_mushrooms_white_20, R.drawable.ic_mushrooms_white_48),
    MILD_AND_SOFT_CHEESE(35L, R.drawable.ic_softcheese_20, R.drawable.ic_softcheese_white_20, R.drawable.ic_softcheese_white_48),
    FRUITY_DESSERTS(37L, R.drawable.ic_fruity_20, R.drawable.ic_fruity_white_20, R.drawable.ic_fruity_white_48),
    BLUE_CHEESE(38L, R.drawable.ic_bluecheese_20, R.drawable.ic_bluecheese_white_20, R.drawable.ic_bluecheese_white_48),
    GOAT_CHEESE(39L, R.drawable.ic_goatcheese_20, R.drawable.ic_goatcheese_white_20, R.drawable.ic_goatcheese_white_48),
    APERITIF(40L, R.drawable.ic_aperitif_20, R.drawable.ic_aperitif_white_20, R.drawable.ic_aperitif_white_48),
    CURED_MEAT(41L, R.drawable.ic_curedmeat_20, R.drawable.ic_curedmeat_white_20, R.drawable.ic_curedmeat_white_48);

    public final int drawable20dp;
    public final int drawableWhite20dp;
    public final int drawableWhite48dp;

    /**
     * id is private, so outside code reaches a constant by id only through get, while the icon
     * fields are public.
     */
    private final long id;
    FoodPairing(long id, int drawable20dp, int drawableWhite20dp, int drawableWhite48dp) {
        this.id = id;
        this.drawable20dp = drawable20dp;
        this.drawableWhite20dp = drawableWhite20dp;
        this.drawableWhite48dp = drawableWhite48dp;
    }

    /**
     * An enum's constants are created before its other static fields. The static block below
     * therefore fills this map only after every constant exists.
     */
    private static final Map<Long, FoodPairing> lookup = new HashMap<>();
    static {
        for (FoodPairing w : EnumSet.allOf(FoodPairing.class)) {
            lookup.put(w.id, w);
        }
    }

    /**
     * The long argument is boxed to a Long key. For example, get(4) returns BEEF, and get(6)
     * returns null because no constant has id 6.
     */
    public static FoodPairing get(long id) {
        if (lookup.containsKey(id)) {
            return lookup.get(id);
        } else {
            return null;
        }
    }
}

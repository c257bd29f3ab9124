/*
 * Lists the flavor groups that Gson reads from snake_case JSON names, and gives each group its
 * display resources: a color, a primary color, a label string and a drawable. Each constant stores
 * four Android resource ids from the generated R class, and callers resolve them through
 * Resources. The getters return these ids without changing them.
 */
package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;
import soltator.web.app.R;

public enum FlavorGroup {

    /**
     * Each JSON name is the lowercase form of its constant's name, so a new group needs the two
     * kept in step. The label does not always follow the JSON name: spices uses the spicy label,
     * earth the earthy one, microbio the yeasty one, non_oak the ageing one and oak the oaky one.
     */
    @SerializedName("black_fruit") BLACK_FRUIT(R.color.flavor_group_black_fruit, R.color.flavor_group_black_fruit_primary, R.string.taste_group_black_fruit, R.drawable.blackberries_36),
    @SerializedName("dried_fruit") DRIED_FRUIT(R.color.flavor_group_dried_fruit, R.color.flavor_group_dried_fruit_primary, R.string.taste_group_dried_fruit, R.drawable.dried_fruit_36),
    @SerializedName("red_fruit") RED_FRUIT(R.color.flavor_group_red_fruit, R.color.flavor_group_red_fruit_primary, R.string.taste_group_red_fruit, R.drawable.red_berries_36),
    @SerializedName("tropical_fruit") TROPICAL_FRUIT(R.color.flavor_group_tropical_fruit, R.color.flavor_group_tropical_fruit_primary, R.string.taste_group_tropical_fruit, R.drawable.tropical_36),
    @SerializedName("tree_fruit") TREE_FRUIT(R.color.flavor_group_tree_fruit, R.color.flavor_group_tree_fruit_primary, R.string.taste_group_tree_fruit, R.drawable.tree_fruit_36),
    @SerializedName("citrus_fruit") CITRUS_FRUIT(R.color.flavor_group_citrus_fruit, R.color.flavor_group_citrus_fruit_primary, R.string.taste_group_citrus_fruit, R.drawable.citrus_36),
    @SerializedName("spices") SPICES(R.color.flavor_group_spices, R.color.flavor_group_spices_primary, R.string.taste_group_spicy, R.drawable.spices_36),
    @SerializedName("floral") FLORAL(R.color.flavor_group_floral, R.color.flavor_group_floral_primary, R.string.taste_group_floral, R.drawable.floral_36),
    @SerializedName("vegetal") VEGETAL(R.color.flavor_group_vegetal, R.color.flavor_group_vegetal_primary, R.string.taste_group_vegetal, R.drawable.vegetal_36),
    @SerializedName("earth") EARTH(R.color.flavor_group_earth, R.color.flavor_group_earth_primary, R.string.taste_group_earthy, R.drawable.earthy_36),
    @SerializedName("microbio") MICROBIO(R.color.flavor_group_microbio, R.color.flavor_group_microbio_primary, R.string.taste_group_yeasty, R.drawable.micro_bio_36),
    @SerializedName("non_oak") NON_OAK(R.color.flavor_group_non_oak, R.color.flavor_group_non_oak_primary, R.string.taste_group_ageing, R.drawable.non_oak_36),
    @SerializedName("oak") OAK(R.color.flavor_group_oak, R.color.flavor_group_oak_primary, R.string.taste_group_oaky, R.drawable.oaky_36);

    /**
     * These fields are final and set once per constant, so the ids never change at run time.
     */
    private final int colorResourceId;
    private final int primaryColorResourceId;
    private final int stringResourceId;
    private final int drawableResourceId;

    /**
     * The arguments come in the order color, primary color, string, drawable. All four are ints,
     * so swapping two still compiles but shows the wrong resource.
     */
    FlavorGroup(int colorResourceId, int primaryColorResourceId, int stringResourceId, int drawableResourceId) {
        this.colorResourceId = colorResourceId;
        this.primaryColorResourceId = primaryColorResourceId;
        this.stringResourceId = stringResourceId;
        this.drawableResourceId = drawableResourceId;
    }


    /**
     * A color associated with this flavor group
     */
    public int getColorResourceId() {
        return colorResourceId;
    }

    /**
     * Drawable for this flavor group
     */
    public int getDrawableResourceId() {
        return drawableResourceId;
    }

    /**
     * Primary color associated with this flavor group.
     */
    public int getPrimaryColorResourceId() {
        return primaryColorResourceId;
    }

    /**
     * Resource id of the localized string representing this flavor group
     */
    public int getStringResourceId() {
        return stringResourceId;
    }
}

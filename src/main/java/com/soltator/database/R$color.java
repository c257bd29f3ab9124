/*
 * Holds a fixed table of 506 named int constants in one final class that is never instantiated, so
 * each field maps a name to a number that other code reads as R$color.name. Nothing here computes
 * or changes state; the only structure lies in how the values are laid out. Every value has the
 * same upper 16 bits, 0x7f06, and the lower 16 bits rise strictly from 0x0000 at the first field
 * to 0x0443 at the last, with gaps between some neighbours. Each field is a static final int set
 * to a literal, so the Java compiler treats it as a constant and writes the number into every
 * class that names it, and a change here reaches those classes only when they are recompiled.
 */
package com.soltator.database;

/**
 * The class is final and its only constructor is private, so it can't be subclassed or created
 * from outside and acts purely as a namespace for its static fields. Under the Java language
 * rules, reading one of these constant variables does not initialize the class.
 */
public final class R$color {
    /**
     * The table starts here, with low part 0x0000. Checked down the whole list, each field holds a
     * strictly larger value than the one above it, so no two names share a number and a lookup
     * from a number back to a name finds at most one match. A new field keeps this ordering only
     * if its value lies strictly between those of its neighbours.
     */
    public final static int TextView_color = 0x7f060000;
    /**
     * Each dark and light pair in this opening stretch sits on adjacent values, here 0x0001 and
     * 0x0002, and the same one-apart spacing repeats below, for example 0x0008 and 0x0009 for the
     * hint foreground pair.
     */
    public final static int abc_background_cache_hint_selector_material_dark = 0x7f060001;
    public final static int abc_background_cache_hint_selector_material_light = 0x7f060002;
    public final static int abc_btn_colored_borderless_text_material = 0x7f060003;
    public final static int abc_btn_colored_text_material = 0x7f060004;
    public final static int abc_color_highlight_material = 0x7f060005;
    public final static int abc_decor_view_status_guard = 0x7f060006;
    public final static int abc_decor_view_status_guard_light = 0x7f060007;
    public final static int abc_hint_foreground_material_dark = 0x7f060008;
    public final static int abc_hint_foreground_material_light = 0x7f060009;
    public final static int abc_primary_text_disable_only_material_dark = 0x7f06000a;
    public final static int abc_primary_text_disable_only_material_light = 0x7f06000b;
    public final static int abc_primary_text_material_dark = 0x7f06000c;
    public final static int abc_primary_text_material_light = 0x7f06000d;
    /**
     * These four fields, a base name followed by three suffixed forms, take the consecutive values
     * 0x000e through 0x0011. There is no free number between them, so a new entry inside this
     * group can't fit without renumbering the others.
     */
    public final static int abc_search_url_text = 0x7f06000e;
    public final static int abc_search_url_text_normal = 0x7f06000f;
    public final static int abc_search_url_text_pressed = 0x7f060010;
    public final static int abc_search_url_text_selected = 0x7f060011;
    public final static int abc_secondary_text_material_dark = 0x7f060012;
    public final static int abc_secondary_text_material_light = 0x7f060013;
    public final static int abc_tint_btn_checkable = 0x7f060014;
    public final static int abc_tint_default = 0x7f060015;
    public final static int abc_tint_edittext = 0x7f060016;
    public final static int abc_tint_seek_thumb = 0x7f060017;
    public final static int abc_tint_spinner = 0x7f060018;
    public final static int abc_tint_switch_track = 0x7f060019;
    public final static int accent_material_dark = 0x7f06001a;
    public final static int accent_material_light = 0x7f06001b;
    /**
     * The values are not dense: this field holds 0x001c and the next holds 0x001e, so no field in
     * this class holds 0x001d. Stepping through the numbers from first to last therefore does not
     * reach a field at every step.
     */
    public final static int acidity_color = 0x7f06001c;
    public final static int action_footer = 0x7f06001e;
    public final static int actionbar_red = 0x7f06001f;
    public final static int androidx_core_ripple_material_light = 0x7f060020;
    public final static int androidx_core_secondary_text_default_material_light = 0x7f060021;
    public final static int application_background_color = 0x7f060022;
    public final static int average_divider = 0x7f060023;
    public final static int backdrop = 0x7f060024;
    public final static int background_color = 0x7f060025;
    public final static int background_floating_material_dark = 0x7f060026;
    public final static int background_floating_material_light = 0x7f060027;
    public final static int background_grey = 0x7f060028;
    public final static int background_material_dark = 0x7f060029;
    public final static int background_material_light = 0x7f06002a;
    public final static int barrel = 0x7f06002b;
    public final static int barrel_backdrop = 0x7f06002c;
    public final static int barrel_bold = 0x7f06002d;
    public final static int barrel_bright = 0x7f06002e;
    public final static int barrel_light = 0x7f06002f;
    public final static int barrel_light_70 = 0x7f060030;
    /**
     * Another hole: the field above holds 0x0030 and this one 0x0033, which leaves 0x0031 and
     * 0x0032 without a name.
     */
    public final static int black_text = 0x7f060033;
    public final static int blackberries = 0x7f060034;
    public final static int blackfruit = 0x7f060035;
    public final static int blue_teal = 0x7f060036;
    public final static int bright_foreground_disabled_material_dark = 0x7f060037;
    public final static int bright_foreground_disabled_material_light = 0x7f060038;
    public final static int bright_foreground_inverse_material_dark = 0x7f060039;
    public final static int bright_foreground_inverse_material_light = 0x7f06003a;
    public final static int bright_foreground_material_dark = 0x7f06003b;
    public final static int bright_foreground_material_light = 0x7f06003c;
    public final static int browser_actions_bg_grey = 0x7f06003d;
    public final static int browser_actions_divider_color = 0x7f06003e;
    public final static int browser_actions_text_color = 0x7f06003f;
    public final static int browser_actions_title_color = 0x7f060040;
    public final static int button_material_dark = 0x7f060043;
    public final static int button_material_light = 0x7f060044;
    public final static int camera_bg_color = 0x7f060045;
    public final static int caramel = 0x7f060046;
    public final static int cardview_dark_background = 0x7f060047;
    public final static int cardview_light_background = 0x7f060048;
    public final static int cardview_shadow_end_color = 0x7f060049;
    public final static int cardview_shadow_start_color = 0x7f06004a;
    public final static int cases_default_snackbar_action_text_color = 0x7f06004b;
    public final static int cases_default_snackbar_text_color = 0x7f06004c;
    public final static int cases_error_snackbar_action_text_color = 0x7f06004d;
    public final static int cases_error_snackbar_background_color = 0x7f06004e;
    public final static int cases_error_snackbar_text_color = 0x7f06004f;
    public final static int cases_snackbar_refresh_text_color = 0x7f060050;
    public final static int casetta = 0x7f060051;
    public final static int casetta_backdrop = 0x7f060052;
    public final static int casetta_bold = 0x7f060053;
    public final static int casetta_bright = 0x7f060054;
    public final static int casetta_light = 0x7f060055;
    /**
     * The casetta group fills 0x0051 through 0x0057 with no gaps, and its _light_20 field comes
     * before _light_70 because the names compare as text.
     */
    public final static int casetta_light_20 = 0x7f060056;
    public final static int casetta_light_70 = 0x7f060057;
    public final static int cash = 0x7f060058;
    public final static int cash_20 = 0x7f060059;
    public final static int cash_backdrop = 0x7f06005a;
    public final static int cash_bold = 0x7f06005b;
    public final static int cash_bright = 0x7f06005c;
    /**
     * Holes can fall even inside one name group: cash_bright holds 0x005c and cash_light 0x005e,
     * so 0x005d is unused, and a shared prefix does not by itself mean shared consecutive values.
     */
    public final static int cash_light = 0x7f06005e;
    public final static int cash_light_20 = 0x7f06005f;
    public final static int cash_light_70 = 0x7f060060;
    public final static int chapter_number_border_color = 0x7f060062;
    public final static int checkbox_themeable_attribute_color = 0x7f060064;
    public final static int chocolate = 0x7f060067;
    public final static int citrus = 0x7f060068;
    /**
     * Here the name order and the value order agree: colorPrimary, colorPrimaryDark and
     * color_B0ADAB climb from 0x006a to 0x006c, and in character-code order the uppercase P comes
     * before the underscore.
     */
    public final static int colorPrimary = 0x7f06006a;
    public final static int colorPrimaryDark = 0x7f06006b;
    public final static int color_B0ADAB = 0x7f06006c;
    public final static int color_bottom_blue = 0x7f06006d;
    /**
     * The eleven fields that share this prefix run without a break from 0x007f to 0x0089. The
     * field before them holds 0x006d, so the seventeen numbers 0x006e through 0x007e are
     * unassigned.
     */
    public final static int common_google_signin_btn_text_dark = 0x7f06007f;
    public final static int common_google_signin_btn_text_dark_default = 0x7f060080;
    public final static int common_google_signin_btn_text_dark_disabled = 0x7f060081;
    public final static int common_google_signin_btn_text_dark_focused = 0x7f060082;
    public final static int common_google_signin_btn_text_dark_pressed = 0x7f060083;
    public final static int common_google_signin_btn_text_light = 0x7f060084;
    public final static int common_google_signin_btn_text_light_default = 0x7f060085;
    public final static int common_google_signin_btn_text_light_disabled = 0x7f060086;
    public final static int common_google_signin_btn_text_light_focused = 0x7f060087;
    public final static int common_google_signin_btn_text_light_pressed = 0x7f060088;
    public final static int common_google_signin_btn_tint = 0x7f060089;
    /**
     * The step from 0x0089 to 0x008b leaves 0x008a unused.
     */
    public final static int cork = 0x7f06008b;
    public final static int cork_backdrop = 0x7f06008c;
    public final static int cork_bold = 0x7f06008d;
    public final static int cork_bright = 0x7f06008e;
    public final static int cork_light = 0x7f06008f;
    public final static int cork_light_20 = 0x7f060090;
    public final static int cork_light_70 = 0x7f060091;
    public final static int critic_icon = 0x7f060092;
    public final static int critic_icon_subtext = 0x7f060093;
    public final static int dark_gray = 0x7f060095;
    public final static int dark_text = 0x7f060098;
    public final static int deals_badge_border = 0x7f06009b;
    public final static int deals_subscribe_accent = 0x7f0600a1;
    public final static int deals_subscribe_email = 0x7f0600a2;
    public final static int deals_subscribe_error = 0x7f0600a3;
    /**
     * Three related fields take 0x00a4 to 0x00a6, and the next field starts at 0x00ad, so the six
     * numbers 0x00a7 through 0x00ac have no field.
     */
    public final static int default_circle_indicator_fill_color = 0x7f0600a4;
    public final static int default_circle_indicator_page_color = 0x7f0600a5;
    public final static int default_circle_indicator_stroke_color = 0x7f0600a6;
    public final static int default_user_background = 0x7f0600ad;
    public final static int dependency_explanation_background = 0x7f0600ae;
    public final static int dependency_explanation_divider = 0x7f0600af;
    /**
     * From here down to the snackbar background field, 38 fields fill 0x00b0 through 0x00d5 with
     * no holes, since 0xd5 - 0xb0 + 1 = 213 - 176 + 1 = 38. Adding a field inside this run means
     * shifting every later number in it.
     */
    public final static int design_bottom_navigation_shadow_color = 0x7f0600b0;
    public final static int design_box_stroke_color = 0x7f0600b1;
    /**
     * The 13 fields with dark in their names match the 13 plain fields that follow, role for role
     * and in the same order, and each matching pair sits exactly 0x0d apart: background is 0x00b2
     * here and 0x00bf below, and surface is 0x00be and 0x00cb.
     */
    public final static int design_dark_default_color_background = 0x7f0600b2;
    public final static int design_dark_default_color_error = 0x7f0600b3;
    public final static int design_dark_default_color_on_background = 0x7f0600b4;
    public final static int design_dark_default_color_on_error = 0x7f0600b5;
    public final static int design_dark_default_color_on_primary = 0x7f0600b6;
    public final static int design_dark_default_color_on_secondary = 0x7f0600b7;
    public final static int design_dark_default_color_on_surface = 0x7f0600b8;
    public final static int design_dark_default_color_primary = 0x7f0600b9;
    public final static int design_dark_default_color_primary_dark = 0x7f0600ba;
    public final static int design_dark_default_color_primary_variant = 0x7f0600bb;
    public final static int design_dark_default_color_secondary = 0x7f0600bc;
    public final static int design_dark_default_color_secondary_variant = 0x7f0600bd;
    public final static int design_dark_default_color_surface = 0x7f0600be;
    public final static int design_default_color_background = 0x7f0600bf;
    public final static int design_default_color_error = 0x7f0600c0;
    public final static int design_default_color_on_background = 0x7f0600c1;
    public final static int design_default_color_on_error = 0x7f0600c2;
    public final static int design_default_color_on_primary = 0x7f0600c3;
    public final static int design_default_color_on_secondary = 0x7f0600c4;
    public final static int design_default_color_on_surface = 0x7f0600c5;
    public final static int design_default_color_primary = 0x7f0600c6;
    public final static int design_default_color_primary_dark = 0x7f0600c7;
    public final static int design_default_color_primary_variant = 0x7f0600c8;
    public final static int design_default_color_secondary = 0x7f0600c9;
    public final static int design_default_color_secondary_variant = 0x7f0600ca;
    public final static int design_default_color_surface = 0x7f0600cb;
    public final static int design_error = 0x7f0600cc;
    public final static int design_fab_shadow_end_color = 0x7f0600cd;
    public final static int design_fab_shadow_mid_color = 0x7f0600ce;
    public final static int design_fab_shadow_start_color = 0x7f0600cf;
    public final static int design_fab_stroke_end_inner_color = 0x7f0600d0;
    public final static int design_fab_stroke_end_outer_color = 0x7f0600d1;
    public final static int design_fab_stroke_top_inner_color = 0x7f0600d2;
    public final static int design_fab_stroke_top_outer_color = 0x7f0600d3;
    public final static int design_icon_tint = 0x7f0600d4;
    public final static int design_snackbar_background_color = 0x7f0600d5;
    public final static int dim_foreground_disabled_material_dark = 0x7f0600d6;
    public final static int dim_foreground_disabled_material_light = 0x7f0600d7;
    public final static int dim_foreground_material_dark = 0x7f0600d8;
    public final static int dim_foreground_material_light = 0x7f0600d9;
    /**
     * These names sort by character code, not by the number inside them: divider2_color and
     * divider3_color come before divider_color because digits precede the underscore, and their
     * values follow the same order, 0x00da, 0x00db, 0x00dc.
     */
    public final static int divider2_color = 0x7f0600da;
    public final static int divider3_color = 0x7f0600db;
    public final static int divider_color = 0x7f0600dc;
    public final static int divider_color_light = 0x7f0600dd;
    public final static int divider_color_view = 0x7f0600de;
    public final static int driedfruit = 0x7f0600df;
    public final static int drop_shadow = 0x7f0600e0;
    public final static int earthy = 0x7f0600e1;
    public final static int editor_pick_background = 0x7f0600e2;
    public final static int editor_pick_text = 0x7f0600e3;
    public final static int editors_note = 0x7f0600e5;
    public final static int empty = 0x7f0600e6;
    public final static int engagement_card_19_background = 0x7f0600e7;
    public final static int enthusiast = 0x7f0600e8;
    public final static int error_color_material_dark = 0x7f0600e9;
    public final static int error_color_material_light = 0x7f0600ea;
    public final static int expert = 0x7f0600eb;
    public final static int expert_rating = 0x7f0600ec;
    public final static int explain_price_background = 0x7f0600ed;
    public final static int explorer = 0x7f0600ee;
    public final static int facebook_blue = 0x7f0600ef;
    public final static int fb_blue = 0x7f0600f0;
    public final static int filter_chip_border = 0x7f0600f3;
    public final static int filter_chip_selected_background = 0x7f0600f6;
    public final static int filter_search_background = 0x7f0600f9;
    /**
     * Thirteen name groups follow, each as a base field and a _primary field, and in every pair
     * the _primary value is the base value plus one. The flavor_group_dried_fruit pair shows a
     * carry, 0x00ff to 0x0100, so the pairing is by integer value and not by matching hex digits.
     */
    public final static int flavor_group_black_fruit = 0x7f0600fb;
    public final static int flavor_group_black_fruit_primary = 0x7f0600fc;
    public final static int flavor_group_citrus_fruit = 0x7f0600fd;
    public final static int flavor_group_citrus_fruit_primary = 0x7f0600fe;
    public final static int flavor_group_dried_fruit = 0x7f0600ff;
    public final static int flavor_group_dried_fruit_primary = 0x7f060100;
    public final static int flavor_group_earth = 0x7f060101;
    public final static int flavor_group_earth_primary = 0x7f060102;
    public final static int flavor_group_floral = 0x7f060103;
    public final static int flavor_group_floral_primary = 0x7f060104;
    public final static int flavor_group_microbio = 0x7f060105;
    public final static int flavor_group_microbio_primary = 0x7f060106;
    public final static int flavor_group_non_oak = 0x7f060107;
    public final static int flavor_group_non_oak_primary = 0x7f060108;
    public final static int flavor_group_oak = 0x7f060109;
    public final static int flavor_group_oak_primary = 0x7f06010a;
    public final static int flavor_group_red_fruit = 0x7f06010b;
    public final static int flavor_group_red_fruit_primary = 0x7f06010c;
    public final static int flavor_group_spices = 0x7f06010d;
    public final static int flavor_group_spices_primary = 0x7f06010e;
    public final static int flavor_group_tree_fruit = 0x7f06010f;
    public final static int flavor_group_tree_fruit_primary = 0x7f060110;
    public final static int flavor_group_tropical_fruit = 0x7f060111;
    public final static int flavor_group_tropical_fruit_primary = 0x7f060112;
    public final static int flavor_group_vegetal = 0x7f060113;
    public final static int flavor_group_vegetal_primary = 0x7f060114;
    public final static int floral = 0x7f060115;
    public final static int follow_requested = 0x7f060117;
    public final static int foreground_material_dark = 0x7f060119;
    public final static int foreground_material_light = 0x7f06011a;
    public final static int frame = 0x7f06011b;
    public final static int glass = 0x7f06011c;
    public final static int glass_backdrop = 0x7f06011d;
    public final static int glass_backdrop_5 = 0x7f06011e;
    public final static int glass_bold = 0x7f06011f;
    public final static int glass_bright = 0x7f060120;
    public final static int glass_bright_50 = 0x7f060121;
    public final static int glass_bright_70 = 0x7f060122;
    public final static int glass_bright_90 = 0x7f060123;
    public final static int glass_light = 0x7f060124;
    /**
     * The nine golden fields fill 0x0125 through 0x012d with no gaps, and golden_50 sorts directly
     * after golden because the digit comes before the lowercase letters of the other suffixes.
     */
    public final static int golden = 0x7f060125;
    public final static int golden_50 = 0x7f060126;
    public final static int golden_backdrop = 0x7f060127;
    public final static int golden_bold = 0x7f060128;
    public final static int golden_bright = 0x7f060129;
    public final static int golden_bright_20 = 0x7f06012a;
    public final static int golden_light = 0x7f06012b;
    public final static int golden_light_20 = 0x7f06012c;
    public final static int golden_light_70 = 0x7f06012d;
    /**
     * The field above ends at 0x012d and this one starts at 0x0138. The difference is 0x138 -
     * 0x12d = 11, so ten numbers lie unused between them.
     */
    public final static int grapevine = 0x7f060138;
    public final static int grapevine_backdrop = 0x7f060139;
    public final static int grapevine_bold = 0x7f06013a;
    public final static int grapevine_bright = 0x7f06013b;
    /**
     * The step from 0x013b to 0x013d skips 0x013c, a single hole inside the grapevine group.
     */
    public final static int grapevine_light = 0x7f06013d;
    public final static int grapevine_light_20 = 0x7f06013e;
    public final static int grapevine_light_70 = 0x7f06013f;
    public final static int gray_color_dark = 0x7f060140;
    public final static int gray_color_light = 0x7f060141;
    public final static int gray_text = 0x7f060142;
    public final static int green_text = 0x7f060143;
    public final static int grey_text = 0x7f060145;
    public final static int group_item_rating_star = 0x7f060146;
    public final static int guide_blue = 0x7f060147;
    /**
     * Twelve fields share this prefix and take the consecutive values 0x0148 through 0x0153, one
     * per line, with name order matching value order.
     */
    public final static int highlight_type_award_winning = 0x7f060148;
    public final static int highlight_type_best_user_rated = 0x7f060149;
    public final static int highlight_type_cheapest_available = 0x7f06014a;
    public final static int highlight_type_critic_favorite = 0x7f06014b;
    public final static int highlight_type_latest_available = 0x7f06014c;
    public final static int highlight_type_most_user_rated = 0x7f06014d;
    public final static int highlight_type_oldest_available = 0x7f06014e;
    public final static int highlight_type_price_discounted = 0x7f06014f;
    public final static int highlight_type_price_qpr = 0x7f060150;
    public final static int highlight_type_top_listed = 0x7f060151;
    public final static int highlight_type_top_ranked = 0x7f060152;
    public final static int highlight_type_wsa_winning = 0x7f060153;
    public final static int highlighted_text_material_dark = 0x7f060154;
    public final static int highlighted_text_material_light = 0x7f060155;
    public final static int home_country = 0x7f060156;
    public final static int icon_grey = 0x7f060159;
    public final static int interactive_text = 0x7f06015d;
    public final static int join_club = 0x7f060160;
    public final static int light_light_grey = 0x7f060161;
    public final static int light_text = 0x7f060162;
    public final static int magic_grey = 0x7f060165;
    public final static int market_section_icon_fill = 0x7f060168;
    /**
     * A dense run of 28 fields spans 0x0169 through 0x0184, since 0x184 - 0x169 + 1 = 28. Within
     * it, material_grey_50 falls between material_grey_300 and material_grey_600 because the names
     * compare character by character, so the digit 5 lands after 3 and before 6, and the values
     * follow that textual order.
     */
    public final static int material_blue_grey_800 = 0x7f060169;
    public final static int material_blue_grey_900 = 0x7f06016a;
    public final static int material_blue_grey_950 = 0x7f06016b;
    public final static int material_deep_teal_200 = 0x7f06016c;
    public final static int material_deep_teal_500 = 0x7f06016d;
    public final static int material_grey_100 = 0x7f06016e;
    public final static int material_grey_300 = 0x7f06016f;
    public final static int material_grey_50 = 0x7f060170;
    public final static int material_grey_600 = 0x7f060171;
    public final static int material_grey_800 = 0x7f060172;
    public final static int material_grey_850 = 0x7f060173;
    public final static int material_grey_900 = 0x7f060174;
    public final static int material_on_background_disabled = 0x7f060175;
    public final static int material_on_background_emphasis_high_type = 0x7f060176;
    public final static int material_on_background_emphasis_medium = 0x7f060177;
    public final static int material_on_primary_disabled = 0x7f060178;
    public final static int material_on_primary_emphasis_high_type = 0x7f060179;
    public final static int material_on_primary_emphasis_medium = 0x7f06017a;
    public final static int material_on_surface_disabled = 0x7f06017b;
    public final static int material_on_surface_emphasis_high_type = 0x7f06017c;
    public final static int material_on_surface_emphasis_medium = 0x7f06017d;
    public final static int material_on_surface_stroke = 0x7f06017e;
    public final static int material_slider_active_tick_marks_color = 0x7f06017f;
    public final static int material_slider_active_track_color = 0x7f060180;
    public final static int material_slider_halo_color = 0x7f060181;
    public final static int material_slider_inactive_tick_marks_color = 0x7f060182;
    public final static int material_slider_inactive_track_color = 0x7f060183;
    public final static int material_slider_thumb_color = 0x7f060184;
    public final static int medium_light_grey_text = 0x7f060185;
    public final static int merchant_logo_border = 0x7f060186;
    public final static int microbio = 0x7f060187;
    /**
     * The 51 fields with this prefix fill 0x0188 through 0x01ba without holes: 0x1ba - 0x188 + 1 =
     * 442 - 392 + 1 = 51.
     */
    public final static int mtrl_bottom_nav_colored_item_tint = 0x7f060188;
    public final static int mtrl_bottom_nav_colored_ripple_color = 0x7f060189;
    public final static int mtrl_bottom_nav_item_tint = 0x7f06018a;
    public final static int mtrl_bottom_nav_ripple_color = 0x7f06018b;
    public final static int mtrl_btn_bg_color_selector = 0x7f06018c;
    public final static int mtrl_btn_ripple_color = 0x7f06018d;
    public final static int mtrl_btn_stroke_color_selector = 0x7f06018e;
    public final static int mtrl_btn_text_btn_bg_color_selector = 0x7f06018f;
    public final static int mtrl_btn_text_btn_ripple_color = 0x7f060190;
    public final static int mtrl_btn_text_color_disabled = 0x7f060191;
    public final static int mtrl_btn_text_color_selector = 0x7f060192;
    public final static int mtrl_btn_transparent_bg_color = 0x7f060193;
    public final static int mtrl_calendar_item_stroke_color = 0x7f060194;
    public final static int mtrl_calendar_selected_range = 0x7f060195;
    public final static int mtrl_card_view_foreground = 0x7f060196;
    public final static int mtrl_card_view_ripple = 0x7f060197;
    public final static int mtrl_chip_background_color = 0x7f060198;
    public final static int mtrl_chip_close_icon_tint = 0x7f060199;
    public final static int mtrl_chip_ripple_color = 0x7f06019a;
    public final static int mtrl_chip_surface_color = 0x7f06019b;
    public final static int mtrl_chip_text_color = 0x7f06019c;
    public final static int mtrl_choice_chip_background_color = 0x7f06019d;
    public final static int mtrl_choice_chip_ripple_color = 0x7f06019e;
    public final static int mtrl_choice_chip_text_color = 0x7f06019f;
    public final static int mtrl_error = 0x7f0601a0;
    public final static int mtrl_fab_bg_color_selector = 0x7f0601a1;
    public final static int mtrl_fab_icon_text_color_selector = 0x7f0601a2;
    public final static int mtrl_fab_ripple_color = 0x7f0601a3;
    public final static int mtrl_filled_background_color = 0x7f0601a4;
    public final static int mtrl_filled_icon_tint = 0x7f0601a5;
    public final static int mtrl_filled_stroke_color = 0x7f0601a6;
    public final static int mtrl_indicator_text_color = 0x7f0601a7;
    public final static int mtrl_navigation_item_background_color = 0x7f0601a8;
    public final static int mtrl_navigation_item_icon_tint = 0x7f0601a9;
    public final static int mtrl_navigation_item_text_color = 0x7f0601aa;
    public final static int mtrl_on_primary_text_btn_text_color_selector = 0x7f0601ab;
    public final static int mtrl_outlined_icon_tint = 0x7f0601ac;
    public final static int mtrl_outlined_stroke_color = 0x7f0601ad;
    public final static int mtrl_popupmenu_overlay_color = 0x7f0601ae;
    public final static int mtrl_scrim_color = 0x7f0601af;
    public final static int mtrl_tabs_colored_ripple_color = 0x7f0601b0;
    public final static int mtrl_tabs_icon_color_selector = 0x7f0601b1;
    public final static int mtrl_tabs_icon_color_selector_colored = 0x7f0601b2;
    public final static int mtrl_tabs_legacy_text_color_selector = 0x7f0601b3;
    public final static int mtrl_tabs_ripple_color = 0x7f0601b4;
    public final static int mtrl_text_btn_text_color_selector = 0x7f0601b5;
    public final static int mtrl_textinput_default_box_stroke_color = 0x7f0601b6;
    public final static int mtrl_textinput_disabled_color = 0x7f0601b7;
    public final static int mtrl_textinput_filled_box_default_background_color = 0x7f0601b8;
    public final static int mtrl_textinput_focused_box_stroke_color = 0x7f0601b9;
    public final static int mtrl_textinput_hovered_box_stroke_color = 0x7f0601ba;
    public final static int my_text_color = 0x7f0601bb;
    public final static int neutral_response_background = 0x7f0601bc;
    public final static int nonoak = 0x7f0601bd;
    public final static int notification_action_color_filter = 0x7f0601be;
    public final static int notification_icon_bg_color = 0x7f0601bf;
    public final static int notification_material_background_media_default_color = 0x7f0601c0;
    public final static int notification_red = 0x7f0601c1;
    public final static int oaky = 0x7f0601c2;
    public final static int option_item_divider = 0x7f0601c3;
    public final static int orange_divider = 0x7f0601c4;
    public final static int orange_divider_opacity = 0x7f0601c5;
    public final static int orange_validity_color = 0x7f0601c6;
    public final static int page_detail_item_background = 0x7f0601c7;
    public final static int page_detail_item_blue_background = 0x7f0601c8;
    public final static int page_detail_item_blue_text_color = 0x7f0601c9;
    public final static int page_detail_review_background = 0x7f0601ca;
    public final static int pepper = 0x7f0601cb;
    public final static int percentage_price_drop_text_color = 0x7f0601cc;
    /**
     * The suffixes one, three and two appear in that order because they sort alphabetically that
     * way, and the white trio below repeats the pattern. The unbroken numbering that began at
     * market_section_icon_fill (0x0168) ends with the last of these at 0x01d3, covering 108
     * fields, since 0x1d3 - 0x168 + 1 = 467 - 360 + 1 = 108.
     */
    public final static int pieChart_other = 0x7f0601cd;
    public final static int pieChart_red_one = 0x7f0601ce;
    public final static int pieChart_red_three = 0x7f0601cf;
    public final static int pieChart_red_two = 0x7f0601d0;
    public final static int pieChart_white_one = 0x7f0601d1;
    public final static int pieChart_white_three = 0x7f0601d2;
    public final static int pieChart_white_two = 0x7f0601d3;
    /**
     * The step from 0x01d3 to 0x01eb skips the 23 numbers 0x01d4 through 0x01ea.
     */
    public final static int plums = 0x7f0601eb;
    public final static int positive_response_background = 0x7f0601ec;
    public final static int preference_fallback_accent_color = 0x7f0601ed;
    public final static int premium_accent = 0x7f0601ee;
    public final static int premium_landing_accent = 0x7f0601ef;
    public final static int premium_landing_circle = 0x7f0601f0;
    public final static int premium_white = 0x7f0601f1;
    public final static int price_agent_background = 0x7f0601f2;
    public final static int price_badge_color = 0x7f0601f3;
    public final static int primary_dark_material_dark = 0x7f0601f4;
    public final static int primary_dark_material_light = 0x7f0601f5;
    public final static int primary_material_dark = 0x7f0601f6;
    public final static int primary_material_light = 0x7f0601f7;
    public final static int primary_text_default_material_dark = 0x7f0601f8;
    public final static int primary_text_default_material_light = 0x7f0601f9;
    public final static int primary_text_disabled_material_dark = 0x7f0601fa;
    public final static int primary_text_disabled_material_light = 0x7f0601fb;
    public final static int promo_grey = 0x7f0601fc;
    /**
     * This is the widest hole in the table: promo_grey holds 0x01fc and this field holds 0x0354, a
     * difference of 852 - 508 = 344, so 343 numbers between them belong to no field here.
     */
    public final static int queued_search_btn_bg = 0x7f060354;
    public final static int quiz_question_background = 0x7f060355;
    public final static int radiobutton_themeable_attribute_color = 0x7f060356;
    public final static int raspberries = 0x7f060357;
    public final static int recommendationsBackLayoutBgColor = 0x7f060358;
    public final static int red_new = 0x7f06035d;
    public final static int redberries = 0x7f06035f;
    public final static int redfruit = 0x7f060360;
    public final static int reportinfo = 0x7f060361;
    public final static int ripple_material_dark = 0x7f060362;
    public final static int ripple_material_light = 0x7f060363;
    /**
     * The ruby fields take the eight consecutive values 0x0364 through 0x036b, and the next group
     * begins at 0x036c with no gap, so only the names show where one group ends.
     */
    public final static int ruby = 0x7f060364;
    public final static int ruby_backdrop = 0x7f060365;
    public final static int ruby_bold = 0x7f060366;
    public final static int ruby_bold_50 = 0x7f060367;
    public final static int ruby_bright = 0x7f060368;
    public final static int ruby_dark = 0x7f060369;
    public final static int ruby_light = 0x7f06036a;
    public final static int ruby_light_70 = 0x7f06036b;
    /**
     * Nineteen fields with one shared prefix take 0x036c through 0x037e in sequence, since 0x37e -
     * 0x36c + 1 = 19. The field after the last of them jumps to 0x038c, which leaves thirteen
     * numbers unused.
     */
    public final static int salesforce_brand_contrast = 0x7f06036c;
    public final static int salesforce_brand_primary = 0x7f06036d;
    public final static int salesforce_brand_primary_darker = 0x7f06036e;
    public final static int salesforce_brand_primary_inverted = 0x7f06036f;
    public final static int salesforce_brand_secondary = 0x7f060370;
    public final static int salesforce_brand_secondary_inverted = 0x7f060371;
    public final static int salesforce_contrast_inverted = 0x7f060372;
    public final static int salesforce_contrast_primary = 0x7f060373;
    public final static int salesforce_contrast_quaternary = 0x7f060374;
    public final static int salesforce_contrast_secondary = 0x7f060375;
    public final static int salesforce_contrast_tertiary = 0x7f060376;
    public final static int salesforce_feedback_primary = 0x7f060377;
    public final static int salesforce_feedback_secondary = 0x7f060378;
    public final static int salesforce_feedback_tertiary = 0x7f060379;
    public final static int salesforce_message_image_button_tint = 0x7f06037a;
    public final static int salesforce_overlay = 0x7f06037b;
    public final static int salesforce_title_color = 0x7f06037c;
    public final static int salesforce_toolbar = 0x7f06037d;
    public final static int salesforce_toolbar_inverted = 0x7f06037e;
    public final static int secondary_button_border = 0x7f06038c;
    public final static int secondary_text_default_material_dark = 0x7f06038d;
    public final static int secondary_text_default_material_light = 0x7f06038e;
    public final static int secondary_text_disabled_material_dark = 0x7f06038f;
    public final static int secondary_text_disabled_material_light = 0x7f060390;
    public final static int settings_subheader_color = 0x7f060392;
    public final static int sky_blue_text = 0x7f060395;
    public final static int slide_text_color = 0x7f060396;
    public final static int sliding_backg = 0x7f060397;
    /**
     * The smoke group also sorts as text: smoke_30 comes before smoke_backdrop because the digit
     * precedes the letter, and smoke_bold at 0x039b is followed by _0, _50 and _70 at 0x039c
     * through 0x039e.
     */
    public final static int smoke = 0x7f060398;
    public final static int smoke_30 = 0x7f060399;
    public final static int smoke_backdrop = 0x7f06039a;
    public final static int smoke_bold = 0x7f06039b;
    public final static int smoke_bold_0 = 0x7f06039c;
    public final static int smoke_bold_50 = 0x7f06039d;
    public final static int smoke_bold_70 = 0x7f06039e;
    public final static int smoke_bright = 0x7f06039f;
    public final static int smoke_light = 0x7f0603a0;
    public final static int snackbar_red = 0x7f0603a1;
    public final static int special_soltator_offer = 0x7f0603a2;
    public final static int special_soltator_offer_expiry_time = 0x7f0603a3;
    public final static int spices = 0x7f0603a4;
    public final static int strawberries = 0x7f0603a5;
    /**
     * The step from 0x03a5 to 0x03cd leaves the 39 numbers 0x03a6 through 0x03cc without a field.
     */
    public final static int subscription_status_active = 0x7f0603cd;
    public final static int swipe_refresh_layout_indicator_color_1 = 0x7f0603cf;
    public final static int swipe_refresh_layout_indicator_color_2 = 0x7f0603d0;
    public final static int swipe_refresh_layout_indicator_color_3 = 0x7f0603d1;
    public final static int swipe_refresh_layout_indicator_color_4 = 0x7f0603d2;
    public final static int switch_thumb_disabled_material_dark = 0x7f0603d3;
    public final static int switch_thumb_disabled_material_light = 0x7f0603d4;
    public final static int switch_thumb_material_dark = 0x7f0603d5;
    public final static int switch_thumb_material_light = 0x7f0603d6;
    public final static int switch_thumb_normal_material_dark = 0x7f0603d7;
    public final static int switch_thumb_normal_material_light = 0x7f0603d8;
    public final static int take_quiz = 0x7f0603d9;
    public final static int takeover_background = 0x7f0603da;
    public final static int tap_highlighting = 0x7f0603db;
    public final static int test_mtrl_calendar_day = 0x7f0603dc;
    public final static int test_mtrl_calendar_day_selected = 0x7f0603dd;
    /**
     * The step from 0x03dd to 0x03e2 skips four numbers, 0x03de through 0x03e1.
     */
    public final static int tooltip_background_dark = 0x7f0603e2;
    public final static int tooltip_background_light = 0x7f0603e3;
    public final static int top_right_button_text_disabled = 0x7f0603e4;
    public final static int toplist_header_text = 0x7f0603e5;
    public final static int transparent = 0x7f0603e6;
    public final static int transparent_fifty_percent = 0x7f0603e7;
    public final static int treefruit = 0x7f0603e8;
    public final static int tropical = 0x7f0603e9;
    /**
     * Two wide steps come one after the other: 0x03e9 to 0x0401 skips 23 numbers, and the next
     * field at 0x041b skips another 25.
     */
    public final static int twitter_blue = 0x7f060401;
    public final static int vanilla = 0x7f06041b;
    public final static int vegetal = 0x7f06041c;
    public final static int viognier = 0x7f06041d;
    /**
     * This field breaks alphabetical order, sitting after viognier and before white_text, yet its
     * value 0x041e is viognier's 0x041d plus one. The list is therefore ordered by value, not by
     * name, and a new field placed by name alone could land out of numeric sequence.
     */
    public final static int soltator_price_agent_text_color = 0x7f06041e;
    /**
     * From 0x041e to 0x0437 is a step of 25, so 24 numbers go unused before the white_text group,
     * whose five fields then run consecutively to 0x043b.
     */
    public final static int white_text = 0x7f060437;
    public final static int white_text_10 = 0x7f060438;
    public final static int white_text_20 = 0x7f060439;
    public final static int white_text_50 = 0x7f06043a;
    public final static int white_text_70 = 0x7f06043b;
    /**
     * A last hole of five numbers, 0x043c through 0x0440, comes before the final three fields.
     */
    public final static int wine_shelf_indicator_page_color = 0x7f060441;
    public final static int winelist_item_background_color = 0x7f060442;
    /**
     * This field holds the largest value in the class, low part 0x0443, which is 1091. With 506
     * fields spread over the 1092 numbers from 0x0000 to 0x0443, 586 numbers are unassigned, so a
     * field's position in the list does not give its value: this field is the 506th but holds
     * 1091.
     */
    public final static int winelist_line_color = 0x7f060443;

    /**
     * The constructor is empty and private, and it exists only so that no instance is made.
     * Nothing needs setting up at run time because every field is already a compile-time constant.
     * A new field kept as a static final int with a literal value keeps that property and can
     * still serve as a switch case label, and the distinct values mean such labels never clash.
     */
    private R$color() {}
}

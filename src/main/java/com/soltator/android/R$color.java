/*
 * Holds the integer ids of the app's color resources as compile-time constants, so code and
 * layouts can name a color by field instead of by raw number. Nothing here runs at start-up: each
 * field is a static final int set from a literal, and the class itself is final with a private
 * constructor, so it is only ever a namespace. A color is read by passing one of these ids to the
 * platform's resource lookup, which returns the color or color state list declared for that id.
 * The values rise down the file in one shared numeric block and are not contiguous, so no id may
 * be derived from another.
 */
package com.soltator.android;

/**
 * Final and never instantiated, so its only role is to scope the constants. In the platform's
 * packed id format the top byte is the package, the next byte the type and the low 16 bits the
 * entry. 2131099648 is 0x7F060000 and the largest value, 2131100739, is 0x7F060443, so every field
 * here shares package 0x7F and type 0x06 and only the entry part differs.
 */
public final class R$color {
   /**
    * The lowest id in the class and entry 0 of the block. It sorts ahead of the lower-case names
    * because upper-case letters come first in character order. Because the field is a constant,
    * javac copies 2131099648 into any class that reads it, so a new value here reaches those
    * classes only after they are compiled again.
    */
   public static final int TextView_color = 2131099648;
   /**
    * One more than the field above, 2131099649 against 2131099648. Two consecutive entries still
    * name unrelated colors, so adding one to an id never yields a meaningful neighbour.
    */
   public static final int abc_background_cache_hint_selector_material_dark = 2131099649;
   public static final int abc_background_cache_hint_selector_material_light = 2131099650;
   public static final int abc_btn_colored_borderless_text_material = 2131099651;
   public static final int abc_btn_colored_text_material = 2131099652;
   public static final int abc_color_highlight_material = 2131099653;
   public static final int abc_decor_view_status_guard = 2131099654;
   public static final int abc_decor_view_status_guard_light = 2131099655;
   public static final int abc_hint_foreground_material_dark = 2131099656;
   public static final int abc_hint_foreground_material_light = 2131099657;
   public static final int abc_primary_text_disable_only_material_dark = 2131099658;
   public static final int abc_primary_text_disable_only_material_light = 2131099659;
   public static final int abc_primary_text_material_dark = 2131099660;
   public static final int abc_primary_text_material_light = 2131099661;
   public static final int abc_search_url_text = 2131099662;
   public static final int abc_search_url_text_normal = 2131099663;
   public static final int abc_search_url_text_pressed = 2131099664;
   public static final int abc_search_url_text_selected = 2131099665;
   public static final int abc_secondary_text_material_dark = 2131099666;
   public static final int abc_secondary_text_material_light = 2131099667;
   public static final int abc_tint_btn_checkable = 2131099668;
   public static final int abc_tint_default = 2131099669;
   public static final int abc_tint_edittext = 2131099670;
   public static final int abc_tint_seek_thumb = 2131099671;
   public static final int abc_tint_spinner = 2131099672;
   public static final int abc_tint_switch_track = 2131099673;
   /**
    * The ids run on from the block above without a break, 2131099673 then 2131099674. A shared
    * name prefix is no guide to adjacency, and only the declared value identifies a color.
    */
   public static final int accent_material_dark = 2131099674;
   public static final int accent_material_light = 2131099675;
   /**
    * Next comes the first gap: this id is 2131099676 and the following one is 2131099678, so
    * 2131099677 has no field in this class. Looking up an id that has no field here is not
    * something this file can vouch for.
    */
   public static final int acidity_color = 2131099676;
   /**
    * Numbering resumes after the one-id gap and stays consecutive through the next few fields.
    * Code that walks from one id to the next by incrementing would break at the gap, which is why
    * lookups must always name a field.
    */
   public static final int action_footer = 2131099678;
   public static final int actionbar_red = 2131099679;
   public static final int androidx_core_ripple_material_light = 2131099680;
   public static final int androidx_core_secondary_text_default_material_light = 2131099681;
   public static final int application_background_color = 2131099682;
   public static final int average_divider = 2131099683;
   public static final int backdrop = 2131099684;
   public static final int background_color = 2131099685;
   public static final int background_floating_material_dark = 2131099686;
   public static final int background_floating_material_light = 2131099687;
   public static final int background_grey = 2131099688;
   public static final int background_material_dark = 2131099689;
   public static final int background_material_light = 2131099690;
   /**
    * The fields sharing the barrel prefix occupy 2131099691 to 2131099696 in a single run. The
    * suffixes are part of each name only and carry no numeric relation to the base field;
    * barrel_light_70 is just the entry after barrel_light.
    */
   public static final int barrel = 2131099691;
   public static final int barrel_backdrop = 2131099692;
   public static final int barrel_bold = 2131099693;
   public static final int barrel_bright = 2131099694;
   public static final int barrel_light = 2131099695;
   public static final int barrel_light_70 = 2131099696;
   /**
    * A gap of three lies before this field: the previous value is 2131099696 and this one is
    * 2131099699, so 2131099697 and 2131099698 are not declared here. The entry offset from the
    * start of the block is 2131099699 minus 2131099648, which is 51.
    */
   public static final int black_text = 2131099699;
   public static final int blackberries = 2131099700;
   public static final int blackfruit = 2131099701;
   public static final int blue_teal = 2131099702;
   public static final int bright_foreground_disabled_material_dark = 2131099703;
   public static final int bright_foreground_disabled_material_light = 2131099704;
   public static final int bright_foreground_inverse_material_dark = 2131099705;
   public static final int bright_foreground_inverse_material_light = 2131099706;
   public static final int bright_foreground_material_dark = 2131099707;
   public static final int bright_foreground_material_light = 2131099708;
   public static final int browser_actions_bg_grey = 2131099709;
   public static final int browser_actions_divider_color = 2131099710;
   public static final int browser_actions_text_color = 2131099711;
   public static final int browser_actions_title_color = 2131099712;
   /**
    * Another jump of three, from 2131099712 to 2131099715. Code that counts colors or caches them
    * in an array indexed by entry offset must allow for unused offsets such as these.
    */
   public static final int button_material_dark = 2131099715;
   public static final int button_material_light = 2131099716;
   public static final int camera_bg_color = 2131099717;
   public static final int caramel = 2131099718;
   public static final int cardview_dark_background = 2131099719;
   public static final int cardview_light_background = 2131099720;
   public static final int cardview_shadow_end_color = 2131099721;
   public static final int cardview_shadow_start_color = 2131099722;
   /**
    * These six fields run from 2131099723 to 2131099728 without a break. Switching between a
    * default set and an error set of colors means choosing the field, because no arithmetic links
    * the two sets.
    */
   public static final int cases_default_snackbar_action_text_color = 2131099723;
   public static final int cases_default_snackbar_text_color = 2131099724;
   public static final int cases_error_snackbar_action_text_color = 2131099725;
   public static final int cases_error_snackbar_background_color = 2131099726;
   public static final int cases_error_snackbar_text_color = 2131099727;
   public static final int cases_snackbar_refresh_text_color = 2131099728;
   /**
    * The casetta group spans 2131099729 to 2131099735, seven consecutive ids. The base name, its
    * variants and the numbered variants are separate entries, each resolved on its own.
    */
   public static final int casetta = 2131099729;
   public static final int casetta_backdrop = 2131099730;
   public static final int casetta_bold = 2131099731;
   public static final int casetta_bright = 2131099732;
   public static final int casetta_light = 2131099733;
   public static final int casetta_light_20 = 2131099734;
   public static final int casetta_light_70 = 2131099735;
   /**
    * The cash group starts at 2131099736 and skips 2131099741 between cash_bright at 2131099740
    * and cash_light at 2131099742. Grouped names therefore do not promise one unbroken run of ids.
    */
   public static final int cash = 2131099736;
   public static final int cash_20 = 2131099737;
   public static final int cash_backdrop = 2131099738;
   public static final int cash_bold = 2131099739;
   public static final int cash_bright = 2131099740;
   public static final int cash_light = 2131099742;
   public static final int cash_light_20 = 2131099743;
   public static final int cash_light_70 = 2131099744;
   /**
    * Gaps of two come next: 2131099744 to 2131099746, then 2131099746 to 2131099748, then
    * 2131099748 to 2131099751. No field exists here for any of the skipped values.
    */
   public static final int chapter_number_border_color = 2131099746;
   public static final int checkbox_themeable_attribute_color = 2131099748;
   public static final int chocolate = 2131099751;
   public static final int citrus = 2131099752;
   /**
    * colorPrimary at 2131099754 comes before color_B0ADAB at 2131099756 because upper-case P sorts
    * below the underscore in character order. That ordering decides placement only and has no
    * effect on how the color resolves.
    */
   public static final int colorPrimary = 2131099754;
   public static final int colorPrimaryDark = 2131099755;
   public static final int color_B0ADAB = 2131099756;
   public static final int color_bottom_blue = 2131099757;
   /**
    * Here the largest early gap occurs: the previous field is 2131099757 and this one is
    * 2131099775, a step of 18. The run that follows, up to 2131099785, is again consecutive.
    */
   public static final int common_google_signin_btn_text_dark = 2131099775;
   public static final int common_google_signin_btn_text_dark_default = 2131099776;
   public static final int common_google_signin_btn_text_dark_disabled = 2131099777;
   public static final int common_google_signin_btn_text_dark_focused = 2131099778;
   public static final int common_google_signin_btn_text_dark_pressed = 2131099779;
   public static final int common_google_signin_btn_text_light = 2131099780;
   public static final int common_google_signin_btn_text_light_default = 2131099781;
   public static final int common_google_signin_btn_text_light_disabled = 2131099782;
   public static final int common_google_signin_btn_text_light_focused = 2131099783;
   public static final int common_google_signin_btn_text_light_pressed = 2131099784;
   public static final int common_google_signin_btn_tint = 2131099785;
   /**
    * After a gap of two, from 2131099785 to 2131099787, the cork group takes seven consecutive ids
    * through 2131099793, mirroring the layout of the casetta group. The similar shape is a pattern
    * of names only, not of numbers, since the two base ids differ by 58.
    */
   public static final int cork = 2131099787;
   public static final int cork_backdrop = 2131099788;
   public static final int cork_bold = 2131099789;
   public static final int cork_bright = 2131099790;
   public static final int cork_light = 2131099791;
   public static final int cork_light_20 = 2131099792;
   public static final int cork_light_70 = 2131099793;
   public static final int critic_icon = 2131099794;
   public static final int critic_icon_subtext = 2131099795;
   public static final int dark_gray = 2131099797;
   public static final int dark_text = 2131099800;
   /**
    * Between deals_badge_border at 2131099803 and deals_subscribe_accent at 2131099809 there is a
    * step of six. The three deals_subscribe fields that follow are consecutive, 2131099809 to
    * 2131099811.
    */
   public static final int deals_badge_border = 2131099803;
   public static final int deals_subscribe_accent = 2131099809;
   public static final int deals_subscribe_email = 2131099810;
   public static final int deals_subscribe_error = 2131099811;
   public static final int default_circle_indicator_fill_color = 2131099812;
   public static final int default_circle_indicator_page_color = 2131099813;
   public static final int default_circle_indicator_stroke_color = 2131099814;
   /**
    * The id jumps from 2131099814 to 2131099821, a gap of seven. From here the numbering stays
    * unbroken through the long run of design fields that follows.
    */
   public static final int default_user_background = 2131099821;
   public static final int dependency_explanation_background = 2131099822;
   public static final int dependency_explanation_divider = 2131099823;
   /**
    * The design fields hold consecutive ids from 2131099824 to 2131099861. Variants that differ
    * only by a word in the name, such as the dark and default pairs, have distinct ids and must
    * each be looked up separately.
    */
   public static final int design_bottom_navigation_shadow_color = 2131099824;
   public static final int design_box_stroke_color = 2131099825;
   public static final int design_dark_default_color_background = 2131099826;
   public static final int design_dark_default_color_error = 2131099827;
   public static final int design_dark_default_color_on_background = 2131099828;
   public static final int design_dark_default_color_on_error = 2131099829;
   public static final int design_dark_default_color_on_primary = 2131099830;
   public static final int design_dark_default_color_on_secondary = 2131099831;
   public static final int design_dark_default_color_on_surface = 2131099832;
   public static final int design_dark_default_color_primary = 2131099833;
   public static final int design_dark_default_color_primary_dark = 2131099834;
   public static final int design_dark_default_color_primary_variant = 2131099835;
   public static final int design_dark_default_color_secondary = 2131099836;
   public static final int design_dark_default_color_secondary_variant = 2131099837;
   public static final int design_dark_default_color_surface = 2131099838;
   public static final int design_default_color_background = 2131099839;
   public static final int design_default_color_error = 2131099840;
   public static final int design_default_color_on_background = 2131099841;
   public static final int design_default_color_on_error = 2131099842;
   public static final int design_default_color_on_primary = 2131099843;
   public static final int design_default_color_on_secondary = 2131099844;
   public static final int design_default_color_on_surface = 2131099845;
   public static final int design_default_color_primary = 2131099846;
   public static final int design_default_color_primary_dark = 2131099847;
   public static final int design_default_color_primary_variant = 2131099848;
   public static final int design_default_color_secondary = 2131099849;
   public static final int design_default_color_secondary_variant = 2131099850;
   public static final int design_default_color_surface = 2131099851;
   public static final int design_error = 2131099852;
   public static final int design_fab_shadow_end_color = 2131099853;
   public static final int design_fab_shadow_mid_color = 2131099854;
   public static final int design_fab_shadow_start_color = 2131099855;
   public static final int design_fab_stroke_end_inner_color = 2131099856;
   public static final int design_fab_stroke_end_outer_color = 2131099857;
   public static final int design_fab_stroke_top_inner_color = 2131099858;
   public static final int design_fab_stroke_top_outer_color = 2131099859;
   public static final int design_icon_tint = 2131099860;
   public static final int design_snackbar_background_color = 2131099861;
   public static final int dim_foreground_disabled_material_dark = 2131099862;
   public static final int dim_foreground_disabled_material_light = 2131099863;
   public static final int dim_foreground_material_dark = 2131099864;
   public static final int dim_foreground_material_light = 2131099865;
   public static final int divider2_color = 2131099866;
   public static final int divider3_color = 2131099867;
   public static final int divider_color = 2131099868;
   public static final int divider_color_light = 2131099869;
   public static final int divider_color_view = 2131099870;
   /**
    * This field sits at 2131099871, directly after the divider fields at 2131099866 to 2131099870.
    * Sorting puts divider2 and divider3 ahead of divider_color because digits come before the
    * underscore.
    */
   public static final int driedfruit = 2131099871;
   public static final int drop_shadow = 2131099872;
   public static final int earthy = 2131099873;
   public static final int editor_pick_background = 2131099874;
   public static final int editor_pick_text = 2131099875;
   public static final int editors_note = 2131099877;
   public static final int empty = 2131099878;
   public static final int engagement_card_19_background = 2131099879;
   public static final int enthusiast = 2131099880;
   public static final int error_color_material_dark = 2131099881;
   public static final int error_color_material_light = 2131099882;
   public static final int expert = 2131099883;
   public static final int expert_rating = 2131099884;
   public static final int explain_price_background = 2131099885;
   public static final int explorer = 2131099886;
   public static final int facebook_blue = 2131099887;
   public static final int fb_blue = 2131099888;
   /**
    * A gap of three comes before this field and another before the next: 2131099888 to 2131099891,
    * then 2131099891 to 2131099894, then a further three to 2131099897.
    */
   public static final int filter_chip_border = 2131099891;
   public static final int filter_chip_selected_background = 2131099894;
   public static final int filter_search_background = 2131099897;
   /**
    * This is a wide jump, from 2131099897 to 2131099925, a step of 28. The ids just after it then
    * advance by two for several fields, reaching 2131099929.
    */
   public static final int floral = 2131099925;
   public static final int follow_requested = 2131099927;
   public static final int foreground_material_dark = 2131099929;
   public static final int foreground_material_light = 2131099930;
   public static final int frame = 2131099931;
   /**
    * The glass group runs consecutively from 2131099932 to 2131099940. Its numbered variants, such
    * as glass_bright_50, _70 and _90, are ordinary separate entries whose ids rise by one each.
    */
   public static final int glass = 2131099932;
   public static final int glass_backdrop = 2131099933;
   public static final int glass_backdrop_5 = 2131099934;
   public static final int glass_bold = 2131099935;
   public static final int glass_bright = 2131099936;
   public static final int glass_bright_50 = 2131099937;
   public static final int glass_bright_70 = 2131099938;
   public static final int glass_bright_90 = 2131099939;
   public static final int glass_light = 2131099940;
   /**
    * The golden group follows directly at 2131099941 and ends at 2131099949. Its layout differs
    * from the glass group, with a numbered variant right after the base name, so no fixed offset
    * maps a base id to a variant.
    */
   public static final int golden = 2131099941;
   public static final int golden_50 = 2131099942;
   public static final int golden_backdrop = 2131099943;
   public static final int golden_bold = 2131099944;
   public static final int golden_bright = 2131099945;
   public static final int golden_bright_20 = 2131099946;
   public static final int golden_light = 2131099947;
   public static final int golden_light_20 = 2131099948;
   public static final int golden_light_70 = 2131099949;
   /**
    * After a gap of eleven, from 2131099949 to 2131099960, the grapevine group starts. It skips
    * 2131099964 between grapevine_bright and grapevine_light.
    */
   public static final int grapevine = 2131099960;
   public static final int grapevine_backdrop = 2131099961;
   public static final int grapevine_bold = 2131099962;
   public static final int grapevine_bright = 2131099963;
   public static final int grapevine_light = 2131099965;
   public static final int grapevine_light_20 = 2131099966;
   public static final int grapevine_light_70 = 2131099967;
   public static final int gray_color_dark = 2131099968;
   public static final int gray_color_light = 2131099969;
   public static final int gray_text = 2131099970;
   public static final int green_text = 2131099971;
   public static final int grey_text = 2131099973;
   public static final int group_item_rating_star = 2131099974;
   public static final int guide_blue = 2131099975;
   /**
    * The step here is from 2131099975 to 2131099988, a gap of thirteen. Only the declared
    * constants are valid keys for color lookups made from this class.
    */
   public static final int highlighted_text_material_dark = 2131099988;
   public static final int highlighted_text_material_light = 2131099989;
   public static final int home_country = 2131099990;
   public static final int icon_grey = 2131099993;
   public static final int interactive_text = 2131099997;
   /**
    * The value 2131100000 is an ordinary entry; its round decimal form has no meaning here. Its
    * entry offset is 2131100000 minus 2131099648, which is 352.
    */
   public static final int join_club = 2131100000;
   public static final int light_light_grey = 2131100001;
   public static final int light_text = 2131100002;
   public static final int magic_grey = 2131100005;
   public static final int market_section_icon_fill = 2131100008;
   /**
    * The material fields from 2131100009 to 2131100036 are consecutive. The numbers inside names
    * such as material_grey_50 are part of the names and bear no relation to the ids.
    */
   public static final int material_blue_grey_800 = 2131100009;
   public static final int material_blue_grey_900 = 2131100010;
   public static final int material_blue_grey_950 = 2131100011;
   public static final int material_deep_teal_200 = 2131100012;
   public static final int material_deep_teal_500 = 2131100013;
   public static final int material_grey_100 = 2131100014;
   public static final int material_grey_300 = 2131100015;
   public static final int material_grey_50 = 2131100016;
   public static final int material_grey_600 = 2131100017;
   public static final int material_grey_800 = 2131100018;
   public static final int material_grey_850 = 2131100019;
   public static final int material_grey_900 = 2131100020;
   /**
    * Fields that differ only in their middle word, such as background, primary and surface, follow
    * one another here. Each of the three disabled variants is a separate id, for example
    * 2131100021, 2131100024 and 2131100027.
    */
   public static final int material_on_background_disabled = 2131100021;
   public static final int material_on_background_emphasis_high_type = 2131100022;
   public static final int material_on_background_emphasis_medium = 2131100023;
   public static final int material_on_primary_disabled = 2131100024;
   public static final int material_on_primary_emphasis_high_type = 2131100025;
   public static final int material_on_primary_emphasis_medium = 2131100026;
   public static final int material_on_surface_disabled = 2131100027;
   public static final int material_on_surface_emphasis_high_type = 2131100028;
   public static final int material_on_surface_emphasis_medium = 2131100029;
   public static final int material_on_surface_stroke = 2131100030;
   public static final int material_slider_active_tick_marks_color = 2131100031;
   public static final int material_slider_active_track_color = 2131100032;
   public static final int material_slider_halo_color = 2131100033;
   public static final int material_slider_inactive_tick_marks_color = 2131100034;
   public static final int material_slider_inactive_track_color = 2131100035;
   public static final int material_slider_thumb_color = 2131100036;
   public static final int medium_light_grey_text = 2131100037;
   public static final int merchant_logo_border = 2131100038;
   public static final int microbio = 2131100039;
   /**
    * The mtrl fields take a long unbroken run from 2131100040 to 2131100090. Names that repeat a
    * stem with extra words, such as selector and selector_colored, are still unrelated ids one
    * apart.
    */
   public static final int mtrl_bottom_nav_colored_item_tint = 2131100040;
   public static final int mtrl_bottom_nav_colored_ripple_color = 2131100041;
   public static final int mtrl_bottom_nav_item_tint = 2131100042;
   public static final int mtrl_bottom_nav_ripple_color = 2131100043;
   public static final int mtrl_btn_bg_color_selector = 2131100044;
   public static final int mtrl_btn_ripple_color = 2131100045;
   public static final int mtrl_btn_stroke_color_selector = 2131100046;
   public static final int mtrl_btn_text_btn_bg_color_selector = 2131100047;
   public static final int mtrl_btn_text_btn_ripple_color = 2131100048;
   public static final int mtrl_btn_text_color_disabled = 2131100049;
   public static final int mtrl_btn_text_color_selector = 2131100050;
   public static final int mtrl_btn_transparent_bg_color = 2131100051;
   public static final int mtrl_calendar_item_stroke_color = 2131100052;
   public static final int mtrl_calendar_selected_range = 2131100053;
   public static final int mtrl_card_view_foreground = 2131100054;
   public static final int mtrl_card_view_ripple = 2131100055;
   public static final int mtrl_chip_background_color = 2131100056;
   public static final int mtrl_chip_close_icon_tint = 2131100057;
   public static final int mtrl_chip_ripple_color = 2131100058;
   public static final int mtrl_chip_surface_color = 2131100059;
   public static final int mtrl_chip_text_color = 2131100060;
   public static final int mtrl_choice_chip_background_color = 2131100061;
   public static final int mtrl_choice_chip_ripple_color = 2131100062;
   public static final int mtrl_choice_chip_text_color = 2131100063;
   public static final int mtrl_error = 2131100064;
   public static final int mtrl_fab_bg_color_selector = 2131100065;
   public static final int mtrl_fab_icon_text_color_selector = 2131100066;
   public static final int mtrl_fab_ripple_color = 2131100067;
   public static final int mtrl_filled_background_color = 2131100068;
   public static final int mtrl_filled_icon_tint = 2131100069;
   public static final int mtrl_filled_stroke_color = 2131100070;
   public static final int mtrl_indicator_text_color = 2131100071;
   public static final int mtrl_navigation_item_background_color = 2131100072;
   public static final int mtrl_navigation_item_icon_tint = 2131100073;
   public static final int mtrl_navigation_item_text_color = 2131100074;
   public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100075;
   public static final int mtrl_outlined_icon_tint = 2131100076;
   public static final int mtrl_outlined_stroke_color = 2131100077;
   public static final int mtrl_popupmenu_overlay_color = 2131100078;
   public static final int mtrl_scrim_color = 2131100079;
   public static final int mtrl_tabs_colored_ripple_color = 2131100080;
   public static final int mtrl_tabs_icon_color_selector = 2131100081;
   public static final int mtrl_tabs_icon_color_selector_colored = 2131100082;
   public static final int mtrl_tabs_legacy_text_color_selector = 2131100083;
   public static final int mtrl_tabs_ripple_color = 2131100084;
   public static final int mtrl_text_btn_text_color_selector = 2131100085;
   public static final int mtrl_textinput_default_box_stroke_color = 2131100086;
   public static final int mtrl_textinput_disabled_color = 2131100087;
   public static final int mtrl_textinput_filled_box_default_background_color = 2131100088;
   public static final int mtrl_textinput_focused_box_stroke_color = 2131100089;
   public static final int mtrl_textinput_hovered_box_stroke_color = 2131100090;
   /**
    * This field, at 2131100091, directly follows the mtrl run at 2131100090. The notification
    * fields after it continue without a gap through 2131100097.
    */
   public static final int my_text_color = 2131100091;
   public static final int neutral_response_background = 2131100092;
   public static final int nonoak = 2131100093;
   public static final int notification_action_color_filter = 2131100094;
   public static final int notification_icon_bg_color = 2131100095;
   public static final int notification_material_background_media_default_color = 2131100096;
   public static final int notification_red = 2131100097;
   public static final int oaky = 2131100098;
   public static final int option_item_divider = 2131100099;
   public static final int orange_divider = 2131100100;
   public static final int orange_divider_opacity = 2131100101;
   public static final int orange_validity_color = 2131100102;
   public static final int page_detail_item_background = 2131100103;
   public static final int page_detail_item_blue_background = 2131100104;
   public static final int page_detail_item_blue_text_color = 2131100105;
   public static final int page_detail_review_background = 2131100106;
   public static final int pepper = 2131100107;
   public static final int percentage_price_drop_text_color = 2131100108;
   /**
    * The pieChart fields occupy 2131100109 to 2131100115. They sort by name rather than by the
    * number word, so pieChart_red_three at 2131100111 comes before pieChart_red_two at 2131100112.
    */
   public static final int pieChart_other = 2131100109;
   public static final int pieChart_red_one = 2131100110;
   public static final int pieChart_red_three = 2131100111;
   public static final int pieChart_red_two = 2131100112;
   public static final int pieChart_white_one = 2131100113;
   public static final int pieChart_white_three = 2131100114;
   public static final int pieChart_white_two = 2131100115;
   /**
    * The gap here is 24, from 2131100115 to 2131100139. Numbering then stays consecutive through
    * the premium and price fields up to 2131100156.
    */
   public static final int plums = 2131100139;
   public static final int positive_response_background = 2131100140;
   public static final int preference_fallback_accent_color = 2131100141;
   public static final int premium_accent = 2131100142;
   public static final int premium_landing_accent = 2131100143;
   public static final int premium_landing_circle = 2131100144;
   public static final int premium_white = 2131100145;
   public static final int price_agent_background = 2131100146;
   public static final int price_badge_color = 2131100147;
   public static final int primary_dark_material_dark = 2131100148;
   public static final int primary_dark_material_light = 2131100149;
   public static final int primary_material_dark = 2131100150;
   public static final int primary_material_light = 2131100151;
   public static final int primary_text_default_material_dark = 2131100152;
   public static final int primary_text_default_material_light = 2131100153;
   public static final int primary_text_disabled_material_dark = 2131100154;
   public static final int primary_text_disabled_material_light = 2131100155;
   public static final int promo_grey = 2131100156;
   /**
    * This is the largest gap in the class: from 2131100156 to 2131100500 is a step of 344. Any
    * table sized by entry offset would have to cover all of those unused values.
    */
   public static final int queued_search_btn_bg = 2131100500;
   public static final int quiz_question_background = 2131100501;
   public static final int radiobutton_themeable_attribute_color = 2131100502;
   public static final int raspberries = 2131100503;
   public static final int recommendationsBackLayoutBgColor = 2131100504;
   /**
    * There are gaps of five and two around this field: 2131100504 to 2131100509, then 2131100509
    * to 2131100511.
    */
   public static final int red_new = 2131100509;
   public static final int redberries = 2131100511;
   public static final int redfruit = 2131100512;
   public static final int reportinfo = 2131100513;
   public static final int ripple_material_dark = 2131100514;
   public static final int ripple_material_light = 2131100515;
   /**
    * The ruby group spans 2131100516 to 2131100523 with no break. A variant such as ruby_bold_50
    * sits at 2131100519, one after ruby_bold at 2131100518, and does not form a separate numeric
    * range of its own.
    */
   public static final int ruby = 2131100516;
   public static final int ruby_backdrop = 2131100517;
   public static final int ruby_bold = 2131100518;
   public static final int ruby_bold_50 = 2131100519;
   public static final int ruby_bright = 2131100520;
   public static final int ruby_dark = 2131100521;
   public static final int ruby_light = 2131100522;
   public static final int ruby_light_70 = 2131100523;
   /**
    * These fields share one name prefix and run consecutively from 2131100524 to 2131100542. Being
    * grouped by name gives no separate id range, so they are looked up like any other field.
    */
   public static final int salesforce_brand_contrast = 2131100524;
   public static final int salesforce_brand_primary = 2131100525;
   public static final int salesforce_brand_primary_darker = 2131100526;
   public static final int salesforce_brand_primary_inverted = 2131100527;
   public static final int salesforce_brand_secondary = 2131100528;
   public static final int salesforce_brand_secondary_inverted = 2131100529;
   public static final int salesforce_contrast_inverted = 2131100530;
   public static final int salesforce_contrast_primary = 2131100531;
   public static final int salesforce_contrast_quaternary = 2131100532;
   public static final int salesforce_contrast_secondary = 2131100533;
   public static final int salesforce_contrast_tertiary = 2131100534;
   public static final int salesforce_feedback_primary = 2131100535;
   public static final int salesforce_feedback_secondary = 2131100536;
   public static final int salesforce_feedback_tertiary = 2131100537;
   public static final int salesforce_message_image_button_tint = 2131100538;
   public static final int salesforce_overlay = 2131100539;
   public static final int salesforce_title_color = 2131100540;
   public static final int salesforce_toolbar = 2131100541;
   public static final int salesforce_toolbar_inverted = 2131100542;
   /**
    * A gap of fourteen lies before this field, from 2131100542 to 2131100556. Past it the
    * numbering continues one by one through the secondary_text fields.
    */
   public static final int secondary_button_border = 2131100556;
   public static final int secondary_text_default_material_dark = 2131100557;
   public static final int secondary_text_default_material_light = 2131100558;
   public static final int secondary_text_disabled_material_dark = 2131100559;
   public static final int secondary_text_disabled_material_light = 2131100560;
   public static final int settings_subheader_color = 2131100562;
   public static final int sky_blue_text = 2131100565;
   public static final int slide_text_color = 2131100566;
   public static final int sliding_backg = 2131100567;
   /**
    * The smoke group, 2131100568 to 2131100576, has the most variants of any group here.
    * smoke_bold_0 at 2131100572 is a separate entry from smoke_bold at 2131100571, despite the
    * zero in its name.
    */
   public static final int smoke = 2131100568;
   public static final int smoke_30 = 2131100569;
   public static final int smoke_backdrop = 2131100570;
   public static final int smoke_bold = 2131100571;
   public static final int smoke_bold_0 = 2131100572;
   public static final int smoke_bold_50 = 2131100573;
   public static final int smoke_bold_70 = 2131100574;
   public static final int smoke_bright = 2131100575;
   public static final int smoke_light = 2131100576;
   public static final int snackbar_red = 2131100577;
   public static final int special_soltator_offer = 2131100578;
   public static final int special_soltator_offer_expiry_time = 2131100579;
   public static final int spices = 2131100580;
   public static final int strawberries = 2131100581;
   /**
    * This step is forty, from 2131100581 to 2131100621. The swipe refresh fields that follow at
    * 2131100623 to 2131100626 come after a further gap of two.
    */
   public static final int subscription_status_active = 2131100621;
   public static final int swipe_refresh_layout_indicator_color_1 = 2131100623;
   public static final int swipe_refresh_layout_indicator_color_2 = 2131100624;
   public static final int swipe_refresh_layout_indicator_color_3 = 2131100625;
   public static final int swipe_refresh_layout_indicator_color_4 = 2131100626;
   public static final int switch_thumb_disabled_material_dark = 2131100627;
   public static final int switch_thumb_disabled_material_light = 2131100628;
   public static final int switch_thumb_material_dark = 2131100629;
   public static final int switch_thumb_material_light = 2131100630;
   public static final int switch_thumb_normal_material_dark = 2131100631;
   public static final int switch_thumb_normal_material_light = 2131100632;
   public static final int take_quiz = 2131100633;
   public static final int takeover_background = 2131100634;
   public static final int tap_highlighting = 2131100635;
   /**
    * These two fields are ordinary entries at 2131100636 and 2131100637, indexed and resolved the
    * same way as every other id in the class.
    */
   public static final int test_mtrl_calendar_day = 2131100636;
   public static final int test_mtrl_calendar_day_selected = 2131100637;
   public static final int tooltip_background_dark = 2131100642;
   public static final int tooltip_background_light = 2131100643;
   public static final int top_right_button_text_disabled = 2131100644;
   public static final int toplist_header_text = 2131100645;
   /**
    * The field named transparent has id 2131100646, entry offset 998. The name describes the
    * resource, not the id, and the integer itself is never a color value; it must go through a
    * resource lookup.
    */
   public static final int transparent = 2131100646;
   public static final int transparent_fifty_percent = 2131100647;
   public static final int treefruit = 2131100648;
   public static final int tropical = 2131100649;
   /**
    * The gap here is 24, from 2131100649 to 2131100673. A further 26 separates this field from
    * vanilla at 2131100699.
    */
   public static final int twitter_blue = 2131100673;
   public static final int vanilla = 2131100699;
   public static final int vegetal = 2131100700;
   public static final int viognier = 2131100701;
   /**
    * This field is placed after viognier and carries 2131100702, one more than viognier's
    * 2131100701. Placement in the file follows the numeric order here, so a search that goes by
    * name order will not find this field where its name sorts.
    */
   public static final int soltator_price_agent_text_color = 2131100702;
   /**
    * After a gap of 25, from 2131100702 to 2131100727, the white_text fields take five consecutive
    * ids through 2131100731. Their numeric suffixes are part of the names only.
    */
   public static final int white_text = 2131100727;
   public static final int white_text_10 = 2131100728;
   public static final int white_text_20 = 2131100729;
   public static final int white_text_50 = 2131100730;
   public static final int white_text_70 = 2131100731;
   /**
    * These last three fields, 2131100737 to 2131100739, follow a gap of six. The final value,
    * 2131100739, is entry offset 1091, the highest in the block.
    */
   public static final int wine_shelf_indicator_page_color = 2131100737;
   public static final int winelist_item_background_color = 2131100738;
   public static final int winelist_line_color = 2131100739;

   /**
    * The private constructor blocks instantiation from outside the class; together with the final
    * class and static fields, this leaves the constants as the class's only use.
    */
   private R$color() {
   }
}

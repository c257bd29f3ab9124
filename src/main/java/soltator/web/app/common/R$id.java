/*
 * Holds a flat table of named int constants and nothing else: no methods, no instance state. Every
 * field is static final and set from a literal, so Java treats each one as a constant variable.
 * Classes compiled against it copy the number into their own code instead of reading the field at
 * run time, and can use it as a switch case label. Every value shown starts with 0x7f0a, so all of
 * them lie between 0x7f0a0000 and 0x7f0a0d24 and are positive ints. No call order applies, since
 * the class cannot be instantiated and serves only as a namespace for the numbers.
 */
package soltator.web.app.common;

/**
 * Marked final so no subclass can extend or shadow the table. The dollar sign is a legal Java
 * identifier character, so callers write R$id.NAME like any other top-level class. Because each
 * value is copied into callers when they are compiled, changing a number here affects only code
 * that is recompiled afterwards; compiled callers keep the old number.
 */
public final class R$id {
    /**
     * Lowest value in the table: 0x7f0a0000 is 2131361792 in decimal, which helps when a log
     * prints the int in decimal. Each step of one in the low hex digits adds one, so BOTTOM_END at
     * 0x7f0a0001 is 2131361793.
     */
    public static final int ALT=0x7f0a0000;
    public static final int BOTTOM_END=0x7f0a0001;
    public static final int BOTTOM_ONLY=0x7f0a0002;
    public static final int BOTTOM_START=0x7f0a0003;
    public static final int CTRL=0x7f0a0004;
    /**
     * Distinct from btnClearEmail, which has its own value 0x7f0a0186. The two names are separate
     * constants, so comparing one against a value obtained through the other never matches.
     */
    public static final int ClearEmail_Button=0x7f0a0005;
    public static final int ClearPassword_Button=0x7f0a0006;
    public static final int Divider=0x7f0a0007;
    public static final int Email_EditText=0x7f0a0008;
    public static final int Email_TextView=0x7f0a0009;
    public static final int ErrorMessage_TextView=0x7f0a000a;
    public static final int FUNCTION=0x7f0a000b;
    public static final int ForgotPassword_Message_TextView=0x7f0a000c;
    public static final int ForgotPassword_TextView=0x7f0a000d;
    public static final int Login_RelativeLayout=0x7f0a000e;
    public static final int META=0x7f0a000f;
    public static final int NO_DEBUG=0x7f0a0010;
    /**
     * Distinct from txtOverallRankInCountry, which is 0x7f0a0b8d. The same split holds for
     * RankAmongstFriends, which is 0x7f0a0015, and txtRankAmongstFriends, which is 0x7f0a0b97.
     */
    public static final int OverallRankInCountry=0x7f0a0011;
    public static final int Password_EditText=0x7f0a0012;
    public static final int Password_TextView=0x7f0a0013;
    public static final int ProgressBar=0x7f0a0014;
    public static final int RankAmongstFriends=0x7f0a0015;
    public static final int SHIFT=0x7f0a0016;
    public static final int SHOW_ALL=0x7f0a0017;
    public static final int SHOW_PATH=0x7f0a0018;
    public static final int SHOW_PROGRESS=0x7f0a0019;
    public static final int SYM=0x7f0a001a;
    public static final int SigningIn_RelativeLayout=0x7f0a001b;
    public static final int StartScanButton=0x7f0a001c;
    public static final int TOP_AND_BOTTOM=0x7f0a001d;
    public static final int TOP_END=0x7f0a001e;
    public static final int TOP_ONLY=0x7f0a001f;
    public static final int TOP_START=0x7f0a0020;
    public static final int accelerate=0x7f0a0021;
    public static final int accessibility_action_clickable_span=0x7f0a0022;
    /**
     * The 32 entries from suffix _0 to _31 take values in the text order of their names, not in
     * the numeric order of the suffix. So _0 is 0x7f0a0023, _1 is 0x7f0a0024, _10 is 0x7f0a0025
     * and _2 is only 0x7f0a002f. The value for suffix n therefore cannot be computed as the _0
     * value plus n. For example, 0x7f0a0023 + 2 gives 0x7f0a0025, which is _10, not _2.
     */
    public static final int accessibility_custom_action_0=0x7f0a0023;
    public static final int accessibility_custom_action_1=0x7f0a0024;
    public static final int accessibility_custom_action_10=0x7f0a0025;
    public static final int accessibility_custom_action_11=0x7f0a0026;
    public static final int accessibility_custom_action_12=0x7f0a0027;
    public static final int accessibility_custom_action_13=0x7f0a0028;
    public static final int accessibility_custom_action_14=0x7f0a0029;
    public static final int accessibility_custom_action_15=0x7f0a002a;
    public static final int accessibility_custom_action_16=0x7f0a002b;
    public static final int accessibility_custom_action_17=0x7f0a002c;
    public static final int accessibility_custom_action_18=0x7f0a002d;
    public static final int accessibility_custom_action_19=0x7f0a002e;
    /**
     * Suffix _2 follows _19 (0x7f0a002e) rather than _1, which is why the step from _1 to _2 is
     * 0x2f - 0x24 = 11 instead of 1.
     */
    public static final int accessibility_custom_action_2=0x7f0a002f;
    public static final int accessibility_custom_action_20=0x7f0a0030;
    public static final int accessibility_custom_action_21=0x7f0a0031;
    public static final int accessibility_custom_action_22=0x7f0a0032;
    public static final int accessibility_custom_action_23=0x7f0a0033;
    public static final int accessibility_custom_action_24=0x7f0a0034;
    public static final int accessibility_custom_action_25=0x7f0a0035;
    public static final int accessibility_custom_action_26=0x7f0a0036;
    public static final int accessibility_custom_action_27=0x7f0a0037;
    public static final int accessibility_custom_action_28=0x7f0a0038;
    public static final int accessibility_custom_action_29=0x7f0a0039;
    /**
     * Suffix _3 is 0x7f0a003a, after _29 and before _30. The single-digit suffixes _4 to _9 then
     * fill 0x7f0a003d to 0x7f0a0042 after _31.
     */
    public static final int accessibility_custom_action_3=0x7f0a003a;
    public static final int accessibility_custom_action_30=0x7f0a003b;
    public static final int accessibility_custom_action_31=0x7f0a003c;
    public static final int accessibility_custom_action_4=0x7f0a003d;
    public static final int accessibility_custom_action_5=0x7f0a003e;
    public static final int accessibility_custom_action_6=0x7f0a003f;
    public static final int accessibility_custom_action_7=0x7f0a0040;
    public static final int accessibility_custom_action_8=0x7f0a0041;
    public static final int accessibility_custom_action_9=0x7f0a0042;
    public static final int account_number_edit_text=0x7f0a0043;
    public static final int account_number_text_input_layout=0x7f0a0044;
    public static final int achievement_layout=0x7f0a0045;
    public static final int achievements=0x7f0a0046;
    public static final int acidity_value=0x7f0a0047;
    public static final int acomment=0x7f0a0048;
    public static final int action=0x7f0a0049;
    /**
     * action and action0 are separate constants with neighbouring values, 0x7f0a0049 and
     * 0x7f0a004a, so one cannot be used in place of the other.
     */
    public static final int action0=0x7f0a004a;
    public static final int action_add=0x7f0a004b;
    public static final int action_add_friends=0x7f0a004c;
    public static final int action_address_validation=0x7f0a004d;
    public static final int action_bar=0x7f0a004e;
    public static final int action_bar_activity_content=0x7f0a004f;
    public static final int action_bar_container=0x7f0a0050;
    public static final int action_bar_root=0x7f0a0051;
    public static final int action_bar_spinner=0x7f0a0052;
    public static final int action_bar_subtitle=0x7f0a0053;
    public static final int action_bar_title=0x7f0a0054;
    public static final int action_button=0x7f0a0055;
    public static final int action_close=0x7f0a0056;
    public static final int action_compare=0x7f0a0057;
    public static final int action_complete=0x7f0a0058;
    public static final int action_container=0x7f0a0059;
    public static final int action_context_bar=0x7f0a005a;
    public static final int action_copy=0x7f0a005b;
    public static final int action_delete=0x7f0a005c;
    public static final int action_divider=0x7f0a005d;
    public static final int action_done=0x7f0a005e;
    public static final int action_drink=0x7f0a005f;
    public static final int action_edit=0x7f0a0060;
    public static final int action_expire=0x7f0a0061;
    public static final int action_expire_access_and_refresh_token=0x7f0a0062;
    public static final int action_faq_help=0x7f0a0063;
    public static final int action_filter=0x7f0a0064;
    public static final int action_ghost=0x7f0a0065;
    public static final int action_highest_rated=0x7f0a0066;
    public static final int action_image=0x7f0a0067;
    public static final int action_image_view=0x7f0a0068;
    public static final int action_killswitch=0x7f0a0069;
    public static final int action_map=0x7f0a006a;
    public static final int action_markread=0x7f0a006b;
    public static final int action_menu_divider=0x7f0a006c;
    public static final int action_menu_help=0x7f0a006d;
    public static final int action_menu_presenter=0x7f0a006e;
    public static final int action_menu_report=0x7f0a006f;
    public static final int action_menu_shopping_cart=0x7f0a0070;
    public static final int action_mode_bar=0x7f0a0071;
    public static final int action_mode_bar_stub=0x7f0a0072;
    public static final int action_mode_close_button=0x7f0a0073;
    public static final int action_most_discounted=0x7f0a0074;
    public static final int action_most_popular=0x7f0a0075;
    public static final int action_next=0x7f0a0076;
    public static final int action_notifications=0x7f0a0077;
    public static final int action_open=0x7f0a0078;
    public static final int action_price_highest_first=0x7f0a0079;
    public static final int action_price_lowest_first=0x7f0a007a;
    public static final int action_publish=0x7f0a007b;
    public static final int action_push=0x7f0a007c;
    public static final int action_rank=0x7f0a007d;
    public static final int action_recent_search_history=0x7f0a007e;
    public static final int action_recover=0x7f0a007f;
    public static final int action_remove=0x7f0a0080;
    public static final int action_remove_all_bottles_from_cellar=0x7f0a0081;
    public static final int action_remove_from_my_wines=0x7f0a0082;
    public static final int action_remove_from_wishlist=0x7f0a0083;
    public static final int action_remove_my_rating=0x7f0a0084;
    public static final int action_reset=0x7f0a0085;
    public static final int action_reset_all=0x7f0a0086;
    public static final int action_retake=0x7f0a0087;
    public static final int action_retry=0x7f0a0088;
    public static final int action_save=0x7f0a0089;
    public static final int action_search=0x7f0a008a;
    public static final int action_search_user=0x7f0a008b;
    public static final int action_send=0x7f0a008c;
    public static final int action_settings=0x7f0a008d;
    public static final int action_share=0x7f0a008e;
    public static final int action_signin=0x7f0a008f;
    public static final int action_skip=0x7f0a0090;
    public static final int action_storefront=0x7f0a0091;
    public static final int action_support=0x7f0a0092;
    public static final int action_text=0x7f0a0093;
    public static final int action_time=0x7f0a0094;
    public static final int action_tracking_overview=0x7f0a0095;
    public static final int action_tweaks_override=0x7f0a0096;
    public static final int action_type=0x7f0a0097;
    public static final int action_winelist_scanner=0x7f0a0098;
    public static final int actions=0x7f0a0099;
    public static final int actions_button=0x7f0a009a;
    public static final int activated_card_view=0x7f0a009b;
    public static final int activity_chooser_view_content=0x7f0a009c;
    public static final int activity_id=0x7f0a009d;
    public static final int activity_place_order_dynamic_wallet_button_fragment=0x7f0a009e;
    public static final int activity_promos_landing=0x7f0a009f;
    public static final int add=0x7f0a00a0;
    public static final int addComment_progressBar=0x7f0a00a1;
    public static final int addDringkingWindowText=0x7f0a00a2;
    public static final int addDringkingcalenderimg=0x7f0a00a3;
    public static final int addWine_icon=0x7f0a00a4;
    public static final int add_button=0x7f0a00a5;
    public static final int add_card_header=0x7f0a00a6;
    public static final int add_cellar=0x7f0a00a7;
    public static final int add_cellar_title=0x7f0a00a8;
    public static final int add_ice_pack=0x7f0a00a9;
    public static final int add_location_button=0x7f0a00aa;
    public static final int add_my_price=0x7f0a00ab;
    public static final int add_payment_method_card=0x7f0a00ac;
    public static final int add_personal_note=0x7f0a00ad;
    public static final int add_personal_note_divider=0x7f0a00ae;
    public static final int add_place=0x7f0a00af;
    public static final int add_promo_code=0x7f0a00b0;
    public static final int add_review=0x7f0a00b1;
    public static final int add_tasting_note_dividerView=0x7f0a00b2;
    public static final int add_textview=0x7f0a00b3;
    public static final int add_to_cart=0x7f0a00b4;
    public static final int add_to_cellar=0x7f0a00b5;
    public static final int add_to_cellar_wrapper=0x7f0a00b6;
    public static final int add_to_my_wines=0x7f0a00b7;
    public static final int add_to_wishlist=0x7f0a00b8;
    public static final int add_wine=0x7f0a00b9;
    public static final int add_wine_button=0x7f0a00ba;
    public static final int add_your_wine_or=0x7f0a00bb;
    public static final int added_bottle_textview=0x7f0a00bc;
    public static final int added_cellar=0x7f0a00bd;
    public static final int additional_footer=0x7f0a00be;
    public static final int additional_shipping_options_available=0x7f0a00bf;
    public static final int additional_shipping_options_group=0x7f0a00c0;
    public static final int address=0x7f0a00c1;
    public static final int address_billing_form=0x7f0a00c2;
    public static final int address_field_container=0x7f0a00c3;
    public static final int address_info=0x7f0a00c4;
    public static final int address_search=0x7f0a00c5;
    public static final int address_shipping_form=0x7f0a00c6;
    public static final int addresses=0x7f0a00c7;
    public static final int adjacent=0x7f0a00c8;
    public static final int adjust_height=0x7f0a00c9;
    public static final int adjust_width=0x7f0a00ca;
    public static final int adventure_info=0x7f0a00cb;
    public static final int adventure_library_recycler_view=0x7f0a00cc;
    public static final int adventure_title=0x7f0a00cd;
    public static final int adventures_recycler_view=0x7f0a00ce;
    public static final int agent_initial_avatar_textview=0x7f0a00cf;
    public static final int agent_joined_avatar_text=0x7f0a00d0;
    public static final int agent_joined_conference_message_container=0x7f0a00d1;
    public static final int agent_joined_conference_textview=0x7f0a00d2;
    public static final int agent_left_conference_textview=0x7f0a00d3;
    public static final int alertTitle=0x7f0a00d4;
    public static final int alias=0x7f0a00d5;
    public static final int aligned=0x7f0a00d6;
    public static final int all=0x7f0a00d7;
    public static final int alpha_gradient=0x7f0a00d8;
    public static final int already_a_member_icon=0x7f0a00d9;
    public static final int already_account=0x7f0a00da;
    public static final int alternate_vintage=0x7f0a00db;
    public static final int alternate_vintage_price_message_container=0x7f0a00dc;
    public static final int always=0x7f0a00dd;
    public static final int anchor=0x7f0a00de;
    public static final int android_pay=0x7f0a00df;
    public static final int android_pay_dark=0x7f0a00e0;
    public static final int android_pay_light=0x7f0a00e1;
    public static final int android_pay_light_with_border=0x7f0a00e2;
    public static final int animateToEnd=0x7f0a00e3;
    public static final int animateToStart=0x7f0a00e4;
    /**
     * appBar, app_bar and appbar are three distinct identifiers because Java names are case and
     * underscore sensitive. They hold 0x7f0a00e5, 0x7f0a00e6 and 0x7f0a00e7, so each resolves to a
     * different number.
     */
    public static final int appBar=0x7f0a00e5;
    public static final int app_bar=0x7f0a00e6;
    public static final int appbar=0x7f0a00e7;
    public static final int apply_promo_code=0x7f0a00e8;
    public static final int arrayseekbarpreference_seekbar=0x7f0a00e9;
    public static final int arrayseekbarpreference_value=0x7f0a00ea;
    public static final int asConfigured=0x7f0a00eb;
    public static final int ask_notifications=0x7f0a00ec;
    public static final int async=0x7f0a00ed;
    public static final int atTheLocationName_txt=0x7f0a00ee;
    public static final int author_group=0x7f0a00ef;
    public static final int author_image=0x7f0a00f0;
    public static final int author_name=0x7f0a00f1;
    public static final int auto=0x7f0a00f2;
    public static final int autoComplete=0x7f0a00f3;
    public static final int autoCompleteToEnd=0x7f0a00f4;
    public static final int autoCompleteToStart=0x7f0a00f5;
    public static final int automatic=0x7f0a00f6;
    public static final int availability=0x7f0a00f7;
    public static final int availabilityBox=0x7f0a00f8;
    public static final int availabilityImage=0x7f0a00f9;
    public static final int available_at=0x7f0a00fa;
    public static final int available_vintages=0x7f0a00fb;
    public static final int available_vintages_container=0x7f0a00fc;
    /**
     * The average_n group has an uneven layout. average_1 has only a _score companion, while
     * average_2 to average_5 each also have _text. As a result the stride between average_1 and
     * average_2 is 2 (0xfd to 0xff), but the later strides are 3 (0xff, 0x102, 0x105, 0x108).
     */
    public static final int average_1=0x7f0a00fd;
    public static final int average_1_score=0x7f0a00fe;
    public static final int average_2=0x7f0a00ff;
    public static final int average_2_score=0x7f0a0100;
    public static final int average_2_text=0x7f0a0101;
    public static final int average_3=0x7f0a0102;
    public static final int average_3_score=0x7f0a0103;
    public static final int average_3_text=0x7f0a0104;
    public static final int average_4=0x7f0a0105;
    public static final int average_4_score=0x7f0a0106;
    public static final int average_4_text=0x7f0a0107;
    public static final int average_5=0x7f0a0108;
    public static final int average_5_score=0x7f0a0109;
    public static final int average_5_text=0x7f0a010a;
    public static final int average_price=0x7f0a010b;
    public static final int average_price_container=0x7f0a010c;
    public static final int average_rating=0x7f0a010d;
    public static final int average_rating_star=0x7f0a010e;
    public static final int avg_price=0x7f0a010f;
    public static final int avg_price_group=0x7f0a0110;
    public static final int avg_price_label=0x7f0a0111;
    public static final int avg_price_title=0x7f0a0112;
    public static final int avg_price_val_textView=0x7f0a0113;
    public static final int avg_price_value=0x7f0a0114;
    public static final int avg_rating=0x7f0a0115;
    public static final int avg_rating_bar=0x7f0a0116;
    public static final int avg_rating_for_this=0x7f0a0117;
    public static final int avg_rating_txt=0x7f0a0118;
    public static final int avgprice_icon_imageview=0x7f0a0119;
    public static final int avgprice_textView=0x7f0a011a;
    public static final int avgrating_icon_imageview=0x7f0a011b;
    public static final int avgrating_textView=0x7f0a011c;
    public static final int back=0x7f0a011d;
    public static final int background=0x7f0a011e;
    public static final int backgroundScroll=0x7f0a011f;
    public static final int background_circle=0x7f0a0120;
    public static final int background_constraint_left=0x7f0a0121;
    public static final int background_constraint_right=0x7f0a0122;
    public static final int background_image=0x7f0a0123;
    public static final int background_image_group=0x7f0a0124;
    public static final int background_image_view=0x7f0a0125;
    public static final int bad_boy=0x7f0a0126;
    public static final int badge=0x7f0a0127;
    public static final int badge_added_date=0x7f0a0128;
    public static final int badge_description_textview=0x7f0a0129;
    public static final int badge_gradient=0x7f0a012a;
    public static final int badge_imageview=0x7f0a012b;
    public static final int badge_textview=0x7f0a012c;
    public static final int band_container=0x7f0a012d;
    public static final int band_offers_subscribe=0x7f0a012e;
    public static final int banner=0x7f0a012f;
    public static final int banners=0x7f0a0130;
    public static final int bar=0x7f0a0131;
    public static final int barrier=0x7f0a0132;
    public static final int barrier_description=0x7f0a0133;
    public static final int barrier_images=0x7f0a0134;
    public static final int based_on_user_reviews=0x7f0a0135;
    public static final int based_on_your_soltator_activity=0x7f0a0136;
    public static final int baseline=0x7f0a0137;
    public static final int bazooka=0x7f0a0138;
    public static final int before_price=0x7f0a0139;
    public static final int beginOnFirstDraw=0x7f0a013a;
    public static final int beginning=0x7f0a013b;
    public static final int best_of_winery_header=0x7f0a013c;
    public static final int best_of_winery_section=0x7f0a013d;
    public static final int bgView=0x7f0a013e;
    public static final int big_icon=0x7f0a013f;
    public static final int billing=0x7f0a0140;
    public static final int billing_address=0x7f0a0141;
    public static final int billing_address_heading=0x7f0a0142;
    public static final int billing_address_label=0x7f0a0143;
    public static final int billing_address_widget=0x7f0a0144;
    public static final int binder_switch=0x7f0a0145;
    public static final int bio=0x7f0a0146;
    public static final int blocking=0x7f0a0147;
    public static final int blue_arrow=0x7f0a0148;
    public static final int blur=0x7f0a0149;
    public static final int blur_constraint=0x7f0a014a;
    public static final int blurred_view=0x7f0a014b;
    public static final int bodied_value=0x7f0a014c;
    public static final int book_now=0x7f0a014d;
    public static final int bottle=0x7f0a014e;
    /**
     * Here the suffix does track the value. bottle_1 to bottle_6 are consecutive from 0x7f0a014f
     * to 0x7f0a0154, so bottle_1 + 5 equals bottle_6 in the values shown.
     */
    public static final int bottle_1=0x7f0a014f;
    public static final int bottle_2=0x7f0a0150;
    public static final int bottle_3=0x7f0a0151;
    public static final int bottle_4=0x7f0a0152;
    public static final int bottle_5=0x7f0a0153;
    public static final int bottle_6=0x7f0a0154;
    public static final int bottle_amount_text_view=0x7f0a0155;
    public static final int bottle_barrier=0x7f0a0156;
    public static final int bottle_bottom=0x7f0a0157;
    public static final int bottle_constraint=0x7f0a0158;
    public static final int bottle_count=0x7f0a0159;
    public static final int bottle_count_text_view=0x7f0a015a;
    public static final int bottle_image_view=0x7f0a015b;
    public static final int bottle_img=0x7f0a015c;
    public static final int bottle_type=0x7f0a015d;
    public static final int bottle_types=0x7f0a015e;
    public static final int bottle_usage=0x7f0a015f;
    public static final int bottle_volume=0x7f0a0160;
    public static final int bottle_warning_bubble=0x7f0a0161;
    public static final int bottles_added=0x7f0a0162;
    public static final int bottles_left_or_sold=0x7f0a0163;
    public static final int bottles_textview=0x7f0a0164;
    public static final int bottles_values_textview=0x7f0a0165;
    public static final int bottom=0x7f0a0166;
    public static final int bottom_bar=0x7f0a0167;
    public static final int bottom_barrier=0x7f0a0168;
    public static final int bottom_divider=0x7f0a0169;
    public static final int bottom_guideline=0x7f0a016a;
    public static final int bottom_layout=0x7f0a016b;
    public static final int bottom_margin=0x7f0a016c;
    public static final int bottom_mask=0x7f0a016d;
    public static final int bottom_overlay=0x7f0a016e;
    public static final int bottom_padding=0x7f0a016f;
    public static final int bottom_separator=0x7f0a0170;
    public static final int bottom_sheet=0x7f0a0171;
    public static final int bottom_sheet_container=0x7f0a0172;
    public static final int boughtat_icon_layout=0x7f0a0173;
    public static final int bounce=0x7f0a0174;
    public static final int box_count=0x7f0a0175;
    public static final int branch=0x7f0a0176;
    public static final int brand_icon=0x7f0a0177;
    public static final int brand_icon_container=0x7f0a0178;
    public static final int brand_logo=0x7f0a0179;
    public static final int brand_model=0x7f0a017a;
    public static final int browse_market=0x7f0a017b;
    public static final int browse_merchant=0x7f0a017c;
    public static final int browse_more_from_this_merchant=0x7f0a017d;
    public static final int browser_actions_header_text=0x7f0a017e;
    public static final int browser_actions_menu_item_icon=0x7f0a017f;
    public static final int browser_actions_menu_item_text=0x7f0a0180;
    public static final int browser_actions_menu_items=0x7f0a0181;
    public static final int browser_actions_menu_view=0x7f0a0182;
    public static final int bsb_edit_text=0x7f0a0183;
    public static final int bsb_text_input_layout=0x7f0a0184;
    public static final int btnCategory=0x7f0a0185;
    public static final int btnClearEmail=0x7f0a0186;
    public static final int btnClearFname=0x7f0a0187;
    public static final int btnClearLastname=0x7f0a0188;
    public static final int btnClearPassword=0x7f0a0189;
    public static final int btnFollow=0x7f0a018a;
    public static final int btnLocationOnMap=0x7f0a018b;
    public static final int btnOtherWines=0x7f0a018c;
    public static final int btnRedWines=0x7f0a018d;
    public static final int btnRetry=0x7f0a018e;
    public static final int btnWhiteWines=0x7f0a018f;
    public static final int bubble_mask=0x7f0a0190;
    public static final int bubbles=0x7f0a0191;
    public static final int button=0x7f0a0192;
    public static final int buttonPanel=0x7f0a0193;
    /**
     * button_0 and button_1 are consecutive, 0x7f0a0194 and 0x7f0a0195, and are unrelated to the
     * plain button constant at 0x7f0a0192.
     */
    public static final int button_0=0x7f0a0194;
    public static final int button_1=0x7f0a0195;
    public static final int button_url=0x7f0a0196;
    public static final int buttons_layout=0x7f0a0197;
    public static final int buy=0x7f0a0198;
    public static final int buy2=0x7f0a0199;
    public static final int buyButton=0x7f0a019a;
    public static final int buy_again_button=0x7f0a019b;
    public static final int buy_button=0x7f0a019c;
    public static final int buy_button_barrier=0x7f0a019d;
    public static final int buy_button_container=0x7f0a019e;
    public static final int buy_item_container=0x7f0a019f;
    public static final int buy_now=0x7f0a01a0;
    public static final int buy_with=0x7f0a01a1;
    public static final int buy_with_google=0x7f0a01a2;
    public static final int buying_option_header=0x7f0a01a3;
    public static final int by=0x7f0a01a4;
    public static final int ca_brand_zone=0x7f0a01a5;
    public static final int ca_challenge_zone=0x7f0a01a6;
    public static final int ca_information_zone=0x7f0a01a7;
    public static final int cache_measures=0x7f0a01a8;
    public static final int call_to_action_view=0x7f0a01a9;
    public static final int cameraCancelButton=0x7f0a01aa;
    public static final int cameraCaptureButton=0x7f0a01ab;
    public static final int cameraGalleryButton=0x7f0a01ac;
    public static final int cameraRetakeBtn=0x7f0a01ad;
    public static final int cameraRetakeImg=0x7f0a01ae;
    public static final int cameraUseButton=0x7f0a01af;
    public static final int camera_image=0x7f0a01b0;
    public static final int camera_preview=0x7f0a01b1;
    public static final int camerabtn_view_flipper=0x7f0a01b2;
    public static final int cancel=0x7f0a01b3;
    public static final int cancel_action=0x7f0a01b4;
    public static final int cancel_button=0x7f0a01b5;
    public static final int cancel_membership=0x7f0a01b6;
    public static final int capture=0x7f0a01b7;
    public static final int capture_pager=0x7f0a01b8;
    public static final int card=0x7f0a01b9;
    public static final int cardView=0x7f0a01ba;
    public static final int card_brand_view=0x7f0a01bb;
    public static final int card_cvc=0x7f0a01bc;
    public static final int card_info=0x7f0a01bd;
    public static final int card_information_container=0x7f0a01be;
    public static final int card_items=0x7f0a01bf;
    public static final int card_loading=0x7f0a01c0;
    public static final int card_month_year=0x7f0a01c1;
    public static final int card_multiline_widget=0x7f0a01c2;
    public static final int card_number=0x7f0a01c3;
    public static final int card_number_edit_text=0x7f0a01c4;
    public static final int card_number_text_input_layout=0x7f0a01c5;
    public static final int card_view=0x7f0a01c6;
    public static final int cardview=0x7f0a01c7;
    public static final int cart_id=0x7f0a01c8;
    public static final int cart_image=0x7f0a01c9;
    public static final int cart_info=0x7f0a01ca;
    public static final int cart_items_total=0x7f0a01cb;
    public static final int cart_logo=0x7f0a01cc;
    public static final int cart_summary=0x7f0a01cd;
    public static final int cart_summary_container=0x7f0a01ce;
    public static final int cart_total_savings=0x7f0a01cf;
    public static final int cart_wine_count=0x7f0a01d0;
    public static final int carts_info=0x7f0a01d1;
    public static final int carts_recycler_view=0x7f0a01d2;
    public static final int case_created_view=0x7f0a01d3;
    public static final int case_feed_container=0x7f0a01d4;
    public static final int case_feed_input_footer=0x7f0a01d5;
    public static final int case_feed_view=0x7f0a01d6;
    public static final int case_generic_error_message=0x7f0a01d7;
    public static final int case_generic_error_title=0x7f0a01d8;
    public static final int case_generic_error_view=0x7f0a01d9;
    public static final int case_image=0x7f0a01da;
    public static final int case_layout_container=0x7f0a01db;
    public static final int case_layout_frame=0x7f0a01dc;
    public static final int case_list_empty_view=0x7f0a01dd;
    public static final int case_list_recycler=0x7f0a01de;
    public static final int case_list_swipe_refresh=0x7f0a01df;
    public static final int case_list_view=0x7f0a01e0;
    public static final int case_message=0x7f0a01e1;
    public static final int case_network_error_view=0x7f0a01e2;
    public static final int case_publisher_view=0x7f0a01e3;
    public static final int case_subject=0x7f0a01e4;
    public static final int case_time=0x7f0a01e5;
    public static final int cases_created_success_image=0x7f0a01e6;
    public static final int cash=0x7f0a01e7;
    public static final int category=0x7f0a01e8;
    public static final int cellar=0x7f0a01e9;
    public static final int cellar_add=0x7f0a01ea;
    public static final int cellar_container=0x7f0a01eb;
    public static final int cellar_count=0x7f0a01ec;
    public static final int cellar_count_textView=0x7f0a01ed;
    public static final int cellar_remove=0x7f0a01ee;
    public static final int census_headline=0x7f0a01ef;
    public static final int census_negative_button=0x7f0a01f0;
    public static final int census_positive_button=0x7f0a01f1;
    public static final int census_text=0x7f0a01f2;
    public static final int center=0x7f0a01f3;
    public static final int center_circle=0x7f0a01f4;
    public static final int center_horizontal=0x7f0a01f5;
    public static final int center_layout=0x7f0a01f6;
    public static final int center_vertical=0x7f0a01f7;
    public static final int center_view=0x7f0a01f8;
    public static final int centered_similar_wine_title=0x7f0a01f9;
    public static final int chain=0x7f0a01fa;
    public static final int chains=0x7f0a01fb;
    public static final int challenge_info=0x7f0a01fc;
    public static final int challenges_completed=0x7f0a01fd;
    public static final int challenges_remaining_template=0x7f0a01fe;
    public static final int change=0x7f0a01ff;
    public static final int change_email=0x7f0a0200;
    public static final int change_email_group=0x7f0a0201;
    public static final int change_filter_selection=0x7f0a0202;
    public static final int change_password_description=0x7f0a0203;
    public static final int change_selection=0x7f0a0204;
    public static final int change_winery=0x7f0a0205;
    public static final int chapter_locked_image_view=0x7f0a0206;
    public static final int chapter_number=0x7f0a0207;
    /**
     * characters_left (0x7f0a0208), charaters_left (0x7f0a0209) and charaters_textview
     * (0x7f0a020a) are three separate constants. Code must use the exact name that the other side
     * was built with.
     */
    public static final int characters_left=0x7f0a0208;
    public static final int charaters_left=0x7f0a0209;
    public static final int charaters_textview=0x7f0a020a;
    public static final int chat_banner_container=0x7f0a020b;
    public static final int chat_bot_footer_menu_collapse_button=0x7f0a020c;
    public static final int chat_bottom_sheet_menu=0x7f0a020d;
    public static final int chat_connection_banner=0x7f0a020e;
    public static final int chat_end_session_cancel=0x7f0a020f;
    public static final int chat_end_session_message=0x7f0a0210;
    public static final int chat_end_session_positive=0x7f0a0211;
    public static final int chat_end_session_title=0x7f0a0212;
    public static final int chat_feed_agent_name=0x7f0a0213;
    public static final int chat_feed_input_footer=0x7f0a0214;
    public static final int chat_fullscreen_connecting=0x7f0a0215;
    public static final int chat_fullscreen_disconnected=0x7f0a0216;
    public static final int chat_fullscreen_error=0x7f0a0217;
    public static final int chat_fullscreen_network_error=0x7f0a0218;
    public static final int chat_fullscreen_queued=0x7f0a0219;
    public static final int chat_fullscreen_queued_text_description=0x7f0a021a;
    public static final int chat_fullscreen_queued_text_number=0x7f0a021b;
    public static final int chat_fullscreen_queued_text_title=0x7f0a021c;
    public static final int chat_image_source_icon=0x7f0a021d;
    public static final int chat_image_source_label=0x7f0a021e;
    public static final int chat_menu_button_holder=0x7f0a021f;
    public static final int chat_menu_footer_space=0x7f0a0220;
    public static final int chat_menu_header_text=0x7f0a0221;
    public static final int chat_menu_item_container=0x7f0a0222;
    public static final int chat_message_feed=0x7f0a0223;
    public static final int chat_minimized_agent_avatar=0x7f0a0224;
    public static final int chat_minimized_agent_message_indicator=0x7f0a0225;
    public static final int chat_minimized_agent_name=0x7f0a0226;
    public static final int chat_minimized_connecting_image=0x7f0a0227;
    public static final int chat_minimized_connecting_text=0x7f0a0228;
    public static final int chat_minimized_message_counter=0x7f0a0229;
    public static final int chat_minimized_post_session_image=0x7f0a022a;
    public static final int chat_minimized_post_session_text=0x7f0a022b;
    public static final int chat_minimized_queued_counter_text=0x7f0a022c;
    public static final int chat_minimized_queued_text=0x7f0a022d;
    public static final int chat_privacy_warning=0x7f0a022e;
    public static final int chat_privacy_warning_icon=0x7f0a022f;
    public static final int chat_privacy_warning_text=0x7f0a0230;
    public static final int chat_resume_error=0x7f0a0231;
    public static final int chat_toolbar_minimize=0x7f0a0232;
    public static final int chatbot_transfer_cancel_button=0x7f0a0233;
    public static final int chatbot_transfer_no_agents_available_text=0x7f0a0234;
    public static final int chatbot_transfer_waiting_indicator_container=0x7f0a0235;
    public static final int checkBox_email=0x7f0a0236;
    public static final int checkBox_fb=0x7f0a0237;
    public static final int checkBox_google=0x7f0a0238;
    public static final int checkBox_instagram=0x7f0a0239;
    public static final int checkBox_twitter=0x7f0a023a;
    public static final int checkFab=0x7f0a023b;
    public static final int check_cart=0x7f0a023c;
    public static final int check_icon=0x7f0a023d;
    public static final int checkbox=0x7f0a023e;
    public static final int checked=0x7f0a023f;
    public static final int checked_mark=0x7f0a0240;
    public static final int checkmark=0x7f0a0241;
    public static final int checkout=0x7f0a0242;
    public static final int chevron=0x7f0a0243;
    public static final int chip=0x7f0a0244;
    /**
     * chip1 to chip3 run from 0x7f0a0245 to 0x7f0a0247, directly after chip at 0x7f0a0244, so chip
     * + n gives chipN for n from 1 to 3.
     */
    public static final int chip1=0x7f0a0245;
    public static final int chip2=0x7f0a0246;
    public static final int chip3=0x7f0a0247;
    public static final int chip_group=0x7f0a0248;
    public static final int chip_group_stardust=0x7f0a0249;
    public static final int choose_a_location_txt=0x7f0a024a;
    public static final int choose_delivery_instruction=0x7f0a024b;
    public static final int chronometer=0x7f0a024c;
    public static final int circle=0x7f0a024d;
    public static final int circular_progress_indicator=0x7f0a024e;
    public static final int city=0x7f0a024f;
    public static final int city_til=0x7f0a0250;
    public static final int clamp=0x7f0a0251;
    public static final int classic=0x7f0a0252;
    public static final int clear=0x7f0a0253;
    public static final int clear_all=0x7f0a0254;
    public static final int clear_all_filters=0x7f0a0255;
    public static final int clear_text=0x7f0a0256;
    public static final int click_capture=0x7f0a0257;
    public static final int clickable_container=0x7f0a0258;
    public static final int clickable_view=0x7f0a0259;
    public static final int clickable_view_2=0x7f0a025a;
    public static final int clip_horizontal=0x7f0a025b;
    public static final int clip_vertical=0x7f0a025c;
    public static final int close=0x7f0a025d;
    public static final int close_cross=0x7f0a025e;
    public static final int closest=0x7f0a025f;
    public static final int club=0x7f0a0260;
    public static final int collaps_box=0x7f0a0261;
    public static final int collapseActionView=0x7f0a0262;
    public static final int collapsing=0x7f0a0263;
    public static final int collapsing_toolbar=0x7f0a0264;
    public static final int color_picker_container=0x7f0a0265;
    public static final int column=0x7f0a0266;
    public static final int column_reverse=0x7f0a0267;
    public static final int com_facebook_body_frame=0x7f0a0268;
    public static final int com_facebook_button_xout=0x7f0a0269;
    public static final int com_facebook_device_auth_instructions=0x7f0a026a;
    public static final int com_facebook_fragment_container=0x7f0a026b;
    public static final int com_facebook_login_fragment_progress_bar=0x7f0a026c;
    public static final int com_facebook_smart_instructions_0=0x7f0a026d;
    public static final int com_facebook_smart_instructions_or=0x7f0a026e;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f0a026f;
    public static final int com_facebook_tooltip_bubble_view_text_body=0x7f0a0270;
    public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f0a0271;
    public static final int com_mixpanel_android_button_exit_wrapper=0x7f0a0272;
    public static final int com_mixpanel_android_image_close=0x7f0a0273;
    public static final int com_mixpanel_android_notification_bottom_wrapper=0x7f0a0274;
    public static final int com_mixpanel_android_notification_button=0x7f0a0275;
    public static final int com_mixpanel_android_notification_gradient=0x7f0a0276;
    public static final int com_mixpanel_android_notification_image=0x7f0a0277;
    public static final int com_mixpanel_android_notification_second_button=0x7f0a0278;
    public static final int com_mixpanel_android_notification_subtext=0x7f0a0279;
    public static final int com_mixpanel_android_notification_title=0x7f0a027a;
    public static final int coming_soon=0x7f0a027b;
    public static final int coming_soon_barrier=0x7f0a027c;
    public static final int coming_soon_description=0x7f0a027d;
    public static final int coming_soon_votes=0x7f0a027e;
    public static final int comment=0x7f0a027f;
    public static final int comment_clickable_section=0x7f0a0280;
    public static final int comment_container=0x7f0a0281;
    public static final int comment_lay=0x7f0a0282;
    public static final int comment_lay1=0x7f0a0283;
    public static final int comment_section=0x7f0a0284;
    public static final int comment_txt=0x7f0a0285;
    public static final int comments=0x7f0a0286;
    public static final int common_box_images=0x7f0a0287;
    public static final int common_minview_close=0x7f0a0288;
    public static final int common_minview_content=0x7f0a0289;
    public static final int company=0x7f0a028a;
    public static final int company_til=0x7f0a028b;
    public static final int compare=0x7f0a028c;
    public static final int compare_text=0x7f0a028d;
    public static final int completed_adventures_recycler_view=0x7f0a028e;
    public static final int conditions_message=0x7f0a028f;
    public static final int confetti_container=0x7f0a0290;
    public static final int confirm=0x7f0a0291;
    public static final int confirm_button=0x7f0a0292;
    public static final int confirmation=0x7f0a0293;
    public static final int confirmation_code=0x7f0a0294;
    public static final int confirmed_icon=0x7f0a0295;
    public static final int confirming_icon=0x7f0a0296;
    public static final int connector_bottom=0x7f0a0297;
    public static final int connector_top=0x7f0a0298;
    public static final int constraintLayoutForPassword=0x7f0a0299;
    public static final int contact=0x7f0a029a;
    public static final int contact_soltator=0x7f0a029b;
    public static final int container=0x7f0a029c;
    public static final int containerStyle=0x7f0a029d;
    public static final int container_billing=0x7f0a029e;
    public static final int container_credit_card=0x7f0a029f;
    public static final int container_cvc=0x7f0a02a0;
    public static final int container_error_fields=0x7f0a02a1;
    public static final int container_existing_credit_card=0x7f0a02a2;
    public static final int container_month_year=0x7f0a02a3;
    public static final int container_payment_address=0x7f0a02a4;
    public static final int container_same_as_delivery_address=0x7f0a02a5;
    public static final int container_shipping=0x7f0a02a6;
    public static final int content=0x7f0a02a7;
    public static final int contentPanel=0x7f0a02a8;
    public static final int contentView=0x7f0a02a9;
    public static final int content_container=0x7f0a02aa;
    public static final int content_delivery_payment=0x7f0a02ab;
    public static final int content_delivery_payment_container=0x7f0a02ac;
    public static final int content_frame=0x7f0a02ad;
    public static final int content_loading=0x7f0a02ae;
    public static final int content_merchant_section=0x7f0a02af;
    public static final int context_divider=0x7f0a02b0;
    public static final int context_img=0x7f0a02b1;
    public static final int context_message=0x7f0a02b2;
    public static final int continue_button=0x7f0a02b3;
    public static final int continue_container=0x7f0a02b4;
    public static final int continue_flow=0x7f0a02b5;
    public static final int continue_reading=0x7f0a02b6;
    public static final int continue_shopping=0x7f0a02b7;
    public static final int continue_view=0x7f0a02b8;
    public static final int continue_wine_adventure=0x7f0a02b9;
    public static final int continue_with_email=0x7f0a02ba;
    public static final int continue_with_facebook=0x7f0a02bb;
    public static final int continue_with_google=0x7f0a02bc;
    public static final int continue_with_this_address=0x7f0a02bd;
    public static final int continue_without_account=0x7f0a02be;
    public static final int continue_your_wine_adventure=0x7f0a02bf;
    public static final int controls_shadow=0x7f0a02c0;
    public static final int controls_wrapper=0x7f0a02c1;
    public static final int coordinator=0x7f0a02c2;
    public static final int coordinator_layout=0x7f0a02c3;
    public static final int copy_link=0x7f0a02c4;
    public static final int copy_text=0x7f0a02c5;
    public static final int cornerView=0x7f0a02c6;
    public static final int cos=0x7f0a02c7;
    public static final int count=0x7f0a02c8;
    public static final int count_txt=0x7f0a02c9;
    public static final int country=0x7f0a02ca;
    public static final int country_autocomplete=0x7f0a02cb;
    public static final int country_autocomplete_aaw=0x7f0a02cc;
    public static final int country_container=0x7f0a02cd;
    public static final int country_flag=0x7f0a02ce;
    public static final int country_icon_imageview=0x7f0a02cf;
    public static final int country_region_text=0x7f0a02d0;
    public static final int country_text_input_layout=0x7f0a02d1;
    public static final int country_til=0x7f0a02d2;
    public static final int country_type_container=0x7f0a02d3;
    public static final int county=0x7f0a02d4;
    public static final int county_til=0x7f0a02d5;
    public static final int coupon_email=0x7f0a02d6;
    public static final int create_a_free_account=0x7f0a02d7;
    public static final int create_case_button=0x7f0a02d8;
    public static final int create_free_account=0x7f0a02d9;
    public static final int created=0x7f0a02da;
    /**
     * credit_card (0x7f0a02db) and creditcard (0x7f0a02e1) are different constants.
     * existing_credit_card (0x7f0a03b9) is a third, unrelated value.
     */
    public static final int credit_card=0x7f0a02db;
    public static final int credit_card_container=0x7f0a02dc;
    public static final int credit_card_info=0x7f0a02dd;
    public static final int credit_card_til=0x7f0a02de;
    public static final int credit_card_type=0x7f0a02df;
    public static final int credit_card_view=0x7f0a02e0;
    public static final int creditcard=0x7f0a02e1;
    public static final int critic_competition=0x7f0a02e2;
    public static final int critic_image=0x7f0a02e3;
    public static final int critic_item=0x7f0a02e4;
    public static final int critic_name=0x7f0a02e5;
    public static final int critic_points=0x7f0a02e6;
    public static final int critic_rating_glasses=0x7f0a02e7;
    public static final int critic_rating_stars=0x7f0a02e8;
    public static final int critic_reviewer=0x7f0a02e9;
    public static final int critics=0x7f0a02ea;
    public static final int cross=0x7f0a02eb;
    public static final int currentRemote=0x7f0a02ec;
    public static final int current_photo=0x7f0a02ed;
    public static final int curve_image_view=0x7f0a02ee;
    public static final int curved_offers_band=0x7f0a02ef;
    public static final int custom=0x7f0a02f0;
    public static final int customPanel=0x7f0a02f1;
    public static final int custom_edit_text=0x7f0a02f2;
    public static final int custom_edit_text_2=0x7f0a02f3;
    public static final int custom_edit_text_3=0x7f0a02f4;
    public static final int cut=0x7f0a02f5;
    public static final int cvc=0x7f0a02f6;
    public static final int cvc_edit_text=0x7f0a02f7;
    public static final int cvc_text_input_layout=0x7f0a02f8;
    public static final int czv_entry_view=0x7f0a02f9;
    public static final int czv_header=0x7f0a02fa;
    public static final int czv_info=0x7f0a02fb;
    public static final int czv_resend_button=0x7f0a02fc;
    public static final int czv_submit_button=0x7f0a02fd;
    public static final int czv_whitelist_no_button=0x7f0a02fe;
    public static final int czv_whitelist_radio_group=0x7f0a02ff;
    public static final int czv_whitelist_yes_button=0x7f0a0300;
    public static final int czv_whitelisting_label=0x7f0a0301;
    public static final int dark=0x7f0a0302;
    public static final int darkGuidBottomView=0x7f0a0303;
    public static final int dark_overlay=0x7f0a0304;
    public static final int darkpopup_closebtn=0x7f0a0305;
    public static final int darkpopuplayout=0x7f0a0306;
    public static final int date=0x7f0a0307;
    public static final int date_picker_actions=0x7f0a0308;
    public static final int date_place=0x7f0a0309;
    public static final int date_textview=0x7f0a030a;
    public static final int date_value_textview=0x7f0a030b;
    public static final int datetime_txt=0x7f0a030c;
    public static final int days_ago=0x7f0a030d;
    public static final int deal=0x7f0a030e;
    public static final int deal_badge=0x7f0a030f;
    public static final int deal_save_label=0x7f0a0310;
    public static final int deal_save_percentage=0x7f0a0311;
    public static final int debug_info=0x7f0a0312;
    public static final int decelerate=0x7f0a0313;
    public static final int decelerateAndComplete=0x7f0a0314;
    public static final int decor_content_parent=0x7f0a0315;
    public static final int default_activity_button=0x7f0a0316;
    public static final int default_options=0x7f0a0317;
    public static final int delete=0x7f0a0318;
    public static final int delete_cart=0x7f0a0319;
    public static final int delete_entry_textview=0x7f0a031a;
    public static final int deliver_to=0x7f0a031b;
    public static final int delivery_address_info=0x7f0a031c;
    public static final int delivery_and_payment_heading=0x7f0a031d;
    public static final int delivery_icon=0x7f0a031e;
    public static final int delivery_info=0x7f0a031f;
    public static final int delivery_instructions=0x7f0a0320;
    public static final int delivery_instructions_value=0x7f0a0321;
    public static final int delivery_intermediate=0x7f0a0322;
    public static final int deltaRelative=0x7f0a0323;
    public static final int demote_common_words=0x7f0a0324;
    public static final int demote_rfc822_hostnames=0x7f0a0325;
    public static final int dependency_explanation=0x7f0a0326;
    public static final int dependency_ordering=0x7f0a0327;
    public static final int desc_text=0x7f0a0328;
    public static final int description=0x7f0a0329;
    public static final int description_container=0x7f0a032a;
    public static final int description_group=0x7f0a032b;
    public static final int design_bottom_sheet=0x7f0a032c;
    public static final int design_menu_item_action_area=0x7f0a032d;
    public static final int design_menu_item_action_area_stub=0x7f0a032e;
    public static final int design_menu_item_text=0x7f0a032f;
    public static final int design_navigation_view=0x7f0a0330;
    public static final int detail=0x7f0a0331;
    public static final int detail_container=0x7f0a0332;
    public static final int detailed_cart_items_divider=0x7f0a0333;
    public static final int detailed_cart_items_recycler_view=0x7f0a0334;
    public static final int details=0x7f0a0335;
    public static final int device_address=0x7f0a0336;
    public static final int device_name=0x7f0a0337;
    public static final int dialog_button=0x7f0a0338;
    public static final int dimensions=0x7f0a0339;
    public static final int ding=0x7f0a033a;
    public static final int direct=0x7f0a033b;
    public static final int disableHome=0x7f0a033c;
    public static final int disablePostScroll=0x7f0a033d;
    public static final int disableScroll=0x7f0a033e;
    public static final int discount_badge_aligner=0x7f0a033f;
    public static final int discount_badge_container=0x7f0a0340;
    public static final int discount_expired=0x7f0a0341;
    public static final int discount_from=0x7f0a0342;
    public static final int discount_from_price=0x7f0a0343;
    public static final int discount_percentage=0x7f0a0344;
    public static final int discount_ribbon=0x7f0a0345;
    public static final int discount_save=0x7f0a0346;
    public static final int discount_text_container=0x7f0a0347;
    public static final int discover_something_new=0x7f0a0348;
    public static final int dislike=0x7f0a0349;
    public static final int dismiss=0x7f0a034a;
    public static final int display_always=0x7f0a034b;
    public static final int divider=0x7f0a034c;
    /**
     * divider1 to divider8 are consecutive from 0x7f0a034d to 0x7f0a0354. divider_1 to divider_5
     * form a separate run from 0x7f0a0356 to 0x7f0a035a, with dividerForRelatedStyles at
     * 0x7f0a0355 between the two runs. So divider1 and divider_1 never compare equal.
     */
    public static final int divider1=0x7f0a034d;
    public static final int divider2=0x7f0a034e;
    public static final int divider3=0x7f0a034f;
    public static final int divider4=0x7f0a0350;
    public static final int divider5=0x7f0a0351;
    public static final int divider6=0x7f0a0352;
    public static final int divider7=0x7f0a0353;
    public static final int divider8=0x7f0a0354;
    public static final int dividerForRelatedStyles=0x7f0a0355;
    public static final int divider_1=0x7f0a0356;
    public static final int divider_2=0x7f0a0357;
    public static final int divider_3=0x7f0a0358;
    public static final int divider_4=0x7f0a0359;
    public static final int divider_5=0x7f0a035a;
    public static final int divider_bottles_left_or_sold_and_offer_discount_from=0x7f0a035b;
    public static final int divider_price_agent_buy_button=0x7f0a035c;
    public static final int divider_price_agent_low_inventory_count=0x7f0a035d;
    public static final int donate_with=0x7f0a035e;
    public static final int donate_with_google=0x7f0a035f;
    public static final int done=0x7f0a0360;
    public static final int down=0x7f0a0361;
    public static final int dragDown=0x7f0a0362;
    public static final int dragEnd=0x7f0a0363;
    public static final int dragLeft=0x7f0a0364;
    public static final int dragRight=0x7f0a0365;
    public static final int dragStart=0x7f0a0366;
    public static final int dragUp=0x7f0a0367;
    public static final int drag_handle_background=0x7f0a0368;
    public static final int drag_handle_bar=0x7f0a0369;
    public static final int drag_handle_group=0x7f0a036a;
    public static final int drag_handle_shadow=0x7f0a036b;
    public static final int dringkingWindowText=0x7f0a036c;
    public static final int drink_textview=0x7f0a036d;
    public static final int drop_shadow=0x7f0a036e;
    public static final int dropdown_menu=0x7f0a036f;
    public static final int dummy=0x7f0a0370;
    public static final int dummy_image_view=0x7f0a0371;
    public static final int dummy_preview=0x7f0a0372;
    public static final int torratorLogo=0x7f0a0373;
    public static final int dyscanview=0x7f0a0374;
    public static final int easeIn=0x7f0a0375;
    public static final int easeInOut=0x7f0a0376;
    public static final int easeOut=0x7f0a0377;
    public static final int edit=0x7f0a0378;
    public static final int editText_input=0x7f0a0379;
    public static final int editWine_listView=0x7f0a037a;
    public static final int edit_address=0x7f0a037b;
    public static final int edit_card=0x7f0a037c;
    public static final int edit_comment=0x7f0a037d;
    public static final int edit_comment_txt=0x7f0a037e;
    public static final int edit_delivery_address=0x7f0a037f;
    public static final int edit_payment_details=0x7f0a0380;
    public static final int edit_query=0x7f0a0381;
    public static final int edit_text=0x7f0a0382;
    public static final int edit_text_search=0x7f0a0383;
    public static final int editor_at_soltator=0x7f0a0384;
    public static final int editor_name=0x7f0a0385;
    public static final int editor_note=0x7f0a0386;
    public static final int editor_pick_text=0x7f0a0387;
    public static final int editorial_image=0x7f0a0388;
    public static final int editors_pick_image=0x7f0a0389;
    public static final int edtAddressUrl=0x7f0a038a;
    public static final int edtComments=0x7f0a038b;
    public static final int edtEmail=0x7f0a038c;
    public static final int edtEmailValue=0x7f0a038d;
    public static final int edtName=0x7f0a038e;
    public static final int edtPassword=0x7f0a038f;
    public static final int edtPrice=0x7f0a0390;
    public static final int edtShareToTwitter=0x7f0a0391;
    public static final int edtUserEmail=0x7f0a0392;
    public static final int edtUserName=0x7f0a0393;
    public static final int edtUserSurname=0x7f0a0394;
    public static final int email=0x7f0a0395;
    public static final int emailRegistration_Layout=0x7f0a0396;
    public static final int email_edit_text=0x7f0a0397;
    public static final int email_error=0x7f0a0398;
    public static final int email_group=0x7f0a0399;
    public static final int email_layout=0x7f0a039a;
    public static final int email_text_input_layout=0x7f0a039b;
    public static final int email_til=0x7f0a039c;
    public static final int emptyLayout=0x7f0a039d;
    public static final int empty_cart_image=0x7f0a039e;
    public static final int empty_headline=0x7f0a039f;
    public static final int empty_message=0x7f0a03a0;
    public static final int enable_notifications=0x7f0a03a1;
    public static final int end=0x7f0a03a2;
    public static final int end_padder=0x7f0a03a3;
    public static final int end_value=0x7f0a03a4;
    public static final int enterAlways=0x7f0a03a5;
    public static final int enterAlwaysCollapsed=0x7f0a03a6;
    public static final int enter_address=0x7f0a03a7;
    public static final int enter_promo_code_frame=0x7f0a03a8;
    public static final int envelope_back=0x7f0a03a9;
    public static final int envelope_front=0x7f0a03aa;
    public static final int equals=0x7f0a03ab;
    public static final int error=0x7f0a03ac;
    public static final int error_message=0x7f0a03ad;
    public static final int et_address_line_one_aaw=0x7f0a03ae;
    public static final int et_address_line_two_aaw=0x7f0a03af;
    public static final int et_card_number=0x7f0a03b0;
    public static final int et_city_aaw=0x7f0a03b1;
    public static final int et_cvc=0x7f0a03b2;
    public static final int et_expiry=0x7f0a03b3;
    public static final int et_name_aaw=0x7f0a03b4;
    public static final int et_phone_number_aaw=0x7f0a03b5;
    public static final int et_postal_code=0x7f0a03b6;
    public static final int et_postal_code_aaw=0x7f0a03b7;
    public static final int et_state_aaw=0x7f0a03b8;
    public static final int existing_credit_card=0x7f0a03b9;
    public static final int existing_credit_card_til=0x7f0a03ba;
    public static final int existing_credit_card_type=0x7f0a03bb;
    public static final int existing_credit_card_view=0x7f0a03bc;
    public static final int existing_month=0x7f0a03bd;
    public static final int existing_month_til=0x7f0a03be;
    public static final int existing_year=0x7f0a03bf;
    public static final int existing_year_til=0x7f0a03c0;
    public static final int exitUntilCollapsed=0x7f0a03c1;
    public static final int expEmptyProgress=0x7f0a03c2;
    public static final int expand_activities_button=0x7f0a03c3;
    public static final int expand_arrow=0x7f0a03c4;
    public static final int expand_container=0x7f0a03c5;
    public static final int expand_label=0x7f0a03c6;
    public static final int expand_text = 0x7f0a03c7;
    public static final int expanded_menu = 0x7f0a03c8;
    /**
     * expert1 to expert3 are consecutive from 0x7f0a03c9 to 0x7f0a03cb. expertInitials without a
     * suffix is 0x7f0a03cc and is followed by expertInitials1 to expertInitials3, and expertPoints
     * follows the same pattern. The unsuffixed name is therefore its own value, not an alias for
     * the _1 entry.
     */
    public static final int expert1 = 0x7f0a03c9;
    public static final int expert2 = 0x7f0a03ca;
    public static final int expert3 = 0x7f0a03cb;
    public static final int expertInitials = 0x7f0a03cc;
    public static final int expertInitials1 = 0x7f0a03cd;
    public static final int expertInitials2 = 0x7f0a03ce;
    public static final int expertInitials3 = 0x7f0a03cf;
    public static final int expertPoints = 0x7f0a03d0;
    public static final int expertPoints1 = 0x7f0a03d1;
    public static final int expertPoints2 = 0x7f0a03d2;
    public static final int expertPoints3 = 0x7f0a03d3;
    public static final int expertReviewsLayout = 0x7f0a03d4;
    public static final int expert_designation = 0x7f0a03d5;
    public static final int expert_divider = 0x7f0a03d6;
    public static final int expert_image = 0x7f0a03d7;
    public static final int expert_intial_text = 0x7f0a03d8;
    public static final int expert_items = 0x7f0a03d9;
    public static final int expert_name = 0x7f0a03da;
    public static final int expert_name_and_designation = 0x7f0a03db;
    public static final int expert_picture = 0x7f0a03dc;
    public static final int expert_rating_name = 0x7f0a03dd;
    public static final int expert_rating_points = 0x7f0a03de;
    public static final int expert_ratings = 0x7f0a03df;
    public static final int expert_ratings_container = 0x7f0a03e0;
    public static final int expert_text = 0x7f0a03e1;
    public static final int expert_title = 0x7f0a03e2;
    public static final int expiry_date_edit_text = 0x7f0a03e3;
    public static final int expiry_date_text_input_layout = 0x7f0a03e4;
    public static final int explain_text = 0x7f0a03e5;
    public static final int explain_title = 0x7f0a03e6;
    public static final int explore_band_recycler_view = 0x7f0a03e7;
    public static final int explore_barrier = 0x7f0a03e8;
    public static final int explore_description = 0x7f0a03e9;
    public static final int explore_image = 0x7f0a03ea;
    public static final int explore_recycler_view = 0x7f0a03eb;
    public static final int explore_see_all = 0x7f0a03ec;
    public static final int explore_title = 0x7f0a03ed;
    public static final int extended_info = 0x7f0a03ee;
    public static final int extended_info_container = 0x7f0a03ef;
    public static final int external_shop_message = 0x7f0a03f0;
    public static final int extra = 0x7f0a03f1;
    public static final int extra_bottles_text_view = 0x7f0a03f2;
    public static final int extra_info = 0x7f0a03f3;
    public static final int extra_space = 0x7f0a03f4;
    public static final int extract = 0x7f0a03f5;
    public static final int extras_container = 0x7f0a03f6;
    public static final int fab = 0x7f0a03f7;
    public static final int fab_add = 0x7f0a03f8;
    public static final int fab_add_a_rating = 0x7f0a03f9;
    public static final int fab_add_friends = 0x7f0a03fa;
    public static final int fab_container = 0x7f0a03fb;
    public static final int fab_label = 0x7f0a03fc;
    public static final int fab_winelist = 0x7f0a03fd;
    public static final int facebook = 0x7f0a03fe;
    public static final int facet = 0x7f0a03ff;
    public static final int facet_show = 0x7f0a0400;
    public static final int facts = 0x7f0a0401;
    public static final int fade = 0x7f0a0402;
    public static final int fancy_price2 = 0x7f0a0403;
    public static final int fancy_price3 = 0x7f0a0404;
    public static final int fancy_rating_container = 0x7f0a0405;
    public static final int fbRegistration_Layout = 0x7f0a0406;
    public static final int featured = 0x7f0a0407;
    public static final int featured_ImageView = 0x7f0a0408;
    public static final int featured_followers_txt = 0x7f0a0409;
    public static final int featured_icon_img = 0x7f0a040a;
    public static final int featured_image_view = 0x7f0a040b;
    public static final int featured_topList_card_layout = 0x7f0a040c;
    public static final int featured_topList_heading_textview = 0x7f0a040d;
    public static final int featured_topList_rankType_text = 0x7f0a040e;
    public static final int featured_topList_rank_text = 0x7f0a040f;
    public static final int featured_topList_rankedtxt_textview = 0x7f0a0410;
    public static final int feed = 0x7f0a0411;
    public static final int feed_tab = 0x7f0a0412;
    public static final int feed_userRated_collapsedView_buyImage = 0x7f0a0413;
    public static final int feed_userRated_collapsedView_ratingbar = 0x7f0a0414;
    public static final int feed_userRated_collapsedView_wineName_txt = 0x7f0a0415;
    public static final int feed_userRated_collapsedView_wineryName_txt = 0x7f0a0416;
    public static final int feedback = 0x7f0a0417;
    public static final int feedback_barrier = 0x7f0a0418;
    public static final int feedback_container = 0x7f0a0419;
    public static final int fetching_checkout_price_data = 0x7f0a041a;
    public static final int fill = 0x7f0a041b;
    public static final int fill_horizontal = 0x7f0a041c;
    public static final int fill_vertical = 0x7f0a041d;
    public static final int filled = 0x7f0a041e;
    public static final int fillin_text = 0x7f0a041f;
    public static final int fillyourprofile = 0x7f0a0420;
    public static final int filter_buttons = 0x7f0a0421;
    public static final int filter_image = 0x7f0a0422;
    public static final int filter_picker = 0x7f0a0423;
    public static final int filter_tabs = 0x7f0a0424;
    public static final int filter_title = 0x7f0a0425;
    public static final int find_friends = 0x7f0a0426;
    public static final int find_my_location = 0x7f0a0427;
    public static final int find_my_location_image = 0x7f0a0428;
    public static final int find_the_best_wines = 0x7f0a0429;
    public static final int find_the_best_wines_container = 0x7f0a042a;
    public static final int find_wine = 0x7f0a042b;
    public static final int find_wines = 0x7f0a042c;
    public static final int firebase_database = 0x7f0a042d;
    public static final int first_scan = 0x7f0a042e;
    public static final int fitToContents = 0x7f0a042f;
    public static final int fixed = 0x7f0a0430;
    public static final int flag = 0x7f0a0431;
    public static final int flag_region_country = 0x7f0a0432;
    public static final int flash = 0x7f0a0433;
    public static final int flash_button = 0x7f0a0434;
    public static final int flavor_text = 0x7f0a0435;
    public static final int flex_end = 0x7f0a0436;
    public static final int flex_start = 0x7f0a0437;
    public static final int flip = 0x7f0a0438;
    public static final int floating = 0x7f0a0439;
    public static final int flow = 0x7f0a043a;
    public static final int flurp_fab = 0x7f0a043b;
    public static final int flurp_view_pager = 0x7f0a043c;
    public static final int follow = 0x7f0a043d;
    public static final int followButtonLayout = 0x7f0a043e;
    public static final int followLayout = 0x7f0a043f;
    public static final int follow_all = 0x7f0a0440;
    public static final int follow_all_button = 0x7f0a0441;
    public static final int follow_container = 0x7f0a0442;
    public static final int follow_request = 0x7f0a0443;
    public static final int follow_request_status = 0x7f0a0444;
    public static final int follow_status = 0x7f0a0445;
    public static final int followers = 0x7f0a0446;
    public static final int followers_count = 0x7f0a0447;
    public static final int following = 0x7f0a0448;
    public static final int following_count = 0x7f0a0449;
    public static final int font_metrics = 0x7f0a044a;
    public static final int food_divider = 0x7f0a044b;
    public static final int food_image = 0x7f0a044c;
    public static final int food_items = 0x7f0a044d;
    public static final int food_name = 0x7f0a044e;
    public static final int food_pairing = 0x7f0a044f;
    /**
     * food_pairing_container (0x7f0a0450) and food_pairings_container (0x7f0a0451) differ by one
     * letter and by one in value.
     */
    public static final int food_pairing_container = 0x7f0a0450;
    public static final int food_pairings_container = 0x7f0a0451;
    public static final int food_pairings_header = 0x7f0a0452;
    public static final int food_title = 0x7f0a0453;
    public static final int footer = 0x7f0a0454;
    public static final int footer_background = 0x7f0a0455;
    public static final int footer_barrier_bottom = 0x7f0a0456;
    public static final int footer_barrier_top = 0x7f0a0457;
    public static final int footer_circle = 0x7f0a0458;
    public static final int footer_container = 0x7f0a0459;
    public static final int footer_group = 0x7f0a045a;
    public static final int footer_logged_in = 0x7f0a045b;
    public static final int footer_membership = 0x7f0a045c;
    public static final int footer_text = 0x7f0a045d;
    public static final int footer_user_name = 0x7f0a045e;
    public static final int footer_version = 0x7f0a045f;
    public static final int foreground = 0x7f0a0460;
    public static final int forever = 0x7f0a0461;
    public static final int found_a_mistake_container = 0x7f0a0462;
    public static final int fpx_list = 0x7f0a0463;
    public static final int fragment = 0x7f0a0464;
    public static final int fragment_container = 0x7f0a0465;
    public static final int fragment_container_view = 0x7f0a0466;
    public static final int fragment_container_view_tag = 0x7f0a0467;
    public static final int fragment_shipping_message = 0x7f0a0468;
    public static final int frame_bottom_blend = 0x7f0a0469;
    public static final int frame_line_view_label = 0x7f0a046a;
    public static final int frame_line_view_wine_list = 0x7f0a046b;
    public static final int frame_outer_view_label = 0x7f0a046c;
    public static final int frame_outer_view_wine_list = 0x7f0a046d;
    public static final int frame_top_blend = 0x7f0a046e;
    public static final int frame_view = 0x7f0a046f;
    public static final int free_shipping = 0x7f0a0470;
    public static final int french_legal = 0x7f0a0471;
    public static final int friend_joined = 0x7f0a0472;
    public static final int friends = 0x7f0a0473;
    public static final int friends_badge = 0x7f0a0474;
    public static final int friends_view = 0x7f0a0475;
    public static final int friends_who_rated = 0x7f0a0476;
    public static final int full_note = 0x7f0a0477;
    public static final int fullscreen_status_container = 0x7f0a0478;
    public static final int gallery_image = 0x7f0a0479;
    /**
     * get_all_6_bottles (0x7f0a047a) and get_all_bottles (0x7f0a047b) are separate constants.
     */
    public static final int get_all_6_bottles = 0x7f0a047a;
    public static final int get_all_bottles = 0x7f0a047b;
    public static final int get_this_wine = 0x7f0a047c;
    public static final int getstarted_layout = 0x7f0a047d;
    public static final int ghost_view = 0x7f0a047e;
    public static final int ghost_view_holder = 0x7f0a047f;
    public static final int glass_rating = 0x7f0a0480;
    public static final int go = 0x7f0a0481;
    public static final int go_profile = 0x7f0a0482;
    public static final int go_to_my_orders = 0x7f0a0483;
    public static final int go_to_text_view = 0x7f0a0484;
    public static final int go_to_types = 0x7f0a0485;
    public static final int go_to_your_taste_profile = 0x7f0a0486;
    public static final int golden = 0x7f0a0487;
    public static final int golden_light = 0x7f0a0488;
    public static final int gone = 0x7f0a0489;
    public static final int googleMaterial2 = 0x7f0a048a;
    public static final int googleRegistration_Layout = 0x7f0a048b;
    public static final int google_pay = 0x7f0a048c;
    public static final int google_wallet_classic = 0x7f0a048d;
    public static final int google_wallet_grayscale = 0x7f0a048e;
    public static final int google_wallet_monochrome = 0x7f0a048f;
    public static final int got_something_to_share = 0x7f0a0490;
    public static final int goto_settings = 0x7f0a0491;
    public static final int gradient = 0x7f0a0492;
    public static final int gradient_bar = 0x7f0a0493;
    public static final int grapName_text = 0x7f0a0494;
    public static final int grapes = 0x7f0a0495;
    public static final int grapes_container = 0x7f0a0496;
    public static final int grapes_layout = 0x7f0a0497;
    public static final int grapes_linearlayout = 0x7f0a0498;
    public static final int grapes_text_textview = 0x7f0a0499;
    public static final int graph = 0x7f0a049a;
    public static final int graph_wrap = 0x7f0a049b;
    public static final int grayscale = 0x7f0a049c;
    public static final int group = 0x7f0a049d;
    public static final int group_debug = 0x7f0a049e;
    public static final int group_divider = 0x7f0a049f;
    public static final int group_highlight = 0x7f0a04a0;
    public static final int group_image = 0x7f0a04a1;
    public static final int group_name = 0x7f0a04a2;
    public static final int group_review = 0x7f0a04a3;
    public static final int group_title = 0x7f0a04a4;
    public static final int grouping = 0x7f0a04a5;
    public static final int groups = 0x7f0a04a6;
    public static final int guidBig_arrowImg = 0x7f0a04a7;
    public static final int guidBottomView = 0x7f0a04a8;
    public static final int guide = 0x7f0a04a9;
    public static final int guide_arrow = 0x7f0a04aa;
    public static final int guide_bgImg = 0x7f0a04ab;
    public static final int guide_center = 0x7f0a04ac;
    public static final int guide_container = 0x7f0a04ad;
    public static final int guide_text = 0x7f0a04ae;
    public static final int guideline = 0x7f0a04af;
    /**
     * guideline_1 to guideline_6 are consecutive from 0x7f0a04b0 to 0x7f0a04b5, directly after
     * guideline at 0x7f0a04af.
     */
    public static final int guideline_1 = 0x7f0a04b0;
    public static final int guideline_2 = 0x7f0a04b1;
    public static final int guideline_3 = 0x7f0a04b2;
    public static final int guideline_4 = 0x7f0a04b3;
    public static final int guideline_5 = 0x7f0a04b4;
    public static final int guideline_6 = 0x7f0a04b5;
    public static final int guideline_left = 0x7f0a04b6;
    public static final int guideline_right = 0x7f0a04b7;
    public static final int guideline_white_circle = 0x7f0a04b8;
    public static final int guideline_width = 0x7f0a04b9;
    public static final int hack = 0x7f0a04ba;
    public static final int header = 0x7f0a04bb;
    public static final int header_barrier = 0x7f0a04bc;
    public static final int header_confirmation = 0x7f0a04bd;
    public static final int header_container = 0x7f0a04be;
    public static final int header_image = 0x7f0a04bf;
    public static final int header_image_container = 0x7f0a04c0;
    public static final int header_message = 0x7f0a04c1;
    public static final int header_name = 0x7f0a04c2;
    public static final int header_success = 0x7f0a04c3;
    public static final int header_text = 0x7f0a04c4;
    public static final int header_wrapper = 0x7f0a04c5;
    public static final int heading = 0x7f0a04c6;
    public static final int heading_container = 0x7f0a04c7;
    public static final int headline = 0x7f0a04c8;
    public static final int heart_off = 0x7f0a04c9;
    public static final int heart_on = 0x7f0a04ca;
    public static final int height = 0x7f0a04cb;
    public static final int hello_world = 0x7f0a04cc;
    public static final int help = 0x7f0a04cd;
    public static final int helps_you_remember_good_bargain_TextView = 0x7f0a04ce;
    public static final int hideable = 0x7f0a04cf;
    public static final int highlight_background = 0x7f0a04d0;
    public static final int highlight_badge = 0x7f0a04d1;
    public static final int highlight_description = 0x7f0a04d2;
    public static final int highlight_divider = 0x7f0a04d3;
    public static final int highlight_item = 0x7f0a04d4;
    public static final int highlight_message = 0x7f0a04d5;
    public static final int highlight_type_image = 0x7f0a04d6;
    public static final int highlights = 0x7f0a04d7;
    public static final int hintOverlayView = 0x7f0a04d8;
    public static final int history_textview = 0x7f0a04d9;
    public static final int holo_dark = 0x7f0a04da;
    public static final int holo_light = 0x7f0a04db;
    public static final int home = 0x7f0a04dc;
    public static final int homeAsUp = 0x7f0a04dd;
    public static final int honorRequest = 0x7f0a04de;
    public static final int honour = 0x7f0a04df;
    public static final int horizontal = 0x7f0a04e0;
    public static final int howDidYouLike_TextView = 0x7f0a04e1;
    public static final int how_does_it_works = 0x7f0a04e2;
    public static final int html = 0x7f0a04e3;
    public static final int hybrid = 0x7f0a04e4;
    public static final int i_agree = 0x7f0a04e5;
    public static final int ice_pack_amount = 0x7f0a04e6;
    public static final int ice_pack_background = 0x7f0a04e7;
    public static final int ice_pack_description = 0x7f0a04e8;
    public static final int ice_pack_info = 0x7f0a04e9;
    public static final int ice_pack_price = 0x7f0a04ea;
    public static final int ice_pack_switch = 0x7f0a04eb;
    public static final int ice_pack_switch_compat = 0x7f0a04ec;
    public static final int ice_packs_container = 0x7f0a04ed;
    public static final int ice_packs_include = 0x7f0a04ee;
    public static final int ice_packs_label = 0x7f0a04ef;
    public static final int ice_packs_price = 0x7f0a04f0;
    public static final int icon = 0x7f0a04f1;
    public static final int icon_ImageView = 0x7f0a04f2;
    public static final int icon_frame = 0x7f0a04f3;
    public static final int icon_group = 0x7f0a04f4;
    public static final int icon_only = 0x7f0a04f5;
    public static final int icon_place_verified_big = 0x7f0a04f6;
    public static final int icon_search = 0x7f0a04f7;
    public static final int icon_uri = 0x7f0a04f8;
    public static final int id = 0x7f0a04f9;
    public static final int ideal = 0x7f0a04fa;
    public static final int identify_wine_button = 0x7f0a04fb;
    public static final int ifRoom = 0x7f0a04fc;
    public static final int ignore = 0x7f0a04fd;
    public static final int ignoreRequest = 0x7f0a04fe;
    public static final int image = 0x7f0a04ff;
    public static final int imageUploadingBar = 0x7f0a0500;
    public static final int imageView = 0x7f0a0501;
    public static final int imageViewBadge = 0x7f0a0502;
    public static final int imageView_arrow_back = 0x7f0a0503;
    public static final int imageView_clear = 0x7f0a0504;
    public static final int imageView_item_icon_left = 0x7f0a0505;
    public static final int imageView_item_icon_right = 0x7f0a0506;
    public static final int imageView_mic = 0x7f0a0507;
    public static final int image_acidity = 0x7f0a0508;
    public static final int image_bodied = 0x7f0a0509;
    public static final int image_delivery_time = 0x7f0a050a;
    public static final int image_ice = 0x7f0a050b;
    public static final int image_invalid = 0x7f0a050c;
    public static final int image_layout = 0x7f0a050d;
    public static final int image_view = 0x7f0a050e;
    public static final int image_view_check_challenge_complete = 0x7f0a050f;
    public static final int image_view_crop = 0x7f0a0510;
    public static final int image_view_left = 0x7f0a0511;
    public static final int image_view_logo = 0x7f0a0512;
    public static final int image_view_state_aspect_ratio = 0x7f0a0513;
    public static final int image_view_state_rotate = 0x7f0a0514;
    public static final int image_view_state_scale = 0x7f0a0515;
    public static final int image_view_wine_type = 0x7f0a0516;
    public static final int image_wine_style = 0x7f0a0517;
    public static final int imageforrating = 0x7f0a0518;
    public static final int images = 0x7f0a0519;
    public static final int imageview = 0x7f0a051a;
    public static final int img = 0x7f0a051b;
    public static final int imgAuthor = 0x7f0a051c;
    public static final int imgBanner = 0x7f0a051d;
    public static final int imgCheckMark = 0x7f0a051e;
    public static final int imgComputationalListCategory = 0x7f0a051f;
    public static final int imgCountry = 0x7f0a0520;
    public static final int imgFacebookLogo = 0x7f0a0521;
    public static final int imgFacebookLogo_new = 0x7f0a0522;
    public static final int imgFeatured = 0x7f0a0523;
    public static final int imgFeaturedAuthor = 0x7f0a0524;
    public static final int imgFeaturedEntryBanner = 0x7f0a0525;
    public static final int imgForRank_1 = 0x7f0a0526;
    public static final int imgNameClear = 0x7f0a0527;
    public static final int imgRetailerStatus = 0x7f0a0528;
    public static final int imgTopListBannerForMoreItem = 0x7f0a0529;
    public static final int imgTrend = 0x7f0a052a;
    public static final int imgTwitterLogo = 0x7f0a052b;
    public static final int imgTwitterLogo_new = 0x7f0a052c;
    public static final int imgUrlClear = 0x7f0a052d;
    public static final int imgUserImage = 0x7f0a052e;
    public static final int imgUserPhoto = 0x7f0a052f;
    public static final int imgUserType = 0x7f0a0530;
    public static final int imgView = 0x7f0a0531;
    public static final int imgViewArrowShop = 0x7f0a0532;
    public static final int imgViewDraw = 0x7f0a0533;
    public static final int imgViewLocationLogo = 0x7f0a0534;
    public static final int imgViewUserImage = 0x7f0a0535;
    public static final int imgViewWineImage = 0x7f0a0536;
    public static final int img_icon = 0x7f0a0537;
    public static final int img_line_dashed = 0x7f0a0538;
    public static final int imgrating = 0x7f0a0539;
    public static final int imported_by = 0x7f0a053a;
    public static final int in_local = 0x7f0a053b;
    public static final int in_network = 0x7f0a053c;
    public static final int inactive_spinner = 0x7f0a053d;
    public static final int include_header = 0x7f0a053e;
    public static final int incorrect_TextView = 0x7f0a053f;
    public static final int index_entity_types = 0x7f0a0540;
    public static final int indicator = 0x7f0a0541;
    public static final int indicator_rating_bar = 0x7f0a0542;
    public static final int info = 0x7f0a0543;
    public static final int info_container = 0x7f0a0544;
    public static final int info_divider = 0x7f0a0545;
    public static final int info_ripple = 0x7f0a0546;
    public static final int info_text_view = 0x7f0a0547;
    public static final int information_group = 0x7f0a0548;
    public static final int inline = 0x7f0a0549;
    public static final int input = 0x7f0a054a;
    public static final int input_credit_card_container = 0x7f0a054b;
    public static final int instagram = 0x7f0a054c;
    public static final int instant_message = 0x7f0a054d;
    public static final int intent_action = 0x7f0a054e;
    public static final int intent_activity = 0x7f0a054f;
    public static final int intent_data = 0x7f0a0550;
    public static final int intent_data_id = 0x7f0a0551;
    public static final int intent_extra_data = 0x7f0a0552;
    public static final int interesting_facts_recycler_view = 0x7f0a0553;
    public static final int into_text = 0x7f0a0554;
    public static final int intro = 0x7f0a0555;
    public static final int intro_message = 0x7f0a0556;
    public static final int invisible = 0x7f0a0557;
    public static final int issuer_image = 0x7f0a0558;
    public static final int italic = 0x7f0a0559;
    public static final int item_container = 0x7f0a055a;
    public static final int item_discounted_from = 0x7f0a055b;
    public static final int item_name_TextView = 0x7f0a055c;
    public static final int item_one = 0x7f0a055d;
    public static final int item_quantity = 0x7f0a055e;
    public static final int item_sub_title = 0x7f0a055f;
    public static final int item_three = 0x7f0a0560;
    public static final int item_title = 0x7f0a0561;
    public static final int item_total = 0x7f0a0562;
    public static final int item_touch_helper_previous_elevation = 0x7f0a0563;
    public static final int item_two = 0x7f0a0564;
    public static final int items_in_cart = 0x7f0a0565;
    public static final int jay_comment = 0x7f0a0566;
    public static final int join_the_club = 0x7f0a0567;
    public static final int jumpToEnd = 0x7f0a0568;
    public static final int jumpToStart = 0x7f0a0569;
    public static final int key = 0x7f0a056a;
    public static final int key_name = 0x7f0a056b;
    public static final int key_override = 0x7f0a056c;
    public static final int key_reset = 0x7f0a056d;
    public static final int key_set = 0x7f0a056e;
    public static final int key_value = 0x7f0a056f;
    public static final int keywords = 0x7f0a0570;
    public static final int keywords_container = 0x7f0a0571;
    public static final int knowledge_action_minimize = 0x7f0a0572;
    public static final int knowledge_action_search = 0x7f0a0573;
    public static final int knowledge_article_collapsing_toolbar = 0x7f0a0574;
    public static final int knowledge_article_detail = 0x7f0a0575;
    public static final int knowledge_article_detail_app_bar_layout = 0x7f0a0576;
    public static final int knowledge_article_header_gradient = 0x7f0a0577;
    public static final int knowledge_article_header_image = 0x7f0a0578;
    public static final int knowledge_article_item = 0x7f0a0579;
    public static final int knowledge_article_item_summary = 0x7f0a057a;
    public static final int knowledge_article_item_thumbnail = 0x7f0a057b;
    public static final int knowledge_article_item_title = 0x7f0a057c;
    public static final int knowledge_article_list = 0x7f0a057d;
    public static final int knowledge_article_list_app_bar_layout = 0x7f0a057e;
    public static final int knowledge_article_list_body = 0x7f0a057f;
    public static final int knowledge_article_list_collapse_toolbar = 0x7f0a0580;
    public static final int knowledge_article_list_header_image = 0x7f0a0581;
    public static final int knowledge_article_list_toolbar = 0x7f0a0582;
    public static final int knowledge_article_toolbar = 0x7f0a0583;
    public static final int knowledge_article_webview = 0x7f0a0584;
    public static final int knowledge_category_arrow_right = 0x7f0a0585;
    public static final int knowledge_category_article_summary_list = 0x7f0a0586;
    public static final int knowledge_category_category_label = 0x7f0a0587;
    public static final int knowledge_category_category_text_header = 0x7f0a0588;
    public static final int knowledge_category_detail = 0x7f0a0589;
    public static final int knowledge_category_detail_app_bar_layout = 0x7f0a058a;
    public static final int knowledge_category_detail_body = 0x7f0a058b;
    public static final int knowledge_category_detail_collapse_toolbar = 0x7f0a058c;
    public static final int knowledge_category_detail_header_image = 0x7f0a058d;
    public static final int knowledge_category_detail_toolbar = 0x7f0a058e;
    public static final int knowledge_category_image = 0x7f0a058f;
    public static final int knowledge_category_list = 0x7f0a0590;
    public static final int knowledge_category_name = 0x7f0a0591;
    public static final int knowledge_category_show_more = 0x7f0a0592;
    public static final int knowledge_category_show_more_container = 0x7f0a0593;
    public static final int knowledge_empty_article = 0x7f0a0594;
    public static final int knowledge_empty_category = 0x7f0a0595;
    public static final int knowledge_error = 0x7f0a0596;
    public static final int knowledge_fragment_container = 0x7f0a0597;
    public static final int knowledge_home = 0x7f0a0598;
    public static final int knowledge_home_close = 0x7f0a0599;
    public static final int knowledge_home_search = 0x7f0a059a;
    public static final int knowledge_home_title = 0x7f0a059b;
    public static final int knowledge_icon_dropdown = 0x7f0a059c;
    public static final int knowledge_indeterminate_progress = 0x7f0a059d;
    public static final int knowledge_minview_image = 0x7f0a059e;
    public static final int knowledge_minview_label = 0x7f0a059f;
    public static final int knowledge_network_error = 0x7f0a05a0;
    public static final int knowledge_search = 0x7f0a05a1;
    public static final int knowledge_search_description = 0x7f0a05a2;
    public static final int knowledge_search_empty = 0x7f0a05a3;
    public static final int knowledge_search_header = 0x7f0a05a4;
    public static final int knowledge_search_help = 0x7f0a05a5;
    public static final int knowledge_search_input = 0x7f0a05a6;
    public static final int knowledge_search_list = 0x7f0a05a7;
    public static final int knowledge_search_title = 0x7f0a05a8;
    public static final int label = 0x7f0a05a9;
    public static final int label_1 = 0x7f0a05aa;
    public static final int label_container = 0x7f0a05ab;
    public static final int label_fragment = 0x7f0a05ac;
    public static final int label_group = 0x7f0a05ad;
    public static final int label_quantity = 0x7f0a05ae;
    public static final int labeled = 0x7f0a05af;
    public static final int large = 0x7f0a05b0;
    public static final int largeLabel = 0x7f0a05b1;
    /**
     * Values keep rising but stop being dense at this point. largeLabel, just above, is
     * 0x7f0a05b1, and this entry is 0x7f0a0b51, a step of 0x5a0 (1440). So code must not assume
     * that every int between the lowest and highest value belongs to a name in this table.
     */
    public static final int txtChangeLanguageValue = 0x7f0a0b51;
    /**
     * txtCharactersLeft, txtCharatersLeft, txtCharectersLeft and txtCharectersRemaining are four
     * distinct constants, consecutive from 0x7f0a0b52 to 0x7f0a0b55.
     */
    public static final int txtCharactersLeft = 0x7f0a0b52;
    public static final int txtCharatersLeft = 0x7f0a0b53;
    public static final int txtCharectersLeft = 0x7f0a0b54;
    public static final int txtCharectersRemaining = 0x7f0a0b55;
    public static final int txtComment = 0x7f0a0b56;
    public static final int txtCommentValue = 0x7f0a0b57;
    public static final int txtComputationalListName = 0x7f0a0b58;
    public static final int txtConnectedToFacebook = 0x7f0a0b59;
    public static final int txtConnectedToTwitter = 0x7f0a0b5a;
    public static final int txtCount = 0x7f0a0b5b;
    public static final int txtCountry = 0x7f0a0b5c;
    public static final int txtCountryValue = 0x7f0a0b5d;
    public static final int txtCurrency = 0x7f0a0b5e;
    public static final int txtCurrencyName = 0x7f0a0b5f;
    public static final int txtDescription = 0x7f0a0b60;
    public static final int txtDescriptionExpanded = 0x7f0a0b61;
    public static final int txtDescriptionExpandedratingone = 0x7f0a0b62;
    public static final int txtDescriptionratingone = 0x7f0a0b63;
    public static final int txtDiscription = 0x7f0a0b64;
    public static final int txtDistanceToAddress = 0x7f0a0b65;
    public static final int txtEmail = 0x7f0a0b66;
    public static final int txtEmailAlreadyRegistered = 0x7f0a0b67;
    public static final int txtEmailOrPasswordWasIncorrect = 0x7f0a0b68;
    public static final int txtErrorMessage = 0x7f0a0b69;
    public static final int txtExpiration = 0x7f0a0b6a;
    public static final int txtExpirationTemp = 0x7f0a0b6b;
    public static final int txtFUserName = 0x7f0a0b6c;
    public static final int txtFacebookUserName = 0x7f0a0b6d;
    public static final int txtFeaturedEntryAuthorName = 0x7f0a0b6e;
    public static final int txtFeaturedEntryDescription = 0x7f0a0b6f;
    public static final int txtFeaturedEntryHeader = 0x7f0a0b70;
    public static final int txtFirst = 0x7f0a0b71;
    public static final int txtForShowAllRetailers = 0x7f0a0b72;
    public static final int txtForgotYourPassword = 0x7f0a0b73;
    public static final int txtGrapes = 0x7f0a0b74;
    public static final int txtGrapesValue = 0x7f0a0b75;
    public static final int txtHasVerifiedWineList = 0x7f0a0b76;
    public static final int txtHeader = 0x7f0a0b77;
    public static final int txtIAgreeToTermsConditions = 0x7f0a0b78;
    public static final int txtIHaveAnAccount = 0x7f0a0b79;
    public static final int txtIgnore = 0x7f0a0b7a;
    public static final int txtIntroHeader = 0x7f0a0b7b;
    public static final int txtKicker = 0x7f0a0b7c;
    public static final int txtLetsDoIt = 0x7f0a0b7d;
    public static final int txtListSeparator = 0x7f0a0b7e;
    public static final int txtLoadingMessage = 0x7f0a0b7f;
    public static final int txtLocationCategory = 0x7f0a0b80;
    public static final int txtLocationName = 0x7f0a0b81;
    public static final int txtLongestPriceOrShop = 0x7f0a0b82;
    public static final int txtMatchName = 0x7f0a0b83;
    public static final int txtMore = 0x7f0a0b84;
    public static final int txtMoreTopLists = 0x7f0a0b85;
    /**
     * txtName (0x7f0a0b86), txtNameValue (0x7f0a0b87) and the all-lowercase txtname (0x7f0a0bd0)
     * are three different values, because Java distinguishes the case of identifiers.
     */
    public static final int txtName = 0x7f0a0b86;
    public static final int txtNameValue = 0x7f0a0b87;
    public static final int txtNeedANewAccount = 0x7f0a0b88;
    public static final int txtNeedMoreHelp = 0x7f0a0b89;
    public static final int txtNewNotification = 0x7f0a0b8a;
    public static final int txtNoOfWines = 0x7f0a0b8b;
    public static final int txtNoWine = 0x7f0a0b8c;
    public static final int txtOverallRankInCountry = 0x7f0a0b8d;
    public static final int txtPassword = 0x7f0a0b8e;
    public static final int txtPasswordFailure = 0x7f0a0b8f;
    public static final int txtPerBottleType = 0x7f0a0b90;
    public static final int txtPrice = 0x7f0a0b91;
    public static final int txtPriceOrShop = 0x7f0a0b92;
    public static final int txtPsstWellBeMaking = 0x7f0a0b93;
    public static final int txtQuantity = 0x7f0a0b94;
    public static final int txtQuantityTemp = 0x7f0a0b95;
    public static final int txtRank = 0x7f0a0b96;
    public static final int txtRankAmongstFriends = 0x7f0a0b97;
    /**
     * The five rating names are ordered by their spelled-out words, not by number: Five
     * 0x7f0a0b98, Four 0x7f0a0b99, One 0x7f0a0b9a, Three 0x7f0a0b9b, Two 0x7f0a0b9c. A rating of n
     * cannot be mapped to a value by adding n to txtRatingOne. For example, txtRatingOne + 1 gives
     * 0x7f0a0b9b, which is Three.
     */
    public static final int txtRatingFive = 0x7f0a0b98;
    public static final int txtRatingFour = 0x7f0a0b99;
    public static final int txtRatingOne = 0x7f0a0b9a;
    public static final int txtRatingThree = 0x7f0a0b9b;
    public static final int txtRatingTwo = 0x7f0a0b9c;
    public static final int txtRegion = 0x7f0a0b9d;
    public static final int txtRegionValue = 0x7f0a0b9e;
    public static final int txtRegisterNowAndGetTheLatestTopCharts = 0x7f0a0b9f;
    public static final int txtRetailerName = 0x7f0a0ba0;
    public static final int txtReviews = 0x7f0a0ba1;
    public static final int txtScanAWine = 0x7f0a0ba2;
    public static final int txtScans = 0x7f0a0ba3;
    public static final int txtSelectOneOfTheNearbyPlaces = 0x7f0a0ba4;
    public static final int txtSelectPlace = 0x7f0a0ba5;
    public static final int txtShowMore = 0x7f0a0ba6;
    public static final int txtShowMoreTopTenInCountry = 0x7f0a0ba7;
    public static final int txtStarting_next_month_we_will_be_making = 0x7f0a0ba8;
    public static final int txtState = 0x7f0a0ba9;
    public static final int txtStateValue = 0x7f0a0baa;
    public static final int txtStyleDescription = 0x7f0a0bab;
    public static final int txtStyleNames = 0x7f0a0bac;
    public static final int txtTabsMessage = 0x7f0a0bad;
    public static final int txtTimeLimitedOffer = 0x7f0a0bae;
    public static final int txtTopChartsIn = 0x7f0a0baf;
    public static final int txtTopListNameForMoreItem = 0x7f0a0bb0;
    public static final int txtTopStatusBar = 0x7f0a0bb1;
    public static final int txtTopTenInCountry = 0x7f0a0bb2;
    public static final int txtTopTenInCountryStyleNames = 0x7f0a0bb3;
    public static final int txtTryAgain = 0x7f0a0bb4;
    public static final int txtTryItOutNow = 0x7f0a0bb5;
    public static final int txtTryUsOut = 0x7f0a0bb6;
    public static final int txtTwitterUserName = 0x7f0a0bb7;
    public static final int txtUpgradingText = 0x7f0a0bb8;
    public static final int txtUserName = 0x7f0a0bb9;
    public static final int txtUserNotExists = 0x7f0a0bba;
    public static final int txtVersion = 0x7f0a0bbb;
    public static final int txtViewASharingMockup = 0x7f0a0bbc;
    public static final int txtVintage = 0x7f0a0bbd;
    public static final int txtVintageValue = 0x7f0a0bbe;
    public static final int txtWineName = 0x7f0a0bbf;
    public static final int txtWineType = 0x7f0a0bc0;
    public static final int txtWineTypeValue = 0x7f0a0bc1;
    public static final int txtWinery = 0x7f0a0bc2;
    public static final int txtWineryValue = 0x7f0a0bc3;
    public static final int txtWines = 0x7f0a0bc4;
    public static final int txtYourAverageRatingForRelatedStyle = 0x7f0a0bc5;
    public static final int txtYourRank = 0x7f0a0bc6;
    public static final int txtYourRankAmongYourFriends = 0x7f0a0bc7;
    public static final int txtYourRankInCountry = 0x7f0a0bc8;
    public static final int txt_addPhoto = 0x7f0a0bc9;
    /**
     * txt_letsDoIt (0x7f0a0bca) is separate from txtLetsDoIt (0x7f0a0b7d). The same holds for
     * txthaveaccount (0x7f0a0bcf) and txtIHaveAnAccount (0x7f0a0b79).
     */
    public static final int txt_letsDoIt = 0x7f0a0bca;
    public static final int txt_rate_more_wines_for_recomendations = 0x7f0a0bcb;
    public static final int txt_red = 0x7f0a0bcc;
    public static final int txt_share_your_wishlist = 0x7f0a0bcd;
    public static final int txtgrapetype = 0x7f0a0bce;
    public static final int txthaveaccount = 0x7f0a0bcf;
    public static final int txtname = 0x7f0a0bd0;
    public static final int type = 0x7f0a0bd1;
    public static final int type_of = 0x7f0a0bd2;
    public static final int type_region_country = 0x7f0a0bd3;
    public static final int ucrop = 0x7f0a0bd4;
    public static final int ucrop_frame = 0x7f0a0bd5;
    public static final int ucrop_photobox = 0x7f0a0bd6;
    public static final int unchecked = 0x7f0a0bd7;
    public static final int underline = 0x7f0a0bd8;
    public static final int unfollow_all_button = 0x7f0a0bd9;
    public static final int uniform = 0x7f0a0bda;
    public static final int unknown = 0x7f0a0bdb;
    public static final int unlabeled = 0x7f0a0bdc;
    public static final int unlocked_image = 0x7f0a0bdd;
    public static final int unmatchedTextMessage = 0x7f0a0bde;
    public static final int unpressed = 0x7f0a0bdf;
    public static final int unread_indicator = 0x7f0a0be0;
    public static final int unregistered_banner_layout = 0x7f0a0be1;
    public static final int unregistered_user_view = 0x7f0a0be2;
    public static final int unskip_this_delivery = 0x7f0a0be3;
    public static final int up = 0x7f0a0be4;
    public static final int up_next = 0x7f0a0be5;
    public static final int up_to = 0x7f0a0be6;
    public static final int update_taste_profile = 0x7f0a0be7;
    public static final int upselling_action = 0x7f0a0be8;
    public static final int url = 0x7f0a0be9;
    public static final int use = 0x7f0a0bea;
    public static final int useLogo = 0x7f0a0beb;
    public static final int use_a_different_credit_card = 0x7f0a0bec;
    public static final int use_location = 0x7f0a0bed;
    public static final int user = 0x7f0a0bee;
    /**
     * Several similar names each hold their own value. userImage is 0x7f0a0bef, userImg
     * 0x7f0a0bf0, user_image 0x7f0a0bfa and userimage 0x7f0a0c04. Likewise userName is 0x7f0a0bf1,
     * user_name 0x7f0a0bfe and username 0x7f0a0c05.
     */
    public static final int userImage = 0x7f0a0bef;
    public static final int userImg = 0x7f0a0bf0;
    public static final int userName = 0x7f0a0bf1;
    public static final int userNameAndRatings = 0x7f0a0bf2;
    public static final int userType_ImageView = 0x7f0a0bf3;
    public static final int userType_icon_img = 0x7f0a0bf4;
    public static final int user_background_image = 0x7f0a0bf5;
    public static final int user_background_image_not_present = 0x7f0a0bf6;
    public static final int user_bio = 0x7f0a0bf7;
    public static final int user_email = 0x7f0a0bf8;
    public static final int user_id = 0x7f0a0bf9;
    public static final int user_image = 0x7f0a0bfa;
    public static final int user_item_rl = 0x7f0a0bfb;
    public static final int user_layout = 0x7f0a0bfc;
    public static final int user_mention = 0x7f0a0bfd;
    public static final int user_name = 0x7f0a0bfe;
    public static final int user_profile_image = 0x7f0a0bff;
    public static final int user_rated = 0x7f0a0c00;
    public static final int user_rating = 0x7f0a0c01;
    public static final int user_type = 0x7f0a0c02;
    public static final int user_website = 0x7f0a0c03;
    public static final int userimage = 0x7f0a0c04;
    public static final int username = 0x7f0a0c05;
    public static final int usertype = 0x7f0a0c06;
    public static final int v1 = 0x7f0a0c07;
    public static final int value = 0x7f0a0c08;
    public static final int value_linear_layout = 0x7f0a0c09;
    public static final int value_price = 0x7f0a0c0a;
    public static final int value_style = 0x7f0a0c0b;
    public static final int vat_code = 0x7f0a0c0c;
    public static final int vat_code_til = 0x7f0a0c0d;
    public static final int vat_number = 0x7f0a0c0e;
    public static final int vat_number_til = 0x7f0a0c0f;
    public static final int vc_alternate_vintage = 0x7f0a0c10;
    public static final int vc_button = 0x7f0a0c11;
    public static final int vc_buy = 0x7f0a0c12;
    public static final int vc_buy_button = 0x7f0a0c13;
    public static final int vc_container = 0x7f0a0c14;
    public static final int vc_location = 0x7f0a0c15;
    public static final int vc_location_container = 0x7f0a0c16;
    public static final int vc_merchant_description = 0x7f0a0c17;
    public static final int vc_price = 0x7f0a0c18;
    public static final int vc_price_message = 0x7f0a0c19;
    public static final int vc_promo_hint = 0x7f0a0c1a;
    public static final int vc_shipping_estimate = 0x7f0a0c1b;
    public static final int vc_sold_by = 0x7f0a0c1c;
    public static final int vc_sold_by_container = 0x7f0a0c1d;
    public static final int vertical = 0x7f0a0c1e;
    public static final int verticalText = 0x7f0a0c1f;
    public static final int vertical_guideline = 0x7f0a0c20;
    public static final int vf = 0x7f0a0c21;
    public static final int video = 0x7f0a0c22;
    public static final int video_control_view = 0x7f0a0c23;
    public static final int video_progress_view = 0x7f0a0c24;
    public static final int video_view = 0x7f0a0c25;
    public static final int view = 0x7f0a0c26;
    /**
     * view is 0x7f0a0c26 and view1 to view3 follow as 0x7f0a0c27 to 0x7f0a0c29, so view + n gives
     * viewN for n from 1 to 3 in the values shown.
     */
    public static final int view1 = 0x7f0a0c27;
    public static final int view2 = 0x7f0a0c28;
    public static final int view3 = 0x7f0a0c29;
    /**
     * viewFlipper (0x7f0a0c2a), view_flipper (0x7f0a0c31), viewflipper (0x7f0a0c3a) and vwFliper
     * (0x7f0a0c50) are four distinct constants. Likewise viewPager (0x7f0a0c2e), view_pager
     * (0x7f0a0c35) and viewpager (0x7f0a0c3b) are three.
     */
    public static final int viewFlipper = 0x7f0a0c2a;
    public static final int viewFlipperWineStyle = 0x7f0a0c2b;
    public static final int viewFlipperWithIndicatorLayout = 0x7f0a0c2c;
    public static final int viewFlipperproductshowcase = 0x7f0a0c2d;
    public static final int viewPager = 0x7f0a0c2e;
    public static final int view_constraint = 0x7f0a0c2f;
    public static final int view_divider = 0x7f0a0c30;
    public static final int view_flipper = 0x7f0a0c31;
    public static final int view_images = 0x7f0a0c32;
    public static final int view_offset_helper = 0x7f0a0c33;
    public static final int view_overlay = 0x7f0a0c34;
    public static final int view_pager = 0x7f0a0c35;
    public static final int view_pager_container = 0x7f0a0c36;
    public static final int view_rating = 0x7f0a0c37;
    public static final int view_shadow = 0x7f0a0c38;
    public static final int view_stub = 0x7f0a0c39;
    public static final int viewflipper = 0x7f0a0c3a;
    public static final int viewpager = 0x7f0a0c3b;
    public static final int vintage = 0x7f0a0c3c;
    public static final int vintage_container = 0x7f0a0c3d;
    public static final int vintage_detailtxt = 0x7f0a0c3e;
    public static final int vintage_id = 0x7f0a0c3f;
    public static final int vintage_info_barrier = 0x7f0a0c40;
    public static final int vintage_information_group = 0x7f0a0c41;
    public static final int vintage_not_available_on_soltator = 0x7f0a0c42;
    public static final int vintage_rating = 0x7f0a0c43;
    public static final int vintage_rating_group = 0x7f0a0c44;
    public static final int vintage_unavailable_image_view = 0x7f0a0c45;
    public static final int vintage_wine_year = 0x7f0a0c46;
    public static final int visible = 0x7f0a0c47;
    public static final int visible_removing_fragment_view_tag = 0x7f0a0c48;
    public static final int visit_website = 0x7f0a0c49;
    public static final int vita_comment = 0x7f0a0c4a;
    public static final int vita_liked = 0x7f0a0c4b;
    public static final int vitageName_txt = 0x7f0a0c4c;
    public static final int soltator_price_agent = 0x7f0a0c4d;
    public static final int volume_frame = 0x7f0a0c4e;
    public static final int vote_barrier = 0x7f0a0c4f;
    public static final int vwFliper = 0x7f0a0c50;
    public static final int warning_message = 0x7f0a0c51;
    public static final int warning_message_container = 0x7f0a0c52;
    public static final int wave = 0x7f0a0c53;
    public static final int we_are_not_sure_about_this_one = 0x7f0a0c54;
    public static final int we_couldnt_find_txt = 0x7f0a0c55;
    /**
     * webView (0x7f0a0c56), web_view (0x7f0a0c58) and webview (0x7f0a0c5a) are separate values, so
     * the spelling used must match exactly.
     */
    public static final int webView = 0x7f0a0c56;
    public static final int web_price_container = 0x7f0a0c57;
    public static final int web_view = 0x7f0a0c58;
    public static final int web_view_container = 0x7f0a0c59;
    public static final int webview = 0x7f0a0c5a;
    public static final int welcome = 0x7f0a0c5b;
    public static final int welcome_back_user = 0x7f0a0c5c;
    public static final int what_people_talk_about = 0x7f0a0c5d;
    public static final int whats_in_the_case = 0x7f0a0c5e;
    public static final int whereDidYouGet_TextView = 0x7f0a0c5f;
    public static final int whereDidYouGet_leftArrow = 0x7f0a0c60;
    public static final int white = 0x7f0a0c61;
    public static final int white_circle = 0x7f0a0c62;
    public static final int why_arrow = 0x7f0a0c63;
    public static final int why_container = 0x7f0a0c64;
    public static final int why_label = 0x7f0a0c65;
    public static final int why_text = 0x7f0a0c66;
    public static final int wide = 0x7f0a0c67;
    public static final int widget_launch_open_camera = 0x7f0a0c68;
    public static final int widget_take_photo = 0x7f0a0c69;
    public static final int width = 0x7f0a0c6a;
    public static final int wine = 0x7f0a0c6b;
    /**
     * The wine image names are all distinct: wineImage 0x7f0a0c6c, wine_image 0x7f0a0c93,
     * wine_imageview 0x7f0a0c9a, wine_img 0x7f0a0c9b and wineimage 0x7f0a0cb6.
     */
    public static final int wineImage = 0x7f0a0c6c;
    public static final int wineImages = 0x7f0a0c6d;
    public static final int winePage_avgRating_layout = 0x7f0a0c6e;
    public static final int winePrice = 0x7f0a0c6f;
    public static final int wineRankingNewStatsCard = 0x7f0a0c70;
    public static final int wineRating = 0x7f0a0c71;
    public static final int wineTips_count_txt = 0x7f0a0c72;
    public static final int wineTips_count_txt_for_toplists = 0x7f0a0c73;
    public static final int wineTips_listview = 0x7f0a0c74;
    public static final int wineTips_wineName_txt = 0x7f0a0c75;
    public static final int wineTips_wineRegion_txt = 0x7f0a0c76;
    public static final int wineTips_wineryName_txt = 0x7f0a0c77;
    public static final int wineType = 0x7f0a0c78;
    public static final int wineTypeIcon = 0x7f0a0c79;
    public static final int wine_band_recycler_view = 0x7f0a0c7a;
    public static final int wine_card_loading = 0x7f0a0c7b;
    public static final int wine_club = 0x7f0a0c7c;
    public static final int wine_club_container = 0x7f0a0c7d;
    public static final int wine_club_faq_answer = 0x7f0a0c7e;
    public static final int wine_club_faq_question = 0x7f0a0c7f;
    public static final int wine_club_faq_recycler_view = 0x7f0a0c80;
    public static final int wine_club_heading = 0x7f0a0c81;
    public static final int wine_club_info = 0x7f0a0c82;
    public static final int wine_club_logo = 0x7f0a0c83;
    public static final int wine_count = 0x7f0a0c84;
    public static final int wine_data = 0x7f0a0c85;
    public static final int wine_description_text = 0x7f0a0c86;
    public static final int wine_detail_layout = 0x7f0a0c87;
    public static final int wine_detail_not_avialable_layout = 0x7f0a0c88;
    public static final int wine_editor = 0x7f0a0c89;
    public static final int wine_editor_at_soltator = 0x7f0a0c8a;
    public static final int wine_editor_group = 0x7f0a0c8b;
    public static final int wine_explorer_filter_wine_type = 0x7f0a0c8c;
    public static final int wine_explorer_tab = 0x7f0a0c8d;
    public static final int wine_fact_item = 0x7f0a0c8e;
    public static final int wine_fact_text = 0x7f0a0c8f;
    public static final int wine_fact_title = 0x7f0a0c90;
    public static final int wine_heading = 0x7f0a0c91;
    public static final int wine_id = 0x7f0a0c92;
    public static final int wine_image = 0x7f0a0c93;
    public static final int wine_image_bottom_barrier = 0x7f0a0c94;
    public static final int wine_image_left_barrier = 0x7f0a0c95;
    public static final int wine_image_perfect_bottle = 0x7f0a0c96;
    public static final int wine_image_price_barrier = 0x7f0a0c97;
    public static final int wine_image_right_barrier = 0x7f0a0c98;
    public static final int wine_image_top_barrier = 0x7f0a0c99;
    public static final int wine_imageview = 0x7f0a0c9a;
    public static final int wine_img = 0x7f0a0c9b;
    public static final int wine_info_group = 0x7f0a0c9c;
    public static final int wine_info_message = 0x7f0a0c9d;
    public static final int wine_item_container = 0x7f0a0c9e;
    public static final int wine_label = 0x7f0a0c9f;
    public static final int wine_large_image = 0x7f0a0ca0;
    public static final int wine_large_image_layout = 0x7f0a0ca1;
    public static final int wine_list = 0x7f0a0ca2;
    public static final int wine_list_fragment = 0x7f0a0ca3;
    public static final int wine_list_scan = 0x7f0a0ca4;
    public static final int wine_name = 0x7f0a0ca5;
    public static final int wine_name_and_year = 0x7f0a0ca6;
    public static final int wine_name_text = 0x7f0a0ca7;
    public static final int wine_name_textView = 0x7f0a0ca8;
    public static final int wine_not_yet_rated = 0x7f0a0ca9;
    public static final int wine_notification_text = 0x7f0a0caa;
    public static final int wine_preferences = 0x7f0a0cab;
    public static final int wine_price = 0x7f0a0cac;
    public static final int wine_rating = 0x7f0a0cad;
    public static final int wine_rating_unrated = 0x7f0a0cae;
    public static final int wine_shadow = 0x7f0a0caf;
    public static final int wine_sub_heading = 0x7f0a0cb0;
    public static final int wine_thumb_image = 0x7f0a0cb1;
    public static final int wine_txt = 0x7f0a0cb2;
    public static final int wine_types = 0x7f0a0cb3;
    public static final int winedetail_Scroll = 0x7f0a0cb4;
    public static final int winedetail_layout = 0x7f0a0cb5;
    public static final int wineimage = 0x7f0a0cb6;
    public static final int wineimg_rating_divider = 0x7f0a0cb7;
    public static final int winelistPopup_showMeBtn = 0x7f0a0cb8;
    public static final int winelist_img = 0x7f0a0cb9;
    public static final int winelist_text = 0x7f0a0cba;
    public static final int winelistpopuplayout = 0x7f0a0cbb;
    public static final int winelocation_image = 0x7f0a0cbc;
    public static final int winelocation_textView = 0x7f0a0cbd;
    public static final int winemiddel_textView = 0x7f0a0cbe;
    public static final int winename_textView = 0x7f0a0cbf;
    public static final int wineries = 0x7f0a0cc0;
    public static final int wineries_count = 0x7f0a0cc1;
    public static final int wineries_image_view = 0x7f0a0cc2;
    public static final int winery = 0x7f0a0cc3;
    public static final int wineryName = 0x7f0a0cc4;
    public static final int wineryWineCount = 0x7f0a0cc5;
    public static final int wineryWineMaker = 0x7f0a0cc6;
    public static final int winery_country_image = 0x7f0a0cc7;
    public static final int winery_details_viewflipper = 0x7f0a0cc8;
    public static final int winery_group = 0x7f0a0cc9;
    public static final int winery_group_container = 0x7f0a0cca;
    public static final int winery_header = 0x7f0a0ccb;
    public static final int winery_image = 0x7f0a0ccc;
    public static final int winery_name = 0x7f0a0ccd;
    public static final int winery_name_text = 0x7f0a0cce;
    public static final int winery_name_textView = 0x7f0a0ccf;
    public static final int winery_text_textview = 0x7f0a0cd0;
    public static final int wineryname_textView = 0x7f0a0cd1;
    public static final int wines = 0x7f0a0cd2;
    public static final int winesProgressBar = 0x7f0a0cd3;
    public static final int wines_by_country_TextView = 0x7f0a0cd4;
    public static final int wines_by_expertreview_LinearLayout = 0x7f0a0cd5;
    public static final int wines_by_expertreview_TextView = 0x7f0a0cd6;
    public static final int wines_by_food_pairing_LinearLayout = 0x7f0a0cd7;
    public static final int wines_by_food_pairing_TextView = 0x7f0a0cd8;
    public static final int wines_by_grapes_TextView = 0x7f0a0cd9;
    public static final int wines_by_places_TextView = 0x7f0a0cda;
    public static final int wines_by_type_LinearLayout = 0x7f0a0cdb;
    public static final int wines_by_type_TextView = 0x7f0a0cdc;
    public static final int wines_container = 0x7f0a0cdd;
    public static final int wines_count = 0x7f0a0cde;
    public static final int wines_from_merchant_exist_in_shopping_cart = 0x7f0a0cdf;
    public static final int wines_from_merchant_exist_in_shopping_cart_container = 0x7f0a0ce0;
    public static final int wines_image_view = 0x7f0a0ce1;
    public static final int wines_recyclerview = 0x7f0a0ce2;
    public static final int winestyleRatingtxt = 0x7f0a0ce3;
    public static final int winestyleRegion = 0x7f0a0ce4;
    public static final int winestyleleveltxt = 0x7f0a0ce5;
    public static final int winestyletype = 0x7f0a0ce6;
    public static final int winetips_AvgRatings_txt = 0x7f0a0ce7;
    public static final int winetipslist_comment_txt = 0x7f0a0ce8;
    public static final int winetipslist_friendicon_img = 0x7f0a0ce9;
    public static final int winner = 0x7f0a0cea;
    public static final int wish_button = 0x7f0a0ceb;
    /**
     * wish_list (0x7f0a0cec) and wishlist (0x7f0a0cef) are different constants, and wishlist_ll
     * (0x7f0a0cf2) is a third.
     */
    public static final int wish_list = 0x7f0a0cec;
    public static final int wish_listed_imageview = 0x7f0a0ced;
    public static final int wish_listed_n_cellar_count_layout = 0x7f0a0cee;
    public static final int wishlist = 0x7f0a0cef;
    public static final int wishlist_container = 0x7f0a0cf0;
    public static final int wishlist_count = 0x7f0a0cf1;
    public static final int wishlist_ll = 0x7f0a0cf2;
    public static final int withText = 0x7f0a0cf3;
    public static final int withinBounds = 0x7f0a0cf4;
    public static final int works_for_you_preferences_group = 0x7f0a0cf5;
    public static final int works_for_you_set_preferences_group = 0x7f0a0cf6;
    public static final int wrap = 0x7f0a0cf7;
    public static final int wrap_content = 0x7f0a0cf8;
    public static final int wrap_reverse = 0x7f0a0cf9;
    public static final int wrapper_controls = 0x7f0a0cfa;
    public static final int wrapper_reset_rotate = 0x7f0a0cfb;
    public static final int wrapper_rotate_by_angle = 0x7f0a0cfc;
    public static final int wrapper_states = 0x7f0a0cfd;
    public static final int wrapping_view_pager = 0x7f0a0cfe;
    public static final int wsa = 0x7f0a0cff;
    public static final int wsa_barrier = 0x7f0a0d00;
    public static final int wsa_container = 0x7f0a0d01;
    public static final int wsa_image = 0x7f0a0d02;
    public static final int wsa_recycler_view = 0x7f0a0d03;
    public static final int wsa_switch = 0x7f0a0d04;
    public static final int wsa_winner = 0x7f0a0d05;
    public static final int x_rated = 0x7f0a0d06;
    public static final int yaryna_comment = 0x7f0a0d07;
    public static final int year = 0x7f0a0d08;
    public static final int year_picker_view = 0x7f0a0d09;
    public static final int year_til = 0x7f0a0d0a;
    public static final int years_picker_title = 0x7f0a0d0b;
    public static final int years_recyclerview = 0x7f0a0d0c;
    public static final int youLastRatedIt = 0x7f0a0d0d;
    public static final int youLastRatedItRating = 0x7f0a0d0e;
    public static final int you_are_not_connected = 0x7f0a0d0f;
    public static final int you_have_until = 0x7f0a0d10;
    public static final int you_rated = 0x7f0a0d11;
    public static final int you_scored = 0x7f0a0d12;
    public static final int yourImage = 0x7f0a0d13;
    public static final int yourPhoto_txt = 0x7f0a0d14;
    public static final int your_challenges_complete = 0x7f0a0d15;
    public static final int your_photo = 0x7f0a0d16;
    public static final int your_pic = 0x7f0a0d17;
    public static final int your_progress = 0x7f0a0d18;
    public static final int your_progress_description = 0x7f0a0d19;
    public static final int your_rank = 0x7f0a0d1a;
    public static final int your_rating = 0x7f0a0d1b;
    public static final int your_rating_group = 0x7f0a0d1c;
    public static final int your_taste = 0x7f0a0d1d;
    public static final int your_taste_margin = 0x7f0a0d1e;
    public static final int your_taste_profile = 0x7f0a0d1f;
    public static final int your_taste_profile_description = 0x7f0a0d20;
    public static final int zero_corner_chip = 0x7f0a0d21;
    public static final int zip = 0x7f0a0d22;
    public static final int zip_code = 0x7f0a0d23;
    /**
     * Highest value in the table: 0x7f0a0d24 is 2131361792 + 3364 = 2131365156 in decimal. Every
     * value shown lies between this and ALT.
     */
    public static final int zip_til = 0x7f0a0d24;

    /**
     * Declaring this constructor stops Java from adding a default public one, so other classes
     * cannot create an instance. An instance would hold nothing anyway, since every member is a
     * static constant.
     */
    private R$id() {}
}

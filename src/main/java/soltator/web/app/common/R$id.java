package soltator.web.app.common;

/**
 * Each field is a compile-time int constant, so javac copies its value into every class that reads
 * it rather than looking it up at run time. A class compiled against one set of values keeps those
 * numbers even if this file later changes, so every user must be rebuilt together with it. For the
 * same reason the fields can serve as case labels in a switch, and no instance of this final class
 * is needed to reach them.
 */
public final class R$id {
    /**
     * All values share the prefix 0x7f0a and differ only in the low 16 bits. They count up by one
     * from 0x0000 with no gaps and no repeats, so each name maps to exactly one value. A view
     * found by one of these ids cannot clash with a view found by another id in this class.
     */
    public static final int ALT=0x7f0a0000;
    public static final int BOTTOM_END=0x7f0a0001;
    public static final int BOTTOM_ONLY=0x7f0a0002;
    public static final int BOTTOM_START=0x7f0a0003;
    public static final int CTRL=0x7f0a0004;
    /**
     * Sorting is by character code, not by dictionary order. Upper-case letters come before
     * lower-case ones, so CTRL (0x7f0a0004) sits ahead of ClearEmail_Button (0x7f0a0005), because
     * 'T' sorts before 'l'.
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
    /**
     * This is the first name that starts with a lower-case letter. Every upper-case name above it,
     * ALT through TOP_START, takes the values 0x0000 to 0x0020, which is 33 entries, before any
     * lower-case name is numbered.
     */
    public static final int accelerate=0x7f0a0021;
    public static final int accessibility_action_clickable_span=0x7f0a0022;
    /**
     * Numeric suffixes sort as text, not as numbers. The order runs _0, _1, _10 through _19, then
     * _2, _20 and onward, so the values do not rise with the suffix. For example, _2 is
     * 0x7f0a002f, which is higher than _19 at 0x7f0a002e. Code that computes one of these ids by
     * adding an index to _0 would land on the wrong entry; look each id up by its own field.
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
     * action0 sorts ahead of action_add because the character '0' has a lower code than '_'. It
     * therefore takes 0x7f0a004a, the value right after action.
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
    /**
     * add (0x7f0a00a0) and addComment_progressBar (0x7f0a00a1) are separate ids. A shared prefix
     * gives no grouping or range that code could test against.
     */
    public static final int add=0x7f0a00a0;
    /**
     * Names that mix case with underscores still sort by raw character codes.
     * addComment_progressBar, addDringkingWindowText and addWine_icon all come before add_button,
     * because upper-case letters have lower codes than '_'.
     */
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
     * appBar, app_bar and appbar are three separate ids with three values: 0x7f0a00e5, 0x7f0a00e6
     * and 0x7f0a00e7. A lookup with one of them will not find a view tagged with another, so the
     * exact spelling matters wherever these are used.
     */
    public static final int appBar=0x7f0a00e5;
    /**
     * Only the case and underscores set app_bar apart from appBar and appbar. Each of the three
     * resolves on its own.
     */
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
     * The average_N group orders by full name, so each number's fields stay together. For example,
     * average_2, average_2_score and average_2_text take 0x7f0a00ff, 0x7f0a0100 and 0x7f0a0101.
     * Because average_1 has no _text entry, code that steps through the group by a fixed stride of
     * three would drift out of line.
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
     * bottle_1 through bottle_6 have single-digit suffixes, so text order and numeric order agree
     * here. They run from 0x7f0a014f to 0x7f0a0154 in step, unlike the accessibility_custom_action
     * set.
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
     * button_0 and button_1 are consecutive, 0x7f0a0194 and 0x7f0a0195. Any arithmetic on them
     * holds only while no other name sorts between them.
     */
    public static final int button_0=0x7f0a0194;
    public static final int button_1=0x7f0a0195;
    public static final int button_url=0x7f0a0196;
    public static final int buttons_layout=0x7f0a0197;
    public static final int buy=0x7f0a0198;
    /**
     * buy2 (0x7f0a0199) sorts before buyButton (0x7f0a019a), since '2' has a lower code than 'B'.
     * A digit suffix does not keep it next to buy_button.
     */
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
    /**
     * cardView, card_view and cardview are three distinct ids, just like the appBar group. Mixing
     * them up makes lookups miss.
     */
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
    /**
     * This is the highest value in the list. The 0x1e2 + 1 = 483 constants fill 0x7f0a0000 through
     * 0x7f0a01e2 with no gaps, so no two names here share a value.
     */
    public static final int case_network_error_view=0x7f0a01e2;
}

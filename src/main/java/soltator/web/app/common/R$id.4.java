package soltator.web.app.common;

/**
 * View id constants, from txtChangeLanguageValue through zip_til.
 */
public final class R$id {
    /**
     * Each value has the Android resource id layout: top byte 0x7f for the app's own package, a
     * second byte that every constant here shares, and a 16-bit entry index in the low half. This
     * first entry has index 0x0b51 and the last, zip_til, has 0x0d24, so the class holds 0x0d24 -
     * 0x0b51 + 1 = 468 consecutive ids with no gaps or repeats.
     */
    public static final int txtChangeLanguageValue = 0x7f0a0b51;
    /**
     * These are compile-time constants, so javac copies each value into every class that reads it.
     * Changing a value here only reaches classes compiled again afterwards. If a value stops
     * matching the id a view actually carries, a lookup with it finds no view.
     */
    public static final int txtCharactersLeft = 0x7f0a0b52;
    /**
     * txtCharactersLeft, txtCharatersLeft and txtCharectersLeft are three separate ids
     * (0x7f0a0b52, 0x7f0a0b53, 0x7f0a0b54). A lookup by one never returns a view given another, so
     * renaming one to match another changes which view callers reach.
     */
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
    /**
     * txtDiscription (0x7f0a0b64) and txtDescription (0x7f0a0b60) are different ids, not aliases
     * of one another.
     */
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
    /**
     * Entries run in ASCII name order, where capitals sort before '_' and '_' sorts before
     * lowercase letters. That is why txtYourRankInCountry (0x7f0a0bc8) is followed by txt_addPhoto
     * (0x7f0a0bc9), and only later by txtgrapetype (0x7f0a0bce). Because the ids are consecutive
     * in this order, inserting a name mid-list moves every later value up by one.
     */
    public static final int txt_addPhoto = 0x7f0a0bc9;
    /**
     * txt_letsDoIt (0x7f0a0bca) and txtLetsDoIt (0x7f0a0b7d) differ only in case and separator,
     * yet they are two distinct ids.
     */
    public static final int txt_letsDoIt = 0x7f0a0bca;
    public static final int txt_rate_more_wines_for_recomendations = 0x7f0a0bcb;
    public static final int txt_red = 0x7f0a0bcc;
    public static final int txt_share_your_wishlist = 0x7f0a0bcd;
    public static final int txtgrapetype = 0x7f0a0bce;
    public static final int txthaveaccount = 0x7f0a0bcf;
    /**
     * Java names are case sensitive, so txtname (0x7f0a0bd0) and txtName (0x7f0a0b86) are two
     * constants with two values.
     */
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
     * userImage, userImg, user_image and userimage are four distinct ids (0x7f0a0bef, 0x7f0a0bf0,
     * 0x7f0a0bfa, 0x7f0a0c04). A view given one is not found by the others.
     */
    public static final int userImage = 0x7f0a0bef;
    public static final int userImg = 0x7f0a0bf0;
    /**
     * userName, user_name and username are likewise separate ids (0x7f0a0bf1, 0x7f0a0bfe,
     * 0x7f0a0c05). The same holds for userType_ImageView, user_type and usertype.
     */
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
    /**
     * Here the index carries from 0x0bff to 0x0c00 inside the low 16 bits, and the 0x7f and 0x0a
     * bytes above it stay the same.
     */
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
    public static final int view1 = 0x7f0a0c27;
    public static final int view2 = 0x7f0a0c28;
    public static final int view3 = 0x7f0a0c29;
    /**
     * viewFlipper, view_flipper, viewflipper and vwFliper are four ids: 0x7f0a0c2a, 0x7f0a0c31,
     * 0x7f0a0c3a and 0x7f0a0c50.
     */
    public static final int viewFlipper = 0x7f0a0c2a;
    public static final int viewFlipperWineStyle = 0x7f0a0c2b;
    public static final int viewFlipperWithIndicatorLayout = 0x7f0a0c2c;
    public static final int viewFlipperproductshowcase = 0x7f0a0c2d;
    /**
     * viewPager, view_pager and viewpager are three ids (0x7f0a0c2e, 0x7f0a0c35, 0x7f0a0c3b). Code
     * must use the exact constant the target view was given.
     */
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
     * webView, web_view and webview are separate ids (0x7f0a0c56, 0x7f0a0c58, 0x7f0a0c5a), not
     * spellings of one id.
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
    /**
     * wine_image, wine_img, wine_imageview and wineimage map to four different values (0x7f0a0c93,
     * 0x7f0a0c9b, 0x7f0a0c9a, 0x7f0a0cb6).
     */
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
    /**
     * winery_name, winery_name_textView and wineryname_textView are separate ids (0x7f0a0ccd,
     * 0x7f0a0ccf, 0x7f0a0cd1), like the other near-identical names in this class.
     */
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
     * This is the last entry in the class, with index 0x0d24 = 3364, far under the 0xffff ceiling
     * of the 16-bit index. Every value here lies between 0x7f0a0b51 and 0x7f0a0d24, below
     * 0x80000000, so each one is a positive int and none equals View.NO_ID (-1).
     */
    public static final int zip_til = 0x7f0a0d24;

    /**
     * The class holds only static constants, so no instance is ever needed. The private
     * constructor, together with the final class, means it can't be instantiated or subclassed
     * from outside.
     */
    private R$id() {}
}

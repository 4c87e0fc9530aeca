package com.bravalix.paperracehd;

/** Automatically generated file. DO NOT MODIFY */
public final class R$drawable {
    /**
     * Drawable IDs use type byte 0x02; 144 entries run from 0x0000 to 0x008f. Each field is a
     * compile-time constant, so javac copies its value into every class that reads it; after this
     * file changes, those classes must be recompiled or they keep the old numbers.
     */
    public static final int ad_free_ad=0x7f020000;
    public static final int ad_lunatic=0x7f020001;
    public static final int ad_smooth=0x7f020002;
    public static final int ad_velox=0x7f020003;
    public static final int ad_velox_reloaded=0x7f020004;
    public static final int dif_easy=0x7f020005;
    public static final int dif_hard=0x7f020006;
    public static final int dif_hardcore=0x7f020007;
    public static final int f_easy=0x7f020008;
    public static final int f_hard=0x7f020009;
    public static final int f_hardcore=0x7f02000a;
    public static final int f_hardcore_locked=0x7f02000b;
    public static final int help1=0x7f02000c;
    public static final int help2=0x7f02000d;
    public static final int help3=0x7f02000e;
    /**
     * This icon (0x7f02000f) and the view ID icon (0x7f0c002c) share a name but differ in type
     * byte; both are plain int, so the compiler cannot catch one passed where the other belongs.
     */
    public static final int icon=0x7f02000f;
    /**
     * Each imageNNN is followed by its _s entry at the next index, e.g. image003 at 0x14 and
     * image003_s at 0x15; that pairing is how this table came out, not a rule, so refer to each by
     * its field.
     */
    public static final int image001=0x7f020010;
    public static final int image001_s=0x7f020011;
    public static final int image002=0x7f020012;
    public static final int image002_s=0x7f020013;
    public static final int image003=0x7f020014;
    public static final int image003_s=0x7f020015;
    public static final int image004=0x7f020016;
    public static final int image004_s=0x7f020017;
    public static final int image005=0x7f020018;
    public static final int image005_s=0x7f020019;
    public static final int image006=0x7f02001a;
    public static final int image006_s=0x7f02001b;
    public static final int image007=0x7f02001c;
    public static final int image007_s=0x7f02001d;
    public static final int image008=0x7f02001e;
    public static final int image008_s=0x7f02001f;
    public static final int image009=0x7f020020;
    public static final int image009_s=0x7f020021;
    public static final int logo1=0x7f020022;
    public static final int logo1_mit_usage=0x7f020023;
    public static final int mybutton=0x7f020024;
    public static final int raster=0x7f020025;
    /**
     * From here to 0x8e every name carries the sl_ prefix; transparent_pixel, at 0x8f, is the only
     * later entry.
     */
    public static final int sl_achievement_seekbar=0x7f020026;
    public static final int sl_achievement_seekbar_background=0x7f020027;
    public static final int sl_achievement_seekbar_progress=0x7f020028;
    public static final int sl_border_gradient=0x7f020029;
    public static final int sl_button_account_settings=0x7f02002a;
    public static final int sl_button_add_coins=0x7f02002b;
    public static final int sl_button_add_friend=0x7f02002c;
    public static final int sl_button_arrow=0x7f02002d;
    public static final int sl_button_buy=0x7f02002e;
    /**
     * sl_button_buy and sl_button_buy_disabled are separate IDs, 0x2e and 0x2f; nothing in this
     * table ties one to the other.
     */
    public static final int sl_button_buy_disabled=0x7f02002f;
    public static final int sl_button_close=0x7f020030;
    public static final int sl_button_more=0x7f020031;
    public static final int sl_button_my_remove_friend=0x7f020032;
    public static final int sl_challenge_participants_background=0x7f020033;
    public static final int sl_challenge_seekbar=0x7f020034;
    public static final int sl_challenge_seekbar_background=0x7f020035;
    public static final int sl_challenge_seekbar_progress=0x7f020036;
    public static final int sl_challenge_seekbar_thumb=0x7f020037;
    public static final int sl_challenge_settings_background=0x7f020038;
    public static final int sl_challenge_settings_background_image=0x7f020039;
    public static final int sl_challenge_vs_background=0x7f02003a;
    public static final int sl_checkbox_checked=0x7f02003b;
    public static final int sl_checkbox_checked_disabled=0x7f02003c;
    /**
     * sl_checkbox_selector (0x3d) sits between the checked and unchecked pictures only by name
     * order; it is a separate resource with its own ID.
     */
    public static final int sl_checkbox_selector=0x7f02003d;
    public static final int sl_checkbox_unchecked=0x7f02003e;
    public static final int sl_checkbox_unchecked_disabled=0x7f02003f;
    public static final int sl_dialog_background=0x7f020040;
    public static final int sl_dialog_button_background=0x7f020041;
    public static final int sl_dialog_button_background_pressed=0x7f020042;
    public static final int sl_dialog_button_background_selector=0x7f020043;
    public static final int sl_dialog_input_background=0x7f020044;
    public static final int sl_dropshadow_tl=0x7f020045;
    public static final int sl_header_background=0x7f020046;
    public static final int sl_header_button_background=0x7f020047;
    public static final int sl_header_button_background_selector=0x7f020048;
    public static final int sl_header_caption_background=0x7f020049;
    public static final int sl_header_icon_achievements=0x7f02004a;
    public static final int sl_header_icon_add_coins=0x7f02004b;
    public static final int sl_header_icon_challenges=0x7f02004c;
    public static final int sl_header_icon_leaderboards=0x7f02004d;
    public static final int sl_header_icon_market=0x7f02004e;
    /**
     * The news closed and opened pictures exist as sl_header_icon_ entries (0x4f, 0x50) and as
     * sl_icon_ entries (0x6b, 0x6c); all four IDs are distinct.
     */
    public static final int sl_header_icon_news_closed=0x7f02004f;
    public static final int sl_header_icon_news_opened=0x7f020050;
    public static final int sl_header_icon_shop=0x7f020051;
    public static final int sl_header_icon_user=0x7f020052;
    public static final int sl_header_market_background=0x7f020053;
    public static final int sl_highlighted_background=0x7f020054;
    public static final int sl_icon_achievements=0x7f020055;
    public static final int sl_icon_add_friends=0x7f020056;
    public static final int sl_icon_addressbook=0x7f020057;
    public static final int sl_icon_challenge_anyone=0x7f020058;
    public static final int sl_icon_challenge_lost=0x7f020059;
    public static final int sl_icon_challenge_won=0x7f02005a;
    public static final int sl_icon_challenges=0x7f02005b;
    public static final int sl_icon_change_email=0x7f02005c;
    public static final int sl_icon_change_picture=0x7f02005d;
    public static final int sl_icon_change_username=0x7f02005e;
    public static final int sl_icon_coins1=0x7f02005f;
    public static final int sl_icon_coins2=0x7f020060;
    public static final int sl_icon_device=0x7f020061;
    public static final int sl_icon_facebook=0x7f020062;
    public static final int sl_icon_flag_inappropriate=0x7f020063;
    public static final int sl_icon_friends=0x7f020064;
    public static final int sl_icon_games=0x7f020065;
    public static final int sl_icon_games_loading=0x7f020066;
    public static final int sl_icon_leaderboards=0x7f020067;
    public static final int sl_icon_market=0x7f020068;
    public static final int sl_icon_menu_account_settings=0x7f020069;
    public static final int sl_icon_merge_account=0x7f02006a;
    public static final int sl_icon_news_closed=0x7f02006b;
    public static final int sl_icon_news_opened=0x7f02006c;
    public static final int sl_icon_next=0x7f02006d;
    public static final int sl_icon_plus_content=0x7f02006e;
    public static final int sl_icon_previous=0x7f02006f;
    public static final int sl_icon_recommend=0x7f020070;
    public static final int sl_icon_remove_friend=0x7f020071;
    public static final int sl_icon_scoreloop=0x7f020072;
    public static final int sl_icon_see_more=0x7f020073;
    public static final int sl_icon_shop=0x7f020074;
    public static final int sl_icon_socialproviders=0x7f020075;
    public static final int sl_icon_top=0x7f020076;
    public static final int sl_icon_twitter=0x7f020077;
    public static final int sl_icon_user=0x7f020078;
    public static final int sl_list_item_caption_background=0x7f020079;
    public static final int sl_list_item_normal_normal=0x7f02007a;
    public static final int sl_list_item_normal_selected=0x7f02007b;
    public static final int sl_logo=0x7f02007c;
    public static final int sl_score_divider=0x7f02007d;
    public static final int sl_screen_background=0x7f02007e;
    public static final int sl_screen_background_pattern=0x7f02007f;
    public static final int sl_selector_list_item=0x7f020080;
    public static final int sl_shop_shelf=0x7f020081;
    public static final int sl_shortcut_background=0x7f020082;
    public static final int sl_shortcut_friends_active=0x7f020083;
    public static final int sl_shortcut_friends_default=0x7f020084;
    public static final int sl_shortcut_highlight=0x7f020085;
    public static final int sl_shortcut_home_active=0x7f020086;
    public static final int sl_shortcut_home_default=0x7f020087;
    public static final int sl_shortcut_market_active=0x7f020088;
    public static final int sl_shortcut_market_default=0x7f020089;
    public static final int sl_spinner_background=0x7f02008a;
    public static final int sl_status_background=0x7f02008b;
    public static final int sl_tab_active=0x7f02008c;
    public static final int sl_tab_default_left_border=0x7f02008d;
    public static final int sl_tab_default_right_border=0x7f02008e;
    public static final int transparent_pixel=0x7f02008f;
}

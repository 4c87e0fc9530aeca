package com.bravalix.paperracehd;

/** Automatically generated file. DO NOT MODIFY */
public final class R$id {
    /**
     * View IDs use type byte 0x0c; 145 entries run from 0x00 to 0x90. Order here does not follow
     * names: ButtonLeft is 0x07, ButtonRight 0x08 and ButtonMiddle 0x09.
     */
    public static final int ButtonLeft=0x7f0c0007;
    public static final int ButtonMiddle=0x7f0c0009;
    public static final int ButtonRight=0x7f0c0008;
    public static final int ImageView01=0x7f0c0003;
    public static final int ScrollView01=0x7f0c0004;
    /**
     * SecondaryProgress (0x8f) and background (0x8e) sit near the top of the range although they
     * sort elsewhere by name, so never compute one view ID from another.
     */
    public static final int SecondaryProgress=0x7f0c008f;
    public static final int TextView01=0x7f0c0005;
    public static final int TextView_Title=0x7f0c0002;
    public static final int TextView_grahics_selection_Title=0x7f0c000a;
    public static final int background=0x7f0c008e;
    public static final int buttonSingleImageLeft=0x7f0c0012;
    public static final int buttonSingleImageMiddle2=0x7f0c0010;
    public static final int buttonSingleImageRight=0x7f0c0013;
    /**
     * button_ok (0x1a), ok_button (0x72) and sl_button_ok (0x18) are three distinct IDs; a lookup
     * with the wrong one finds a different view or none.
     */
    public static final int button_ok=0x7f0c001a;
    public static final int cancel_button=0x7f0c0071;
    public static final int contender_icon=0x7f0c0053;
    public static final int contender_name=0x7f0c0054;
    public static final int contender_stats=0x7f0c0055;
    public static final int contestant_icon=0x7f0c0056;
    public static final int contestant_name=0x7f0c0057;
    public static final int contestant_stats=0x7f0c0058;
    public static final int control1=0x7f0c004a;
    public static final int control2=0x7f0c004b;
    public static final int edit_login=0x7f0c0019;
    public static final int facebook_checkbox=0x7f0c006e;
    public static final int glsurfaceview=0x7f0c0082;
    public static final int gridview=0x7f0c0087;
    public static final int highscoreTextField=0x7f0c0086;
    /**
     * Same name as R$drawable.icon but a different value; findViewById needs this one,
     * ImageView.setImageResource the drawable one.
     */
    public static final int icon=0x7f0c002c;
    public static final int image=0x7f0c0001;
    /**
     * The five imageViewSelect IDs happen to be consecutive, 0x0b through 0x0f; code that adds an
     * offset to the first relies on this table's layout, which a rebuild may change.
     */
    public static final int imageViewSelect01=0x7f0c000b;
    public static final int imageViewSelect02=0x7f0c000c;
    public static final int imageViewSelect03=0x7f0c000d;
    public static final int imageViewSelect04=0x7f0c000e;
    public static final int imageViewSelect05=0x7f0c000f;
    /**
     * imageViewSingleImage1 (0x11) lies between buttonSingleImageMiddle2 (0x10) and
     * buttonSingleImageLeft (0x12), so the single-image button IDs are not contiguous.
     */
    public static final int imageViewSingleImage1=0x7f0c0011;
    public static final int ingame_action_feedback=0x7f0c008b;
    public static final int ingamecontainer=0x7f0c0089;
    public static final int ingamepause=0x7f0c008a;
    public static final int layout_root=0x7f0c0000;
    public static final int linearLayout1=0x7f0c0006;
    public static final int menucontainer=0x7f0c0083;
    /**
     * message (0x14) and message_edittext (0x70) are unrelated values despite the shared prefix.
     */
    public static final int message=0x7f0c0014;
    public static final int message_edittext=0x7f0c0070;
    public static final int mode=0x7f0c005a;
    public static final int mode_selector=0x7f0c005d;
    public static final int my_ad_mob=0x7f0c008d;
    public static final int ok_button=0x7f0c0072;
    public static final int setupmenucontainer=0x7f0c0084;
    public static final int setupmenucontainer_main=0x7f0c0085;
    public static final int sl_body=0x7f0c0078;
    public static final int sl_button=0x7f0c0073;
    public static final int sl_button_cancel=0x7f0c001c;
    public static final int sl_button_ok=0x7f0c0018;
    public static final int sl_buy_button=0x7f0c002f;
    public static final int sl_caption_container=0x7f0c0039;
    public static final int sl_contender_name=0x7f0c004c;
    public static final int sl_contender_score=0x7f0c004f;
    public static final int sl_contestant_name=0x7f0c004d;
    public static final int sl_contestant_score=0x7f0c0050;
    public static final int sl_control_button=0x7f0c003b;
    public static final int sl_control_header=0x7f0c003a;
    public static final int sl_control_icon=0x7f0c0037;
    public static final int sl_description=0x7f0c001f;
    public static final int sl_dialog_error_layout=0x7f0c0015;
    public static final int sl_dialog_hint=0x7f0c0024;
    public static final int sl_dialog_profile_edit_initial_layout=0x7f0c0025;
    public static final int sl_dialog_profile_edit_layout=0x7f0c001d;
    public static final int sl_error_message=0x7f0c0017;
    public static final int sl_footer=0x7f0c006c;
    public static final int sl_grid=0x7f0c007a;
    public static final int sl_header=0x7f0c0077;
    public static final int sl_header_achievements=0x7f0c003e;
    /**
     * sl_header_caption also names a layout, R$layout.sl_header_caption (0x7f03000e); this view ID
     * is 0x7f0c0032 and does not name a layout.
     */
    public static final int sl_header_caption=0x7f0c0032;
    public static final int sl_header_caption_land=0x7f0c0038;
    public static final int sl_header_friends=0x7f0c003c;
    public static final int sl_header_games=0x7f0c003d;
    public static final int sl_header_image=0x7f0c0034;
    public static final int sl_header_layout=0x7f0c0033;
    public static final int sl_header_number_achievements=0x7f0c0041;
    public static final int sl_header_number_friends=0x7f0c003f;
    public static final int sl_header_number_games=0x7f0c0040;
    public static final int sl_header_subtitle=0x7f0c0036;
    public static final int sl_header_title=0x7f0c0035;
    public static final int sl_icon=0x7f0c002d;
    public static final int sl_image_tab_layout=0x7f0c007e;
    public static final int sl_image_tab_view=0x7f0c007f;
    /**
     * The highest view index, 0x90, although the name sorts mid-table.
     */
    public static final int sl_item_account_settings=0x7f0c0090;
    public static final int sl_list=0x7f0c006b;
    public static final int sl_list_item_achievement_accessory=0x7f0c0048;
    public static final int sl_list_item_achievement_description=0x7f0c0046;
    public static final int sl_list_item_achievement_icon=0x7f0c0042;
    public static final int sl_list_item_achievement_percent=0x7f0c0045;
    public static final int sl_list_item_achievement_progress=0x7f0c0044;
    public static final int sl_list_item_achievement_reward=0x7f0c0047;
    public static final int sl_list_item_achievement_title=0x7f0c0043;
    public static final int sl_list_item_caption_title=0x7f0c0049;
    public static final int sl_list_item_game_detail_text=0x7f0c005e;
    public static final int sl_list_item_main_icon=0x7f0c005f;
    public static final int sl_list_item_main_subtitle=0x7f0c0061;
    public static final int sl_list_item_main_title=0x7f0c0060;
    public static final int sl_list_item_news_accessory=0x7f0c0066;
    public static final int sl_list_item_news_description=0x7f0c0065;
    public static final int sl_list_item_news_icon=0x7f0c0063;
    public static final int sl_list_item_news_title=0x7f0c0064;
    public static final int sl_list_item_score_percent=0x7f0c0069;
    public static final int sl_list_item_score_result=0x7f0c0068;
    public static final int sl_list_item_score_title=0x7f0c0067;
    public static final int sl_number=0x7f0c0062;
    public static final int sl_post_text=0x7f0c006d;
    public static final int sl_price=0x7f0c0031;
    public static final int sl_price_header=0x7f0c0030;
    public static final int sl_prize=0x7f0c0051;
    public static final int sl_scores=0x7f0c004e;
    public static final int sl_shortcuts=0x7f0c0079;
    public static final int sl_spinner_bar=0x7f0c007c;
    /**
     * sl_spinner_view is also a layout name (0x7f03002e); the view ID here is 0x7f0c007b.
     */
    public static final int sl_spinner_view=0x7f0c007b;
    public static final int sl_status=0x7f0c0074;
    public static final int sl_status_close_button=0x7f0c0076;
    public static final int sl_status_logo=0x7f0c0075;
    public static final int sl_submit_local_score_button=0x7f0c006a;
    public static final int sl_subtitle=0x7f0c002e;
    public static final int sl_subtitle2=0x7f0c0052;
    public static final int sl_tab=0x7f0c007d;
    public static final int sl_tabs_body=0x7f0c0081;
    public static final int sl_tabs_segments=0x7f0c0080;
    public static final int sl_text=0x7f0c001b;
    public static final int sl_title=0x7f0c0016;
    public static final int sl_user_profile_edit_current_label=0x7f0c0020;
    public static final int sl_user_profile_edit_current_text=0x7f0c0021;
    public static final int sl_user_profile_edit_initial_current_label=0x7f0c0026;
    public static final int sl_user_profile_edit_initial_current_text=0x7f0c0027;
    public static final int sl_user_profile_edit_initial_email_label=0x7f0c002a;
    public static final int sl_user_profile_edit_initial_email_text=0x7f0c002b;
    public static final int sl_user_profile_edit_initial_username_label=0x7f0c0028;
    public static final int sl_user_profile_edit_initial_username_text=0x7f0c0029;
    public static final int sl_user_profile_edit_layout=0x7f0c001e;
    public static final int sl_user_profile_edit_new_label=0x7f0c0022;
    public static final int sl_user_profile_edit_new_text=0x7f0c0023;
    public static final int stake=0x7f0c0059;
    public static final int stake_selector=0x7f0c005c;
    public static final int stake_text=0x7f0c005b;
    public static final int tapjoy_infofield=0x7f0c008c;
    public static final int textcontainer=0x7f0c0088;
    public static final int twitter_checkbox=0x7f0c006f;
}

package com.bravalix.paperracehd;

/** Automatically generated file. DO NOT MODIFY */
public final class R$layout {
    /**
     * Layout IDs use type byte 0x03; 52 entries run from 0x00 to 0x33 in name order. These go to
     * setContentView or a LayoutInflater; a view ID from R$id compiles in their place but does not
     * name a layout.
     */
    public static final int image_dialog=0x7f030000;
    public static final int main=0x7f030001;
    public static final int my_alert_box=0x7f030002;
    public static final int my_alertbox_graphics_selection=0x7f030003;
    public static final int my_alertbox_single_image_fullscreen=0x7f030004;
    public static final int sl_dialog_custom=0x7f030005;
    public static final int sl_dialog_error=0x7f030006;
    public static final int sl_dialog_login=0x7f030007;
    public static final int sl_dialog_ok_cancel=0x7f030008;
    public static final int sl_dialog_profile_edit=0x7f030009;
    public static final int sl_dialog_profile_edit_initial=0x7f03000a;
    public static final int sl_dialog_text_button=0x7f03000b;
    public static final int sl_dialog_toast=0x7f03000c;
    public static final int sl_grid_item_game_item=0x7f03000d;
    public static final int sl_header_caption=0x7f03000e;
    public static final int sl_header_default=0x7f03000f;
    public static final int sl_header_game=0x7f030010;
    public static final int sl_header_market=0x7f030011;
    public static final int sl_header_user=0x7f030012;
    public static final int sl_list_item_achievement=0x7f030013;
    public static final int sl_list_item_caption=0x7f030014;
    public static final int sl_list_item_challenge_controls=0x7f030015;
    public static final int sl_list_item_challenge_history=0x7f030016;
    public static final int sl_list_item_challenge_open=0x7f030017;
    public static final int sl_list_item_challenge_participants=0x7f030018;
    public static final int sl_list_item_challenge_settings=0x7f030019;
    public static final int sl_list_item_challenge_settings_edit=0x7f03001a;
    public static final int sl_list_item_empty=0x7f03001b;
    public static final int sl_list_item_game_detail=0x7f03001c;
    public static final int sl_list_item_icon_title_small=0x7f03001d;
    public static final int sl_list_item_icon_title_subtitle=0x7f03001e;
    public static final int sl_list_item_main=0x7f03001f;
    public static final int sl_list_item_market=0x7f030020;
    public static final int sl_list_item_news=0x7f030021;
    public static final int sl_list_item_score=0x7f030022;
    public static final int sl_list_item_score_excluded=0x7f030023;
    public static final int sl_list_item_score_highlighted=0x7f030024;
    public static final int sl_list_item_score_submit_local=0x7f030025;
    public static final int sl_list_item_user=0x7f030026;
    public static final int sl_list_item_user_add_buddies=0x7f030027;
    /**
     * sl_list_view is also a style, R$style.sl_list_view (0x7f090017); this layout value is
     * 0x7f030028, and only the latter can be inflated.
     */
    public static final int sl_list_view=0x7f030028;
    /**
     * sl_post is also a string name, R$string.sl_post (0x7f080096), with a different value.
     */
    public static final int sl_post=0x7f030029;
    public static final int sl_result=0x7f03002a;
    public static final int sl_screen=0x7f03002b;
    public static final int sl_shelf_view=0x7f03002c;
    public static final int sl_spinner_item=0x7f03002d;
    public static final int sl_spinner_view=0x7f03002e;
    public static final int sl_tab_caption=0x7f03002f;
    public static final int sl_tab_caption_highlight=0x7f030030;
    public static final int sl_tab_shortcut=0x7f030031;
    public static final int sl_tabs=0x7f030032;
    public static final int surface_view_overlay=0x7f030033;
}

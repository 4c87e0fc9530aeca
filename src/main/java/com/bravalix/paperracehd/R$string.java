package com.bravalix.paperracehd;

/** Automatically generated file. DO NOT MODIFY */
public final class R$string {
    /**
     * app_name (0xbb) and hello (0xba) hold the two highest indices although they sort first; 0xbb
     * is 187, so there are 188 strings, and index order does not follow names.
     */
    public static final int app_name=0x7f0800bb;
    public static final int hello=0x7f0800ba;
    /**
     * String IDs use type byte 0x08. An int passed to TextView.setText(int) is looked up as a
     * string resource, so a plain number there is treated as an ID, not shown.
     */
    public static final int sl_abuse_report_sent=0x7f080000;
    public static final int sl_abuse_report_title=0x7f080001;
    public static final int sl_accept_challenge=0x7f080002;
    public static final int sl_accept_start_challenge=0x7f080003;
    public static final int sl_account_settings=0x7f080004;
    public static final int sl_account_settings_shortcut=0x7f080005;
    public static final int sl_achievements=0x7f080006;
    public static final int sl_achievements_capitalized=0x7f080007;
    public static final int sl_achievements_no_awards=0x7f080008;
    public static final int sl_actions=0x7f080009;
    public static final int sl_add_coins=0x7f08000a;
    public static final int sl_add_friend=0x7f08000b;
    public static final int sl_add_friends=0x7f08000c;
    public static final int sl_addressbook=0x7f08000d;
    public static final int sl_against=0x7f08000e;
    public static final int sl_against_anyone=0x7f08000f;
    public static final int sl_anyone=0x7f080010;
    public static final int sl_balance_too_low=0x7f080011;
    public static final int sl_cancel=0x7f080012;
    public static final int sl_challenge_this_friend=0x7f080013;
    public static final int sl_challenges=0x7f080014;
    public static final int sl_challenges_history=0x7f080015;
    public static final int sl_change_email=0x7f080016;
    public static final int sl_change_picture=0x7f080017;
    public static final int sl_change_picture_details=0x7f080018;
    public static final int sl_change_username=0x7f080019;
    public static final int sl_choose_photo=0x7f08001a;
    public static final int sl_community=0x7f08001b;
    public static final int sl_create_challenge=0x7f08001c;
    public static final int sl_current=0x7f08001d;
    public static final int sl_details=0x7f08001e;
    public static final int sl_device_library=0x7f08001f;
    public static final int sl_email=0x7f080020;
    public static final int sl_error_message_challenge_accept=0x7f080021;
    public static final int sl_error_message_challenge_balance=0x7f080022;
    public static final int sl_error_message_challenge_game_not_ready=0x7f080023;
    /**
     * In this error block, indices interleave with names: challenge_reject is 0x24 and
     * challenge_ongoing 0x25.
     */
    public static final int sl_error_message_challenge_ongoing=0x7f080025;
    public static final int sl_error_message_challenge_reject=0x7f080024;
    /**
     * connect_failed is 0x2b, the last index of the error block, though it sorts first among the
     * non-challenge errors.
     */
    public static final int sl_error_message_connect_failed=0x7f08002b;
    /**
     * email_already_taken_title (0x26) comes one index before email_already_taken (0x27), the
     * reverse of name order.
     */
    public static final int sl_error_message_email_already_taken=0x7f080027;
    public static final int sl_error_message_email_already_taken_title=0x7f080026;
    public static final int sl_error_message_invalid_email=0x7f080029;
    public static final int sl_error_message_network=0x7f08002a;
    public static final int sl_error_message_username_already_taken=0x7f080028;
    public static final int sl_external_price=0x7f08002c;
    public static final int sl_facebook=0x7f08002d;
    public static final int sl_featured_game_capitalized=0x7f08002e;
    public static final int sl_find=0x7f08002f;
    public static final int sl_find_match=0x7f080030;
    public static final int sl_format_achievement_increment=0x7f080031;
    public static final int sl_format_achievements=0x7f080032;
    public static final int sl_format_achievements_extended=0x7f080033;
    public static final int sl_format_added_as_friend=0x7f080034;
    public static final int sl_format_balance=0x7f080035;
    public static final int sl_format_challenge_stats=0x7f080036;
    /**
     * subtitle (0x38) and title (0x37) are swapped relative to their names.
     */
    public static final int sl_format_challenges_subtitle=0x7f080038;
    public static final int sl_format_challenges_title=0x7f080037;
    /**
     * sl_format_connect_failed is 0x4d, adjacent to the payment formats at 0x4e to 0x52, not to
     * its alphabetical neighbours.
     */
    public static final int sl_format_connect_failed=0x7f08004d;
    public static final int sl_format_found_many_users=0x7f080039;
    public static final int sl_format_friend_already_added=0x7f08003b;
    public static final int sl_format_friend_already_removed=0x7f08003c;
    public static final int sl_format_friends_added=0x7f08003a;
    public static final int sl_format_friends_playing=0x7f08003d;
    public static final int sl_format_leaderboards_percent=0x7f08003e;
    public static final int sl_format_new_news_items=0x7f08003f;
    public static final int sl_format_number_friends=0x7f080040;
    public static final int sl_format_number_games=0x7f080041;
    public static final int sl_format_one_friend_added=0x7f080042;
    /**
     * Payment formats by index: booked 0x4e, failed 0x4f, failed_msg 0x50, canceled 0x51, pending
     * 0x52.
     */
    public static final int sl_format_payment_booked=0x7f08004e;
    public static final int sl_format_payment_canceled=0x7f080051;
    public static final int sl_format_payment_failed=0x7f08004f;
    public static final int sl_format_payment_failed_msg=0x7f080050;
    public static final int sl_format_payment_pending=0x7f080052;
    public static final int sl_format_playing=0x7f080043;
    public static final int sl_format_post=0x7f080044;
    public static final int sl_format_posted=0x7f080045;
    public static final int sl_format_recommend_subtitle=0x7f080047;
    public static final int sl_format_recommend_title=0x7f080046;
    public static final int sl_format_removed_as_friend=0x7f080048;
    public static final int sl_format_score_title=0x7f080049;
    public static final int sl_format_stake=0x7f08004a;
    public static final int sl_format_unlocked=0x7f08004b;
    public static final int sl_format_welcome_back=0x7f08004c;
    public static final int sl_found_no_user=0x7f080056;
    public static final int sl_found_too_many_users=0x7f080057;
    public static final int sl_free_item=0x7f080058;
    public static final int sl_friends=0x7f080059;
    public static final int sl_friends_capitalized=0x7f08005a;
    public static final int sl_friends_games=0x7f08005b;
    public static final int sl_friends_games_subtitle=0x7f08005c;
    /**
     * sl_game_paperrace_capitalized is 0x5f, after sl_games_capitalized at 0x5e.
     */
    public static final int sl_game_paperrace_capitalized=0x7f08005f;
    public static final int sl_games=0x7f08005d;
    public static final int sl_games_capitalized=0x7f08005e;
    public static final int sl_games_subtitle=0x7f080060;
    public static final int sl_get=0x7f080061;
    public static final int sl_global=0x7f080062;
    public static final int sl_home=0x7f080063;
    public static final int sl_images=0x7f080064;
    public static final int sl_launch=0x7f080065;
    public static final int sl_leaderboards=0x7f080066;
    public static final int sl_leave_accept_challenge=0x7f080067;
    public static final int sl_leave_accept_game_recommendation=0x7f080068;
    public static final int sl_leave_accept_game_recommendation_ok=0x7f080069;
    public static final int sl_leave_accept_match_buddies=0x7f08006a;
    public static final int sl_leave_accept_match_buddies_ok=0x7f08006b;
    public static final int sl_leave_payment=0x7f08006c;
    public static final int sl_local_leaderboard=0x7f08006d;
    public static final int sl_market=0x7f08006e;
    public static final int sl_market_description=0x7f08006f;
    /**
     * The merge-account strings fill 0x70 to 0x76, but title is the lowest and email_current the
     * highest, unlike name order.
     */
    public static final int sl_merge_account_description=0x7f080072;
    public static final int sl_merge_account_email_current=0x7f080076;
    public static final int sl_merge_account_not_found=0x7f080075;
    public static final int sl_merge_account_subtitle=0x7f080071;
    public static final int sl_merge_account_success=0x7f080074;
    public static final int sl_merge_account_success_title=0x7f080073;
    public static final int sl_merge_account_title=0x7f080070;
    public static final int sl_my_games=0x7f080077;
    public static final int sl_new=0x7f080078;
    public static final int sl_new_challenge=0x7f080079;
    public static final int sl_new_games=0x7f08007a;
    public static final int sl_new_games_subtitle=0x7f08007b;
    public static final int sl_news=0x7f08007c;
    public static final int sl_next=0x7f08007d;
    public static final int sl_no_friends=0x7f08007e;
    public static final int sl_no_friends_playing=0x7f08007f;
    public static final int sl_no_games=0x7f080080;
    public static final int sl_no_history_challenges=0x7f080081;
    public static final int sl_no_news=0x7f080082;
    public static final int sl_no_news_items=0x7f080083;
    public static final int sl_no_open_challenges=0x7f080084;
    public static final int sl_no_scores=0x7f080085;
    public static final int sl_no_thanks=0x7f080086;
    public static final int sl_not_on_highscore_list=0x7f080087;
    public static final int sl_ok=0x7f080088;
    public static final int sl_one_news_item=0x7f080089;
    public static final int sl_open_challenges=0x7f08008a;
    public static final int sl_payment_get_it=0x7f08008d;
    public static final int sl_payment_its_free=0x7f08008e;
    public static final int sl_payment_method=0x7f08008b;
    public static final int sl_payment_methods=0x7f08008c;
    /**
     * The three payment_result strings (0x53 to 0x55) lie far below the other sl_payment entries
     * at 0x8b to 0x8e.
     */
    public static final int sl_payment_result_already_purchased=0x7f080053;
    public static final int sl_payment_result_invalid_item=0x7f080055;
    public static final int sl_payment_result_no_payment_methods=0x7f080054;
    public static final int sl_pending=0x7f08008f;
    public static final int sl_pending_payment=0x7f080090;
    public static final int sl_playing=0x7f080091;
    public static final int sl_please_email_address=0x7f080092;
    public static final int sl_please_email_valid=0x7f080093;
    public static final int sl_popular_games=0x7f080094;
    public static final int sl_popular_games_subtitle=0x7f080095;
    public static final int sl_post=0x7f080096;
    public static final int sl_previous=0x7f080097;
    /**
     * sl_price_from (0xb9) and sl_shop (0xb8) come just below app_name and hello, well past the
     * sl_ entries around them by name.
     */
    public static final int sl_price_from=0x7f0800b9;
    public static final int sl_prices=0x7f080098;
    public static final int sl_purchasable_item=0x7f08009b;
    public static final int sl_purchase=0x7f080099;
    public static final int sl_purchased_item=0x7f08009a;
    public static final int sl_recommend_sent=0x7f08009c;
    public static final int sl_register_username=0x7f08009d;
    public static final int sl_reject_challenge=0x7f08009e;
    public static final int sl_rejected=0x7f08009f;
    public static final int sl_remove_friend=0x7f0800a0;
    public static final int sl_scoreloop_username=0x7f0800a1;
    public static final int sl_see_more=0x7f0800a2;
    public static final int sl_select_stake=0x7f0800a3;
    public static final int sl_set_default=0x7f0800a4;
    public static final int sl_shop=0x7f0800b8;
    public static final int sl_slapp_subtitle=0x7f0800a6;
    public static final int sl_slapp_title=0x7f0800a5;
    /**
     * Status strings fill 0xa9 to 0xaf; the two error entries hold the top two indices.
     */
    public static final int sl_status_error_balance=0x7f0800af;
    public static final int sl_status_error_network=0x7f0800ae;
    public static final int sl_status_success_challenge_created=0x7f0800ab;
    public static final int sl_status_success_challenge_lost=0x7f0800ad;
    public static final int sl_status_success_challenge_won=0x7f0800ac;
    public static final int sl_status_success_local_score=0x7f0800aa;
    public static final int sl_status_success_score=0x7f0800a9;
    public static final int sl_submit_local_scores=0x7f0800a7;
    public static final int sl_terms_of_service=0x7f0800b0;
    public static final int sl_terms_of_service_show=0x7f0800b1;
    public static final int sl_top=0x7f0800b2;
    public static final int sl_try_again=0x7f0800a8;
    public static final int sl_twentyfour=0x7f0800b3;
    public static final int sl_twitter=0x7f0800b4;
    public static final int sl_unknown_game_item=0x7f0800b5;
    public static final int sl_update=0x7f0800b6;
    public static final int sl_username=0x7f0800b7;
}

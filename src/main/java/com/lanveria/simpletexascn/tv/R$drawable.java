/*
 * Maps drawable resource names to the int IDs that Android resource lookups take, one public
 * static final int per name. Every value has the form 0x7f02XXXX. The top byte 0x7f and the second
 * byte 0x02 are shared by all fields, and the low 16 bits count up by one per line, from 0x0000 at
 * activity_popwindow_bg to 0x01c4 at youwin, so the 453 IDs are distinct and leave no gaps. There
 * is no state and no method: callers read a field and pass it to an API such as
 * Resources.getDrawable or ImageView.setImageResource. Each literal has to agree with the packaged
 * resource table, or a lookup can resolve to another drawable or to none.
 */
package com.lanveria.simpletexascn.tv;

/**
 * Every field here is a constant variable under Java rules, a static final int with a literal
 * initializer, so javac copies its value into each class that reads it. Editing a value here
 * therefore does not reach callers that were already compiled until they are recompiled. The same
 * property lets these fields serve as case labels in a switch statement.
 */
public final class R$drawable {
    /**
     * Entry index 0: taking away the shared prefix 0x7f020000 leaves 0, and each later line adds
     * one. A field's distance from this line therefore gives its low 16 bits; for example,
     * buy_chip_down_normal, ten lines further down, is 0x7f02000a, entry 10.
     */
    public static final int activity_popwindow_bg=0x7f020000;  //drawable/activity_popwindow_bg
    public static final int activity_popwindow_line=0x7f020001;  //drawable/activity_popwindow_line
    public static final int activity_tab_wei=0x7f020002;  //drawable/activity_tab_wei
    /**
     * bankrup_popwindow_coins comes before the bankrupt_* names because, at the eighth character,
     * '_' (0x5f) is lower than 't' (0x74).
     */
    public static final int bankrup_popwindow_coins=0x7f020003;  //drawable/bankrup_popwindow_coins
    public static final int bankrupt_popwindow_coinsnum_bg=0x7f020004;  //drawable/bankrupt_popwindow_coinsnum_bg
    public static final int bankrupt_popwindow_knock=0x7f020005;  //drawable/bankrupt_popwindow_knock
    public static final int bankrupt_popwindow_market_button=0x7f020006;  //drawable/bankrupt_popwindow_market_button
    public static final int bankrupt_popwindow_right_bg=0x7f020007;  //drawable/bankrupt_popwindow_right_bg
    /**
     * lanveria_moren takes entry 8, between the bankrupt_* and buy_* names, although its name
     * would not sort there. A field's ID therefore cannot be worked out from where its name would
     * fall alphabetically; read it from the field itself.
     */
    public static final int lanveria_moren=0x7f020008;  //drawable/lanveria_moren
    public static final int buy_chip_center_bg=0x7f020009;  //drawable/buy_chip_center_bg
    public static final int buy_chip_down_normal=0x7f02000a;  //drawable/buy_chip_down_normal
    public static final int buy_chip_left_normal=0x7f02000b;  //drawable/buy_chip_left_normal
    public static final int buy_chip_right_normal=0x7f02000c;  //drawable/buy_chip_right_normal
    /**
     * buy_chip_seekbar_thum comes before buy_chip_seekbar_thum_bg because a name that is a prefix
     * of another sorts first. Both come before the buy_chips_checkbox_* pair because, right after
     * "buy_chip", '_' is lower than 's'.
     */
    public static final int buy_chip_seekbar_thum=0x7f02000d;  //drawable/buy_chip_seekbar_thum
    public static final int buy_chip_seekbar_thum_bg=0x7f02000e;  //drawable/buy_chip_seekbar_thum_bg
    public static final int buy_chips_checkbox_focus=0x7f02000f;  //drawable/buy_chips_checkbox_focus
    public static final int buy_chips_checkbox_unfocus=0x7f020010;  //drawable/buy_chips_checkbox_unfocus
    /**
     * card_back and card_back_small take entries 0x11 and 0x12, directly before the 52
     * card_<suit>_<rank> entries that start with card_clubs_10 at 0x13.
     */
    public static final int card_back=0x7f020011;  //drawable/card_back
    public static final int card_back_small=0x7f020012;  //drawable/card_back_small
    /**
     * The 52 suited card IDs run from 0x7f020013 to 0x7f020046 in blocks of 13: clubs 0x13–0x1f,
     * diamonds 0x20–0x2c, hearts 0x2d–0x39, spades 0x3a–0x46. Inside a block the suffixes go 10, 2
     * through 9, a, j, k, q, because "10" starts with '1' and so sorts before "2". A rank-to-ID
     * mapping therefore cannot be base plus rank; card_clubs_2 is 0x7f020014, one above
     * card_clubs_10.
     */
    public static final int card_clubs_10=0x7f020013;  //drawable/card_clubs_10
    public static final int card_clubs_2=0x7f020014;  //drawable/card_clubs_2
    public static final int card_clubs_3=0x7f020015;  //drawable/card_clubs_3
    public static final int card_clubs_4=0x7f020016;  //drawable/card_clubs_4
    public static final int card_clubs_5=0x7f020017;  //drawable/card_clubs_5
    public static final int card_clubs_6=0x7f020018;  //drawable/card_clubs_6
    public static final int card_clubs_7=0x7f020019;  //drawable/card_clubs_7
    public static final int card_clubs_8=0x7f02001a;  //drawable/card_clubs_8
    public static final int card_clubs_9=0x7f02001b;  //drawable/card_clubs_9
    public static final int card_clubs_a=0x7f02001c;  //drawable/card_clubs_a
    public static final int card_clubs_j=0x7f02001d;  //drawable/card_clubs_j
    public static final int card_clubs_k=0x7f02001e;  //drawable/card_clubs_k
    public static final int card_clubs_q=0x7f02001f;  //drawable/card_clubs_q
    /**
     * Diamonds start 13 entries after clubs: 0x13 + 13 = 0x20, so card_diamonds_10 is 0x7f020020
     * and card_diamonds_q, twelve entries later, is 0x7f02002c.
     */
    public static final int card_diamonds_10=0x7f020020;  //drawable/card_diamonds_10
    public static final int card_diamonds_2=0x7f020021;  //drawable/card_diamonds_2
    public static final int card_diamonds_3=0x7f020022;  //drawable/card_diamonds_3
    public static final int card_diamonds_4=0x7f020023;  //drawable/card_diamonds_4
    public static final int card_diamonds_5=0x7f020024;  //drawable/card_diamonds_5
    public static final int card_diamonds_6=0x7f020025;  //drawable/card_diamonds_6
    public static final int card_diamonds_7=0x7f020026;  //drawable/card_diamonds_7
    public static final int card_diamonds_8=0x7f020027;  //drawable/card_diamonds_8
    public static final int card_diamonds_9=0x7f020028;  //drawable/card_diamonds_9
    public static final int card_diamonds_a=0x7f020029;  //drawable/card_diamonds_a
    public static final int card_diamonds_j=0x7f02002a;  //drawable/card_diamonds_j
    public static final int card_diamonds_k=0x7f02002b;  //drawable/card_diamonds_k
    public static final int card_diamonds_q=0x7f02002c;  //drawable/card_diamonds_q
    /**
     * Hearts follow the same pattern: 0x20 + 13 = 0x2d for card_hearts_10, and card_hearts_q ends
     * the block at 0x2d + 12 = 0x39.
     */
    public static final int card_hearts_10=0x7f02002d;  //drawable/card_hearts_10
    public static final int card_hearts_2=0x7f02002e;  //drawable/card_hearts_2
    public static final int card_hearts_3=0x7f02002f;  //drawable/card_hearts_3
    public static final int card_hearts_4=0x7f020030;  //drawable/card_hearts_4
    public static final int card_hearts_5=0x7f020031;  //drawable/card_hearts_5
    public static final int card_hearts_6=0x7f020032;  //drawable/card_hearts_6
    public static final int card_hearts_7=0x7f020033;  //drawable/card_hearts_7
    public static final int card_hearts_8=0x7f020034;  //drawable/card_hearts_8
    public static final int card_hearts_9=0x7f020035;  //drawable/card_hearts_9
    public static final int card_hearts_a=0x7f020036;  //drawable/card_hearts_a
    public static final int card_hearts_j=0x7f020037;  //drawable/card_hearts_j
    public static final int card_hearts_k=0x7f020038;  //drawable/card_hearts_k
    public static final int card_hearts_q=0x7f020039;  //drawable/card_hearts_q
    public static final int card_spades_10=0x7f02003a;  //drawable/card_spades_10
    public static final int card_spades_2=0x7f02003b;  //drawable/card_spades_2
    public static final int card_spades_3=0x7f02003c;  //drawable/card_spades_3
    public static final int card_spades_4=0x7f02003d;  //drawable/card_spades_4
    public static final int card_spades_5=0x7f02003e;  //drawable/card_spades_5
    public static final int card_spades_6=0x7f02003f;  //drawable/card_spades_6
    public static final int card_spades_7=0x7f020040;  //drawable/card_spades_7
    public static final int card_spades_8=0x7f020041;  //drawable/card_spades_8
    public static final int card_spades_9=0x7f020042;  //drawable/card_spades_9
    public static final int card_spades_a=0x7f020043;  //drawable/card_spades_a
    public static final int card_spades_j=0x7f020044;  //drawable/card_spades_j
    public static final int card_spades_k=0x7f020045;  //drawable/card_spades_k
    /**
     * card_spades_q closes the card run: 0x13 + 4 × 13 − 1 = 0x46, that is 19 + 52 − 1 = 70. The
     * next entry, chatpop, is 0x47.
     */
    public static final int card_spades_q=0x7f020046;  //drawable/card_spades_q
    public static final int chatpop=0x7f020047;  //drawable/chatpop
    public static final int coin=0x7f020048;  //drawable/coin
    public static final int common_banner=0x7f020049;  //drawable/common_banner
    /**
     * Among the common_button_* entries, the plain common_button_normal falls between gray_normal
     * and ok_normal because 'g' < 'n' < 'o'. Its position therefore says nothing about which image
     * is the default.
     */
    public static final int common_button_back_normal=0x7f02004a;  //drawable/common_button_back_normal
    public static final int common_button_down=0x7f02004b;  //drawable/common_button_down
    public static final int common_button_gray_normal=0x7f02004c;  //drawable/common_button_gray_normal
    public static final int common_button_normal=0x7f02004d;  //drawable/common_button_normal
    public static final int common_button_ok_normal=0x7f02004e;  //drawable/common_button_ok_normal
    public static final int common_notice_icon=0x7f02004f;  //drawable/common_notice_icon
    public static final int common_popwindow_bg=0x7f020050;  //drawable/common_popwindow_bg
    public static final int common_popwindow_line=0x7f020051;  //drawable/common_popwindow_line
    public static final int common_shangba_fenge=0x7f020052;  //drawable/common_shangba_fenge
    public static final int common_window_top_bg=0x7f020053;  //drawable/common_window_top_bg
    /**
     * The six daily_item_* suffixes are words, and text order puts them as five, four, one, six,
     * three, two on 0x54–0x59. Their ID order here is therefore not counting order.
     */
    public static final int daily_item_five=0x7f020054;  //drawable/daily_item_five
    public static final int daily_item_four=0x7f020055;  //drawable/daily_item_four
    public static final int daily_item_one=0x7f020056;  //drawable/daily_item_one
    public static final int daily_item_six=0x7f020057;  //drawable/daily_item_six
    public static final int daily_item_three=0x7f020058;  //drawable/daily_item_three
    public static final int daily_item_two=0x7f020059;  //drawable/daily_item_two
    public static final int dailytask_getreward=0x7f02005a;  //drawable/dailytask_getreward
    public static final int dailytask_notgetreward=0x7f02005b;  //drawable/dailytask_notgetreward
    public static final int dailytask_title=0x7f02005c;  //drawable/dailytask_title
    /**
     * dailytast_item_center_d_bg sorts before dailytast_item_centerbg because, after "center", '_'
     * (0x5f) is lower than 'b' (0x62). The left and right pairs follow the same rule, so the _d_
     * variant has the lower ID in each pair: 0x5d/0x5e, 0x5f/0x60 and 0x61/0x62.
     */
    public static final int dailytast_item_center_d_bg=0x7f02005d;  //drawable/dailytast_item_center_d_bg
    public static final int dailytast_item_centerbg=0x7f02005e;  //drawable/dailytast_item_centerbg
    public static final int dailytast_item_left_d_bg=0x7f02005f;  //drawable/dailytast_item_left_d_bg
    public static final int dailytast_item_leftbg=0x7f020060;  //drawable/dailytast_item_leftbg
    public static final int dailytast_item_right_d_bg=0x7f020061;  //drawable/dailytast_item_right_d_bg
    public static final int dailytast_item_rightbg=0x7f020062;  //drawable/dailytast_item_rightbg
    /**
     * dailytast_text_0 to dailytast_text_9 sit on ten consecutive IDs, so in this table digit d is
     * at 0x7f020063 + d; for example, 7 gives 0x7f02006a. dailytast_text_add follows at 0x6d
     * because 'a' sorts after every digit. Code that relies on that sum is tied to this exact
     * layout.
     */
    public static final int dailytast_text_0=0x7f020063;  //drawable/dailytast_text_0
    public static final int dailytast_text_1=0x7f020064;  //drawable/dailytast_text_1
    public static final int dailytast_text_2=0x7f020065;  //drawable/dailytast_text_2
    public static final int dailytast_text_3=0x7f020066;  //drawable/dailytast_text_3
    public static final int dailytast_text_4=0x7f020067;  //drawable/dailytast_text_4
    public static final int dailytast_text_5=0x7f020068;  //drawable/dailytast_text_5
    public static final int dailytast_text_6=0x7f020069;  //drawable/dailytast_text_6
    public static final int dailytast_text_7=0x7f02006a;  //drawable/dailytast_text_7
    public static final int dailytast_text_8=0x7f02006b;  //drawable/dailytast_text_8
    public static final int dailytast_text_9=0x7f02006c;  //drawable/dailytast_text_9
    public static final int dailytast_text_add=0x7f02006d;  //drawable/dailytast_text_add
    /**
     * dealer (0x6e) comes before dealerhintbg (0x6f) because it is a prefix of that name.
     */
    public static final int dealer=0x7f02006e;  //drawable/dealer
    public static final int dealerhintbg=0x7f02006f;  //drawable/dealerhintbg
    public static final int deskbackground_logo=0x7f020070;  //drawable/deskbackground_logo
    public static final int feedback_list_item_focus=0x7f020071;  //drawable/feedback_list_item_focus
    public static final int feedback_list_item_normal=0x7f020072;  //drawable/feedback_list_item_normal
    public static final int feedback_tab_bg=0x7f020073;  //drawable/feedback_tab_bg
    public static final int feedback_top_bg=0x7f020074;  //drawable/feedback_top_bg
    /**
     * function_clubs to function_spades (0x76–0x79) keep the same suit order as the card_* blocks:
     * clubs, diamonds, hearts, spades. function_vip_elite and function_vip_gray follow at 0x7a and
     * 0x7b.
     */
    public static final int function_button_green_down=0x7f020075;  //drawable/function_button_green_down
    public static final int function_clubs=0x7f020076;  //drawable/function_clubs
    public static final int function_diamonds=0x7f020077;  //drawable/function_diamonds
    public static final int function_hearts=0x7f020078;  //drawable/function_hearts
    public static final int function_spades=0x7f020079;  //drawable/function_spades
    public static final int function_vip_elite=0x7f02007a;  //drawable/function_vip_elite
    public static final int function_vip_gray=0x7f02007b;  //drawable/function_vip_gray
    /**
     * The eight game_result_* entries fill 0x7c–0x83 in plain text order: down_arrow, green_bg,
     * lose, red_bg, text_bg, text_line, up_arrow, win.
     */
    public static final int game_result_down_arrow=0x7f02007c;  //drawable/game_result_down_arrow
    public static final int game_result_green_bg=0x7f02007d;  //drawable/game_result_green_bg
    public static final int game_result_lose=0x7f02007e;  //drawable/game_result_lose
    public static final int game_result_red_bg=0x7f02007f;  //drawable/game_result_red_bg
    public static final int game_result_text_bg=0x7f020080;  //drawable/game_result_text_bg
    public static final int game_result_text_line=0x7f020081;  //drawable/game_result_text_line
    public static final int game_result_up_arrow=0x7f020082;  //drawable/game_result_up_arrow
    public static final int game_result_win=0x7f020083;  //drawable/game_result_win
    public static final int getward_bg=0x7f020084;  //drawable/getward_bg
    public static final int guanggao=0x7f020085;  //drawable/guanggao
    public static final int hall_bg=0x7f020086;  //drawable/hall_bg
    public static final int hall_coin_icon=0x7f020087;  //drawable/hall_coin_icon
    /**
     * The bare name hall_gamelist takes 0x88, ahead of its _click, _focus and _normal variants at
     * 0x89–0x8b. The same prefix rule orders hall_startgame and its three variants at 0xb7–0xba.
     */
    public static final int hall_gamelist=0x7f020088;  //drawable/hall_gamelist
    public static final int hall_gamelist_click=0x7f020089;  //drawable/hall_gamelist_click
    public static final int hall_gamelist_focus=0x7f02008a;  //drawable/hall_gamelist_focus
    public static final int hall_gamelist_normal=0x7f02008b;  //drawable/hall_gamelist_normal
    public static final int hall_info_frame=0x7f02008c;  //drawable/hall_info_frame
    public static final int hall_info_line=0x7f02008d;  //drawable/hall_info_line
    /**
     * The 26 hall_list_* entries span 0x8e to 0xa7. In each focus/normal pair the _focus variant
     * has the lower ID because 'f' < 'n'; for example, hall_list_chuji_focus is 0x93 and
     * hall_list_chuji_normal is 0x94.
     */
    public static final int hall_list_bg=0x7f02008e;  //drawable/hall_list_bg
    public static final int hall_list_blue_button_click=0x7f02008f;  //drawable/hall_list_blue_button_click
    public static final int hall_list_blue_button_focus=0x7f020090;  //drawable/hall_list_blue_button_focus
    public static final int hall_list_bottom_bg=0x7f020091;  //drawable/hall_list_bottom_bg
    public static final int hall_list_bottom_line=0x7f020092;  //drawable/hall_list_bottom_line
    public static final int hall_list_chuji_focus=0x7f020093;  //drawable/hall_list_chuji_focus
    public static final int hall_list_chuji_normal=0x7f020094;  //drawable/hall_list_chuji_normal
    public static final int hall_list_gaoji_focus=0x7f020095;  //drawable/hall_list_gaoji_focus
    public static final int hall_list_gaoji_normal=0x7f020096;  //drawable/hall_list_gaoji_normal
    public static final int hall_list_green_button_focus=0x7f020097;  //drawable/hall_list_green_button_focus
    public static final int hall_list_item_click=0x7f020098;  //drawable/hall_list_item_click
    public static final int hall_list_item_focus=0x7f020099;  //drawable/hall_list_item_focus
    public static final int hall_list_item_line=0x7f02009a;  //drawable/hall_list_item_line
    public static final int hall_list_item_people_bg=0x7f02009b;  //drawable/hall_list_item_people_bg
    public static final int hall_list_item_people_full=0x7f02009c;  //drawable/hall_list_item_people_full
    public static final int hall_list_item_people_unfull=0x7f02009d;  //drawable/hall_list_item_people_unfull
    public static final int hall_list_listview_bg=0x7f02009e;  //drawable/hall_list_listview_bg
    public static final int hall_list_money_bg=0x7f02009f;  //drawable/hall_list_money_bg
    public static final int hall_list_quickstart_bg=0x7f0200a0;  //drawable/hall_list_quickstart_bg
    public static final int hall_list_quickstart_focus=0x7f0200a1;  //drawable/hall_list_quickstart_focus
    public static final int hall_list_quickstart_normal=0x7f0200a2;  //drawable/hall_list_quickstart_normal
    public static final int hall_list_top_bg=0x7f0200a3;  //drawable/hall_list_top_bg
    public static final int hall_list_xinshou_focus=0x7f0200a4;  //drawable/hall_list_xinshou_focus
    public static final int hall_list_xinshou_normal=0x7f0200a5;  //drawable/hall_list_xinshou_normal
    public static final int hall_list_zhongji_focus=0x7f0200a6;  //drawable/hall_list_zhongji_focus
    public static final int hall_list_zhongji_normal=0x7f0200a7;  //drawable/hall_list_zhongji_normal
    public static final int hall_logo=0x7f0200a8;  //drawable/hall_logo
    /**
     * The nine hall_menu_* entries fill 0xa9–0xb1 in text order. hall_menu_bg and hall_menu_icon
     * fall among the other menu names rather than at either end.
     */
    public static final int hall_menu_activitys=0x7f0200a9;  //drawable/hall_menu_activitys
    public static final int hall_menu_bg=0x7f0200aa;  //drawable/hall_menu_bg
    public static final int hall_menu_feedback=0x7f0200ab;  //drawable/hall_menu_feedback
    public static final int hall_menu_help_rules=0x7f0200ac;  //drawable/hall_menu_help_rules
    public static final int hall_menu_icon=0x7f0200ad;  //drawable/hall_menu_icon
    public static final int hall_menu_info=0x7f0200ae;  //drawable/hall_menu_info
    public static final int hall_menu_market=0x7f0200af;  //drawable/hall_menu_market
    public static final int hall_menu_notice=0x7f0200b0;  //drawable/hall_menu_notice
    public static final int hall_menu_setting=0x7f0200b1;  //drawable/hall_menu_setting
    /**
     * hall_mm at 0xb2 is directly followed by hall_mm_eye01 to hall_mm_eye03 at 0xb3–0xb5, so in
     * this table eye0n is 0x7f0200b2 + n.
     */
    public static final int hall_mm=0x7f0200b2;  //drawable/hall_mm
    public static final int hall_mm_eye01=0x7f0200b3;  //drawable/hall_mm_eye01
    public static final int hall_mm_eye02=0x7f0200b4;  //drawable/hall_mm_eye02
    public static final int hall_mm_eye03=0x7f0200b5;  //drawable/hall_mm_eye03
    public static final int hall_right_bg=0x7f0200b6;  //drawable/hall_right_bg
    public static final int hall_startgame=0x7f0200b7;  //drawable/hall_startgame
    public static final int hall_startgame_click=0x7f0200b8;  //drawable/hall_startgame_click
    public static final int hall_startgame_focus=0x7f0200b9;  //drawable/hall_startgame_focus
    public static final int hall_startgame_normal=0x7f0200ba;  //drawable/hall_startgame_normal
    /**
     * The head portraits are men01–men05 at 0xbb–0xbf, then women01–women05 at 0xc0–0xc4, since
     * 'm' < 'w'. In this layout head_portrait_men0n is 0x7f0200ba + n and head_portrait_women0n is
     * 0x7f0200bf + n; for example, women03 gives 0xbf + 3 = 0xc2.
     */
    public static final int head_portrait_men01=0x7f0200bb;  //drawable/head_portrait_men01
    public static final int head_portrait_men02=0x7f0200bc;  //drawable/head_portrait_men02
    public static final int head_portrait_men03=0x7f0200bd;  //drawable/head_portrait_men03
    public static final int head_portrait_men04=0x7f0200be;  //drawable/head_portrait_men04
    public static final int head_portrait_men05=0x7f0200bf;  //drawable/head_portrait_men05
    public static final int head_portrait_women01=0x7f0200c0;  //drawable/head_portrait_women01
    public static final int head_portrait_women02=0x7f0200c1;  //drawable/head_portrait_women02
    public static final int head_portrait_women03=0x7f0200c2;  //drawable/head_portrait_women03
    public static final int head_portrait_women04=0x7f0200c3;  //drawable/head_portrait_women04
    public static final int head_portrait_women05=0x7f0200c4;  //drawable/head_portrait_women05
    public static final int help_ask_icon=0x7f0200c5;  //drawable/help_ask_icon
    public static final int help_click_nomorl=0x7f0200c6;  //drawable/help_click_nomorl
    public static final int help_item_arrow_down=0x7f0200c7;  //drawable/help_item_arrow_down
    public static final int help_item_arrow_normorl=0x7f0200c8;  //drawable/help_item_arrow_normorl
    /**
     * The help_rules_* entries span 0xc9–0xd5. Each direction has _click, _focus and _normal on
     * three consecutive IDs, so the normal image is two above the click image: down is 0xd0/0xd2
     * and up is 0xd3/0xd5.
     */
    public static final int help_rules_basic_play_method=0x7f0200c9;  //drawable/help_rules_basic_play_method
    public static final int help_rules_button_click=0x7f0200ca;  //drawable/help_rules_button_click
    public static final int help_rules_button_focus=0x7f0200cb;  //drawable/help_rules_button_focus
    public static final int help_rules_button_normal=0x7f0200cc;  //drawable/help_rules_button_normal
    public static final int help_rules_compare_rules=0x7f0200cd;  //drawable/help_rules_compare_rules
    public static final int help_rules_desk_guide01=0x7f0200ce;  //drawable/help_rules_desk_guide01
    public static final int help_rules_desk_guide02=0x7f0200cf;  //drawable/help_rules_desk_guide02
    public static final int help_rules_direction_down_click=0x7f0200d0;  //drawable/help_rules_direction_down_click
    public static final int help_rules_direction_down_focus=0x7f0200d1;  //drawable/help_rules_direction_down_focus
    public static final int help_rules_direction_down_normal=0x7f0200d2;  //drawable/help_rules_direction_down_normal
    public static final int help_rules_direction_up_click=0x7f0200d3;  //drawable/help_rules_direction_up_click
    public static final int help_rules_direction_up_focus=0x7f0200d4;  //drawable/help_rules_direction_up_focus
    public static final int help_rules_direction_up_normal=0x7f0200d5;  //drawable/help_rules_direction_up_normal
    public static final int huodong=0x7f0200d6;  //drawable/huodong
    /**
     * ic_launcher sorts before ico_new because '_' is lower than 'o'. ico_new sorts before icon
     * because, after "ico", '_' is lower than 'n'.
     */
    public static final int ic_launcher=0x7f0200d7;  //drawable/ic_launcher
    public static final int ico_new=0x7f0200d8;  //drawable/ico_new
    public static final int icon=0x7f0200d9;  //drawable/icon
    public static final int icon_order_arrow=0x7f0200da;  //drawable/icon_order_arrow
    public static final int icon_order_cardtype=0x7f0200db;  //drawable/icon_order_cardtype
    public static final int kefu_icon=0x7f0200dc;  //drawable/kefu_icon
    /**
     * Each _port variant directly follows its base name, one ID higher: load_down 0xdd and
     * load_down_port 0xde, load_room 0xdf and load_room_port 0xe0.
     */
    public static final int load_down=0x7f0200dd;  //drawable/load_down
    public static final int load_down_port=0x7f0200de;  //drawable/load_down_port
    public static final int load_room=0x7f0200df;  //drawable/load_room
    public static final int load_room_port=0x7f0200e0;  //drawable/load_room_port
    public static final int loading_toast=0x7f0200e1;  //drawable/loading_toast
    public static final int loading_view=0x7f0200e2;  //drawable/loading_view
    public static final int market_coins_item_bg=0x7f0200e3;  //drawable/market_coins_item_bg
    public static final int market_mm=0x7f0200e4;  //drawable/market_mm
    public static final int market_num_frame=0x7f0200e5;  //drawable/market_num_frame
    public static final int maxcard_tip=0x7f0200e6;  //drawable/maxcard_tip
    /**
     * men_head is at 0xe7 and women_head at 0x14e, so these two are far apart and do not form an
     * adjacent pair.
     */
    public static final int men_head=0x7f0200e7;  //drawable/men_head
    public static final int menu_focus=0x7f0200e8;  //drawable/menu_focus
    public static final int menu_line=0x7f0200e9;  //drawable/menu_line
    public static final int message=0x7f0200ea;  //drawable/message
    /**
     * The 11 modeling_field_* entries fill 0xeb–0xf5. modeling_field_left_bg comes before
     * modeling_field_lefttop_bg because '_' < 't'. cardtype_bg comes before cardtype_compare_bg
     * because 'b' < 'c'.
     */
    public static final int modeling_field_button=0x7f0200eb;  //drawable/modeling_field_button
    public static final int modeling_field_cardtype_bg=0x7f0200ec;  //drawable/modeling_field_cardtype_bg
    public static final int modeling_field_cardtype_compare_bg=0x7f0200ed;  //drawable/modeling_field_cardtype_compare_bg
    public static final int modeling_field_cardtype_item_bg=0x7f0200ee;  //drawable/modeling_field_cardtype_item_bg
    public static final int modeling_field_direction_left=0x7f0200ef;  //drawable/modeling_field_direction_left
    public static final int modeling_field_direction_ok=0x7f0200f0;  //drawable/modeling_field_direction_ok
    public static final int modeling_field_direction_right=0x7f0200f1;  //drawable/modeling_field_direction_right
    public static final int modeling_field_down_bg=0x7f0200f2;  //drawable/modeling_field_down_bg
    public static final int modeling_field_left_bg=0x7f0200f3;  //drawable/modeling_field_left_bg
    public static final int modeling_field_lefttop_bg=0x7f0200f4;  //drawable/modeling_field_lefttop_bg
    public static final int modeling_field_right_bg=0x7f0200f5;  //drawable/modeling_field_right_bg
    /**
     * The seven new_* entries occupy 0xf6–0xfc.
     */
    public static final int new_hall_mm_eye_anim=0x7f0200f6;  //drawable/new_hall_mm_eye_anim
    public static final int new_market_bottom_bg=0x7f0200f7;  //drawable/new_market_bottom_bg
    public static final int new_market_recharge_bg=0x7f0200f8;  //drawable/new_market_recharge_bg
    public static final int new_market_top_bg02=0x7f0200f9;  //drawable/new_market_top_bg02
    public static final int new_market_top_bg03=0x7f0200fa;  //drawable/new_market_top_bg03
    public static final int new_player_money_bg=0x7f0200fb;  //drawable/new_player_money_bg
    public static final int new_player_right_bg=0x7f0200fc;  //drawable/new_player_right_bg
    public static final int noitcebg=0x7f0200fd;  //drawable/noitcebg
    public static final int notice_laba=0x7f0200fe;  //drawable/notice_laba
    public static final int opbackground=0x7f0200ff;  //drawable/opbackground
    /**
     * The entry index goes from 0xff at opbackground to 0x100 here. The low part of the ID is a
     * 16-bit field, so 256 fits as 0x0100 without touching the type byte 0x02.
     */
    public static final int operate_pan_bg=0x7f020100;  //drawable/operate_pan_bg
    /**
     * The 13 operate_pan_* entries, 0x100–0x10c, give each of center, down, left, right and up a
     * _click/_normal pair with _click one lower. bg, guide_popwindow and mask_bg fall between the
     * pairs wherever their names sort.
     */
    public static final int operate_pan_center_click=0x7f020101;  //drawable/operate_pan_center_click
    public static final int operate_pan_center_normal=0x7f020102;  //drawable/operate_pan_center_normal
    public static final int operate_pan_down_click=0x7f020103;  //drawable/operate_pan_down_click
    public static final int operate_pan_down_normal=0x7f020104;  //drawable/operate_pan_down_normal
    public static final int operate_pan_guide_popwindow=0x7f020105;  //drawable/operate_pan_guide_popwindow
    public static final int operate_pan_left_click=0x7f020106;  //drawable/operate_pan_left_click
    public static final int operate_pan_left_normal=0x7f020107;  //drawable/operate_pan_left_normal
    public static final int operate_pan_mask_bg=0x7f020108;  //drawable/operate_pan_mask_bg
    public static final int operate_pan_right_click=0x7f020109;  //drawable/operate_pan_right_click
    public static final int operate_pan_right_normal=0x7f02010a;  //drawable/operate_pan_right_normal
    public static final int operate_pan_up_click=0x7f02010b;  //drawable/operate_pan_up_click
    public static final int operate_pan_up_normal=0x7f02010c;  //drawable/operate_pan_up_normal
    public static final int pointer=0x7f02010d;  //drawable/pointer
    public static final int poolbackground=0x7f02010e;  //drawable/poolbackground
    public static final int remind_update_phone_2code_bg=0x7f02010f;  //drawable/remind_update_phone_2code_bg
    public static final int remind_update_phone_top_bg=0x7f020110;  //drawable/remind_update_phone_top_bg
    /**
     * The room_* entries fill 0x111–0x11d. roomgirl comes after all of them at 0x11e because '_'
     * (0x5f) is lower than 'g' (0x67).
     */
    public static final int room_bg=0x7f020111;  //drawable/room_bg
    public static final int room_cardtype_bg=0x7f020112;  //drawable/room_cardtype_bg
    public static final int room_cardtype_cardrules_bg=0x7f020113;  //drawable/room_cardtype_cardrules_bg
    public static final int room_cardtype_line=0x7f020114;  //drawable/room_cardtype_line
    public static final int room_cardtype_text_bg=0x7f020115;  //drawable/room_cardtype_text_bg
    public static final int room_hint_arrow=0x7f020116;  //drawable/room_hint_arrow
    public static final int room_hint_arrow_right=0x7f020117;  //drawable/room_hint_arrow_right
    public static final int room_hint_bg=0x7f020118;  //drawable/room_hint_bg
    public static final int room_menu_back_hall=0x7f020119;  //drawable/room_menu_back_hall
    public static final int room_menu_bg=0x7f02011a;  //drawable/room_menu_bg
    public static final int room_menu_but=0x7f02011b;  //drawable/room_menu_but
    public static final int room_menu_look=0x7f02011c;  //drawable/room_menu_look
    public static final int room_seat_down_guide_bg=0x7f02011d;  //drawable/room_seat_down_guide_bg
    public static final int roomgirl=0x7f02011e;  //drawable/roomgirl
    /**
     * The nine selector_* entries fill 0x11f–0x127 in this order: common_button, hall_list_item,
     * two help_rules_direction entries, then five operate_pan entries. The operate_pan ones name
     * the same five directions as the click/normal pairs at 0x101–0x10c.
     */
    public static final int selector_common_button=0x7f02011f;  //drawable/selector_common_button
    public static final int selector_hall_list_item=0x7f020120;  //drawable/selector_hall_list_item
    public static final int selector_help_rules_direction_down=0x7f020121;  //drawable/selector_help_rules_direction_down
    public static final int selector_help_rules_direction_up=0x7f020122;  //drawable/selector_help_rules_direction_up
    public static final int selector_operate_pan_center=0x7f020123;  //drawable/selector_operate_pan_center
    public static final int selector_operate_pan_down=0x7f020124;  //drawable/selector_operate_pan_down
    public static final int selector_operate_pan_left=0x7f020125;  //drawable/selector_operate_pan_left
    public static final int selector_operate_pan_right=0x7f020126;  //drawable/selector_operate_pan_right
    public static final int selector_operate_pan_up=0x7f020127;  //drawable/selector_operate_pan_up
    /**
     * setting_off (0x128) sits one below setting_on (0x129) because 'f' < 'n'.
     */
    public static final int setting_off=0x7f020128;  //drawable/setting_off
    public static final int setting_on=0x7f020129;  //drawable/setting_on
    public static final int setting_update_arrow=0x7f02012a;  //drawable/setting_update_arrow
    public static final int setting_update_bg=0x7f02012b;  //drawable/setting_update_bg
    public static final int slip_btn=0x7f02012c;  //drawable/slip_btn
    public static final int soundpooldownloading=0x7f02012d;  //drawable/soundpooldownloading
    public static final int spinner_black_48=0x7f02012e;  //drawable/spinner_black_48
    public static final int table=0x7f02012f;  //drawable/table
    /**
     * The texas_chip suffixes sort by character: 01, 05, 10w, 1k, 50w, 5k on 0x130–0x135. "10w"
     * comes before "1k" because '0' < 'k', and "50w" comes before "5k" for the same reason, so ID
     * order follows the characters rather than the numbers.
     */
    public static final int texas_chip01=0x7f020130;  //drawable/texas_chip01
    public static final int texas_chip05=0x7f020131;  //drawable/texas_chip05
    public static final int texas_chip10w=0x7f020132;  //drawable/texas_chip10w
    public static final int texas_chip1k=0x7f020133;  //drawable/texas_chip1k
    public static final int texas_chip50w=0x7f020134;  //drawable/texas_chip50w
    public static final int texas_chip5k=0x7f020135;  //drawable/texas_chip5k
    public static final int toast_message=0x7f020136;  //drawable/toast_message
    public static final int update_phone_2code=0x7f020137;  //drawable/update_phone_2code
    /**
     * The 19 user_info_* entries fill 0x138–0x14a. Then come user_win (0x14b), userinfo_nicknamebg
     * (0x14c) and userseat (0x14d). user_win comes before userinfo_nicknamebg because, at the
     * fifth character, '_' is lower than 'i'.
     */
    public static final int user_info_bestcard_icon=0x7f020138;  //drawable/user_info_bestcard_icon
    public static final int user_info_choose_focus=0x7f020139;  //drawable/user_info_choose_focus
    public static final int user_info_choose_focus01=0x7f02013a;  //drawable/user_info_choose_focus01
    public static final int user_info_city_icon=0x7f02013b;  //drawable/user_info_city_icon
    public static final int user_info_guide_direction=0x7f02013c;  //drawable/user_info_guide_direction
    public static final int user_info_guide_ok=0x7f02013d;  //drawable/user_info_guide_ok
    public static final int user_info_level_green_progressbar=0x7f02013e;  //drawable/user_info_level_green_progressbar
    public static final int user_info_level_icon=0x7f02013f;  //drawable/user_info_level_icon
    public static final int user_info_level_progressbar_bg=0x7f020140;  //drawable/user_info_level_progressbar_bg
    public static final int user_info_men=0x7f020141;  //drawable/user_info_men
    public static final int user_info_name_bg=0x7f020142;  //drawable/user_info_name_bg
    public static final int user_info_name_icon=0x7f020143;  //drawable/user_info_name_icon
    public static final int user_info_portrait_bg=0x7f020144;  //drawable/user_info_portrait_bg
    public static final int user_info_portrait_choose_bg=0x7f020145;  //drawable/user_info_portrait_choose_bg
    public static final int user_info_sex_choose_no=0x7f020146;  //drawable/user_info_sex_choose_no
    public static final int user_info_sex_choose_yes=0x7f020147;  //drawable/user_info_sex_choose_yes
    public static final int user_info_sex_icon=0x7f020148;  //drawable/user_info_sex_icon
    public static final int user_info_winrate_icon=0x7f020149;  //drawable/user_info_winrate_icon
    public static final int user_info_women=0x7f02014a;  //drawable/user_info_women
    public static final int user_win=0x7f02014b;  //drawable/user_win
    public static final int userinfo_nicknamebg=0x7f02014c;  //drawable/userinfo_nicknamebg
    public static final int userseat=0x7f02014d;  //drawable/userseat
    public static final int women_head=0x7f02014e;  //drawable/women_head
    /**
     * The xiaolaba_toast_bg and xiaolaba_toast_icon pair takes 0x14f/0x150. The ixnonex_* run
     * starts right after, at 0x151.
     */
    public static final int xiaolaba_toast_bg=0x7f02014f;  //drawable/xiaolaba_toast_bg
    public static final int xiaolaba_toast_icon=0x7f020150;  //drawable/xiaolaba_toast_icon
    /**
     * Names compare byte by byte, and '0' (0x30) sorts before '_' (0x5f). So every
     * ixnonex_amt_100_* entry comes before the ixnonex_amt_10_* entries, even though 10 is the
     * shorter number. Within a group the second number also sorts as text: 100_100, then 100_80,
     * then 100_90. Each pair of numbers has _0, _1 and _2 variants on three consecutive IDs; for
     * example, 0x7f020151 to 0x7f020153 for 100_100.
     */
    public static final int ixnonex_amt_100_100_0=0x7f020151;  //drawable/ixnonex_amt_100_100_0
    public static final int ixnonex_amt_100_100_1=0x7f020152;  //drawable/ixnonex_amt_100_100_1
    public static final int ixnonex_amt_100_100_2=0x7f020153;  //drawable/ixnonex_amt_100_100_2
    public static final int ixnonex_amt_100_80_0=0x7f020154;  //drawable/ixnonex_amt_100_80_0
    public static final int ixnonex_amt_100_80_1=0x7f020155;  //drawable/ixnonex_amt_100_80_1
    public static final int ixnonex_amt_100_80_2=0x7f020156;  //drawable/ixnonex_amt_100_80_2
    public static final int ixnonex_amt_100_90_0=0x7f020157;  //drawable/ixnonex_amt_100_90_0
    public static final int ixnonex_amt_100_90_1=0x7f020158;  //drawable/ixnonex_amt_100_90_1
    public static final int ixnonex_amt_100_90_2=0x7f020159;  //drawable/ixnonex_amt_100_90_2
    /**
     * The ixnonex_amt_10_* group starts nine IDs after ixnonex_amt_100_100_0, at 0x151 + 9 =
     * 0x15a, because each of the three 100_* pairs takes three IDs. Within this group the second
     * numbers run 10, 8, 9, since '1' < '8' < '9'.
     */
    public static final int ixnonex_amt_10_10_0=0x7f02015a;  //drawable/ixnonex_amt_10_10_0
    public static final int ixnonex_amt_10_10_1=0x7f02015b;  //drawable/ixnonex_amt_10_10_1
    public static final int ixnonex_amt_10_10_2=0x7f02015c;  //drawable/ixnonex_amt_10_10_2
    public static final int ixnonex_amt_10_8_0=0x7f02015d;  //drawable/ixnonex_amt_10_8_0
    public static final int ixnonex_amt_10_8_1=0x7f02015e;  //drawable/ixnonex_amt_10_8_1
    public static final int ixnonex_amt_10_8_2=0x7f02015f;  //drawable/ixnonex_amt_10_8_2
    public static final int ixnonex_amt_10_9_0=0x7f020160;  //drawable/ixnonex_amt_10_9_0
    public static final int ixnonex_amt_10_9_1=0x7f020161;  //drawable/ixnonex_amt_10_9_1
    public static final int ixnonex_amt_10_9_2=0x7f020162;  //drawable/ixnonex_amt_10_9_2
    /**
     * The 30 and 50 groups come out in numeric order because their second numbers all have two
     * digits. The groups start at 0x163, 0x166 and 0x169 for 24, 27 and 30, and at 0x16c, 0x16f
     * and 0x172 for 40, 45 and 50. All four groups together cover the 36 IDs from 0x151 to 0x174.
     */
    public static final int ixnonex_amt_30_24_0=0x7f020163;  //drawable/ixnonex_amt_30_24_0
    public static final int ixnonex_amt_30_24_1=0x7f020164;  //drawable/ixnonex_amt_30_24_1
    public static final int ixnonex_amt_30_24_2=0x7f020165;  //drawable/ixnonex_amt_30_24_2
    public static final int ixnonex_amt_30_27_0=0x7f020166;  //drawable/ixnonex_amt_30_27_0
    public static final int ixnonex_amt_30_27_1=0x7f020167;  //drawable/ixnonex_amt_30_27_1
    public static final int ixnonex_amt_30_27_2=0x7f020168;  //drawable/ixnonex_amt_30_27_2
    public static final int ixnonex_amt_30_30_0=0x7f020169;  //drawable/ixnonex_amt_30_30_0
    public static final int ixnonex_amt_30_30_1=0x7f02016a;  //drawable/ixnonex_amt_30_30_1
    public static final int ixnonex_amt_30_30_2=0x7f02016b;  //drawable/ixnonex_amt_30_30_2
    public static final int ixnonex_amt_50_40_0=0x7f02016c;  //drawable/ixnonex_amt_50_40_0
    public static final int ixnonex_amt_50_40_1=0x7f02016d;  //drawable/ixnonex_amt_50_40_1
    public static final int ixnonex_amt_50_40_2=0x7f02016e;  //drawable/ixnonex_amt_50_40_2
    public static final int ixnonex_amt_50_45_0=0x7f02016f;  //drawable/ixnonex_amt_50_45_0
    public static final int ixnonex_amt_50_45_1=0x7f020170;  //drawable/ixnonex_amt_50_45_1
    public static final int ixnonex_amt_50_45_2=0x7f020171;  //drawable/ixnonex_amt_50_45_2
    public static final int ixnonex_amt_50_50_0=0x7f020172;  //drawable/ixnonex_amt_50_50_0
    public static final int ixnonex_amt_50_50_1=0x7f020173;  //drawable/ixnonex_amt_50_50_1
    public static final int ixnonex_amt_50_50_2=0x7f020174;  //drawable/ixnonex_amt_50_50_2
    /**
     * ixnonex_bg2 comes before ixnonex_bg_erweima because '2' (0x32) is lower than '_' (0x5f). The
     * bare ixnonex_bg comes first at 0x175 as the prefix of both.
     */
    public static final int ixnonex_bg=0x7f020175;  //drawable/ixnonex_bg
    public static final int ixnonex_bg2=0x7f020176;  //drawable/ixnonex_bg2
    public static final int ixnonex_bg_erweima=0x7f020177;  //drawable/ixnonex_bg_erweima
    /**
     * The ixnonex_* entries with numeric endings (_0, _1, _2) share a prefix and so sit on adjacent
     * IDs. Nothing in this table ties a particular ending to a particular use. Refer to each
     * variant by its own field rather than by offset.
     */
    public static final int ixnonex_chongzhika_0=0x7f020178;  //drawable/ixnonex_chongzhika_0
    public static final int ixnonex_chongzhika_1=0x7f020179;  //drawable/ixnonex_chongzhika_1
    /**
     * Among the ixnonex_* names with numeric endings, chongzhika, queding, shurukuang, wangyin,
     * weixin and zhifubao have only _0 and _1. dianxin, junwang, liantong, qbi, shengda, tianxia
     * and yidong also have _2, so a loop over endings 0 to 2 does not fit every name.
     */
    public static final int ixnonex_dianxin_0=0x7f02017a;  //drawable/ixnonex_dianxin_0
    public static final int ixnonex_dianxin_1=0x7f02017b;  //drawable/ixnonex_dianxin_1
    public static final int ixnonex_dianxin_2=0x7f02017c;  //drawable/ixnonex_dianxin_2
    /**
     * ixnonex_hint_qrcode falls between the dianxin and junwang triples because 'd' < 'h' < 'j'.
     * Those two triples are therefore not back to back.
     */
    public static final int ixnonex_hint_qrcode=0x7f02017d;  //drawable/ixnonex_hint_qrcode
    public static final int ixnonex_junwang_0=0x7f02017e;  //drawable/ixnonex_junwang_0
    public static final int ixnonex_junwang_1=0x7f02017f;  //drawable/ixnonex_junwang_1
    public static final int ixnonex_junwang_2=0x7f020180;  //drawable/ixnonex_junwang_2
    public static final int ixnonex_liantong_0=0x7f020181;  //drawable/ixnonex_liantong_0
    public static final int ixnonex_liantong_1=0x7f020182;  //drawable/ixnonex_liantong_1
    public static final int ixnonex_liantong_2=0x7f020183;  //drawable/ixnonex_liantong_2
    public static final int ixnonex_qbi_0=0x7f020184;  //drawable/ixnonex_qbi_0
    public static final int ixnonex_qbi_1=0x7f020185;  //drawable/ixnonex_qbi_1
    public static final int ixnonex_qbi_2=0x7f020186;  //drawable/ixnonex_qbi_2
    public static final int ixnonex_queding_0=0x7f020187;  //drawable/ixnonex_queding_0
    public static final int ixnonex_queding_1=0x7f020188;  //drawable/ixnonex_queding_1
    public static final int ixnonex_shengda_0=0x7f020189;  //drawable/ixnonex_shengda_0
    public static final int ixnonex_shengda_1=0x7f02018a;  //drawable/ixnonex_shengda_1
    public static final int ixnonex_shengda_2=0x7f02018b;  //drawable/ixnonex_shengda_2
    public static final int ixnonex_shurukuang_0=0x7f02018c;  //drawable/ixnonex_shurukuang_0
    public static final int ixnonex_shurukuang_1=0x7f02018d;  //drawable/ixnonex_shurukuang_1
    /**
     * The six ixnonex_slogan_* entries fill 0x18e–0x193. slogan_chongzhi comes before
     * slogan_chongzhika because it is a prefix of that name.
     */
    public static final int ixnonex_slogan_chongzhi=0x7f02018e;  //drawable/ixnonex_slogan_chongzhi
    public static final int ixnonex_slogan_chongzhika=0x7f02018f;  //drawable/ixnonex_slogan_chongzhika
    public static final int ixnonex_slogan_wangyin=0x7f020190;  //drawable/ixnonex_slogan_wangyin
    public static final int ixnonex_slogan_weixin=0x7f020191;  //drawable/ixnonex_slogan_weixin
    public static final int ixnonex_slogan_zhifu=0x7f020192;  //drawable/ixnonex_slogan_zhifu
    public static final int ixnonex_slogan_zhifubao=0x7f020193;  //drawable/ixnonex_slogan_zhifubao
    public static final int ixnonex_tianxia_0=0x7f020194;  //drawable/ixnonex_tianxia_0
    public static final int ixnonex_tianxia_1=0x7f020195;  //drawable/ixnonex_tianxia_1
    public static final int ixnonex_tianxia_2=0x7f020196;  //drawable/ixnonex_tianxia_2
    public static final int ixnonex_wangyin_0=0x7f020197;  //drawable/ixnonex_wangyin_0
    public static final int ixnonex_wangyin_1=0x7f020198;  //drawable/ixnonex_wangyin_1
    /**
     * The entries at 0x199 and 0x19a sit between the wangyin and weixin pairs because, after "we",
     * their next letter 'c' is lower than 'i'.
     */
    public static final int ixnonex_wechat_amount_bg=0x7f020199;  //drawable/ixnonex_wechat_amount_bg
    public static final int ixnonex_wechat_hint=0x7f02019a;  //drawable/ixnonex_wechat_hint
    public static final int ixnonex_weixin_0=0x7f02019b;  //drawable/ixnonex_weixin_0
    public static final int ixnonex_weixin_1=0x7f02019c;  //drawable/ixnonex_weixin_1
    public static final int ixnonex_yidong_0=0x7f02019d;  //drawable/ixnonex_yidong_0
    public static final int ixnonex_yidong_1=0x7f02019e;  //drawable/ixnonex_yidong_1
    public static final int ixnonex_yidong_2=0x7f02019f;  //drawable/ixnonex_yidong_2
    /**
     * The same byte order puts the amounts as 1000, 100, 10, 30, 500, 50, not in numeric order.
     * Each amount has a _0 and a _1 variant on two adjacent IDs. For example, ixnonex_zfb_10_0 is
     * 0x7f0201a4 and ixnonex_zfb_10_1 is 0x7f0201a5.
     */
    public static final int ixnonex_zfb_1000_0=0x7f0201a0;  //drawable/ixnonex_zfb_1000_0
    public static final int ixnonex_zfb_1000_1=0x7f0201a1;  //drawable/ixnonex_zfb_1000_1
    public static final int ixnonex_zfb_100_0=0x7f0201a2;  //drawable/ixnonex_zfb_100_0
    public static final int ixnonex_zfb_100_1=0x7f0201a3;  //drawable/ixnonex_zfb_100_1
    public static final int ixnonex_zfb_10_0=0x7f0201a4;  //drawable/ixnonex_zfb_10_0
    public static final int ixnonex_zfb_10_1=0x7f0201a5;  //drawable/ixnonex_zfb_10_1
    public static final int ixnonex_zfb_30_0=0x7f0201a6;  //drawable/ixnonex_zfb_30_0
    public static final int ixnonex_zfb_30_1=0x7f0201a7;  //drawable/ixnonex_zfb_30_1
    public static final int ixnonex_zfb_500_0=0x7f0201a8;  //drawable/ixnonex_zfb_500_0
    public static final int ixnonex_zfb_500_1=0x7f0201a9;  //drawable/ixnonex_zfb_500_1
    public static final int ixnonex_zfb_50_0=0x7f0201aa;  //drawable/ixnonex_zfb_50_0
    public static final int ixnonex_zfb_50_1=0x7f0201ab;  //drawable/ixnonex_zfb_50_1
    /**
     * The four ixnonex_zi_* entries come after ixnonex_zhifubao_0/1 because 'h' < 'i'. They are
     * zi_ka, zi_wangyin, zi_weixin and zi_zhifubao, at 0x1ae–0x1b1.
     */
    public static final int ixnonex_zhifubao_0=0x7f0201ac;  //drawable/ixnonex_zhifubao_0
    public static final int ixnonex_zhifubao_1=0x7f0201ad;  //drawable/ixnonex_zhifubao_1
    public static final int ixnonex_zi_ka=0x7f0201ae;  //drawable/ixnonex_zi_ka
    public static final int ixnonex_zi_wangyin=0x7f0201af;  //drawable/ixnonex_zi_wangyin
    public static final int ixnonex_zi_weixin=0x7f0201b0;  //drawable/ixnonex_zi_weixin
    public static final int ixnonex_zi_zhifubao=0x7f0201b1;  //drawable/ixnonex_zi_zhifubao
    /**
     * The first six *_selector entries carry the amounts 1000, 100, 10, 30, 500 and 50 on
     * 0x1b2–0x1b7. That is the same text order as the ixnonex_zfb_* amounts, so an amount's
     * selector sits at 0x1b2 plus its place in that list. For example, 30 is fourth, giving 0x1b2
     * + 3 = 0x1b5.
     */
    public static final int youjoytvpay_alipay_btn_amt1000_selector=0x7f0201b2;  //drawable/youjoytvpay_alipay_btn_amt1000_selector
    public static final int youjoytvpay_alipay_btn_amt100_selector=0x7f0201b3;  //drawable/youjoytvpay_alipay_btn_amt100_selector
    public static final int youjoytvpay_alipay_btn_amt10_selector=0x7f0201b4;  //drawable/youjoytvpay_alipay_btn_amt10_selector
    public static final int youjoytvpay_alipay_btn_amt30_selector=0x7f0201b5;  //drawable/youjoytvpay_alipay_btn_amt30_selector
    public static final int youjoytvpay_alipay_btn_amt500_selector=0x7f0201b6;  //drawable/youjoytvpay_alipay_btn_amt500_selector
    public static final int youjoytvpay_alipay_btn_amt50_selector=0x7f0201b7;  //drawable/youjoytvpay_alipay_btn_amt50_selector
    /**
     * The button selector without an amount comes after the six amount selectors because, where
     * the names differ, 's' sorts after 'a'.
     */
    public static final int youjoytvpay_alipay_btn_selector=0x7f0201b8;  //drawable/youjoytvpay_alipay_btn_selector
    /**
     * The remaining six selectors fill 0x1b9–0x1be in text order, and the final selector takes
     * 0x1bf.
     */
    public static final int youjoytvpay_cardamount_selector=0x7f0201b9;  //drawable/youjoytvpay_cardamount_selector
    public static final int youjoytvpay_cardpay_btn_selector=0x7f0201ba;  //drawable/youjoytvpay_cardpay_btn_selector
    public static final int youjoytvpay_cardpay_btndeposit_selector=0x7f0201bb;  //drawable/youjoytvpay_cardpay_btndeposit_selector
    public static final int youjoytvpay_cardtype_selector=0x7f0201bc;  //drawable/youjoytvpay_cardtype_selector
    public static final int youjoytvpay_edittext_selector=0x7f0201bd;  //drawable/youjoytvpay_edittext_selector
    public static final int youjoytvpay_qrpay_btn_selector=0x7f0201be;  //drawable/youjoytvpay_qrpay_btn_selector
    public static final int youjoytvpay_wechat_btn_selector=0x7f0201bf;  //drawable/youjoytvpay_wechat_btn_selector
    /**
     * The youle_* names sort after every ixnonex* name because 'l' sorts before 'o' ("youl" before
     * "youj" is false: 'j' < 'l'). That leaves them between youjoytvpay_wechat_btn_selector and
     * youwin.
     */
    public static final int youle_big_icon=0x7f0201c0;  //drawable/youle_big_icon
    /**
     * The four youle_* entries fill 0x1c0–0x1c3: big_icon, pay_success_bg, pay_success_coins_icon,
     * small_icon. pay_success_bg comes before pay_success_coins_icon because 'b' < 'c'.
     */
    public static final int youle_pay_success_bg=0x7f0201c1;  //drawable/youle_pay_success_bg
    public static final int youle_pay_success_coins_icon=0x7f0201c2;  //drawable/youle_pay_success_coins_icon
    public static final int youle_small_icon=0x7f0201c3;  //drawable/youle_small_icon
    /**
     * youwin holds the highest entry index: 0x1c4 = 1 × 256 + 196 = 452. With entry 0 at
     * activity_popwindow_bg, that makes 453 drawable IDs, all below 0x7f030000 and so inside the
     * 0x02 type range.
     */
    public static final int youwin=0x7f0201c4;  //drawable/youwin
}

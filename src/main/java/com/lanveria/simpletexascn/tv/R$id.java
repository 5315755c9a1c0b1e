/*
 * Declares 429 named int constants and nothing else: no methods, no state that changes, and no
 * order of calls to keep. Every value starts with the upper half 0x7f0a, and the low 16 bits tell
 * the names apart. Each initializer is a constant hex literal, so Java folds each field into any
 * code that reads it when that code is compiled. A changed number here therefore reaches only code
 * that is rebuilt, and a field can also serve as a switch case label.
 */
package com.lanveria.simpletexascn.tv;

/**
 * Final, so it cannot be subclassed; it declares no constructor, so Java supplies a default one,
 * but an instance carries no state because every member is static.
 */
public final class R$id {
  /**
   * BtnCancel (0x7f0a0145) and BtnOK (0x7f0a0048) are declared side by side yet lie 0xfd apart, so
   * the order of declarations says nothing about the values. BtnCancel's low half falls between
   * messagebg (0x0144) and remind_update_phone_QRCode (0x0146).
   */
  public static final int BtnCancel = 0x7f0a0145;
  public static final int BtnOK = 0x7f0a0048;
  /**
   * The two activity_popwindow_ values, 0x0022 for top_bg_img and 0x0023 for activityImg_layout,
   * sit between youjoytvpay_qrcode (0x0021) and huodong_image (0x0024); in value order the bg
   * image comes before the layout, although the file lists the layout first.
   */
  public static final int activity_popwindow_activityImg_layout = 0x7f0a0023;
  public static final int activity_popwindow_top_bg_img = 0x7f0a0022;
  public static final int alert_bg = 0x7f0a0044;
  public static final int alert_lay = 0x7f0a0043;
  /**
   * all_lay (0x006c) and card_type_bg (0x006d) come directly before the user_*_card run, which
   * begins at 0x006e.
   */
  public static final int all_lay = 0x7f0a006c;
  public static final int anim_huodong = 0x7f0a002f;
  /**
   * auto_focus has low half 0x0000, so its full value is 0x7f0a0000, or 2131361792 in decimal.
   * Because every constant shares the 0x7f0a upper half, none is zero or negative, and all stay
   * below Integer.MAX_VALUE (2147483647).
   */
  public static final int auto_focus = 0x7f0a0000;
  public static final int background = 0x7f0a002e;
  /**
   * bankrup_ and bankrupt_ are different identifiers, and Java matches names exactly, so callers
   * must use each spelling as it stands. The run goes content 0x0049, rewardLimit_layout 0x004a,
   * reward_layout 0x004b and titile 0x004c, and continues through enter_market at 0x0054.
   */
  public static final int bankrup_popwindow_left_rewardLimit_layout = 0x7f0a004a;
  public static final int bankrup_popwindow_left_reward_layout = 0x7f0a004b;
  public static final int bankrupt_content = 0x7f0a0049;
  public static final int bankrupt_popwindow_enter_market = 0x7f0a0054;
  public static final int bankrupt_popwindow_titile = 0x7f0a004c;
  /**
   * battery_n_time (0x016d) lies between menu_but (0x016c) and newer_but (0x016e), inside the
   * room_ run that spans 0x0166 to 0x0170.
   */
  public static final int battery_n_time = 0x7f0a016d;
  public static final int bilie = 0x7f0a0166;
  public static final int btn_receive = 0x7f0a0053;
  /**
   * The twelve buy_chips_ constants take the low halves 0x0060 to 0x006b with no other name
   * between them. The file orders them by name, not by value: buyChips is listed first but has
   * 0x0067, while top_layout, listed last, has the lowest value, 0x0060.
   */
  public static final int buy_chips_buyChips = 0x7f0a0067;
  public static final int buy_chips_cancel = 0x7f0a006a;
  public static final int buy_chips_center_layout = 0x7f0a0065;
  public static final int buy_chips_choose_autoBuy = 0x7f0a0063;
  public static final int buy_chips_choose_autoBuy_title = 0x7f0a0064;
  public static final int buy_chips_maxChips = 0x7f0a0068;
  public static final int buy_chips_minChips = 0x7f0a0066;
  public static final int buy_chips_money = 0x7f0a0062;
  public static final int buy_chips_money_icon = 0x7f0a0061;
  public static final int buy_chips_ok = 0x7f0a006b;
  public static final int buy_chips_seekbar = 0x7f0a0069;
  public static final int buy_chips_top_layout = 0x7f0a0060;
  public static final int card_type_bg = 0x7f0a006d;
  /**
   * choose_headPortrait_item_img and choose_headportrait_gridView differ in the case of one
   * letter. Java identifiers are case-sensitive, so typing one spelling for the other does not
   * compile. The four choose_ values run 0x0078 to 0x007b.
   */
  public static final int choose_headPortrait_item_img = 0x7f0a0078;
  public static final int choose_headportrait_gridView = 0x7f0a0079;
  public static final int choose_headportrait_guide_direction_img = 0x7f0a007a;
  public static final int choose_headportrait_guide_ok_img = 0x7f0a007b;
  /**
   * The coinN values follow 0x7f0a0054 + N for N from 2 to 10. For example, coin7 is 0x54 + 7 =
   * 0x5b. coin10 is declared before coin2 because the file orders by name, yet it holds the
   * highest value of the set, 0x005e.
   */
  public static final int coin10 = 0x7f0a005e;
  public static final int coin2 = 0x7f0a0056;
  public static final int coin3 = 0x7f0a0057;
  public static final int coin4 = 0x7f0a0058;
  public static final int coin5 = 0x7f0a0059;
  public static final int coin6 = 0x7f0a005a;
  public static final int coin7 = 0x7f0a005b;
  public static final int coin8 = 0x7f0a005c;
  public static final int coin9 = 0x7f0a005d;
  /**
   * cont (0x0180) sits between title (0x017f) and emailname (0x0181); text (0x017d) and ta_bg
   * (0x017e) open the same short stretch.
   */
  public static final int cont = 0x7f0a0180;
  public static final int content = 0x7f0a0045;
  public static final int countdown_clock = 0x7f0a0050;
  /**
   * With auto_focus at 0x0000, the fifteen constants from decode through position_tag occupy the
   * low halves 0x0000 to 0x000e, in the order they are declared here through
   * search_book_contents_succeeded (0x000b).
   */
  public static final int decode = 0x7f0a0001;
  public static final int decode_failed = 0x7f0a0002;
  public static final int decode_succeeded = 0x7f0a0003;
  public static final int edit_s = 0x7f0a0098;
  public static final int emailname = 0x7f0a0181;
  public static final int emp_context = 0x7f0a00ee;
  public static final int encode_failed = 0x7f0a0004;
  public static final int encode_succeeded = 0x7f0a0005;
  public static final int enter_game_activity_loading_img = 0x7f0a009b;
  public static final int enter_game_activity_loading_layout = 0x7f0a009a;
  public static final int faq_context = 0x7f0a00ed;
  /**
   * The feedback_ values run 0x009c to 0x00a7, with text_kefu (0x00a6) placed inside the run
   * between histroy_questions_btn (0x00a5) and listView (0x00a7). histroy is spelled as it stands
   * and must be referenced that way.
   */
  public static final int feedback_confirm_popwindow_cancel = 0x7f0a009e;
  public static final int feedback_confirm_popwindow_ok = 0x7f0a009f;
  public static final int feedback_confirm_popwindow_question = 0x7f0a009d;
  public static final int feedback_confirm_popwindow_tips = 0x7f0a009c;
  public static final int feedback_histroy_questions_btn = 0x7f0a00a5;
  public static final int feedback_item_img = 0x7f0a00a0;
  public static final int feedback_item_tv = 0x7f0a00a1;
  public static final int feedback_listView = 0x7f0a00a7;
  public static final int feedback_moveImg = 0x7f0a00a3;
  public static final int feedback_online_btn = 0x7f0a00a4;
  public static final int feedback_top_bg_img = 0x7f0a00a2;
  public static final int friend = 0x7f0a0121;
  /**
   * The six game_result_ constants are contiguous: top_bg_img 0x00a8, showLoseOrWin_img 0x00a9,
   * twoTimesMoney_layout 0x00aa, then before_money, current_money and sum_money at 0x00ab to
   * 0x00ad.
   */
  public static final int game_result_before_money = 0x7f0a00ab;
  public static final int game_result_current_money = 0x7f0a00ac;
  public static final int game_result_showLoseOrWin_img = 0x7f0a00a9;
  public static final int game_result_sum_money = 0x7f0a00ad;
  public static final int game_result_top_bg_img = 0x7f0a00a8;
  public static final int game_result_twoTimesMoney_layout = 0x7f0a00aa;
  public static final int get_award = 0x7f0a0094;
  /**
   * hall_info_layout (0x00b4) belongs to the stretch 0x00ae to 0x00bb, which mixes nawHall_layout,
   * hall_left_layout, the newHall_ names, hall_qibao and the two hall guide constants; a shared
   * prefix is not what groups these values.
   */
  public static final int hall_info_layout = 0x7f0a00b4;
  public static final int hall_left_layout = 0x7f0a00af;
  /**
   * The 27 hall_list_ constants fill 0x00bc to 0x00d6. Each of the five field groups is a layout,
   * then its img, then its tv, in ascending order; zhongji, for example, is 0x00cd, 0x00ce and
   * 0x00cf. The bottom_line constants fall between the groups.
   */
  public static final int hall_list_back = 0x7f0a00bd;
  public static final int hall_list_bianhao_name = 0x7f0a00c0;
  public static final int hall_list_blind_title = 0x7f0a00c1;
  public static final int hall_list_bottom_line01 = 0x7f0a00c8;
  public static final int hall_list_bottom_line02 = 0x7f0a00cc;
  public static final int hall_list_bottom_line03 = 0x7f0a00d0;
  public static final int hall_list_carry_title = 0x7f0a00c2;
  public static final int hall_list_chuji_field_img = 0x7f0a00ca;
  public static final int hall_list_chuji_field_layout = 0x7f0a00c9;
  public static final int hall_list_chuji_field_tv = 0x7f0a00cb;
  public static final int hall_list_gaoji_field_img = 0x7f0a00d2;
  public static final int hall_list_gaoji_field_layout = 0x7f0a00d1;
  public static final int hall_list_gaoji_field_tv = 0x7f0a00d3;
  public static final int hall_list_main = 0x7f0a00bc;
  public static final int hall_list_playPeople_title = 0x7f0a00c3;
  public static final int hall_list_quick_start_img = 0x7f0a00d5;
  public static final int hall_list_quick_start_layout = 0x7f0a00d4;
  public static final int hall_list_quick_start_tv = 0x7f0a00d6;
  public static final int hall_list_top_layout = 0x7f0a00bf;
  public static final int hall_list_user_money = 0x7f0a00be;
  public static final int hall_list_viewPager = 0x7f0a00c4;
  public static final int hall_list_xinshou_field_img = 0x7f0a00c6;
  public static final int hall_list_xinshou_field_layout = 0x7f0a00c5;
  public static final int hall_list_xinshou_field_tv = 0x7f0a00c7;
  public static final int hall_list_zhongji_field_img = 0x7f0a00ce;
  public static final int hall_list_zhongji_field_layout = 0x7f0a00cd;
  public static final int hall_list_zhongji_field_tv = 0x7f0a00cf;
  /**
   * The 19 hall_menu_ constants run 0x00d7 to 0x00e9, starting just after hall_list_quick_start_tv
   * (0x00d6). Each entry is a layout followed by its view, and some add a count: notice uses
   * 0x00d9, 0x00da and 0x00db, while info uses only 0x00dc and 0x00dd.
   */
  public static final int hall_menu_activity = 0x7f0a00e8;
  public static final int hall_menu_activity_count = 0x7f0a00e9;
  public static final int hall_menu_activity_layout = 0x7f0a00e7;
  public static final int hall_menu_feedback = 0x7f0a00df;
  public static final int hall_menu_feedback_count = 0x7f0a00e0;
  public static final int hall_menu_feedback_layout = 0x7f0a00de;
  public static final int hall_menu_help_rules = 0x7f0a00e4;
  public static final int hall_menu_help_rules_layout = 0x7f0a00e3;
  public static final int hall_menu_icon = 0x7f0a00d8;
  public static final int hall_menu_info = 0x7f0a00dd;
  public static final int hall_menu_info_layout = 0x7f0a00dc;
  public static final int hall_menu_layout = 0x7f0a00d7;
  public static final int hall_menu_market = 0x7f0a00e6;
  public static final int hall_menu_market_layout = 0x7f0a00e5;
  public static final int hall_menu_notice = 0x7f0a00da;
  public static final int hall_menu_notice_count = 0x7f0a00db;
  public static final int hall_menu_notice_layout = 0x7f0a00d9;
  public static final int hall_menu_setting = 0x7f0a00e2;
  public static final int hall_menu_setting_layout = 0x7f0a00e1;
  public static final int hall_newPlayer_guide = 0x7f0a00b3;
  public static final int hall_qibao = 0x7f0a00b1;
  public static final int hall_quick_start_guide = 0x7f0a00bb;
  /**
   * The numeric suffix of hall_tN is not an offset. hall_t1 to hall_t3 are 0x015b to 0x015d, then
   * hot_tag takes 0x015e, hall_t4 0x015f, relative2 0x0160 and hall_t7 0x0161.
   */
  public static final int hall_t1 = 0x7f0a015b;
  public static final int hall_t2 = 0x7f0a015c;
  public static final int hall_t3 = 0x7f0a015d;
  public static final int hall_t4 = 0x7f0a015f;
  public static final int hall_t7 = 0x7f0a0161;
  /**
   * For N from 1 to 4, huodongN is 0x002f + 2N and hdtextN is one more, so the two alternate. For
   * N = 3, that gives 0x0035 and 0x0036.
   */
  public static final int hdtext1 = 0x7f0a0032;
  public static final int hdtext2 = 0x7f0a0034;
  public static final int hdtext3 = 0x7f0a0036;
  public static final int hdtext4 = 0x7f0a0038;
  /**
   * headeranswer (0x00ea) comes before headerquestion (0x00eb), followed by line_one, faq_context
   * and emp_context at 0x00ec to 0x00ee.
   */
  public static final int headeranswer = 0x7f0a00ea;
  public static final int headerquestion = 0x7f0a00eb;
  /**
   * help_desk_guide_img01 and img02 (0x00f8, 0x00f9) follow directly after
   * help_window_deskGuide_layout (0x00f7), although they use a different prefix.
   */
  public static final int help_desk_guide_img01 = 0x7f0a00f8;
  public static final int help_desk_guide_img02 = 0x7f0a00f9;
  public static final int help_listView_item_arrow = 0x7f0a0104;
  public static final int help_listView_item_layout = 0x7f0a0102;
  public static final int help_listView_item_text = 0x7f0a0103;
  /**
   * help_rules_direction_layout is 0x00ff, up_img is 0x0100 and down_img is 0x0101; the file lists
   * down before up only because of name order.
   */
  public static final int help_rules_direction_down_img = 0x7f0a0101;
  public static final int help_rules_direction_layout = 0x7f0a00ff;
  public static final int help_rules_direction_up_img = 0x7f0a0100;
  public static final int help_window_about_layout = 0x7f0a00fa;
  /**
   * help_window_basic_playWay_tips01 (0x00f3) is lower than help_window_basic_playWay_tips
   * (0x00f4), so a numeric suffix here does not mean a later value.
   */
  public static final int help_window_basic_playWay_img = 0x7f0a00f2;
  public static final int help_window_basic_playWay_layout = 0x7f0a00f1;
  public static final int help_window_basic_playWay_tips = 0x7f0a00f4;
  public static final int help_window_basic_playWay_tips01 = 0x7f0a00f3;
  public static final int help_window_compareRules_layout = 0x7f0a00f5;
  public static final int help_window_compare_rules_text = 0x7f0a00f6;
  public static final int help_window_deskGuide_layout = 0x7f0a00f7;
  public static final int help_window_item_listView = 0x7f0a00f0;
  public static final int help_window_listView_layout = 0x7f0a00fd;
  public static final int help_window_normal_question_listView = 0x7f0a00fe;
  public static final int help_window_webView = 0x7f0a00fc;
  public static final int help_window_webView_layout = 0x7f0a00fb;
  public static final int hot_tag = 0x7f0a015e;
  public static final int huodong1 = 0x7f0a0031;
  public static final int huodong2 = 0x7f0a0033;
  public static final int huodong3 = 0x7f0a0035;
  public static final int huodong4 = 0x7f0a0037;
  /**
   * The huodong_ names sit in the stretch 0x0022 to 0x0030, interleaved with nohuodong_ and other
   * names; nohuodong_image (0x0025) directly follows huodong_image (0x0024).
   */
  public static final int huodong_context = 0x7f0a002b;
  public static final int huodong_image = 0x7f0a0024;
  public static final int huodong_time = 0x7f0a0028;
  public static final int huodong_time_title = 0x7f0a0027;
  public static final int huodong_title = 0x7f0a002a;
  public static final int huodongimage_loading = 0x7f0a0026;
  /**
   * huodongreward_bg (0x0105) opens the stretch that continues through the laba constants, the
   * youjoytvpay_btn_alipay_amt values, toast_content (0x010f) and iv_close (0x0110).
   */
  public static final int huodongreward_bg = 0x7f0a0105;
  /**
   * imgAnim (0x0096) falls between task_close (0x0095) and tips (0x0097).
   */
  public static final int imgAnim = 0x7f0a0096;
  public static final int immediate_get = 0x7f0a002d;
  public static final int item_goods_tag = 0x7f0a000c;
  public static final int iv_close = 0x7f0a0110;
  /**
   * laba_icon (0x0107) is listed before laba_ln but holds the higher value; laba_ln is 0x0106, and
   * tv_laba follows at 0x0108.
   */
  public static final int laba_icon = 0x7f0a0107;
  public static final int laba_ln = 0x7f0a0106;
  public static final int launch_product_query = 0x7f0a0006;
  public static final int line_one = 0x7f0a00ec;
  public static final int list_goods_tag = 0x7f0a000d;
  /**
   * The rly, tvIcon, lly and tvTodayReward names form six groups of four with a stride of 4. rlyN
   * is 0x007c + 4(N - 1), and tvIconN, llyN and tvTodayRewardN are +1, +2 and +3 from it. For N =
   * 5, that gives 0x008c, 0x008d, 0x008e and 0x008f. The rly names spell the number as a word.
   */
  public static final int lly1 = 0x7f0a007e;
  public static final int lly2 = 0x7f0a0082;
  public static final int lly3 = 0x7f0a0086;
  public static final int lly4 = 0x7f0a008a;
  public static final int lly5 = 0x7f0a008e;
  public static final int lly6 = 0x7f0a0092;
  public static final int ln_countdown = 0x7f0a004f;
  public static final int market_title_tips = 0x7f0a0147;
  public static final int menu_but = 0x7f0a016c;
  /**
   * message_center_ item_icon through popwindow_list take 0x0111 to 0x0116, but
   * message_center_popwindow_system_btn is 0x00ef, far from the others, so a shared prefix does
   * not mean nearby values.
   */
  public static final int message_center_item_date = 0x7f0a0112;
  public static final int message_center_item_dec = 0x7f0a0113;
  public static final int message_center_item_icon = 0x7f0a0111;
  public static final int message_center_popwindow_list = 0x7f0a0116;
  public static final int message_center_popwindow_moveImg = 0x7f0a0114;
  public static final int message_center_popwindow_personal_btn = 0x7f0a0115;
  public static final int message_center_popwindow_system_btn = 0x7f0a00ef;
  public static final int messagebg = 0x7f0a0144;
  /**
   * modelingField_layout (0x0117) and the modeling_field_ names (tips 0x0118, skip 0x0119, next
   * 0x011a) use different spellings of the prefix, and each must be referenced exactly as written.
   */
  public static final int modelingField_layout = 0x7f0a0117;
  public static final int modeling_field_next = 0x7f0a011a;
  public static final int modeling_field_skip = 0x7f0a0119;
  public static final int modeling_field_tips = 0x7f0a0118;
  public static final int nawHall_layout = 0x7f0a00ae;
  public static final int newHall_coinIcon = 0x7f0a00b7;
  public static final int newHall_gameHallList = 0x7f0a00ba;
  public static final int newHall_headPortrait = 0x7f0a00b5;
  public static final int newHall_iconMM = 0x7f0a00b2;
  public static final int newHall_menu = 0x7f0a00b0;
  public static final int newHall_startGame = 0x7f0a00b9;
  public static final int newHall_userMoney = 0x7f0a00b8;
  public static final int newHall_userName = 0x7f0a00b6;
  /**
   * The newPlayer group runs newPlayer_popwindow_mm 0x012c, newPlayerPopwindow_userName 0x012d and
   * newPlayerPopwindow_tips02 0x012e, with startGame at 0x012f; the first name's prefix spelling
   * differs from the other two.
   */
  public static final int newPlayerPopwindow_tips02 = 0x7f0a012e;
  public static final int newPlayerPopwindow_userName = 0x7f0a012d;
  public static final int newPlayer_popwindow_mm = 0x7f0a012c;
  /**
   * The new_market_ values run 0x011b to 0x012b, with friend (0x0121) placed between
   * new_market_item_hotTag (0x0120) and new_market_popwindow_top_layout (0x0122).
   */
  public static final int new_market_coins_icon = 0x7f0a0124;
  public static final int new_market_item_hotTag = 0x7f0a0120;
  public static final int new_market_item_img = 0x7f0a011c;
  public static final int new_market_item_layout = 0x7f0a011b;
  public static final int new_market_item_name = 0x7f0a011d;
  public static final int new_market_item_price = 0x7f0a011f;
  public static final int new_market_item_price_icon = 0x7f0a011e;
  public static final int new_market_popwindow_laba = 0x7f0a012a;
  public static final int new_market_popwindow_listview = 0x7f0a0129;
  public static final int new_market_popwindow_notice = 0x7f0a012b;
  public static final int new_market_popwindow_top_layout = 0x7f0a0122;
  public static final int new_market_popwindow_youxibi_layout = 0x7f0a0128;
  public static final int new_market_user_money = 0x7f0a0127;
  public static final int new_market_user_money_layout = 0x7f0a0126;
  public static final int new_market_youle_money = 0x7f0a0125;
  public static final int new_market_youle_money_layout = 0x7f0a0123;
  public static final int newer_but = 0x7f0a016e;
  public static final int nohuodong_image = 0x7f0a0025;
  public static final int nohuodong_title = 0x7f0a002c;
  /**
   * The 20 operate_pan_ constants span 0x0130 to 0x0143. The images go left, right, up, down,
   * center, while the texts go up, left, right, down, so no fixed offset links a direction's img
   * to its tv: left is 0x0134 and 0x013a (+6), and up is 0x0136 and 0x0139 (+3).
   */
  public static final int operate_pan_center_img = 0x7f0a0138;
  public static final int operate_pan_center_tv01 = 0x7f0a013d;
  public static final int operate_pan_center_tv02 = 0x7f0a013e;
  public static final int operate_pan_down_img = 0x7f0a0137;
  public static final int operate_pan_down_tv = 0x7f0a013c;
  public static final int operate_pan_guide_BtnCancel = 0x7f0a0132;
  public static final int operate_pan_guide_BtnOK = 0x7f0a0131;
  public static final int operate_pan_guide_img = 0x7f0a0130;
  public static final int operate_pan_layout = 0x7f0a0133;
  public static final int operate_pan_left_img = 0x7f0a0134;
  public static final int operate_pan_left_tv = 0x7f0a013a;
  /**
   * The modelingField tips follow yet another direction order: left 0x0140, down 0x0141, up 0x0142
   * and center 0x0143.
   */
  public static final int operate_pan_modelingField_center_tips = 0x7f0a0143;
  public static final int operate_pan_modelingField_down_tips = 0x7f0a0141;
  public static final int operate_pan_modelingField_left_tips = 0x7f0a0140;
  public static final int operate_pan_modelingField_up_tips = 0x7f0a0142;
  public static final int operate_pan_ovalcountdownview = 0x7f0a013f;
  public static final int operate_pan_right_img = 0x7f0a0135;
  public static final int operate_pan_right_tv = 0x7f0a013b;
  public static final int operate_pan_up_img = 0x7f0a0136;
  public static final int operate_pan_up_tv = 0x7f0a0139;
  /**
   * The pay_ constants run from pay_image (0x0039) to pay_count_down (0x0042), with
   * youjoytvpay_btn_ buttons (0x003a to 0x003d) and youjoytvpay_qrcode_parent (0x003e) placed
   * between them.
   */
  public static final int pay_count_down = 0x7f0a0042;
  public static final int pay_image = 0x7f0a0039;
  public static final int pay_tv_amount = 0x7f0a0040;
  public static final int pay_tv_amount_hint = 0x7f0a003f;
  public static final int pay_tv_subject = 0x7f0a0041;
  public static final int position_tag = 0x7f0a000e;
  public static final int quit = 0x7f0a0007;
  /**
   * relative2 (0x0160) is lower than relative1 (0x0162); relative3 to relative5 then take 0x0163
   * to 0x0165.
   */
  public static final int relative1 = 0x7f0a0162;
  public static final int relative2 = 0x7f0a0160;
  public static final int relative3 = 0x7f0a0163;
  public static final int relative4 = 0x7f0a0164;
  public static final int relative5 = 0x7f0a0165;
  public static final int relativeLayout1 = 0x7f0a016a;
  public static final int remind_update_phone_QRCode = 0x7f0a0146;
  public static final int restart_preview = 0x7f0a0008;
  public static final int return_scan_result = 0x7f0a0009;
  /**
   * reward_coin_txt (0x004d) comes before reward_coin_img (0x004e) in value, the reverse of their
   * order in the file.
   */
  public static final int reward_coin_img = 0x7f0a004e;
  public static final int reward_coin_txt = 0x7f0a004d;
  public static final int rlyFive = 0x7f0a008c;
  public static final int rlyFour = 0x7f0a0088;
  public static final int rlyOne = 0x7f0a007c;
  public static final int rlySix = 0x7f0a0090;
  public static final int rlyThree = 0x7f0a0084;
  public static final int rlyTwo = 0x7f0a0080;
  /**
   * room_cardType_text is 0x0148, and mask_imgNN is 0x0148 + NN for NN from 01 to 10; mask_img10
   * is therefore 0x0152.
   */
  public static final int room_cardType_mask_img01 = 0x7f0a0149;
  public static final int room_cardType_mask_img02 = 0x7f0a014a;
  public static final int room_cardType_mask_img03 = 0x7f0a014b;
  public static final int room_cardType_mask_img04 = 0x7f0a014c;
  public static final int room_cardType_mask_img05 = 0x7f0a014d;
  public static final int room_cardType_mask_img06 = 0x7f0a014e;
  public static final int room_cardType_mask_img07 = 0x7f0a014f;
  public static final int room_cardType_mask_img08 = 0x7f0a0150;
  public static final int room_cardType_mask_img09 = 0x7f0a0151;
  public static final int room_cardType_mask_img10 = 0x7f0a0152;
  public static final int room_cardType_text = 0x7f0a0148;
  public static final int room_lay = 0x7f0a0167;
  /**
   * The room_menu_ values run 0x0153 to 0x015a: layout, then icon, then three pairs of a layout
   * followed by its view, such as backHall_layout at 0x0155 and backHall at 0x0156.
   */
  public static final int room_menu_backHall = 0x7f0a0156;
  public static final int room_menu_backHall_layout = 0x7f0a0155;
  public static final int room_menu_icon = 0x7f0a0154;
  public static final int room_menu_layout = 0x7f0a0153;
  public static final int room_menu_look = 0x7f0a0158;
  public static final int room_menu_look_layout = 0x7f0a0157;
  public static final int room_menu_market = 0x7f0a015a;
  public static final int room_menu_market_layout = 0x7f0a0159;
  public static final int room_seat_button = 0x7f0a016f;
  public static final int room_seat_down_guide = 0x7f0a0170;
  public static final int room_table = 0x7f0a0168;
  /**
   * room_time (0x0055) is far from the other room_ names; it lies between
   * bankrupt_popwindow_enter_market (0x0054) and coin2 (0x0056).
   */
  public static final int room_time = 0x7f0a0055;
  public static final int roomgirl = 0x7f0a0169;
  public static final int roomsurfaceview = 0x7f0a016b;
  public static final int scroll = 0x7f0a0029;
  public static final int search_book_contents_failed = 0x7f0a000a;
  public static final int search_book_contents_succeeded = 0x7f0a000b;
  /**
   * setting_top_bg_img is 0x0171. Then come five pairs in the order autoSeat, localUnit,
   * settlement, autoBuy and cardType, where the k-th pair from zero has its layout at 0x0172 + 2k
   * and its img one above. For autoBuy, k = 3 gives 0x0178 and 0x0179. checkUpdate_layout (0x017c)
   * has no img.
   */
  public static final int setting_autoBuy_switch_img = 0x7f0a0179;
  public static final int setting_autoBuy_switch_layout = 0x7f0a0178;
  public static final int setting_autoSeat_switch_img = 0x7f0a0173;
  public static final int setting_autoSeat_switch_layout = 0x7f0a0172;
  public static final int setting_cardType_switch_img = 0x7f0a017b;
  public static final int setting_cardType_switch_layout = 0x7f0a017a;
  public static final int setting_checkUpdate_layout = 0x7f0a017c;
  public static final int setting_localUnit_switch_img = 0x7f0a0175;
  public static final int setting_localUnit_switch_layout = 0x7f0a0174;
  public static final int setting_settlement_switch_img = 0x7f0a0177;
  public static final int setting_settlement_switch_layout = 0x7f0a0176;
  public static final int setting_top_bg_img = 0x7f0a0171;
  public static final int splash_screen = 0x7f0a0099;
  public static final int startGame = 0x7f0a012f;
  public static final int ta_bg = 0x7f0a017e;
  public static final int tagLinearLayout = 0x7f0a0030;
  public static final int tail = 0x7f0a0182;
  public static final int task_close = 0x7f0a0095;
  public static final int text = 0x7f0a017d;
  /**
   * textTest and textTest2 are adjacent, at 0x0046 and 0x0047, just before BtnOK (0x0048).
   */
  public static final int textTest = 0x7f0a0046;
  public static final int textTest2 = 0x7f0a0047;
  public static final int text_kefu = 0x7f0a00a6;
  public static final int tips = 0x7f0a0097;
  public static final int title = 0x7f0a017f;
  public static final int toast_content = 0x7f0a010f;
  public static final int tvIcon1 = 0x7f0a007d;
  public static final int tvIcon2 = 0x7f0a0081;
  public static final int tvIcon3 = 0x7f0a0085;
  public static final int tvIcon4 = 0x7f0a0089;
  public static final int tvIcon5 = 0x7f0a008d;
  public static final int tvIcon6 = 0x7f0a0091;
  public static final int tvTodayReward1 = 0x7f0a007f;
  public static final int tvTodayReward2 = 0x7f0a0083;
  public static final int tvTodayReward3 = 0x7f0a0087;
  public static final int tvTodayReward4 = 0x7f0a008b;
  public static final int tvTodayReward5 = 0x7f0a008f;
  public static final int tvTodayReward6 = 0x7f0a0093;
  /**
   * In value order the countdown constants run ln_countdown 0x004f, countdown_clock 0x0050,
   * tv_wait 0x0051 and tv_countdown 0x0052.
   */
  public static final int tv_countdown = 0x7f0a0052;
  public static final int tv_laba = 0x7f0a0108;
  public static final int tv_wait = 0x7f0a0051;
  public static final int upload_photo = 0x7f0a0185;
  /**
   * userInfo_bestCard_layout is 0x0196. For N from 1 to 5, card0N_img is 0x0195 + 2N and
   * card0N_value is one more. For N = 4, that gives 0x019d and 0x019e.
   */
  public static final int userInfo_bestCard_card01_img = 0x7f0a0197;
  public static final int userInfo_bestCard_card01_value = 0x7f0a0198;
  public static final int userInfo_bestCard_card02_img = 0x7f0a0199;
  public static final int userInfo_bestCard_card02_value = 0x7f0a019a;
  public static final int userInfo_bestCard_card03_img = 0x7f0a019b;
  public static final int userInfo_bestCard_card03_value = 0x7f0a019c;
  public static final int userInfo_bestCard_card04_img = 0x7f0a019d;
  public static final int userInfo_bestCard_card04_value = 0x7f0a019e;
  public static final int userInfo_bestCard_card05_img = 0x7f0a019f;
  public static final int userInfo_bestCard_card05_value = 0x7f0a01a0;
  public static final int userInfo_bestCard_layout = 0x7f0a0196;
  public static final int userInfo_city_content = 0x7f0a0193;
  public static final int userInfo_city_layout = 0x7f0a0192;
  /**
   * The userInfo_ run starts with headPortrait_layout (0x0183) and headPortrait (0x0184), with
   * upload_photo (0x0185) placed inside it before id_title (0x0186).
   */
  public static final int userInfo_headPortrait = 0x7f0a0184;
  public static final int userInfo_headPortrait_layout = 0x7f0a0183;
  public static final int userInfo_id_content = 0x7f0a0187;
  public static final int userInfo_id_title = 0x7f0a0186;
  public static final int userInfo_level_content = 0x7f0a01a2;
  public static final int userInfo_level_experience = 0x7f0a01a5;
  public static final int userInfo_level_experience_bg = 0x7f0a01a3;
  public static final int userInfo_level_layout = 0x7f0a01a1;
  public static final int userInfo_level_middle = 0x7f0a01a4;
  public static final int userInfo_money_content = 0x7f0a0189;
  public static final int userInfo_money_title = 0x7f0a0188;
  public static final int userInfo_name_content = 0x7f0a018c;
  /**
   * name_content (0x018c) and name_editText (0x018d) are adjacent, after name_layout (0x018a) and
   * name_focus_layout (0x018b).
   */
  public static final int userInfo_name_editText = 0x7f0a018d;
  public static final int userInfo_name_focus_layout = 0x7f0a018b;
  public static final int userInfo_name_layout = 0x7f0a018a;
  public static final int userInfo_sex_focus_layout = 0x7f0a018f;
  public static final int userInfo_sex_layout = 0x7f0a018e;
  /**
   * sex_men_choose (0x0190) and sex_women_choose (0x0191) come right after sex_layout and
   * sex_focus_layout at 0x018e and 0x018f.
   */
  public static final int userInfo_sex_men_choose = 0x7f0a0190;
  public static final int userInfo_sex_women_choose = 0x7f0a0191;
  public static final int userInfo_winRate_content = 0x7f0a0195;
  public static final int userInfo_winRate_layout = 0x7f0a0194;
  /**
   * The user_*_card values are contiguous from 0x006e to 0x0077. user_th_card (0x0072) and
   * user_th_cards (0x0077) differ only by a final s, and they are separate constants with
   * different values.
   */
  public static final int user_dz_card = 0x7f0a0076;
  public static final int user_hjths_card = 0x7f0a006e;
  public static final int user_hl_card = 0x7f0a0071;
  public static final int user_ld_card = 0x7f0a0075;
  public static final int user_st_card = 0x7f0a0074;
  public static final int user_sty_card = 0x7f0a0070;
  public static final int user_sz_card = 0x7f0a0073;
  public static final int user_th_card = 0x7f0a0072;
  public static final int user_th_cards = 0x7f0a0077;
  public static final int user_ths_card = 0x7f0a006f;
  public static final int ward_tv = 0x7f0a005f;
  /**
   * ixnonex_scroll is declared among the y-prefixed names, but its value, 0x0010, lies between
   * youjoytvpay_alipay_webview (0x000f) and youjoytvpay_cardtype_group (0x0011).
   */
  public static final int ixnonex_scroll = 0x7f0a0010;
  public static final int youjoytvpay_alipay_webview = 0x7f0a000f;
  public static final int youjoytvpay_btn_alipay = 0x7f0a003a;
  /**
   * The amt constants rise in value with their numeric suffix, from amt10 at 0x0109 through amt30,
   * amt50, amt100 and amt500 to amt1000 at 0x010e. Name order puts amt100 and amt1000 before amt30
   * in the file.
   */
  public static final int youjoytvpay_btn_alipay_amt10 = 0x7f0a0109;
  public static final int youjoytvpay_btn_alipay_amt100 = 0x7f0a010c;
  public static final int youjoytvpay_btn_alipay_amt1000 = 0x7f0a010e;
  public static final int youjoytvpay_btn_alipay_amt30 = 0x7f0a010a;
  public static final int youjoytvpay_btn_alipay_amt50 = 0x7f0a010b;
  public static final int youjoytvpay_btn_alipay_amt500 = 0x7f0a010d;
  public static final int youjoytvpay_btn_cardpay = 0x7f0a003d;
  public static final int youjoytvpay_btn_cardpay_deposit = 0x7f0a0020;
  public static final int youjoytvpay_btn_mobilepay = 0x7f0a003c;
  public static final int youjoytvpay_btn_wechat = 0x7f0a003b;
  /**
   * youjoytvpay_cardamount_group is 0x0019, one below its four amount entries, which run 0x001a to
   * 0x001d in suffix order 10, 30, 50 and 100.
   */
  public static final int youjoytvpay_cardamount_10 = 0x7f0a001a;
  public static final int youjoytvpay_cardamount_100 = 0x7f0a001d;
  public static final int youjoytvpay_cardamount_30 = 0x7f0a001b;
  public static final int youjoytvpay_cardamount_50 = 0x7f0a001c;
  public static final int youjoytvpay_cardamount_group = 0x7f0a0019;
  /**
   * youjoytvpay_cardtype_group is 0x0011, and its seven button constants fill 0x0012 to 0x0018; in
   * name order the buttons are not listed in value order.
   */
  public static final int youjoytvpay_cardtype_btn_dianxin = 0x7f0a0014;
  public static final int youjoytvpay_cardtype_btn_junwang = 0x7f0a0017;
  public static final int youjoytvpay_cardtype_btn_liantong = 0x7f0a0013;
  public static final int youjoytvpay_cardtype_btn_qq = 0x7f0a0015;
  public static final int youjoytvpay_cardtype_btn_shengda = 0x7f0a0016;
  public static final int youjoytvpay_cardtype_btn_tianxiatong = 0x7f0a0018;
  public static final int youjoytvpay_cardtype_btn_yidong = 0x7f0a0012;
  public static final int youjoytvpay_cardtype_group = 0x7f0a0011;
  /**
   * edit_cardno (0x001e), edit_cardpass (0x001f), btn_cardpay_deposit (0x0020) and qrcode (0x0021)
   * close the youjoytvpay_ stretch that begins at 0x0011.
   */
  public static final int youjoytvpay_edit_cardno = 0x7f0a001e;
  public static final int youjoytvpay_edit_cardpass = 0x7f0a001f;
  public static final int youjoytvpay_qrcode = 0x7f0a0021;
  public static final int youjoytvpay_qrcode_parent = 0x7f0a003e;
  /**
   * The youle_pay_confirm_popwindow_ values run tips 0x01a6, proDes 0x01a7, price 0x01a8,
   * current_money 0x01a9, cancel 0x01aa and ok 0x01ab, with youle_pay_success_popwindow_ok
   * following at 0x01ac.
   */
  public static final int youle_pay_confirm_popwindow_cancel = 0x7f0a01aa;
  public static final int youle_pay_confirm_popwindow_current_money = 0x7f0a01a9;
  public static final int youle_pay_confirm_popwindow_ok = 0x7f0a01ab;
  public static final int youle_pay_confirm_popwindow_price = 0x7f0a01a8;
  public static final int youle_pay_confirm_popwindow_proDes = 0x7f0a01a7;
  public static final int youle_pay_confirm_popwindow_tips = 0x7f0a01a6;
  public static final int youle_pay_success_popwindow_ok = 0x7f0a01ac;
}

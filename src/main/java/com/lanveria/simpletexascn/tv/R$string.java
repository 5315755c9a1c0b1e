/*
 * Maps each string name to a fixed int id, so other code can refer to a string by name rather than
 * by number. The class holds only public static final int fields, with no methods, no changing
 * state and no required order of use. The 438 ids are distinct and fill the run 2131165184 through
 * 2131165621 with no gap, so each name picks out exactly one value in that range. Fields are
 * listed roughly by name while values follow their own order, so neighbouring lines seldom hold
 * neighbouring numbers.
 */
package com.lanveria.simpletexascn.tv;

/**
 * Each field is a primitive constant with a constant initializer, so the Java compiler copies its
 * value into every class that reads it; a changed number here reaches callers only after they are
 * compiled again.
 */
public final class R$string
{
    /**
     * Listed first because an upper-case initial sorts before lower-case names; its value
     * 2131165204 lies between login_fail (2131165203) and update_title (2131165205).
     */
    public static final int QQ_get_Socket_failed  = 2131165204;
    public static final int about_info          = 2131165478;
    public static final int about_method        = 2131165490;
    public static final int about_server        = 2131165489;
    public static final int about_title         = 2131165495;
    public static final int add                 = 2131165317;
    public static final int add_money           = 2131165581;
    /**
     * The five aiRoom_msg ids run 2131165520 through 2131165524, so aiRoom_msgN is 2131165519 plus
     * N; for aiRoom_msg3 that gives 2131165522.
     */
    public static final int aiRoom_msg1         = 2131165520;
    public static final int aiRoom_msg2         = 2131165521;
    public static final int aiRoom_msg3         = 2131165522;
    public static final int aiRoom_msg4         = 2131165523;
    public static final int aiRoom_msg5         = 2131165524;
    /**
     * alert_null__new_room (2131165223) and alert_null_room (2131165224) differ only by a doubled
     * underscore; mixing up the two still compiles but selects the other id.
     */
    public static final int alert_null__new_room = 2131165223;
    public static final int alert_null_room     = 2131165224;
    public static final int allin               = 2131165319;
    public static final int am                  = 2131165229;
    public static final int app_name            = 2131165200;
    /**
     * appkey (2131165199) and app_name (2131165200) come right after the five ixnonex_pay_sdk ids,
     * which end at 2131165198.
     */
    public static final int appkey              = 2131165199;
    public static final int auto_add            = 2131165526;
    public static final int auto_buy            = 2131165525;
    public static final int auto_look           = 2131165312;
    public static final int awardgetting        = 2131165387;
    public static final int back_to_hall        = 2131165208;
    public static final int back_to_halllist    = 2131165228;
    /**
     * Bankrupt-related names are spread over separate value runs: the two bankruptReward ids at
     * 2131165491–2131165492, bankrupt_tip2 to bankrupt_tip4 at 2131165513–2131165515, and
     * bankrupt_tips01/02 at 2131165599–2131165600.
     */
    public static final int bankruptReward_loading_tips = 2131165492;
    public static final int bankruptReward_title_tips1  = 2131165491;
    public static final int bankrupt_tip2       = 2131165513;
    public static final int bankrupt_tip3       = 2131165514;
    public static final int bankrupt_tip4       = 2131165515;
    public static final int bankrupt_tips01     = 2131165599;
    public static final int bankrupt_tips02     = 2131165600;
    public static final int basic_play          = 2131165331;
    public static final int bianhao_name        = 2131165340;
    /**
     * The six billboard ids take 2131165567 through 2131165572 in the order nick, sex, city,
     * losing, maxinumcard, grade, while the lines are alphabetical, so billboard_city is declared
     * first yet holds the third value, 2131165569.
     */
    public static final int billboard_city      = 2131165569;
    public static final int billboard_grade     = 2131165572;
    public static final int billboard_losing    = 2131165570;
    public static final int billboard_maxinumcard   = 2131165571;
    public static final int billboard_nick          = 2131165567;
    public static final int billboard_sex           = 2131165568;
    public static final int blind                   = 2131165341;
    public static final int box_remain              = 2131165519;
    /**
     * These two lanveria_ entries sit between box_remain and button_done instead of under l, and
     * their values 2131165494 and 2131165410 bear no relation to those neighbours, so position in
     * the file says nothing about an id.
     */
    public static final int lanveria_copyright_2       = 2131165494;
    public static final int lanveria_texas_poker       = 2131165410;
    public static final int button_done             = 2131165479;
    public static final int cancel                  = 2131165256;
    public static final int cardtype_tips           = 2131165598;
    public static final int carry                   = 2131165342;
    public static final int chip_in_notication      = 2131165596;
    public static final int choose_head_image       = 2131165411;
    /**
     * xsc, cjc, zjc and gjc hold the consecutive values 2131165219, 2131165220, 2131165221 and
     * 2131165222, although their fields are scattered across the file.
     */
    public static final int cjc                     = 2131165220;
    public static final int com_phone               = 2131165518;
    /**
     * The nineteen common_language ids follow value = 2131165230 + N for suffix N, covering
     * 2131165231 to 2131165249; lines go in text order (1, 10–19, 2–9), but the rule still holds,
     * e.g. common_language_12 is 2131165230 + 12 = 2131165242.
     */
    public static final int common_language_1   = 2131165231;
    public static final int common_language_10  = 2131165240;
    public static final int common_language_11  = 2131165241;
    public static final int common_language_12  = 2131165242;
    public static final int common_language_13  = 2131165243;
    public static final int common_language_14  = 2131165244;
    public static final int common_language_15  = 2131165245;
    public static final int common_language_16  = 2131165246;
    public static final int common_language_17  = 2131165247;
    public static final int common_language_18  = 2131165248;
    public static final int common_language_19  = 2131165249;
    public static final int common_language_2   = 2131165232;
    public static final int common_language_3   = 2131165233;
    public static final int common_language_4   = 2131165234;
    public static final int common_language_5   = 2131165235;
    public static final int common_language_6   = 2131165236;
    public static final int common_language_7   = 2131165237;
    public static final int common_language_8   = 2131165238;
    public static final int common_language_9   = 2131165239;
    /**
     * compare_card_rule (2131165333) stands apart from the six compare_card_tipsNN ids, which run
     * 2131165531 to 2131165536, so tipsNN is 2131165530 + NN.
     */
    public static final int compare_card_rule       = 2131165333;
    public static final int compare_card_tips01     = 2131165531;
    public static final int compare_card_tips02     = 2131165532;
    public static final int compare_card_tips03     = 2131165533;
    public static final int compare_card_tips04     = 2131165534;
    public static final int compare_card_tips05     = 2131165535;
    public static final int compare_card_tips06     = 2131165536;
    public static final int complete                = 2131165384;
    public static final int continue_watch          = 2131165325;
    public static final int daily_login_reward      = 2131165388;
    /**
     * By value the dailytask ids follow day order, dayone 2131165574 through daysix 2131165579,
     * while the spelled-out names sort differently here; dailytast_today_reward takes the next
     * value, 2131165580.
     */
    public static final int dailytask_dayfive       = 2131165578;
    public static final int dailytask_dayfour       = 2131165577;
    public static final int dailytask_dayone        = 2131165574;
    public static final int dailytask_daysix        = 2131165579;
    public static final int dailytask_daythree      = 2131165576;
    public static final int dailytask_daytwo        = 2131165575;
    public static final int dailytast_today_reward  = 2131165580;
    public static final int dealer_nickname         = 2131165488;
    public static final int dealerflag              = 2131165529;
    public static final int describe                = 2131165382;
    public static final int do_not_remind_again     = 2131165597;
    public static final int emp_data                = 2131165360;
    public static final int evaluate                = 2131165484;
    public static final int evaluate_text           = 2131165482;
    public static final int exit_game               = 2131165324;
    public static final int exit_knockout           = 2131165456;
    public static final int fail                    = 2131165363;
    public static final int fail_modify_message     = 2131165413;
    public static final int featureisnotturnedon    = 2131165503;
    /**
     * feedback_question01 to 07 take 2131165604 to 2131165610, and feedback_history_question,
     * feedback_submit_tips and feedback_your_question follow at 2131165611, 2131165612 and
     * 2131165613.
     */
    public static final int feedback_history_question   = 2131165611;
    public static final int feedback_question01     = 2131165604;
    public static final int feedback_question02     = 2131165605;
    public static final int feedback_question03     = 2131165606;
    public static final int feedback_question04     = 2131165607;
    public static final int feedback_question05     = 2131165608;
    public static final int feedback_question06     = 2131165609;
    public static final int feedback_question07     = 2131165610;
    public static final int feedback_submit_tips        = 2131165612;
    public static final int feedback_your_question      = 2131165613;
    public static final int fetching_billboards     = 2131165436;
    /**
     * fold, goon, add, look and allin (2131165315–2131165319) are separate ids from user_fold,
     * user_goon, user_add, user_look and user_allin (2131165280–2131165285); using one form for
     * the other compiles but selects a different id.
     */
    public static final int fold                    = 2131165315;
    public static final int free_reward             = 2131165601;
    public static final int friend_addfail          = 2131165403;
    public static final int friend_addlimit         = 2131165404;
    public static final int friend_addsuccess       = 2131165402;
    public static final int function_activity       = 2131165352;
    public static final int function_market         = 2131165351;
    public static final int game_rule               = 2131165332;
    /**
     * The five gameresult ids sit at 2131165213–2131165217 in the order title, zhiqian, xianzai,
     * win, lose, so gameresult_lose is the highest of them.
     */
    public static final int gameresult_lose         = 2131165217;
    public static final int gameresult_title        = 2131165213;
    public static final int gameresult_win          = 2131165216;
    public static final int gameresult_xianzai      = 2131165215;
    public static final int gameresult_zhiqian      = 2131165214;
    public static final int get_bag_fail            = 2131165371;
    public static final int get_bankruptcy_prize_fail   = 2131165414;
    public static final int get_data_failed         = 2131165359;
    public static final int get_goldbox             = 2131165405;
    public static final int get_tablelist           = 2131165211;
    public static final int get_ward_succeed        = 2131165480;
    public static final int getable                 = 2131165385;
    public static final int giftbag_alreadyget_title    = 2131165493;
    public static final int gjc                     = 2131165222;
    public static final int go_away                 = 2131165452;
    public static final int go_on_look              = 2131165455;
    /**
     * By value the order is go_on_match, go_away, go_on_wait, go_on_play, go_on_look at
     * 2131165451–2131165455, between room_logout_confirm_match (2131165450) and exit_knockout
     * (2131165456).
     */
    public static final int go_on_match             = 2131165451;
    public static final int go_on_play              = 2131165454;
    public static final int go_on_wait              = 2131165453;
    public static final int goon                    = 2131165316;
    public static final int goon_every              = 2131165314;
    public static final int got_prize               = 2131165412;
    public static final int gradedesc_02_w          = 2131165390;
    public static final int hall                    = 2131165209;
    public static final int hall_menu_guide_tips    = 2131165590;
    public static final int hall_quick_start_game_guide_tips    = 2131165591;
    public static final int help_basic_palyway      = 2131165553;
    public static final int help_compare_rules      = 2131165554;
    public static final int help_desk_directory     = 2131165354;
    public static final int help_faqtitle           = 2131165497;
    /**
     * The twelve help_noun_explain_tips ids are 2131165554 + NN, so tips01 is 2131165555 and
     * tips12 is 2131165566, right after help_basic_palyway (2131165553) and help_compare_rules
     * (2131165554).
     */
    public static final int help_noun_explain_tips01    = 2131165555;
    public static final int help_noun_explain_tips02    = 2131165556;
    public static final int help_noun_explain_tips03    = 2131165557;
    public static final int help_noun_explain_tips04    = 2131165558;
    public static final int help_noun_explain_tips05    = 2131165559;
    public static final int help_noun_explain_tips06    = 2131165560;
    public static final int help_noun_explain_tips07    = 2131165561;
    public static final int help_noun_explain_tips08    = 2131165562;
    public static final int help_noun_explain_tips09    = 2131165563;
    public static final int help_noun_explain_tips10    = 2131165564;
    public static final int help_noun_explain_tips11    = 2131165565;
    public static final int help_noun_explain_tips12    = 2131165566;
    public static final int help_question_hint          = 2131165358;
    public static final int help_send_defeat            = 2131165356;
    public static final int help_send_loading           = 2131165355;
    public static final int help_send_succeed           = 2131165357;
    public static final int help_supporttitle           = 2131165496;
    public static final int helpful_tip                 = 2131165481;
    public static final int huodong_content_wait        = 2131165380;
    public static final int huodong_getrewardfail       = 2131165379;
    public static final int huodong_reward_wait         = 2131165381;
    public static final int huodong_time_title          = 2131165376;
    public static final int i_know                      = 2131165595;
    public static final int immediate_get               = 2131165377;
    /**
     * interactive_msgN is 2131165418 + N, giving 2131165419 to 2131165424, and this run separates
     * two groups of push_message ids.
     */
    public static final int interactive_msg1            = 2131165419;
    public static final int interactive_msg2            = 2131165420;
    public static final int interactive_msg3            = 2131165421;
    public static final int interactive_msg4            = 2131165422;
    public static final int interactive_msg5            = 2131165423;
    public static final int interactive_msg6            = 2131165424;
    public static final int json_err                    = 2131165361;
    public static final int kefu_number                 = 2131165551;
    public static final int latestversion               = 2131165499;
    public static final int list_parse_fail             = 2131165218;
    public static final int listgetting                 = 2131165386;
    public static final int load_sendmsg_xlb            = 2131165507;
    public static final int loading_chongzhi            = 2131165505;
    public static final int loading_game                = 2131165517;
    public static final int login_fail                  = 2131165203;
    public static final int login_failed                = 2131165438;
    public static final int login_tips                  = 2131165582;
    /**
     * The seven loginfail ids are consecutive, 2131165391 to 2131165397, but their suffixes are 0,
     * 2, 3, 4, 6, 7, 8, so a suffix is not an offset: loginfail_6 is 2131165395, the fifth value,
     * not 2131165391 + 6.
     */
    public static final int loginfail_0                 = 2131165391;
    public static final int loginfail_2                 = 2131165392;
    public static final int loginfail_3                 = 2131165393;
    public static final int loginfail_4                 = 2131165394;
    public static final int loginfail_6                 = 2131165395;
    public static final int loginfail_7                 = 2131165396;
    public static final int loginfail_8                 = 2131165397;
    public static final int look                        = 2131165318;
    public static final int look_fold                   = 2131165313;
    /**
     * market_buy_product through market_buy_success take 2131165615–2131165620 in the order
     * product, use_le_coins, current_le_coins, confirm_tips, less_money_tips, success, and
     * payment_loading follows at 2131165621, the highest id; market_geting_data and
     * market_prop_btntx sit far lower, at 2131165337 and 2131165336.
     */
    public static final int market_buy_confirm_tips     = 2131165618;
    public static final int market_buy_less_money_tips  = 2131165619;
    public static final int market_buy_product          = 2131165615;
    public static final int market_buy_success          = 2131165620;
    public static final int market_current_le_coins     = 2131165617;
    public static final int market_geting_data          = 2131165337;
    public static final int market_prop_btntx           = 2131165336;
    public static final int market_use_le_coins         = 2131165616;
    public static final int match_logout_to_halllist    = 2131165449;
    public static final int match_only_vip_expression   = 2131165350;
    /**
     * match_result_lose_1 to 3 and match_result_win_4 are consecutive, 2131165346–2131165349, so
     * the suffix runs across both lose and win names and equals the value minus 2131165345
     * (match_user_notice).
     */
    public static final int match_result_lose_1         = 2131165346;
    public static final int match_result_lose_2         = 2131165347;
    public static final int match_result_lose_3         = 2131165348;
    public static final int match_result_win_4          = 2131165349;
    public static final int match_stand                 = 2131165485;
    public static final int match_user_notice           = 2131165345;
    public static final int max_buy                     = 2131165327;
    public static final int mddesc                      = 2131165409;
    /**
     * menu_hall, menu_person, menu_feedback, menu_rules, menu_market and menu_activity take
     * 2131165584–2131165589 in that order, right after menu, which does not match the alphabetical
     * line order.
     */
    public static final int menu                        = 2131165583;
    public static final int menu_activity               = 2131165589;
    public static final int menu_feedback               = 2131165586;
    public static final int menu_hall                   = 2131165584;
    public static final int menu_market                 = 2131165588;
    public static final int menu_person                 = 2131165585;
    public static final int menu_rules                  = 2131165587;
    public static final int min_buy                     = 2131165326;
    public static final int modeling_filed_addmoney_ok      = 2131165550;
    public static final int modeling_filed_addmoney_reduce  = 2131165549;
    public static final int namelength                  = 2131165330;
    public static final int namenotnull                 = 2131165329;
    public static final int net_conflict                = 2131165257;
    /**
     * Near-identical names carry distinct ids: net_error 2131165202, network_err 2131165362,
     * network_fail 2131165369 and network_erro 2131165592, and likewise login_fail 2131165203 and
     * login_failed 2131165438.
     */
    public static final int net_error                   = 2131165202;
    public static final int net_timeout                 = 2131165258;
    public static final int network_err                 = 2131165362;
    public static final int network_erro                = 2131165592;
    public static final int network_fail                = 2131165369;
    public static final int network_lining              = 2131165370;
    public static final int newplayer_tips              = 2131165614;
    public static final int next                        = 2131165226;
    public static final int nickname_no_char            = 2131165437;
    public static final int no_message                  = 2131165368;
    public static final int nohuodong_tips              = 2131165378;
    public static final int notNet                      = 2131165500;
    public static final int notOpen                     = 2131165415;
    public static final int notice                      = 2131165552;
    public static final int noun_explained              = 2131165334;
    public static final int ok                          = 2131165498;
    public static final int pay_failed                  = 2131165339;
    public static final int payment_loading             = 2131165621;
    public static final int payment_question1           = 2131165486;
    public static final int phh_medal_loading           = 2131165408;
    public static final int photo_pick_err              = 2131165400;
    public static final int php_exit                    = 2131165372;
    public static final int php_loading_market          = 2131165477;
    public static final int php_loading_zhuanpan        = 2131165504;
    public static final int php_qingqiufahuo            = 2131165373;
    public static final int php_taost_choujiang         = 2131165506;
    public static final int play                        = 2131165343;
    public static final int play_question3              = 2131165487;
    public static final int pm                          = 2131165230;
    public static final int pre                         = 2131165227;
    public static final int progressin                  = 2131165383;
    /**
     * Suffix order and value order differ here: push_message8, 10 and 11 hold
     * 2131165416–2131165418, 1 to 7 hold 2131165426–2131165432, 9 is 2131165433, and 12 and 13 are
     * 2131165434 and 2131165435, so push_message9 is not push_message8 + 1.
     */
    public static final int push_message1       = 2131165426;
    public static final int push_message10      = 2131165417;
    public static final int push_message11      = 2131165418;
    public static final int push_message12      = 2131165434;
    public static final int push_message13      = 2131165435;
    public static final int push_message2       = 2131165427;
    public static final int push_message3       = 2131165428;
    public static final int push_message4       = 2131165429;
    public static final int push_message5       = 2131165430;
    public static final int push_message6       = 2131165431;
    public static final int push_message7       = 2131165432;
    public static final int push_message8       = 2131165416;
    public static final int push_message9       = 2131165433;
    public static final int quick_start         = 2131165353;
    public static final int raise_blind         = 2131165344;
    public static final int random              = 2131165389;
    public static final int receive_bankrupt    = 2131165516;
    public static final int recharge_title      = 2131165338;
    public static final int relieve_getmoney    = 2131165407;
    public static final int relieve_money       = 2131165406;
    public static final int room_add_alreadyMax = 2131165527;
    public static final int room_add_tips       = 2131165528;
    public static final int room_cannot_seat    = 2131165269;
    /**
     * The nineteen room_hint_A_B ids run 2131165457 to 2131165475 ordered by A, then B; groups 1–3
     * have three entries, 4–7 two and 8–9 one, so room_hint_5_2 is the thirteenth, 2131165457 + 12
     * = 2131165469.
     */
    public static final int room_hint_1_1       = 2131165457;
    public static final int room_hint_1_2       = 2131165458;
    public static final int room_hint_1_3       = 2131165459;
    public static final int room_hint_2_1       = 2131165460;
    public static final int room_hint_2_2       = 2131165461;
    public static final int room_hint_2_3       = 2131165462;
    public static final int room_hint_3_1       = 2131165463;
    public static final int room_hint_3_2       = 2131165464;
    public static final int room_hint_3_3       = 2131165465;
    public static final int room_hint_4_1       = 2131165466;
    public static final int room_hint_4_2       = 2131165467;
    public static final int room_hint_5_1       = 2131165468;
    public static final int room_hint_5_2       = 2131165469;
    public static final int room_hint_6_1       = 2131165470;
    public static final int room_hint_6_2       = 2131165471;
    public static final int room_hint_7_1       = 2131165472;
    public static final int room_hint_7_2       = 2131165473;
    public static final int room_hint_8_1       = 2131165474;
    public static final int room_hint_9_1       = 2131165475;
    public static final int room_less_money_to_market   = 2131165277;
    public static final int room_loadding               = 2131165323;
    /**
     * room_login_failed_messageN is 2131165259 + N for N from 1 to 9, but
     * room_login_failed_messagex is 2131165270, with room_cannot_seat (2131165269) in between, so
     * messagex is not message9 + 1.
     */
    public static final int room_login_failed_message1  = 2131165260;
    public static final int room_login_failed_message2  = 2131165261;
    public static final int room_login_failed_message3  = 2131165262;
    public static final int room_login_failed_message4  = 2131165263;
    public static final int room_login_failed_message5  = 2131165264;
    public static final int room_login_failed_message6  = 2131165265;
    public static final int room_login_failed_message7  = 2131165266;
    public static final int room_login_failed_message8  = 2131165267;
    public static final int room_login_failed_message9  = 2131165268;
    public static final int room_login_failed_messagex  = 2131165270;
    /**
     * By value room_logout_to_interact, to_interact2, to_paihang and to_paihang2 come first at
     * 2131165441–2131165444, then room_logout_confirm, to_halllist, confirm_nonseat and
     * to_halllist_confirm at 2131165445–2131165448, then match_logout_to_halllist and
     * room_logout_confirm_match at 2131165449–2131165450.
     */
    public static final int room_logout_confirm         = 2131165445;
    public static final int room_logout_confirm_match   = 2131165450;
    public static final int room_logout_confirm_nonseat = 2131165447;
    public static final int room_logout_to_halllist     = 2131165446;
    public static final int room_logout_to_halllist_confirm = 2131165448;
    public static final int room_logout_to_interact     = 2131165441;
    public static final int room_logout_to_interact2    = 2131165442;
    public static final int room_logout_to_paihang      = 2131165443;
    public static final int room_logout_to_paihang2     = 2131165444;
    public static final int room_money_less2            = 2131165276;
    public static final int room_seat_down              = 2131165593;
    public static final int room_seat_down_guide_tips   = 2131165594;
    /**
     * room_sit_failed_messageN is 2131165270 + N, directly after room_login_failed_messagex.
     */
    public static final int room_sit_failed_message1    = 2131165271;
    public static final int room_sit_failed_message2    = 2131165272;
    public static final int room_sit_failed_message3    = 2131165273;
    public static final int room_sit_failed_message4    = 2131165274;
    public static final int room_sit_failed_message5    = 2131165275;
    /**
     * The twelve room_tips ids fill 2131165537–2131165548 as three rounds of four; roundR_tipsT is
     * 2131165536 + 4(R−1) + T, so round2_tips3 is 2131165536 + 4 + 3 = 2131165543.
     */
    public static final int room_tips_round1_tips1      = 2131165537;
    public static final int room_tips_round1_tips2      = 2131165538;
    public static final int room_tips_round1_tips3      = 2131165539;
    public static final int room_tips_round1_tips4      = 2131165540;
    public static final int room_tips_round2_tips1      = 2131165541;
    public static final int room_tips_round2_tips2      = 2131165542;
    public static final int room_tips_round2_tips3      = 2131165543;
    public static final int room_tips_round2_tips4      = 2131165544;
    public static final int room_tips_round3_tips1      = 2131165545;
    public static final int room_tips_round3_tips2      = 2131165546;
    public static final int room_tips_round3_tips3      = 2131165547;
    public static final int room_tips_round3_tips4      = 2131165548;
    /**
     * send_expression_error_1, _2 and _4 hold the consecutive values 2131165250, 2131165251 and
     * 2131165252, so suffix 4 maps to the third value, not to 2131165253, which is tip.
     */
    public static final int send_expression_error_1     = 2131165250;
    public static final int send_expression_error_2     = 2131165251;
    public static final int send_expression_error_4     = 2131165252;
    public static final int setting                     = 2131165210;
    public static final int sitStr                      = 2131165278;
    public static final int socket_connect_failed       = 2131165201;
    public static final int soundpooldewnloaded         = 2131165502;
    public static final int stand_confirm               = 2131165440;
    public static final int stand_confirm_game          = 2131165439;
    public static final int statrt_game                 = 2131165255;
    public static final int submit                      = 2131165254;
    public static final int sys_msg                     = 2131165367;
    public static final int sys_msg_load                = 2131165365;
    public static final int sys_to_user_chip            = 2131165259;
    public static final int tip                         = 2131165253;
    public static final int tip3gnet                    = 2131165501;
    public static final int tool_pay_yxb                = 2131165335;
    public static final int tts                         = 2131165225;
    public static final int tutorial_done1              = 2131165374;
    public static final int tutorial_done3              = 2131165375;
    public static final int up_email                    = 2131165425;
    public static final int update_notify2              = 2131165207;
    public static final int update_room                 = 2131165212;
    public static final int update_select               = 2131165206;
    public static final int update_title                = 2131165205;
    public static final int uploadphoto_fail            = 2131165399;
    public static final int uploadphoto_ok              = 2131165398;
    /**
     * By value user_state_chiping comes first at 2131165279, then fold, goon, look, add, minus and
     * allin at 2131165280–2131165285, then user_win and user_zp at 2131165286 and 2131165287.
     */
    public static final int user_add            = 2131165283;
    public static final int user_allin          = 2131165285;
    public static final int user_bigblind       = 2131165309;
    public static final int user_dz             = 2131165289;
    public static final int user_dz_win         = 2131165299;
    public static final int user_fold           = 2131165280;
    public static final int user_goon           = 2131165281;
    /**
     * user_gp, dz, ld, st, sz, th, hl, sty, ths and hjths take 2131165288–2131165297, and each
     * _win form is exactly 10 higher, e.g. user_th 2131165293 and user_th_win 2131165303; user_zp
     * has no _win counterpart.
     */
    public static final int user_gp             = 2131165288;
    public static final int user_gp_win         = 2131165298;
    public static final int user_head_modify    = 2131165328;
    public static final int user_hjths          = 2131165297;
    public static final int user_hjths_win      = 2131165307;
    public static final int user_hl             = 2131165294;
    public static final int user_hl_win         = 2131165304;
    public static final int user_ld             = 2131165290;
    public static final int user_ld_win         = 2131165300;
    public static final int user_look           = 2131165282;
    public static final int user_minus          = 2131165284;
    public static final int user_msg            = 2131165366;
    public static final int user_msg_load       = 2131165364;
    public static final int user_out            = 2131165311;
    public static final int user_self_next      = 2131165308;
    public static final int user_smallblind     = 2131165310;
    public static final int user_st             = 2131165291;
    public static final int user_st_win         = 2131165301;
    public static final int user_state_chiping  = 2131165279;
    public static final int user_sty            = 2131165295;
    public static final int user_sty_win        = 2131165305;
    public static final int user_sz             = 2131165292;
    public static final int user_sz_win         = 2131165302;
    public static final int user_th             = 2131165293;
    public static final int user_th_win         = 2131165303;
    public static final int user_ths            = 2131165296;
    public static final int user_ths_win        = 2131165306;
    public static final int user_win            = 2131165286;
    public static final int user_zp             = 2131165287;
    /**
     * userinfo_id, userinfo_property and userinfo_secret are 2131165320–2131165322, while
     * userinfo_winrate_text lies far off at 2131165573, just past the billboard run.
     */
    public static final int userinfo_id         = 2131165320;
    public static final int userinfo_property   = 2131165321;
    public static final int userinfo_secret     = 2131165322;
    public static final int userinfo_winrate_text   = 2131165573;
    public static final int version_tips01          = 2131165602;
    public static final int version_tips02          = 2131165603;
    public static final int wait_operation          = 2131165483;
    public static final int wait_time               = 2131165512;
    public static final int watch                   = 2131165476;
    public static final int xiaolb_hello            = 2131165509;
    public static final int xiaolb_m                = 2131165508;
    public static final int xiaolb_sorry            = 2131165510;
    public static final int xiaolb_sorrya           = 2131165511;
    public static final int xsc                     = 2131165219;
    /**
     * These five ids are declared out of name order; by value they go subject 2131165194, sumprice
     * 2131165195, order 2131165196, quality 2131165197, then desc.
     */
    public static final int ixnonex_pay_sdk_pay_tv_desc      = 2131165198;
    public static final int ixnonex_pay_sdk_pay_tv_order     = 2131165196;
    public static final int ixnonex_pay_sdk_pay_tv_quality   = 2131165197;
    public static final int ixnonex_pay_sdk_pay_tv_subject   = 2131165194;
    public static final int ixnonex_pay_sdk_pay_tv_sumprice  = 2131165195;
    /**
     * The ten youjoytvpay ids hold the lowest values, 2131165184 to 2131165193, from
     * hint_choosecard up to toasttext_selectcard_amount; the two selectcard lines list amount
     * first though type is one lower.
     */
    public static final int youjoytvpay_hint_chooseamount       = 2131165185;
    public static final int youjoytvpay_hint_choosecard         = 2131165184;
    public static final int youjoytvpay_hint_inputcard          = 2131165186;
    public static final int youjoytvpay_hint_inputpass          = 2131165187;
    public static final int youjoytvpay_hinttext_inputcard      = 2131165188;
    public static final int youjoytvpay_hinttext_inputpass      = 2131165189;
    public static final int youjoytvpay_toasttext_inputcard     = 2131165190;
    public static final int youjoytvpay_toasttext_inputpass     = 2131165191;
    public static final int youjoytvpay_toasttext_selectcard_amount = 2131165193;
    public static final int youjoytvpay_toasttext_selectcard_type   = 2131165192;
    public static final int your_position       = 2131165530;
    public static final int yourturn            = 2131165401;
    public static final int zjc                 = 2131165221;
}

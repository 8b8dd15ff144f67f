/*
 * Maps 1531 names to fixed int values and does nothing else: there are no methods and no
 * instances, only public static final fields that other code reads directly. The values form one
 * unbroken run from 0x7f080060 to 0x7f08065a. They rise by one from each field to the next, and
 * the names are listed in ascending character-code order, so a name's place in the list fixes its
 * value. Code that reads a field gets the literal copied into its own class when it is compiled.
 * Because of that, reading a field does not load this class, and a renumbering only reaches
 * callers after they are recompiled.
 */
package com.obrodex.audiototext;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated, and every use goes through the static fields. The dollar sign is a legal
 * identifier character, which makes this an ordinary top-level class. Its binary name is still the
 * same one a member class named drawable inside a class R of this package would get, so the two
 * could not both exist in one build output.
 */
public final class R$drawable {
  /**
   * Anchors the numbering. 0x7f080060 is 2131230816 in decimal, and the field at zero-based
   * position n holds 0x7f080060 + n. Turning an id back into a name therefore needs only a
   * subtraction. For example, 0x7f0801e4 − 0x7f080060 = 0x184, which is 388, and position 388 is
   * circular further down. Hex literals of this size fit an int without any suffix because they
   * stay below 0x7fffffff.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080060;

  /**
   * One above the previous field, as every neighbouring pair is. The smallest value is 2131230816
   * and the largest 2131232346, so each constant is a positive int and none equals zero. Signed
   * and unsigned comparisons also order them the same way. Code that uses zero or a negative
   * number to mean no entry can never mistake it for a field here.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080061;

  public static final int abc_btn_borderless_material = 0x7f080062;

  public static final int abc_btn_check_material = 0x7f080063;

  public static final int abc_btn_check_material_anim = 0x7f080064;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080065;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080066;

  public static final int abc_btn_colored_material = 0x7f080067;

  public static final int abc_btn_default_mtrl_shape = 0x7f080068;

  public static final int abc_btn_radio_material = 0x7f080069;

  public static final int abc_btn_radio_material_anim = 0x7f08006a;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08006b;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08006c;

  /**
   * Digit runs in names sort character by character, not by numeric size. Here 00001 comes before
   * 00012 because their fourth characters, '0' and '1', are the first to differ, so they get
   * 0x7f08006d and 0x7f08006e. The same rule explains why numeric-looking suffixes further down do
   * not line up with the numbers their digits would form.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08006d;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08006e;

  public static final int abc_cab_background_internal_bg = 0x7f08006f;

  public static final int abc_cab_background_top_material = 0x7f080070;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080071;

  public static final int abc_control_background_material = 0x7f080072;

  public static final int abc_dialog_material_background = 0x7f080073;

  public static final int abc_edit_text_material = 0x7f080074;

  public static final int abc_ic_ab_back_material = 0x7f080075;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080076;

  public static final int abc_ic_clear_material = 0x7f080077;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080078;

  public static final int abc_ic_go_search_api_material = 0x7f080079;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08007a;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08007b;

  public static final int abc_ic_menu_overflow_material = 0x7f08007c;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08007d;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08007e;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08007f;

  public static final int abc_ic_search_api_material = 0x7f080080;

  public static final int abc_ic_voice_search_api_material = 0x7f080081;

  public static final int abc_item_background_holo_dark = 0x7f080082;

  public static final int abc_item_background_holo_light = 0x7f080083;

  public static final int abc_list_divider_material = 0x7f080084;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080085;

  public static final int abc_list_focused_holo = 0x7f080086;

  public static final int abc_list_longpressed_holo = 0x7f080087;

  /**
   * The _dark and _light forms of one stem sit next to each other with the dark form first,
   * because 'd' ranks below 'l'. Here they are 0x7f080088 and 0x7f080089. Code that needs both
   * members of such a pair can rely on them being one apart only while no name sorts between them.
   */
  public static final int abc_list_pressed_holo_dark = 0x7f080088;

  public static final int abc_list_pressed_holo_light = 0x7f080089;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08008a;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f08008b;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f08008c;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08008d;

  public static final int abc_list_selector_holo_dark = 0x7f08008e;

  public static final int abc_list_selector_holo_light = 0x7f08008f;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080090;

  public static final int abc_popup_background_mtrl_mult = 0x7f080091;

  public static final int abc_ratingbar_indicator_material = 0x7f080092;

  public static final int abc_ratingbar_material = 0x7f080093;

  public static final int abc_ratingbar_small_material = 0x7f080094;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080095;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080096;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080097;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080098;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080099;

  public static final int abc_seekbar_thumb_material = 0x7f08009a;

  public static final int abc_seekbar_tick_mark_material = 0x7f08009b;

  public static final int abc_seekbar_track_material = 0x7f08009c;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f08009d;

  public static final int abc_spinner_textfield_background_material = 0x7f08009e;

  public static final int abc_star_black_48dp = 0x7f08009f;

  public static final int abc_star_half_black_48dp = 0x7f0800a0;

  public static final int abc_switch_thumb_material = 0x7f0800a1;

  public static final int abc_switch_track_mtrl_alpha = 0x7f0800a2;

  public static final int abc_tab_indicator_material = 0x7f0800a3;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800a4;

  public static final int abc_text_cursor_material = 0x7f0800a5;

  public static final int abc_text_select_handle_left_mtrl = 0x7f0800a6;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f0800a7;

  public static final int abc_text_select_handle_right_mtrl = 0x7f0800a8;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800a9;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f0800aa;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800ab;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800ac;

  public static final int abc_textfield_search_material = 0x7f0800ad;

  /**
   * Closes the run of names beginning with abc_, which fills positions 0 through 78. Its value
   * 0x7f0800ae is 0x4e, or 78, above the first field, which matches the position formula. Adding
   * an abc_ name that sorts before it would push this value, and every value below it, up by one.
   */
  public static final int abc_vector_test = 0x7f0800ae;

  /**
   * First name after the abc_ run, at position 79 with value 0x7f0800af (decimal 2131230895), so
   * the abc_ run holds 79 constants. 'abc' comes before 'add' because their second characters, 'b'
   * and 'd', already decide the order.
   */
  public static final int add_tag_bg = 0x7f0800af;

  public static final int alarm_hint_bg = 0x7f0800b0;

  public static final int alarm_tips_hint_bg = 0x7f0800b1;

  public static final int alert_button_text_color = 0x7f0800b2;

  public static final int alert_dialog_bg = 0x7f0800b3;

  public static final int anim_bg = 0x7f0800b4;

  public static final int arrow_down = 0x7f0800b5;

  public static final int arrow_up = 0x7f0800b6;

  /**
   * Opens twelve consecutive authsdk_ constants, 0x7f0800b7 through 0x7f0800c2, at positions 87 to
   * 98. Because the twelve values are contiguous, one range test such as id >= 0x7f0800b7 && id <=
   * 0x7f0800c2 covers them. Such a test silently shifts or widens if a name that sorts among them
   * is added or removed.
   */
  public static final int authsdk_bg_loading_dialog = 0x7f0800b7;

  public static final int authsdk_checkbox_checked_bg = 0x7f0800b8;

  public static final int authsdk_checkbox_uncheck_bg = 0x7f0800b9;

  public static final int authsdk_dialog_login_btn_bg = 0x7f0800ba;

  public static final int authsdk_dialog_shape_corner = 0x7f0800bb;

  public static final int authsdk_load_dot_white = 0x7f0800bc;

  public static final int authsdk_privacy_btn = 0x7f0800bd;

  public static final int authsdk_privacy_btn_normal = 0x7f0800be;

  public static final int authsdk_privacy_btn_press = 0x7f0800bf;

  public static final int authsdk_privacyclose_bg = 0x7f0800c0;

  public static final int authsdk_return_bg = 0x7f0800c1;

  public static final int authsdk_waiting_icon = 0x7f0800c2;

  public static final int avd_hide_password = 0x7f0800c3;

  public static final int avd_show_password = 0x7f0800c4;

  /**
   * banner1 comes before banner1_b because a name that is a prefix of another sorts first. The
   * four banner1 entries take 0x7f0800c5 to 0x7f0800c8 before banner2 begins at 0x7f0800c9. From
   * banner1 through banner_pay_google_4 the run covers 19 positions, 101 to 119.
   */
  public static final int banner1 = 0x7f0800c5;

  public static final int banner1_b = 0x7f0800c6;

  public static final int banner1_home_st = 0x7f0800c7;

  public static final int banner1_st = 0x7f0800c8;

  public static final int banner2 = 0x7f0800c9;

  public static final int banner2_home_st = 0x7f0800ca;

  public static final int banner2_st = 0x7f0800cb;

  public static final int banner3 = 0x7f0800cc;

  public static final int banner3_home_st = 0x7f0800cd;

  public static final int banner3_st = 0x7f0800ce;

  public static final int banner4 = 0x7f0800cf;

  public static final int banner4_st = 0x7f0800d0;

  /**
   * Follows banner4_st instead of coming before banner1. The underscore is character 0x5F, which
   * ranks above every digit (0x30 to 0x39), so banner_ names land after all numbered banner names
   * and take 0x7f0800d1 onward.
   */
  public static final int banner_bd_count_limit = 0x7f0800d1;

  public static final int banner_dot = 0x7f0800d2;

  public static final int banner_dot_selected = 0x7f0800d3;

  public static final int banner_pay_google_1 = 0x7f0800d4;

  public static final int banner_pay_google_2 = 0x7f0800d5;

  public static final int banner_pay_google_3 = 0x7f0800d6;

  public static final int banner_pay_google_4 = 0x7f0800d7;

  public static final int base_key_circle = 0x7f0800d8;

  public static final int base_key_circle_no = 0x7f0800d9;

  public static final int base_top_return = 0x7f0800da;

  /**
   * Starts the bg_ run at position 123 (0x7f0800db). It comes first in that run because its fourth
   * character is a digit, and digits rank below lowercase letters. The bg_ constants continue
   * without a break to bg_white_radiu_10 at 0x7f0801b7, 221 values in all, so a name's position
   * within the run is its value minus 0x7f0800db.
   */
  public static final int bg_1675fe_8_radius_shape = 0x7f0800db;

  public static final int bg_aea_play_button = 0x7f0800dc;

  public static final int bg_aea_select_num = 0x7f0800dd;

  public static final int bg_aea_text_blue_fr_button = 0x7f0800de;

  public static final int bg_aea_text_blue_fr_button_default = 0x7f0800df;

  public static final int bg_aea_text_blue_fr_button_press = 0x7f0800e0;

  public static final int bg_aea_text_button = 0x7f0800e1;

  public static final int bg_aea_text_button_default = 0x7f0800e2;

  public static final int bg_aea_text_button_press = 0x7f0800e3;

  public static final int bg_ara_display_layout = 0x7f0800e4;

  public static final int bg_ara_display_layout_full_screen = 0x7f0800e5;

  public static final int bg_ara_display_translate = 0x7f0800e6;

  public static final int bg_ara_full_screen = 0x7f0800e7;

  public static final int bg_ara_full_screen_blue = 0x7f0800e8;

  public static final int bg_ara_menus = 0x7f0800e9;

  public static final int bg_audio_compression_waves = 0x7f0800ea;

  public static final int bg_audio_mixing_btn_export_mode = 0x7f0800eb;

  public static final int bg_audio_mixing_export_mode = 0x7f0800ec;

  public static final int bg_banner1 = 0x7f0800ed;

  public static final int bg_banner2 = 0x7f0800ee;

  public static final int bg_banner3 = 0x7f0800ef;

  public static final int bg_bd_buy_btn = 0x7f0800f0;

  public static final int bg_bd_limit_dialog = 0x7f0800f1;

  public static final int bg_bmsd_num_display = 0x7f0800f2;

  public static final int bg_bottom_dialog = 0x7f0800f3;

  public static final int bg_btn_blue_line_radiu_8 = 0x7f0800f4;

  /**
   * Three neighbours show character order overriding numeric size. bg_btn_blue_radiu_10 is
   * 0x7f0800f5, _50 is 0x7f0800f6 and _8 is 0x7f0800f7, because '1' < '5' < '8' at the first
   * character where they differ. Anyone expecting the 8 form to come first will look in the wrong
   * place, so find entries by their full name.
   */
  public static final int bg_btn_blue_radiu_10 = 0x7f0800f5;

  public static final int bg_btn_blue_radiu_50 = 0x7f0800f6;

  public static final int bg_btn_blue_radiu_8 = 0x7f0800f7;

  public static final int bg_btn_grey_radiu_10 = 0x7f0800f8;

  public static final int bg_button_cancel = 0x7f0800f9;

  public static final int bg_card_gery2 = 0x7f0800fa;

  public static final int bg_card_gery_corner8 = 0x7f0800fb;

  public static final int bg_card_white = 0x7f0800fc;

  public static final int bg_card_white_top = 0x7f0800fd;

  public static final int bg_center_dialog = 0x7f0800fe;

  public static final int bg_clip_choicetime = 0x7f0800ff;

  public static final int bg_clip_fade_in_out = 0x7f080100;

  public static final int bg_clip_radius_left = 0x7f080101;

  public static final int bg_clip_radius_right = 0x7f080102;

  public static final int bg_clip_top_bottom_line = 0x7f080103;

  public static final int bg_crop_cancel = 0x7f080104;

  public static final int bg_default_ali_pay = 0x7f080105;

  public static final int bg_default_b_btn = 0x7f080106;

  public static final int bg_default_b_btn_default = 0x7f080107;

  public static final int bg_default_b_btn_press = 0x7f080108;

  public static final int bg_default_button = 0x7f080109;

  public static final int bg_default_button_default = 0x7f08010a;

  public static final int bg_default_button_press = 0x7f08010b;

  public static final int bg_default_c_btn = 0x7f08010c;

  public static final int bg_default_c_btn_default = 0x7f08010d;

  public static final int bg_default_c_btn_press = 0x7f08010e;

  public static final int bg_default_checkbox_2 = 0x7f08010f;

  public static final int bg_default_checkbox_3 = 0x7f080110;

  public static final int bg_default_checkbox_home_pay = 0x7f080111;

  public static final int bg_default_edit_text = 0x7f080112;

  public static final int bg_default_weixin_pay = 0x7f080113;

  /**
   * The bare bg_dialog takes the lowest value of its group, 0x7f080114, because it is a prefix of
   * bg_dialog_daochu_btn, bg_dialog_default and the rest. Each longer name then follows in
   * character order. Adding any name between bg_dialog and bg_dialog_failed_list would move
   * bg_dialog_daochu_btn and every later field up by one.
   */
  public static final int bg_dialog = 0x7f080114;

  public static final int bg_dialog_daochu_btn = 0x7f080115;

  public static final int bg_dialog_default = 0x7f080116;

  public static final int bg_dialog_edit_text = 0x7f080117;

  public static final int bg_dialog_failed_list = 0x7f080118;

  public static final int bg_dialog_folder_operate_select = 0x7f080119;

  public static final int bg_dialog_language_country_select = 0x7f08011a;

  public static final int bg_dialog_language_country_select_head = 0x7f08011b;

  public static final int bg_dialog_on_recognize = 0x7f08011c;

  public static final int bg_dialog_recognize_btn = 0x7f08011d;

  public static final int bg_dsj = 0x7f08011e;

  public static final int bg_dubbing_edit = 0x7f08011f;

  public static final int bg_dubbing_menu = 0x7f080120;

  public static final int bg_emotion_item_radiu = 0x7f080121;

  public static final int bg_et_image2voice = 0x7f080122;

  public static final int bg_et_image2voice_bottom = 0x7f080123;

  public static final int bg_et_image2voice_top = 0x7f080124;

  public static final int bg_et_text2voice = 0x7f080125;

  public static final int bg_et_web2voice = 0x7f080126;

  public static final int bg_fast_login_activity_1 = 0x7f080127;

  public static final int bg_file_select_btn = 0x7f080128;

  public static final int bg_file_size_with_border = 0x7f080129;

  public static final int bg_file_sort_mode_list = 0x7f08012a;

  public static final int bg_files_content = 0x7f08012b;

  public static final int bg_files_search = 0x7f08012c;

  public static final int bg_files_search2 = 0x7f08012d;

  public static final int bg_flag_gery = 0x7f08012e;

  public static final int bg_full_screen = 0x7f08012f;

  public static final int bg_golden_btn_default = 0x7f080130;

  public static final int bg_half_card_white = 0x7f080131;

  public static final int bg_hd_matisse_known = 0x7f080132;

  public static final int bg_home_go_to_pay = 0x7f080133;

  public static final int bg_home_huodong = 0x7f080134;

  public static final int bg_import_file_android_11 = 0x7f080135;

  public static final int bg_import_op_3 = 0x7f080136;

  public static final int bg_is_seek_selected = 0x7f080137;

  public static final int bg_item_blue_radiu_4 = 0x7f080138;

  public static final int bg_item_buy_banner = 0x7f080139;

  public static final int bg_item_dubbing = 0x7f08013a;

  public static final int bg_item_language_country_select = 0x7f08013b;

  public static final int bg_item_speaker = 0x7f08013c;

  public static final int bg_item_speaker_emotion = 0x7f08013d;

  public static final int bg_item_speaker_emotion_normal = 0x7f08013e;

  public static final int bg_item_text_material_btn = 0x7f08013f;

  public static final int bg_item_text_material_btn_default = 0x7f080140;

  public static final int bg_item_text_material_btn_press = 0x7f080141;

  public static final int bg_item_vip_detail_img = 0x7f080142;

  public static final int bg_item_voice_short_list_left = 0x7f080143;

  public static final int bg_item_voice_short_list_right = 0x7f080144;

  /**
   * Like every field here, this is a constant variable: a static final int set from a literal.
   * Java copies such values into the class files of code that reads them, and reading them does
   * not initialise this class. If a value here changes, classes compiled earlier keep the old
   * number. Any change to the numbering must therefore be followed by recompiling every class that
   * refers to these names.
   */
  public static final int bg_keep_ali_pay = 0x7f080145;

  public static final int bg_keep_checkbox = 0x7f080146;

  public static final int bg_keep_pay = 0x7f080147;

  public static final int bg_keep_renew = 0x7f080148;

  public static final int bg_keep_renew_time = 0x7f080149;

  public static final int bg_keep_renew_update = 0x7f08014a;

  public static final int bg_keep_weixin_pay = 0x7f08014b;

  public static final int bg_layout_move_toast = 0x7f08014c;

  public static final int bg_lcsd_side_bar = 0x7f08014d;

  public static final int bg_lcsd_textview = 0x7f08014e;

  public static final int bg_login_btn = 0x7f08014f;

  public static final int bg_login_btn_default = 0x7f080150;

  public static final int bg_login_btn_press = 0x7f080151;

  public static final int bg_logo = 0x7f080152;

  public static final int bg_menu_gery = 0x7f080153;

  public static final int bg_no_scope_drag = 0x7f080154;

  public static final int bg_normal_btn_next = 0x7f080155;

  public static final int bg_normal_checkbox = 0x7f080156;

  public static final int bg_normal_picking_file_btn_next = 0x7f080157;

  public static final int bg_normal_speed = 0x7f080158;

  public static final int bg_one_key_login_activity = 0x7f080159;

  public static final int bg_pay_activity_top_google = 0x7f08015a;

  public static final int bg_pay_button = 0x7f08015b;

  public static final int bg_pay_button_b = 0x7f08015c;

  public static final int bg_pay_button_user = 0x7f08015d;

  public static final int bg_pay_count_down = 0x7f08015e;

  public static final int bg_pay_dialog_button = 0x7f08015f;

  public static final int bg_pay_discounts = 0x7f080160;

  public static final int bg_pay_discounts_tip = 0x7f080161;

  /**
   * Five names share the bg_pay_select_combination stem. The bare stem takes 0x7f080162, and _b,
   * _non, _type and _type_b follow up to 0x7f080166. _type_b comes after _type by the prefix rule,
   * and _non comes before _type because 'n' ranks below 't'.
   */
  public static final int bg_pay_select_combination = 0x7f080162;

  public static final int bg_pay_select_combination_b = 0x7f080163;

  public static final int bg_pay_select_combination_non = 0x7f080164;

  public static final int bg_pay_select_combination_type = 0x7f080165;

  public static final int bg_pay_select_combination_type_b = 0x7f080166;

  public static final int bg_pay_title = 0x7f080167;

  public static final int bg_permission_btn_agree = 0x7f080168;

  public static final int bg_permission_btn_reject = 0x7f080169;

  public static final int bg_pla_vip = 0x7f08016a;

  public static final int bg_pla_vip_default = 0x7f08016b;

  public static final int bg_pla_vip_press = 0x7f08016c;

  public static final int bg_progress_dialog_c_cancel_btn = 0x7f08016d;

  public static final int bg_progress_dialog_import_cancel_btn = 0x7f08016e;

  public static final int bg_progress_ffmpeg = 0x7f08016f;

  public static final int bg_progress_progressed = 0x7f080170;

  public static final int bg_progress_un_progress = 0x7f080171;

  public static final int bg_question_round = 0x7f080172;

  public static final int bg_radiu_d3e9ff_8 = 0x7f080173;

  public static final int bg_radius_eightdp_eee = 0x7f080174;

  public static final int bg_radius_eightdp_white = 0x7f080175;

  public static final int bg_record_button_default = 0x7f080176;

  public static final int bg_record_button_recording = 0x7f080177;

  public static final int bg_record_config_item = 0x7f080178;

  public static final int bg_record_go_to_pay = 0x7f080179;

  public static final int bg_record_tab = 0x7f08017a;

  public static final int bg_rect_card = 0x7f08017b;

  public static final int bg_red_packet_count_down = 0x7f08017c;

  public static final int bg_retain = 0x7f08017d;

  public static final int bg_retain_pay_btn = 0x7f08017e;

  public static final int bg_save_audio_btn = 0x7f08017f;

  public static final int bg_save_voice = 0x7f080180;

  public static final int bg_scroll_bar_vertical = 0x7f080181;

  public static final int bg_sdk = 0x7f080182;

  public static final int bg_search_view = 0x7f080183;

  public static final int bg_seekbar = 0x7f080184;

  public static final int bg_selected_picking_file_btn_next = 0x7f080185;

  public static final int bg_selected_speed = 0x7f080186;

  public static final int bg_shadow = 0x7f080187;

  public static final int bg_shape_blue_6 = 0x7f080188;

  public static final int bg_shape_blue_radius10 = 0x7f080189;

  public static final int bg_shape_blue_radius50 = 0x7f08018a;

  public static final int bg_shape_home_pay_radius4 = 0x7f08018b;

  /**
   * The bg_shape_white group shows digits and underscores mixed. The order is radius10
   * (0x7f08018c), radius10_gra30, radius10_stroke, radius16, radius5, radius50 and radius_top10
   * (0x7f080192). After the shared 'radius' the next characters are '1','1','1','1','5','5','_',
   * so each digit-led name comes before the underscore-led one. radius16 follows radius10_stroke
   * because '6' ranks above '0'.
   */
  public static final int bg_shape_white_radius10 = 0x7f08018c;

  public static final int bg_shape_white_radius10_gra30 = 0x7f08018d;

  public static final int bg_shape_white_radius10_stroke = 0x7f08018e;

  public static final int bg_shape_white_radius16 = 0x7f08018f;

  public static final int bg_shape_white_radius5 = 0x7f080190;

  public static final int bg_shape_white_radius50 = 0x7f080191;

  public static final int bg_shape_white_radius_top10 = 0x7f080192;

  public static final int bg_sj = 0x7f080193;

  public static final int bg_sj_black = 0x7f080194;

  public static final int bg_space_voice = 0x7f080195;

  public static final int bg_space_voice_selector = 0x7f080196;

  public static final int bg_speaker_good = 0x7f080197;

  public static final int bg_spinner = 0x7f080198;

  public static final int bg_support_format = 0x7f080199;

  public static final int bg_text_pinyin = 0x7f08019a;

  public static final int bg_text_size_set = 0x7f08019b;

  public static final int bg_text_to_voice = 0x7f08019c;

  public static final int bg_text_toast = 0x7f08019d;

  public static final int bg_third_login_btn = 0x7f08019e;

  public static final int bg_tip_pay = 0x7f08019f;

  public static final int bg_tip_price = 0x7f0801a0;

  public static final int bg_toast_protocol = 0x7f0801a1;

  public static final int bg_toggle_button = 0x7f0801a2;

  public static final int bg_toggle_button2 = 0x7f0801a3;

  public static final int bg_toggle_button3 = 0x7f0801a4;

  public static final int bg_top_half_white = 0x7f0801a5;

  public static final int bg_translate_item_menu = 0x7f0801a6;

  public static final int bg_translate_left = 0x7f0801a7;

  public static final int bg_translate_right = 0x7f0801a8;

  public static final int bg_try_listen_short = 0x7f0801a9;

  public static final int bg_unselected_speed = 0x7f0801aa;

  public static final int bg_user_top = 0x7f0801ab;

  public static final int bg_user_vip_top = 0x7f0801ac;

  public static final int bg_user_vip_top2 = 0x7f0801ad;

  public static final int bg_user_white = 0x7f0801ae;

  public static final int bg_video_preview_progressbar = 0x7f0801af;

  public static final int bg_vip_bg = 0x7f0801b0;

  public static final int bg_vip_bg2 = 0x7f0801b1;

  public static final int bg_vip_overdue_tip = 0x7f0801b2;

  public static final int bg_vip_renew = 0x7f0801b3;

  public static final int bg_vip_ticket_bg = 0x7f0801b4;

  public static final int bg_vip_ticket_bg2 = 0x7f0801b5;

  public static final int bg_wave = 0x7f0801b6;

  /**
   * Last of the 221 bg_ constants, at position 343. The distance from 0x7f0800db to 0x7f0801b7 is
   * 0xdc, or 220, one less than the count because both ends are included.
   */
  public static final int bg_white_radiu_10 = 0x7f0801b7;

  /**
   * First field after the bg_ run, at position 344 with value 0x7f0801b8. 'bg' comes before 'bl'
   * because 'g' ranks below 'l', so no name starting bg_ can be listed after this one without
   * breaking the order the numbering follows.
   */
  public static final int black_background = 0x7f0801b8;

  public static final int blue_seekbar_progress_drawable = 0x7f0801b9;

  public static final int bnt_wxz = 0x7f0801ba;

  public static final int brackground = 0x7f0801bb;

  public static final int brvah_sample_footer_loading = 0x7f0801bc;

  public static final int brvah_sample_footer_loading_progress = 0x7f0801bd;

  /**
   * Begins 33 btn_ constants, from 0x7f0801be to btn_zxkf at 0x7f0801de, at positions 350 to 382.
   * 'bt' ranks above 'br', which is why the brvah_ names come just before. A new btn_ name would
   * land inside this block and move btn_zxkf and everything after it up by one.
   */
  public static final int btn_bg_f4f5f7_50 = 0x7f0801be;

  public static final int btn_border_bg = 0x7f0801bf;

  public static final int btn_border_bg1 = 0x7f0801c0;

  public static final int btn_border_wirth_bg = 0x7f0801c1;

  public static final int btn_bottom_sure = 0x7f0801c2;

  public static final int btn_bottom_sure_r = 0x7f0801c3;

  public static final int btn_checkbox_checked_mtrl = 0x7f0801c4;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0801c5;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0801c6;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0801c7;

  public static final int btn_crop = 0x7f0801c8;

  public static final int btn_delete = 0x7f0801c9;

  public static final int btn_delete_b = 0x7f0801ca;

  public static final int btn_headset = 0x7f0801cb;

  public static final int btn_lijqig = 0x7f0801cc;

  public static final int btn_next_bg = 0x7f0801cd;

  public static final int btn_pack_up = 0x7f0801ce;

  public static final int btn_play = 0x7f0801cf;

  public static final int btn_play_red = 0x7f0801d0;

  public static final int btn_radio_off_mtrl = 0x7f0801d1;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0801d2;

  public static final int btn_radio_on_mtrl = 0x7f0801d3;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0801d4;

  public static final int btn_search = 0x7f0801d5;

  public static final int btn_stop_red = 0x7f0801d6;

  public static final int btn_suspend = 0x7f0801d7;

  public static final int btn_switch = 0x7f0801d8;

  public static final int btn_transformation = 0x7f0801d9;

  public static final int btn_unfold = 0x7f0801da;

  public static final int btn_video_preview_next_step = 0x7f0801db;

  public static final int btn_vip = 0x7f0801dc;

  public static final int btn_yxz = 0x7f0801dd;

  /**
   * Closes the btn_ run. The next field, button_blue, is at 0x7f0801df. The two stems split at
   * their second character, 't' against 'u', so every btn_ value is below every button_ value.
   */
  public static final int btn_zxkf = 0x7f0801de;

  public static final int button_blue = 0x7f0801df;

  public static final int button_blue_disable = 0x7f0801e0;

  public static final int button_blue_ripper = 0x7f0801e1;

  public static final int button_blue_selector = 0x7f0801e2;

  public static final int checkbox_selector = 0x7f0801e3;

  /**
   * The lookup example from the first field lands here: 0x7f0801e4 − 0x7f080060 = 0x184 = 388, and
   * this is position 388. In decimal the value is 2131231204, which is how an int appears when
   * printed with its default string form. A decimal id seen in output converts the same way after
   * subtracting 2131230816.
   */
  public static final int circular = 0x7f0801e4;

  public static final int clr_normal = 0x7f0801e5;

  public static final int clr_pressed = 0x7f0801e6;

  public static final int corner_radius = 0x7f0801e7;

  public static final int crop_circular = 0x7f0801e8;

  public static final int crop_seekbar_progress_drawable = 0x7f0801e9;

  public static final int crop_seekbar_thumb = 0x7f0801ea;

  public static final int dash_line = 0x7f0801eb;

  public static final int default_banner1 = 0x7f0801ec;

  /**
   * Five design_ constants, 0x7f0801ed to 0x7f0801f1, follow default_banner1. design_ic_visibility
   * comes before design_ic_visibility_off by the prefix rule, and both come before
   * design_password_eye because 'i' ranks below 'p'.
   */
  public static final int design_fab_background = 0x7f0801ed;

  public static final int design_ic_visibility = 0x7f0801ee;

  public static final int design_ic_visibility_off = 0x7f0801ef;

  public static final int design_password_eye = 0x7f0801f0;

  public static final int design_snackbar_background = 0x7f0801f1;

  public static final int dialog_corners_bg = 0x7f0801f2;

  public static final int dialog_custom_bg = 0x7f0801f3;

  public static final int dialog_left_btn_bg = 0x7f0801f4;

  public static final int dialog_no_btn_bg = 0x7f0801f5;

  public static final int dialog_right_btn_bg = 0x7f0801f6;

  public static final int dialog_trans = 0x7f0801f7;

  public static final int dialog_yes_btn_bg = 0x7f0801f8;

  public static final int divider = 0x7f0801f9;

  public static final int divider_file_manager = 0x7f0801fa;

  public static final int divider_item_google_language = 0x7f0801fb;

  public static final int divider_move_to_folder_dialog = 0x7f0801fc;

  public static final int divider_select_online_music = 0x7f0801fd;

  public static final int divider_set_item = 0x7f0801fe;

  /**
   * Opens 28 exo_ constants at positions 415 to 442, from 0x7f0801ff to 0x7f08021a. Inside the
   * run, the controls_, edit_mode_logo, icon_ and notification_ subgroups stay together because
   * each shares a longer prefix. exo_controls_ alone holds twelve values, 0x7f0801ff through
   * 0x7f08020a.
   */
  public static final int exo_controls_fastforward = 0x7f0801ff;

  public static final int exo_controls_fullscreen_enter = 0x7f080200;

  public static final int exo_controls_fullscreen_exit = 0x7f080201;

  public static final int exo_controls_next = 0x7f080202;

  public static final int exo_controls_pause = 0x7f080203;

  public static final int exo_controls_play = 0x7f080204;

  public static final int exo_controls_previous = 0x7f080205;

  public static final int exo_controls_repeat_all = 0x7f080206;

  public static final int exo_controls_repeat_off = 0x7f080207;

  public static final int exo_controls_repeat_one = 0x7f080208;

  public static final int exo_controls_rewind = 0x7f080209;

  public static final int exo_controls_shuffle = 0x7f08020a;

  public static final int exo_edit_mode_logo = 0x7f08020b;

  public static final int exo_icon_fastforward = 0x7f08020c;

  public static final int exo_icon_next = 0x7f08020d;

  public static final int exo_icon_pause = 0x7f08020e;

  public static final int exo_icon_play = 0x7f08020f;

  public static final int exo_icon_previous = 0x7f080210;

  public static final int exo_icon_rewind = 0x7f080211;

  public static final int exo_icon_stop = 0x7f080212;

  public static final int exo_notification_fastforward = 0x7f080213;

  public static final int exo_notification_next = 0x7f080214;

  public static final int exo_notification_pause = 0x7f080215;

  public static final int exo_notification_play = 0x7f080216;

  public static final int exo_notification_previous = 0x7f080217;

  public static final int exo_notification_rewind = 0x7f080218;

  public static final int exo_notification_small_icon = 0x7f080219;

  /**
   * Last exo_ value. Because these are constant variables, a switch over ids can use them as case
   * labels. Java rejects two case labels with the same constant value, so two fields sharing a
   * value would show up as a compile error in any such switch that lists both.
   */
  public static final int exo_notification_stop = 0x7f08021a;

  public static final int fade_background = 0x7f08021b;

  public static final int file_dir = 0x7f08021c;

  public static final int file_item = 0x7f08021d;

  public static final int file_menu = 0x7f08021e;

  public static final int file_pop_bg = 0x7f08021f;

  public static final int file_seekbar_thumb = 0x7f080220;

  public static final int finish_scan = 0x7f080221;

  public static final int focus_to_left = 0x7f080222;

  public static final int focus_to_right = 0x7f080223;

  /**
   * fun_icon_more_dubbing and fun_icon_tal_dubbing, 0x7f080224 and 0x7f080225, come before every
   * func_icon_ name. At the fourth character, '_' (0x5F) ranks below 'c' (0x63). The two stems
   * therefore fill separate, adjacent blocks instead of interleaving.
   */
  public static final int fun_icon_more_dubbing = 0x7f080224;

  public static final int fun_icon_tal_dubbing = 0x7f080225;

  /**
   * Starts fifteen func_icon_ constants, 0x7f080226 to 0x7f080234, after which
   * func_record_extract_words takes 0x7f080235. audio2words and audio_contact are ordered by '2'
   * against '_', and since digits rank lower, audio2words comes first.
   */
  public static final int func_icon_audio2words = 0x7f080226;

  public static final int func_icon_audio_contact = 0x7f080227;

  public static final int func_icon_audio_convert = 0x7f080228;

  public static final int func_icon_audio_crop = 0x7f080229;

  public static final int func_icon_audio_split = 0x7f08022a;

  public static final int func_icon_audio_translate = 0x7f08022b;

  public static final int func_icon_image2audio = 0x7f08022c;

  public static final int func_icon_image2words = 0x7f08022d;

  public static final int func_icon_more = 0x7f08022e;

  public static final int func_icon_real_time_to_words = 0x7f08022f;

  public static final int func_icon_record = 0x7f080230;

  public static final int func_icon_video2audio = 0x7f080231;

  public static final int func_icon_video2words = 0x7f080232;

  public static final int func_icon_web2voice = 0x7f080233;

  public static final int func_icon_words2audio = 0x7f080234;

  public static final int func_record_extract_words = 0x7f080235;

  public static final int gesture_set_font_size_toast = 0x7f080236;

  public static final int gif_xuanfu = 0x7f080237;

  public static final int gradual_change_back_bottom = 0x7f080238;

  public static final int gradual_change_back_top = 0x7f080239;

  public static final int gray_radius = 0x7f08023a;

  /**
   * Thirteen home_ constants run from here, 0x7f08023b, to home_icon_vip at 0x7f080247, at
   * positions 475 to 487. home_banner_1 to _4 take four consecutive values, so home_banner_1 + 3
   * equals home_banner_4 as long as nothing sorts between them.
   */
  public static final int home_banner_1 = 0x7f08023b;

  public static final int home_banner_2 = 0x7f08023c;

  public static final int home_banner_3 = 0x7f08023d;

  public static final int home_banner_4 = 0x7f08023e;

  public static final int home_bg_head = 0x7f08023f;

  public static final int home_btn_import_audio = 0x7f080240;

  public static final int home_btn_record_audio = 0x7f080241;

  public static final int home_btn_record_to_words = 0x7f080242;

  public static final int home_icon_edit = 0x7f080243;

  public static final int home_icon_genduo = 0x7f080244;

  public static final int home_icon_import_audio = 0x7f080245;

  public static final int home_icon_record_to_words = 0x7f080246;

  public static final int home_icon_vip = 0x7f080247;

  /**
   * Opens the ic_ run, the largest block here: 400 constants at positions 488 to 887, from
   * 0x7f080248 to ic_yszc at 0x7f0803d7. The run ends before ico_ because the third characters
   * differ, '_' against 'o', and the underscore ranks lower. So ic_ and ico_ never interleave even
   * though both start with 'ic'.
   */
  public static final int ic_about_next = 0x7f080248;

  public static final int ic_about_us = 0x7f080249;

  public static final int ic_about_version = 0x7f08024a;

  public static final int ic_activity_close = 0x7f08024b;

  public static final int ic_activity_float = 0x7f08024c;

  public static final int ic_add = 0x7f08024d;

  public static final int ic_add_folder_gray = 0x7f08024e;

  public static final int ic_add_tag = 0x7f08024f;

  public static final int ic_aea_edit_file__name = 0x7f080250;

  public static final int ic_aea_file = 0x7f080251;

  public static final int ic_aea_player_pause = 0x7f080252;

  public static final int ic_aea_player_playing = 0x7f080253;

  public static final int ic_aea_select_end_time = 0x7f080254;

  public static final int ic_aea_select_start_time = 0x7f080255;

  public static final int ic_afma_checkbox = 0x7f080256;

  public static final int ic_afma_selected = 0x7f080257;

  public static final int ic_afma_unselect = 0x7f080258;

  public static final int ic_ali_auth_checkbox_select = 0x7f080259;

  public static final int ic_ali_auth_checkbox_unselect = 0x7f08025a;

  public static final int ic_ali_pay = 0x7f08025b;

  public static final int ic_all_music = 0x7f08025c;

  public static final int ic_anniversary_activity_float = 0x7f08025d;

  /**
   * Position 510, value 0x7f08025e, decimal 2131231326. Its offset inside the ic_ run is 510 − 488
   * = 22, which makes it the 23rd ic_ name.
   */
  public static final int ic_app_logo = 0x7f08025e;

  public static final int ic_ara_empty = 0x7f08025f;

  public static final int ic_around = 0x7f080260;

  public static final int ic_arrow_down_blue = 0x7f080261;

  public static final int ic_arrow_drop_down_white_24dp = 0x7f080262;

  public static final int ic_arrow_right = 0x7f080263;

  public static final int ic_arrow_right_black = 0x7f080264;

  public static final int ic_arrow_right_grey = 0x7f080265;

  public static final int ic_arrow_up_blue = 0x7f080266;

  public static final int ic_arrow_up_gery = 0x7f080267;

  public static final int ic_asa_left = 0x7f080268;

  public static final int ic_asa_right = 0x7f080269;

  public static final int ic_audio_manager_head_set = 0x7f08026a;

  public static final int ic_audio_manager_out_speaker = 0x7f08026b;

  public static final int ic_audio_split = 0x7f08026c;

  public static final int ic_audio_to_text_empty = 0x7f08026d;

  public static final int ic_audition_audio = 0x7f08026e;

  public static final int ic_back_arrow_white = 0x7f08026f;

  public static final int ic_bj = 0x7f080270;

  public static final int ic_blue_point = 0x7f080271;

  public static final int ic_bmsd_add_time_disable = 0x7f080272;

  public static final int ic_bmsd_add_time_enable = 0x7f080273;

  public static final int ic_bmsd_sub_time_disable = 0x7f080274;

  public static final int ic_bmsd_sub_time_enable = 0x7f080275;

  public static final int ic_btbg = 0x7f080276;

  public static final int ic_btn_home_second = 0x7f080277;

  public static final int ic_btn_record = 0x7f080278;

  public static final int ic_cancel_full_screen = 0x7f080279;

  public static final int ic_cancel_translate = 0x7f08027a;

  /**
   * Opens a cluster of check names ordered by character code. ic_check_box_2 (0x7f08027b) comes
   * before the golden and select variants, then ic_check_selected, ic_check_unselect and
   * ic_check_white_18dp. Only then does ic_checkbox_selected appear, at 0x7f080284, because '_'
   * ranks below 'b' at the ninth character.
   */
  public static final int ic_check_box_2 = 0x7f08027b;

  public static final int ic_check_box_golden = 0x7f08027c;

  public static final int ic_check_box_golden_select = 0x7f08027d;

  public static final int ic_check_box_golden_unselect = 0x7f08027e;

  public static final int ic_check_box_select = 0x7f08027f;

  public static final int ic_check_box_un_select = 0x7f080280;

  public static final int ic_check_selected = 0x7f080281;

  public static final int ic_check_unselect = 0x7f080282;

  public static final int ic_check_white_18dp = 0x7f080283;

  public static final int ic_checkbox_selected = 0x7f080284;

  public static final int ic_checkbox_un_select = 0x7f080285;

  public static final int ic_clear_default = 0x7f080286;

  public static final int ic_clear_selected = 0x7f080287;

  public static final int ic_clear_selector = 0x7f080288;

  public static final int ic_clip_add = 0x7f080289;

  public static final int ic_clip_reduce = 0x7f08028a;

  public static final int ic_clock_black_24dp = 0x7f08028b;

  public static final int ic_close_gray = 0x7f08028c;

  public static final int ic_close_login = 0x7f08028d;

  public static final int ic_cloud_file_gray = 0x7f08028e;

  public static final int ic_contract_us = 0x7f08028f;

  public static final int ic_copy_default = 0x7f080290;

  public static final int ic_copy_selected = 0x7f080291;

  public static final int ic_copy_selector = 0x7f080292;

  public static final int ic_corner_default_promotion = 0x7f080293;

  public static final int ic_corner_default_promotion_3 = 0x7f080294;

  public static final int ic_corner_special_promotion = 0x7f080295;

  public static final int ic_danmuku_1 = 0x7f080296;

  public static final int ic_delete = 0x7f080297;

  public static final int ic_delete_default = 0x7f080298;

  public static final int ic_delete_disable = 0x7f080299;

  public static final int ic_delete_gery = 0x7f08029a;

  public static final int ic_dialog_close = 0x7f08029b;

  public static final int ic_dialog_edit_text_clear = 0x7f08029c;

  public static final int ic_dialog_retain_close = 0x7f08029d;

  public static final int ic_dialog_time_spe = 0x7f08029e;

  public static final int ic_dialog_usage_limit = 0x7f08029f;

  public static final int ic_dialog_vip = 0x7f0802a0;

  public static final int ic_edit_clear_btn = 0x7f0802a1;

  public static final int ic_edit_text_clear = 0x7f0802a2;

  public static final int ic_edit_text_cursor_drawable = 0x7f0802a3;

  public static final int ic_edit_text_select_handle = 0x7f0802a4;

  /**
   * Nine ic_emotion_ constants take 0x7f0802a5 to 0x7f0802ad. They are contiguous because no other
   * name starts with ic_emotion_. Their order inside the block is the plain character order of
   * what follows the shared prefix.
   */
  public static final int ic_emotion_angry = 0x7f0802a5;

  public static final int ic_emotion_arousal = 0x7f0802a6;

  public static final int ic_emotion_fear = 0x7f0802a7;

  public static final int ic_emotion_happy = 0x7f0802a8;

  public static final int ic_emotion_hate = 0x7f0802a9;

  public static final int ic_emotion_nuetral = 0x7f0802aa;

  public static final int ic_emotion_playing = 0x7f0802ab;

  public static final int ic_emotion_sad = 0x7f0802ac;

  public static final int ic_emotion_surprise = 0x7f0802ad;

  public static final int ic_empty_dracula = 0x7f0802ae;

  public static final int ic_empty_recognize = 0x7f0802af;

  public static final int ic_empty_zhihu = 0x7f0802b0;

  public static final int ic_end_clips = 0x7f0802b1;

  public static final int ic_fade_close = 0x7f0802b2;

  public static final int ic_fade_open = 0x7f0802b3;

  public static final int ic_fade_time = 0x7f0802b4;

  public static final int ic_fast_backward = 0x7f0802b5;

  public static final int ic_fast_forward = 0x7f0802b6;

  public static final int ic_fcsa_download = 0x7f0802b7;

  public static final int ic_feedback = 0x7f0802b8;

  public static final int ic_fenli = 0x7f0802b9;

  public static final int ic_ff_file_set = 0x7f0802ba;

  public static final int ic_ff_file_set_false = 0x7f0802bb;

  /**
   * ic_file, at 0x7f0802bc, leads the file names. The prefix rule puts it before
   * ic_file_list_empty, ic_file_more_action and ic_file_search_empty. All four come before
   * ic_files_select at 0x7f0802c0, since '_' ranks below 's'.
   */
  public static final int ic_file = 0x7f0802bc;

  public static final int ic_file_list_empty = 0x7f0802bd;

  public static final int ic_file_more_action = 0x7f0802be;

  public static final int ic_file_search_empty = 0x7f0802bf;

  public static final int ic_files_select = 0x7f0802c0;

  public static final int ic_files_sort = 0x7f0802c1;

  public static final int ic_flag = 0x7f0802c2;

  public static final int ic_flag_arrow = 0x7f0802c3;

  public static final int ic_flag_cancel = 0x7f0802c4;

  public static final int ic_flag_manager = 0x7f0802c5;

  public static final int ic_flag_no_data = 0x7f0802c6;

  public static final int ic_float_vip_close_btn = 0x7f0802c7;

  public static final int ic_fmf_add_folder = 0x7f0802c8;

  public static final int ic_fmf_batch_manage = 0x7f0802c9;

  public static final int ic_fmf_folder = 0x7f0802ca;

  public static final int ic_fmf_import = 0x7f0802cb;

  public static final int ic_fmf_sort = 0x7f0802cc;

  public static final int ic_folder = 0x7f0802cd;

  public static final int ic_fosd_cut_audio = 0x7f0802ce;

  public static final int ic_fosd_delete = 0x7f0802cf;

  public static final int ic_fosd_move = 0x7f0802d0;

  public static final int ic_fosd_move_disable = 0x7f0802d1;

  public static final int ic_fosd_private_link = 0x7f0802d2;

  public static final int ic_fosd_rename = 0x7f0802d3;

  public static final int ic_fosd_save_cloud = 0x7f0802d4;

  public static final int ic_fosd_share_audio = 0x7f0802d5;

  public static final int ic_fosd_to_text = 0x7f0802d6;

  public static final int ic_fssb_point_select_default = 0x7f0802d7;

  public static final int ic_fssb_point_un_select_default = 0x7f0802d8;

  public static final int ic_fssb_seek_thumb = 0x7f0802d9;

  public static final int ic_fssb_thumb_default = 0x7f0802da;

  public static final int ic_full_screen = 0x7f0802db;

  public static final int ic_gif = 0x7f0802dc;

  public static final int ic_group_join_now = 0x7f0802dd;

  public static final int ic_gywm = 0x7f0802de;

  public static final int ic_hb = 0x7f0802df;

  public static final int ic_history_empty = 0x7f0802e0;

  public static final int ic_home_goto_buy_bg = 0x7f0802e1;

  public static final int ic_home_import_files_to_words = 0x7f0802e2;

  public static final int ic_home_recorder = 0x7f0802e3;

  public static final int ic_home_start_buy_go = 0x7f0802e4;

  public static final int ic_home_subtract = 0x7f0802e5;

  public static final int ic_home_words_to_audio = 0x7f0802e6;

  /**
   * Nine ic_iaa_ constants, 0x7f0802e7 to 0x7f0802ef, sit together because they share a
   * seven-character prefix. Their order inside the block is the plain character order of the
   * letters after it.
   */
  public static final int ic_iaa_baidu_cloud = 0x7f0802e7;

  public static final int ic_iaa_dd = 0x7f0802e8;

  public static final int ic_iaa_other = 0x7f0802e9;

  public static final int ic_iaa_qq = 0x7f0802ea;

  public static final int ic_iaa_qy_wx = 0x7f0802eb;

  public static final int ic_iaa_recorder = 0x7f0802ec;

  public static final int ic_iaa_tx_wy = 0x7f0802ed;

  public static final int ic_iaa_we_chat = 0x7f0802ee;

  public static final int ic_iaa_xmly = 0x7f0802ef;

  public static final int ic_icon_wxzf_nomal = 0x7f0802f0;

  public static final int ic_img_refresh_error = 0x7f0802f1;

  public static final int ic_import_file_index = 0x7f0802f2;

  public static final int ic_import_file_selected = 0x7f0802f3;

  public static final int ic_import_loading = 0x7f0802f4;

  public static final int ic_import_op_2 = 0x7f0802f5;

  public static final int ic_invalid_img = 0x7f0802f6;

  public static final int ic_jia = 0x7f0802f7;

  public static final int ic_jian = 0x7f0802f8;

  public static final int ic_keep_audio_to_text = 0x7f0802f9;

  public static final int ic_keep_dialog_price = 0x7f0802fa;

  public static final int ic_keep_dialog_tips = 0x7f0802fb;

  public static final int ic_keep_infinite_times = 0x7f0802fc;

  public static final int ic_keep_number_times = 0x7f0802fd;

  public static final int ic_keep_video_to_text = 0x7f0802fe;

  public static final int ic_keyboard_black_24dp = 0x7f0802ff;

  public static final int ic_la_edit_text = 0x7f080300;

  public static final int ic_la_edit_text_focused = 0x7f080301;

  public static final int ic_la_edit_text_normal = 0x7f080302;

  public static final int ic_la_qq = 0x7f080303;

  public static final int ic_la_we_chat = 0x7f080304;

  public static final int ic_label_free = 0x7f080305;

  public static final int ic_label_hot = 0x7f080306;

  public static final int ic_label_vip_211008 = 0x7f080307;

  public static final int ic_launcher_background = 0x7f080308;

  public static final int ic_launcher_foreground = 0x7f080309;

  public static final int ic_lcsd_close = 0x7f08030a;

  public static final int ic_left_back_dark = 0x7f08030b;

  public static final int ic_like = 0x7f08030c;

  public static final int ic_loading = 0x7f08030d;

  public static final int ic_local_file = 0x7f08030e;

  public static final int ic_logo_st = 0x7f08030f;

  public static final int ic_lxkf = 0x7f080310;

  public static final int ic_matisse_guide_1 = 0x7f080311;

  public static final int ic_matisse_guide_2 = 0x7f080312;

  public static final int ic_menu_copy = 0x7f080313;

  public static final int ic_menu_delete = 0x7f080314;

  public static final int ic_menu_edit = 0x7f080315;

  public static final int ic_menu_full_screen = 0x7f080316;

  public static final int ic_mf_file_empty = 0x7f080317;

  public static final int ic_modification_text = 0x7f080318;

  public static final int ic_move = 0x7f080319;

  public static final int ic_move_default = 0x7f08031a;

  public static final int ic_move_disable = 0x7f08031b;

  public static final int ic_mtrl_checked_circle = 0x7f08031c;

  public static final int ic_mtrl_chip_checked_black = 0x7f08031d;

  public static final int ic_mtrl_chip_checked_circle = 0x7f08031e;

  public static final int ic_mtrl_chip_close_circle = 0x7f08031f;

  public static final int ic_multiple_choice = 0x7f080320;

  public static final int ic_multiple_choice_disable = 0x7f080321;

  public static final int ic_notify_add_tag = 0x7f080322;

  public static final int ic_notify_app = 0x7f080323;

  public static final int ic_notify_exit = 0x7f080324;

  public static final int ic_notify_logo = 0x7f080325;

  public static final int ic_notify_pause = 0x7f080326;

  public static final int ic_notify_recorder = 0x7f080327;

  public static final int ic_notify_resume = 0x7f080328;

  public static final int ic_notify_save = 0x7f080329;

  public static final int ic_ns_disable = 0x7f08032a;

  public static final int ic_ns_enable = 0x7f08032b;

  public static final int ic_one_free = 0x7f08032c;

  public static final int ic_one_free_zh = 0x7f08032d;

  public static final int ic_online_service_dark = 0x7f08032e;

  public static final int ic_op_index = 0x7f08032f;

  public static final int ic_paste_default = 0x7f080330;

  public static final int ic_paste_selected = 0x7f080331;

  public static final int ic_paste_selector = 0x7f080332;

  public static final int ic_pause = 0x7f080333;

  public static final int ic_pay_bg = 0x7f080334;

  public static final int ic_permission_audio = 0x7f080335;

  public static final int ic_permission_device_flag = 0x7f080336;

  public static final int ic_permission_read_phone = 0x7f080337;

  public static final int ic_permission_record = 0x7f080338;

  public static final int ic_permission_storage = 0x7f080339;

  public static final int ic_permission_storage_blue = 0x7f08033a;

  public static final int ic_personal_information = 0x7f08033b;

  public static final int ic_photo_camera_white_24dp = 0x7f08033c;

  /**
   * ic_pla_1 through ic_pla_7 hold 0x7f08033d to 0x7f080343. With single-digit suffixes, character
   * order matches numeric order, so ic_pla_1 + (k − 1) gives ic_pla_k for k from 1 to 7. This
   * breaks once a suffix has two digits, since ic_pla_10 would sort between _1 and _2.
   */
  public static final int ic_pla_1 = 0x7f08033d;

  public static final int ic_pla_2 = 0x7f08033e;

  public static final int ic_pla_3 = 0x7f08033f;

  public static final int ic_pla_4 = 0x7f080340;

  public static final int ic_pla_5 = 0x7f080341;

  public static final int ic_pla_6 = 0x7f080342;

  public static final int ic_pla_7 = 0x7f080343;

  /**
   * ic_play comes after ic_pla_7 because 'y' ranks above '_'. By the prefix rule it comes before
   * ic_play_anim_1 to _3 and the ic_player_ names. ic_play_circle_outline_white_48dp follows the
   * anim names because 'c' ranks above 'a'.
   */
  public static final int ic_play = 0x7f080344;

  public static final int ic_play_anim_1 = 0x7f080345;

  public static final int ic_play_anim_2 = 0x7f080346;

  public static final int ic_play_anim_3 = 0x7f080347;

  public static final int ic_play_circle_outline_white_48dp = 0x7f080348;

  public static final int ic_player_disable = 0x7f080349;

  public static final int ic_player_pause = 0x7f08034a;

  public static final int ic_player_playing = 0x7f08034b;

  public static final int ic_player_speed_thumb = 0x7f08034c;

  public static final int ic_player_speed_un_select = 0x7f08034d;

  public static final int ic_popup_home_pay_bg = 0x7f08034e;

  public static final int ic_popup_keep_pay_bg = 0x7f08034f;

  public static final int ic_preview_radio_off = 0x7f080350;

  public static final int ic_preview_radio_on = 0x7f080351;

  public static final int ic_private_rules = 0x7f080352;

  public static final int ic_question_1 = 0x7f080353;

  public static final int ic_question_2 = 0x7f080354;

  public static final int ic_rata_arrow_down = 0x7f080355;

  public static final int ic_rata_arrow_up = 0x7f080356;

  /**
   * The ic_record_ names take 0x7f080357 through ic_record_translate_select at 0x7f080363,
   * thirteen values. The ic_recorder_ names then begin at 0x7f080364: after 'ic_record' the
   * underscore ranks below 'e', so the block for the shorter stem ends first.
   */
  public static final int ic_record_copy = 0x7f080357;

  public static final int ic_record_copy_select = 0x7f080358;

  public static final int ic_record_crop = 0x7f080359;

  public static final int ic_record_crop_select = 0x7f08035a;

  public static final int ic_record_play = 0x7f08035b;

  public static final int ic_record_ring = 0x7f08035c;

  public static final int ic_record_setting = 0x7f08035d;

  public static final int ic_record_share = 0x7f08035e;

  public static final int ic_record_share_select = 0x7f08035f;

  public static final int ic_record_stop = 0x7f080360;

  public static final int ic_record_to_words = 0x7f080361;

  public static final int ic_record_translate = 0x7f080362;

  public static final int ic_record_translate_select = 0x7f080363;

  public static final int ic_recorder_default = 0x7f080364;

  public static final int ic_recorder_pause = 0x7f080365;

  public static final int ic_recorder_prompt_set = 0x7f080366;

  public static final int ic_recorder_recording = 0x7f080367;

  public static final int ic_red_point = 0x7f080368;

  public static final int ic_reduce = 0x7f080369;

  public static final int ic_retry_red = 0x7f08036a;

  public static final int ic_rpd_close = 0x7f08036b;

  public static final int ic_sdk_informatio = 0x7f08036c;

  public static final int ic_seach_tools_page = 0x7f08036d;

  public static final int ic_search_view = 0x7f08036e;

  public static final int ic_select_video_all = 0x7f08036f;

  public static final int ic_select_video_camera = 0x7f080370;

  public static final int ic_selected = 0x7f080371;

  public static final int ic_set_gray = 0x7f080372;

  public static final int ic_setting = 0x7f080373;

  /**
   * ic_share, at 0x7f080374, heads 22 share constants ending with ic_share_word_google at
   * 0x7f080389. Each _google name comes right after its shorter stem, as with ic_share_file and
   * ic_share_file_google, because the stem is a prefix of it.
   */
  public static final int ic_share = 0x7f080374;

  public static final int ic_share_dialog_cancel = 0x7f080375;

  public static final int ic_share_dialog_friends = 0x7f080376;

  public static final int ic_share_dialog_more = 0x7f080377;

  public static final int ic_share_dialog_qq = 0x7f080378;

  public static final int ic_share_dialog_vip = 0x7f080379;

  public static final int ic_share_dialog_wechat = 0x7f08037a;

  public static final int ic_share_file = 0x7f08037b;

  public static final int ic_share_file_google = 0x7f08037c;

  public static final int ic_share_logo = 0x7f08037d;

  public static final int ic_share_more = 0x7f08037e;

  public static final int ic_share_pdf = 0x7f08037f;

  public static final int ic_share_pdf_google = 0x7f080380;

  public static final int ic_share_private_link = 0x7f080381;

  public static final int ic_share_qq = 0x7f080382;

  public static final int ic_share_text = 0x7f080383;

  public static final int ic_share_text_google = 0x7f080384;

  public static final int ic_share_video = 0x7f080385;

  public static final int ic_share_video_google = 0x7f080386;

  public static final int ic_share_wechat = 0x7f080387;

  public static final int ic_share_word = 0x7f080388;

  public static final int ic_share_word_google = 0x7f080389;

  public static final int ic_shortcut_4 = 0x7f08038a;

  public static final int ic_slide_red_down = 0x7f08038b;

  public static final int ic_slide_red_up = 0x7f08038c;

  public static final int ic_sort_style_selected = 0x7f08038d;

  public static final int ic_start_clips = 0x7f08038e;

  public static final int ic_stop_recognize_menu = 0x7f08038f;

  public static final int ic_synthetic = 0x7f080390;

  public static final int ic_sz = 0x7f080391;

  public static final int ic_tab_indicator = 0x7f080392;

  public static final int ic_tab_logo = 0x7f080393;

  public static final int ic_tab_logo_st = 0x7f080394;

  public static final int ic_text_size_select = 0x7f080395;

  public static final int ic_text_size_un_select = 0x7f080396;

  public static final int ic_time_dot = 0x7f080397;

  public static final int ic_time_spe = 0x7f080398;

  public static final int ic_title_bar_arrow_end_gray = 0x7f080399;

  public static final int ic_title_bar_arrow_left = 0x7f08039a;

  public static final int ic_title_bar_arrow_left_black = 0x7f08039b;

  public static final int ic_title_bar_arrow_left_white = 0x7f08039c;

  public static final int ic_title_bar_back_dark = 0x7f08039d;

  public static final int ic_title_bar_close_btn = 0x7f08039e;

  public static final int ic_to_edit = 0x7f08039f;

  public static final int ic_toast_fail = 0x7f0803a0;

  public static final int ic_toast_success = 0x7f0803a1;

  public static final int ic_tools_search = 0x7f0803a2;

  public static final int ic_tools_vip = 0x7f0803a3;

  public static final int ic_translate_loading = 0x7f0803a4;

  public static final int ic_translate_mic = 0x7f0803a5;

  public static final int ic_translate_more = 0x7f0803a6;

  public static final int ic_ttv_background_music = 0x7f0803a7;

  public static final int ic_ttv_sound_set = 0x7f0803a8;

  public static final int ic_ttva_pause = 0x7f0803a9;

  public static final int ic_ttva_playing = 0x7f0803aa;

  public static final int ic_ttvpa_seek_bar_thumb = 0x7f0803ab;

  public static final int ic_tx = 0x7f0803ac;

  public static final int ic_ucf_about_us = 0x7f0803ad;

  public static final int ic_ucf_arrow_right = 0x7f0803ae;

  public static final int ic_ucf_feedback = 0x7f0803af;

  public static final int ic_ucf_helper = 0x7f0803b0;

  public static final int ic_ucf_online_service = 0x7f0803b1;

  public static final int ic_ucf_qq_group = 0x7f0803b2;

  public static final int ic_ucf_set = 0x7f0803b3;

  public static final int ic_user_arrow = 0x7f0803b4;

  public static final int ic_user_avatar = 0x7f0803b5;

  public static final int ic_vip = 0x7f0803b6;

  /**
   * ic_vip3_detail_1 to _6 (0x7f0803b7 to 0x7f0803bc) come before ic_vip_detail_1 to _7
   * (0x7f0803bd to 0x7f0803c3) because, after 'ic_vip', the digit '3' ranks below '_'. Both groups
   * follow the bare ic_vip at 0x7f0803b6.
   */
  public static final int ic_vip3_detail_1 = 0x7f0803b7;

  public static final int ic_vip3_detail_2 = 0x7f0803b8;

  public static final int ic_vip3_detail_3 = 0x7f0803b9;

  public static final int ic_vip3_detail_4 = 0x7f0803ba;

  public static final int ic_vip3_detail_5 = 0x7f0803bb;

  public static final int ic_vip3_detail_6 = 0x7f0803bc;

  public static final int ic_vip_detail_1 = 0x7f0803bd;

  public static final int ic_vip_detail_2 = 0x7f0803be;

  public static final int ic_vip_detail_3 = 0x7f0803bf;

  public static final int ic_vip_detail_4 = 0x7f0803c0;

  public static final int ic_vip_detail_5 = 0x7f0803c1;

  public static final int ic_vip_detail_6 = 0x7f0803c2;

  public static final int ic_vip_detail_7 = 0x7f0803c3;

  public static final int ic_vip_go_to_buy = 0x7f0803c4;

  public static final int ic_vip_privilege = 0x7f0803c5;

  public static final int ic_voice_translate_dialog_top_google = 0x7f0803c6;

  public static final int ic_vsd_seek_bar_thumb_disable = 0x7f0803c7;

  public static final int ic_vsd_seek_bar_thumb_enable = 0x7f0803c8;

  public static final int ic_vta_arrow_down = 0x7f0803c9;

  public static final int ic_vta_exchange = 0x7f0803ca;

  public static final int ic_welcome_logo = 0x7f0803cb;

  public static final int ic_wjj = 0x7f0803cc;

  public static final int ic_ws_notify_logo = 0x7f0803cd;

  public static final int ic_wx_pay = 0x7f0803ce;

  /**
   * Six ic_x_ names take 0x7f0803cf to 0x7f0803d4 in the order 0_5, 0_75, 1, 1_25, 1_5, 2. 0_5
   * comes before 0_75 because '5' ranks below '7', and 1 comes before 1_25 by the prefix rule.
   */
  public static final int ic_x_0_5 = 0x7f0803cf;

  public static final int ic_x_0_75 = 0x7f0803d0;

  public static final int ic_x_1 = 0x7f0803d1;

  public static final int ic_x_1_25 = 0x7f0803d2;

  public static final int ic_x_1_5 = 0x7f0803d3;

  public static final int ic_x_2 = 0x7f0803d4;

  public static final int ic_yhxy = 0x7f0803d5;

  public static final int ic_yjfk = 0x7f0803d6;

  /**
   * Final ic_ constant, at position 887. 887 − 488 + 1 = 400 gives the size of the run. The next
   * field begins the ico_ names.
   */
  public static final int ic_yszc = 0x7f0803d7;

  /**
   * First ico_ constant, at position 888 with value 0x7f0803d8. The digits after the underscore
   * put ico_40_zk, ico_44_search, the three ico_48_ names and the five ico_88_ names ahead of the
   * lettered ico_ names. That is ten values, ending at 0x7f0803e1.
   */
  public static final int ico_40_zk = 0x7f0803d8;

  public static final int ico_44_search = 0x7f0803d9;

  public static final int ico_48_back_dark = 0x7f0803da;

  public static final int ico_48_fenxiang_light = 0x7f0803db;

  public static final int ico_48_gengduo_light = 0x7f0803dc;

  public static final int ico_88_beisu0_75 = 0x7f0803dd;

  public static final int ico_88_beisu1_0 = 0x7f0803de;

  public static final int ico_88_beisu1_25 = 0x7f0803df;

  public static final int ico_88_beisu1_5 = 0x7f0803e0;

  public static final int ico_88_beisu2_0 = 0x7f0803e1;

  public static final int ico_bf = 0x7f0803e2;

  public static final int ico_bj = 0x7f0803e3;

  public static final int ico_bs = 0x7f0803e4;

  public static final int ico_bs_0_5 = 0x7f0803e5;

  public static final int ico_bsbd = 0x7f0803e6;

  public static final int ico_bxcs_vip = 0x7f0803e7;

  public static final int ico_bztq = 0x7f0803e8;

  public static final int ico_caijian = 0x7f0803e9;

  public static final int ico_cj = 0x7f0803ea;

  public static final int ico_daochu = 0x7f0803eb;

  public static final int ico_db = 0x7f0803ec;

  public static final int ico_dgszh_vip = 0x7f0803ed;

  public static final int ico_dhpy = 0x7f0803ee;

  public static final int ico_drdc = 0x7f0803ef;

  public static final int ico_drpy = 0x7f0803f0;

  public static final int ico_drpy2 = 0x7f0803f1;

  public static final int ico_drwj = 0x7f0803f2;

  public static final int ico_dx = 0x7f0803f3;

  public static final int ico_dyysb_vip = 0x7f0803f4;

  public static final int ico_dyzfy_vip = 0x7f0803f5;

  public static final int ico_fanyi = 0x7f0803f6;

  public static final int ico_file_selected = 0x7f0803f7;

  public static final int ico_file_unselected = 0x7f0803f8;

  public static final int ico_fuzhi = 0x7f0803f9;

  public static final int ico_fx = 0x7f0803fa;

  public static final int ico_fy = 0x7f0803fb;

  public static final int ico_fz = 0x7f0803fc;

  public static final int ico_g = 0x7f0803fd;

  public static final int ico_go_white = 0x7f0803fe;

  public static final int ico_gszh = 0x7f0803ff;

  public static final int ico_ht = 0x7f080400;

  public static final int ico_jc_nor = 0x7f080401;

  public static final int ico_jl_dis = 0x7f080402;

  public static final int ico_jl_light = 0x7f080403;

  public static final int ico_jl_nor = 0x7f080404;

  public static final int ico_k = 0x7f080405;

  public static final int ico_kaishi = 0x7f080406;

  public static final int ico_kaishi_press = 0x7f080407;

  public static final int ico_kj = 0x7f080408;

  public static final int ico_ltsfl = 0x7f080409;

  public static final int ico_ltshc = 0x7f08040a;

  public static final int ico_ly = 0x7f08040b;

  public static final int ico_lyj = 0x7f08040c;

  public static final int ico_lyzwz = 0x7f08040d;

  public static final int ico_more = 0x7f08040e;

  public static final int ico_more_file = 0x7f08040f;

  public static final int ico_px = 0x7f080410;

  public static final int ico_py = 0x7f080411;

  public static final int ico_rewrite = 0x7f080412;

  public static final int ico_sj_vip = 0x7f080413;

  public static final int ico_sj_vip_non = 0x7f080414;

  public static final int ico_spzwz = 0x7f080415;

  public static final int ico_spzyy = 0x7f080416;

  public static final int ico_switch_anchor = 0x7f080417;

  public static final int ico_sy_dis = 0x7f080418;

  public static final int ico_sy_light = 0x7f080419;

  public static final int ico_sy_nor = 0x7f08041a;

  public static final int ico_tpzwz = 0x7f08041b;

  public static final int ico_tpzyy = 0x7f08041c;

  /**
   * ico_tx1 (0x7f08041d) is followed by ico_tx10 (0x7f08041e), then ico_tx2 to ico_tx9 up to
   * 0x7f080426. The 10 suffix lands second because only the first differing character counts.
   * Stepping from ico_tx1 by a numeric offset reaches ico_tx10 at +1, not +9.
   */
  public static final int ico_tx1 = 0x7f08041d;

  public static final int ico_tx10 = 0x7f08041e;

  public static final int ico_tx2 = 0x7f08041f;

  public static final int ico_tx3 = 0x7f080420;

  public static final int ico_tx4 = 0x7f080421;

  public static final int ico_tx5 = 0x7f080422;

  public static final int ico_tx6 = 0x7f080423;

  public static final int ico_tx7 = 0x7f080424;

  public static final int ico_tx8 = 0x7f080425;

  public static final int ico_tx9 = 0x7f080426;

  public static final int ico_video_play = 0x7f080427;

  public static final int ico_vip = 0x7f080428;

  public static final int ico_wd_dis = 0x7f080429;

  public static final int ico_wd_light = 0x7f08042a;

  public static final int ico_wd_nor = 0x7f08042b;

  public static final int ico_wyzyy = 0x7f08042c;

  public static final int ico_xjwjj = 0x7f08042d;

  public static final int ico_ydwjk = 0x7f08042e;

  public static final int ico_ypbs = 0x7f08042f;

  public static final int ico_ypcj = 0x7f080430;

  public static final int ico_ypfg = 0x7f080431;

  public static final int ico_yphb = 0x7f080432;

  public static final int ico_yphh = 0x7f080433;

  public static final int ico_ypys = 0x7f080434;

  public static final int ico_yy_dis = 0x7f080435;

  public static final int ico_yy_light = 0x7f080436;

  public static final int ico_yy_nor = 0x7f080437;

  public static final int ico_yyfy = 0x7f080438;

  public static final int ico_zanting = 0x7f080439;

  public static final int ico_zanting_press = 0x7f08043a;

  /**
   * Last of the 100 ico_ constants, which fill positions 888 to 987. The next field, icon_, starts
   * at 0x7f08043c.
   */
  public static final int ico_zt = 0x7f08043b;

  /**
   * A field named icon_ with nothing after the underscore is a legal identifier and simply the
   * shortest icon_ name, so it opens the run at 0x7f08043c, decimal 2131231804. It follows ico_zt
   * because at the fourth character 'n' ranks above '_'. The icon_ run covers 193 positions, 988
   * to 1180.
   */
  public static final int icon_ = 0x7f08043c;

  public static final int icon_48_alsdk = 0x7f08043d;

  public static final int icon_48_txsdk = 0x7f08043e;

  public static final int icon_add = 0x7f08043f;

  public static final int icon_addmusic_white = 0x7f080440;

  public static final int icon_adjust = 0x7f080441;

  public static final int icon_adjust_b = 0x7f080442;

  public static final int icon_audio_back = 0x7f080443;

  public static final int icon_audio_back_b = 0x7f080444;

  public static final int icon_audio_bsbd = 0x7f080445;

  public static final int icon_audio_change_voice = 0x7f080446;

  public static final int icon_audio_compress = 0x7f080447;

  public static final int icon_audio_contact = 0x7f080448;

  public static final int icon_audio_crate = 0x7f080449;

  public static final int icon_audio_crop = 0x7f08044a;

  public static final int icon_audio_drdc = 0x7f08044b;

  public static final int icon_audio_export_format_close = 0x7f08044c;

  public static final int icon_audio_extra = 0x7f08044d;

  public static final int icon_audio_format = 0x7f08044e;

  public static final int icon_audio_mix = 0x7f08044f;

  public static final int icon_audio_mixing_add = 0x7f080450;

  public static final int icon_audio_mixing_item_delete_black = 0x7f080451;

  public static final int icon_audio_mixing_item_play_black = 0x7f080452;

  public static final int icon_audio_player_pause_small_blue = 0x7f080453;

  public static final int icon_audio_player_play_small_blue = 0x7f080454;

  public static final int icon_audio_separate = 0x7f080455;

  public static final int icon_audio_split = 0x7f080456;

  public static final int icon_audition = 0x7f080457;

  /**
   * icon_back, icon_back02 and icon_back_b take 0x7f080458 to 0x7f08045a in that order. The bare
   * stem comes first, then the '0' form before the '_' form, since digits rank below the
   * underscore.
   */
  public static final int icon_back = 0x7f080458;

  public static final int icon_back02 = 0x7f080459;

  public static final int icon_back_b = 0x7f08045a;

  public static final int icon_bangzhu = 0x7f08045b;

  public static final int icon_bg_top_pay = 0x7f08045c;

  public static final int icon_btn_home_pay = 0x7f08045d;

  public static final int icon_bzzx = 0x7f08045e;

  public static final int icon_ccqx_st = 0x7f08045f;

  public static final int icon_checkbox_checked = 0x7f080460;

  public static final int icon_checkbox_normal = 0x7f080461;

  public static final int icon_crop = 0x7f080462;

  public static final int icon_cut_add = 0x7f080463;

  public static final int icon_cut_reduce = 0x7f080464;

  public static final int icon_default_image = 0x7f080465;

  public static final int icon_delete = 0x7f080466;

  public static final int icon_determine = 0x7f080467;

  public static final int icon_dian = 0x7f080468;

  public static final int icon_dian1 = 0x7f080469;

  public static final int icon_discs = 0x7f08046a;

  public static final int icon_document_start_to_buy = 0x7f08046b;

  public static final int icon_dubbing_add = 0x7f08046c;

  public static final int icon_edit = 0x7f08046d;

  public static final int icon_edit_disable = 0x7f08046e;

  public static final int icon_failed_warn = 0x7f08046f;

  public static final int icon_file = 0x7f080470;

  public static final int icon_file_back = 0x7f080471;

  public static final int icon_fodler = 0x7f080472;

  public static final int icon_gb = 0x7f080473;

  public static final int icon_gb_pay = 0x7f080474;

  public static final int icon_gotop = 0x7f080475;

  public static final int icon_help = 0x7f080476;

  public static final int icon_help_w = 0x7f080477;

  public static final int icon_home_pay_alizf = 0x7f080478;

  public static final int icon_home_pay_tips = 0x7f080479;

  public static final int icon_home_pay_wxzf = 0x7f08047a;

  public static final int icon_home_start_to_buy = 0x7f08047b;

  public static final int icon_home_vip_tips = 0x7f08047c;

  public static final int icon_home_vip_tips_renew_10 = 0x7f08047d;

  public static final int icon_home_vip_tips_renew_20 = 0x7f08047e;

  public static final int icon_homograph = 0x7f08047f;

  public static final int icon_insert_space = 0x7f080480;

  public static final int icon_insert_voice = 0x7f080481;

  public static final int icon_jian = 0x7f080482;

  public static final int icon_keep_check_normal = 0x7f080483;

  public static final int icon_keep_check_select = 0x7f080484;

  public static final int icon_keep_close = 0x7f080485;

  public static final int icon_keep_wxzf_normal = 0x7f080486;

  public static final int icon_keep_wxzf_select = 0x7f080487;

  public static final int icon_keep_zfbzf_normal = 0x7f080488;

  public static final int icon_keep_zfbzf_select = 0x7f080489;

  public static final int icon_kuang = 0x7f08048a;

  public static final int icon_large_small = 0x7f08048b;

  public static final int icon_list_directory = 0x7f08048c;

  public static final int icon_media_list_paly = 0x7f08048d;

  public static final int icon_media_list_video = 0x7f08048e;

  public static final int icon_mkfqx_st = 0x7f08048f;

  public static final int icon_more_crop = 0x7f080490;

  public static final int icon_more_file_right = 0x7f080491;

  public static final int icon_next = 0x7f080492;

  public static final int icon_paixu = 0x7f080493;

  public static final int icon_paixu_w = 0x7f080494;

  public static final int icon_pause = 0x7f080495;

  public static final int icon_picking_file_sort = 0x7f080496;

  public static final int icon_picking_flie_sort = 0x7f080497;

  public static final int icon_play = 0x7f080498;

  public static final int icon_play_white = 0x7f080499;

  public static final int icon_pulldown = 0x7f08049a;

  public static final int icon_qizhi = 0x7f08049b;

  public static final int icon_record_more_bg = 0x7f08049c;

  public static final int icon_record_save_tips = 0x7f08049d;

  public static final int icon_right_arrow_black = 0x7f08049e;

  /**
   * Opens 55 icon_sdk_ constants, from 0x7f08049f through icon_sdk_vip at 0x7f0804d5. They form a
   * contiguous block inside the icon_ run, so a name's position relative to
   * icon_sdk_accompaniment_extraction is its value minus 0x7f08049f, from 0 to 54.
   */
  public static final int icon_sdk_accompaniment_extraction = 0x7f08049f;

  public static final int icon_sdk_audio_changer = 0x7f0804a0;

  public static final int icon_sdk_audio_chorus_effect = 0x7f0804a1;

  public static final int icon_sdk_audio_compression = 0x7f0804a2;

  public static final int icon_sdk_audio_cover = 0x7f0804a3;

  public static final int icon_sdk_audio_drop_noise = 0x7f0804a4;

  public static final int icon_sdk_audio_eche_effect = 0x7f0804a5;

  public static final int icon_sdk_audio_equalizer = 0x7f0804a6;

  public static final int icon_sdk_audio_format_conversion = 0x7f0804a7;

  public static final int icon_sdk_audio_human_extract = 0x7f0804a8;

  public static final int icon_sdk_audio_info = 0x7f0804a9;

  public static final int icon_sdk_audio_merge = 0x7f0804aa;

  public static final int icon_sdk_audio_mixing = 0x7f0804ab;

  public static final int icon_sdk_audio_null = 0x7f0804ac;

  public static final int icon_sdk_audio_playback = 0x7f0804ad;

  public static final int icon_sdk_audio_stereo_encircle = 0x7f0804ae;

  public static final int icon_sdk_audio_track_convert = 0x7f0804af;

  public static final int icon_sdk_audio_video_bond = 0x7f0804b0;

  public static final int icon_sdk_copy = 0x7f0804b1;

  public static final int icon_sdk_crop = 0x7f0804b2;

  public static final int icon_sdk_delete = 0x7f0804b3;

  public static final int icon_sdk_fade_in_and_fade_out = 0x7f0804b4;

  public static final int icon_sdk_file_crop = 0x7f0804b5;

  public static final int icon_sdk_files = 0x7f0804b6;

  public static final int icon_sdk_go_back = 0x7f0804b7;

  public static final int icon_sdk_image_add = 0x7f0804b8;

  public static final int icon_sdk_image_adds = 0x7f0804b9;

  public static final int icon_sdk_list_null = 0x7f0804ba;

  public static final int icon_sdk_merge_del = 0x7f0804bb;

  public static final int icon_sdk_merge_pause = 0x7f0804bc;

  public static final int icon_sdk_merge_play = 0x7f0804bd;

  public static final int icon_sdk_more = 0x7f0804be;

  public static final int icon_sdk_normal = 0x7f0804bf;

  public static final int icon_sdk_pause = 0x7f0804c0;

  public static final int icon_sdk_pitch_shift = 0x7f0804c1;

  public static final int icon_sdk_playing = 0x7f0804c2;

  public static final int icon_sdk_pop_copy = 0x7f0804c3;

  public static final int icon_sdk_pop_delete = 0x7f0804c4;

  public static final int icon_sdk_pop_rename = 0x7f0804c5;

  public static final int icon_sdk_pop_shape = 0x7f0804c6;

  public static final int icon_sdk_rename = 0x7f0804c7;

  public static final int icon_sdk_select = 0x7f0804c8;

  public static final int icon_sdk_shape = 0x7f0804c9;

  public static final int icon_sdk_share_audio = 0x7f0804ca;

  public static final int icon_sdk_share_pdf = 0x7f0804cb;

  public static final int icon_sdk_share_subtitle = 0x7f0804cc;

  public static final int icon_sdk_share_txt = 0x7f0804cd;

  public static final int icon_sdk_share_video = 0x7f0804ce;

  public static final int icon_sdk_share_word = 0x7f0804cf;

  public static final int icon_sdk_sort = 0x7f0804d0;

  public static final int icon_sdk_stereo_exchange = 0x7f0804d1;

  public static final int icon_sdk_stereo_separation = 0x7f0804d2;

  public static final int icon_sdk_stereo_synthesis = 0x7f0804d3;

  public static final int icon_sdk_video_extraction_audio = 0x7f0804d4;

  /**
   * Closes the icon_sdk_ block. icon_search follows at 0x7f0804d6 because, after 'icon_s', the
   * letter 'd' ranks below 'e'.
   */
  public static final int icon_sdk_vip = 0x7f0804d5;

  public static final int icon_search = 0x7f0804d6;

  public static final int icon_search_clear = 0x7f0804d7;

  public static final int icon_search_grey = 0x7f0804d8;

  public static final int icon_search_tools_null = 0x7f0804d9;

  public static final int icon_search_w = 0x7f0804da;

  public static final int icon_select = 0x7f0804db;

  public static final int icon_sort = 0x7f0804dc;

  public static final int icon_sort_b = 0x7f0804dd;

  public static final int icon_sousuo = 0x7f0804de;

  public static final int icon_stop_white = 0x7f0804df;

  public static final int icon_stop_white_mix = 0x7f0804e0;

  public static final int icon_switch = 0x7f0804e1;

  public static final int icon_tab_item_crop = 0x7f0804e2;

  public static final int icon_tab_item_directory = 0x7f0804e3;

  public static final int icon_tab_item_file = 0x7f0804e4;

  public static final int icon_tab_item_media = 0x7f0804e5;

  public static final int icon_tab_item_record_audio = 0x7f0804e6;

  public static final int icon_tab_item_video = 0x7f0804e7;

  public static final int icon_text_clear = 0x7f0804e8;

  public static final int icon_tools_more = 0x7f0804e9;

  public static final int icon_transformation = 0x7f0804ea;

  public static final int icon_try_listen = 0x7f0804eb;

  public static final int icon_tutorial = 0x7f0804ec;

  public static final int icon_video_empty = 0x7f0804ed;

  public static final int icon_video_scan = 0x7f0804ee;

  public static final int icon_vipzffs_home_pay = 0x7f0804ef;

  public static final int icon_vipzffs_home_pay_non = 0x7f0804f0;

  public static final int icon_vipzffs_pay = 0x7f0804f1;

  public static final int icon_vipzffs_pay_non = 0x7f0804f2;

  public static final int icon_wxzf = 0x7f0804f3;

  public static final int icon_x_red = 0x7f0804f4;

  public static final int icon_xjqx_st = 0x7f0804f5;

  public static final int icon_xl = 0x7f0804f6;

  public static final int icon_xryh_st = 0x7f0804f7;

  public static final int icon_xuanfu = 0x7f0804f8;

  public static final int icon_yxz = 0x7f0804f9;

  public static final int icon_zfbzf = 0x7f0804fa;

  public static final int icon_zfbzf_nomal = 0x7f0804fb;

  /**
   * Ends the icon_ run at position 1180. icons_music_t_checkmark_r and icons_tune come next, at
   * 0x7f0804fd and 0x7f0804fe, because at the fifth character 's' ranks above '_'.
   */
  public static final int icon_zx = 0x7f0804fc;

  public static final int icons_music_t_checkmark_r = 0x7f0804fd;

  public static final int icons_tune = 0x7f0804fe;

  public static final int img_crop_auto = 0x7f0804ff;

  public static final int img_crop_auto_gery = 0x7f080500;

  public static final int img_crop_recognition = 0x7f080501;

  public static final int img_crop_recognition_gery = 0x7f080502;

  public static final int img_crop_select_all = 0x7f080503;

  public static final int img_crop_select_all_gery = 0x7f080504;

  public static final int img_crop_turn_left = 0x7f080505;

  public static final int img_crop_turn_left_gery = 0x7f080506;

  public static final int img_crop_turn_right = 0x7f080507;

  public static final int img_crop_turn_right_gery = 0x7f080508;

  public static final int img_mix_blue = 0x7f080509;

  public static final int img_mix_red = 0x7f08050a;

  public static final int img_mix_yellow = 0x7f08050b;

  public static final int img_vip_right_forever = 0x7f08050c;

  public static final int import_file_sort = 0x7f08050d;

  public static final int indeterminate_drawable = 0x7f08050e;

  public static final int indicator_tab_layout = 0x7f08050f;

  public static final int info_input_column = 0x7f080510;

  public static final int isb_indicator_rounded_corners = 0x7f080511;

  public static final int isb_indicator_square_corners = 0x7f080512;

  public static final int item_video_shape = 0x7f080513;

  public static final int iton_audio = 0x7f080514;

  /**
   * Eighteen iv_ constants run from 0x7f080515 to 0x7f080526. The six iv_speed_ names inside them
   * go 0_5, 0_7_5, 1, 1_2_5, 1_5, 2, following the same character rule as the ic_x_ names earlier.
   */
  public static final int iv_audio_sound_blue = 0x7f080515;

  public static final int iv_audio_sound_white = 0x7f080516;

  public static final int iv_share_audio = 0x7f080517;

  public static final int iv_share_link = 0x7f080518;

  public static final int iv_share_pdf = 0x7f080519;

  public static final int iv_share_private_link = 0x7f08051a;

  public static final int iv_share_srt = 0x7f08051b;

  public static final int iv_share_txt = 0x7f08051c;

  public static final int iv_share_video = 0x7f08051d;

  public static final int iv_share_word = 0x7f08051e;

  public static final int iv_speaker_header = 0x7f08051f;

  public static final int iv_speed_0_5 = 0x7f080520;

  public static final int iv_speed_0_7_5 = 0x7f080521;

  public static final int iv_speed_1 = 0x7f080522;

  public static final int iv_speed_1_2_5 = 0x7f080523;

  public static final int iv_speed_1_5 = 0x7f080524;

  public static final int iv_speed_2 = 0x7f080525;

  public static final int iv_translate_empty = 0x7f080526;

  public static final int keep_renew_check = 0x7f080527;

  public static final int keep_renew_checkbox = 0x7f080528;

  public static final int keep_renew_close_btn = 0x7f080529;

  public static final int keep_renew_uncheck = 0x7f08052a;

  public static final int label_free = 0x7f08052b;

  public static final int layer_seek_bar_progress = 0x7f08052c;

  public static final int layer_vsd_seek_bar_progress = 0x7f08052d;

  public static final int layout_new_bg = 0x7f08052e;

  public static final int loading_scan_img = 0x7f08052f;

  public static final int loading_waiting_progress = 0x7f080530;

  public static final int loading_waiting_progress_img = 0x7f080531;

  /**
   * Five ma_ic_bv selectors, bv1 to bv5, take 0x7f080532 to 0x7f080536. A parallel st_ic_bv set
   * further down has only four, bv1 to bv4. Code that pairs the two sets by index cannot count on
   * a fifth st_ic_bv value.
   */
  public static final int ma_ic_bv1_selector = 0x7f080532;

  public static final int ma_ic_bv2_selector = 0x7f080533;

  public static final int ma_ic_bv3_selector = 0x7f080534;

  public static final int ma_ic_bv4_selector = 0x7f080535;

  public static final int ma_ic_bv5_selector = 0x7f080536;

  /**
   * Ten material_ constants follow, 0x7f080537 to 0x7f080540. The ma_ic_ names come before them
   * because, at the third character, '_' ranks below 't'.
   */
  public static final int material_cursor_drawable = 0x7f080537;

  public static final int material_ic_calendar_black_24dp = 0x7f080538;

  public static final int material_ic_clear_black_24dp = 0x7f080539;

  public static final int material_ic_edit_black_24dp = 0x7f08053a;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08053b;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08053c;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08053d;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08053e;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08053f;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080540;

  /**
   * menu_01_01 to menu_05_02 hold ten values, 0x7f080541 to 0x7f08054a, two for each leading
   * number. So menu_0a_0b sits at 0x7f080541 + 2(a − 1) + (b − 1). For a = 3 and b = 2 that gives
   * 0x7f080546, which is menu_03_02.
   */
  public static final int menu_01_01 = 0x7f080541;

  public static final int menu_01_02 = 0x7f080542;

  public static final int menu_02_01 = 0x7f080543;

  public static final int menu_02_02 = 0x7f080544;

  public static final int menu_03_01 = 0x7f080545;

  public static final int menu_03_02 = 0x7f080546;

  public static final int menu_04_01 = 0x7f080547;

  public static final int menu_04_02 = 0x7f080548;

  public static final int menu_05_01 = 0x7f080549;

  public static final int menu_05_02 = 0x7f08054a;

  public static final int mine_edit_add = 0x7f08054b;

  public static final int mine_edit_caijian = 0x7f08054c;

  public static final int mine_edit_mix = 0x7f08054d;

  public static final int mine_edit_zhuanhuan = 0x7f08054e;

  /**
   * Four mixing_ names, 0x7f08054f to 0x7f080552, are ordered blue, bare circular, grey, yellow
   * because 'b' < 'c' < 'g' < 'y' at the first character after the shared prefix.
   */
  public static final int mixing_blue_circular = 0x7f08054f;

  public static final int mixing_circular = 0x7f080550;

  public static final int mixing_grey_circular = 0x7f080551;

  public static final int mixing_yellow_circular = 0x7f080552;

  public static final int module_bar_thumb = 0x7f080553;

  public static final int module_pause_key = 0x7f080554;

  public static final int module_play_key = 0x7f080555;

  public static final int module_switch_no = 0x7f080556;

  public static final int module_switch_thumb = 0x7f080557;

  public static final int module_switch_track = 0x7f080558;

  public static final int module_switch_yes = 0x7f080559;

  public static final int more_n = 0x7f08055a;

  /**
   * Ten mtrl_ constants, at positions 1275 to 1284, run from 0x7f08055b to 0x7f080564. They follow
   * more_n because at the second character 't' ranks above 'o'.
   */
  public static final int mtrl_dialog_background = 0x7f08055b;

  public static final int mtrl_dropdown_arrow = 0x7f08055c;

  public static final int mtrl_ic_arrow_drop_down = 0x7f08055d;

  public static final int mtrl_ic_arrow_drop_up = 0x7f08055e;

  public static final int mtrl_ic_cancel = 0x7f08055f;

  public static final int mtrl_ic_error = 0x7f080560;

  public static final int mtrl_navigation_bar_item_background = 0x7f080561;

  public static final int mtrl_popupmenu_background = 0x7f080562;

  public static final int mtrl_popupmenu_background_dark = 0x7f080563;

  public static final int mtrl_tabs_default_indicator = 0x7f080564;

  /**
   * Seven music_library_ constants take 0x7f080565 to 0x7f08056b. music_library_checkbox comes
   * before its _n and _p forms by the prefix rule, and _n before _p because 'n' ranks below 'p'.
   */
  public static final int music_library_checkbox = 0x7f080565;

  public static final int music_library_checkbox_n = 0x7f080566;

  public static final int music_library_checkbox_p = 0x7f080567;

  public static final int music_library_deleteall = 0x7f080568;

  public static final int music_library_scan_bg = 0x7f080569;

  public static final int music_library_selectall_n = 0x7f08056a;

  public static final int music_library_selectall_p = 0x7f08056b;

  public static final int navigation_empty_icon = 0x7f08056c;

  public static final int no_banner = 0x7f08056d;

  /**
   * Eleven notification_ constants, 0x7f08056e to 0x7f080578, are followed by
   * notify_panel_notification_icon_bg at 0x7f080579. 'notifi' and 'notify' split at 'i' against
   * 'y'.
   */
  public static final int notification_action_background = 0x7f08056e;

  public static final int notification_bg = 0x7f08056f;

  public static final int notification_bg_low = 0x7f080570;

  public static final int notification_bg_low_normal = 0x7f080571;

  public static final int notification_bg_low_pressed = 0x7f080572;

  public static final int notification_bg_normal = 0x7f080573;

  public static final int notification_bg_normal_pressed = 0x7f080574;

  public static final int notification_icon_background = 0x7f080575;

  public static final int notification_template_icon_bg = 0x7f080576;

  public static final int notification_template_icon_low_bg = 0x7f080577;

  public static final int notification_tile_bg = 0x7f080578;

  public static final int notify_panel_notification_icon_bg = 0x7f080579;

  public static final int num_title_bg = 0x7f08057a;

  public static final int page_back_semicircle = 0x7f08057b;

  /**
   * Twelve pay_ constants run from 0x7f08057c to pay_image_comment2 at 0x7f080587.
   * pay_image_comment comes before comment1 and comment2 by the prefix rule.
   */
  public static final int pay_bg_count_down = 0x7f08057c;

  public static final int pay_bg_count_down_item = 0x7f08057d;

  public static final int pay_bg_count_down_item_white = 0x7f08057e;

  public static final int pay_bg_head = 0x7f08057f;

  public static final int pay_bg_head_st = 0x7f080580;

  public static final int pay_bg_vip_quanyi = 0x7f080581;

  public static final int pay_btn_pay = 0x7f080582;

  public static final int pay_dilaog_bg_count_down = 0x7f080583;

  public static final int pay_icon_chose = 0x7f080584;

  public static final int pay_image_comment = 0x7f080585;

  public static final int pay_image_comment1 = 0x7f080586;

  public static final int pay_image_comment2 = 0x7f080587;

  /**
   * Six permissionx_ constants, 0x7f080588 to 0x7f08058d, sit between the pay_ names and the pic_
   * names, because 'a' < 'e' at the second character and 'e' < 'i' against pic.
   */
  public static final int permissionx_default_dialog_bg = 0x7f080588;

  public static final int permissionx_ic_alert = 0x7f080589;

  public static final int permissionx_ic_install = 0x7f08058a;

  public static final int permissionx_ic_location = 0x7f08058b;

  public static final int permissionx_ic_setting = 0x7f08058c;

  public static final int permissionx_ic_storage = 0x7f08058d;

  /**
   * Seventeen pic_ constants run from here to pic_zwwj at 0x7f08059e. The difference 0x59e − 0x58e
   * = 16 confirms the count once both ends are included.
   */
  public static final int pic_bf = 0x7f08058e;

  public static final int pic_drjcy = 0x7f08058f;

  public static final int pic_dryp = 0x7f080590;

  public static final int pic_fvip = 0x7f080591;

  public static final int pic_ljly = 0x7f080592;

  public static final int pic_lyj_st = 0x7f080593;

  public static final int pic_lytc_st = 0x7f080594;

  public static final int pic_nvip = 0x7f080595;

  public static final int pic_nvip_renew = 0x7f080596;

  public static final int pic_spzwz_st = 0x7f080597;

  public static final int pic_tpzwz_st = 0x7f080598;

  public static final int pic_tx = 0x7f080599;

  public static final int pic_wltc = 0x7f08059a;

  public static final int pic_zsvip = 0x7f08059b;

  public static final int pic_zt = 0x7f08059c;

  public static final int pic_zwjl = 0x7f08059d;

  public static final int pic_zwwj = 0x7f08059e;

  public static final int picking_file_search_bg = 0x7f08059f;

  public static final int pla_ic_banner_indicator_selected = 0x7f0805a0;

  public static final int pla_ic_banner_indicator_un_selete = 0x7f0805a1;

  public static final int progress_dialog_bg = 0x7f0805a2;

  public static final int progressbar = 0x7f0805a3;

  public static final int progressbar_dialog = 0x7f0805a4;

  public static final int public_menu_cancel = 0x7f0805a5;

  public static final int public_menu_cancel_n = 0x7f0805a6;

  public static final int public_menu_cancel_p = 0x7f0805a7;

  public static final int radio_button_bg = 0x7f0805a8;

  public static final int recognize_loading = 0x7f0805a9;

  public static final int record_bg_item = 0x7f0805aa;

  public static final int record_btn_defalth = 0x7f0805ab;

  public static final int record_btn_import_file = 0x7f0805ac;

  public static final int record_btn_pause = 0x7f0805ad;

  public static final int record_btn_start = 0x7f0805ae;

  public static final int recorder_btn_check = 0x7f0805af;

  public static final int rectification_icon_xiangji = 0x7f0805b0;

  public static final int rectification_icon_youj = 0x7f0805b1;

  public static final int recyclerview_thumb_scroll_bar_vertical = 0x7f0805b2;

  public static final int rename_circular = 0x7f0805b3;

  public static final int rename_file_search_bg = 0x7f0805b4;

  public static final int rg_checked_bg = 0x7f0805b5;

  public static final int rg_checked_not_bg = 0x7f0805b6;

  public static final int right_arrow = 0x7f0805b7;

  public static final int right_arrow_ex = 0x7f0805b8;

  public static final int ringtone_background = 0x7f0805b9;

  public static final int ripple_big_button = 0x7f0805ba;

  public static final int ripple_list_item = 0x7f0805bb;

  public static final int rv_speed_dot = 0x7f0805bc;

  public static final int scaning_alert_dialog_bg = 0x7f0805bd;

  public static final int scaning_media_dialog_text_color = 0x7f0805be;

  public static final int scene_select_prompt = 0x7f0805bf;

  public static final int scope_cropleft = 0x7f0805c0;

  public static final int scope_cropright = 0x7f0805c1;

  public static final int search_no_result = 0x7f0805c2;

  public static final int seek_bar_progress = 0x7f0805c3;

  public static final int seekbar_progress_drawable = 0x7f0805c4;

  public static final int seekbar_progress_drawable_w = 0x7f0805c5;

  public static final int seekbar_thumb = 0x7f0805c6;

  public static final int seekbar_thumb_w = 0x7f0805c7;

  public static final int select_camera_popwin_textcolor = 0x7f0805c8;

  public static final int selected_item_bg = 0x7f0805c9;

  /**
   * Twelve selector_ constants, 0x7f0805ca to 0x7f0805d5. selector_audio_mixing_btn_export_mode
   * comes before its mode1 form by the prefix rule, at 0x7f0805cb and 0x7f0805cc.
   */
  public static final int selector_audio_clip_check_box = 0x7f0805ca;

  public static final int selector_audio_mixing_btn_export_mode = 0x7f0805cb;

  public static final int selector_audio_mixing_btn_export_mode1 = 0x7f0805cc;

  public static final int selector_audio_mixing_btn_play = 0x7f0805cd;

  public static final int selector_audio_player_play_state = 0x7f0805ce;

  public static final int selector_bmsd_add_time = 0x7f0805cf;

  public static final int selector_bmsd_sub_time = 0x7f0805d0;

  public static final int selector_item = 0x7f0805d1;

  public static final int selector_item_py = 0x7f0805d2;

  public static final int selector_media_list_check_box = 0x7f0805d3;

  public static final int selector_picking_file_btn_next = 0x7f0805d4;

  public static final int selector_vsd_seek_bar = 0x7f0805d5;

  public static final int setting_checkbox = 0x7f0805d6;

  /**
   * Nine shape_ constants take 0x7f0805d7 to 0x7f0805df. The bare shape_bg_blue comes before
   * shape_bg_blue_rectangle and shape_bg_blue_rectangle2, each longer name extending the one
   * before it.
   */
  public static final int shape_bg_blue = 0x7f0805d7;

  public static final int shape_bg_blue_rectangle = 0x7f0805d8;

  public static final int shape_bg_blue_rectangle2 = 0x7f0805d9;

  public static final int shape_bg_gray = 0x7f0805da;

  public static final int shape_bg_gray_rectangle = 0x7f0805db;

  public static final int shape_dialog_bg = 0x7f0805dc;

  public static final int shape_home_indicator_normal = 0x7f0805dd;

  public static final int shape_home_indicator_select = 0x7f0805de;

  public static final int shape_rect_blue20 = 0x7f0805df;

  public static final int share = 0x7f0805e0;

  public static final int share_bg = 0x7f0805e1;

  public static final int share_btn_play = 0x7f0805e2;

  public static final int share_qq = 0x7f0805e3;

  public static final int share_video_download = 0x7f0805e4;

  public static final int share_weixin = 0x7f0805e5;

  public static final int sign_more = 0x7f0805e6;

  /**
   * st_ic_bv1 to st_ic_bv4 take 0x7f0805e7 to 0x7f0805ea, positions 1415 to 1418. This is one
   * fewer value than the ma_ic_bv set above.
   */
  public static final int st_ic_bv1_selector = 0x7f0805e7;

  public static final int st_ic_bv2_selector = 0x7f0805e8;

  public static final int st_ic_bv3_selector = 0x7f0805e9;

  public static final int st_ic_bv4_selector = 0x7f0805ea;

  /**
   * Seven state_tips_box_ constants, 0x7f0805eb to 0x7f0805f1. state_tips_box_line comes before
   * line1 by the prefix rule, and both come before stroke and tips.
   */
  public static final int state_tips_box_back = 0x7f0805eb;

  public static final int state_tips_box_bar = 0x7f0805ec;

  public static final int state_tips_box_icon = 0x7f0805ed;

  public static final int state_tips_box_line = 0x7f0805ee;

  public static final int state_tips_box_line1 = 0x7f0805ef;

  public static final int state_tips_box_stroke = 0x7f0805f0;

  public static final int state_tips_box_tips = 0x7f0805f1;

  /**
   * Ten switch_ constants, 0x7f0805f2 to 0x7f0805fb: six switch_custom_ names, then four
   * switch_ios_ names, because 'c' ranks below 'i'.
   */
  public static final int switch_custom_thumb_off = 0x7f0805f2;

  public static final int switch_custom_thumb_on = 0x7f0805f3;

  public static final int switch_custom_thumb_selector = 0x7f0805f4;

  public static final int switch_custom_track_off = 0x7f0805f5;

  public static final int switch_custom_track_on = 0x7f0805f6;

  public static final int switch_custom_track_selector = 0x7f0805f7;

  public static final int switch_ios_thumb = 0x7f0805f8;

  public static final int switch_ios_track = 0x7f0805f9;

  public static final int switch_ios_track_off = 0x7f0805fa;

  public static final int switch_ios_track_on = 0x7f0805fb;

  public static final int test_circular = 0x7f0805fc;

  public static final int test_custom_background = 0x7f0805fd;

  public static final int text_material = 0x7f0805fe;

  public static final int text_num_ratio_bg = 0x7f0805ff;

  public static final int three_icon_cds = 0x7f080600;

  public static final int time_choice_line = 0x7f080601;

  public static final int time_shape = 0x7f080602;

  public static final int tma_ic_tab_indicator = 0x7f080603;

  public static final int to_convert_close = 0x7f080604;

  public static final int to_run_arrow = 0x7f080605;

  public static final int toast_bg = 0x7f080606;

  public static final int tone_sandhi_circular = 0x7f080607;

  public static final int tony_select_view_back_gray_record = 0x7f080608;

  public static final int tony_shape_rect_white = 0x7f080609;

  public static final int tooltip_frame_dark = 0x7f08060a;

  public static final int tooltip_frame_light = 0x7f08060b;

  /**
   * tutorial_img_11 to _13 and _21 to _23 fill six consecutive values, 0x7f08060c to 0x7f080611.
   * There are no names from _14 to _20, so _21 directly follows _13 and the value gap between them
   * is one.
   */
  public static final int tutorial_img_11 = 0x7f08060c;

  public static final int tutorial_img_12 = 0x7f08060d;

  public static final int tutorial_img_13 = 0x7f08060e;

  public static final int tutorial_img_21 = 0x7f08060f;

  public static final int tutorial_img_22 = 0x7f080610;

  public static final int tutorial_img_23 = 0x7f080611;

  /**
   * Opens 30 v120_ constants at positions 1458 to 1487, from 0x7f080612 to 0x7f08062f (decimal
   * 2131232274 to 2131232303). Their names have a digit right after 'v', and digits rank below
   * letters, so the v120_, v140_, v170_ and v180_ groups all come before verify and video_bg.
   */
  public static final int v120_arrow_right = 0x7f080612;

  public static final int v120_bg_tools_head = 0x7f080613;

  public static final int v120_btn_record = 0x7f080614;

  public static final int v120_icon_about = 0x7f080615;

  public static final int v120_icon_bg_user_head = 0x7f080616;

  public static final int v120_icon_cloud = 0x7f080617;

  public static final int v120_icon_contact_us = 0x7f080618;

  public static final int v120_icon_crate_new = 0x7f080619;

  public static final int v120_icon_default_login_header = 0x7f08061a;

  public static final int v120_icon_default_user_header = 0x7f08061b;

  public static final int v120_icon_empty = 0x7f08061c;

  public static final int v120_icon_fadeback = 0x7f08061d;

  public static final int v120_icon_real_time_setting = 0x7f08061e;

  public static final int v120_icon_select = 0x7f08061f;

  public static final int v120_icon_setting = 0x7f080620;

  public static final int v120_icon_sort = 0x7f080621;

  public static final int v120_pay_close = 0x7f080622;

  public static final int v120_pay_icon_wx = 0x7f080623;

  public static final int v120_pay_icon_zfb = 0x7f080624;

  /**
   * v120_user_1 to _8 take eight consecutive values, 0x7f080625 to 0x7f08062c. v120_user_bg_tq
   * follows them because 'b' ranks above every digit.
   */
  public static final int v120_user_1 = 0x7f080625;

  public static final int v120_user_2 = 0x7f080626;

  public static final int v120_user_3 = 0x7f080627;

  public static final int v120_user_4 = 0x7f080628;

  public static final int v120_user_5 = 0x7f080629;

  public static final int v120_user_6 = 0x7f08062a;

  public static final int v120_user_7 = 0x7f08062b;

  public static final int v120_user_8 = 0x7f08062c;

  public static final int v120_user_bg_tq = 0x7f08062d;

  public static final int v120_user_open_vip = 0x7f08062e;

  public static final int v120_user_vip = 0x7f08062f;

  /**
   * The v140_, v170_ and v180_ names take seven values, 0x7f080630 to 0x7f080636, ordered by the
   * digit that follows 'v1'.
   */
  public static final int v140_bg_text_action = 0x7f080630;

  public static final int v140_icon_check = 0x7f080631;

  public static final int v170_icon_add_talk = 0x7f080632;

  public static final int v170_icon_dubbing_edit = 0x7f080633;

  public static final int v180_icon_2voice = 0x7f080634;

  public static final int v180_icon_copy = 0x7f080635;

  public static final int v180_icon_share = 0x7f080636;

  /**
   * verify, at 0x7f080637, follows v180_icon_share because at the second character 'e' ranks above
   * '1'.
   */
  public static final int verify = 0x7f080637;

  public static final int video_bg = 0x7f080638;

  public static final int video_bg_1 = 0x7f080639;

  public static final int viewr_box_back = 0x7f08063a;

  public static final int vip_renew_btn = 0x7f08063b;

  public static final int vip_renew_counter_bg = 0x7f08063c;

  public static final int welcome_bg = 0x7f08063d;

  public static final int welcome_bottom = 0x7f08063e;

  public static final int welcome_left = 0x7f08063f;

  public static final int welcome_right = 0x7f080640;

  public static final int white_file_search_bg = 0x7f080641;

  public static final int white_radius = 0x7f080642;

  /**
   * Opens 24 yu_ constants at positions 1507 to 1530, running to the last field's 0x7f08065a. They
   * sort after white_radius because 'y' ranks above 'w'.
   */
  public static final int yu_aishaniyayu = 0x7f080643;

  public static final int yu_baojialiyayu = 0x7f080644;

  public static final int yu_china = 0x7f080645;

  public static final int yu_danmaiyu = 0x7f080646;

  public static final int yu_deyu = 0x7f080647;

  public static final int yu_englishyu = 0x7f080648;

  public static final int yu_eyu = 0x7f080649;

  public static final int yu_fayu = 0x7f08064a;

  public static final int yu_fenglanyu = 0x7f08064b;

  public static final int yu_hanyu = 0x7f08064c;

  public static final int yu_helanyu = 0x7f08064d;

  public static final int yu_jiekeyu = 0x7f08064e;

  public static final int yu_luomaniyayu = 0x7f08064f;

  public static final int yu_polanyu = 0x7f080650;

  public static final int yu_putaoyayu = 0x7f080651;

  public static final int yu_ridianyu = 0x7f080652;

  public static final int yu_riyu = 0x7f080653;

  public static final int yu_sinuowenniyayu = 0x7f080654;

  public static final int yu_taiyu = 0x7f080655;

  public static final int yu_xibanyayu = 0x7f080656;

  public static final int yu_xilayu = 0x7f080657;

  public static final int yu_xiongyaliyu = 0x7f080658;

  public static final int yu_yidaliyu = 0x7f080659;

  /**
   * Last constant: position 1530, value 0x7f08065a, decimal 2131232346. With the first at
   * 2131230816 the span is 1530, giving 1531 fields. A new name that sorts after this one would
   * take 0x7f08065b without moving any existing value. A name that sorts anywhere earlier moves
   * every later field up by one.
   */
  public static final int yu_yuenanyu = 0x7f08065a;

  /**
   * Private and empty, so no code outside the class can create an instance; nothing needs one,
   * since every field is static. It does not stop the fields being read through reflection, where
   * getField(name).getInt(null) returns the same int as a direct read.
   */
  private R$drawable() {}
}

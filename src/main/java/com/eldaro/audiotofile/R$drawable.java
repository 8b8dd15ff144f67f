/*
 * Holds the integer ids of drawable resources, one public static final int per drawable, so code
 * can name a drawable by a constant when it calls the platform's resource lookup. The class has no
 * state and no behavior beyond these constants, and no order of calls applies. Each value follows
 * the Android resource id layout: the top byte is the package, the next byte is the resource type
 * and the low sixteen bits are the entry index, so every field here begins with 0x7f08.
 */
package com.eldaro.audiotofile;

/**
 * Declared final with only static members, so it works purely as a namespace of ids. Each field is
 * a compile-time constant, so javac copies its value into every class that reads it, and a changed
 * value takes effect in those classes only after they are recompiled.
 */
public final class R$drawable {
  /**
   * Worked example of the layout: 0x7f080060 splits into package 0x7f, type 0x08 and entry 0x0060,
   * which is entry 96 of this type; the next field, 0x7f080061, is entry 97.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080060;

  public static final int abc_action_bar_item_background_material = 0x7f080061;

  public static final int abc_btn_borderless_material = 0x7f080062;

  public static final int abc_btn_check_material = 0x7f080063;

  public static final int abc_btn_check_material_anim = 0x7f080064;

  /**
   * Within this run each id is one more than the one before it, but that spacing does not hold
   * across the class, so code should name the constant it wants rather than compute an id by
   * adding an offset to another field.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080065;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080066;

  public static final int abc_btn_colored_material = 0x7f080067;

  public static final int abc_btn_default_mtrl_shape = 0x7f080068;

  public static final int abc_btn_radio_material = 0x7f080069;

  public static final int abc_btn_radio_material_anim = 0x7f08006a;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08006b;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08006c;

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

  /**
   * Reading one of these fields loads nothing. It yields only the number, and the drawable behind
   * it is resolved when code hands the id to a resource lookup.
   */
  public static final int abc_item_background_holo_dark = 0x7f080082;

  public static final int abc_item_background_holo_light = 0x7f080083;

  public static final int abc_list_divider_material = 0x7f080084;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080085;

  public static final int abc_list_focused_holo = 0x7f080086;

  public static final int abc_list_longpressed_holo = 0x7f080087;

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
   * The abc_ block ends here at entry 0x00ae, and the next field jumps to 0x00c3, so ids in this
   * class are sorted but not consecutive.
   */
  public static final int abc_vector_test = 0x7f0800ae;

  public static final int avd_hide_password = 0x7f0800c3;

  public static final int avd_show_password = 0x7f0800c4;

  /**
   * Fields keep ascending id order throughout the class, and that order matches the alphabetical
   * order of their names, with an underscore sorting before a letter, as in
   * abc_text_cursor_material ahead of abc_textfield_activated_mtrl_alpha.
   */
  public static final int bg_progress_dialog_c_cancel_btn = 0x7f08016d;

  /**
   * The four btn_checkbox_ fields take consecutive ids from 0x7f0801c4 to 0x7f0801c7, ordered by
   * name: checked, checked_to_unchecked, unchecked, unchecked_to_checked.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0801c4;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0801c5;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0801c6;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0801c7;

  public static final int btn_radio_off_mtrl = 0x7f0801d1;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0801d2;

  public static final int btn_radio_on_mtrl = 0x7f0801d3;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0801d4;

  /**
   * corner_radius at 0x7f0801e7 sorts before design_fab_background at 0x7f0801ed by name, and its
   * id is lower to match.
   */
  public static final int corner_radius = 0x7f0801e7;

  /**
   * The design_ fields form one block of five consecutive ids, 0x7f0801ed through 0x7f0801f1.
   */
  public static final int design_fab_background = 0x7f0801ed;

  public static final int design_ic_visibility = 0x7f0801ee;

  public static final int design_ic_visibility_off = 0x7f0801ef;

  public static final int design_password_eye = 0x7f0801f0;

  public static final int design_snackbar_background = 0x7f0801f1;

  public static final int ic_clock_black_24dp = 0x7f08028b;

  public static final int ic_keyboard_black_24dp = 0x7f0802ff;

  /**
   * The launcher background and foreground entries are adjacent, 0x7f080308 and 0x7f080309,
   * because their names differ only in the final word and sort next to each other.
   */
  public static final int ic_launcher_background = 0x7f080308;

  public static final int ic_launcher_foreground = 0x7f080309;

  public static final int ic_mtrl_checked_circle = 0x7f08031c;

  public static final int ic_mtrl_chip_checked_black = 0x7f08031d;

  public static final int ic_mtrl_chip_checked_circle = 0x7f08031e;

  public static final int ic_mtrl_chip_close_circle = 0x7f08031f;

  /**
   * The material_ fields run as a block of ten consecutive ids, 0x7f080537 through 0x7f080540. The
   * keyboard arrow entries sort by direction word: left, next, previous, right.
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
   * The mtrl_ block starts at 0x7f08055b. Although mtrl_ic_arrow_drop_down shares a prefix with
   * the ic_mtrl_ fields, it falls here because ordering goes by the whole name, where m sorts
   * after i.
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

  public static final int navigation_empty_icon = 0x7f08056c;

  /**
   * The notification_ entries run from 0x7f08056e to 0x7f080578. notify_panel_notification_icon_bg
   * follows directly at 0x7f080579, because notifi sorts before notify.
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

  /**
   * The permissionx_ fields are six consecutive ids, 0x7f080588 through 0x7f08058d, ordered by
   * name from default_dialog_bg to ic_storage.
   */
  public static final int permissionx_default_dialog_bg = 0x7f080588;

  public static final int permissionx_ic_alert = 0x7f080589;

  public static final int permissionx_ic_install = 0x7f08058a;

  public static final int permissionx_ic_location = 0x7f08058b;

  public static final int permissionx_ic_setting = 0x7f08058c;

  public static final int permissionx_ic_storage = 0x7f08058d;

  /**
   * shape_dialog_bg at 0x7f0805dc and test_custom_background at 0x7f0805fd keep the same pairing
   * of name order with id order as the rest of the class.
   */
  public static final int shape_dialog_bg = 0x7f0805dc;

  public static final int test_custom_background = 0x7f0805fd;

  public static final int tooltip_frame_dark = 0x7f08060a;

  public static final int tooltip_frame_light = 0x7f08060b;

  /**
   * This field holds the largest id in the class, 0x7f080641, whose entry part 0x0641 is 1601 of
   * this type.
   */
  public static final int white_file_search_bg = 0x7f080641;

  /**
   * The private constructor stops code outside the class from creating an instance. Every member
   * is static, so callers read the ids straight from the class.
   */
  private R$drawable() {
  }
}

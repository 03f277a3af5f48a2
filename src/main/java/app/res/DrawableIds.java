/*
 * Holds int identifiers for drawables as public static final fields, one per name, with values
 * strictly ascending in declaration order from 2131165215 to 2131165480. Some fields get their
 * value in the declaration and the rest in the static initializer at the end. The language treats
 * the two kinds differently: only a constant initializer makes a compile-time constant, which
 * other classes copy into their own bytecode. There are no methods and no mutable state, so the
 * only ordering rule is that the blank fields are set once, when the class is initialized.
 */
package app.res;

/**
 * The class is final, so it cannot be subclassed, and it declares only static fields.
 */
public final class DrawableIds {
    /**
     * This field is declared blank, so it is not a compile-time constant. Code that reads it
     * fetches the value at run time, which triggers class initialization, and its value 2131165215
     * comes from the static block.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    /**
     * A constant initializer makes this a compile-time constant, so code that uses it keeps the
     * literal 2131165216 and sees no new value until that code is recompiled.
     */
    public static final int abc_action_bar_item_background_material = 2131165216;
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    /**
     * The _000 and _015 pair take the consecutive values 2131165220 and 2131165221, directly after
     * abc_btn_check_material_anim at 2131165219.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165220;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165221;
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165226;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165227;
    /**
     * The switch pair, 2131165228 and 2131165229, continues the run one step past the radio pair
     * at 2131165226 and 2131165227.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165228;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165229;
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = 2131165233;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_ab_back_material;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165237;
    public static final int abc_ic_clear_material = 2131165238;
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = 2131165240;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = 2131165243;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_material = 2131165247;
    public static final int abc_ic_star_black_16dp = 2131165248;
    public static final int abc_ic_star_black_36dp = 2131165249;
    public static final int abc_ic_star_black_48dp = 2131165250;
    public static final int abc_ic_star_half_black_16dp = 2131165251;
    public static final int abc_ic_star_half_black_36dp = 2131165252;
    public static final int abc_ic_star_half_black_48dp = 2131165253;
    public static final int abc_ic_voice_search_api_material = 2131165254;
    public static final int abc_item_background_holo_dark = 2131165255;
    public static final int abc_item_background_holo_light = 2131165256;
    public static final int abc_list_divider_material = 2131165257;
    /**
     * This is the only blank field in the list group. Its value 2131165258 sits between
     * abc_list_divider_material at 2131165257 and abc_list_focused_holo at 2131165259, which keeps
     * the order ascending.
     */
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = 2131165259;
    public static final int abc_list_longpressed_holo = 2131165260;
    public static final int abc_list_pressed_holo_dark = 2131165261;
    public static final int abc_list_pressed_holo_light = 2131165262;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165263;
    public static final int abc_list_selector_background_transition_holo_light = 2131165264;
    public static final int abc_list_selector_disabled_holo_dark = 2131165265;
    public static final int abc_list_selector_disabled_holo_light = 2131165266;
    public static final int abc_list_selector_holo_dark = 2131165267;
    public static final int abc_list_selector_holo_light = 2131165268;
    /**
     * The two _mult fields are blank and take 2131165269 and 2131165270, directly after
     * abc_list_selector_holo_light at 2131165268.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165274;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165275;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165276;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165277;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165278;
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    /**
     * This lone inline value, 2131165287, lies between abc_tab_indicator_material at 2131165286
     * and abc_text_cursor_material at 2131165288, both of which are assigned in the static block.
     */
    public static final int abc_tab_indicator_mtrl_alpha = 2131165287;
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl_dark;
    public static final int abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark;
    public static final int abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    /**
     * This field ends the unbroken run of steps of one that began at 2131165215 on the first
     * field. The next field jumps to 2131165309, so no value here can be computed from a neighbour
     * by an offset.
     */
    public static final int abc_vector_test = 2131165300;
    /**
     * The checkbox values run from 2131165309 to 2131165312. The radio group after them starts at
     * 2131165315, skipping 2131165313 and 2131165314.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165309;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165310;
    public static final int btn_checkbox_unchecked_mtrl = 2131165311;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165312;
    public static final int btn_radio_off_mtrl = 2131165315;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165316;
    public static final int btn_radio_on_mtrl = 2131165317;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165318;
    /**
     * The notification values run in steps of one from 2131165432 to 2131165443, after a jump of
     * 114 from btn_radio_on_to_off_mtrl_animation at 2131165318.
     */
    public static final int notification_action_background = 2131165432;
    public static final int notification_bg = 2131165433;
    public static final int notification_bg_low = 2131165434;
    public static final int notification_bg_low_normal = 2131165435;
    public static final int notification_bg_low_pressed = 2131165436;
    public static final int notification_bg_normal = 2131165437;
    public static final int notification_bg_normal_pressed = 2131165438;
    public static final int notification_icon_background = 2131165439;
    public static final int notification_template_icon_bg = 2131165440;
    public static final int notification_template_icon_low_bg = 2131165441;
    public static final int notification_tile_bg = 2131165442;
    public static final int notify_panel_notification_icon_bg = 2131165443;
    /**
     * The tooltip pair, 2131165479 and 2131165480, holds the two largest values in the class.
     */
    public static final int tooltip_frame_dark = 2131165479;
    public static final int tooltip_frame_light = 2131165480;

    static {
        // Each blank final field above must be assigned exactly once in this block, or the class
        // does not compile. The assignments run in textual order when the class is first
        // initialized, so code outside the class only sees these fields after they have been set.
        abc_ab_share_pack_mtrl_alpha = 2131165215;
        abc_btn_borderless_material = 2131165217;
        abc_btn_check_material = 2131165218;
        abc_btn_check_material_anim = 2131165219;
        abc_btn_colored_material = 2131165222;
        abc_btn_default_mtrl_shape = 2131165223;
        abc_btn_radio_material = 2131165224;
        abc_btn_radio_material_anim = 2131165225;
        abc_cab_background_internal_bg = 2131165230;
        abc_cab_background_top_material = 2131165231;
        abc_cab_background_top_mtrl_alpha = 2131165232;
        abc_dialog_material_background = 2131165234;
        abc_edit_text_material = 2131165235;
        abc_ic_ab_back_material = 2131165236;
        abc_ic_commit_search_api_mtrl_alpha = 2131165239;
        abc_ic_menu_copy_mtrl_am_alpha = 2131165241;
        abc_ic_menu_cut_mtrl_alpha = 2131165242;
        abc_ic_menu_paste_mtrl_am_alpha = 2131165244;
        abc_ic_menu_selectall_mtrl_alpha = 2131165245;
        abc_ic_menu_share_mtrl_alpha = 2131165246;
        abc_list_divider_mtrl_alpha = 2131165258;
        abc_menu_hardkey_panel_mtrl_mult = 2131165269;
        abc_popup_background_mtrl_mult = 2131165270;
        abc_ratingbar_indicator_material = 2131165271;
        abc_ratingbar_material = 2131165272;
        abc_ratingbar_small_material = 2131165273;
        abc_seekbar_thumb_material = 2131165279;
        abc_seekbar_tick_mark_material = 2131165280;
        abc_seekbar_track_material = 2131165281;
        abc_spinner_mtrl_am_alpha = 2131165282;
        abc_spinner_textfield_background_material = 2131165283;
        abc_switch_thumb_material = 2131165284;
        abc_switch_track_mtrl_alpha = 2131165285;
        abc_tab_indicator_material = 2131165286;
        abc_text_cursor_material = 2131165288;
        abc_text_select_handle_left_mtrl_dark = 2131165289;
        abc_text_select_handle_left_mtrl_light = 2131165290;
        abc_text_select_handle_middle_mtrl_dark = 2131165291;
        abc_text_select_handle_middle_mtrl_light = 2131165292;
        abc_text_select_handle_right_mtrl_dark = 2131165293;
        abc_text_select_handle_right_mtrl_light = 2131165294;
        abc_textfield_activated_mtrl_alpha = 2131165295;
        abc_textfield_default_mtrl_alpha = 2131165296;
        abc_textfield_search_activated_mtrl_alpha = 2131165297;
        abc_textfield_search_default_mtrl_alpha = 2131165298;
        // The last assignment, 2131165299, is one below abc_vector_test at 2131165300, which is
        // the end of the contiguous run.
        abc_textfield_search_material = 2131165299;
    }
}

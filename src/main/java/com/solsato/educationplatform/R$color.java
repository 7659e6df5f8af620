/*
 * Holds a flat table of 624 named int constants, each laid out as an Android resource identifier,
 * so other code can refer to an entry by name instead of by number. Every value has 0x7f in its
 * top byte and 0x06 in the next byte. The low 16 bits count up from 0 by one per entry, in the
 * order the names sort by character code. There are no methods and no mutable state: callers only
 * read the static fields. Because each field is a compile-time constant, its value is copied into
 * any class that uses it.
 */
package com.solsato.educationplatform;

/**
 * The class is final and its only constructor is private, so it can neither be subclassed nor
 * instantiated from outside; it serves purely as a holder for static fields. Each field is static,
 * final and set from an int literal, which makes it a constant variable under Java rules. That
 * means it may be used as a switch case label, and it is inlined where it is referenced, so
 * another class sees a changed value only after that class is recompiled.
 */
public final class R$color {
    /**
     * Decoding one value: 0x7f060000 splits into top byte 0x7f, type byte 0x06 and entry 0x0000,
     * so this is entry 0, the first in the table. It comes first because names are ordered by
     * character code. The uppercase 'M' (0x4D) that starts this name sorts below the lowercase
     * letters (0x61 and up) that start all the other names.
     */
    public static final int MediaController_Bottom_bg = 0x7f060000;
    /**
     * The names beginning "abc_" form one unbroken run of 25 entries, from 0x01 to 0x19, because a
     * shared prefix keeps names next to each other in sorted order. Inside the run, the rest of
     * each name decides the order: "background" comes before "btn", which comes before "color" and
     * "decor".
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060001;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060002;
    public static final int abc_btn_colored_borderless_text_material = 0x7f060003;
    public static final int abc_btn_colored_text_material = 0x7f060004;
    public static final int abc_color_highlight_material = 0x7f060005;
    public static final int abc_decor_view_status_guard = 0x7f060006;
    public static final int abc_decor_view_status_guard_light = 0x7f060007;
    public static final int abc_hint_foreground_material_dark = 0x7f060008;
    public static final int abc_hint_foreground_material_light = 0x7f060009;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f06000a;
    public static final int abc_primary_text_disable_only_material_light = 0x7f06000b;
    public static final int abc_primary_text_material_dark = 0x7f06000c;
    public static final int abc_primary_text_material_light = 0x7f06000d;
    public static final int abc_search_url_text = 0x7f06000e;
    public static final int abc_search_url_text_normal = 0x7f06000f;
    public static final int abc_search_url_text_pressed = 0x7f060010;
    public static final int abc_search_url_text_selected = 0x7f060011;
    public static final int abc_secondary_text_material_dark = 0x7f060012;
    public static final int abc_secondary_text_material_light = 0x7f060013;
    public static final int abc_tint_btn_checkable = 0x7f060014;
    public static final int abc_tint_default = 0x7f060015;
    public static final int abc_tint_edittext = 0x7f060016;
    public static final int abc_tint_seek_thumb = 0x7f060017;
    public static final int abc_tint_spinner = 0x7f060018;
    public static final int abc_tint_switch_track = 0x7f060019;
    /**
     * Sorting continues past the "abc_" run with "accent", "account" and "activate". These are
     * ordered at the third or fourth character: "acce" before "acco", since 'e' (0x65) is below
     * 'o' (0x6F), and "acc" before "act", since 'c' is below 't'.
     */
    public static final int accent_material_dark = 0x7f06001a;
    public static final int accent_material_light = 0x7f06001b;
    public static final int account_find_certificate_item = 0x7f06001c;
    public static final int activate_account_change_num_bg = 0x7f06001d;
    public static final int activate_account_num_bg = 0x7f06001e;
    public static final int activeButtonColors09 = 0x7f06001f;
    public static final int already_full_tip_color = 0x7f060020;
    /**
     * An entry's low 16 bits equal the number of names that sort before it. Exactly 33 names
     * precede this one, so it gets 0x21 (33) and the full value 0x7f060021.
     * "already_full_tip_color" falls just before it because 'l' (0x6C) is below 'n' (0x6E) at the
     * second character.
     */
    public static final int androidx_core_ripple_material_light = 0x7f060021;
    public static final int androidx_core_secondary_text_default_material_light = 0x7f060022;
    public static final int answer_comment_color = 0x7f060023;
    public static final int back_edit_color = 0x7f060024;
    public static final int background_dark = 0x7f060025;
    public static final int background_floating_material_dark = 0x7f060026;
    public static final int background_floating_material_light = 0x7f060027;
    public static final int background_material_dark = 0x7f060028;
    public static final int background_material_light = 0x7f060029;
    public static final int background_tab_pressed = 0x7f06002a;
    public static final int bill_course_order_color = 0x7f06002b;
    public static final int bill_history_color = 0x7f06002c;
    public static final int bill_history_date_color = 0x7f06002d;
    public static final int bill_history_title_color = 0x7f06002e;
    public static final int bill_title_color = 0x7f06002f;
    /**
     * Worked example: 0x30 is 48, so 48 names sort ahead of this one. Because each value here
     * tracks its name's sorted position, a table with one more name sorting earlier would give
     * different numbers to every name after it. An int saved outside the program therefore
     * identifies an entry only against this exact list of names.
     */
    public static final int black = 0x7f060030;
    public static final int bottom_blue_bg = 0x7f060031;
    public static final int bright_foreground_disabled_material_dark = 0x7f060032;
    public static final int bright_foreground_disabled_material_light = 0x7f060033;
    public static final int bright_foreground_inverse_material_dark = 0x7f060034;
    public static final int bright_foreground_inverse_material_light = 0x7f060035;
    public static final int bright_foreground_material_dark = 0x7f060036;
    public static final int bright_foreground_material_light = 0x7f060037;
    public static final int btn_bg_reget_color = 0x7f060038;
    public static final int button_material_dark = 0x7f060039;
    public static final int button_material_light = 0x7f06003a;
    /**
     * This begins a long run of names made of "c" followed by digits and letters, starting at 0x3b
     * (59). They are compared one character at a time by code, so digits (0x30 to 0x39) come
     * first, then uppercase letters (0x41 to 0x5A), then lowercase letters (0x61 to 0x7A). That is
     * why the run is not in the order a reader might expect from the visible characters.
     */
    public static final int c00000000 = 0x7f06003b;
    public static final int c004990 = 0x7f06003c;
    public static final int c005bac = 0x7f06003d;
    public static final int c005db8 = 0x7f06003e;
    public static final int c0075ff = 0x7f06003f;
    /**
     * This field and the next differ only in the case of one letter. Java identifiers are case
     * sensitive, so both exist side by side with separate values, 0x40 (64) here and 0x41 (65)
     * next. The uppercase form sorts first because 'F' (0x46) is below 'f' (0x66). Code that
     * compares ids with == sees the two as different.
     */
    public static final int c0083F8 = 0x7f060040;
    public static final int c0083f8 = 0x7f060041;
    public static final int c00a2ff = 0x7f060042;
    public static final int c00b8ff = 0x7f060043;
    public static final int c03 = 0x7f060044;
    public static final int c08 = 0x7f060045;
    public static final int c13 = 0x7f060046;
    public static final int c19 = 0x7f060047;
    public static final int c1c488b = 0x7f060048;
    public static final int c1e5ab7 = 0x7f060049;
    public static final int c21 = 0x7f06004a;
    public static final int c24 = 0x7f06004b;
    public static final int c2554f4 = 0x7f06004c;
    public static final int c275BA6 = 0x7f06004d;
    public static final int c2b68ff = 0x7f06004e;
    public static final int c2c68ff = 0x7f06004f;
    public static final int c2c71e4 = 0x7f060050;
    public static final int c3 = 0x7f060051;
    public static final int c39 = 0x7f060052;
    /**
     * This name follows "c39" because, at the third character, the digit '9' (0x39) is below the
     * letter 'a' (0x61). Comparison stops at the first character that differs, so the lengths of
     * the two names play no part in their order.
     */
    public static final int c3ac8ac = 0x7f060053;
    public static final int c3ba0fd = 0x7f060054;
    public static final int c40 = 0x7f060055;
    public static final int c43 = 0x7f060056;
    public static final int c43c649 = 0x7f060057;
    public static final int c47 = 0x7f060058;
    public static final int c4a = 0x7f060059;
    public static final int c4b = 0x7f06005a;
    public static final int c5 = 0x7f06005b;
    public static final int c566676 = 0x7f06005c;
    public static final int c5c = 0x7f06005d;
    public static final int c5e = 0x7f06005e;
    public static final int c6 = 0x7f06005f;
    public static final int c63 = 0x7f060060;
    public static final int c65bdff = 0x7f060061;
    public static final int c6c6b77 = 0x7f060062;
    public static final int c79 = 0x7f060063;
    public static final int c7a = 0x7f060064;
    public static final int c7d = 0x7f060065;
    public static final int c7f = 0x7f060066;
    public static final int c8355c0 = 0x7f060067;
    public static final int c85 = 0x7f060068;
    public static final int c89 = 0x7f060069;
    public static final int c8BC0F4 = 0x7f06006a;
    public static final int c9 = 0x7f06006b;
    public static final int c919fad = 0x7f06006c;
    public static final int c949BA2 = 0x7f06006d;
    public static final int c98a6b9 = 0x7f06006e;
    public static final int c99a3ac = 0x7f06006f;
    public static final int c9c = 0x7f060070;
    public static final int c9f = 0x7f060071;
    /**
     * This opens the group of names whose second character is uppercase, at 0x72 (114). The group
     * sits after all the "c"-plus-digit names and before the "c"-plus-lowercase names, because
     * uppercase codes fall between digits and lowercase. It ends with cFFE3E8 at 0x77 (119).
     */
    public static final int cD5000000 = 0x7f060072;
    public static final int cD7D6D5 = 0x7f060073;
    public static final int cD8F4E9 = 0x7f060074;
    public static final int cEBF0F7 = 0x7f060075;
    public static final int cFF6C00 = 0x7f060076;
    public static final int cFFE3E8 = 0x7f060077;
    public static final int ca = 0x7f060078;
    public static final int ca0a0a6 = 0x7f060079;
    public static final int ca1 = 0x7f06007a;
    public static final int card_star_bg = 0x7f06007b;
    /**
     * The "cardview_" names come after "card_star_bg" (0x7b, 123) because, after the shared
     * "card", the underscore (0x5F) is below 'v' (0x76). The four "cardview_" entries then take
     * 0x7c through 0x7f in the order "dark", "light", "shadow_end", "shadow_start".
     */
    public static final int cardview_dark_background = 0x7f06007c;
    public static final int cardview_light_background = 0x7f06007d;
    public static final int cardview_shadow_end_color = 0x7f06007e;
    public static final int cardview_shadow_start_color = 0x7f06007f;
    public static final int cb6 = 0x7f060080;
    public static final int cbecfe2 = 0x7f060081;
    public static final int cbfc7d3 = 0x7f060082;
    public static final int cc1c9d2 = 0x7f060083;
    public static final int cc5d4dd = 0x7f060084;
    public static final int cc6 = 0x7f060085;
    public static final int cc8001a = 0x7f060086;
    public static final int cd1def3 = 0x7f060087;
    public static final int cd1e9ff = 0x7f060088;
    public static final int cd3deef = 0x7f060089;
    public static final int cd8 = 0x7f06008a;
    public static final int ce0eeff = 0x7f06008b;
    public static final int ce1e9f7 = 0x7f06008c;
    public static final int ce4 = 0x7f06008d;
    public static final int ce6 = 0x7f06008e;
    public static final int ce8533f = 0x7f06008f;
    public static final int ce99834 = 0x7f060090;
    public static final int ce9f4ff = 0x7f060091;
    public static final int ceb = 0x7f060092;
    public static final int ceb9854 = 0x7f060093;
    public static final int ceba146 = 0x7f060094;
    public static final int cebf0f8 = 0x7f060095;
    /**
     * This descriptive name lands inside the run of short "c" names at 0x96 (150). It follows
     * "cebf0f8" because 'r' is above 'b' at the third character, and it precedes the "cf" names
     * because 'e' is below 'f'. Descriptive and digit-style names are mixed purely by spelling, so
     * a name's number comes from its place in this mixed order, not from a separate group.
     */
    public static final int certificate_module_bg = 0x7f060096;
    public static final int cf = 0x7f060097;
    public static final int cf0f4f7 = 0x7f060098;
    public static final int cf2 = 0x7f060099;
    public static final int cf2f5f7 = 0x7f06009a;
    public static final int cf2f5f9 = 0x7f06009b;
    public static final int cf2f8ff = 0x7f06009c;
    public static final int cf38033 = 0x7f06009d;
    public static final int cf3f7f9 = 0x7f06009e;
    public static final int cf4 = 0x7f06009f;
    public static final int cf55454 = 0x7f0600a0;
    public static final int cf5f7fa = 0x7f0600a1;
    public static final int cf6 = 0x7f0600a2;
    public static final int cf8 = 0x7f0600a3;
    public static final int cf8c262 = 0x7f0600a4;
    public static final int cf8fbff = 0x7f0600a5;
    public static final int cfc6b19 = 0x7f0600a6;
    public static final int cff272d = 0x7f0600a7;
    public static final int cff6000 = 0x7f0600a8;
    public static final int cff676a = 0x7f0600a9;
    public static final int cff7108 = 0x7f0600aa;
    public static final int cff8383 = 0x7f0600ab;
    public static final int cff8f8f = 0x7f0600ac;
    public static final int cff9f25 = 0x7f0600ad;
    public static final int cffeadf = 0x7f0600ae;
    public static final int cfff2dd = 0x7f0600af;
    public static final int checkbox_themeable_attribute_color = 0x7f0600b0;
    public static final int choose_item_time_bg = 0x7f0600b1;
    public static final int choose_underline_color = 0x7f0600b2;
    /**
     * "colorAccent" (0xb3, 179), "colorPrimary" and "colorPrimaryDark" come before "color_primary"
     * (0xb6, 182). After the shared "color", 'A' (0x41) and 'P' (0x50) are below '_' (0x5F). Names
     * that differ only in spelling style, such as colorPrimary and color_primary, are separate
     * fields with separate values.
     */
    public static final int colorAccent = 0x7f0600b3;
    public static final int colorPrimary = 0x7f0600b4;
    public static final int colorPrimaryDark = 0x7f0600b5;
    public static final int color_primary = 0x7f0600b6;
    public static final int color_primary_dark = 0x7f0600b7;
    /**
     * "commen_prolem_answer_color" sorts before "comment_report_line_color" because, after the
     * shared "commen", the underscore (0x5F) is below 't' (0x74). The names are used as they
     * stand; a field is reached only by its exact identifier.
     */
    public static final int commen_prolem_answer_color = 0x7f0600b8;
    public static final int commen_prolem_line_color = 0x7f0600b9;
    public static final int comment_report_line_color = 0x7f0600ba;
    public static final int comment_report_title_color = 0x7f0600bb;
    public static final int course_answer_child_bg = 0x7f0600bc;
    public static final int course_bg = 0x7f0600bd;
    public static final int course_big_txt = 0x7f0600be;
    public static final int course_center_blue_line = 0x7f0600bf;
    public static final int course_center_orange_line = 0x7f0600c0;
    public static final int course_center_purple_line = 0x7f0600c1;
    public static final int course_detail_tab_selected = 0x7f0600c2;
    public static final int course_detail_tab_unselected = 0x7f0600c3;
    public static final int credit_sign_color = 0x7f0600c4;
    public static final int credit_sign_date_color = 0x7f0600c5;
    public static final int credit_sign_day_color = 0x7f0600c6;
    public static final int credit_sign_finish_day_color = 0x7f0600c7;
    public static final int credit_task_tv_color = 0x7f0600c8;
    public static final int credit_tip_color = 0x7f0600c9;
    public static final int declare_list_divider_color = 0x7f0600ca;
    /**
     * The "design_" names form one run of 38 entries, from 0xcb (203) to 0xf0 (240). The
     * "design_dark_default_" names precede the "design_default_" names because 'a' is below 'e' at
     * the second letter after the prefix. Inside each half, the suffixes "on_background" through
     * "surface" are in the same alphabetical order.
     */
    public static final int design_bottom_navigation_shadow_color = 0x7f0600cb;
    public static final int design_box_stroke_color = 0x7f0600cc;
    public static final int design_dark_default_color_background = 0x7f0600cd;
    public static final int design_dark_default_color_error = 0x7f0600ce;
    public static final int design_dark_default_color_on_background = 0x7f0600cf;
    public static final int design_dark_default_color_on_error = 0x7f0600d0;
    public static final int design_dark_default_color_on_primary = 0x7f0600d1;
    public static final int design_dark_default_color_on_secondary = 0x7f0600d2;
    public static final int design_dark_default_color_on_surface = 0x7f0600d3;
    public static final int design_dark_default_color_primary = 0x7f0600d4;
    public static final int design_dark_default_color_primary_dark = 0x7f0600d5;
    public static final int design_dark_default_color_primary_variant = 0x7f0600d6;
    public static final int design_dark_default_color_secondary = 0x7f0600d7;
    public static final int design_dark_default_color_secondary_variant = 0x7f0600d8;
    public static final int design_dark_default_color_surface = 0x7f0600d9;
    public static final int design_default_color_background = 0x7f0600da;
    public static final int design_default_color_error = 0x7f0600db;
    public static final int design_default_color_on_background = 0x7f0600dc;
    public static final int design_default_color_on_error = 0x7f0600dd;
    public static final int design_default_color_on_primary = 0x7f0600de;
    public static final int design_default_color_on_secondary = 0x7f0600df;
    public static final int design_default_color_on_surface = 0x7f0600e0;
    public static final int design_default_color_primary = 0x7f0600e1;
    public static final int design_default_color_primary_dark = 0x7f0600e2;
    public static final int design_default_color_primary_variant = 0x7f0600e3;
    public static final int design_default_color_secondary = 0x7f0600e4;
    public static final int design_default_color_secondary_variant = 0x7f0600e5;
    public static final int design_default_color_surface = 0x7f0600e6;
    public static final int design_error = 0x7f0600e7;
    public static final int design_fab_shadow_end_color = 0x7f0600e8;
    public static final int design_fab_shadow_mid_color = 0x7f0600e9;
    public static final int design_fab_shadow_start_color = 0x7f0600ea;
    public static final int design_fab_stroke_end_inner_color = 0x7f0600eb;
    public static final int design_fab_stroke_end_outer_color = 0x7f0600ec;
    public static final int design_fab_stroke_top_inner_color = 0x7f0600ed;
    public static final int design_fab_stroke_top_outer_color = 0x7f0600ee;
    public static final int design_icon_tint = 0x7f0600ef;
    public static final int design_snackbar_background_color = 0x7f0600f0;
    public static final int detail_comment_time_color = 0x7f0600f1;
    public static final int detail_count_color = 0x7f0600f2;
    public static final int detail_teaching_type_bg = 0x7f0600f3;
    public static final int detail_try_study_again = 0x7f0600f4;
    /**
     * "details_IndicatorColor_color" (0xf5, 245) comes after "detail_try_study_again" (0xf4). At
     * the seventh character, '_' (0x5F) in the shorter stem is below 's' (0x73). The uppercase
     * letters further along never matter here, because the order is settled earlier.
     */
    public static final int details_IndicatorColor_color = 0x7f0600f5;
    public static final int dialog_title_end = 0x7f0600f6;
    public static final int dialog_title_start = 0x7f0600f7;
    public static final int dialog_txt_color = 0x7f0600f8;
    public static final int dim_foreground_disabled_material_dark = 0x7f0600f9;
    public static final int dim_foreground_disabled_material_light = 0x7f0600fa;
    public static final int dim_foreground_material_dark = 0x7f0600fb;
    public static final int dim_foreground_material_light = 0x7f0600fc;
    public static final int editTextColor = 0x7f0600fd;
    public static final int education_line_color = 0x7f0600fe;
    public static final int error_color_material_dark = 0x7f0600ff;
    public static final int error_color_material_light = 0x7f060100;
    public static final int et_feedback_text_color = 0x7f060101;
    public static final int et_password_back_color = 0x7f060102;
    public static final int et_password_back_hint_color = 0x7f060103;
    /**
     * At 0x104 (260) the entry number has grown past one byte, but the low field is 16 bits wide
     * and holds numbers up to 0xffff (65,535). With 624 entries the table uses only 0x0000 to
     * 0x026f of that field. This name precedes "feedback_selector_txtclr" because '3' (0x33) is
     * below 'e'.
     */
    public static final int f38 = 0x7f060104;
    public static final int feedback_selector_txtclr = 0x7f060105;
    public static final int feedback_txt_normal = 0x7f060106;
    public static final int feedback_txt_select = 0x7f060107;
    /**
     * This entry, 0x108 (264), falls between "feedback_txt_select" and "findpwd_error_color". At
     * the second character, 'f' (0x66) is above 'e' (0x65) and below 'i' (0x69), so it fits after
     * the "feedback" names and before the "findpwd" names.
     */
    public static final int ffb91b = 0x7f060108;
    public static final int findpwd_error_color = 0x7f060109;
    public static final int findpwd_finish_text_color = 0x7f06010a;
    public static final int findpwd_radiobutton_color = 0x7f06010b;
    public static final int findpwd_text_bule_color = 0x7f06010c;
    public static final int findpwd_top_circle_pre = 0x7f06010d;
    public static final int findpwd_top_nor_color = 0x7f06010e;
    public static final int findpwd_top_text_color = 0x7f06010f;
    public static final int foreground_material_dark = 0x7f060110;
    public static final int foreground_material_light = 0x7f060111;
    public static final int good_info_study_color = 0x7f060112;
    public static final int good_price_color = 0x7f060113;
    public static final int goods_price_color = 0x7f060114;
    public static final int gray = 0x7f060115;
    public static final int gray_light = 0x7f060116;
    public static final int guide_btn_color = 0x7f060117;
    public static final int highlighted_text_material_dark = 0x7f060118;
    public static final int highlighted_text_material_light = 0x7f060119;
    public static final int home_bk_blue_bg = 0x7f06011a;
    public static final int home_pop_list_txt = 0x7f06011b;
    public static final int invoice_radiobutton_color_selector = 0x7f06011c;
    public static final int login_account_error = 0x7f06011d;
    public static final int login_account_exception_tip3_color = 0x7f06011e;
    public static final int login_bg = 0x7f06011f;
    public static final int login_default_bg = 0x7f060120;
    public static final int login_name_txt_hint = 0x7f060121;
    public static final int mail_classify_line = 0x7f060122;
    public static final int mail_status_send_finish = 0x7f060123;
    /**
     * The "material_" names run for 34 entries, from 0x124 (292) to 0x145 (325). Numbers inside
     * names are compared as text, not as numbers. So "material_grey_50" comes after
     * "material_grey_300", because '5' is above '3', and before "material_grey_600".
     */
    public static final int material_blue_grey_800 = 0x7f060124;
    public static final int material_blue_grey_900 = 0x7f060125;
    public static final int material_blue_grey_950 = 0x7f060126;
    public static final int material_cursor_color = 0x7f060127;
    public static final int material_deep_teal_200 = 0x7f060128;
    public static final int material_deep_teal_500 = 0x7f060129;
    public static final int material_grey_100 = 0x7f06012a;
    public static final int material_grey_300 = 0x7f06012b;
    public static final int material_grey_50 = 0x7f06012c;
    public static final int material_grey_600 = 0x7f06012d;
    public static final int material_grey_800 = 0x7f06012e;
    public static final int material_grey_850 = 0x7f06012f;
    public static final int material_grey_900 = 0x7f060130;
    public static final int material_on_background_disabled = 0x7f060131;
    public static final int material_on_background_emphasis_high_type = 0x7f060132;
    public static final int material_on_background_emphasis_medium = 0x7f060133;
    public static final int material_on_primary_disabled = 0x7f060134;
    public static final int material_on_primary_emphasis_high_type = 0x7f060135;
    public static final int material_on_primary_emphasis_medium = 0x7f060136;
    public static final int material_on_surface_disabled = 0x7f060137;
    public static final int material_on_surface_emphasis_high_type = 0x7f060138;
    public static final int material_on_surface_emphasis_medium = 0x7f060139;
    public static final int material_on_surface_stroke = 0x7f06013a;
    public static final int material_slider_active_tick_marks_color = 0x7f06013b;
    public static final int material_slider_active_track_color = 0x7f06013c;
    public static final int material_slider_halo_color = 0x7f06013d;
    public static final int material_slider_inactive_tick_marks_color = 0x7f06013e;
    public static final int material_slider_inactive_track_color = 0x7f06013f;
    public static final int material_slider_thumb_color = 0x7f060140;
    public static final int material_timepicker_button_background = 0x7f060141;
    public static final int material_timepicker_button_stroke = 0x7f060142;
    public static final int material_timepicker_clock_text_color = 0x7f060143;
    public static final int material_timepicker_clockface = 0x7f060144;
    public static final int material_timepicker_modebutton_tint = 0x7f060145;
    /**
     * This follows the last "material_" entry because, at the second character, 'e' (0x65) is
     * above 'a' (0x61). The whole "material_" block therefore sits before it even though those
     * names are longer.
     */
    public static final int media_time_seekbar_bg = 0x7f060146;
    public static final int message_dsc_bg = 0x7f060147;
    public static final int message_title_color = 0x7f060148;
    public static final int module_tab_unselected = 0x7f060149;
    /**
     * The "mtrl_" names form the largest run before the final block: 51 entries, from 0x14a (330)
     * to 0x17c (380). Longer names that share a stem come right after the shorter one. For
     * example, "mtrl_btn_text_btn_bg_color_selector" follows "mtrl_btn_stroke_color_selector"
     * because 't' is above 's'.
     */
    public static final int mtrl_btn_bg_color_selector = 0x7f06014a;
    public static final int mtrl_btn_ripple_color = 0x7f06014b;
    public static final int mtrl_btn_stroke_color_selector = 0x7f06014c;
    public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f06014d;
    public static final int mtrl_btn_text_btn_ripple_color = 0x7f06014e;
    public static final int mtrl_btn_text_color_disabled = 0x7f06014f;
    public static final int mtrl_btn_text_color_selector = 0x7f060150;
    public static final int mtrl_btn_transparent_bg_color = 0x7f060151;
    public static final int mtrl_calendar_item_stroke_color = 0x7f060152;
    public static final int mtrl_calendar_selected_range = 0x7f060153;
    public static final int mtrl_card_view_foreground = 0x7f060154;
    public static final int mtrl_card_view_ripple = 0x7f060155;
    public static final int mtrl_chip_background_color = 0x7f060156;
    public static final int mtrl_chip_close_icon_tint = 0x7f060157;
    public static final int mtrl_chip_surface_color = 0x7f060158;
    public static final int mtrl_chip_text_color = 0x7f060159;
    public static final int mtrl_choice_chip_background_color = 0x7f06015a;
    public static final int mtrl_choice_chip_ripple_color = 0x7f06015b;
    public static final int mtrl_choice_chip_text_color = 0x7f06015c;
    public static final int mtrl_error = 0x7f06015d;
    public static final int mtrl_fab_bg_color_selector = 0x7f06015e;
    public static final int mtrl_fab_icon_text_color_selector = 0x7f06015f;
    public static final int mtrl_fab_ripple_color = 0x7f060160;
    public static final int mtrl_filled_background_color = 0x7f060161;
    public static final int mtrl_filled_icon_tint = 0x7f060162;
    public static final int mtrl_filled_stroke_color = 0x7f060163;
    public static final int mtrl_indicator_text_color = 0x7f060164;
    public static final int mtrl_navigation_bar_colored_item_tint = 0x7f060165;
    public static final int mtrl_navigation_bar_colored_ripple_color = 0x7f060166;
    public static final int mtrl_navigation_bar_item_tint = 0x7f060167;
    public static final int mtrl_navigation_bar_ripple_color = 0x7f060168;
    public static final int mtrl_navigation_item_background_color = 0x7f060169;
    public static final int mtrl_navigation_item_icon_tint = 0x7f06016a;
    public static final int mtrl_navigation_item_text_color = 0x7f06016b;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f06016c;
    public static final int mtrl_on_surface_ripple_color = 0x7f06016d;
    public static final int mtrl_outlined_icon_tint = 0x7f06016e;
    public static final int mtrl_outlined_stroke_color = 0x7f06016f;
    public static final int mtrl_popupmenu_overlay_color = 0x7f060170;
    public static final int mtrl_scrim_color = 0x7f060171;
    public static final int mtrl_tabs_colored_ripple_color = 0x7f060172;
    public static final int mtrl_tabs_icon_color_selector = 0x7f060173;
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f060174;
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f060175;
    public static final int mtrl_tabs_ripple_color = 0x7f060176;
    public static final int mtrl_text_btn_text_color_selector = 0x7f060177;
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f060178;
    public static final int mtrl_textinput_disabled_color = 0x7f060179;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f06017a;
    public static final int mtrl_textinput_focused_box_stroke_color = 0x7f06017b;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f06017c;
    public static final int mycer_declare_color = 0x7f06017d;
    public static final int mycer_list_nodate_color = 0x7f06017e;
    public static final int mycer_score_name_color = 0x7f06017f;
    public static final int mycourse_sp_bg = 0x7f060180;
    public static final int mycourse_text_bg = 0x7f060181;
    public static final int navpage = 0x7f060182;
    public static final int net_fail_txt_color = 0x7f060183;
    public static final int net_succeed_txt_color = 0x7f060184;
    public static final int news_tip = 0x7f060185;
    public static final int nick_name_txt_bg = 0x7f060186;
    public static final int notification_action_color_filter = 0x7f060187;
    public static final int notification_icon_bg_color = 0x7f060188;
    public static final int notification_material_background_media_default_color = 0x7f060189;
    public static final int offline_download_delete = 0x7f06018a;
    public static final int offline_download_divider = 0x7f06018b;
    public static final int offline_download_parent_title = 0x7f06018c;
    public static final int one_to_one_bottom_blue_color = 0x7f06018d;
    public static final int one_to_one_list_divider = 0x7f06018e;
    public static final int order_list_blue_line = 0x7f06018f;
    public static final int order_list_btn_color = 0x7f060190;
    public static final int order_list_good_money = 0x7f060191;
    public static final int order_list_jigou_bg = 0x7f060192;
    public static final int order_list_jigou_color = 0x7f060193;
    public static final int order_list_refund_color = 0x7f060194;
    public static final int order_list_xufei_bg = 0x7f060195;
    /**
     * The two "pay_Result_" names share an uppercase 'R' in the middle. They are ordered only by
     * what follows ("fail" before "line"), and the whole pair sits after "order_list_xufei_bg"
     * because 'p' is above 'o'.
     */
    public static final int pay_Result_fail = 0x7f060196;
    public static final int pay_Result_line = 0x7f060197;
    public static final int person_phone_texthint = 0x7f060198;
    public static final int person_phone_txt_color = 0x7f060199;
    public static final int person_public_blue_round_txt_color = 0x7f06019a;
    public static final int person_public_line = 0x7f06019b;
    public static final int person_public_txt_blue_color = 0x7f06019c;
    public static final int person_public_yellow = 0x7f06019d;
    public static final int player_progress_bg = 0x7f06019e;
    public static final int pop_normal = 0x7f06019f;
    public static final int post_dialog_bottom_bg = 0x7f0601a0;
    public static final int post_dialog_line_bg = 0x7f0601a1;
    public static final int primary_dark_material_dark = 0x7f0601a2;
    public static final int primary_dark_material_light = 0x7f0601a3;
    public static final int primary_material_dark = 0x7f0601a4;
    public static final int primary_material_light = 0x7f0601a5;
    public static final int primary_text_default_material_dark = 0x7f0601a6;
    public static final int primary_text_default_material_light = 0x7f0601a7;
    public static final int primary_text_disabled_material_dark = 0x7f0601a8;
    public static final int primary_text_disabled_material_light = 0x7f0601a9;
    public static final int product_detail_continue_title = 0x7f0601aa;
    public static final int product_detail_tab_bg = 0x7f0601ab;
    public static final int product_detail_tab_unselected = 0x7f0601ac;
    public static final int product_item_info_color = 0x7f0601ad;
    public static final int product_item_text_title_color = 0x7f0601ae;
    public static final int product_item_validtime_color = 0x7f0601af;
    public static final int product_list_item_press = 0x7f0601b0;
    public static final int province_line_border = 0x7f0601b1;
    public static final int qici_shouqu_color = 0x7f0601b2;
    public static final int radio_pay_text_selector = 0x7f0601b3;
    public static final int radiobutton_themeable_attribute_color = 0x7f0601b4;
    public static final int rating_bar_text_color = 0x7f0601b5;
    public static final int real_certify_content = 0x7f0601b6;
    public static final int real_certify_des = 0x7f0601b7;
    public static final int real_certify_info = 0x7f0601b8;
    public static final int recommend_free_line = 0x7f0601b9;
    public static final int recommend_jinku_text = 0x7f0601ba;
    public static final int recommend_new_bg = 0x7f0601bb;
    public static final int recommend_new_line = 0x7f0601bc;
    /**
     * Worked value: 0x1bd is 445, so 445 names sort before this short one. The value 0x7f0601bd
     * carries no information about the name beyond that position and the shared 0x7f06 prefix.
     */
    public static final int red = 0x7f0601bd;
    public static final int register_public_line = 0x7f0601be;
    public static final int register_suceess = 0x7f0601bf;
    public static final int register_suceess_help = 0x7f0601c0;
    public static final int ripple_material_dark = 0x7f0601c1;
    public static final int ripple_material_light = 0x7f0601c2;
    public static final int search_clear_txt = 0x7f0601c3;
    public static final int search_type_color_selector = 0x7f0601c4;
    public static final int secondary_text_default_material_dark = 0x7f0601c5;
    public static final int secondary_text_default_material_light = 0x7f0601c6;
    public static final int secondary_text_disabled_material_dark = 0x7f0601c7;
    public static final int secondary_text_disabled_material_light = 0x7f0601c8;
    public static final int section_item_text_color = 0x7f0601c9;
    public static final int selector_choose_type_textcolor = 0x7f0601ca;
    public static final int selector_class_type_textcolor = 0x7f0601cb;
    public static final int selector_comment_text_color = 0x7f0601cc;
    public static final int selector_menu_text = 0x7f0601cd;
    public static final int sendButtonTextColors09 = 0x7f0601ce;
    public static final int series_select_bg = 0x7f0601cf;
    public static final int service_mobile_color = 0x7f0601d0;
    public static final int set_click_bg = 0x7f0601d1;
    public static final int share_bg = 0x7f0601d2;
    public static final int share_tip_bg = 0x7f0601d3;
    public static final int sheet_color_selector = 0x7f0601d4;
    public static final int shoplist_state_txt = 0x7f0601d5;
    public static final int shoplist_title = 0x7f0601d6;
    public static final int shoplist_website_txt = 0x7f0601d7;
    public static final int split_line_bg = 0x7f0601d8;
    public static final int split_line_bg_big = 0x7f0601d9;
    public static final int study_home_bg = 0x7f0601da;
    public static final int study_live_title_text_color = 0x7f0601db;
    public static final int study_module_bg = 0x7f0601dc;
    public static final int study_module_tab_bg = 0x7f0601dd;
    public static final int study_num_color = 0x7f0601de;
    public static final int subscribe_radio_text_selector = 0x7f0601df;
    public static final int switch_thumb_disabled_material_dark = 0x7f0601e0;
    public static final int switch_thumb_disabled_material_light = 0x7f0601e1;
    public static final int switch_thumb_material_dark = 0x7f0601e2;
    public static final int switch_thumb_material_light = 0x7f0601e3;
    public static final int switch_thumb_normal_material_dark = 0x7f0601e4;
    public static final int switch_thumb_normal_material_light = 0x7f0601e5;
    public static final int task_tab_color_selecter = 0x7f0601e6;
    public static final int teacher_apply_color = 0x7f0601e7;
    public static final int teacher_apply_time_color = 0x7f0601e8;
    public static final int teacher_name_color = 0x7f0601e9;
    public static final int teacher_territory_color = 0x7f0601ea;
    public static final int test_mtrl_calendar_day = 0x7f0601eb;
    public static final int test_mtrl_calendar_day_selected = 0x7f0601ec;
    public static final int test_tutor_light_color = 0x7f0601ed;
    public static final int test_tutor_state_blue_color = 0x7f0601ee;
    public static final int test_tutor_state_gray_color = 0x7f0601ef;
    public static final int test_tutor_state_green_color = 0x7f0601f0;
    public static final int test_tutor_state_red_color = 0x7f0601f1;
    public static final int test_tutor_type_color = 0x7f0601f2;
    /**
     * This name comes after the "test_" names because "tex" sorts above "tes" ('x' above 's'). It
     * comes before "text_color_default" because the digit '4' (0x34) is below 'c'. Its value is
     * 0x1f3 (499).
     */
    public static final int text_4f4e4e = 0x7f0601f3;
    public static final int text_color_default = 0x7f0601f4;
    public static final int text_info = 0x7f0601f5;
    public static final int text_menuSel = 0x7f0601f6;
    public static final int text_primary = 0x7f0601f7;
    public static final int text_secondary = 0x7f0601f8;
    public static final int text_selected_style = 0x7f0601f9;
    public static final int text_tertiary = 0x7f0601fa;
    public static final int tip_bg = 0x7f0601fb;
    public static final int title_line = 0x7f0601fc;
    public static final int tooltip_background_dark = 0x7f0601fd;
    public static final int tooltip_background_light = 0x7f0601fe;
    /**
     * This entry is 0x1ff (511), and the next is 0x200 (512); the count carries into the third hex
     * digit with no gap. The names "transparent", "ysf_transparent" and "ysf_transparent_color"
     * are three separate fields with the values 0x1ff, 0x26a and 0x26b.
     */
    public static final int transparent = 0x7f0601ff;
    public static final int tutor_schedule_title_color = 0x7f060200;
    public static final int vertification_message = 0x7f060201;
    public static final int vertification_txt_color = 0x7f060202;
    public static final int video_audio_title_bg = 0x7f060203;
    public static final int video_list_chapter_txt_color = 0x7f060204;
    public static final int video_list_downloaded_text_color = 0x7f060205;
    public static final int video_list_section_bg = 0x7f060206;
    public static final int video_list_section_txt_color = 0x7f060207;
    /**
     * At 0x208 (520), this is the last name before the final prefix block, because 'w' is the
     * highest starting letter outside it.
     */
    public static final int white = 0x7f060208;
    /**
     * The "ysf_" names close the table: 103 entries, from 0x209 (521) to 0x26f (623). They come
     * last because no other name starts with 'y' or a later letter. Inside the block the same
     * character-code order applies, so "album" entries lead and "yellow" ends it.
     */
    public static final int ysf_album_dropdown_count_text = 0x7f060209;
    public static final int ysf_album_dropdown_thumbnail_placeholder = 0x7f06020a;
    public static final int ysf_album_dropdown_title_text = 0x7f06020b;
    public static final int ysf_album_empty_view = 0x7f06020c;
    public static final int ysf_album_popup_bg = 0x7f06020d;
    public static final int ysf_announcement_back = 0x7f06020e;
    public static final int ysf_black = 0x7f06020f;
    /**
     * "ysf_black" precedes this name, because a name that is a prefix of another sorts first. The
     * digit-suffixed variants then order by their digits: "222222" before "2b2b2b" before
     * "30000000", since '2' is below '3' and a digit is below 'b'.
     */
    public static final int ysf_black_222222 = 0x7f060210;
    public static final int ysf_black_2b2b2b = 0x7f060211;
    public static final int ysf_black_30000000 = 0x7f060212;
    public static final int ysf_black_333333 = 0x7f060213;
    public static final int ysf_black_80000000 = 0x7f060214;
    public static final int ysf_black_b3000000 = 0x7f060215;
    public static final int ysf_blue_337EFF = 0x7f060216;
    public static final int ysf_blue_4F82AE = 0x7f060217;
    public static final int ysf_blue_5092e1 = 0x7f060218;
    public static final int ysf_blue_529DF9 = 0x7f060219;
    public static final int ysf_blue_5e94e2 = 0x7f06021a;
    public static final int ysf_blue_61a7ea = 0x7f06021b;
    public static final int ysf_blue_81d4fa = 0x7f06021c;
    public static final int ysf_blue_9ac0fe = 0x7f06021d;
    public static final int ysf_blue_bbd6f5 = 0x7f06021e;
    public static final int ysf_blue_cbe0ff = 0x7f06021f;
    public static final int ysf_bot_logistic_text_color_selector = 0x7f060220;
    public static final int ysf_bot_logistic_time_color_selector = 0x7f060221;
    public static final int ysf_btn_circle_text_color = 0x7f060222;
    public static final int ysf_btn_common_text_color_selector = 0x7f060223;
    public static final int ysf_button_color_state_list = 0x7f060224;
    public static final int ysf_capture = 0x7f060225;
    public static final int ysf_check_original_radio_disable = 0x7f060226;
    public static final int ysf_color_EBEDF0 = 0x7f060227;
    public static final int ysf_edit_text_border_default = 0x7f060228;
    public static final int ysf_evaluation_dialog_select_text_selector = 0x7f060229;
    public static final int ysf_evaluator_label_color = 0x7f06022a;
    public static final int ysf_evaluator_robot_label_color = 0x7f06022b;
    public static final int ysf_file_colorAccent = 0x7f06022c;
    public static final int ysf_file_colorPrimary = 0x7f06022d;
    public static final int ysf_file_colorPrimaryDark = 0x7f06022e;
    public static final int ysf_file_defaultColor = 0x7f06022f;
    public static final int ysf_file_gray = 0x7f060230;
    public static final int ysf_file_lightgray = 0x7f060231;
    public static final int ysf_file_pick_item_text_color = 0x7f060232;
    /**
     * "ysf_gery_959595" (0x233, 563) and "ysf_gery_f2f3f5" come before "ysf_green_61e19b" and the
     * "ysf_grey_" names. At the second letter after the prefix, 'e' is below 'r'. Then "gree"
     * precedes "grey" because 'e' is below 'y'. Only spelling decides.
     */
    public static final int ysf_gery_959595 = 0x7f060233;
    public static final int ysf_gery_f2f3f5 = 0x7f060234;
    public static final int ysf_green_61e19b = 0x7f060235;
    public static final int ysf_grey_555555 = 0x7f060236;
    public static final int ysf_grey_666666 = 0x7f060237;
    public static final int ysf_grey_76838F = 0x7f060238;
    /**
     * This sorts after "ysf_grey_76838F" because '9' is above '7', and before "ysf_grey_999999"
     * because, after the shared "99", '7' is below '9'. Its value is 0x239 (569), and
     * "ysf_grey_999999" takes 0x23a (570).
     */
    public static final int ysf_grey_9976838F = 0x7f060239;
    public static final int ysf_grey_999999 = 0x7f06023a;
    /**
     * "ysf_grey_DDDDDD" (0x23b, 571), "ysf_grey_E1E3E6", "ysf_grey_EFEFEF", "ysf_grey_F5F6F7" and
     * "ysf_grey_F9F9F9" all come before "ysf_grey_b1b1b1" (0x240, 576). An uppercase letter of any
     * kind sorts below a lowercase one.
     */
    public static final int ysf_grey_DDDDDD = 0x7f06023b;
    public static final int ysf_grey_E1E3E6 = 0x7f06023c;
    public static final int ysf_grey_EFEFEF = 0x7f06023d;
    public static final int ysf_grey_F5F6F7 = 0x7f06023e;
    public static final int ysf_grey_F9F9F9 = 0x7f06023f;
    public static final int ysf_grey_b1b1b1 = 0x7f060240;
    public static final int ysf_grey_b3b3b3 = 0x7f060241;
    public static final int ysf_grey_bfbfbf = 0x7f060242;
    public static final int ysf_grey_c5c4c4 = 0x7f060243;
    public static final int ysf_grey_cccccc = 0x7f060244;
    public static final int ysf_grey_d9d9d9 = 0x7f060245;
    public static final int ysf_grey_dbdbdb = 0x7f060246;
    public static final int ysf_grey_e0e0e0 = 0x7f060247;
    public static final int ysf_grey_e4e4e4 = 0x7f060248;
    public static final int ysf_grey_e6e6e6 = 0x7f060249;
    public static final int ysf_grey_eaeaea = 0x7f06024a;
    public static final int ysf_grey_ededed = 0x7f06024b;
    public static final int ysf_grey_f1f1f1 = 0x7f06024c;
    public static final int ysf_grey_f3f3f3 = 0x7f06024d;
    public static final int ysf_grey_f7f7f7 = 0x7f06024e;
    public static final int ysf_grey_fafafa = 0x7f06024f;
    public static final int ysf_grey_pressed = 0x7f060250;
    public static final int ysf_input_panel_text_757572 = 0x7f060251;
    public static final int ysf_item_checkCircle_borderColor = 0x7f060252;
    public static final int ysf_item_placeholder = 0x7f060253;
    public static final int ysf_line_color_E9E9E9 = 0x7f060254;
    public static final int ysf_line_color_e6e7eb = 0x7f060255;
    public static final int ysf_notification_bg = 0x7f060256;
    public static final int ysf_notification_text = 0x7f060257;
    public static final int ysf_picker_unselected_color = 0x7f060258;
    public static final int ysf_play_audio_mode_background = 0x7f060259;
    /**
     * "ysf_rec_f24957" (0x25a, 602) comes before "ysf_recording_background_color" (0x25b) because,
     * after "ysf_rec", the underscore (0x5F) is below 'o' (0x6F).
     */
    public static final int ysf_rec_f24957 = 0x7f06025a;
    public static final int ysf_recording_background_color = 0x7f06025b;
    public static final int ysf_red_9d3b39 = 0x7f06025c;
    public static final int ysf_red_e64340 = 0x7f06025d;
    public static final int ysf_red_f25058 = 0x7f06025e;
    public static final int ysf_red_ff611b = 0x7f06025f;
    public static final int ysf_robot_evaluate_text_selector = 0x7f060260;
    public static final int ysf_tab_text_color = 0x7f060261;
    public static final int ysf_text_link_color_blue = 0x7f060262;
    public static final int ysf_theme_color_disabled = 0x7f060263;
    public static final int ysf_theme_color_pressed = 0x7f060264;
    public static final int ysf_tips_background_fefcec = 0x7f060265;
    public static final int ysf_tips_text_f76a24 = 0x7f060266;
    public static final int ysf_title_bar_text_color_dark_selector = 0x7f060267;
    public static final int ysf_title_bar_text_color_light_selector = 0x7f060268;
    public static final int ysf_title_bar_title_color = 0x7f060269;
    /**
     * This entry (0x26a, 618) and "ysf_transparent_color" (0x26b, 619) are ordered by the rule
     * that a shorter name that prefixes a longer one sorts first. Their values are not equal to
     * each other or to "transparent" (0x1ff), so id comparisons tell them apart.
     */
    public static final int ysf_transparent = 0x7f06026a;
    public static final int ysf_transparent_color = 0x7f06026b;
    public static final int ysf_white = 0x7f06026c;
    public static final int ysf_white_99FFFFFF = 0x7f06026d;
    public static final int ysf_window_background = 0x7f06026e;
    /**
     * This is the last entry, 0x26f (623). The table thus holds 624 entries numbered 0 through
     * 623. Under this numbering, a name sorting after this one would take 0x270, while a name
     * sorting anywhere earlier would shift the entries that follow it.
     */
    public static final int ysf_yellow_ff9900 = 0x7f06026f;

    /**
     * This is the class's only constructor, and its body is empty. Being private, it stops code
     * outside the class from using new, and nothing inside the class calls it, so access goes
     * through the class name and its static fields alone.
     */
    private R$color() {
    }
}

package com.lorbevik.applock;

import com.caldador.security.R;

/**
 * The resources of the app lock, in the app's R.
 */
public class ResourceIds {
    public static class DrawableIds {
        public static int clean_lock = R.drawable.clean_lock;
        public static int common_btn_selector = R.drawable.common_btn_selector;
        public static int lock_clean_btn_bg_false = R.drawable.lock_clean_btn_bg_false;
        public static int lock_state_false = R.drawable.lock_state_false;
        public static int lock_state_true = R.drawable.lock_state_true;
        public static int locker_blueteeth = R.drawable.locker_blueteeth;
        public static int locker_menu = R.drawable.locker_menu;
        public static int locker_wifi = R.drawable.locker_wifi;
        public static int out_delete = R.drawable.out_delete;
        public static int out_locker_bg = R.drawable.out_locker_bg;
        public static int out_pattern_correct = R.drawable.out_pattern_correct;
        public static int out_pattern_default = R.drawable.out_pattern_default;
        public static int out_pattern_error = R.drawable.out_pattern_error;
    }

    public static class DrawableIds2 {
        public static int ic_launch = R.drawable.ic_launch;
    }

    public static class LayoutIds {
        public static int locker_activity_main = R.layout.locker_activity_main;
        public static int locker_dialog_exit_main_permission = R.layout.locker_dialog_exit_main_permission;
        public static int locker_dialog_leave = R.layout.locker_dialog_leave;
        public static int locker_dialog_lock_apps = R.layout.locker_dialog_lock_apps;
        public static int locker_list_item_head = R.layout.locker_list_item_head;
        public static int locker_out_head_ad_view = R.layout.locker_out_head_ad_view;
        public static int locker_view_app_set_head = R.layout.locker_view_app_set_head;
        public static int locker_view_locker_head_ad = R.layout.locker_view_locker_head_ad;
        public static int locker_view_pattern_locker = R.layout.locker_view_pattern_locker;
        public static int locker_view_pin_locker = R.layout.locker_view_pin_locker;
        public static int locker_view_supo_locker = R.layout.locker_view_supo_locker;
        public static int locker_toolbar = R.layout.locker_toolbar;
        public static int locker_activity_lock = R.layout.locker_activity_lock;
        public static int locker_activity_set_pwd = R.layout.locker_activity_set_pwd;
        public static int locker_activity_success = R.layout.locker_activity_success;
        public static int locker_activity_setting = R.layout.locker_activity_setting;
        public static int locker_activity_question = R.layout.locker_activity_question;
        public static int locker_dialog_usage_guide = R.layout.locker_dialog_usage_guide;
        public static int locker_item_group = R.layout.locker_item_group;
        public static int locker_item_app = R.layout.locker_item_app;
    }

    public static class StringIds {
        public static int blueteeth = R.string.blueteeth;
        public static int clean = R.string.clean;
        public static int intruder_selfie = R.string.intruder_selfie;
        public static int intruder_selfie_incorrect_attempts = R.string.intruder_selfie_incorrect_attempts;
        public static int intruder_selfie_intruder_photos = R.string.intruder_selfie_intruder_photos;
        public static int lock_state_locked = R.string.lock_state_locked;
        public static int lock_state_unlocked = R.string.lock_state_unlocked;
        public static int locker_feedback = R.string.locker_feedback;
        public static int locker_feedback_rate_stars = R.string.locker_feedback_rate_stars;
        public static int passcode = R.string.passcode;
        public static int passcode_change_password = R.string.passcode_change_password;
        public static int passcode_change_password_pattern = R.string.passcode_change_password_pattern;
        public static int passcode_change_password_pin = R.string.passcode_change_password_pin;
        public static int passcode_fingerprint = R.string.passcode_fingerprint;
        public static int passcode_question = R.string.passcode_question;
        public static int recent = R.string.recent;
        public static int recommend_button = R.string.recommend_button;
        public static int recommend_group_installed = R.string.recommend_group_installed;
        public static int recommend_group_locked = R.string.recommend_group_locked;
        public static int recommend_group_suggested = R.string.recommend_group_suggested;
        public static int recommend_head_blurtooth = R.string.recommend_head_blurtooth;
        public static int recommend_head_recent = R.string.recommend_head_recent;
        public static int recommend_head_unstalling = R.string.recommend_head_unstalling;
        public static int recommend_head_wifi = R.string.recommend_head_wifi;
        public static int relock_mode = R.string.relock_mode;
        public static int relock_quitting = R.string.relock_quitting;
        public static int relock_screen_off = R.string.relock_screen_off;
        public static int wifi = R.string.wifi;
        public static int locker_usage_guide_hint = R.string.locker_usage_guide_hint;
        public static int set_pwd_first = R.string.set_pwd_first;
        public static int set_pwd_confirm = R.string.set_pwd_confirm;
        public static int set_pwd_mismatch = R.string.set_pwd_mismatch;
        public static int set_pwd_too_short = R.string.set_pwd_too_short;
        public static int set_pwd_use_pattern = R.string.set_pwd_use_pattern;
        public static int set_pwd_use_pin = R.string.set_pwd_use_pin;
        public static int question_hint_set = R.string.question_hint_set;
        public static int question_hint_answer = R.string.question_hint_answer;
        public static int question_empty = R.string.question_empty;
        public static int question_wrong = R.string.question_wrong;
        public static int locker_delete = R.string.locker_delete;
    }

    public static class ViewIds {
        public static int app_set_icon = R.id.app_set_icon;
        public static int app_set_time = R.id.app_set_time;
        public static int app_set_week = R.id.app_set_week;
        public static int bt_button = R.id.bt_button;
        public static int btn_cancel = R.id.btn_cancel;
        public static int btn_ok = R.id.btn_ok;
        public static int clean_dialog_cancel = R.id.clean_dialog_cancel;
        public static int clean_dialog_delete = R.id.clean_dialog_delete;
        public static int img_blurtooth = R.id.img_blurtooth;
        public static int img_lock_recent = R.id.img_lock_recent;
        public static int img_unstalling = R.id.img_unstalling;
        public static int img_wifi = R.id.img_wifi;
        public static int iv_bg = R.id.iv_bg;
        public static int listviewApp = R.id.listviewApp;
        public static int lock_forget_tip = R.id.lock_forget_tip;
        public static int locker_ad_container = R.id.locker_ad_container;
        public static int locker_app_name = R.id.locker_app_name;
        public static int locker_change_pwd = R.id.locker_change_pwd;
        public static int locker_content = R.id.locker_content;
        public static int locker_forget_pwd = R.id.locker_forget_pwd;
        public static int locker_gift = R.id.locker_gift;
        public static int locker_head_ad_back = R.id.locker_head_ad_back;
        public static int locker_head_ad_content = R.id.locker_head_ad_content;
        public static int locker_head_div = R.id.locker_head_div;
        public static int locker_head_vp = R.id.locker_head_vp;
        public static int locker_icon = R.id.locker_icon;
        public static int locker_menu = R.id.locker_menu;
        public static int locker_set = R.id.locker_set;
        public static int locker_sys_set = R.id.locker_sys_set;
        public static int lv_main = R.id.lv_main;
        public static int out_lock_div = R.id.out_lock_div;
        public static int pattern_lock_pv = R.id.pattern_lock_pv;
        public static int pin_lock_hint = R.id.pin_lock_hint;
        public static int pin_lock_indic = R.id.pin_lock_indic;
        public static int pin_lock_keyboard = R.id.pin_lock_keyboard;
        public static int progress = R.id.progress;
        public static int progress_main = R.id.progress_main;
        public static int rl_back = R.id.rl_back;
        public static int rl_blurtooth = R.id.rl_blurtooth;
        public static int rl_commend = R.id.rl_commend;
        public static int rl_item = R.id.rl_item;
        public static int rl_main = R.id.rl_main;
        public static int rl_question = R.id.rl_question;
        public static int rl_recent = R.id.rl_recent;
        public static int rl_setting = R.id.rl_setting;
        public static int rl_usage = R.id.rl_usage;
        public static int rl_wifi = R.id.rl_wifi;
        public static int sys_set_icon = R.id.sys_set_icon;
        public static int sys_set_name = R.id.sys_set_name;
        public static int tv_protect = R.id.tv_protect;
        public static int tv_title = R.id.tv_title;
        public static int tv_toolbar_title = R.id.tv_toolbar_title;
        public static int lock_container = R.id.lock_container;
        public static int set_pwd_hint = R.id.set_pwd_hint;
        public static int set_pwd_container = R.id.set_pwd_container;
        public static int set_pwd_switch = R.id.set_pwd_switch;
        public static int setting_list = R.id.setting_list;
        public static int question_spinner = R.id.question_spinner;
        public static int question_answer = R.id.question_answer;
        public static int question_ok = R.id.question_ok;
        public static int question_hint = R.id.question_hint;
        public static int group_title = R.id.group_title;
        public static int app_icon = R.id.app_icon;
        public static int app_label = R.id.app_label;
        public static int app_lock = R.id.app_lock;
    }

    public static class StyleIds {
        public static int upgrade_dialog_style = R.style.upgrade_dialog_style;
    }

    public static class ColorIds {
        public static int applock_white = R.color.applock_white;
        public static int transparent = R.color.transparent;
    }

    public static class ArrayIds {
        public static int locker_security_questions = R.array.locker_security_questions;
    }
}

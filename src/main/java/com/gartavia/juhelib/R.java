package com.gartavia.juhelib;

public final class R {

    public R() {
    }

    public static final class drawable {
        public static final int juhe_bg = 2130903078;
        public static final int juhe_close = 2130903079;
        public static final int juhe_shape_corner = 2130903080;
        public static final int juhe_shape_corner_down = 2130903081;
        public static final int juhe_shape_corner_down_left = 2130903082;
        public static final int juhe_shape_corner_down_right = 2130903083;
        public static final int juhe_shape_corner_up = 2130903084;
        public static final int juhe_update_close = 2130903085;
        public static final int juhe_update_submit = 2130903086;
        public static final int juhe_webtitle = 2130903087;

        public drawable() {
        }
    }

    public static final class id {
        public static final int juhe_dialog_content = 2130968754;
        public static final int juhe_dialog_message = 2130968755;
        public static final int juhe_dialog_negative_tv = 2130968756;
        public static final int juhe_dialog_positive_tv = 2130968757;
        public static final int juhe_dialog_title = 2130968758;
        public static final int juhe_notice_close = 2130968759;
        public static final int juhe_notice_content = 2130968760;
        public static final int juhe_notice_scroll = 2130968761;
        public static final int juhe_notice_title = 2130968762;
        public static final int juhe_privacy_agree_bt = 2130968763;
        public static final int juhe_privacy_agree_text = 2130968764;
        public static final int juhe_privacy_cancel_bt = 2130968765;
        public static final int juhe_privacy_content = 2130968766;
        public static final int juhe_privacy_scrollview = 2130968767;
        public static final int juhe_privacy_title = 2130968768;
        public static final int juhe_splash_imageview = 2130968769;
        public static final int juhe_update_bt_close = 2130968770;
        public static final int juhe_update_content = 2130968771;
        public static final int juhe_update_scroll = 2130968772;
        public static final int juhe_update_submit_bt = 2130968773;
        public static final int juhe_update_title = 2130968774;
        public static final int juhe_webview = 2130968775;
        public static final int juhe_webview_bt_close = 2130968776;
        public static final int juhe_webview_title = 2130968777;

        public id() {
        }
    }

    public static final class layout {
        public static final int juhe_dialog = 2131034135;
        public static final int juhe_privacy = 2131034136;
        public static final int juhe_shownotice = 2131034137;
        public static final int juhe_splash = 2131034138;
        public static final int juhe_update = 2131034139;
        public static final int juhe_webview = 2131034140;

        public layout() {
        }
    }

    public static final class string {
        public static final int juhe_appsecret_error = 2131099712;
        public static final int juhe_bt_update = 2131099713;
        public static final int juhe_check_splash = 2131099714;
        public static final int juhe_china_dianxin = 2131099715;
        public static final int juhe_china_liantong = 2131099716;
        public static final int juhe_china_yidong = 2131099717;
        public static final int juhe_fcm_msg1 = 2131099718;
        public static final int juhe_fcm_msg2 = 2131099719;
        public static final int juhe_fcm_str1 = 2131099720;
        public static final int juhe_fcm_str2 = 2131099721;
        public static final int juhe_fcm_str3 = 2131099722;
        public static final int juhe_fcm_str4 = 2131099723;
        public static final int juhe_fcm_str5 = 2131099724;
        public static final int juhe_fcm_str6 = 2131099725;
        public static final int juhe_fcm_str7 = 2131099726;
        public static final int juhe_install_weixin = 2131099727;
        public static final int juhe_net_confirm = 2131099728;
        public static final int juhe_net_msg = 2131099729;
        public static final int juhe_net_title = 2131099730;
        public static final int juhe_network_weak = 2131099731;
        public static final int juhe_pay_fail = 2131099732;
        public static final int juhe_pay_success = 2131099733;
        public static final int juhe_privacy_agree = 2131099734;
        public static final int juhe_privacy_agree_text = 2131099735;
        public static final int juhe_privacy_cancel = 2131099736;
        public static final int juhe_privacy_confirm_again = 2131099737;
        public static final int juhe_privacy_goto_setting = 2131099738;
        public static final int juhe_privacy_quit = 2131099739;
        public static final int juhe_privacy_tishi = 2131099740;
        public static final int juhe_privacy_title = 2131099741;
        public static final int juhe_privacy_warn = 2131099742;
        public static final int juhe_privacy_warn_msg = 2131099743;
        public static final int juhe_recharge_name = 2131099744;
        public static final int juhe_str_cancel = 2131099745;
        public static final int juhe_str_confirm = 2131099746;
        public static final int juhe_str_warning = 2131099747;
        public static final int juhe_warning_nopemission = 2131099748;
        public static final int juhe_warning_tip1 = 2131099749;

        public string() {
        }
    }

    public static final class style {
        public static final int JuHe_Dialog = 2131165191;

        public style() {
        }
    }
}

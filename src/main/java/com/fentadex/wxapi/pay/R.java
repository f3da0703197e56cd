package com.fentadex.wxapi.pay;

public final class R {
    public static final class color {
        public static final int navpage = 0x7f0601c6;
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f080192;
    }

    public static final class layout {
        public static final int entry = 0x7f0c00ca;
        public static final int pay_result = 0x7f0c01aa;
    }

    public static final class string {
        public static final int app_back = 0x7f110048;
        public static final int app_cancel = 0x7f110049;

        public static final int app_continue = 0x7f11004a;
        public static final int app_delete = 0x7f11004b;
        public static final int app_edit = 0x7f11004c;
        public static final int app_find = 0x7f11004f;
        public static final int app_finish = 0x7f110050;
        public static final int app_nextstep = 0x7f110052;
        public static final int app_ok = 0x7f110053;
        public static final int app_prevstep = 0x7f110054;
        public static final int app_save = 0x7f110055;
        public static final int app_send = 0x7f110056;
        public static final int app_set = 0x7f110057;
        public static final int app_share = 0x7f110058;
        public static final int app_tip = 0x7f11005a;

        public static final int applet_seccode_fail_tip = 0x7f110060;
        public static final int applet_seccode_tip = 0x7f110061;

        public static final int applet_secimg_change = 0x7f110062;
        public static final int applet_secimg_title = 0x7f110063;

        public static final int check_pay = 0x7f1100a5;
        public static final int check_timeline_supported = 0x7f1100a7;
        public static final int enter = 0x7f110154;
        public static final int errcode_cancel = 0x7f110171;

        public static final int errcode_deny = 0x7f110172;
        public static final int errcode_success = 0x7f110173;
        public static final int errcode_unknown = 0x7f110174;
        public static final int fmt_afternoon = 0x7f110192;
        public static final int fmt_date = 0x7f110193;
        public static final int fmt_datetime = 0x7f110194;
        public static final int fmt_dawn = 0x7f110195;
        public static final int fmt_evening = 0x7f110196;
        public static final int fmt_iap_err = 0x7f110197;
        public static final int fmt_in60min = 0x7f110198;
        public static final int fmt_justnow = 0x7f110199;
        public static final int fmt_longdate = 0x7f11019a;
        public static final int fmt_longtime = 0x7f11019b;
        public static final int fmt_morning = 0x7f11019c;
        public static final int fmt_noon = 0x7f11019d;
        public static final int fmt_patime = 0x7f11019e;
        public static final int fmt_pre_yesterday = 0x7f11019f;

        public static final int get_access_token_fail = 0x7f1101aa;
        public static final int get_access_token_succ = 0x7f1101ab;
        public static final int get_from_wx_title = 0x7f1101ac;
        public static final int get_prepayid_fail = 0x7f1101ae;
        public static final int get_prepayid_succ = 0x7f1101af;
        public static final int getting_access_token = 0x7f1101b0;
        public static final int getting_prepayid = 0x7f1101b2;
        public static final int goto_fav = 0x7f1101b5;

        public static final int goto_pay = 0x7f1101b6;
        public static final int goto_send = 0x7f1101b7;
        public static final int hello = 0x7f1101c2;
        public static final int input_package_value = 0x7f1101f4;
        public static final int input_reqkey = 0x7f1101f5;

        public static final int input_sign = 0x7f1101f6;
        public static final int launch_from_wx = 0x7f11020c;
        public static final int launch_wx = 0x7f11020d;

        public static final int pay_by_wx = 0x7f1102cd;
        public static final int pay_by_wx_title = 0x7f1102ce;
        public static final int pay_by_wxap = 0x7f1102cf;
        public static final int pay_result_callback_msg = 0x7f1102d1;

        public static final int pay_result_tip = 0x7f1102d2;
        public static final int paying = 0x7f1102d3;

        public static final int reg = 0x7f110326;
        public static final int send_to_wx_title = 0x7f110346;

        public static final int show_from_wx_title = 0x7f110354;

    }

    public static final class style {
        public static final int NavPage = 0x7f120134;
    }
}

/*
 * Province and city checks used to adjust reverse-geocoded address results. One decides whether
 * the Xiong'an case should be rewritten, behind an online config switch; the other recognizes the
 * four cities named in its comment, matching on substrings of both names.
 */
package com.lorvonix.lib.lbs.common;

import android.text.TextUtils;

import com.mb.framework.MBModule;

public class LbsCommonUtil {

    /**
     * 雄安新区转保定市
     */
    public static boolean isNeedHandlerXAXQ(String province, String city) {
        // A null or empty name short-circuits to false before the config is read; the config
        // defaults to 1, so conversion stays on unless the config sets another value.
        return !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) &&
                province.contains("河北") && city.contains("雄安新区") &&
                MBModule.of("app").onlineConfig().getConfig("other",
                        "tencent_lbs_xaxq_to_bds", 1) == 1;//1：转换，其他：不转换
    }

    /**
     * 直通子城市：广东-东莞、广东-中山、海南-儋州、甘肃-嘉峪关
     */
    public static boolean isZhiTongZiCity(String province, String city) {
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            return false;
        }
        // Substring matching lets both short and full administrative names match.
        boolean isDongguan = province.contains("广东") && city.contains("东莞");
        boolean isZhongshan = province.contains("广东") && city.contains("中山");
        boolean isDanzhou = province.contains("海南") && city.contains("儋州");
        boolean isJiayuguan = province.contains("甘肃") && city.contains("嘉峪关");
        if (isDongguan || isZhongshan || isDanzhou || isJiayuguan) {
            return true;
        }
        return false;
    }
}

package com.fentadex.logisitcs.websdk.utils;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.fentadex.logisitcs.websdk.ui.CrmTitleBar;
import com.fentadex.logistics.lib.websdk.R;
import com.lorvonix.lib.commonbusiness.ymmbase.util.AppClientUtil;

public class ThemeUtil {

    /**
     * Set the theme of the Activity according to the client type.
     * Once the content view is set, {@link android.app.Activity#setTheme} no longer takes effect.
     * @param activity
     */
    public static void setTheme(Activity activity) {
        if (AppClientUtil.isYMMApp()) {
            activity.setTheme(R.style.YmmWebCommonTheme);
        } else if (AppClientUtil.isHCBApp()) {
            activity.setTheme(R.style.HcbWebCommonTheme);
        }
    }

    /**
     * Modify the theme of the title bar according to the client type.
     * @param ctx
     * @param titleBar
     */
    public static void setTitleBar(Context ctx, CrmTitleBar titleBar) {
        if (AppClientUtil.isYMMApp()) {
            titleBar.setLeftImage(R.drawable.ymm_web_title_btn_back_light);
            titleBar.setLeftTextColor(R.color.ymm_web_title_bar_btn_light_text);
            titleBar.setTitleTextColor(ContextCompat.getColor(ctx, R.color.ymm_web_title_bar_btn_text));
            titleBar.setRightTextColor(R.color.ymm_web_title_bar_btn_light_text);
        } else if (AppClientUtil.isHCBApp()) {
            titleBar.setLeftImage(R.drawable.hcb_web_title_btn_back_light);
            titleBar.setLeftTextColor(R.color.hcb_web_title_bar_btn_light_text);
            titleBar.setBackgroundColor(ContextCompat.getColor(ctx, R.color.hcbWebColorPrimary));
            titleBar.setTitleTextColor(ContextCompat.getColor(ctx, R.color.hcb_web_title_bar_btn_light_text));
            titleBar.setRightTextColor(R.color.hcb_web_title_bar_btn_light_text);
        } else {
            titleBar.setLeftImage(R.drawable.nav_btn_back);
        }
    }
}

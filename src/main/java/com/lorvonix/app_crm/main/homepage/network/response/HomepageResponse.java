/*
 * Whole payload of initHomepage, parsed by Gson: the avatar, banner articles, article categories,
 * function list, blessing clock and blessing records, plus several integer flags. It does not
 * extend BaseResponse. showAvatarHint and showClock turn their flags into booleans that are true
 * only for the value 1.
 */
package com.lorvonix.app_crm.main.homepage.network.response;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.app_crm.main.homepage.modle.BannerArticle;
import com.lorvonix.app_crm.main.homepage.modle.BlessingClock;
import com.lorvonix.app_crm.main.homepage.modle.BlessingItem;
import com.lorvonix.app_crm.search.model.ArticleCategory;

import java.util.List;

import function.FunctionItem;

public class HomepageResponse {
    @SerializedName("headImage")
    public String avatarUrl;
    @SerializedName("isAvatarHint")
    public int isAvatarHint;
    @SerializedName("isClock")
    public int isClock;
    @SerializedName("year")
    public int year;
    @SerializedName("bannerArticles")
    public List<BannerArticle> bannerArticles;
    @SerializedName("appCategories")
    public List<ArticleCategory> articleCategories;
    @SerializedName("functionList")
    public List<FunctionItem> functionList;
    @SerializedName("blessingClockList")
    public BlessingClock blessingClockList;
    @SerializedName("blessingList")
    public List<BlessingItem> blessingList;
    @SerializedName("isCelebrationDay")
    public int isCelebrationDay; //1校庆日，0其他时间
    @SerializedName("isBirthday")
    public int isBirthday; //1正在过生日，0没有生日

    /**
     * A missing key leaves isAvatarHint at 0, so the hint stays hidden.
     */
    public boolean showAvatarHint(){
        return 1 == isAvatarHint;
    }

    public boolean showClock(){
        return 1 == isClock;
    }
}

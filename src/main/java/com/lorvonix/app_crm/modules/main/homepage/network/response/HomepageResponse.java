package com.lorvonix.app_crm.modules.main.homepage.network.response;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.app_crm.modules.main.homepage.modle.BlessingItem;
import com.lorvonix.app_crm.modules.main.homepage.modle.PopDialogItem;
import com.lorvonix.app_crm.modules.search.model.ArticleCategory;

import java.util.List;

import function.FunctionItem;
import app.homepage.model.ArticleInfo;
import model.BlessingClockList;

/**
 * Does not extend BaseResponse. The int flags count as true only when they equal 1.
 */
public class HomepageResponse {
    @SerializedName("isAvatarHint")
    public int isAvatarHint;
    @SerializedName("isClock")
    public int isClock;
    @SerializedName("isBirthday")
    public int isBirthday;
    @SerializedName("isCelebrationDay")
    public int isCelebrationDay;
    @SerializedName("year")
    public int year;
    @SerializedName("blessingList")
    public List<BlessingItem> blessingList;
    @SerializedName("blessingClockList")
    public BlessingClockList blessingClockList;
    /**
     * Bound from "headImage" in the JSON.
     */
    @SerializedName("headImage")
    public String avatarUrl;
    /**
     * Bound from "appCategories".
     */
    @SerializedName("appCategories")
    public List<ArticleCategory> articleCategories;
    @SerializedName("functionList")
    public List<FunctionItem> functionList;
    @SerializedName("bannerArticles")
    public List<ArticleInfo> bannerArticles;
    @SerializedName("popupList")
    public List<PopDialogItem> popupList;

    public boolean showAvatarHint() {
        return isAvatarHint == 1;
    }

    public boolean showClock() {
        return isClock == 1;
    }
}

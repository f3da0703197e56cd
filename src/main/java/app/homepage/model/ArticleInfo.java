/*
 * Gson-mapped article record for the home page, carrying the article's id, category, source, title
 * images, links and view count, plus two helpers that turn the raw start time and source code into
 * display-ready values.
 */
package app.homepage.model;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ArticleInfo{
    @SerializedName("id")
    public int articleId;//资讯id
    @SerializedName("categoryId")
    public int categoryId;
    @SerializedName("source")
    public int source;//区分内容来源：1-官方
    @SerializedName("status")
    public int status;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public int type;

    /**
     * Epoch milliseconds, since formatStartTime passes it straight to Date.
     */
    @SerializedName("startTime")
    public long startTime;
    @SerializedName("titleImgMobile")
    public String titleImgMobile;
    @SerializedName("titleImgBackColor")
    public String titleImgBackColor;

    @SerializedName("url")
    public String url;//跳转链接

    @SerializedName("externalUrl")
    public String externalUrl;//外链url

    @SerializedName("externalSource")
    public String externalSource;//外链来源

    @SerializedName("categoryName")
    public String categoryName;

    @SerializedName("pv")
    public long pv;

    /**
     * Builds a new formatter on each call, using the device's default time zone and locale, and
     * gives year, month and day joined by dots.
     */
    public String formatStartTime() {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(new Date(startTime));
    }
    public boolean isOfficialSource(){
        return source == 1;
    }
}

/*
 * Gson-mapped forum post for the home page, holding the post's text, author, medals, counters and
 * image URLs, plus a displayMode that has no SerializedName and defaults to TYPE_PRIMARY. The
 * image helpers read compressPictures only, so appImages plays no part in the cover or image-count
 * checks.
 */
package app.homepage.model;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.app_crm.modules.main.homepage.modle.MedalItem;

import java.util.List;

/**
 * 帖子信息
 */
public class ForumPost {

    /**
     * 主要信息块类型
     */
    public final static int TYPE_PRIMARY = 1;
    /**
     * 次要加键信息块类型
     */
    public final static int TYPE_SECONDARY = 2;

    @SerializedName("appImages")
    public List<String> appImages;

    @SerializedName("compressPictures")
    public List<String> compressPictures;

    /**
     * Reads compressPictures directly, so callers must first confirm the list exists and that
     * position lies between 0 and size minus one, for example through hasImages or
     * hasThreeOrMoreImages.
     */
    public String getImage(int position) {
        return compressPictures.get(position);
    }

    /**
     * Returns an empty string rather than null when there is no image, so callers can pass the
     * result on without a null check.
     */
    public String getCoverImage() {
        return hasImages() ? compressPictures.get(0) : "";
    }

    /**
     * 是否有封面图
     */
    public boolean hasImages() {
        return compressPictures != null && compressPictures.size() > 0;
    }

    /**
     * 是否有3张及以上帖子图片
     */
    public boolean hasThreeOrMoreImages() {
        return compressPictures != null && compressPictures.size() >= 3;
    }

    @SerializedName("pv")
    public int pv;

    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;


    @SerializedName("detailUrl")
    public String detailUrl;

    @SerializedName("systemId")
    public int systemId;

    @SerializedName("medalInfo")
    public List<MedalItem> medalInfo;

    @SerializedName("userPicture")
    public String userPicture;

    @SerializedName("userName")
    public String userName;

    @SerializedName("publishTime")
    public String publishTime;

    @SerializedName("praiseNum")
    public int praiseNum;

    @SerializedName("commentNum")
    public int commentNum;

    @SerializedName("categoryOrBlockId")
    public int categoryOrBlockId;

    @SerializedName("categoryOrBlockName")
    public String categoryOrBlockName;

    @SerializedName("source")
    public int source;
    @SerializedName("id")
    public int id;
    @SerializedName("articleId")
    public int articleId;
    @SerializedName("topicId")
    public int topicId;

    /**
     * 帖子显示样式，取值为 TYPE_PRIMARY 或 TYPE_SECONDARY
     */
    public int displayMode = TYPE_PRIMARY;
}

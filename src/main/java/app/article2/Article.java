/*
 * Holds one article record read by Gson, with each public field bound to a JSON key through its
 * annotation, and two helpers that test integer flag fields.
 */
package app.article2;

import com.google.gson.annotations.SerializedName;

public class Article {
    @SerializedName("id")
    public long articleId;

    @SerializedName("categoryId")
    public long categoryId;

    @SerializedName("categoryName")
    public String categoryName;

    @SerializedName("title")
    public String title;

    @SerializedName("appTitleImg")
    public String appTitleImg;

    @SerializedName("url")
    public String url;

    @SerializedName("externalSource")
    public String externalSource;

    @SerializedName("content")
    public String content;

    @SerializedName("createTime")
    public long createTime;

    @SerializedName("appAttachmentUrl")
    public String appAttachmentUrl;

    @SerializedName("attachmentSize")
    public long attachmentSize;

    @SerializedName("documentType")
    public int documentType;

    @SerializedName("source")
    public int source;

    /**
     * True only when source equals 1; any other value, including the 0 left by an absent key,
     * gives false.
     */
    public boolean isFromApp() {
        return source == 1;
    }

    /**
     * Same test against documentType: only 1 counts.
     */
    public boolean isDocument() {
        return documentType == 1;
    }
}

/*
 * Builds the settings for a WeChat share. The Builder collects values through chained setters, and
 * build copies each one into a final field of a new WeChatParams, so later builder changes do not
 * touch an instance already built.
 */
package cn.sharesdk.params;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * 设置微信分享参数：场景（0 会话，1 朋友圈）、类型（2 图片，5 网页，6 小程序）及其内容。
 */
public class WeChatParams extends ShareParams {
    public final int scene;
    public final int shareType;
    public final String title;
    public final String text;
    public final String description;
    public final String url;
    public final String imageUrl;
    public final String imagePath;
    public final Bitmap bitmap;
    public final String username;
    public final String path;

    /**
     * Reads the builder's fields directly, so anything never set keeps the Java default: 0 for
     * scene and shareType, and null for the strings and the bitmap. An unset scene therefore reads
     * as 0.
     */
    public WeChatParams(@NonNull Builder builder) {
        scene = builder.mScene;
        shareType = builder.mShareType;
        title = builder.mTitle;
        text = builder.mText;
        description = builder.mDescription;
        url = builder.mUrl;
        imageUrl = builder.mImageUrl;
        imagePath = builder.mImagePath;
        bitmap = builder.mBitmap;
        username = builder.mUsername;
        path = builder.mPath;
    }

    /**
     * Its fields are public, so callers may also assign them directly. Each setter returns this
     * for chaining, and build may be called more than once, giving separate instances that hold
     * the same references.
     */
    public static class Builder {
        public int mScene;
        public int mShareType;
        public String mTitle;
        public String mText;
        public String mDescription;
        public String mUrl;
        public String mImageUrl;
        public String mImagePath;
        public Bitmap mBitmap;
        public String mUsername;
        public String mPath;

        public WeChatParams build() {
            return new WeChatParams(this);
        }

        /**
         * No range check is made here: any int is kept as given.
         */
        public Builder setScene(int scene) {
            mScene = scene;
            return this;
        }

        public Builder setShareType(int shareType) {
            mShareType = shareType;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setText(String text) {
            mText = text;
            return this;
        }

        public Builder setDescription(String description) {
            mDescription = description;
            return this;
        }

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
            return this;
        }

        public Builder setImagePath(String imagePath) {
            mImagePath = imagePath;
            return this;
        }

        /**
         * Only the reference is kept, so the built params and the caller share the same Bitmap
         * object.
         */
        public Builder setBitmap(Bitmap bitmap) {
            mBitmap = bitmap;
            return this;
        }

        /** 小程序原始 id。 */
        public Builder setUsername(String username) {
            mUsername = username;
            return this;
        }

        /** 小程序页面路径。 */
        public Builder setPath(String path) {
            mPath = path;
            return this;
        }
    }
}

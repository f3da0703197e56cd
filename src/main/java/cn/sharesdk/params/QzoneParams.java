/*
 * Gathers Qzone share fields through a chained Builder and, on build(), copies them into a Bundle
 * under fixed keys. Unlike QQParams, the constructor does not branch on the share type. Every key
 * is written each time, with null for any field that was never set and 0 for an unset type.
 */
package cn.sharesdk.params;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * 设置QQ空间分享参数。
 */
public class QzoneParams extends ShareParams {
    public Bundle mBundle;

    public QzoneParams(@NonNull Builder builder) {
        mBundle = new Bundle();
        mBundle.putInt("req_type", builder.mShareType);
        mBundle.putString("title", builder.mTitle);
        mBundle.putString("summary", builder.mSummary);
        mBundle.putString("targetUrl", builder.mTargetUrl);
        // The key name matches the one QQParams uses for a single string, but here it holds a
        // string list. An unset list is stored as null.
        mBundle.putStringArrayList("imageUrl", builder.mImgUrlList);
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public static class Builder {
        public ArrayList<String> mImgUrlList;
        public int mShareType;
        public String mSummary;
        public String mTargetUrl;
        public String mTitle;

        public QzoneParams build() {
            return new QzoneParams(this);
        }

        /**
         * 设置网络图片地址。
         *
         * @param imgUrlList 网络图片地址。
         * @return {@link Builder}。
         */
        public Builder setImageUrlList(ArrayList<String> imgUrlList) {
            // The list is kept by reference, so items added after this call but before build()
            // reach the Bundle.
            mImgUrlList = imgUrlList;
            return this;
        }

        /**
         * 设置分享类型。
         *
         * @param shareType 分享类型。
         * @return {@link Builder}。
         */
        public Builder setShareType(int shareType) {
            mShareType = shareType;
            return this;
        }

        /**
         * 设置分享内容。
         *
         * @param summary 分享内容。
         * @return {@link Builder}。
         */
        public Builder setSummary(String summary) {
            mSummary = summary;
            return this;
        }

        /**
         * 设置跳转链接地址。
         *
         * @param targetUrl 跳转链接地址。
         * @return {@link Builder}。
         */
        public Builder setTargetUrl(String targetUrl) {
            mTargetUrl = targetUrl;
            return this;
        }

        /**
         * 设置标题。
         *
         * @param title 标题。
         * @return {@link Builder}。
         */
        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }
    }
}

/*
 * Turns the values gathered by a chained Builder into a Bundle for a QQ share request. build()
 * hands the Builder to the constructor, which reads its fields once and chooses the keys to write
 * from the share type. Later setter calls do not change an already built instance.
 */
package cn.sharesdk.params;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * 设置QQ分享参数。
 */
public class QQParams extends ShareParams {
    /**
     * Only the constructor fills this Bundle, and getBundle returns this same object.
     */
    public Bundle mBundle = new Bundle();

    public QQParams(@NonNull Builder builder) {
        // 类型 5 为图片分享：优先使用本地图片路径
        if (builder.mShareType == 5) {
            mBundle.putString("imageLocalUrl",
                    TextUtils.isEmpty(builder.mImagePath) ? builder.mImageUrl : builder.mImagePath);
        } else {
            mBundle.putString("title", builder.mTitle);
            mBundle.putString("targetUrl", builder.mTargetUrl);
            mBundle.putString("summary", builder.mSummary);
            mBundle.putString("imageUrl", TextUtils.isEmpty(builder.mImageUrl) ? builder.mImagePath : builder.mImageUrl);
        }
        // 类型 2 为音频分享
        if (builder.mShareType == 2) {
            mBundle.putString("audio_url", builder.mAudioUrl);
        }
        // Both keys are written for every type. An app name that was never set is stored as null.
        mBundle.putString("appName", builder.mAppName);
        mBundle.putInt("req_type", builder.mShareType);
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public static class Builder {
        public String mAppName;
        public String mAudioUrl;
        public String mImagePath;
        public String mImageUrl;
        public int mShareType;
        public String mSummary;
        public String mTargetUrl;
        public String mTitle;

        public QQParams build() {
            return new QQParams(this);
        }

        /**
         * 设置应用名字。
         *
         * @param appName 应用名字。
         * @return {@link Builder}。
         */
        public Builder setAppName(String appName) {
            mAppName = appName;
            return this;
        }

        /**
         * 设置音频文件地址。
         *
         * @param audioUrl 音频文件地址。
         * @return {@link Builder}。
         */
        public Builder setAudioUrl(String audioUrl) {
            mAudioUrl = audioUrl;
            return this;
        }

        /**
         * 设置本地图片路径。
         *
         * @param imagePath 本地图片路径。
         * @return {@link Builder}。
         */
        public Builder setImagePath(String imagePath) {
            mImagePath = imagePath;
            return this;
        }

        /**
         * 设置网络图片地址。
         *
         * @param imageUrl 网络图片地址。
         * @return {@link Builder}。
         */
        public Builder setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
            return this;
        }

        /**
         * 设置分享类型。
         *
         * @param shareType 分享类型，5 为图片，2 为音频。
         * @return {@link Builder}。
         */
        public Builder setShareType(int shareType) {
            // Only 5 and 2 change what the constructor writes.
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

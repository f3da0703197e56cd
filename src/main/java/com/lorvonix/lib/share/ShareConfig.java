/*
 * Immutable holder of the share channels' settings, filled through its Builder. The context is
 * fixed in the Builder's constructor, while the WeChat and DingTalk ids and the thumbnail are
 * optional and stay null when unset.
 */
package com.lorvonix.lib.share;

import android.content.Context;
import android.graphics.Bitmap;

/** The share channels' app ids and the default thumbnail. */
public class ShareConfig {
    private final Context context;
    private final String wxAppId;
    private final String ddAppId;
    private final Bitmap thumbnail;

    /**
     * Copies the Builder's fields once, so later Builder calls don't change a built config.
     */
    private ShareConfig(Builder b) {
        context = b.context;
        wxAppId = b.wxAppId;
        ddAppId = b.ddAppId;
        thumbnail = b.thumbnail;
    }

    public Context getContext() {
        return context;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getDdAppId() {
        return ddAppId;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public static class Builder {
        private final Context context;
        private String wxAppId;
        private String ddAppId;
        private Bitmap thumbnail;

        /**
         * ShareManager builds one with a null context when no config was set, so getContext may
         * return null.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setWxAppId(String id) {
            wxAppId = id;
            return this;
        }

        public Builder setDingDingAppId(String id) {
            ddAppId = id;
            return this;
        }

        public Builder setThumbnail(Bitmap thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        public ShareConfig build() {
            return new ShareConfig(this);
        }
    }
}

/*
 * Carries the content of one share request. Every field except the mini-program option is fixed at
 * construction. That option is attached afterwards with setMiniProgramOption and is null unless
 * set. The getters return the stored values as given, with no checks or defaults.
 */
package com.lorvonix.lib.share;

/**
 * What to share on one channel (type: 1 WeChat, 2 WeChat moments, 10 DingTalk, 1000 copy link):
 * title, text, image URL, page URL, and for WeChat an optional mini-program.
 */
public class ShareInfo {
    private final String title;
    private final String content;
    private final String image;
    private final String url;
    private final int type;
    private MiniProgramOption miniProgramOption;

    public ShareInfo(String title, String content, String image, String url, int type) {
        this.title = title;
        this.content = content;
        this.image = image;
        this.url = url;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public MiniProgramOption getMiniProgramOption() {
        return miniProgramOption;
    }

    public void setMiniProgramOption(MiniProgramOption option) {
        this.miniProgramOption = option;
    }

    /**
     * The mini-program part of a share: its image, page path, user name and high-resolution image
     * bytes, all fixed at construction.
     */
    public static class MiniProgramOption {
        private final String image;
        private final String path;
        private final String userName;
        private final byte[] hdImageData;

        public MiniProgramOption(String image, String path, String userName, byte[] hdImageData) {
            this.image = image;
            this.path = path;
            this.userName = userName;
            this.hdImageData = hdImageData;
        }

        public String getImage() {
            return image;
        }

        public String getPath() {
            return path;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * Returns the stored array itself, not a copy, so a caller's later changes to the array
         * passed in, or to the one returned, show in this option.
         */
        public byte[] getHdImageData() {
            return hdImageData;
        }
    }
}

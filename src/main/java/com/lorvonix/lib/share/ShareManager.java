package com.lorvonix.lib.share;

/** Holds the share configuration set at start-up. */
public final class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();
    private volatile ShareConfig config;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void init(ShareConfig config) {
        this.config = config;
    }

    /** The configuration; an empty one before init. */
    public ShareConfig getConfig() {
        ShareConfig c = config;
        return c != null ? c : new ShareConfig.Builder(null).build();
    }
}

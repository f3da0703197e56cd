package com.solnorix.host;

/**
 * Host settings that plugins read.
 */
public interface ConfigurationService {

    /** The wallet environment a plugin is to use. */
    enum PluginWalletEnv {
        DEV, QA, PRO
    }

    /** Class name of the host's login screen. */
    String getLoginActivity();

    PluginWalletEnv getPluginWalletEnv();
}

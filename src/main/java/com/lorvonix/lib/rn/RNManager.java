package com.lorvonix.lib.rn;

import com.facebook.react.ReactInstanceManager;
import com.lorvonix.lib.rn.split.SplitStrategy;

/**
 * Holds the app's one React Native instance for every RN screen, with the debug flag and the
 * bundle split strategy that RNActivity loads by. Without set-up the instance is not in debug and
 * loads the full bundle (SPLIT_NONE).
 */
public class RNManager {

    private static final RNManager INSTANCE = new RNManager();

    public boolean isDebug = false;
    private SplitStrategy strategy = SplitStrategy.SPLIT_NONE;
    private ReactInstanceManager reactInstanceManager;

    private RNManager() {
    }

    public static RNManager getInstance() {
        return INSTANCE;
    }

    public SplitStrategy getStrategy() {
        return strategy;
    }

    public synchronized ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            reactInstanceManager = new ReactInstanceManager();
        }
        return reactInstanceManager;
    }
}

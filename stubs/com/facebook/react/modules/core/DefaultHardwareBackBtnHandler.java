// Stand-in for React Native's DefaultHardwareBackBtnHandler: the host's own back action.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}

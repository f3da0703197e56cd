// Stand-in for React Native's DevSupportManager.
package com.facebook.react.devsupport.interfaces;

public interface DevSupportManager {
    void handleReloadJS();

    void showDevOptionsDialog();
}

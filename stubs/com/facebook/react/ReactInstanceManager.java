// Stand-in for React Native's ReactInstanceManager: keeps the host's lifecycle and root views; with no JS engine no React context is ever made, and back goes to the host.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners added here are never called, and the dev support manager's reload and menu calls do
 * nothing, whereas React Native calls listeners once its context is ready.
 */
public class ReactInstanceManager {
    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final List<ReactInstanceEventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ReactRootView> attachedRootViews = new ArrayList<>();
    private final DevSupportManager devSupportManager = new DevSupportManager() {
        @Override
        public void handleReloadJS() {
        }

        @Override
        public void showDevOptionsDialog() {
        }
    };
    private DefaultHardwareBackBtnHandler defaultBackButtonImpl;
    private Activity currentActivity;

    public ReactContext getCurrentReactContext() {
        return null;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.remove(listener);
    }

    public void attachRootView(ReactRootView rootView) {
        if (!attachedRootViews.contains(rootView)) {
            attachedRootViews.add(rootView);
        }
    }

    public void detachRootView(ReactRootView rootView) {
        attachedRootViews.remove(rootView);
    }

    public DevSupportManager getDevSupportManager() {
        return devSupportManager;
    }

    public void showDevOptionsDialog() {
        devSupportManager.showDevOptionsDialog();
    }

    /** No JS is running to take the back press, so the host's default runs. */
    public void onBackPressed() {
        if (defaultBackButtonImpl != null) {
            defaultBackButtonImpl.invokeDefaultOnBackPressed();
        }
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        this.currentActivity = activity;
        this.defaultBackButtonImpl = defaultBackButtonImpl;
    }

    /**
     * Ignored here, as is onNewIntent; React Native passes both on to its context.
     */
    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            defaultBackButtonImpl = null;
        }
    }

    public void onNewIntent(Intent intent) {
    }
}

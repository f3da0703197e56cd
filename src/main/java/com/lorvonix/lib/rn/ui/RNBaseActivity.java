/*
 * Base activity that binds the shared ReactInstanceManager from RNManager to this activity's
 * lifecycle, back key and new intents. When RNManager reports debug on Android M or later, it
 * first requires the draw-over-apps permission: it launches a guide screen and defers loadApp
 * until the permission is granted. In debug it also opens the dev menu on menu or volume-down and
 * reloads JS on a double-tapped R.
 */
package com.lorvonix.lib.rn.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.devsupport.DoubleTapReloadRecognizer;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;
import com.lorvonix.lib.rn.RNManager;

public abstract class RNBaseActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {

    public static final int REQUEST_OVERLAY_PERMISSION_CODE = 1;
    protected ReactRootView mReactRootView;
    private DoubleTapReloadRecognizer mDoubleTapReloadRecognizer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // loadApp runs here only when no permission detour is needed; otherwise onActivityResult
        // runs it.
        boolean showGuideOverlayPermission = false;
        if (RNManager.getInstance().isDebug &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !Settings.canDrawOverlays(this)) {
            showGuideOverlayPermission = true;

            launchSetting();
        }

        mDoubleTapReloadRecognizer = new DoubleTapReloadRecognizer();

        if (!showGuideOverlayPermission) {
            loadApp();
        }
    }

    private void launchSetting() {
        Intent intent = new Intent(this, SettingGuideActivity.class);
        startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION_CODE);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Without the permission the page finishes; once the permission is granted, loading goes
        // ahead.
        if (requestCode == REQUEST_OVERLAY_PERMISSION_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                ToastUtil.showToast(ContextUtil.get(), "请打开悬浮窗权限，否则debug无法正常运行");
                finish();
            } else {
                loadApp();
            }
        }
    }

    protected abstract void loadApp();

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        if (RNManager.getInstance().isDebug) {
            if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                getReactInstanceManager().showDevOptionsDialog();
                return true;
            }

            // Two R presses close together reload the JavaScript through the dev support manager.
            if (mDoubleTapReloadRecognizer.didDoubleTapR(keyCode, getCurrentFocus())) {
                getReactInstanceManager().getDevSupportManager().handleReloadJS();
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }


    @Override
    public void invokeDefaultOnBackPressed() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes to JavaScript first; invokeDefaultOnBackPressed is the fallback.
        getReactInstanceManager().onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getReactInstanceManager().onHostPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getReactInstanceManager().onHostResume(this, this);
    }

    @Override
    protected void onDestroy() {
        // The root view is unmounted before the manager receives onHostDestroy.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }

        getReactInstanceManager().onHostDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        getReactInstanceManager().onNewIntent(intent);
    }


    protected ReactInstanceManager getReactInstanceManager() {
        return RNManager.getInstance().getReactInstanceManager();
    }

    /**
     * True once the shared manager holds a context.
     */
    protected boolean hasReactManagerCreated() {
        return getReactInstanceManager().getCurrentReactContext() != null;
    }


}

/*
 * Hosts a full-screen Flutter view and connects it to native code through FlutterChannel. The
 * route to open arrives in the launching Intent under KEY_ROUTER; the view is created for that
 * route, and the method channel is built on that view. Back presses are first offered to Flutter,
 * and the view follows the activity's pause, resume and destroy.
 */
package com.lorvonix.app_crm.flutter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import io.flutter.facade.Flutter;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

public class FlutterWrapperActivity extends CrmBaseActivity {
    public static final String KEY_ROUTER = "key_router";
    public MethodChannel messageChannel;
    public FlutterView flutterView;
    public String router;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flutter);

        // Order matters: router must be read before the view is created with it, and the channel
        // needs the created view.
        initData();
        initFlutterView();
        initFlutterChannel();
    }

    private void initFlutterChannel() {
        messageChannel = FlutterChannel.INSTANCE.createMethodChannel(flutterView, this);
    }

    private void initData() {
        router = getIntent().getStringExtra(KEY_ROUTER);
    }

    private void initFlutterView() {
        flutterView = Flutter.createView(this, getLifecycle(), router);
        // Add the view to the Android view hierarchy
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addContentView(flutterView, layoutParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are offered to Flutter plugins first. Only results they do not claim reach
        // CrmBaseActivity, where openScheme's listener may be registered.
        if (flutterView.getPluginRegistry().onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Flutter decides what a back press does. Success or notImplemented leaves the activity
        // open, and only an error reply falls back to the normal native back handling.
        messageChannel.invokeMethod("onback", null, new MethodChannel.Result() {
            @Override
            public void success(@Nullable Object result) {

            }

            @Override
            public void error(String code, @Nullable String message,
                              @Nullable Object details) {
                FlutterWrapperActivity.super.onBackPressed();
            }

            @Override
            public void notImplemented() {

            }
        });
    }

    @Override
    public void onDestroy() {
        if (flutterView != null) {
            // The view is released before the superclass teardown runs.
            flutterView.destroy();
        }
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (flutterView != null) {
            flutterView.onPause();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        if (flutterView != null) {
            flutterView.onPostResume();
        }
    }
}

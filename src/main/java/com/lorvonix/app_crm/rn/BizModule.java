/*
 * Exposes native calls to React Native under the module name returned by getName: finishing a
 * login, and reading the Android ID, the app version name and the current environment, each
 * answered through its Promise. handleLogin stores the parsed login result. It then either opens
 * HomeActivity or, when a password change is flagged, goes through goChangePwd, which shows a
 * non-cancelable dialog on the activity at the top of ActivityStack. Both paths act on that same
 * current activity, so they expect one to be in the foreground when JavaScript calls in.
 */
package com.lorvonix.app_crm.rn;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.fentadex.logisitcs.websdk.ui.WebActivity;
import com.lorvonix.app_crm.modules.login.LoginRet;
import com.lorvonix.app_crm.modules.main.HomeActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.util.JsonUtils;

import config.AppConfigManager;
import config.UrlBuilder;
import login.api.LoginHelper;

public class BizModule extends ReactContextBaseJavaModule {

    public BizModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "temp";
    }

    @ReactMethod
    public void goDebug(ReadableMap data, final Promise promise) {
    }

    @ReactMethod
    public void handleLogin(ReadableMap data, final Promise promise) {
        // The login payload arrives as a JSON string under the "data" key, not as a nested map,
        // and is parsed into LoginRet.
        LoginRet loginRet = JsonUtils.fromJson(data.getString("data"), LoginRet.class);
        Activity activity = ActivityStack.getInstance().getCurrent();
        // The result is saved before either branch, so whatever the home screen or the password
        // page reads next already sees it.
        LoginHelper.saveLoginResult(loginRet);
        if (loginRet.changePassword) {
            // An empty passport makes the change mandatory, which hides the second button and
            // keeps the current activity open. The promise is resolved as soon as the dialog is
            // shown, not after the user picks a button.
            goChangePwd(TextUtils.isEmpty(loginRet.passport), loginRet.changePasswordReason);
            promise.resolve("");
        } else {
            // Finishing first keeps the current screen from staying below HomeActivity in the back
            // stack.
            activity.finish();
            HomeActivity.launch(activity, null);
            promise.resolve("");
        }
    }

    @ReactMethod
    public void getDeviceId(ReadableMap data, Promise promise) {
        try {
            ContentResolver contentResolver = ContextUtil.get().getContentResolver();
            // Any exception while reading the setting rejects the promise instead of resolving it.
            String androidId = Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID);
            promise.resolve(androidId);
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getAppVersion(ReadableMap data, Promise promise) {
        try {
            Context context = ContextUtil.get();
            // Only versionName is sent back; flags 0 asks for no extra package details.
            PackageInfo info = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            promise.resolve(info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getAppEnv(ReadableMap data, Promise promise) {
        // The environment object is serialized to a JSON string, so the JavaScript side must parse
        // it.
        promise.resolve(JsonUtils.toJson(AppConfigManager.getInstance().getCurrentEnvironment()));
    }

    /**
     * force picks the default message and which buttons and navigation apply; a non-empty
     * dialogText from the login result is used as given.
     */
    private void goChangePwd(final boolean force, String dialogText) {
        final Activity activity = ActivityStack.getInstance().getCurrent();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (TextUtils.isEmpty(dialogText)) {
            if (force) {
                dialogText = "请立即修改密码，否则客户端将无法使用";
            } else {
                dialogText = "强烈建议你修改密码";
            }
        }
        builder.setMessage(dialogText)
                .setPositiveButton("立即前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        if (!force) {
                            // Starts HomeActivity and the change-password web page as one stack
                            // with the web page on top, so leaving the page lands on home rather
                            // than on the finished screen.
                            Intent[] intents = new Intent[]{
                                    new Intent(activity, HomeActivity.class),
                                    WebActivity.make(activity)
                                            .setUrl(UrlBuilder.buildUrl("/crm-personal/#!/changePwd"))
                                            .setTitle("修改密码")
                                            .create()
                            };
                            activity.startActivities(intents);
                            activity.finish();
                        } else {
                            // In the mandatory case the current activity is not finished, so
                            // leaving the web page returns to it instead of to home.
                            WebActivity.make(activity)
                                    .setUrl(UrlBuilder.buildUrl("/crm-personal/#!/changePwd"))
                                    .setTitle("修改密码")
                                    .launch();
                        }
                    }
                });
        // Only an optional change gets this second button, and it continues to home the same way
        // handleLogin does.
        if (!force) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    activity.finish();
                    HomeActivity.launch(activity, null);
                }
            });
        }
        // Not cancelable, so Back or a tap outside cannot close it; the user must press a button.
        AlertDialog dialog = builder.setCancelable(false).create();
        dialog.show();
    }
}
